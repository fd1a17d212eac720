package com.lge.wifi.impl.wifiSap;

/**
 * Soft AP MAC filter mode (macaddr_acl 0 and 1). NUM_OF_MAC_FILTER_MODE stands for "no mode". The
 * constant names cross Binder in WifiSapMacFilterModeP.
 */
public enum WifiSapMacFilterMode {
    ACCEPT_UNLESS_IN_DENY_LIST,
    DENY_UNLESS_IN_ACCEPT_LIST,
    NUM_OF_MAC_FILTER_MODE
}
