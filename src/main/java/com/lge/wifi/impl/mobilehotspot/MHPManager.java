/*
 * Runs a mobile hotspot (soft AP): radio and driver work goes to a WifiHostapdWrapperBcm, and
 * network work (NAT, IP forwarding, tethering with DHCP, port rules) goes to
 * INetworkManagementService and LGNetworkManager. Driver events come in through
 * sendP2PNotificaiton, which posts them to an MHPRcvLoop handler on its own thread. That handler
 * updates mSoftAPOn and reports hotspot and station changes to the MHPEventLoop. openSoftAP must
 * run first, because it creates that handler, and events that arrive earlier are dropped.
 * openSoftAP and destroySoftAP poll mSoftAPOn for a short time so that they follow the state the
 * handler last set. DHCP and gateway values are kept in Settings.System keys, which the
 * constructor and p2pDhcpdStart read back.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.net.InterfaceConfiguration;
import android.net.LinkAddress;
import android.net.NetworkUtils;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.INetworkManagementService;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.LGNetworkManager;
import com.lge.wifi.impl.wifiSap.WifiSapMHPCmd;

import java.util.Iterator;
import java.util.List;

/**
 * init hands this instance to the wrapper, so driver notifications arrive through the
 * sendP2PNotificaiton override below.
 */
public class MHPManager extends IMHPNotificationReceiver.Stub
{
		/**
		 * Defaults are used only when the configured tether range is unusable. Entries come in
		 * start/stop pairs.
		 */
		private static final String DHCP_DEFAULT_RANGE1_START= "192.168.42.2";
		private static final String DHCP_DEFAULT_RANGE1_STOP= "192.168.42.254";
		private static final String DHCP_DEFAULT_RANGE2_START= "192.168.1.2";
		private static final String DHCP_DEFAULT_RANGE2_STOP= "192.168.1.254";
		private static final String DNS_DEFAULT_SERVER1="8.8.8.8";
		private static final String DNS_DEFAULT_SERVER2="4.2.2.2";
		/**
		 * NAT and untether calls always act on mIfaceName. newUpstreamIfaceName starts as "rmnet0"
		 * and is replaced by any non-null upstream passed to the NAT methods, so a later call with
		 * null reuses the last upstream given. Both fields are static, so every instance shares
		 * them.
		 */
		private static String mIfaceName = "wlan0";
		private static String newUpstreamIfaceName = "rmnet0";
    	private static final String TAG = "MHPManager";

		/**
		 * Static, and reassigned by every constructor, so the most recently built instance decides
		 * which manager all instances use.
		 */
		private static LGContext sServiceContext;
		private static LGNetworkManager sLGNetworkManager;

	    private final Context mContext;
	    /**
	     * Read only by p2pSetStaticIP and p2pSetStaticSubnet, and only while the soft AP is on.
	     */
	    private String mNetInterface = "wlan0";
	    /**
	     * Null until set. The SOFTAP_READY handling calls p2pMssChange only when this is non-null.
	     */
	    private String mNetDynamicInterface;
	    /**
	     * The constructor replaces these defaults with the "gateway" and "mask" settings when
	     * those keys are present.
	     */
	    private String mNetIPAddress = "192.168.1.1";
	    private String mNetMask = "255.255.255.0";
	    /**
	     * Holds start/stop pairs. The constructor guarantees an even, non-zero length, so
	     * p2pDhcpdStart can read entries 0 and 1.
	     */
	    private	String[] mDhcpRange;
	    /**
	     * Slot 2 may be null, because "dns_server" may be unset. p2pDhcpdStart refreshes each slot
	     * from its own settings key, and only when that key has a value.
	     */
	    private final String[] mDnsServers;

		/**
		 * Set to true by a successful openSoftAP and to false by a successful closeSoftAP,
		 * including a close triggered by a driver stop event.
		 */
		private boolean iP2PInitialized;
		
	//mobile hotspot cmd
	    private volatile boolean mSoftAPOn = false;
	    private final MHPEventLoop mEventLoop;
		/**
		 * Stays null until the first openSoftAP; while it is null, sendP2PNotificaiton discards
		 * events.
		 */
		public MHPRcvLoop mCallbackRcvLooper = null;

	private WifiHostapdWrapperBcm mWifiHostapdWrapperBcm = null;

	/**
	 * Runs on the hotspot HandlerThread. msg.what carries a notification code and is matched
	 * against each enum constant's getVal(). Codes not matched here are ignored.
	 */
	class MHPRcvLoop extends Handler{
		public MHPRcvLoop(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg){

			// Used only to read the current AP state when a stop or fail notification arrives.
			final WifiManager wifiManager= (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
            MHPLog.e(TAG, "MHPRcvLoop::handleMesage >>>>> msg.what=>"+msg.what);
			// The event loop is told the hotspot is on before mSoftAPOn is set, so a poll in
			// destroySoftAP can still see false at that moment.
			if (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal()) {
				MHPLog.d(TAG, "msg value=>"+WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal());
                if(p2pGetNetDynamicInterface() != null){
					p2pMssChange(p2pGetNetDynamicInterface());
				}
				// WiFi AP driver is ready
				mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_ON);
				mSoftAPOn = true;
			} else if((msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal()) ||(msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_FAIL.getVal())){
				MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_FAIL/BCMP2P_NOTIF_SOFTAP_STOP : "+ wifiManager.getWifiApState());
				// a stop notification is ignored unless the AP is disabling or disabled
				if((wifiManager.getWifiApState() != WifiManager.WIFI_AP_STATE_DISABLING)
						&& (wifiManager.getWifiApState() != WifiManager.WIFI_AP_STATE_DISABLED)
						&& (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal())) {
					MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_STOP while SoftAP is enabling!!  --> ignore!");
					return;
				}
				MHPLog.d(TAG, "close softap\n");
				// Reached for every FAIL, and for a STOP only when the AP state is DISABLING or
				// DISABLED. For example, a STOP that arrives while the state is ENABLED returns
				// early and leaves mSoftAPOn unchanged, while a FAIL in the same state closes the
				// AP.
				closeSoftAP();
				// WiFi AP driver stop
				mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_OFF);
				mSoftAPOn = false;
			} else if(msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_ASSOC.getVal()) { //station assoc
				// Only logged. The event loop hears of a station joining from CREATE_LINK_COMPLETE
				// instead.
				MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_STA_ASSOC");
			} else if(msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_CREATE_LINK_COMPLETE.getVal()) { //link complete
				MHPLog.d(TAG, "BCMP2P_NOTIF_CREATE_LINK_COMPLETE");
				mEventLoop.onStationStatusChanged(MHPProxy.STATE_STATION_ASSOC);
			} else if(msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC.getVal()) { //station disassoc
				MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_STA_DISASSOC");
				mEventLoop.onStationStatusChanged(MHPProxy.STATE_STATION_DISASSOC);
			} else if(msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED.getVal()) { //hostapd connected
				MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED");
				mEventLoop.onHostapdConnected();
			}
		}
		};

		/**
		 * Not a singleton: each call builds a new manager and wrapper and replaces the shared
		 * static LG context and manager.
		 */
		public static MHPManager getInstance(Context context, MHPEventLoop eventLoop) {
	        MHPLog.e(TAG, "MHPManager getInstance >>>>>");
	        return new MHPManager(context, eventLoop);
	    }
		
		/**
		 * Only logs; nothing is loaded here.
		 */
		static
		{
			MHPLog.d(TAG, "[MHP_ROBIN] Load Library libandroid_runtime.so");
		}
		
		/**
		 * Settings are read before init runs, so the wrapper is created only after the address,
		 * mask, DHCP and DNS fields are final.
		 */
		public MHPManager(Context context, MHPEventLoop eventLoop) {
	        MHPLog.d(TAG, "MHPManager constructor>>>>>");
	        mContext = context;
			mEventLoop = eventLoop;

			sServiceContext = new LGContext(mContext);
			// This lookup may give null. Every method that uses sLGNetworkManager checks it first
			// and does nothing when it is null.
			sLGNetworkManager = (LGNetworkManager) sServiceContext.getLGSystemService("lgnetworkmanagementservice");

			mDhcpRange = context.getResources().getStringArray(
					com.android.internal.R.array.config_tether_dhcp_range);

			if (mDhcpRange.length == 0 || mDhcpRange.length % 2 == 1) {
						mDhcpRange = new String[4];
						mDhcpRange[0] = DHCP_DEFAULT_RANGE1_START;
						mDhcpRange[1] = DHCP_DEFAULT_RANGE1_STOP;
						mDhcpRange[2] = DHCP_DEFAULT_RANGE2_START;
						mDhcpRange[3] = DHCP_DEFAULT_RANGE2_STOP;
			}

			mDnsServers = new String[3];
			mDnsServers[0] = DNS_DEFAULT_SERVER1;
			mDnsServers[1] = DNS_DEFAULT_SERVER2;
			mDnsServers[2] = android.provider.Settings.System.getString(
					mContext.getContentResolver() , "dns_server");
			
			// The gateway setting, when present, replaces the default interface address, and the
			// mask setting below does the same for mNetMask. Later changes to either key have no
			// effect on these fields until a new instance is built.
			if(android.provider.Settings.System.getString(mContext.getContentResolver(), "gateway") == null)
	        	{
	        		MHPLog.e(TAG,"DHCP_SETTINGS_GATEWAY_KEY is null uss default 192.168.1.1");
	        	}
			else
				mNetIPAddress = android.provider.Settings.System.getString(mContext.getContentResolver(), "gateway");
			
			if(android.provider.Settings.System.getString(mContext.getContentResolver(), "mask") == null)
			{
	        		MHPLog.e(TAG,"DHCP_SETTINGS_MASK_KEY is null uss default 255.255.255.0");
			}
			else
	        		mNetMask = Settings.System.getString(mContext.getContentResolver(), "mask");
			
	        init();
        }

	
			
		/**
		 * Resets both state flags and creates the wrapper, passing this instance as its
		 * notification receiver.
		 */
		private void init() {
			iP2PInitialized = false;
			
		    MHPLog.e(TAG, "init >>>>>");
            mSoftAPOn = false;
            MHPLog.e(TAG, "init >>>>> broadcom HSL service is not enabled");
            mWifiHostapdWrapperBcm = new WifiHostapdWrapperBcm(mContext, this);
		}

		/**
		 * Waits up to 20 × 100 ms (about 2 s) for an earlier session to report OFF, then goes on
		 * even if mSoftAPOn is still true. Returns the wrapper's code unchanged, and only 0 marks
		 * the manager as initialized.
		 */
		public int openSoftAP()
		{
		    MHPLog.e(TAG, "OpenSoftAP >>>>>");

		    // an interrupted sleep does not count as an attempt
		    for(int i = 0; i < 20;)
		    {
		        if(mSoftAPOn == true)
		        {
		            MHPLog.e(TAG, "[MHP_ROBIN] Mobile Hotspot is not turned off status... wait...\n");
		            try{Thread.sleep(100); i++;}catch(InterruptedException e){}
		        }
		        else
		        {
		            MHPLog.e(TAG, "[MHP_ROBIN] Mobile Hotspot is turned off status... OK!!\n");
		            break;
		        }
		    }

		    MHPLog.d(TAG, "[MHP_ROBIN] start callback receive looper\n");
		    // Only the first call creates the receive thread and handler. On later calls the existing
		    // handler keeps receiving notifications.
		    if(mCallbackRcvLooper == null) {
		    	HandlerThread wifiApThread = new HandlerThread("Mobile Hotspot Handler Thread");
		    	wifiApThread.start();
		    	Looper looper = wifiApThread.getLooper();
		    	// getLooper gives null only if the thread is no longer alive. In that case the
		    	// handler stays null, events are dropped, and the next call tries again.
		    	if(looper != null) {
		        	mCallbackRcvLooper = new MHPRcvLoop(looper);
		    	}
		    }
		    else
		    {
		        MHPLog.e(TAG, "[MHP_ROBIN] ERROR!!! mCallbackRcvLooper is not null");
		    }
		    
		    // The handler is created before this call, so notifications raised while the AP opens
		    // already have somewhere to go.
		    int ret=mWifiHostapdWrapperBcm.openSoftAP();
		    if(ret==0)
		    	iP2PInitialized = true;
		    
		    return ret;
		}
		
		public int createSoftAP()
		{
		    MHPLog.e(TAG, "[MHP_ROBIN] createSoftAP >>>>>");
		    return mWifiHostapdWrapperBcm.createSoftAP();
		}
		
		/**
		 * Waits up to 10 × 100 ms (about 1 s) for the ready notification, then destroys the AP
		 * regardless. Then it closes the AP and unloads the driver, in that order. It stops at the
		 * first non-zero result and returns that result.
		 */
		public int destroySoftAP()
		{
			int softResult, result;
		    MHPLog.e(TAG, "[MHP_ROBIN] destroySoftAP >>>>>");
		    
		    // an interrupted sleep does not count as an attempt
		    for(int i = 0; i < 10;)
		    {
		        if(mSoftAPOn == false)
		        {
		            MHPLog.e(TAG, "[MHP_ROBIN] Mobile Hotspot is not turned On status... wait...\n");
		            try{Thread.sleep(100); i++;}catch(InterruptedException e){}
		        }
		        else
		        {
		            MHPLog.e(TAG, "[MHP_ROBIN] Mobile Hotspot is turned On status... OK!!\n");
		            break;
		        }
		    }

		    MHPLog.e(TAG, "[MHP_ROBIN] softap destroy...\n");		 
		    softResult = mWifiHostapdWrapperBcm.destroySoftAP();
		    // When destroy fails, mSoftAPOn is still cleared, but close and unload are skipped.
		    if (softResult != 0)
		    {
		        MHPLog.e(TAG, "[MHP_ROBIN] soft destroy failed\n");
		        mSoftAPOn = false;
		        return softResult;
		    }
		    MHPLog.e(TAG, "[MHP_ROBIN] softap close...\n");	    
		    result = closeSoftAP();
		    // When close fails, the driver stays loaded and mSoftAPOn keeps its current value.
		    if (result != 0)
		    {
		        MHPLog.e(TAG, "[MHP_ROBIN] soft close failed\n");
		        return result;
		    }

		    // Unload P2P Driver
		    MHPLog.d(TAG, "[MHP_ROBIN] Unload driver\n");
		    // The unload result is not checked. The method returns the close result, which is 0 on
		    // this path.
		    unloadP2PDriver();

		    mSoftAPOn = false;

		    return result;
		}

		/**
		 * Also called from the handler on STOP or FAIL, so it can run on either thread.
		 */
		public int closeSoftAP()
		{
		    MHPLog.e(TAG, "CloseSoftAP >>>>>");
		    int ret=mWifiHostapdWrapperBcm.closeSoftAP();
		    if(ret==0)
		    	iP2PInitialized = false;
		    
		    return ret;
		}

		public void p2pSetNetInterface(String netIface) {
		    mNetInterface = netIface;
		}

		public String p2pGetNetInterface() {
		    return mNetInterface;
		}

		public void p2pSetNetDynamicInterface(String netDynamicIface) {
		    mNetDynamicInterface = netDynamicIface;
		}

		public String p2pGetNetDynamicInterface() {
		    return mNetDynamicInterface;
		}
		
		/**
		 * The new address is read back by p2pGetStaticIP. Until this is called, that address is
		 * the constructor's gateway setting or the default.
		 */
		public void p2pSetStaticIP(String IpStatic) {
				mNetIPAddress = IpStatic;
		 	if(mSoftAPOn == true)
		 	{
			 	p2pIfconfigUp(mNetInterface, mNetIPAddress);
			 	p2pIfconfigUp(mNetInterface, mNetIPAddress);
		 	}
		}

		public String p2pGetStaticIP() {
		    return mNetIPAddress;
		}
		   
		public void p2pSetStaticSubnet(String subnet) {
		    mNetMask = subnet;
		 	if(mSoftAPOn == true)
		 	{
			 	p2pIfconfig(mNetInterface, mNetMask);
		 	}
		}

		public String p2pGetStaticSubnet() {
		    return mNetMask;
		}

		/**
		 * The radio settings from here to the MAC filter calls pass their arguments straight to
		 * the wrapper. Their value ranges and return codes are the wrapper's own.
		 */
		public int p2pSetSSID(String ssid) {
			return mWifiHostapdWrapperBcm.p2pSetSSID(ssid);
		}

		public String p2pGetSSID() {
		    return mWifiHostapdWrapperBcm.p2pGetSSID();
		}

		/**
		 * Reflects only what the handler and destroySoftAP have set, not a direct query of the
		 * driver.
		 */
		public boolean isEnabledSoftAp()
		{
    		return mSoftAPOn;
    	}

		public int p2pSetSocialChannel(int n) {
			return mWifiHostapdWrapperBcm.p2pSetSocialChannel(n);
		}

		public int p2pGetSocialChannel() {
			return mWifiHostapdWrapperBcm.p2pGetSocialChannel();
		}

		public int p2pSetEncryption(int n) {
			return mWifiHostapdWrapperBcm.p2pSetEncryption(n);
		}

		public int p2pGetEncryption() {
			return mWifiHostapdWrapperBcm.p2pGetEncryption();
		}

		public int p2pSetHideSSID(int n) {
			return mWifiHostapdWrapperBcm.p2pSetHideSSID(n);
		}

		public int p2pGetHideSSID() {
			return mWifiHostapdWrapperBcm.p2pGetHideSSID();
		}

		public int p2pSetAuthentication(int n) {
			return mWifiHostapdWrapperBcm.p2pSetAuthentication(n);
		}

		public int p2pGetAuthentication() {
			return mWifiHostapdWrapperBcm.p2pGetAuthentication();
		}

		public boolean p2pMacaddracl(int n) {
			return mWifiHostapdWrapperBcm.p2pMacaddracl(n);
		}

		public boolean p2pSetMaxClients(int maxClients) {
			return mWifiHostapdWrapperBcm.p2pSetMaxClients(maxClients);
		}

		public int p2pGetMaxClients() {
			return mWifiHostapdWrapperBcm.p2pGetMaxClients();
		}

		public int p2pSetWPAKey(String igo_wpa_key) {
			return mWifiHostapdWrapperBcm.p2pSetWPAKey(igo_wpa_key);
		}

		public String p2pGetWPAKey() {
		    return mWifiHostapdWrapperBcm.p2pGetWPAKey();
		}

		public int p2pSetWEPKey1(String wep_key) {
			return mWifiHostapdWrapperBcm.p2pSetWEPKey1(wep_key);
		}

		public int p2pSetWEPKey2(String wep_key) {
			return mWifiHostapdWrapperBcm.p2pSetWEPKey2(wep_key);
		}

		public int p2pSetWEPKey3(String wep_key) {
			return mWifiHostapdWrapperBcm.p2pSetWEPKey3(wep_key);
		}

		public int p2pSetWEPKey4(String wep_key) {
			return mWifiHostapdWrapperBcm.p2pSetWEPKey4(wep_key);

		}

		public String p2pGetWEPKey1() {
		    return mWifiHostapdWrapperBcm.p2pGetWEPKey1();
		}

		public String p2pGetWEPKey2() {
		        return  mWifiHostapdWrapperBcm.p2pGetWEPKey2();
		}

		public String p2pGetWEPKey3() {
		        return  mWifiHostapdWrapperBcm.p2pGetWEPKey3();
		}

		public String p2pGetWEPKey4() {
		        return  mWifiHostapdWrapperBcm.p2pGetWEPKey4();
		}

		public int p2pGetAssocListCount() {
		    int ret = mWifiHostapdWrapperBcm.p2pGetAssocListCount();
		    MHPLog.w(TAG, "[MHP_ROBIN] Assoc Count >> " + ret);
		    return ret;
		}

		/**
		 * The wrapper reports each station as a ScanResult whose BSSID holds the station MAC. A
		 * null list gives null, an empty list gives an empty array, and the order follows the
		 * wrapper's list.
		 */
		public String[] p2pGetAllAssocMac() {
			List<ScanResult> maclist = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
			if(maclist == null)
				return null;
			
			String[] macarray=new String[maclist.size()];
			int i=0;
			for (Iterator iterator = maclist.iterator(); iterator.hasNext();) {
				ScanResult station = (ScanResult) iterator.next();
				String macaddr = station.BSSID;
				MHPLog.e(TAG, "[BLUEFOX] macaddr : " + macaddr);
				macarray[i] = macaddr;
				i += 1;
			}
			return macarray;
		}

		/**
		 * The SSID field holds the device name, and a null name becomes "No name", so the array
		 * has no null entries. Each call fetches a fresh list, so its positions can differ from
		 * those of an earlier p2pGetAllAssocMac call if stations came or went in between.
		 */
		public String[] p2pGetAllAssocDevicename() {
			List<ScanResult> maclist = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
			if(maclist == null)
				return null;
			
			String[] devicename=new String[maclist.size()];
			int i=0;
			for (Iterator iterator = maclist.iterator(); iterator.hasNext();) {
				ScanResult station = (ScanResult) iterator.next();
				String devName = station.SSID;
				MHPLog.e(TAG, "[BLUEFOX] devicename : " + devName);
				if(devName != null)
					devicename[i] = devName;
				else
					devicename[i] = "No name";
				i += 1;
			}
			return devicename;
		}
		
		/**
		 * The station's capabilities field carries its IP address, and the first station whose
		 * BSSID equals macAddr wins. It returns "" when the list is null, when macAddr is null,
		 * when no station matches, or when the matching entry has a null capabilities field.
		 */
		public String p2pGetAssocIPAddress(String macAddr) {
			List<ScanResult> maclist = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
			if(maclist == null)
				return "";
			
			String deviceIp="";
			for (Iterator iterator = maclist.iterator(); iterator.hasNext();) {
				ScanResult station = (ScanResult) iterator.next();
				if(macAddr!=null && macAddr.equals(station.BSSID)){
                	deviceIp = station.capabilities;
					break;
                }
			}
    		MHPLog.d(TAG, "[BLUEFOX] deviceIp : " + deviceIp);
    		if(deviceIp!= null)
    			return deviceIp;
    		else 
    			return "";
		}

		public int p2pSetMacFilterMode(int n) {
			return mWifiHostapdWrapperBcm.p2pSetMacFilterMode(n);
		}

		public int p2pGetMacFilterMode() {
			return mWifiHostapdWrapperBcm.p2pGetMacFilterMode();
		}
   
		public int p2pSetMacFilterByIndex(int index, String macFilter) {
			return mWifiHostapdWrapperBcm.p2pSetMacFilterByIndex(index, macFilter);
		}

		public String p2pGetMacFilterByIndex(int index) {
			return mWifiHostapdWrapperBcm.p2pGetMacFilterByIndex(index);
		}

		public int p2pSetMacFilterCount(int n) {
		    return mWifiHostapdWrapperBcm.p2pSetMacFilterCount(n);
		}

		public int p2pMacFilterremoveAllowedList(String macFilter) {
			return mWifiHostapdWrapperBcm.p2pMacFilterremoveAllowedList(macFilter);
		}
		
		public int p2pMacFilterremoveDeniedList(String macFilter) {
			return mWifiHostapdWrapperBcm.p2pMacFilterremoveDeniedList(macFilter);
		}
		
		public int p2premoveAlltheList() {
			return mWifiHostapdWrapperBcm.p2premoveAlltheList();
		}
		
		public int p2pGetMacFilterCount() {
			return mWifiHostapdWrapperBcm.p2pGetMacFilterCount();		
		}

		public int p2pSetWEPIndex(int n) {
			return mWifiHostapdWrapperBcm.p2pSetWEPIndex(n);
		}

		public int p2pGetWEPIndex() {
			return mWifiHostapdWrapperBcm.p2pGetWEPIndex();
		}

		public int p2pDeAuthMac(String macAddr) {
			return mWifiHostapdWrapperBcm.p2pDeAuthMac(macAddr);
		}

		public boolean p2pAddMacFilterAllowList(String macFilter,int rule){
			return mWifiHostapdWrapperBcm.p2pAddMacFilterAllowList(macFilter, rule);
		}
		
		public boolean p2pAddMacFilterDenyList(String macFilter, int rule){
			return mWifiHostapdWrapperBcm.p2pAddMacFilterDenyList(macFilter, rule);
		}

		public int p2pSetMaxAssoc(int n){
			return mWifiHostapdWrapperBcm.p2pSetMaxAssoc(n);
		}
		
		public int p2pSetAllow11B(int value){
			MHPLog.e(TAG, "[SJLEE] p2pSetAllow11B"+value);
			return mWifiHostapdWrapperBcm.p2pSetAllow11B(value);
		}
		
		public int p2pGetAllow11B(){
			MHPLog.e(TAG, "[SJLEE] p2pGetAllow11B");
			return mWifiHostapdWrapperBcm.p2pGetAllow11B();
		}

		/**
		 * Only the assignment on the next line depends on the null check; the service lookup and
		 * the NAT call run either way. If enableNat throws, mIfaceName is untethered. Errors from
		 * that step are logged and swallowed, and the caller gets no result.
		 */
		public void p2pNatMasqurade(String UpstreamIface){
			MHPLog.w(TAG, "[marco] p2pNatMasqurade UpstreamIface "+UpstreamIface);
			if(UpstreamIface != null)
				newUpstreamIfaceName = UpstreamIface;
					INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
					if (service == null) { return; }
					try {
						service.enableNat(mIfaceName, newUpstreamIfaceName);
					} catch (Exception e) {
						try {
							MHPLog.w(TAG, "[marco] Fail to NAT %s"+e);
							service.untetherInterface(mIfaceName);
						} catch (Exception ee) {
							MHPLog.w(TAG, "[marco] Fail untetherInterface");
							return;
						}
					}
		}
		
		/**
		 * Same handling of the upstream interface as p2pNatMasqurade. If disableNat throws,
		 * mIfaceName is untethered, and a failure there returns silently.
		 */
		public void p2pDisableNatMasquerade(String UpstreamIface) {
			MHPLog.w(TAG, "[marco] disableNatMasquerade UpstreamIface "+UpstreamIface);
			if(UpstreamIface != null)
				newUpstreamIfaceName = UpstreamIface;
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			try {
				service.disableNat(mIfaceName, newUpstreamIfaceName);
					} catch (Exception e) {
						try {
							MHPLog.w(TAG, "[marco] Fail to disable NAT %s"+e);
							service.untetherInterface(mIfaceName);
						} catch (Exception ex) { return; }
					}
		}

		/**
		 * The network management service is only checked for presence, and the rule change itself
		 * goes through sLGNetworkManager. The method does nothing if either is missing, and
		 * exceptions are logged rather than thrown. The port filter and forward methods below
		 * follow the same pattern.
		 */
		public void p2pNatRuleClear() {
			MHPLog.w(TAG, "[marco] p2pNatRuleClear");
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			if(sLGNetworkManager != null) {
				try {
					Log.i(TAG, "sLGNetworkManager is not null calling runClearNatRule");
					sLGNetworkManager.runClearNatRule();
				} catch (Exception e) {
					Log.e(TAG, "error in runClearNatRule : ",e);
				}
			}
		}

		public void p2pNatSetRule(String ip) {}

		public void setNatForward(String hostPortName) {
			MHPLog.w(TAG, "[marco] setNatForward");
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			if(sLGNetworkManager != null) {
				try {
					Log.i(TAG, "sLGNetworkManager is not null calling runSetNatForwardRule");
					sLGNetworkManager.runSetNatForwardRule(hostPortName);
				} catch (Exception e) {
					Log.e(TAG, "error in runSetNatForwardRule : ",e);
				}
			}
		}
		
		public void clearPortFilterRule() {
			MHPLog.w(TAG, "[marco] clearPortFilterRule");
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			if(sLGNetworkManager != null) {
				try {
					Log.i(TAG, "sLGNetworkManager is not null calling runClearPortFilterRule");
					sLGNetworkManager.runClearPortFilterRule();
				} catch (Exception e) {
					Log.e(TAG, "error in runClearPortFilterRule : ",e);
				}
			}
		}

		public void setPortFilterRule(String protocol, int startPortNum) {
			MHPLog.w(TAG, "[marco] setPortFilterRule");
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			if(sLGNetworkManager != null) {
				try {
					Log.i(TAG, "sLGNetworkManager is not null calling runSetPortFilterRule");
					sLGNetworkManager.runSetPortFilterRule(protocol, startPortNum);
				} catch (Exception e) {
					Log.e(TAG, "error in runSetPortFilterRule : ",e);
				}
			}
		}

		public void clearPortForwardRule() {
			MHPLog.w(TAG, "[marco] clearPortForwardRule");
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			if(sLGNetworkManager != null) {
				try {
					Log.i(TAG, "sLGNetworkManager is not null calling runClearPortForwardRule");
					sLGNetworkManager.runClearPortForwardRule();
				} catch (Exception e) {
					Log.e(TAG, "error in runClearPortForwardRule : ",e);
				}
			}
		}

		/**
		 * Needs all three strings to be non-null. When they are, IP forwarding is turned on first
		 * and the rule is added after it, with inputVal passed on unchanged.
		 */
		public void setPortForwardRule(String protocol, String hostPortName, String deviceIPaddr, int inputVal) {
			MHPLog.w(TAG, "[marco] setPortForwardRule");
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
						
			if(protocol != null && hostPortName != null && deviceIPaddr != null) {
				p2pIpForwardingEnableStart();

				if(sLGNetworkManager != null) {
					try {
						Log.i(TAG, "sLGNetworkManager is not null calling runSetPortForwardRule");
						sLGNetworkManager.runSetPortForwardRule(protocol, hostPortName, deviceIPaddr, inputVal);
					} catch (Exception e) {
						Log.e(TAG, "error in runSetPortForwardRule : ",e);
					}
				}
			} else {
				Log.i(TAG, " setIpForwardingEnabled but nothing to set ");
			}
		}

		/**
		 * Reads the current state and changes it only if forwarding is off. Any exception is
		 * logged and swallowed.
		 */
		public void p2pIpForwardingEnableStart() {
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			try {
				if(!service.getIpForwardingEnabled())
					service.setIpForwardingEnabled(true);
			} catch (Exception e) {
				Log.i(TAG, " setIpForwardingEnabled failed can not runSetPortForwardRule "+e);
			}
		}

		/**
		 * The reverse of the method above: it turns forwarding off only if it is currently on.
		 */
		public void p2pIpForwardingEnableStop() {
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) { return; }
			try {
				if(service.getIpForwardingEnabled())
					service.setIpForwardingEnabled(false);
			} catch (Exception e) {
				Log.i(TAG, " setIpForwardingEnabled failed can not runSetPortForwardRule "+e);
			}
		}

		/**
		 * Returns 0 on success, and -1 when the service is missing or forwarding or tethering
		 * cannot be started.
		 */
		public int p2pDhcpdStart(){
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) {
				return -1;
			}
			MHPLog.w(TAG, "[marco] setIpForwardingEnabled");
			// Each slot changes only if its key is set, so an unset key keeps the constructor's
			// value. Slots 0 and 1 come from the cdma keys and slot 2 from "dns_server".
			if(android.provider.Settings.System.getString(mContext.getContentResolver(), "cdma_dns_server_1") != null)
				mDnsServers[0] = android.provider.Settings.System.getString(mContext.getContentResolver(), "cdma_dns_server_1");
			if(android.provider.Settings.System.getString(mContext.getContentResolver(), "cdma_dns_server_2") != null)
				mDnsServers[1] = android.provider.Settings.System.getString(mContext.getContentResolver(), "cdma_dns_server_2");
			if(android.provider.Settings.System.getString(mContext.getContentResolver() , "dns_server") != null)
				mDnsServers[2] = android.provider.Settings.System.getString(mContext.getContentResolver() , "dns_server");
			
			try {
				// Forwarding is enabled unconditionally. If that throws, -1 is returned before
				// tethering is attempted.
				service.setIpForwardingEnabled(true);
			} catch (Exception e) {
				MHPLog.e(TAG, "[jisu.han] setIpForwardingEnabled "+ e);
				return -1;
			}
			
            if(true) MHPLog.w(TAG, "[marco] startTethering");
            String[] tetherConfig = {mDhcpRange[0], mDhcpRange[1],
            		android.provider.Settings.System.getString(mContext.getContentResolver(), "start_ip"),
            		android.provider.Settings.System.getString(mContext.getContentResolver(), "end_ip"),
            		android.provider.Settings.System.getString(mContext.getContentResolver(), "mask"),
            		android.provider.Settings.System.getString(mContext.getContentResolver(), "gateway"),
            		android.provider.Settings.System.getString(mContext.getContentResolver(), "dns_server")};
			try {
				service.startTethering(tetherConfig);
			} catch (Exception e) {
				MHPLog.w(TAG, "[marco] Fail startTethering"+e);
				return -1;
			}
			return 0;
		}

		/**
		 * Forwarding is turned off before tethering is stopped. If disabling forwarding throws, -1
		 * is returned and tethering is left running.
		 */
		public int p2pDhcpdStop()
		{
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			if (service == null) {
				return -1;
			}

			try
			{
				MHPLog.w(TAG, "[marco] stop setIpForwardingEnabled");
			service.setIpForwardingEnabled(false);
			} catch (Exception e) {
				MHPLog.w(TAG, "[marco] Fail stop setIpForwardingEnabled"+e);
				return -1;
			}
		
			try
			{
				MHPLog.w(TAG, "[marco] stopTethering");
				service.stopTethering();
			} catch (Exception e) {
				MHPLog.w(TAG, "[marco] Fail stopTethering"+e);
				return -1;
			}
			return 0;
		}

		/**
		 * Writes "start_ip", which p2pDhcpdStart reads at the next start. It returns 1 on success
		 * and 0 on failure, which is the reverse of the 0-means-success convention of
		 * p2pDhcpdStart. The other DHCP setters below use the same 1/0 convention.
		 */
		public int p2pSetDHCPStartAddress(String start_ip) {
			boolean result=android.provider.Settings.System.putString(mContext.getContentResolver(), "start_ip",start_ip);
			if(result) {
				MHPLog.w(TAG, "p2pSetDHCPStartAddress(): "+start_ip+", result:true");
				return 1;
			} else {
				MHPLog.w(TAG, "p2pSetDHCPStartAddress(): "+start_ip+", result:false");
				return 0;
			}
		}    

		public int p2pSetDHCPEndAddress(String end_ip) {
			boolean result=android.provider.Settings.System.putString(mContext.getContentResolver(), "end_ip",end_ip);
			if(result) {
				MHPLog.w(TAG, "p2pSetDHCPEndAddress(): "+end_ip+", result:true");
				return 1;
			} else {
				MHPLog.w(TAG, "p2pSetDHCPEndAddress(): "+end_ip+", result:false");
				return 0;
			}
		}      
		
		/**
		 * Reads the setting on every call and returns null when the key is unset.
		 */
		public String p2pGetDHCPStartAddress() {
			return android.provider.Settings.System.getString(mContext.getContentResolver() , "start_ip");
		}

		public String p2pGetDHCPEndAddress() {
			return android.provider.Settings.System.getString(mContext.getContentResolver() , "end_ip");
		}

		public String p2pDhcpdGetStartIP() {
			return null;
		}

		public String p2pDhcpdGetEndIP() {
			return null;
		}

		public String p2pDhcpdGetSubnetMask() {
			return null;
		}

		public String p2pDhcpdGetGateway() {
			return null;
		}

		public String p2pDhcpdGetDNS1() {
			return null;
		}

		public String p2pDhcpdGetDNS2() {
			return null;
		}

		public int p2pDhcpdSetStartIP(String ip) { return 0;
		}

		public int p2pDhcpdSetEndIP(String ip) { return 0;
		}

		public int p2pDhcpdSetSubnetMask(String mask) { return 0;
		}

		public int p2pDhcpdSetGateway(String gw) { return 0;
		}

		public int p2pDhcpdSetDNS1(String dns) { return 0;
		}

		public int p2pDhcpdSetDNS2(String dns) { return 0;
		}

		/**
		 * The "mask" key feeds the tethering configuration at the next p2pDhcpdStart. mNetMask
		 * takes it only when a new instance is constructed.
		 */
		public int p2pSetDHCPMask(String mask) {
			boolean result=android.provider.Settings.System.putString(mContext.getContentResolver(), "mask",mask);
			if(result) {
				MHPLog.w(TAG, "p2pSetDHCPMask(): "+mask+", result : true");
				return 1;
			} else {
				MHPLog.w(TAG, "p2pSetDHCPMask(): "+mask+", result:false");
				return 0;
			}
		}

		/**
		 * The "gateway" key goes to the tethering configuration at the next start, and to
		 * mNetIPAddress only when a new instance is built.
		 */
		public int p2pSetDHCPGateway(String gw) {
			boolean result=android.provider.Settings.System.putString(mContext.getContentResolver(), "gateway",gw);
			if(result) {
				MHPLog.w(TAG, "p2pSetDHCPGateway() : " + gw+", result:true");
				return 1;
			} else {
				MHPLog.w(TAG, "p2pSetDHCPGateway() : " + gw+", result:false");
				return 0;
			}
		}

		/**
		 * DNS1 is stored under "dns_server", which becomes tethering entry 6 and mDnsServers slot
		 * 2.
		 */
		public int p2pSetDHCPDNS1(String dns1) {
			boolean result=android.provider.Settings.System.putString(mContext.getContentResolver(), "dns_server",dns1);
			if(result) {
				MHPLog.w(TAG, "p2pSetDHCPDNS1() : " + dns1+", result : true");
				return 1;
			} else {
				MHPLog.w(TAG, "p2pSetDHCPDNS1() : " + dns1+", result : false");
				return 0;
			}
		}

		/**
		 * DNS2 is stored under "cdma_dns_server_2", which refreshes mDnsServers slot 1 at the next
		 * start but is not part of the tethering configuration.
		 */
		public int p2pSetDHCPDNS2(String dns2) {
			boolean result=android.provider.Settings.System.putString(mContext.getContentResolver(), "cdma_dns_server_2",dns2);
			if(result) {
				MHPLog.w(TAG, "p2pSetDHCPDNS2() : " + dns2+", result:true");
				return 1;
			} else {
				MHPLog.w(TAG, "p2pSetDHCPDNS2() : " + dns2+", result:false");
				return 0;
			}
		}
		
		/**
		 * These getters read the same keys that the matching setters write.
		 */
		public String p2pGetDHCPMask() {
			if(true) MHPLog.w(TAG, "p2pGetDHCPMask()");
			return android.provider.Settings.System.getString(mContext.getContentResolver() , "mask");
		}

		public String p2pGetDHCPGateway() {
			if(true) MHPLog.w(TAG, "p2pGetDHCPGateway()");
			return android.provider.Settings.System.getString(mContext.getContentResolver() , "gateway");
		}

		public String p2pGetDHCPDNS1() {
			if(true) MHPLog.w(TAG, "p2pGetDHCPDNS1()");
			return android.provider.Settings.System.getString(mContext.getContentResolver() , "dns_server");
		}

		public String p2pGetDHCPDNS2() {
			if(true) MHPLog.w(TAG, "p2pGetDHCPDNS2()");
			return android.provider.Settings.System.getString(mContext.getContentResolver() , "cdma_dns_server_2");
		}

		public String[] p2pGetAssocIpHostname(String macaddr) {
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
			String[] ipHostname = new String[2];
			if (service == null) { return ipHostname; }
			
			if(sLGNetworkManager != null) {
				try {
					Log.i(TAG, "sLGNetworkManager is not null calling getAssociatedIpHostnameWithMac");
					ipHostname = null;
				} catch (Exception e) {
					MHPLog.e(TAG,"Exception "+e);
				}
			}
			return ipHostname;			
		}

		public void p2pIfconfig(String interf, String subnetmask) {}

		/**
		 * Takes the interface's current configuration, sets a new address with a prefix worked out
		 * from the mask, and writes the configuration back. Both RemoteException and any other
		 * exception are logged and swallowed, so the caller cannot tell whether it worked.
		 */
		public void p2pIfconfig(String interf, String ip, String subnetmask) {
	        INetworkManagementService service = INetworkManagementService.Stub.asInterface(ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE));
	    	if (service == null) { return; }
		if(true) MHPLog.e(TAG, "[jisu.han] p2pIfconfig START "+interf+" ip "+ip+" mask "+subnetmask);

		try{
			InterfaceConfiguration cfg;
			cfg = service.getInterfaceConfig(interf);
			int prefixLength = (subnetmask != null) ? Integer.bitCount(transStringIpToNumber(subnetmask)) : 0;
			cfg.setLinkAddress(new LinkAddress(NetworkUtils.numericToInetAddress(ip), prefixLength > 0 ? prefixLength : 24));
			cfg.setFlag("down");
			cfg.setFlag("up");
			cfg.setFlag("up");
			cfg.setFlag("running");
			cfg.setFlag("");
			cfg.setInterfaceUp();
			MHPLog.e(TAG, "[jisu.han] ip : " + ip + " subnetmask : " + subnetmask + " flags " + cfg.getFlags());
			service.setInterfaceConfig(interf, cfg);
		}catch (RemoteException e) {
		    MHPLog.e(TAG, "[jisu.han] getInterfaceConfig error "+ e);
		    return;
        	}catch (Exception e) {
                MHPLog.e(TAG, "[jisu.han] p2pifconfig error "+ e);
                return;
            }
		}

		public void p2pIfconfigUp(String interf, String ip) {}

		/**
		 * Packs a dotted quad into an int, high octet first. Fewer than four parts, or a
		 * non-numeric part, gives 0, and parts after the fourth are ignored. Octets are not
		 * range-checked, so a value above 255 carries into the next octet's bits.
		 */
		private int transStringIpToNumber(String ip)
		{
			String[] ipSplit = ip.split("\\.");
			
			if(ipSplit.length < 4)
			{
				MHPLog.e(TAG, "[jisu.han] length is "+ipSplit.length);
				return 0;
			}
			int result = 0;
			try
			{
				// Shifting 255 left by 24 sets the sign bit, so a full mask is negative
				// (0xFFFFFF00 is -256). Integer.bitCount still counts every set bit.
				result  = Integer.valueOf(ipSplit[0]) << 24;
				result += Integer.valueOf(ipSplit[1]) << 16;
				result += Integer.valueOf(ipSplit[2]) << 8;
				result += Integer.valueOf(ipSplit[3]);
			}catch(NumberFormatException e)
			{
				MHPLog.e(TAG, "[jisu.han] IP is not number format "+e);
				return 0;
			}
			return result;

		}
		
		public int setCountryCode(int country_code) {
			return mWifiHostapdWrapperBcm.p2pSetCountryCode(country_code);
		}
		
		public boolean p2pSetSoftapIsolation(boolean enable)
		{
			return mWifiHostapdWrapperBcm.p2pSetSoftapIsolation(enable);
		}
		
		public boolean p2pGetSoftapIsolation()
		{
			return mWifiHostapdWrapperBcm.p2pGetSoftapIsolation();
		}
		
		public void p2pSetFrequency(int frequency)
		{
			mWifiHostapdWrapperBcm.p2pSetFrequency(frequency);
		}
		
		public int p2pGetFrequency()
		{
			return mWifiHostapdWrapperBcm.p2pGetFrequency();
		}
		
		public int p2pMssChange(String interf)
		{
			return 0;
		}
	        
		public int p2pSetTxPower(int power)
		{
			return mWifiHostapdWrapperBcm.p2pSetTxPower(power);
		}
		
		public int loadP2PDriver(int mode)
		{
			return mWifiHostapdWrapperBcm.loadP2PDriver();
		}
		
		public int unloadP2PDriver()
		{
			return mWifiHostapdWrapperBcm.unloadP2PDriver();
		}
		
		public int p2pMssRestore()
		{
			return 0;
		}

		public void p2pRoute(String dns1, String subnetmask) {}

		/**
		 * Posts the event code as an empty message, so events are handled in arrival order on the
		 * handler thread. Events sent before the first openSoftAP are discarded.
		 */
		@Override
		public void sendP2PNotificaiton(int event){
			if(mCallbackRcvLooper != null){
				mCallbackRcvLooper.sendEmptyMessage(event);
			}
		}

		/**
		 * True only between a successful openSoftAP and the next successful closeSoftAP.
		 */
		public boolean IsP2PIntialized()
		{
		    return iP2PInitialized;
		}

		public void setMssSize(String newMss) {}

		/**
		 * Makes the same wrapper call as p2pSetSoftapIsolation.
		 */
		public boolean setIsolationEnabled(boolean enabled)
		{
			return mWifiHostapdWrapperBcm.p2pSetSoftapIsolation(enabled);
		}

}
