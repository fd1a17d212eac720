package com.lge.wifi.impl.wifiSap;

/**
 * Soft AP authentication algorithm (hostapd auth_algs 1, 2 and 3). The constant names cross Binder
 * in WifiSapSecurityTypeP, so they must not change.
 */
public enum WifiSapAuthMode {
    OPEN_SYSTEM_AUTH,
    SHARED_KEY_AUTH,
    MIXED_MODE_AUTH
}
