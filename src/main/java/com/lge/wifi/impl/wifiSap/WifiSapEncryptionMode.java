package com.lge.wifi.impl.wifiSap;

/**
 * Soft AP pairwise cipher ("TKIP", "CCMP" or "TKIP CCMP" in wpa_pairwise / rsn_pairwise). The
 * constant names cross Binder in WifiSapSecurityTypeP.
 */
public enum WifiSapEncryptionMode {
    NO_ENCRYPTION,
    TKIP,
    CCMP,
    TKIP_CCMP
}
