/*
 * Holds an immutable set of the soft access point's authentication, security and encryption modes,
 * fixed in the constructor and read back through three getters.
 */
package com.lge.wifi.impl.wifiSap;

public class WifiSapSecurityType {
    private final WifiSapAuthMode mAuthMode;
    private final WifiSapSecurityMode mSecMode;
    private final WifiSapEncryptionMode mEncMode;

    public WifiSapSecurityType(WifiSapAuthMode authMode, WifiSapSecurityMode secMode,
            WifiSapEncryptionMode encMode) {
        mAuthMode = authMode;
        mSecMode = secMode;
        mEncMode = encMode;

    }

    public WifiSapAuthMode getAuthMode() {
        return mAuthMode;
    }
    public WifiSapEncryptionMode getEncMode() {
        return mEncMode;
    }
    public WifiSapSecurityMode getSecMode() {
        return mSecMode;
    }


}
