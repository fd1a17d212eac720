/*
 * Thirteen int codes, 0 to 12 with no gaps, label the soft AP events posted to the handler, so a
 * switch on the code can tell every event apart.
 */
package com.lge.wifi.impl.wifiSap;

/**
 * Message codes that WifiApMonitor sends to the soft AP handler of WifiSapService.
 */
public interface WifiSapTypes {
    /**
     * AP state comes first (0, 1), then station events (2 to 4), then hostapd and WPS events (5 to
     * 11); these are compile-time constants copied into each reader, so a renumbering reaches
     * sender and handler only once both are recompiled.
     */
    public static final int MESSAGE_AP_ENABLED = 0;
    public static final int MESSAGE_AP_DISABLED = 1;
    public static final int MESSAGE_STA_ASSOCIATED = 2;
    public static final int MESSAGE_STA_DISASSOCIATED = 3;
    public static final int MESSAGE_SAP_STA_MAX_REACHED = 4;
    public static final int MESSAGE_SAP_HOSTAPD_CONNECTED = 5;
    public static final int MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE = 6;
    public static final int MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE = 7;
    public static final int MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT = 8;
    public static final int MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS = 9;
    public static final int MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL = 10;
    public static final int MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS = 11;
    public static final int MESSAGE_SAP_DRIVER_HUNG_EVENT = 12;
}
