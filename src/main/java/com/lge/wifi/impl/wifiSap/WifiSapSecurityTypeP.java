/*
 * Carries the same three soft access point modes as an immutable value that can cross process
 * boundaries through an Android Parcel. writeToParcel stores each mode as its enum constant name,
 * or as a null string when the mode is absent. CREATOR reads the three strings back in the same
 * order and rebuilds each enum with valueOf, so a null mode comes back as null.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiSapSecurityTypeP implements Parcelable {
    private final WifiSapAuthMode mAuthModeValue;
    private final WifiSapSecurityMode mSecModeValue;
    private final WifiSapEncryptionMode mEncModeValue;

    public WifiSapSecurityTypeP(WifiSapAuthMode authMode, WifiSapSecurityMode secMode,
            WifiSapEncryptionMode encMode) {
        mAuthModeValue = authMode;
        mSecModeValue = secMode;
        mEncModeValue = encMode;

    }

    public WifiSapAuthMode getAuthMode() {
        return mAuthModeValue;
    }
    public WifiSapEncryptionMode getEncMode() {
        return mEncModeValue;
    }
    public WifiSapSecurityMode getSecMode() {
        return mSecModeValue;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order (auth, security, encryption) must match the read order in
        // createFromParcel, or the names land in the wrong enum.
        out.writeString(mAuthModeValue == null ? null : mAuthModeValue.name());
        out.writeString(mSecModeValue == null ? null : mSecModeValue.name());
        out.writeString(mEncModeValue == null ? null : mEncModeValue.name());
    }

    public static final Creator<WifiSapSecurityTypeP> CREATOR = new Creator<WifiSapSecurityTypeP>() {
        public WifiSapSecurityTypeP createFromParcel(Parcel in) {

            String authModeName = in.readString();
            String secModeName = in.readString();
            String encModeName = in.readString();
            // valueOf throws IllegalArgumentException if a received name matches no constant of
            // the local enum, so the parcel must come from a writer using the same constant names.
            return new WifiSapSecurityTypeP(
                    authModeName == null ? null : WifiSapAuthMode.valueOf(authModeName),
                    secModeName == null ? null : WifiSapSecurityMode.valueOf(secModeName),
                    encModeName == null ? null : WifiSapEncryptionMode.valueOf(encModeName));
        }

        public WifiSapSecurityTypeP[] newArray(int size) {
            return new WifiSapSecurityTypeP[size];
            }
    };
}
