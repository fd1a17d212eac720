/*
 * Exposes hotspot (soft access point) control as a binder stub, and most calls are handed straight
 * to a WifiHostapdApi instance. A broadcast receiver turns AP state and tethering intents into
 * work. AP enable and disable are posted as messages to a handler on a private HandlerThread,
 * which sends matching intents to all users. The hostapd monitor is built with that same handler.
 * The service keeps mStations, a list of associated clients rebuilt by updateApClientList from the
 * native station list merged with lines of the DHCP lease file. A FileObserver on the lease
 * directory triggers the same rebuild when the lease file changes. Both the monitor and the
 * observer run only between the start and stop calls made in enableSoftAp and setNstartMonitoring.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Slog;

import com.lge.wifi.config.LgeWifiConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WifiSapService extends IWifiSapManager.Stub {
    
    private static final String TAG = "WifiSapService";
    /**
     * Compile-time constant set to true, so every log call it guards does run.
     */
    private static final boolean LOCAL_LOGD = true;

    /**
     * Assigned only when the worker thread returns a looper; otherwise it stays null.
     */
    private WifiSapHandler mWifiSapHandler;
    private final Context mContext;
    private final WifiManager mWifiManager;
    private WifiHostapdMonitor mWifiHostapdMonitor;
    private WifiHostapdApi mWifiHostapdApi;
    /**
     * Last AP state taken from WIFI_AP_STATE_CHANGED_ACTION, defaulting to DISABLED. The
     * disassociation handler reads it to skip the client-list rebuild while the AP is disabling.
     */
    private int mWifiApState = WifiManager.WIFI_AP_STATE_DISABLED;
    private TelephonyManager mTelephonyManager;
    private final DhcpInfoFileObserver mDhcpInfoFileObserver; 
    
    /**
     * Watches one directory for MODIFY events and reacts only when the event names the configured
     * file. A single directory watch is enough to catch rewrites of that file.
     */
    private class DhcpInfoFileObserver extends FileObserver {
        private String mDhcpInfoFilePath;
        private String mDhcpInfoFileName;

        public DhcpInfoFileObserver(String path, String name) {
            // The watch is on the directory path, so onEvent receives the changed file's name
            // relative to it. That is why the name, not a full path, is kept for comparison.
            super(path, FileObserver.MODIFY);

            mDhcpInfoFilePath = path;
            mDhcpInfoFileName = name;
            if(LOCAL_LOGD) Slog.v(TAG, "DhcpInfoFileObserver [" + mDhcpInfoFilePath + "]");
        }
        
        @Override
        public void onEvent(int event, String path) {
            // A null path means the event is about the watched directory itself rather than a file
            // in it, so it is logged and dropped.
            if (path == null) {
                Log.d(TAG, "DhcpInfoFileObserver onEvent(" + event + ", null)");
                return;
            }
            if ((event & FileObserver.MODIFY) != 0) {
                if(LOCAL_LOGD) Slog.v(TAG, "DhcpInfoFileObserver [" + mDhcpInfoFilePath + path + " is modified]");
               
                // Other files in the same directory also raise MODIFY events and are ignored here.
                if (path.equals(mDhcpInfoFileName)) {
                    Log.d(TAG, "DhcpInfoFile is changed");
                    // The client list is rebuilt only under these feature flags, but the
                    // DHCP-changed broadcast below is sent either way. This runs on the
                    // FileObserver's own event thread, so it relies on updateApClientList being
                    // synchronized.
                    if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI())
                        updateApClientList();
                    
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                }
            }
        }
    
        public void startMonitoring() {
            Log.d(TAG, "DhcpInfoFileObserver startMonitoring()");
            startWatching();
        }
    
        public void stopMonitoring() {
            Log.d(TAG, "DhcpInfoFileObserver stopMonitoring()");
            stopWatching();
        }
    }

    /**
     * Sets up collaborators in dependency order: system services, the hostapd API, the worker
     * thread and its handler, the monitor that needs the handler, the lease observer, and the
     * receiver whose callbacks use all of them. mStations is assigned last.
     */
    public WifiSapService(Context context) {
        
        mContext = context;
        IntentFilter filter = new IntentFilter();
        
        filter.addAction(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(ConnectivityManager.ACTION_TETHER_STATE_CHANGED);
        
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        mWifiHostapdApi = new WifiHostapdApi(context);

        /* Start a wifi handler event thread */
        HandlerThread wifiSapThread = new HandlerThread("WifiSapService");
        // The thread must be started before getLooper, which blocks until the looper exists and
        // returns null only if the thread is not alive.
        wifiSapThread.start();
        
        Looper looper = wifiSapThread.getLooper();
        if(looper != null) {
            // All messages to this handler are processed one at a time on the WifiSapService
            // thread, never on the caller's thread.
            mWifiSapHandler = new WifiSapHandler(wifiSapThread.getLooper());
            mWifiHostapdMonitor = new WifiHostapdMonitor(mWifiSapHandler);
        }
        
        // Watches the data directory's misc/dhcp folder for changes to the lease file.
        // readDHCPInfo opens the same file by absolute path. The trailing slash makes the log in
        // onEvent print a full path when the name is appended.
        mDhcpInfoFileObserver = new DhcpInfoFileObserver(
                Environment.getDataDirectory() + "/misc/dhcp/", "dnsmasq.leases");

        // Registered without a handler, so onReceive runs on the context's main thread and passes
        // slow work to mWifiSapHandler by message.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    if (LOCAL_LOGD) Slog.v(TAG, "WifiSapService [ACTION_BOOT_COMPLETED]");
                    // Only for one operator and country code pair, the hostapd API syncs its
                    // stored configuration values once boot has completed.
                    if (LgeWifiConfig.getOperator().equals("VZW")
                            && (LgeWifiConfig.getCountry().equals("US"))) {
                        mWifiHostapdApi.SyncConfigVaules();
                    }
                } else if (action.equals(android.net.wifi.WifiManager.WIFI_AP_STATE_CHANGED_ACTION)) {
                    Log.d(TAG, "BroadcastReceiver : WIFI_AP_STATE_CHANGED_ACTION");
                    // A missing extra counts as DISABLED. Only ENABLED and DISABLED are forwarded
                    // as messages; other states just update mWifiApState.
                    mWifiApState = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_DISABLED);
                    
                    if(mWifiApState == WifiManager.WIFI_AP_STATE_ENABLED) {
                        Message m = mWifiSapHandler.obtainMessage(WifiSapTypes.MESSAGE_AP_ENABLED);
                        m.sendToTarget();
                    } else if (mWifiApState == WifiManager.WIFI_AP_STATE_DISABLED) {
                        Message m = mWifiSapHandler.obtainMessage(WifiSapTypes.MESSAGE_AP_DISABLED);
                        m.sendToTarget();
                    }
                } else if (action.equals(ConnectivityManager.ACTION_TETHER_STATE_CHANGED)) {
                    // When the system property wifi.lge.mhp is true, tether changes are ignored
                    // entirely.
                    boolean getmhpflag = SystemProperties.getBoolean("wifi.lge.mhp", false);
                    if(!getmhpflag){
                        intent.getStringArrayListExtra(ConnectivityManager.EXTRA_AVAILABLE_TETHER);
                        intent.getStringArrayListExtra(ConnectivityManager.EXTRA_ACTIVE_TETHER);
                        intent.getStringArrayListExtra(ConnectivityManager.EXTRA_ERRORED_TETHER);
                        // Asks WifiManager for the live AP state instead of using mWifiApState. A
                        // tether change that arrives while the AP is disabling or disabled clears
                        // the MAC deny list.
                        if (mWifiManager != null && (WifiManager.WIFI_AP_STATE_DISABLING == mWifiManager.getWifiApState() ||
                                WifiManager.WIFI_AP_STATE_DISABLED == mWifiManager.getWifiApState())) {
                            removeMacFilterDenyList();
                         }
                  }
                  } else {
                    Log.d(TAG, "BroadcastReceiver : unknown Intent [" + action + "]");
                }
            }    
        }, filter);

        mStations = new ArrayList<ScanResult>();
    }

    /**
     * Runs on the service's HandlerThread and implements WifiSapTypes so the message constants can
     * be used unqualified. A what value not listed in the switch is ignored, because there is no
     * default case.
     */
    private class WifiSapHandler extends Handler implements WifiSapTypes {
        public WifiSapHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MESSAGE_AP_ENABLED: {
                    Slog.v(TAG, "handleMessage [MESSAGE_AP_ENABLED]"); 
                    // For two operator codes, bringing the AP up also switches mobile data on if
                    // it is off. A failure there is caught and logged, so the ENABLED broadcast is
                    // still sent.
                    if(((LgeWifiConfig.getOperator().equals("CMCC"))
                         || (LgeWifiConfig.getOperator().equals("CMO")))
                        && (mTelephonyManager != null))  {
                        if (mTelephonyManager.getDataEnabled() == false) {
                            Slog.v(TAG, "Enable Mobile Data");
                            try {
                                mTelephonyManager.setDataEnabled(true);
                            } catch (Exception e) {
                                Slog.i(TAG, "Enable Mobile Data Exception");
                            }
                        }
                    }
                    Intent intent = new Intent("com.lge.wifi.sap.ENABLED");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }    
                case MESSAGE_AP_DISABLED: {
                    Slog.v(TAG, "handleMessage [MESSAGE_AP_DISABLED]"); 
                    Intent intent = new Intent("com.lge.wifi.sap.DISABLED");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);

                    // The cached client list is emptied on disable when the common hotspot API is
                    // used, or when the operator or list-support check passes together with a US
                    // country code.
                    if (LgeWifiConfig.useCommonHotspotAPI()) {
                        Slog.v(TAG, "[LG Common UI] mStations.clear()");
                        mStations.clear();
                    }
                    if (LgeWifiConfig.getOperator().equals("VZW") || LgeWifiConfig.doesSupportHotspotList()) {
                        if(LgeWifiConfig.getCountry().equals("US")) {
                            mStations.clear();
                        }
                    }
                    break;
                }
                case MESSAGE_STA_ASSOCIATED : {
                    Slog.v(TAG, "handleMessage [MESSAGE_STA_ASSOCIATED]"); 

                    // The list is rebuilt before the broadcast so that receivers querying
                    // getAllAssocMacList on ASSOC already see the new station.
                    if(LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
                        if (LgeWifiConfig.useCommonHotspotAPI())
                            Slog.v(TAG, "[LG Common UI] handleMessage [MESSAGE_STA_ASSOCIATED]");
                        updateApClientList();
                        Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC");
                        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    }
                    break;
                }
                case MESSAGE_STA_DISASSOCIATED: {
                    Slog.v(TAG, "handleMessage [MESSAGE_STA_DISASSOCIATED]"); 

                    if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
                        // While the AP is disabling, the list is left unchanged, but the DISASSOC
                        // broadcast is still sent.
                        if (mWifiApState != WifiManager.WIFI_AP_STATE_DISABLING) {
                            updateApClientList();
                        }
                        Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC");
                        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    }
                    break;
                }

                case MESSAGE_SAP_STA_MAX_REACHED:
                {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_STA_MAX_REACHED]"); 
                    // Handled only when hotspot-list support is on. Unlike association, the
                    // common-API flag alone does not trigger it.
                    if(LgeWifiConfig.doesSupportHotspotList()) {
                        updateApClientList();
                        Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED");
                        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    }
                    break;
                }
                
                case MESSAGE_SAP_HOSTAPD_CONNECTED :
                {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_CONNECTED]");
                  // For two operator codes in the US, a transmit power is chosen from the charging
                  // state and channel and applied when hostapd connects. The CONNECTED broadcast
                  // below goes out for every operator.
                  if(((LgeWifiConfig.getOperator().equals("TMO"))
                          || (LgeWifiConfig.getOperator().equals("MPCS")))
                          &&(LgeWifiConfig.getCountry().equals("US"))) { 
                          // A channel setting of 0, which is also the default when the setting is
                          // unset, is passed unchanged to getTxPowerValue.
                          int channel = Settings.System.getInt(mContext.getContentResolver(),
                                  "wifi_ap_broadcast_channel", 0);
                          int powerMode = 0;   
                          IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                          // registerReceiver with a null receiver registers nothing and just
                          // returns the last sticky battery intent.
                          Intent batteryStatus = mContext.registerReceiver(null, ifilter);
                          // -1 when the status extra is absent; it matches neither charging state
                          // and so takes the non-charging branch.
                          int charging = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                          Log.d(TAG, "[txPowerMode] Charging : " + BatteryManager.BATTERY_STATUS_CHARGING + " FULL : " + BatteryManager.BATTERY_STATUS_FULL);
                          Log.d(TAG, "[txPowerMode] Current State : " + charging);
                          // Example: charging or full with no stored setting gives powerMode 1
                          // from the USB default. On battery with no stored setting it gives 0.
                          if(charging == BatteryManager.BATTERY_STATUS_CHARGING  || 
                                  charging == BatteryManager.BATTERY_STATUS_FULL) { 
                              Log.d(TAG, "[txPowerMode]Charging : " + BatteryManager.BATTERY_STATUS_CHARGING + " FULL : " + BatteryManager.BATTERY_STATUS_FULL);  
                              powerMode = Settings.System.getInt(mContext.getContentResolver(),
                                      "wifi_ap_power_mode_high_with_usb", 1);
                          } else { 
                              Log.d(TAG, "[txPowerMode] Current State : " + charging);    
                              powerMode = Settings.System.getInt(mContext.getContentResolver(),
                                      "wifi_ap_power_mode_high", 0);
                          }   
                          Log.d(TAG, "[txPowerMode] : " + powerMode);
                          // The mode and channel are mapped to a concrete power value by
                          // LgeWifiConfig, then passed to the hostapd API through setTxPower.
                          int txPower = LgeWifiConfig.getTxPowerValue(powerMode, channel);
                          setTxPower(txPower);
                      }
                        Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED");
                        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    
                    break;
                }
                case MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE : {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE]");
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_PBC_ACTIVE");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }
                
                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE : {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE]");
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_DISABLE");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }
            
                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT : {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT]");
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_TIMEOUT");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }

                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS : {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS]");
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_SUCCESS");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }

                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL : {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL]");
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_FAIL");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }

                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS : {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS]");
                    // The action string ends in a single S after SUCCE; receivers must register
                    // for exactly this text.
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_REG_SUCCES");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }
                case MESSAGE_SAP_DRIVER_HUNG_EVENT : {
                    Slog.v(TAG, "handleMessage [MESSAGE_SAP_DRIVER_HUNG_EVENT]"); 
                    Intent intent = new Intent("com.lge.wifi.sap.WIFI_SAP_DRIVER_HUNG_EVENT");
                    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
                    break;
                }
            }
        }
    }
 
    /**
     * Starts or stops both the hostapd monitor and the lease observer before touching the AP, so
     * events from a newly enabled AP are not missed.
     */
    @Override
    public boolean enableSoftAp(boolean enabled) {
        if(true == enabled) {
            if(LOCAL_LOGD) Log.d(TAG, "enableSoftAp startMonitoring");
            mWifiHostapdMonitor.startMonitoring();
            mDhcpInfoFileObserver.startMonitoring();
        } else {
            if(LOCAL_LOGD) Log.d(TAG, "enableSoftAp stopMonitoring");
            mWifiHostapdMonitor.stopMonitoring();
            mDhcpInfoFileObserver.stopMonitoring();
        }

        // If enabling while GetSoftApStatus reports the AP already running, the result of
        // SetCommit is returned and EnableSoftAp is not called.
        if((true == enabled) && (true == getSoftApStatus())) {
            return mWifiHostapdApi.SetCommit();
        }
        
        // On disable, monitoring is stopped again after the API call, so the call order on both
        // objects is stop, EnableSoftAp(false), stop.
        boolean res = mWifiHostapdApi.EnableSoftAp(enabled);
        if(!enabled) {
            mWifiHostapdMonitor.stopMonitoring();
            mDhcpInfoFileObserver.stopMonitoring();
        }
        return res;
    }


    @Override
    public boolean enableSoftApWifiCfg(boolean enabled, WifiConfiguration wifiConfig, String eapCfg, String WsapCfg) {
        
        boolean result = false;

        if(true == enabled) {
            if((wifiConfig != null) && (true != setSoftApWifiCfg(wifiConfig, -1, -1, false))) {
                return result;
            }
            result = enableSoftAp(true);
            if (true != result) {
                return result;
            }
        } else {
            result = enableSoftAp(false);
            if (true != result) {
                return result;
            }
        }
        result = true;
        return result;
    }

    private String findDhcpAttribute(String[] dhcpInfos, String targetMac) {
        // Sentinel returned when nothing matches. Split on spaces it gives one field, so the
        // caller's check for at least four fields rejects it.
        String searchResult = new String("void");
        try
        {
          Log.d(TAG, "[LGE_WLAN] findDhcpAttribute Mac=" + targetMac);
          for (String dhcpInfo : dhcpInfos) {
              Log.d(TAG, "[LGE_WLAN] findDhcpAttribute dhcpInfo" + dhcpInfo);
              // Plain substring match on the lower-cased MAC, so the first lease line containing
              // it anywhere is returned. The caller then checks that the MAC is really the second
              // field.
              if (dhcpInfo.indexOf(targetMac.toLowerCase()) > -1) {
                  return dhcpInfo;
              }
          }
        } catch (NullPointerException e) {
            // A null lease array or null MAC ends the search here and yields the "void" sentinel.
            Log.d(TAG, "[LGE_WLAN] findDhcpAttribute NullPointerException =  " + e);
        }
        
        return searchResult;
      }

    /**
     * Client records reuse ScanResult: BSSID holds the station MAC, capabilities holds its IP, and
     * wifiSsid holds the device name. The ATT and VZW getters return this list object itself, not
     * a copy.
     */
    private final List<ScanResult> mStations;
    @Override
    public String[] getAllAssocMacList()
    {
        // The array is sized from mStations.size() and filled in list order.
        String[] stations_array = new String[getAssoStaMacListCount()];

        int count = 0;
        for(ScanResult clientInfo : mStations)
        {
            stations_array[count] = clientInfo.BSSID;
            count++;
        }
        return stations_array;
    }
    
    @Override
    public List<ScanResult> getAllAssocMacListATT()
    {
        return mStations;
    }

    @Override
    public List<ScanResult> getAllAssocMacListVZW()
    {
        return mStations;
    }

    @Override
    public String getAssocIPAddress(String deviceMac)
    {
        String deviceIp = "";
        if (mStations == null)
            return deviceIp;
        
        for(ScanResult clientInfo : mStations)
        {
            // Exact, case-sensitive comparison against the MAC stored by updateApClientList. An
            // unmatched MAC returns "", and a matched client with no lease returns "Unknown".
            if (deviceMac != null && deviceMac.equals(clientInfo.BSSID))
            {
                deviceIp = clientInfo.capabilities;
                break;
            }
        }
        Log.d(TAG, "[SAPDEV] deviceIp : " + deviceIp);
        return (deviceIp != null) ? deviceIp : "";
    }

    @Override
    public int getAssoStaMacListCount() {
        return mStations.size();
    }

    @Override
    public int getAutoShutOffTime() {
        return mWifiHostapdApi.GetAutoShutOffTime();
    }

    @Override
    public int getChannel() {
        return mWifiHostapdApi.GetChannel();
    }

    @Override
    public String getCountryCode() {
        return mWifiHostapdApi.GetCountryCode();
    }

    @Override
    public boolean getHiddenSsid() {
        return mWifiHostapdApi.GetHiddenSsid();
    }

    @Override
    public String getMacFilterByIndex(int index) {
        return mWifiHostapdApi.GetMacFilterByIndex(index);
    }

    @Override
    public int getMacFilterCount() {
        return mWifiHostapdApi.GetMacFilterCount();
    }

    /**
     * The mode from the API is wrapped in its parcelable form for binder callers.
     */
    @Override
    public WifiSapMacFilterModeP getMacFilterMode() {
        return new WifiSapMacFilterModeP(mWifiHostapdApi.GetMacFilterMode());
    }

    @Override
    public int getMaxNumOfClients() {
        return mWifiHostapdApi.GetMaxNumOfClients();
    }

    @Override
    public WifiSapOperationModeP getOperationMode() {
        return new WifiSapOperationModeP(mWifiHostapdApi.GetOperationMode());
    }

    @Override
    public boolean getPrivacySeparator() {
        return mWifiHostapdApi.GetApIsolation();
    }

    @Override
    public WifiSapSecurityTypeP getSecurityType() {
        // Copies the internal auth, security and encryption modes into the parcelable
        // WifiSapSecurityTypeP; setSecurityType performs the reverse conversion.
        WifiSapSecurityType type = mWifiHostapdApi.GetSecurityType();
        return new WifiSapSecurityTypeP(type.getAuthMode(), type.getSecMode(), type.getEncMode());
    }

    @Override
    public boolean getSoftApStatus() {
        return mWifiHostapdApi.GetSoftApStatus();
    }

    @Override
    public String getSsid() {
        return mWifiHostapdApi.GetSsid();
    }

    @Override
    public String getWepKey1() {
        return mWifiHostapdApi.GetWepKey1();    
    }

    @Override
    public String getWepKey2() {
        return mWifiHostapdApi.GetWepKey2();
    }

    @Override
    public String getWepKey3() {
        return mWifiHostapdApi.GetWepKey3();
    }

    @Override
    public String getWepKey4() {
        return mWifiHostapdApi.GetWepKey4();
    }

    @Override
    public int getWepKeyIndex() {
        return mWifiHostapdApi.GetWepKeyIndex();
    }

    @Override
    public String getWpaKey() {
        return mWifiHostapdApi.GetWpaKey();
    }
    
    @Override
    public int MacFilterremoveAllowedList(String addr) {
        return mWifiHostapdApi.MacFilterremoveAllowedList(addr);    
    }
    
    @Override
    public int MacFilterremoveDeniedList(String addr) {
        return mWifiHostapdApi.MacFilterremoveDeniedList(addr);    
    }

    /**
     * Returns every line of the lease file, or null. Null covers both a read error and an empty
     * file, so callers cannot tell the two apart.
     */
    private String[] readDHCPInfo() {

        BufferedReader bf = null;
        FileReader fr = null;
        Log.d(TAG, "[LGE_WLAN]  readDHCPInfo");
        String[] strArray = null;
        try {
            ArrayList<String> list = new ArrayList<String>();
            fr= new FileReader("/data/misc/dhcp/dnsmasq.leases");
            bf = new BufferedReader(fr);
            String entry;
            while ((entry = bf.readLine()) != null) {
                Log.d(TAG, "[LGE_WLAN]  " + entry);
                list.add(entry);
            }

            // With zero lines strArray stays null rather than becoming an empty array.
            if (list.size() >= 1) {
                strArray = list.toArray(new String[list.size()]);
            }
        } catch (IOException e) {
            Log.d(TAG, "[LGE_WLAN] readDHCPInfo1 = " + e);
            return null;
        } catch (NullPointerException e) {
            Log.d(TAG, "[LGE_WLAN] readDHCPInfo2 = " + e);
            return null;
        } catch (Exception e) {
            Log.d(TAG, "[LGE_WLAN] readDHCPInfo3= " + e);
            return null;
        } finally {
            // Closing the BufferedReader also closes the FileReader under it, so the second close
            // has nothing left to release.
            try {
                if (bf != null)
                   bf.close();
                if (fr != null)
                    fr.close() ;
            } catch (Exception e) {
                Log.d(TAG, "[LGE_WLAN] readDHCPInfo close = " + e);
            }
        }
        return strArray;
    }
    
    @Override
    public int removeAlltheList() {
        return mWifiHostapdApi.removeAlltheList();    
    }
    
    @Override
    public int removeMacFilterAllowList() {
        return mWifiHostapdApi.removeMacFilterAllowList();    
    }

    @Override
    public boolean addMacFilterAllowList(String macAddr, int rule) {
        return mWifiHostapdApi.AddMacFilterAllowList(macAddr, rule);
    }

    @Override
    public boolean addMacFilterDenyList(String macAddr, int rule) {
        return mWifiHostapdApi.AddMacFilterDenyList(macAddr, rule);
    }      

    /**
     * Also called from the tether-state receiver when the AP is disabling or disabled.
     */
    public int removeMacFilterDenyList() {
        return mWifiHostapdApi.removeMacFilterDenyList();    
    }

    @Override
    public boolean setAutoShutOffTime(int time) {
        return mWifiHostapdApi.SetAutoShutOffTime(time);
    }

    @Override
    public boolean setChannel(int channelNo) {
        return mWifiHostapdApi.SetChannel(channelNo);
    }

    @Override
    public boolean setCountryCode(String cCode) {
        return mWifiHostapdApi.SetCountryCode(cCode);
    }

    @Override
    public boolean setDisassociateStation(String mac) {
        return mWifiHostapdApi.SetDisassociateStation(mac);
    }

    @Override
    public boolean setHiddenSsid(boolean hidden) {
        return mWifiHostapdApi.SetHiddenSsid(hidden);
    }
    
    @Override
    public boolean setMacaddracl(int acl) {
        // The ACL value is stored in the system setting mhs_mac_acl before it is applied, so the
        // setting is written even if the hostapd call fails.
        Settings.System.putInt(mContext.getContentResolver(), "mhs_mac_acl", acl);
        return mWifiHostapdApi.setMacaddracl(acl);
    }


    @Override
    public boolean setMacFilterByIndex(int index,
            String macAddress) {
        return mWifiHostapdApi.SetMacFilterByIndex(index, macAddress);
    }

    @Override
    public boolean setMacFilterCount(int count) {
        return mWifiHostapdApi.SetMacFilterCount(count);
    }
    
    @Override
    public boolean setMacFilterMode(WifiSapMacFilterModeP filterMode) {
        return mWifiHostapdApi.SetMacFilterMode(filterMode.getFilterMode());
    }

    @Override
    public boolean setMaxNumOfClients(int maxNum) {
        return mWifiHostapdApi.SetMaxNumOfClients(maxNum);
    }

    @Override
    public boolean setNstartMonitoring(boolean enabled, WifiConfiguration wifiConfig, int channel,
            int maxClients) {
        
        // Under these feature flags, the client list is emptied on both start and stop, so each
        // session begins with no cached clients.
        if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
            if(mStations != null){
                mStations.clear();
            }
        }
        if(true == enabled) {
            mWifiHostapdMonitor.startMonitoring();
            mDhcpInfoFileObserver.startMonitoring();
        } else {
            mWifiHostapdMonitor.stopMonitoring();
            mDhcpInfoFileObserver.stopMonitoring();
        } 

        // Returns true whatever the monitors do.
        return true;
    }

    @Override
    public boolean setOperationMode(WifiSapOperationModeP opMode) {
        return mWifiHostapdApi.SetOperationMode(opMode.getOpMode());
    }

    @Override
    public boolean setPrivacySeparator(boolean isolation) {
        return mWifiHostapdApi.SetApIsolation(isolation);
    }

    @Override
    public boolean setSecurityType(WifiSapSecurityTypeP secType) {
        return mWifiHostapdApi.SetSecurityType(new WifiSapSecurityType(secType.getAuthMode(),secType.getSecMode(), secType.getEncMode()));
    }

    /* Set SoftAP configuration */
    @Override
    public boolean setSoftApWifiCfg(WifiConfiguration wifiCfg, int channel, int maxClientNum, boolean bUpdate) {
        // A null config changes nothing and still returns true. With bUpdate true the SSID and
        // security type go through Update calls, whose results are ignored. With bUpdate false
        // they go through the setters, and any failure returns false, leaving the steps already
        // applied in place.
        if(null != wifiCfg) {

            /* SetSsid */
            if(true == bUpdate) {
                mWifiHostapdApi.UpdateSsid(wifiCfg.SSID);
            } else if(true != setSsid(wifiCfg.SSID)) {
                return false;
            }

            // Security type is chosen in this order: the WPA_PSK bit gives WPA_PSK with TKIP, else
            // the WPA2_PSK bit gives WPA2_PSK with CCMP, else WEP if wepKeys[0] is set, else open.
            // If both PSK bits are set, WPA_PSK wins.
            WifiSapSecurityTypeP secType = null;
            String wpaKey = null;

            /* Get Security Config */
            if(true == wifiCfg.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
                secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.WPA_PSK, WifiSapEncryptionMode.TKIP);
                wpaKey = wifiCfg.preSharedKey;
            } else if(true == wifiCfg.allowedKeyManagement.get(KeyMgmt.WPA2_PSK)) {
                secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.WPA2_PSK, WifiSapEncryptionMode.CCMP);
                wpaKey = wifiCfg.preSharedKey;
            } else {
                if(wifiCfg.wepKeys[0] == null) {
                    secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.NO_SECURITY, WifiSapEncryptionMode.NO_ENCRYPTION);
                } else {
                    secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.WEP, WifiSapEncryptionMode.NO_ENCRYPTION);
                }
            }

            /* Set Security Mode */
            if(true == bUpdate) {
                mWifiHostapdApi.UpdateSecurityType(new WifiSapSecurityType(secType.getAuthMode(), secType.getSecMode(), secType.getEncMode()));
            } else if(true != setSecurityType(secType)) {
                return false;
            }
            /* Set Wpa Key */
            if(wpaKey != null) {
                // A PSK key is written only in non-update mode; with bUpdate true it is not
                // written at all.
                if((true == bUpdate) || (true == setWpaKey(wpaKey))) {
                    /* Do Nothing */
                } else {
                    return false;
                }
            } else if(WifiSapSecurityMode.WEP == secType.getSecMode()) {
                // For WEP, the transmit index is set and the key at that index goes into the
                // matching slot: index 0 to key 1 through index 3 to key 4. Other slots are left
                // untouched and the results are ignored.
                setWepKeyIndex(wifiCfg.wepTxKeyIndex);
                if(wifiCfg.wepKeys[wifiCfg.wepTxKeyIndex] != null) {
                    if(wifiCfg.wepTxKeyIndex == 0){
                        setWepKey1(wifiCfg.wepKeys[wifiCfg.wepTxKeyIndex]);
                    } else if(wifiCfg.wepTxKeyIndex == 1){
                        setWepKey2(wifiCfg.wepKeys[wifiCfg.wepTxKeyIndex]);
                    } else if(wifiCfg.wepTxKeyIndex == 2){
                        setWepKey3(wifiCfg.wepKeys[wifiCfg.wepTxKeyIndex]);
                    } else if(wifiCfg.wepTxKeyIndex == 3){
                        setWepKey4(wifiCfg.wepKeys[wifiCfg.wepTxKeyIndex]);
                    }
                }
             }

            /* Set hidden ssid broadcast */            
            if( true ==  wifiCfg.hiddenSSID) 
                setHiddenSsid(true);
            else  
                setHiddenSsid(false);

            /* Set channel */
            if(-1 != channel) {
                // A channel of -1 leaves the current channel unchanged and 0 maps to channel 6.
                // For example, enableSoftApWifiCfg passes -1, so the channel is not touched.
                if(channel == 0) {
                    setChannel(6);
                } else {
                    setChannel(channel);
                }
            }
            
            /* Set max clients */
            if(-1 != maxClientNum) {
                // A client count of -1 leaves the limit unchanged and 0 maps to 5 clients.
                if(maxClientNum == 0) {
                    setMaxNumOfClients(5);
                } else {
                    setMaxNumOfClients(maxClientNum);
                }
            }
        }

        return true;
    }

    @Override
    public boolean setSsid(String ssid) {
        return mWifiHostapdApi.SetSsid(ssid);
    }

    @Override
    public boolean setWepKey1(String key) {
        return mWifiHostapdApi.SetWepKey1(key);
    }
    
    @Override
    public boolean setWepKey2(String key) {
        return mWifiHostapdApi.SetWepKey2(key);
    }
    
    @Override
    public boolean setWepKey3(String key) {
        return mWifiHostapdApi.SetWepKey3(key);
    }
    
    @Override
    public boolean setWepKey4(String key) {
        return mWifiHostapdApi.SetWepKey4(key);
    }
    
    @Override
    public boolean setWepKeyIndex(int index) {
        return mWifiHostapdApi.SetWepKeyIndex(index);
    }
    
    @Override
    public boolean setWpaKey(String key) {
        return mWifiHostapdApi.SetWpaKey(key);
    }

    /**
     * Blocks the calling thread for the given number of seconds. An interrupt ends the sleep early
     * and is only logged.
     */
    private static void nap(int secs) {
        try {
            Thread.sleep(secs*1000);
        } catch (InterruptedException e){
            Log.d(TAG, "nap error");
        }
    }
        
    /**
     * Synchronized on the service so rebuilds from the handler thread and the file-observer thread
     * do not interleave. It snapshots the old list, reads leases, queries the driver's station
     * list, then replaces mStations with one record per station. It returns false only when no
     * station list could be read.
     */
    public synchronized boolean updateApClientList() {
        String[] tmp;
        // Copy of the previous list, used to recover a device name when the new lease line has
        // none.
        List<ScanResult> tmpList = new ArrayList<ScanResult>(mStations);
        Log.d(TAG, "[LGE_WLAN] updateApClientList  ");
        // The PING reply is only logged.
        Log.d(TAG, "reply: " + WifiHostapdNative.doStringCommandNative("PING"));
        // A null result is tolerated: every station is then recorded with the default IP and no
        // name.
        String[] dhcpInfos = readDHCPInfo();
        if (dhcpInfos == null) {
            Log.d(TAG, "Read Failed to DHCP Info file");
        }
        Log.d(TAG, "[LGE_WLAN] getAllSta  ");
        String[] stationList = null;
        Log.d(TAG, "[LGE_WLAN] updateApClientList  ");
        // Waits one second before querying stations; this runs on the calling thread, which is the
        // handler thread for ASSOC events.
        nap(1);
        try {
            // A null reply from getAllSta raises NullPointerException here and leaves stationList
            // null.
            stationList = WifiHostapdNative.getAllSta().split("\\n");
        } catch (NullPointerException e){
            Log.d(TAG, "[LGE_WLAN] There is no client ");
        }

        // Cleared before the null check, so a failed station query leaves the list empty instead
        // of stale.
        mStations.clear();
        if (stationList == null) {
            return false;
        }

        Log.d(TAG, "[LGE_WLAN] getAllSta count = " + stationList.length);
        for(String station : stationList) {
            // Defaults kept when no lease matches: the IP becomes "Unknown". The name default is
            // never used, because wSSID stays null in that case.
            String devName = new String("Unknown host name"), deviceIp = new String("Unknown");
            WifiSsid wSSID = null;
            Log.d(TAG, "[LGE_WLAN] StationList =  " + station);
            if (dhcpInfos != null) {
                String searchResult = findDhcpAttribute(dhcpInfos, station);
                tmp = searchResult.split(" ");
                if (tmp.length >= 4) {
                    // Confirms the MAC is exactly the second field, rejecting lines where it only
                    // appeared elsewhere as a substring.
                    if (tmp[1].equals(station.toLowerCase())) {
                        Log.d(TAG, "[LGE_WLAN] Found dhcpinfo matched to Mac");
                        devName = tmp[3];
                        Log.d(TAG, "[LGE_WLAN] devName =  " + devName);
    
                        // A host name of "*" is replaced by the wifiSsid of a previous record with
                        // the same MAC. If several match, the last one wins; if none match, the
                        // name stays "*".
                        if (devName.equals("*")) {
                            for(int i = 0; i < tmpList.size(); i++ ) {
                                if (tmpList.get(i).BSSID.equals(station) && tmpList.get(i).wifiSsid != null)  {
                                    devName = tmpList.get(i).wifiSsid.toString();
                                    Log.d(TAG, "[LGE_WLAN] devName is changed to \"*\" so restore prev name");
                                }
                            }
                        }
    
                        deviceIp = tmp[2];
                        // The device name travels in the ScanResult's wifiSsid field, encoded as
                        // ASCII.
                        wSSID = WifiSsid.createFromAsciiEncoded(devName);
                    }
                }
            }

            // The MAC goes in the BSSID slot and the IP in the capabilities slot; the remaining
            // numeric fields are zero.
            ScanResult clientinfo = new ScanResult(wSSID, station, deviceIp, 0, 0, 0, 0, 0);
            mStations.add(clientinfo);
        }
        // Drops the snapshot's references once all names have been resolved.
        tmpList.clear();
        return true;
    }

    @Override
    public int setTxPower(int power) {
        return mWifiHostapdApi.setTxPower(power);    
    }

    /**
     * Each WPS call logs its name and passes its arguments to the hostapd API unchanged.
     */
    @Override
    public int setWpsPin(String pinNum, int expiretime) {
        Log.d(TAG, "WPS : setWpsPin expiretime is[" + expiretime + "]");
        return mWifiHostapdApi.setWpsPin(pinNum, expiretime);
    }

    @Override
    public int setWpsCancel() {
        Log.d(TAG, "WPS : setWpsCancel");
        return mWifiHostapdApi.setWpsCancel();
    }

    @Override
    public int setWpsPbc() {
        Log.d(TAG, "WPS : setWpsPbc");
        return mWifiHostapdApi.setWpsPbc();
    }

    @Override
    public int setWpsNfcPwToken(String pw, int freq, int dev_pw_id) {
        Log.d(TAG, "WPS : setWpsNfcPwToken");
        return mWifiHostapdApi.setWpsNfcPwToken(pw, freq, dev_pw_id);
    }

    @Override
    public String getWpsNfcConfTokenFromAP(int freq, int dev_pw_id) {
        Log.d(TAG, "WPS : getWpsNfcConfTokenFromAP");
        return mWifiHostapdApi.getWpsNfcConfTokenFromAP(freq, dev_pw_id);
    }

    @Override
    public String getWpsNfcHandoverSelect(int freq) {
        Log.d(TAG, "WPS : getWpsNfcHandoverSelect");
        return mWifiHostapdApi.getWpsNfcHandoverSelect(freq);
    }

    @Override
    public int setWpsNfcReportHandover(String req, String sel) {
        Log.d(TAG, "WPS : setWpsNfcReportHandover");
        return mWifiHostapdApi.setWpsNfcReportHandover(req, sel);
    }
}
