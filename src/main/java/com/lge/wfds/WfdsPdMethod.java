/*
 * Carries the values of one Pd request (peer address, session info, advertise id, go role and
 * network config) and moves them between processes as a Parcelable. Values come in through the
 * five-argument constructor or the setters, and none of them is checked, so unset fields stay null
 * or zero.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * WfdsPdMethod class.
 *
 * A class representing for Pd Request.
 */
public class WfdsPdMethod implements Parcelable {
    private String mPeerAddress;

    private String mSessionInfo;

    private int mAdvertiseId;

    private int mGoRole;

    private int mNetworkConfig;

    /**
     * Leaves strings null and ints zero; CREATOR uses it and then fills the fields directly.
     */
    public WfdsPdMethod() {

    }

    public WfdsPdMethod(String pAddress, int advId, String sessionInfo, int goRole, int networkConfig) {
        this.mPeerAddress = pAddress;
        this.mAdvertiseId = advId;
        this.mSessionInfo = sessionInfo;
        this.mGoRole = goRole;
        this.mNetworkConfig = networkConfig;
    }

    public String getPeerAddress() {
        return mPeerAddress;
    }

    public void setPeerAddress(String pAddress) {
    	 this.mPeerAddress = pAddress;
    }

    public String getSessionInfo() {
        return mSessionInfo;
    }

    public void setSessionInfo(String sessionInfo) {
    	this.mSessionInfo = sessionInfo;
    }

    public int getAdvertiseId() {
        return this.mAdvertiseId;
    }

    public void setAdvertiseId(int advertiseId) {
    	this.mAdvertiseId = advertiseId;
    }

    public int getGoRole() {
        return this.mGoRole;
    }

    public void setGoRole(int goRole) {
    	this.mGoRole = goRole;
    }

    public int getNetworkConfig() {
        return this.mNetworkConfig;
    }

    public void setNetworkConfig(int networkConfig) {
    	this.mNetworkConfig = networkConfig;
    }

    /** {@inheritDoc} */
    public int describeContents() {
        // Only strings and ints are written, so no special content is reported.
        return 0;
    }


    /** Implement the Parcelable interface */
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: createFromParcel reads the same two strings and three
        // ints in the same order, so adding or moving a field means changing both methods
        // together.
        dest.writeString(mPeerAddress);
        dest.writeString(mSessionInfo);
        dest.writeInt(mAdvertiseId);
        dest.writeInt(mGoRole);
        dest.writeInt(mNetworkConfig);
    }

    /** Implement the Parcelable interface */
    public static final Creator<WfdsPdMethod> CREATOR =
        new Creator<WfdsPdMethod>() {
            public WfdsPdMethod createFromParcel(Parcel in) {
                // Fields are assigned directly, not through setters, and each read must match the
                // write order in writeToParcel or values land in the wrong fields.
                WfdsPdMethod device = new WfdsPdMethod();

                device.mPeerAddress = in.readString();
                device.mSessionInfo = in.readString();
                device.mAdvertiseId = in.readInt();
                device.mGoRole = in.readInt();
                device.mNetworkConfig = in.readInt();

                return device;
            }

            public WfdsPdMethod[] newArray(int size) {
                return new WfdsPdMethod[size];
            }
        };



}
