package com.lge.wifi.impl.wifiSap;

/**
 * Soft AP security mode (QSAP security_mode 0 to 4, in this order). The constant names cross
 * Binder in WifiSapSecurityTypeP.
 */
public enum WifiSapSecurityMode {
    NO_SECURITY,
    WEP,
    WPA_PSK,
    WPA2_PSK,
    WPA_WPA2_MIXED
}
