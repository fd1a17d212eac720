package com.lge.wifi.impl.wifiSap;

/**
 * Soft AP 802.11 mode (hw_mode "b", "g", "n", "g_only", "n_only"). IEEE802_11_MAX stands for an
 * unknown mode. The constant names cross Binder in WifiSapOperationModeP.
 */
public enum WifiSapOperationMode {
    IEEE802_11_b,
    IEEE802_11_bg,
    IEEE802_11_bgn,
    IEEE802_11_g_only,
    IEEE802_11_n_only,
    IEEE802_11_MAX
}
