/*
 * Holds the string and integer constants that the Wi-Fi code uses for broadcasts. Each group gives
 * an intent action name, the extra keys that carry its payload, and the integer codes those extras
 * may hold. A sender and a receiver only match when both use these same strings, so changing a
 * value here changes the wire contract for every user of the constant.
 */
package com.lge.wifi.config;

public class LgeServiceExtConstant {

    /**
     * Broadcast intent actions for Wi-Fi manual connection
     */

    public static final String WIFI_MANUAL_CONNECTION =
            "com.lge.wifi.WIFI_MANUAL_CONNECTION";

    /**
     * Extra keys carried by the manual connection broadcast: one holds the command and one holds
     * its value.
     */
    public static final String EXTRA_MANUAL_CONNECTION_CMD = "manual_connection_cmd";

    public static final String EXTRA_MANUAL_CONNECTION_VALUE = "manual_connection_value";

    /**
     * Broadcast intent actions for Wi-Fi P2P state
     */
    public static final String WIFI_P2P_STATE_CHANGED_ACTION =
            "com.lge.wifi.p2p.STATE_CHANGED";

    /**
     * Extra key whose int value is one of the WIFI_P2P_STATE_* codes below.
     */
    public static final String EXTRA_P2P_WIFI_STATE = "lge_wifi_p2p_state";

    /**
     * P2P states run from 0 to 4 in the order disabling, disabled, enabling, enabled, unknown; -1
     * lies outside that range and marks a device without P2P support.
     */
    public static final int WIFI_P2P_STATE_DISABLING = 0;
    public static final int WIFI_P2P_STATE_DISABLED = 1;
    public static final int WIFI_P2P_STATE_ENABLING = 2;
    public static final int WIFI_P2P_STATE_ENABLED = 3;
    public static final int WIFI_P2P_STATE_UNKNOWN = 4;
    public static final int WIFI_P2P_STATE_NOT_SUPPORTED = -1;

    /**
     * Broadcast intent actions for Wi-Fi Delete Connection List
     */
    public static final String WIFI_DELETE_CONN_LIST_ACTION = "com.lge.wifi.WIFI_DELETE_CONN_LIST_ACTION";
    public static final String EXTRA_WIFI_DELETE_CONN_LIST_STATUS = "wifi_delete_conn_list_status";
    /**
     * Codes for EXTRA_WIFI_DELETE_CONN_LIST_STATUS: 0 means the list was deleted and 1 means it
     * failed.
     */
    public static final int WIFI_DELETE_SUCCESS_CONN_LIST = 0;
    public static final int WIFI_DELETE_FAIL_CONN_LIST = 1;

    /**
     * Broadcast intent actions for VOLTE Status
     */
    public static final String WIFI_NOTIFY_VT_START_ACTION = "com.lge.ims.action.VT_STARTED";
    /**
     * Start and end actions form a pair, so a receiver tracking call state must register for both.
     */
    public static final String WIFI_NOTIFY_VT_END_ACTION = "com.lge.ims.action.VT_ENDED";

    public static final String WIFI_NOTIFY_IMS_STOP_ACTION = "android.net.wifi.WIFI_NOTIFY_IMS_STOP_ACTION";
    /**
     * Request and reply actions: the reply action is distinct so a receiver of the stop request is
     * not triggered by its own answer.
     */
    public static final String WIFI_NOTIFY_IMS_STOP_REPLY_ACTION = "android.net.wifi.WIFI_NOTIFY_IMS_STOP_REPLY_ACTION";

    public static final String AUTOIP_NOTIFICATION_ACTION = "android.net.wifi.AUTOIP_CONNECTION_NOTIFICATION";

    public static final String WIFI_UPDATE_WIFI_EXTINFO = "com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO";
    public static final String EXTRA_WIFI_EXTINFO = "wifi_extinfo";

    /**
     * Broadcast intent actions for Captive Portal check
     */
    public static final String ACTION_CAPTIVE_NETWORK_CHECK_COMPLETED = "com.lge.wifi.CAPTIVE_NETWORK_CHECK_COMPLETED";
    /**
     * Extras of the captive portal completion broadcast: a flag and, presumably when that flag is
     * set, the portal URL.
     */
    public static final String EXTRA_IS_CAPTIVE_PORTAL = "extra_is_captive_portal";
    public static final String EXTRA_CAPTIVE_URL = "extra_captive_url";

    /**
     * Broadcast intent actions for GWS Scan Result
     */
    public static final String WIFI_GWS_SCAN_RESULT = "com.lge.wifi.WIFI_GWS_SCAN_RESULT";
    public static final String WIFI_GWS_SCAN_UPDATE = "com.lge.wifi.WIFI_GWS_SCAN_UPDATE";
    public static final String EXTRA_GWS_SCAN_RESULT = "gws_scan_result";

    public static final String WIFI_SETTINGS_STATUS_CHANGED_ACTION =
            "com.lge.wifi.WIFI_SETTINGS_STATUS_CHANGED";
    public static final String EXTRA_WIFI_SETTINGS_STATUS = "wifi_setting_status";
    /**
     * Codes for EXTRA_WIFI_SETTINGS_STATUS: 0 is pause and 1 is resume.
     */
    public static final int WIFI_SETTINGS_STATUS_PAUSE = 0;
    public static final int WIFI_SETTINGS_STATUS_RESUME = 1;

    public static final String ACTION_WIFI_SETTINGS = "android.settings.WIFI_SETTINGS";

    public static final String ACTION_CHANGE_WIFI_NETWORK_VALIDATE = "com.lge.wifi.CHANGE_WIFI_NETWORK_VALIDATE";

    public static final String WIFI_NO_RESPONSE_FROM_INTERNET_ACTION = "com.lge.wifi.WIFI_NO_RESPONSE_FROM_INTERNET_ACTION";
    public static final String EXTRA_NO_RESPONSE_SSID = "wifi_no_response_ssid";

    public static final String WIFI_NETWORK_BEARER_CHANGED_ACTION = "com.lge.wifi.WIFI_NETWORK_BEARER_CHANGED_ACTION";

    public static final String WIFI_DATA_CONTINUITY_ENABLED = "wifi_data_continuity_enabled";

    /**
     * These current-AP codes start at 1, while the security types below start at 0, so one number
     * means different things in each set: 1 is open here but WEP below.
     */
    public static final int WIFI_CURRENT_AP_OPEN = 1;
    public static final int WIFI_CURRENT_AP_WEP = 2;
    public static final int WIFI_CURRENT_AP_FRAUD = 3;

    /**
     * These are public static but not final, so any class may reassign them at run time, and they
     * are not compile-time constants, so they cannot be used as switch case labels.
     */
    public static int OPEN_AP = 0;
    public static int WEP_AP = 1;
    public static int WPA_AP = 2;
    public static int ENTERPRISE_AP = 3;
    public static int MSCHAP_AP = 4;
    public static int AKA_AP = 5;

}
