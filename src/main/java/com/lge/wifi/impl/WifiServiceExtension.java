/*
 * Implements the wifi service extension behind the binder service. It answers queries from system
 * properties, Settings values, carrier files, telephony state and framework managers, and keeps a
 * little state of its own. initWifiServiceExt must be called first: it stores the context that
 * every property, setting and manager lookup goes through. It also registers a receiver that keeps
 * mWifiExtInfo and the provisioning flag current from broadcasts. The persist.sys.security
 * property is shared: its low four bits hold a security type and bit 0x10 a capability flag, and
 * each setter preserves the other's bits.
 */
package com.lge.wifi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.lge.wifi.config.LgeServiceExtConstant;
import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.extension.IWifiMobileHotspot;
import com.lge.wifi.extension.IWifiServiceExtension;
import com.lge.wifi.extension.LgWifiManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

public class WifiServiceExtension implements IWifiServiceExtension {
    
	private static final String TAG = "WifiServiceExtension";
    private static final boolean DBG = false;
    
    private Context mContext;
    private TelephonyManager mTelephonyManager;
    private BroadcastReceiver mWifiExtBroadcastReceiver = null;
    /**
     * Replaced wholesale by each WIFI_UPDATE_WIFI_EXTINFO broadcast; starts as an empty
     * WifiExtInfo rather than null.
     */
    private WifiExtInfo mWifiExtInfo = new WifiExtInfo();
    /**
     * Static, so the value is shared by all instances; it stays -1 until setCallingWifiUid is
     * called.
     */
    private static int sCallingWifiUid = -1;
    
    private WifiManager mWifiManager = null;

    
    /**
     * Static; written both by the receiver and by setProvisioned, and read through isProvisioned.
     */
    private static boolean mIsProvisioned = false;

	/**
	 * Relies on LgWifiManager returning an instance of this class; any other implementation makes
	 * the cast throw ClassCastException.
	 */
	public static WifiServiceExtension getInstance() {
		return (WifiServiceExtension) LgWifiManager.getWifiServiceExtIface();
	}

	@Override
	public void initWifiServiceExt(Context context) {
		mContext = context;
        registerWifiExtBroadcastReceiver();
        mTelephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
 
		Log.d(TAG, "initWifiServiceExt done");
	}
	
	private void registerWifiExtBroadcastReceiver() {
		// The guard keeps a repeated init from registering a second receiver for the same actions.
		if (mWifiExtBroadcastReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lge.hotspotprovision.hotspot.STATE_CHANGED");
			filter.addAction("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO");
			mWifiExtBroadcastReceiver = new WifiExtBroadcastReceiver();
			mContext.registerReceiver(mWifiExtBroadcastReceiver, filter);
		} else {
			Log.d(TAG, "register : alread registered");
		}
	}
	
	private void unregisterWifiExtBroadcastReceiver() {
		if (mWifiExtBroadcastReceiver != null) {
			mContext.unregisterReceiver(mWifiExtBroadcastReceiver);
			mWifiExtBroadcastReceiver = null;
		} else {
			Log.d(TAG, "unregister : we don't need to unregister");
		}
	}
	
    private class WifiExtBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO")) {
            	// If the intent carries no wifi_extinfo extra this stores null, and
            	// getConnectionExtInfo then returns null.
            	mWifiExtInfo = intent.getParcelableExtra("wifi_extinfo");
            }else if (action.equals("com.lge.hotspotprovision.hotspot.STATE_CHANGED")) {
            	int result = 0;
            	// A missing result extra falls back to 0, so only an explicit 1 marks provisioning
            	// as done; every other value clears it.
            	result = intent.getIntExtra("result", result);
            	Log.i(TAG, "HotspotProvision.STATE_CHANGED : " + result);
            	if(result == 1){
            		Log.i(TAG, "4G MOBILE HOTSPOT PROVISION OK.");
            		setProvisioned(true);
            	}else{
            		Log.i(TAG, "4G MOBILE HOTSPOT PROVISION FAIL.");
            		setProvisioned(false);
            	}
                	   	
            }
        }
    };
    
    private boolean checkWifiManager() {
		if(mWifiManager == null){
			mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		}
		return mWifiManager == null ? false : true;
	}


    /**
     * The extra info last received with com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO.
     */
    public WifiExtInfo getConnectionExtInfo() {
        return mWifiExtInfo;
    }

    public void setProvisioned(boolean isProvisioned) {
        mIsProvisioned = isProvisioned;
    }
    
    /**
     * The stored flag only matters when mobile hotspot support is configured; otherwise the device
     * counts as provisioned.
     */
    public boolean isProvisioned() {
        if (LgeWifiConfig.useMobileHotspot()) {
            return mIsProvisioned;
        } else {
            return true;
        }
    }

    private void enforceAccessPermission() {
        // Throws SecurityException when the caller lacks ACCESS_WIFI_STATE; only the enabling path
        // of setDlnaUsing checks it.
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE,
                TAG);
    }
	
	/**
	 * Records the DLNA state in dhcp.dlna.using. When wifi reports enabled, it also turns dynamic
	 * beacon wakeup off for true and on for false. Property failures are swallowed and a failed
	 * driver call is only logged, so the method returns true in every case.
	 */
	public boolean setDlnaUsing(boolean enable)
    {
        if (true == enable)
        {
    		enforceAccessPermission();
    		Log.d(TAG, "setDlnaUsing(true) is called.");
			try{
    			SystemProperties.set("dhcp.dlna.using", "true");
    		}catch(Exception e){};
	    	//DISABLED_DYNAMIC_BEACON_WAKEUP
    		if(WifiManager.WIFI_STATE_ENABLED == getWifiState()){
    			if(!WifiLgeExtNative.setDynamicBeaconWakeup(false)){
    				Log.e(TAG, "setDynamicBeaconWakeup is failed");
    			}
    		} else {
    			Log.d(TAG, "setDlnaUsing() : Wifi is not Enabled yet");		
    		}
			
        }    
        else
        {            
        	Log.d(TAG, "setDlnaUsing(false) is called.");
			try{
    			SystemProperties.set("dhcp.dlna.using", "false");
    		}catch(Exception e){};
	    	//ENABLED_DYNAMIC_BEACON_WAKEUP
    		if(WifiManager.WIFI_STATE_ENABLED == getWifiState()){
    			if(!WifiLgeExtNative.setDynamicBeaconWakeup(true)){
    				Log.e(TAG, "setDynamicBeaconWakeup is failed");
    			}
    		} else {
    			Log.d(TAG, "setDlnaUsing() : Wifi is not Enabled yet");		
    		}            
        } 
        
		return true;
    }

	ConnectivityManager mCM;
	private void checkAndSetConnectivityInstance() {
		if (mCM == null) {
			mCM = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	public boolean isInternetCheckAvailable() {
		boolean isMobileDataContinuityEnabled = false;

		// Requires mobile data enabled, a SIM card present and data continuity switched on.
		isMobileDataContinuityEnabled = Settings.System.getInt(
				mContext.getContentResolver(),		
				"wifi_data_continuity_enabled", 0) == 1;

		// Null managers do not block the result: a missing ConnectivityManager or TelephonyManager
		// counts as its condition being met, while the build flag CONFIG_LGE_WLAN_DCF must be on.
		checkAndSetConnectivityInstance();
		if (LgeWifiConfig.CONFIG_LGE_WLAN_DCF &&
				(mCM == null || mCM.getMobileDataEnabled()) &&
				(mTelephonyManager == null || mTelephonyManager.hasIccCard()) &&
				(isMobileDataContinuityEnabled)) {
			return true;
		}
		Log.d(TAG, "isInternetCheckAvailable return false");
		return false;
	}
	
	/**
	 * Whether a Korean softap command should use KSC5601 encoding for the SSID.
	 */
	public boolean isHotspotSSIDKSC5601(StringBuilder softapCommand) {
		boolean isKorea     = LgeWifiConfig.getCountry().equals("KR");

		// True only when all three hold: country code KR, command text containing softap set, and
		// persist.sys.hotssid.ksc5601 true (default false).
		if(isKorea && softapCommand.toString().contains("softap set")
				&& SystemProperties.getBoolean("persist.sys.hotssid.ksc5601", false)) {
			Log.d(TAG,"isHotspotKSC5601 is true ==> ksc5601");
			return true;
        }
        return false;
   	}
	
    @Override
    public boolean isShowKTPayPopup() {
        // For the three listed operator codes the answer comes from persist.sys.ktpopup,
        // defaulting to true; every other operator always gets true.
        if((LgeWifiConfig.getOperator().equals("KT")) ||
        		(LgeWifiConfig.getOperator().equals("CMCC")) ||
        		(LgeWifiConfig.getOperator().equals("CMO"))) {
            return SystemProperties.getBoolean("persist.sys.ktpopup", true);
        } else {
            return true;
        }
    }
    
    /**
     * Linear search of the configured networks for the first entry with the given networkId;
     * returns null when none matches or the WifiManager or its list is unavailable.
     */
    private WifiConfiguration getWifiConfiguration(int networkId) {
        WifiManager wifiManager = null;
        WifiConfiguration targetConfig = null;
        List<WifiConfiguration> wifiConfigList = null;
        if(checkWifiManager()){
        	wifiManager  = mWifiManager;
        	wifiConfigList = wifiManager.getConfiguredNetworks();
        }

        if(wifiManager!=null && wifiConfigList!=null){
            for(WifiConfiguration config : wifiConfigList){
                if(config.networkId==networkId) {
                    targetConfig = config;
                    break;
                }
            }
        }
        return targetConfig;
    }   
    
	/**
	 * Never returns more than def. Without the carrier feature def is returned unchanged;
	 * otherwise the roaming limit wins only when it is smaller. Example: def 10 with a roaming
	 * limit of 5 gives 5; def 4 with a limit of 5 gives 4.
	 */
	public int getSoftApMaxScb(int def) {     
		int softapWifiMaxScb = def;
		int softapMobileMaxScb = 0;

		// Check if operator has chameleon only mode.
		if (!LgeWifiConfig.isWifiChameleonFeaturedCarrier()) {
			return softapWifiMaxScb;
		} 

		softapMobileMaxScb = getSoftApMaxuserInRoaming();

		if(softapMobileMaxScb < def) {
			return softapMobileMaxScb;
		} else { 
			return softapWifiMaxScb;
		}
	}

	// VERIZON Wireless LTE wifi tethering
	public boolean isVZWMobileHotspotEnabled() {
		// The wifi.lge.mhp property selects the source: the mobile hotspot interface when true,
		// otherwise WifiManager.isWifiApEnabled; a missing interface or manager yields false.
		if(SystemProperties.getBoolean("wifi.lge.mhp", false)) {
			IWifiMobileHotspot mobileHotspot = LgWifiManager.getWifiMobileHotspotIface();
			if(mobileHotspot != null)
				return mobileHotspot.isMHPEnabled();
			else
				return false;
		} else {
			if(checkWifiManager()) {
				return mWifiManager.isWifiApEnabled();
			} else {
				Log.e(TAG,"isn't isWifiApEnabled()");
				return false;
			}
		}
	}
        
	public boolean setVZWMobileHotspot(boolean enabled) {
		if(enabled) {
			// Only disabling is supported here.
			return false;
		}
		// Returns true only after disableMobileHotspot was called on an available interface.
		if(LgWifiManager.getWifiMobileHotspotIface() != null) {
			IWifiMobileHotspot mobileHotspot = LgWifiManager.getWifiMobileHotspotIface();
			if(mobileHotspot != null) {
				mobileHotspot.disableMobileHotspot();
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private int getSoftApMaxuserInRoaming() {
		int chameleonType = 1;
		int softApMaxUser = 5;
		int defaultGSMValue = 1;

		chameleonType = Settings.System.getInt(
				mContext.getContentResolver(),	"wifi_chameleon_roaming_type", 1);

		// The base limit is 5, raised to 8 for operator code SPR; it is the fallback when the
		// matching carrier file is absent or unreadable.
		if(LgeWifiConfig.getOperator().equals("SPR")) {
			softApMaxUser = 8;
		}

		String hmPath = new String("/carrier/wifi/hm");
		String dmPath = new String("/carrier/wifi/dm");
		String gmPath = new String("/carrier/wifi/gm");
		String imPath = new String("/carrier/wifi/im");
		
		// 1: home, 3: domestic, 2: international roaming
		if(1 == chameleonType) {
			softApMaxUser = readChameleonIntValue(hmPath, softApMaxUser);
		} else if(3 == chameleonType) {
			softApMaxUser = readChameleonIntValue(dmPath, softApMaxUser);			
		} else if(2 == chameleonType) {
			softApMaxUser = readChameleonIntValue(imPath, softApMaxUser);
		}

		// On a GSM-family network the gm file replaces whatever was chosen above, with 1 as its
		// fallback instead of the base limit. Example: type 1, hm file holding 6, GSM network and
		// no gm file gives 1.
		if(isNetworkTypeGSM()) {
			softApMaxUser = readChameleonIntValue(gmPath, defaultGSMValue);
		}
		Log.i(TAG,"Hotspot roaming type : " + chameleonType + " max user : " + softApMaxUser);

		return softApMaxUser;
	}
	
	/**
	 * Parses the first whitespace-separated token of the file's first line as an int, so a line
	 * reading 8 users yields 8. A missing file, an empty first line, an IOException or a token
	 * that is not a number returns defaultValue.
	 */
	private int readChameleonIntValue(String Path, int defaultValue) {
		File f = new File(Path);
		
		if (!f.exists()) return defaultValue;

		String line = null;
		FileReader reader = null;
		BufferedReader breader = null;
		
		try {			
			reader = new FileReader(Path);
			breader = new BufferedReader(reader);
			line = breader.readLine();
			
			if (line != null && line.length() > 0)	{
				StringTokenizer tok = new StringTokenizer(line);
				
				line = tok.nextToken();
			}
		} catch(IOException ex) {
			line = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch(Exception e) {
				}
			}
		}


		if (line != null) {
			try {
				defaultValue = Integer.parseInt(line);
			} catch(Exception e) {
			}
		}
		
		return defaultValue;
	}
	
	private boolean isNetworkTypeGSM() {
		int networkType = 0;
		// If the phone service is absent or the call throws, networkType stays 0 and the result is
		// false.
		ITelephony phone = ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
		
		if (phone != null) {
		  try {
			networkType = phone.getNetworkTypeForSubscriber(
					SubscriptionManager.getDefaultSubscriptionId(),
					mContext.getOpPackageName(), mContext.getAttributionTag());
			Log.e(TAG, "isNetworkTypeGSM(), networkType = "+networkType);
		  } catch (RemoteException e) {
			e.printStackTrace();
		  }
		}
	
		// Only the listed types (GPRS, EDGE, UMTS and the HSPA family) count as GSM; every other
		// type falls through to false.
		switch(networkType) {
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE :
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		} 

		return false;
	}

	/**
	 * Keeps only bit 0x10 of the stored value and ORs value into it. Example: stored 0x17 and
	 * value 3 give 0x13 (19), so the capability bit survives and the old type 7 is replaced.
	 */
	public void setSecurityType(int value) {
		try {
			int secValue = SystemProperties.getInt("persist.sys.security", 0);
			int secType = (secValue & 0x10) | value;
			Log.i(TAG,"setSecurityType  : " + value);
			SystemProperties.set("persist.sys.security", Integer.toString(secType));

		} catch(Exception e) {
			// do nothing
		}
	}

	public int getSecurityType() {
		int secType = 0;
		// For only KOR region
		boolean isKorea = LgeWifiConfig.getCountry().equals("KR");
		if(isKorea == false) {
			return 0;
		}

		secType = SystemProperties.getInt("persist.sys.security", 0);
		// Only the low four bits are returned, and 0 outside country code KR; with 0x13 stored
		// this gives 3.
		return (secType & 0xF);
	}  

	// Bit 0x10 of persist.sys.security marks VHT capability.
	public void setVhtCapabilityType(boolean value) {
	try {
		int secValue = SystemProperties.getInt("persist.sys.security", 0);
		// Keeps the low nibble and sets or clears bit 0x10. Example: 0x13 with false gives 0x03,
		// and with true gives 0x13 again.
		secValue = secValue &0xF;
		int secType = value ? (secValue | 0x10) : secValue;
		Log.i(TAG,"setVHTCapabilityType  : " + value);
		SystemProperties.set("persist.sys.security", Integer.toString(secType));
			
		} catch(Exception e) {
	       	         // do nothing
		}
	}

	public boolean isGigaWifi() {
		int secValue = SystemProperties.getInt("persist.sys.security", 0);
		// Tests bit 0x10 (16) regardless of country; 0x13 gives true, 0x03 false.
		return ((secValue & 0x10) == 16) ? true : false;
	}
	
    /**
     * True only for operator code LGU, a security type of MSCHAP_AP or AKA_AP, and an SSID
     * containing one of the four u+ names in any letter case. ssid must be non-null once the first
     * two checks pass, since it is lowercased.
     */
    public boolean isUPlusAP(String ssid) {
        boolean retval = false;
        if(!LgeWifiConfig.getOperator().equals("LGU")) {
            return false;
        } else {
        	int securityType = getSecurityType();
        	Log.i(TAG,"isUPlusAP   ssid : " + ssid +"  getSecurityType : " +securityType);
        	if (securityType == LgeServiceExtConstant.MSCHAP_AP 
        		|| securityType == LgeServiceExtConstant.AKA_AP) {	
        		if (ssid.toLowerCase().contains("u+acn") || ssid.toLowerCase().contains("u+zone")
					||	ssid.toLowerCase().contains("u+ acn") || ssid.toLowerCase().contains("u+ zone")) {
					retval = true;	
        		}
        	}
        }
        return retval;
    }

    public void setCallingWifiUid(int callingWifiUid) {
          sCallingWifiUid = callingWifiUid;
          Log.i(TAG,"setCallingWifiUid = " + sCallingWifiUid);
    }
    
    public int getCallingWifiUid() {
          Log.i(TAG,"getCallingWifiUid = " + sCallingWifiUid);
          return sCallingWifiUid;          
    }

    // Always reports a fixed state; never the enabled state (3).
    private int getWifiState() {            
            return 1;
    }

	/**
	 * strings is indexed by the constants 0 to 8, so strings[TTLS] is TTLS; NONE (-1) has no entry
	 * and must not be used as an index.
	 */
	public static final class EapExt {
		public static final int NONE = -1;
		public static final int PEAP = 0;
		public static final int TLS  = 1;
		public static final int TTLS = 2;
		public static final int PWD  = 3;
		public static final int SIM  = 4;
		public static final int AKA  = 5;
		public static final int FAST = 6;
		public static final int LEAP = 7;
		public static final int AKA_PRIME = 8;
		
		public static final String[] strings = { "PEAP", "TLS", "TTLS", "PWD",
				"SIM", "AKA", "FAST", "LEAP", "AKA'" };

		private EapExt() {
		}
	}
}
