package com.kt.wifiapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class OEMExtension {
    private static final String TAG = "WifiKTAPI";

    private static OEMExtension mWifiLgeKTOEMExt;

    //Feature values
    public static final int FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION = 0x0001;
    public static final int FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY = 0x0002;
    public static final int FEATURE_KT_WIFIAPI_OEM_ERROR_NOTIFICATON = 0x0004;
    public static final int FEATURE_KT_WIFIAPI_OEM_EAP_NOTIFICATON = 0x0008;
    public static final int FEATURE_KT_WIFIAPI_OEM_EAP_AKA_NOTIFICATON = 0x0010;
    public static final int FEATURE_KT_WIFIAPI_OEM_SCAN_RESULT_EXTENSION = 0x0020;

    //Define context
    private static Context mContext;

    //Define notifications
    public static final String NOTIFICATION = "com.kt.wifiapi.OEMExtension.NOTIFICATION";

    //Notifications
    public static final String ERROR_NOTIFICATION = "ERROR_NOTIFICATION";
    public static final String EAP_NOTIFICATION = "EAP_NOTIFICATION";
    public static final String EAP_AKA_NOTIFICATION = "EAP_AKA_NOTIFICATION";
    public static final int ERROR_NOTIFICATION_INVALID_USIM = -1;
    public static final int ERROR_NOTIFICATION_NO_USIM = -2;
    public static final int ERROR_NOTIFICATION_PW_MISPATCH = -3;
    public static final int ERROR_NOTIFICATION_IDPW_MISPATCH = -4;
    public static final int ERROR_NOTIFICATION_AUTH_FAIL = -5;
    public static final int ERROR_NOTIFICATION_NO_RESPONSE = -6;


    //Disconnection priority modes
    public static final int DP_MODE_OFF = 0;
    public static final int DP_MODE_CITY = 1;
    public static final int DP_MODE_GENERAL = 2;
    public static final int DP_MODE_HOME = 3;

    //Manual connection
    public static final String MANUAL_CONN_ENABLE_QUERY= "com.kt.wifiapi.OEMExtension.MANUAL_CONN_ENABLE_QUERY";
    private boolean mManualConnection = false;

    //Support feature
    private int mFeatureSupport = 0x00;

    private static List<GWSScanResult> mGWSScanResults;

    private OEMExtension() {
    }

    public static OEMExtension getInstance(Context context) {
        if (mWifiLgeKTOEMExt == null) {
            mWifiLgeKTOEMExt = new OEMExtension();
            Log.d(TAG, "[getInstance] mWifiLgeKTOEMExt");
        }

        if (context != null && context != mContext) {
            /* Register receiver for GWS scan results and request an update */
            if (mContext != null) {
                try {
                    mContext.unregisterReceiver(mReceiver);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "[getInstance] mReceiver was not registered");
                }
            }
            mContext = context;

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lge.wifi.WIFI_GWS_SCAN_RESULT");
            context.registerReceiver(mReceiver, filter);

            Intent intent = new Intent("com.lge.wifi.WIFI_GWS_SCAN_UPDATE");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
            Log.i(TAG, "[getInstance] mReceiver registerReceiver");
        }
        Log.d(TAG, "[getInstance] is called mContext : "+mContext + " mWifiLgeKTOEMExt" + mWifiLgeKTOEMExt);
        return mWifiLgeKTOEMExt;
    }

    private static final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mGWSScanResults = intent.getParcelableArrayListExtra(
                    "gws_scan_result");
        }
    };

    /**
     * This API returns supported features related to KT Wi-Fi operator
     * Return values are combination of masks (e.g., 0x3: support FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION and FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY).
     * FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION: Indicates whether Wi-Fi manual connection feature is supported .
     * FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY: Indicates whether Disconnection priority feature is supported .
     * FEATURE_KT_WIFIAPI_OEM_ERROR_NOTIFICATON: Indicates whether ERROR_NOTIFICATON is supported .
     * FEATURE_KT_WIFIAPI_OEM_EAP_NOTIFICATON: Indicates whether EAP_NOTIFICATON is supported .
     * FEATURE_KT_WIFIAPI_OEM_EAP_AKA_NOTIFICATON: Indicates whether EAP_AKA_NOTIFICATON is supported .
     * FEATURE_KT_WIFIAPI_OEM_SCAN_RESULT_EXTENSION: Indicates whether the GWS scan result extension is supported .
     * @return  Supported feature as combination of masks
     */
    public int getFeature() {
        mFeatureSupport = FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION
                | FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY
                | FEATURE_KT_WIFIAPI_OEM_ERROR_NOTIFICATON
                | FEATURE_KT_WIFIAPI_OEM_EAP_NOTIFICATON
                | FEATURE_KT_WIFIAPI_OEM_EAP_AKA_NOTIFICATON
                | FEATURE_KT_WIFIAPI_OEM_SCAN_RESULT_EXTENSION;
        return mFeatureSupport;
    }

    /**
     * This API set whether Manual connection feature is enabled or disabled.
     * @param  enable user setting
     * @return  always true
     */
    public boolean setManualConnection(boolean enable) {
        if(mContext != null) {
            mManualConnection = enable;
            Log.i(TAG, "[setManualConnection] mManualConnection : " + mManualConnection);
            Intent intent = new Intent("com.lge.wifi.WIFI_MANUAL_CONNECTION");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("manual_connection_cmd", 1);
            intent.putExtra("manual_connection_value", enable);
            mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
        }
        return true;
    }

    /**
     * This API returns whether Manual connection feature is enabled or disabled.
     * @return  true if Manual connection enabled, otherwise false
     */
    public boolean getManualConnection() {
        return mManualConnection;
    }


    /**
     * This API sets disconnection priority for KT
     * @param  level is set by user {DP_MODE_OFF(0), DP_MODE_CITY(1), DP_MODE_GENERAL(2), DP_MODE_HOME(3)}
     * @return  true if success, otherwise false
     */
    public boolean setDisconnectionPriority(int level) {
        int rssi;
        if (level < DP_MODE_OFF || DP_MODE_HOME < level) {
            return false;
        }

        switch (level) {
        case DP_MODE_OFF:
            rssi = -100;
            break;
        case DP_MODE_CITY:
            rssi = -75;
            break;
        case DP_MODE_GENERAL:
            rssi = -85;
            break;
        case DP_MODE_HOME:
            rssi = -90;
            break;
        default:
            rssi = -100;
            break;
        }

        if(mContext != null) {
            Settings.System.putInt(mContext.getContentResolver(),
                "wifi_rssi_polling_threshold_db",
                                       rssi);
        }

        return true;
    }

    /**
     * This API returns disconnection priority for KT Wi-Fi operator
     * @return  return DP_MODE_OFF(0),
     *                       DP_MODE_CITY(1),
     *                       DP_MODE_GENERAL(2),
     *                       DP_MODE_HOME(3);
     */
    public int getDisconnectionPriority() {
        int rssi = -85; /* default value */
        if(mContext != null) {
            rssi = Settings.System.getInt(mContext.getContentResolver(),
                "wifi_rssi_polling_threshold_db",
                                        -85);
        }
        int level;

        switch (rssi) {
            case -90:
                level = DP_MODE_HOME;
                break;
            case -85:
                level = DP_MODE_GENERAL;
                break;
            case -75:
                level = DP_MODE_CITY;
                break;
            default:
                level = DP_MODE_OFF;
                break;
        }
        return level;
    }

    /**
     * This API returns the result of the last GWS scan.
     * @return  last scan results from GWS scan
     */
    public List<GWSScanResult> getGWSScanResultsEx() {
        return mGWSScanResults;
    }
}
