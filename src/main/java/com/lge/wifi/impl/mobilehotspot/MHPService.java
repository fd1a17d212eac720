/*
 * Exposes hotspot control through the IMobileHotspot binder interface. Most setters and getters
 * forward directly to one MHPManager, while this class keeps its own state: an on/off flag and
 * state code driven by broadcasts, the upstream data interface name, an allowed-device map, a
 * connected-device map rebuilt from the association list, and a denied-address list. init() must
 * run before any forwarding call, because it creates the proxy, event loop, manager and
 * collections, which are otherwise null. A registered receiver turns airplane-mode,
 * emergency-mode, data-connection and configuration broadcasts into enable/disable calls. Those
 * calls start short-lived threads that do the soft AP work off the caller's thread. MAC filter
 * changes go through syncMacFilter, which pushes a count, then each address by index, then the
 * mode.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.lge.wifi.extension.IWifiServiceExtension;
import com.lge.wifi.extension.LgWifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MHPService extends IMobileHotspot.Stub {
    private final String TAG = "MobileHotspotService";
    
    /**
     * Settings key whose value 1 means every device may connect. getAllowedAllDevcie reads it with
     * a default of 1, so an unset key counts as allow-all.
     */
    public static final String ALLOWED_ALL_DEVCIE = "mhp_allowed_all_device";
    /**
     * Settings key holding the country code that loadDriverService hands to loadP2PDriver. When it
     * is unset, 0 is used.
     */
    public static final String SETTINGS_MHP_COUNTRY="mhp_country";
    /**
     * Settings flag that enable writes as 1 and disable writes as 0. Each write happens when the
     * call is made, before the worker thread has finished.
     */
    public static final String VZW_MOBILEHOTSPOT_ON = "wifi_vzw_mobile_hotspot_on";
    /**
     * Allowed devices keyed by MAC address. Entries come from addMacFilter and
     * updateAllowedDevice, and listAllowedDevices reports only those stored with state 2.
     */
    private DeviceListManager mAllowedDeviceListManager = null;
    /**
     * Connected devices keyed by MAC address. syncAllConectedDevices wipes and refills it from the
     * manager's association list, and connectFromRemoteDevice adds single entries.
     */
    private DeviceListManager mConnectedDeviceListManager = null;
    private MHPEventLoop mEventLoop = null;
    private Context mContext = null;
    private MHPProxy mProxy = null;
    /**
     * System property name. The constructor sets it to "1", and the log broadcast copies whether
     * it equals "1" into mIsLoging.
     */
    private final String MHP_LOG = "persist.service.mhp.log";
    private ArrayList<String> allowedlist;
    private MHPManager mMHPManager = null;
    /**
     * Only the STATE_CHANGED broadcast sets this flag, and isEnabled returns it. Because enable
     * and disable never touch it, it keeps its old value until that broadcast arrives.
     */
    private boolean mIsMobileHotspotOn;
    /**
     * Last known state code. It is written by the hotspot STATE_CHANGED broadcast, by the Wi-Fi AP
     * state broadcast and by setMobileHotspotState, whichever came last.
     */
    private int mMobileHotspotState = MHPProxy.STATE_MHP_OFF;
    /**
     * Addresses pushed as the deny filter when addMacFilter is called with the deny mode. It is
     * created in init and emptied whenever a state broadcast reports the hotspot off.
     */
    private ArrayList<String> mDeniedList;
    private HashMap<String, HashMap<String, String>> mDeviceProperies = null;
    /**
     * Name of the upstream data interface, taken from data-state broadcasts. null means none is
     * known, and then the NAT, forward and MSS methods return false.
     */
    private String mIFace = null;
    private boolean mIsLoging;
    /**
     * false after init and set true by the first enable. Only init sets it back to false, so
     * isUsed reports whether enable has been called since init.
     */
    private boolean mOnOffWlP2pService;
    private ITelephony phone;

    protected String[] dnsServers;

    /**
     * Each thread field holds only the most recently started thread of its kind. A new call
     * replaces the reference without waiting for the earlier thread.
     */
    private Thread mMhpEnableThread;
    private Thread mMhpDisableThread;
    private Thread mDhcpEnableThread;
    private Thread mDhcpDisableThread;
    private Thread mDhcpRestartThread;

    /**
     * True while emergency callback mode is active. It is set by setEmergencyCall or the EMC
     * broadcast and cleared when an exit from emergency mode is broadcast.
     */
    private boolean isECM;
    private boolean isAirplaneModeOn;
    /**
     * Set when an airplane-mode-on broadcast turned a running hotspot off. The airplane-off branch
     * then restarts the hotspot once and clears it.
     */
    private boolean mOffByAirplaneMode;
    /**
     * Set when emergency mode began while the hotspot was on. The emergency-exit handler clears it
     * and re-enables once.
     */
    private boolean isRecoverAfterECM;
    /**
     * Marks a configuration-driven restart. The config broadcast sets it and disables; the
     * resulting off state rebroadcasts the config action; the second handling finds it set, clears
     * it and enables.
     */
    private boolean isChangedConfigure = false;

    private MHPBatteryUsageEnabler mBatteryUsageEnabler;

    /**
     * Registers mReceiver for every action the receiver handles and sets the log property.
     * Broadcasts that touch mDeniedList or mMHPManager need init() to have run first, because
     * those fields are null until then.
     */
    public MHPService(Context context) {
        mContext = context;

        IntentFilter filter = new IntentFilter();

        filter.addAction("com.lge.mobilehotspot.action.STATE_CHANGED");
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_NATIVE_EVENT");
        filter.addAction("android.intent.action.AIRPLANE_MODE"); 
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_LOG");
        filter.addAction("android.intent.action.ANY_DATA_STATE");
        filter.addAction("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED");
		filter.addAction("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
		filter.addAction("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG");
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_EMC_EVENT");
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

        mContext.registerReceiver(mReceiver, filter);
        // Setting the property to "1" here means a later log broadcast reads logging as on.
        SystemProperties.set(MHP_LOG, "1");
    }

    /**
     * Starts MobileHotspotNetworkInterfaceThread. That thread pushes the stored upstream interface
     * to the manager and reapplies masquerade and MSS rules.
     */
    private void setNetworkIFace() {
        new MobileHotspotNetworkInterfaceThread().start();
    }

    /**
     * Only the exact stored value 1 counts as on, and a missing setting reads as 0.
     */
    private final boolean isAirPlaneModeOn() {
        return Settings.System.getInt(mContext.getContentResolver(),
                                      Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }
    
    /**
     * Passing true while the hotspot is on records that it should come back and starts a disable.
     * Passing false only clears isECM; re-enabling after emergency mode happens in the
     * EMERGENCY_CALLBACK_MODE_CHANGED branch of the receiver.
     */
    public void setEmergencyCall(boolean ecm) {
        isECM = ecm;

        if(isECM) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Exit Emergency call mode)");
            if (mIsMobileHotspotOn) {
                isRecoverAfterECM = true;
                try {
                    disable(true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                isRecoverAfterECM = false;
            }
        }
    }
	
    /**
     * Dispatches on the action string. It is registered without a handler, so it runs on the main
     * thread of the registering context, and any sleep inside it blocks that thread.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.lge.mobilehotspot.action.STATE_CHANGED")) {
                    // The default of -1 is stored as-is when the extra is missing. Codes other
                    // than on and off update mMobileHotspotState but leave mIsMobileHotspotOn
                    // unchanged.
                    int state = intent.getIntExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT_STATE", -1);
                    MHPLog.d(TAG, " ACTION_MOBILEHOTSPOT_STATE_CHANGED :" + state);
                    mMobileHotspotState = state;

                    switch(state) {
                        case MHPProxy.STATE_MHP_ON:
                            mIsMobileHotspotOn = true;
                            break;
                        case MHPProxy.STATE_MHP_OFF:
                            mIsMobileHotspotOn = false;
                            // Each off transition discards the denied addresses, so a later
                            // deny-mode sync starts from an empty list.
                            mDeniedList.clear();
                            try {
                                // Passing 0 resets the battery-usage timer through the enabler
                                // whenever the hotspot goes off.
                                setBatteryUsageTime(0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // Second half of the configuration restart. The off state that the
                            // config handler caused re-sends the config action, so the handler
                            // runs again with isChangedConfigure true and turns the hotspot back
                            // on.
                            if (isChangedConfigure) {
                                Intent configIntent = new Intent("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG");
                                MHPLog.w(TAG, "[MHP_AlanPark] AP_POWER_ONOF_CONFIG send in ACTION_MOBILEHOTSPOT_STATE_CHANGED");
                                mContext.sendBroadcast(configIntent);
                            }
                            break;
                     }
                }
                else if(action.equals("com.lge.mobilehotspot.action.MOBILEHOTSPOT_LOG")) {
                    // Any property value other than "1", including a missing property, turns
                    // logging off.
                    mIsLoging = SystemProperties.get(MHP_LOG,"0").equals("1")? true:false;
                    Log.w(TAG, "[MHS_NEZZIMOM] 3G Mobile Hotspot Logging On >> "+ mIsLoging );
                }
                else if(action.equals("android.intent.action.AIRPLANE_MODE")) {
                    WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                    // Cached because enable() checks this field rather than the setting. While it
                    // is true, enable returns false without starting anything.
                    isAirplaneModeOn = isAirPlaneModeOn();
                    if(isAirplaneModeOn) {
                        if (mIsMobileHotspotOn){
                            try {
                                MHPLog.w(TAG,"[MHS_NEZZIMOM] Airplane mode On, Hotspot off ==> " + action);
                                disable(true);
                                // The airplane marker is set only after disable returns without
                                // throwing. If disable throws, a later airplane-off will not
                                // restart the hotspot.
                                mOffByAirplaneMode = true;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (mOffByAirplaneMode && !wifiManager.isWifiEnabled()) {
                        IWifiServiceExtension wifiServiceExt = LgWifiManager.getWifiServiceExtIface();
                        if (wifiServiceExt != null) {
                            // Provisioning is marked true before the restart, but only when the
                            // extension interface is available.
                            wifiServiceExt.setProvisioned(true);
                        }
                        try {
                            // A two-second pause before re-enabling after airplane mode ends. It
                            // blocks the receiver thread for that whole time.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            MHPLog.w(TAG, "[MHS_NEZZIMOM] Airplane mode Off, Restart Hotspot by previos state ==> " + action);
                            enable(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Cleared after the restart attempt whether enable succeeded, returned
                        // false or threw, so the restart is tried only once.
                        mOffByAirplaneMode = false;
                    } else {
                        MHPLog.w(TAG, "[MHS_NEZZIMOM] Don't turn on by airplane off(wifi enabled or previous state off)");
                    }
                }
                else if (action.equals("android.intent.action.ANY_DATA_STATE")) {
                    // Only default or internet APN types are handled, and a missing apnType is
                    // ignored.
                    String apnType = intent.getStringExtra("apnType");
                    if (apnType != null) {
                        if(apnType.equals("default")
                           || apnType.equals("internet")) {
                            String state =  intent.getStringExtra("state");
                            // networkUnavailable defaults to true when the extra is absent, and it
                            // is only logged.
                            boolean networkUnavailable = intent.getBooleanExtra("networkUnvailable", true);
                            String iFace = intent.getStringExtra("iface");

                            MHPLog.w(TAG, "[MHS_NEZZIMOM] ACTION_ANY_DATA_CONNECTION_STATE_CHANGED" 
                                             +" dataConnectivityImpossible : " + networkUnavailable);
                            MHPLog.w(TAG, "[MHS_NEZZIMOM] Change network interface ("
                                             +"state : " + state
                                             +", iface : " +intent.getStringExtra("iface")+")");

                            if (apnType != null) {
                                if(apnType.equals("default")
                                   || apnType.equals("internet")) {

                                    // When the broadcast carries no interface but one is stored,
                                    // the stored name is dropped and nothing else runs. The NAT
                                    // methods then return false until a new interface is reported.
                                    if(iFace == null && mIFace != null) {
                                        MHPLog.w(TAG, "[MHS_NEZZIMOM]  reset interface for MHP");
                                        mIFace = null;
                                        return;
                                    }

                                    // When no interface is stored, the first one longer than one
                                    // character is stored and handling stops without pushing it to
                                    // the manager, even if the hotspot is on. For example, with
                                    // mIFace null, "rmnet0" is stored and the method returns.
                                    if(iFace != null) {
                                        if(iFace.length() > 1 && mIFace == null) {
                                            MHPLog.w(TAG, "[MHS_NEZZIMOM] initial set network interface (old iface : "+mIFace+", new iface : "+iFace+")");
                                            mIFace = iFace;
                                            return;
                                        }

                                        try {
                                            // Interface changes reach the manager only while the
                                            // hotspot is on. Example: stored "rmnet0" and new
                                            // "rmnet1" gives a change log, mIFace becomes
                                            // "rmnet1", and p2pSetNetDynamicInterface("rmnet1")
                                            // runs; the same name again returns early.
                                            if(isEnabled()) {
                                                MHPLog.w(TAG, "[MHS_NEZZIMOM]  MobileHotSpot Currenttly On. Lets check if we change the upstreaming interface");

                                                if(iFace.length() > 1 && mIFace != null && iFace.equals(mIFace)) {
                                                    MHPLog.w(TAG, "[MHS_NEZZIMOM] Unchange network interface (old iface : "+mIFace+", new iface : "+iFace+")");
                                                    return;
                                                }

                                                if(iFace.length() > 1 && mIFace == null) {
                                                    MHPLog.w(TAG, "[MHS_NEZZIMOM] Initial set network interface (iface : "+iFace+")");
                                                } 

                                                if(!iFace.equals(mIFace)) {
                                                    MHPLog.w(TAG, "[MHS_NEZZIMOM] Change network interface (old iface : "+mIFace+", new iface : "+iFace+")");
                                                }

                                                mIFace = iFace;
 
                                                MHPLog.w(TAG, "[MHS_NEZZIMOM] p2pSetNetDynamicInterface (iface : "+iFace+")");
                                                mMHPManager.p2pSetNetDynamicInterface(mIFace);
                                                isEnabled();
                                            }
                                        }
                                        catch(Exception e) {}
                                    }
                                }
                            }
                        }
                    }
                }
                else if (action.equals("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED")) { 
                    // Only the exit from emergency mode is handled here; entry is signalled by the
                    // EMC_EVENT action. The missing extra defaults to false and so counts as an
                    // exit.
                    boolean phoneInECMState = intent.getBooleanExtra("phoneinECMState", false);

                    if(!phoneInECMState) {
                        MHPLog.w(TAG, "[MHS_NEZZIMOM] Exit Emergency call mode)");
                        isECM = false;
                        if (isRecoverAfterECM) {
                            try {
                                // The recovery flag is cleared before enable, so a failing or
                                // throwing enable is not retried on a later exit broadcast.
                                isRecoverAfterECM = false;
                                enable(true);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                else if(action.equals("com.lge.mobilehotspot.action.MOBILEHOTSPOT_EMC_EVENT")) {
                    MHPLog.w(TAG, "[MHS_NEZZIMOM] Enter Emergency call mode)");
                    isECM = true;
                    if (mIsMobileHotspotOn) {
                        isRecoverAfterECM = true;
                        try {
                            disable(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isRecoverAfterECM = false;
                    }
                } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED")) {
                    MHPLog.d(TAG, " WIFI_SAP_DHCP_INFO_CHANGED_ACTION");
                    try {
                        if (isEnabled()) {
                            syncAllConectedDevices();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (action.equals("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG")) {
                    try {
                        if (!isChangedConfigure && isEnabled()) {
                            MHPLog.w(TAG, "[MHS_NEZZIMOM] Hotspot off because of re-setting configure");
                            isChangedConfigure = true;
                            disable(true);
                        } else {
                            MHPLog.w(TAG, "[MHS_NEZZIMOM] Hotspot on because of re-setting configure");
                            isChangedConfigure = false;
                            enable(true);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                    // A missing extra reads as FAILED, which leaves the state code unchanged. Only
                    // disabled and enabled are mapped, and mIsMobileHotspotOn is not touched here.
                    int apState = intent.getIntExtra("wifi_state", WifiManager.WIFI_AP_STATE_FAILED);
                    MHPLog.d(TAG, "[MHS_NEZZIMOM] WIFI_AP_STATE_CHANGED_ACTION : " + apState);
                    if (apState == WifiManager.WIFI_AP_STATE_DISABLED) {
                        mMobileHotspotState = MHPProxy.STATE_MHP_OFF;
                    } else if (apState == WifiManager.WIFI_AP_STATE_ENABLED) {
                        mMobileHotspotState = MHPProxy.STATE_MHP_ON;
                    }
                }
            }
        };

    /**
     * A MAC counts as cached when the property map holds a non-null entry for it.
     */
    private boolean isNetworkDeviceCached(String macAddress) {
        return mDeviceProperies.get(macAddress) != null;
    }

    private String getNetworkDeviceProperty(String macAddress, String field) {
        HashMap<String, String> properties = mDeviceProperies.get(macAddress);
        if (properties == null) {
            updateNetworkDeviceProperty(macAddress);

            getNetworkDeviceProperty(macAddress, field);
            return null;
        }

        return properties.get(field);
    }

    /**
     * Properties are cached only when the lookup returns a non-null array.
     */
    private void updateNetworkDeviceProperty(String macAddress) {
        String[] properties = getNetworkDeviceProperties(macAddress);
        if (properties != null) {
            addNetworkDeviceProperties(macAddress, properties);
        }
    }

    /********************************************************************************************
     * PUBLIC Functions
     ********************************************************************************************/

    @Override
    public boolean init() {
        // Creates the proxy, event loop, lists, maps, manager and battery enabler, in that order,
        // and returns true. Every forwarding method and the state-off receiver branch depend on
        // these being set.
        MHPLog.w(TAG, "[MHS_NEZZIMOM] Mobile Hotspot Service Init!!");

        mProxy = MHPProxy.getMobileHotspotServiceProxy();
        mEventLoop = new MHPEventLoop(mContext, mProxy);
        mDeniedList = new ArrayList<String>();
        mAllowedDeviceListManager = new DeviceListManager();
        mConnectedDeviceListManager = new DeviceListManager();
        mDeviceProperies = new HashMap<String, HashMap<String, String>>();
        // The manager receives the event loop so it can report state changes through it.
        mMHPManager = MHPManager.getInstance(mContext, mEventLoop);
        mBatteryUsageEnabler = new MHPBatteryUsageEnabler(mContext, mProxy);

        mOnOffWlP2pService = false;

        return true;
    }

    public boolean isUsed() {
         return mOnOffWlP2pService;
    }
    
    public void clearNATRule() {
        mMHPManager.p2pNatRuleClear();
        return;
    }

    /**
     * Tries to disable data up to three times, stopping at the first success or the first
     * RemoteException, then does the same for enable. It returns false only when the telephony
     * service is missing; failed attempts still return true.
     */
    public boolean mhsCdmaDataRestart() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        if (phone == null) {
            return false;
        }
        int i;
        // This getDataState call sits outside the retry try blocks, so a RemoteException here
        // leaves the method through its throws clause.
        MHPLog.w(TAG, "[antonoi]phone.getDataState" + phone.getDataState());
        for (i = 3; i > 0; i--) {
            try {
                if(phone.disableDataConnectivity(mContext.getOpPackageName())) {
                    MHPLog.w(TAG, "[antonoi]Data Call Disabled");
                    break;
                } else {
                    MHPLog.w(TAG, "[antonoi]Data Call Not Disabled");
                }
            } catch(RemoteException e) {
                MHPLog.e(TAG, "Exception - Data Call Not Disabled");
                break;
            }
        }

        for (i = 3; i > 0; i--) {
            try {
                if(phone.enableDataConnectivity(mContext.getOpPackageName())) {
                    MHPLog.w(TAG, "[antonoi]Data Call Enabled");
                    break;
                } else {
                    MHPLog.w(TAG, "[antonoi]Data Call Not Enabled");
                }
            } catch(RemoteException e) {
                MHPLog.e(TAG, "Exception - Data Call Not Enabled");
                break;
            }
        }

        return true;
    }

    /**
     * True when the phone type is not GSM and the network is not roaming. For example, a CDMA
     * phone at home gives true, and a GSM phone gives false whatever its data state. The data
     * state is only logged.
     */
    public boolean isMhsDataAvailable() throws RemoteException {
        
        boolean check;
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        
    if (phone == null) {
        return false;
    }
            TelephonyManager telephonyManager = TelephonyManager.getDefault();
            
            int state = phone.getDataState();
            boolean isNetworkRoaming = telephonyManager.isNetworkRoaming();
            MHPLog.w(TAG, "[antonoi]phone.getDataState" + state);
            MHPLog.w(TAG, "[antonoi]phone.isNetworkRoaming" + isNetworkRoaming);
            check = (telephonyManager.getPhoneType() !=  TelephonyManager.PHONE_TYPE_GSM && !isNetworkRoaming) ? true : false;
        return check;

    }


    /**
     * Only the disable half of mhsCdmaDataRestart: up to three tries, ending at the first success
     * or exception. It returns true whenever the telephony service was found.
     */
    public boolean mhsCdmaDataDisconnect() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
    if (phone == null) {
        return false;
    }
        int i;
        MHPLog.w(TAG, "[antonoi]phone.getDataState" + phone.getDataState());
        for (i = 3; i > 0; i--) {
            try {
                if(phone.disableDataConnectivity(mContext.getOpPackageName())) {
                    MHPLog.w(TAG, "[antonoi]Data Call Disabled");
                    break;
                } else {
                    MHPLog.w(TAG, "[antonoi]Data Call Not Disabled");
                }
            } catch(RemoteException e) {
                MHPLog.e(TAG, "Exception - Data Call Not Disabled");
                break;
            }
        }
    return true;
    }

    /**
     * Only the enable half of mhsCdmaDataRestart, with the same three-try loop and the same return
     * rule.
     */
    public boolean mhsCdmaDataConnect() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
    if (phone == null) {
        return false;
    }
        int i;
        MHPLog.w(TAG, "[antonoi]phone.getDataState" + phone.getDataState());
        for (i = 3; i > 0; i--) {
            try {
                if(phone.enableDataConnectivity(mContext.getOpPackageName())) {
                    MHPLog.w(TAG, "[antonoi]Data Call Enabled");
                    break;
                } else {
                    MHPLog.w(TAG, "[antonoi]Data Call Not Enabled");
                }
            } catch(RemoteException e) {
                MHPLog.e(TAG, "Exception - Data Call Not Enabled");
                break;
            }
        }
    return true;
    }

    /**
     * Opens the soft AP synchronously, reports TURNING_ON, starts the create thread and writes the
     * settings flag as 1. Returning true only means the thread was started; the on flag changes
     * when the STATE_CHANGED broadcast arrives. The usb argument is passed to a constructor that
     * ignores it.
     */
    public boolean enable(boolean usb) throws RemoteException {
        // Checks the flag cached by the last airplane-mode broadcast, not the current setting.
        if(isAirplaneModeOn) {
            MHPLog.d(TAG, "[MHS_NEZZIMOM] Airplane mode is on, so return enabling");
            return false;
        }

        MHPLog.w(TAG, "[MHS_NEZZIMOM] Mobile Hotspot enable");

        mMHPManager.openSoftAP();
        mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_TURNING_ON);

        if (!mOnOffWlP2pService) {
            mOnOffWlP2pService = true;
        }

        mMhpEnableThread = new MobileHotspotEnableThread(usb);
        mMhpEnableThread.start();

        Settings.System.putInt(mContext.getContentResolver(),
                               VZW_MOBILEHOTSPOT_ON, 1);

        return true;
    }

    /**
     * The restart thread stops DHCP, pauses and starts it again. This call returns true as soon as
     * the thread starts.
     */
    public boolean dhcpRestart() {
        mDhcpRestartThread = new DhcpRestartThread();
        mDhcpRestartThread.start();

        return true;
    }

    /**
     * Teardown runs on a thread and the settings flag is written as 0 at once. The return value is
     * false in every case, so callers cannot read success from it.
     */
    public boolean disable(boolean usb) throws RemoteException {
        mMhpDisableThread = new MobileHotspotDisableThread(usb);
        mMhpDisableThread.start();
        Settings.System.putInt(mContext.getContentResolver(),
                               VZW_MOBILEHOTSPOT_ON, 0);
        return false;
    }

    /**
     * Starts the DHCP stop thread and returns false whatever the outcome.
     */
    public boolean dhcpDisable(boolean usb) throws RemoteException {
        mDhcpDisableThread = new DhcpDisableThread(usb);
        mDhcpDisableThread.start();

        return false;
    }
    /**
     * Starts the DHCP start thread and returns false whatever the outcome.
     */
    public boolean dhcpEnable(boolean usb) throws RemoteException {
        mDhcpEnableThread = new DhcpEnableThread(usb);
        mDhcpEnableThread.start();

        return false;
    }

    public boolean setName(String name) throws RemoteException {
        mMHPManager.p2pSetSSID(name);
        return true;
    }

    public String getName() throws RemoteException {
        return mMHPManager.p2pGetSSID();
    }

    /**
     * Returns the cached flag without querying the driver. The receiver also calls this to decide
     * whether to act.
     */
    public boolean isEnabled() throws RemoteException {
        MHPLog.d(TAG, "[NEZZIMOM] isEnabled : " + mIsMobileHotspotOn);
        return mIsMobileHotspotOn;
    }

    public int getMobileHotspotState() throws RemoteException {
        return mMobileHotspotState;
    }

    /**
     * The next state broadcast overwrites whatever is set here.
     */
    public void setMobileHotspotState(int state) throws RemoteException {
        mMobileHotspotState = state;
    }
    
    public int setCountryCode(int countryCode) {
         return mMHPManager.setCountryCode(countryCode);
    }

    /**
     * Replaces the allowedlist field on each call and walks every MAC entry's inner map, which
     * putList always creates with one device. Only devices stored with state 2 are returned;
     * updateAllowedDevice stores 2, while addMacFilter stores the filter mode it was given.
     */
    public String[] listAllowedDevices() throws RemoteException {
        allowedlist = new ArrayList<String>();

        MHPLog.e(TAG, "[MHS_NEZZIMOM] listAllowedDevices.getSize(): " + mAllowedDeviceListManager.getSize());
        Iterator entries = mAllowedDeviceListManager.getList().entrySet().iterator();
        while(entries.hasNext()) {
            Map.Entry devices = (Map.Entry)entries.next();
            for(Object element : ((HashMap)devices.getValue()).entrySet()) {
                Map.Entry items = (Map.Entry)element;
                int state = ((Integer)items.getValue()).intValue();
                if(state == 2) {
                    MHPLog.e(TAG,"[MHS_NEZZIMOM] listAllowedDevices: " + ((NetworkDevice)items.getKey()).getMacAddress());
                    allowedlist.add(((NetworkDevice)items.getKey()).getMacAddress());
                 }
             }
         }

        MHPLog.w(TAG, "[MHS_NEZZIMOM] Allowed list : " + allowedlist.toString());
        return allowedlist.toArray(new String[allowedlist.size()]);
    }

    /**
     * Unset means 1, which getConnectedDeviceKeyList treats as allow-all and turns into deny-mode
     * filtering.
     */
    public int getAllowedAllDevcie() {
        return Settings.System.getInt(mContext.getContentResolver(),
                               ALLOWED_ALL_DEVCIE, 1);
    }

    /**
     * Has side effects beyond listing. First it pushes the filter mode to the proxy, deny when
     * allow-all is 1 and allow otherwise. Then it rebuilds the connected map from the association
     * list. Finally it returns the devices whose state is CONNECTED.
     */
    private ArrayList<NetworkDevice> getConnectedDeviceKeyList() throws RemoteException {
        ArrayList<NetworkDevice> connectedlist = new ArrayList<NetworkDevice>();        

        if (getAllowedAllDevcie() == 1) {
            mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
        } else {
            mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
        }
        syncAllConectedDevices();

        Iterator entries = mConnectedDeviceListManager.getList().entrySet().iterator();
        while(entries.hasNext()) {

            Map.Entry devices = (Map.Entry) entries.next();
            for(Object element : ((HashMap) devices.getValue()).entrySet()) {

                Map.Entry items = (Map.Entry) element;
                int state = ((Integer) items.getValue()).intValue();
                if(state == NetworkDevice.CONNECTED) {
                    connectedlist.add((NetworkDevice)items.getKey());
                }
            }
        }

        return connectedlist;
    }

    @Override
    public String[] listConnectedDevices() throws RemoteException {
        ArrayList<String> connMac = new ArrayList<String>();
        ArrayList<NetworkDevice> connected = getConnectedDeviceKeyList();

        for(int count = 0; count < connected.size(); count++)
            connMac.add(connected.get(count).getMacAddress());


        return connMac.toArray(new String[connMac.size()]);
    }

    @Override
    public String[] listConnectedDevicesname() throws RemoteException {
        ArrayList<String> connDname = new ArrayList<String>();
        ArrayList<NetworkDevice> connected = getConnectedDeviceKeyList();

        for(int count = 0; count < connected.size(); count++)
            connDname.add(connected.get(count).getDeviceName());

        return connDname.toArray(new String[connDname.size()]);
    }

    /**
     * Clears only the local map; filters already pushed to the driver are left as they are.
     */
    public boolean removeAllAllowedDevices() throws RemoteException {
        mAllowedDeviceListManager.clear();
        return true;
    }

    /**
     * Clears only the local map. The next sync refills it from the manager's association list.
     */
    public boolean removeAllConnectedDevices() throws RemoteException {
        mConnectedDeviceListManager.clear();
        return true;
    }


    /**
     * Appends without checking for duplicates, so a repeated address is pushed twice by the next
     * deny-mode sync.
     */
    public boolean insertDeniedList(String address) throws RemoteException {

        mDeniedList.add(address);
        MHPLog.w(TAG, "[MHS_NEZZIMOM] Current denied list(inserted) : " + mDeniedList);

        return true;
    }

    /**
     * ArrayList.remove(Object) drops only the first occurrence, so a duplicated address stays in
     * the local list. The manager is also told to remove it from its deny list.
     */
    public boolean removeDeniedList(String address) throws RemoteException {

        mDeniedList.remove(address);
        MHPLog.w(TAG, "[MHS_NEZZIMOM] Current denied list(removed) : " + mDeniedList);
        mMHPManager.p2pMacFilterremoveDeniedList(address);

        return true;
    }
    public boolean removeAlltheList() throws RemoteException {

        mMHPManager.p2premoveAlltheList();
        return true;
    }
    /**
     * Filter off: store the address locally, no driver push. Deny: push the whole denied list with
     * deny mode, ignoring the arguments. Allow with null address: push the current allowed list.
     * Allow with a new address: store it, then push. Allow with a known address: return false and
     * change nothing.
     */
    public boolean addMacFilter(String address, String deviceName, int filterMode) throws RemoteException {
        MHPLog.w(TAG, "[MHS_NEZZIMOM] Add Mac Filter Info >> Mac Addr : " + address
                               + " - mode : " + filterMode
                               + " - exist : " + mAllowedDeviceListManager.getListItem(address));

        if (filterMode == MHPCommand.BCMP2P_MAC_FILTER_OFF) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Add New MAC filter : " + address);
            mAllowedDeviceListManager.putList(address, deviceName, filterMode);

            // Calling listAllowedDevices inside the log message rebuilds the allowedlist field as
            // a side effect.
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Filter Mode : Off, Add New Mac : " + listAllowedDevices());
            return true;
        } else {
            if (filterMode == MHPCommand.BCMP2P_MAC_FILTER_DENY) {
                syncMacFilter(mDeniedList.toArray(new String[mDeniedList.size()]), filterMode);
                MHPLog.w(TAG, "[MHS_NEZZIMOM] Filter Mode : Deny, Filter List : " + mDeniedList.toString());
                return true;
            }
            else if (address == null) {
                syncMacFilter(listAllowedDevices(), filterMode);
                MHPLog.w(TAG, "[MHS_NEZZIMOM] Filter Mode : Allow, Filter List is existed list : " + listAllowedDevices());
                return true;
            }
            else if (address != null && mAllowedDeviceListManager.getListItem(address) == null) {
                MHPLog.w(TAG, "[MHS_NEZZIMOM] Add New MAC filter : " + address);
                mAllowedDeviceListManager.putList(address, deviceName, filterMode);

                MHPLog.w(TAG, "[MHS_NEZZIMOM] Filter Mode : Allow, Add New Mac : " + listAllowedDevices());
                syncMacFilter(listAllowedDevices(), filterMode);
                return true;
            }
        }

        return false;
    }

    /**
     * Works only when oldItem is in the allowed map. The old key is replaced by newItem with state
     * 2, the old address is removed from the driver's allow list, and the new one is added with
     * rule 0. A null or unknown oldItem returns false.
     */
    public boolean updateAllowedDevice(String oldItem, String newItem, String deviceName) throws RemoteException {
        
        MHPLog.w(TAG, "[MHS_NEZZIMOM] Check exist device : " + mAllowedDeviceListManager.getListItem(oldItem));
        if (oldItem != null && mAllowedDeviceListManager.getListItem(oldItem) != null) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Update >> from " + oldItem + "to " + newItem);
            mAllowedDeviceListManager.updateList(oldItem, newItem, deviceName, 2);
            mMHPManager.p2pMacFilterremoveAllowedList(oldItem);
            addMacFilterAllowList(newItem, 0); 
            return true;
        }

        return false;
    }

    /**
     * Removes the address from the local map and from the driver's allow list. It returns false
     * only for null.
     */
    public boolean removeAllowedDevice(String item) throws RemoteException {

        if (item != null) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Remove allowed device >> item : " + item);
            mAllowedDeviceListManager.removeAtList(item);
            mMHPManager.p2pMacFilterremoveAllowedList(item);
            return true;
        }

        return false;
    }

    /**
     * Drops the device from the connected map and the driver's allow list without deauthenticating
     * it. If it is still associated, the next sync adds it back.
     */
    public boolean disconnectDevice(String item) throws RemoteException {
        if (item != null) {
            mConnectedDeviceListManager.removeAtList(item);
            mMHPManager.p2pMacFilterremoveAllowedList(item);
            return true;
        }
        
        return false;
    }

    public boolean set802Mode(int mode) throws RemoteException {
        MHPLog.w(TAG, "[DPKIM] set802Mode : " + mode);
        mMHPManager.p2pSetAllow11B(mode);
        return true;
    }

    public int get802Mode() {
        return mMHPManager.p2pGetAllow11B();
    }

    /**
     * Forwards the minutes to the battery enabler. The state-off handler uses this with 0.
     */
    public boolean setBatteryUsageTime(int minutes) throws RemoteException {
        mBatteryUsageEnabler.setUsageTime(minutes);
        return true;
    }

    public boolean setBroadcastChannel(int channel) throws RemoteException {
        mMHPManager.p2pSetSocialChannel(channel);
        return true;
    }

    public int getBroadcastChannel() {
        return mMHPManager.p2pGetSocialChannel();
    }

    public int setBroadcastSSID(int hide) throws RemoteException {
        return mMHPManager.p2pSetHideSSID(hide);
    }

    public int getBroadcastSSID() {
        return mMHPManager.p2pGetHideSSID();
    }

    public boolean setWPAKey(String key) throws RemoteException {
        mMHPManager.p2pSetWPAKey(key);
        return true;
    }

    public String getWPAKey() {
        return mMHPManager.p2pGetWPAKey();
    }

    public int getWEPKeyIndex() {
        return mMHPManager.p2pGetWEPIndex();
    }

    public boolean setWEPKeyIndex(int index) {
        mMHPManager.p2pSetWEPIndex(index);
        return true;
    }

    public String getWEPKey1() throws RemoteException {
        return mMHPManager.p2pGetWEPKey1();
    }

    public String getWEPKey2() throws RemoteException {
        return mMHPManager.p2pGetWEPKey2();
    }

    public String getWEPKey3() throws RemoteException {
        return mMHPManager.p2pGetWEPKey3();
    }

    public String getWEPKey4() throws RemoteException {
        return mMHPManager.p2pGetWEPKey4();
    }

    public boolean setWEPKey1(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey1(key);
        return true;
    }

    public boolean setWEPKey2(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey2(key);
        return true;
    }

    public boolean setWEPKey3(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey3(key);
        return true;
    }

    public boolean setWEPKey4(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey4(key);
        return true;
    }

    public boolean setAuthentication(int authMode) throws RemoteException {
        mMHPManager.p2pSetAuthentication(authMode);
        return true;
    }

    public boolean setEncryption(int encryptionMode) {
        mMHPManager.p2pSetEncryption(encryptionMode);
        return true;
    }

    public int getEncryption() {
        return mMHPManager.p2pGetEncryption();
    }

    public int getAuthentication() {
        return mMHPManager.p2pGetAuthentication();
    }

    public boolean setMacaddracl(int macaddracl) {
        mMHPManager.p2pMacaddracl(macaddracl);
        return true;
    }

    public boolean setMaxClients(int clients) {
        mMHPManager.p2pSetMaxClients(clients);
        return true;
    }

    public boolean setMaxAssoc(int clients) {
        mMHPManager.p2pSetMaxAssoc(clients);
        return true;
    }

    public int getMaxClients() {
        return mMHPManager.p2pGetMaxClients();
    }

    public String getMacFilterByIndex(int index) throws RemoteException {
        return mMHPManager.p2pGetMacFilterByIndex(index);
    }

    public int getMacFilterCount() throws RemoteException {
        return mMHPManager.p2pGetMacFilterCount();
    }

    public int getMacFilterMode() throws RemoteException {
        return mMHPManager.p2pGetMacFilterMode();
    }

    public boolean setMacFilterByIndex(int index, String addr)throws RemoteException{
    	mMHPManager.p2pSetMacFilterByIndex(index, addr);
    	return true;
    }
    
    public boolean setMacFilterCount(int count)throws RemoteException{
    	mMHPManager.p2pSetMacFilterCount(count);
    	return true;
    }
    
    public boolean addMacFilterAllowList(String address, int rule)
    throws RemoteException{
    	return mMHPManager.p2pAddMacFilterAllowList(address, rule);
    }
    
    public boolean addMacFilterDenyList(String address, int rule)
    throws RemoteException{
    	return mMHPManager.p2pAddMacFilterDenyList(address, rule);
    }

    public boolean setMacFilterMode(int filterMode) throws RemoteException {
        mMHPManager.p2pSetMacFilterMode(filterMode);
        return true;
    }

    /**
     * The manager's return code 0 maps to true, and any other value to false.
     */
    public boolean deAuthMac(String address) throws RemoteException {
        return mMHPManager.p2pDeAuthMac(address) == 0? true:false;
    }

    /**
     * Records the device as CONNECTED, replacing any earlier entry for that MAC, and broadcasts
     * the association count. It returns false whether or not both arguments were present.
     */
    public boolean connectFromRemoteDevice(String address, String info) throws RemoteException {
        if(address != null && info != null) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Add connected device >> item : " + address);
            mConnectedDeviceListManager.putList(address, info, NetworkDevice.CONNECTED);
            addConnectedNotification();
        }

        return false;
    }

    /**
     * The count in the broadcast comes from the manager's association list, not from the local
     * connected map.
     */
    private void addConnectedNotification() {
        Intent intent = new Intent("com.lge.mobilehotspot.action.MOBILEHOTSPOT_CONNECTED");
        intent.putExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT_CONNECTION_COUNT_NOTIFICATION",
                        mMHPManager.p2pGetAssocListCount());

        mContext.sendBroadcast(intent);
    }
    /**
     * Broadcasts the current value of the cached on/off flag.
     */
    private void addOnOffNotification() {
        Intent intent = new Intent("com.lge.mobilehotspot.action.MOBILEHOTSPOT_ONOFF");
        intent.putExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT",
                        mIsMobileHotspotOn);

        mContext.sendBroadcast(intent);
    }

    /**
     * The manager returns 1 on success; any other code becomes false. The other DHCP setters below
     * use the same mapping.
     */
    public boolean setDhcpStartIp(String startIp) throws RemoteException {
        return mMHPManager.p2pSetDHCPStartAddress(startIp) == 1? true:false;
    }

    public boolean setDhcpEndIp(String endIp) throws RemoteException {
        return mMHPManager.p2pSetDHCPEndAddress(endIp) == 1? true:false;
    }

    public boolean setDhcpGateway(String gateway) throws RemoteException {
        return mMHPManager.p2pSetDHCPGateway(gateway) == 1? true:false;
    }

    public boolean setDhcpMask(String mask) throws RemoteException {
        return mMHPManager.p2pSetDHCPMask(mask) == 1? true:false;
    }

    public boolean setDhcpDNS1(String dns) throws RemoteException {
        return mMHPManager.p2pSetDHCPDNS1(dns) == 1? true:false;
    }

    public boolean setDhcpDNS2(String dns) throws RemoteException {
        return mMHPManager.p2pSetDHCPDNS2(dns) == 1? true:false;
    }

    public String getDhcpStartIp() throws RemoteException {
    	return mMHPManager.p2pGetDHCPStartAddress();
    }

    public String getDhcpEndIp() throws RemoteException {
        return mMHPManager.p2pGetDHCPEndAddress();
    }

    public String getDhcpGateway() throws RemoteException {
        return mMHPManager.p2pGetDHCPGateway();
    }

    public String getDhcpMask() throws RemoteException {
        return mMHPManager.p2pGetDHCPMask();
    }

    public String getDhcpDNS1() throws RemoteException {
        return mMHPManager.p2pGetDHCPDNS1();
    }

    public String getDhcpDNS2() throws RemoteException {
        return mMHPManager.p2pGetDHCPDNS2();
    }
    
    public void setNetInterface(String iface) {
        mMHPManager.p2pSetNetInterface(iface);
    }

    public String getNetInterface() {
        return mMHPManager.p2pGetNetInterface();
    }

    public void setStaticIp(String staticip) throws RemoteException {
        mMHPManager.p2pSetStaticIP(staticip);
    }

    public void setStaticSubnet(String staticsubnet) throws RemoteException {
        mMHPManager.p2pSetStaticSubnet(staticsubnet);
    }

    public String getStaticIp() throws RemoteException {
        return mMHPManager.p2pGetStaticIP();
    }

    public String getStaticSubnet() throws RemoteException {
        return mMHPManager.p2pGetStaticSubnet();
    }
    
    public int getAssocListCount() throws RemoteException {
        return mMHPManager.p2pGetAssocListCount();
    }
    
    public String getAssocIPAddress(String mac) throws RemoteException {
    	return mMHPManager.p2pGetAssocIPAddress(mac);
    }
    
    public String[] getAssocIpHostname(String mac) throws RemoteException {
        return mMHPManager.p2pGetAssocIpHostname(mac);
    }
    
    public String[] getAllAssocMac() {
        return mMHPManager.p2pGetAllAssocMac();
    }
    
    public String[] getAllAssocDevicename() {
        return mMHPManager.p2pGetAllAssocDevicename();
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the receiver only when the object is finalized.
        mContext.unregisterReceiver(mReceiver);
        super.finalize();
    }

    //IP filter for wlan interface
    public void initIpTable()
    {
        iptables.initIptables();	    
    }

    public void clearPortFilterRule()
    {
        mMHPManager.clearPortFilterRule();
    }
    
    /**
     * Protocol 1 means udp and any other value means tcp. The rule text repeats the type, then the
     * range; for example, 1, 1000, 2000 gives "udp udp 1000 2000", which is passed with the enable
     * value.
     */
    public boolean setPortFiltering(int minport, int maxport, int protocol, int enable) throws RemoteException
    {
        String type;
        if (1 == protocol) {
            type = "udp";
        } else {
            type = "tcp";
        }
        String rule_s = type+" "+type+" "+minport+" "+maxport;

        mMHPManager.setPortFilterRule(rule_s, enable);

        MHPLog.w(TAG, "[antonio] Port Filter Rule : " +rule_s);	
        return true;
    }

    //Port Forwarding
    public void clearPortForwardingrRule() {
        mMHPManager.clearPortForwardRule();
        return;
    }

    /**
     * Needs a known upstream interface and returns false without one. The same check guards
     * disableNatMasquerade, setForward and setMssChange.
     */
    public boolean setMasquerade() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Can't get network iface!!");
            return false;
        }
        mMHPManager.p2pNatMasqurade(getNetworkIface());

        return true;
    }

    public boolean disableNatMasquerade() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Can't get network iface!!");
            return false;
        }
        mMHPManager.p2pDisableNatMasquerade(getNetworkIface());

	return true;   
    }

    public boolean setForward() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Can't get network iface!!");
            return false;
        }
        mMHPManager.setNatForward(getNetworkIface());

        return true;
    }

    public boolean setMssChange() {  
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Can't get network iface!!");
            return false;
        }
        mMHPManager.setMssSize(getNetworkIface());  	  	

        return true;
    }

    /**
     * Protocol 1 means udp and anything else tcp. Unlike the NAT methods, it does not check for a
     * known interface and passes mIFace as it is, then returns true.
     */
    public boolean setPortforwarding(int protocol, String ip, int port) throws RemoteException
    {
        mMHPManager.setPortForwardRule((1 == protocol) ? "udp" : "tcp", getNetworkIface(), ip, port);
        MHPLog.w(TAG, "[antonio] Port Filter Rule >>  %d %s "+ port + ip);
        return true;
    }

    /**
     * Returns the interface cached from data-state broadcasts, never querying the manager. Each
     * NAT-style method calls it twice.
     */
    private String getNetworkIface() {
        MHPLog.w(TAG, "[MHS_NEZZIMOM] Available network interface : " + mIFace);

        return mIFace;
    }

    /********************************************************************************************
     * PRIVATE Functions
     ********************************************************************************************/

    // Sync all connect devices(conncted device's status is always insert "connected" status)
    private void syncAllConectedDevices() {
        MHPLog.d(TAG,"syncAllConectedDevices ");
        String[] mac;
        String[] dname;
        mConnectedDeviceListManager.clear();

        mac = mMHPManager.p2pGetAllAssocMac();
	dname = mMHPManager.p2pGetAllAssocDevicename();

	if (mac == null)
            return;
	if (dname == null)
            return;


	    MHPLog.e(TAG, "[MHS_NEZZIMOM] Assoc list[mac] : " + mac.toString());
	    MHPLog.e(TAG, "[MHS_NEZZIMOM] Assoc list[dname] : " + dname.toString());
        // The association count is re-read from the manager on every loop test.
        for (int count = 0; count < mMHPManager.p2pGetAssocListCount() && count < mac.length && count < dname.length; count++) {
            mConnectedDeviceListManager.putList(mac[count], dname[count], NetworkDevice.CONNECTED);
        }
    }

    /*
     * Allowed list(only allow list is stored) and Denied List share this fuction.
     */
    private boolean syncMacFilter(String[] list, int mode) {
        int count = 0;
        int filtercount = 0;
        String info = null;
        boolean result = false;

        filtercount = list.length;
        try {
            result = setMacFilterCount(filtercount);
            MHPLog.w(TAG, "[MHS_NEZZIMOM] setMacFilterCount Result : " + result); 
        } catch (RemoteException e) {
            e.printStackTrace();
        }


        MHPLog.w(TAG, "[MHS_NEZZIMOM] Mac Filtered Device Count : " + filtercount); 

        // set each filtered address by index once the count was accepted
        if (result) {
            for (count = 0; count < filtercount; count++) {
                try {
                    result = setMacFilterByIndex(count, list[count]);
                    MHPLog.w(TAG, "[MHS_NEZZIMOM] setMacFilterByIndex Result : " + result 
                                       + " : Index ==> " + count + " Mac addr ==> " + list[count]);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        if (result) {
            try {
                result = setMacFilterMode(mode);
                MHPLog.w(TAG, "[MHS_NEZZIMOM] setMacFilterMode Result : " + result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        int filterMac = 0;

        try {
            // The read-back is for logging only and never changes the result.
            filterMac = getMacFilterCount();
            MHPLog.w(TAG, "[MHS_NEZZIMOM] MAC count : " + filterMac);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        for(count=0; count<filterMac; count++) {
            try {
                info = getMacFilterByIndex(count);
                MHPLog.w(TAG, "[MHS_NEZZIMOM] MAC List : " + info);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Takes a snapshot of mIFace and stops if it is null. Otherwise it pushes the name to the
     * manager and reapplies masquerade and MSS. Exceptions from those two calls are swallowed.
     */
    class MobileHotspotNetworkInterfaceThread extends Thread {
        public void run() {
            String newIface = mIFace;
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Stored iface iface : " + newIface);

            if(newIface == null) {
                MHPLog.w(TAG, "[MHS_NEZZIMOM] Not yet assign network interface (iface : " + newIface+")");
                return;
            }

            if(newIface.length() > 1 && mIFace == null) {
                MHPLog.w(TAG, "[MHS_NEZZIMOM] Initial set network interface (iface : "+newIface+")");
            } 

            if(!newIface.equals(mIFace)) {
                MHPLog.w(TAG, "[MHS_NEZZIMOM] Change network interface (old iface : "+mIFace+", new iface : "+newIface+")");
            }

            MHPLog.w(TAG, "[MHS_NEZZIMOM] p2pSetNetDynamicInterface (iface : "+newIface+")");

            mMHPManager.p2pSetNetDynamicInterface(newIface);
            try {
                setMasquerade();
                setMssChange();
            }
            catch(Exception e) { }
        }
    }

    /**
     * The usb argument is accepted and ignored; run only calls createSoftAP. enable() has already
     * opened the soft AP before starting this thread.
     */
    class MobileHotspotEnableThread extends Thread {

        public MobileHotspotEnableThread(boolean usb){
        }
        public void run() {

            mMHPManager.createSoftAP();

        }
    }

    class MobileHotspotDisableThread	extends Thread {
        public MobileHotspotDisableThread(boolean usb) {
        }
        /**
         * IP forwarding is stopped and TURNING_OFF is reported before the soft AP is destroyed. A
         * return code of 0 from destroySoftAP counts as success. The on flag changes only on the
         * later state broadcast.
         */
        public void run() {
            mMHPManager.p2pIpForwardingEnableStop();
            mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_TURNING_OFF);

            if (mMHPManager.destroySoftAP() == 0) {
                MHPLog.e(TAG,"[wo0gi-dbg] destroySoftAP success\n");
            } else {
                MHPLog.e(TAG,"[wo0gi-dbg] destroySoftAP failed\n");
            }
        }
    }

    /**
     * Stops the DHCP daemon through the manager; the usb argument is ignored.
     */
    class DhcpDisableThread	extends Thread {
        public DhcpDisableThread(boolean usb)	{
        }
        public void run() {
            mMHPManager.p2pDhcpdStop();
        }
    }

    /**
     * Starts the DHCP daemon through the manager; the usb argument is ignored.
     */
    class DhcpEnableThread	extends Thread {
        public DhcpEnableThread(boolean usb)	{
        }
        public void run() {
            mMHPManager.p2pDhcpdStart();
        }
    }

    /**
     * dhcpDisable and dhcpEnable each start their own thread. The 100 ms sleep therefore only
     * spaces out the two thread starts; it does not wait for the stop to finish.
     */
    class DhcpRestartThread	extends Thread {
        public void run() {
            try {
                dhcpDisable(true);
                try {
                    Thread.sleep(100);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
                dhcpEnable(true);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /********************************************************************************************
    * DeviceListManager Object
    ********************************************************************************************/

    class DeviceListManager {
        /**
         * Maps each MAC to a one-entry map from its NetworkDevice to a state code. Putting the
         * same MAC again replaces the whole entry.
         */
        private final HashMap<String, HashMap<NetworkDevice, Integer>> mList;

        DeviceListManager() {
            mList = new HashMap<String, HashMap<NetworkDevice, Integer>>();
        }

        private void putList(String macAddress, String deviceName, int state) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Added Deive Mac ADDR : " + macAddress);
            // Every device added through this overload gets the same fixed IP text.
            putList(macAddress, deviceName, "000.000.000.000", state);
        }

        private void putList(String macAddress, String deviceName, String iPAddress, int state) {
            NetworkDevice item = new NetworkDevice(macAddress, deviceName, iPAddress);
            HashMap<NetworkDevice, Integer> device = new HashMap<NetworkDevice, Integer>();

            device.put(item, state);
            mList.put(macAddress, device);
        }

        private void updateList(String oldItem, String newItem, String deviceName, int state) {
            MHPLog.w(TAG, "[MHS_NEZZIMOM] Updated Mac addr of Device from " + oldItem + " to " + newItem);
            updateList(oldItem, newItem, deviceName, "000.000.000.000", state);
        }

        /**
         * Removes the old key, then puts the new one. When newItem equals oldItem, the entry is
         * simply rebuilt with the new name and state.
         */
        private void updateList(String oldItem, String newItem, String deviceName, String iPAddress, int state) {
            mList.remove(oldItem);
            putList(newItem, deviceName, iPAddress, state);
        }

        private HashMap<NetworkDevice, Integer> getListItem(String item) {
            return mList.get(item);
        }

        private void removeAtList(String item) {
            mList.remove(item);
        }

        private void clear() {
            mList.clear();
        }

        /**
         * Returns the live map, not a copy, so callers iterate the same object that clear and
         * putList change.
         */
        private HashMap<String, HashMap<NetworkDevice, Integer>> getList() {
            return mList;
        }

        private int getSize() {
            return mList.size();
        }
    }

    public int loadDriverService() {
        // Loads the driver with the country code stored in settings, which is 0 when unset.
        return mMHPManager.loadP2PDriver(getDefaultCountryCode()); 
    }

    public int unloadDriverService() {
        return mMHPManager.unloadP2PDriver();
    }
    
    public int initHSLService() {
        // The same openSoftAP call that enable() makes before starting its thread.
        return mMHPManager.openSoftAP();
    } 
  
    public int createSoftAPService() {
        return mMHPManager.createSoftAP();
    }  

    public int destroySoftAPService() {
        return mMHPManager.destroySoftAP();
    }

    public int setSSIDService(String args) {
         return mMHPManager.p2pSetSSID(args);
    }

    public String getSSIDService() {
         return mMHPManager.p2pGetSSID();
    }

    public int setStartIPSample(String start) throws RemoteException {
        // The Sample methods call the manager's dhcpd-level setters and getters. These are
        // separate calls from the p2pSetDHCP variants used by setDhcpStartIp and its siblings.
        return mMHPManager.p2pDhcpdSetStartIP(start);
    }

    public String getStartIPSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetStartIP();
    }

    public int setEndIPSample(String end) throws RemoteException {
        return mMHPManager.p2pDhcpdSetEndIP(end);
    }

    public String getEndIPSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetEndIP();
    }

    public int setSubnetMaskSample(String subnetMask) throws RemoteException {
        return mMHPManager.p2pDhcpdSetSubnetMask(subnetMask);
    }

    public String getSubnetMaskSample() throws RemoteException {
         return mMHPManager.p2pDhcpdGetSubnetMask();
    }

    public int setGatewaySample(String gateway) throws RemoteException {
        return mMHPManager.p2pDhcpdSetGateway(gateway);
    }

    public String getGatewaySample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetGateway();
    }

    public int setDNS1Sample(String dns1) throws RemoteException {
        return mMHPManager.p2pDhcpdSetDNS1(dns1);
    }

    public String getDNS1Sample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetDNS1();
    }

    public int setDNS2Sample(String dns2) throws RemoteException {
        return mMHPManager.p2pDhcpdSetDNS2(dns2);
    }

    public String getDNS2Sample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetDNS2();
    }

    public boolean setIsolationEnabled(boolean enabled){
    	return mMHPManager.setIsolationEnabled(enabled);    
    }   
    
    public boolean setSoftapIsolation(boolean isolationMode) throws RemoteException {
         return mMHPManager.p2pSetSoftapIsolation(isolationMode);
    }

    public boolean getSoftapIsolation() throws RemoteException {
        return mMHPManager.p2pGetSoftapIsolation();
    }

    public void setDefaultCountryCode(int code){
        // Stored in system settings and read back by getDefaultCountryCode when the driver is
        // loaded.
        Settings.System.putInt(mContext.getContentResolver(),SETTINGS_MHP_COUNTRY, code);
        return;
    }
    public int getDefaultCountryCode(){
        int code = 0;
        // Falls back to 0 when the setting has never been written.
        code = Settings.System.getInt(mContext.getContentResolver(),SETTINGS_MHP_COUNTRY,0);
        return code;
    }

    public void setFrequency(int freq) {
         mMHPManager.p2pSetFrequency(freq);
    }

    public int getFrequency() {
        return mMHPManager.p2pGetFrequency();
    }

    public int setTxPower(int txPower){
        return mMHPManager.p2pSetTxPower(txPower);
    }

    private void addNetworkDeviceProperties(String macAddress, String[] properties) {
    }

    private String[] getNetworkDeviceProperties(String macAddress) {
        return null;
    }

    public int getDataUsageTime() throws RemoteException {
        return 0;
    }

    public String getIPAddress() throws RemoteException {
        return null;
    }

    public String getMacAddress() throws RemoteException {
        return null;
    }

    public String[] getPortFilteringList() throws RemoteException {
        return null;
    }

    public String[] getPortforwardingList() throws RemoteException {
        return null;
    }

    public boolean isDhcpEnabled() throws RemoteException {
        return false;
    }

    public boolean setAllowAll(boolean allowAll) throws RemoteException {
        return false;
    }
}
