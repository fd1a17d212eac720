/*
 * Holds one hotspot client's MAC address, device name, IP address and an integer state, and
 * carries the first three across processes as a Parcelable. Equality and hashing both use only the
 * MAC address, so two records with the same MAC but different names or IPs count as one device in
 * hashed collections. The state is not written to the parcel, so a copy rebuilt through CREATOR
 * starts at IDLE (0) whatever state the sender held.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkDevice implements Parcelable {

    /**
     * State codes meant for setState; setState stores any int, so nothing limits the state to
     * these five values.
     */
    public static final int IDLE = 0;
    public static final int BLOCKED = 1;
    public static final int ALLOWED = 2;
    public static final int CONNECTED = 3;
    public static final int DISCONNECTED = 4;

    private String mMacAddress;
    private String mDeviceName;
    private String mIPAddress;
    private int mState = 0;


    /* User Constructor */

    public NetworkDevice(String macaddr) {
        // Defaults the name to "No name" and, through the two-argument constructor, the IP address
        // to the empty string.
        this(macaddr, "No name");
    }

    public NetworkDevice(String macaddr, String devname) {
        this(macaddr, devname, "");
    }

    public NetworkDevice(String macaddr, String devname, String ipaddr) {
        mDeviceName = devname;
        mIPAddress = ipaddr;
        mMacAddress = macaddr;
    }

    public void setIPAddress(String ipAddress) {
        this.mIPAddress = ipAddress;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setMacAddress(String macAddress) {
        this.mMacAddress = macAddress;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * Two devices are equal when their MAC strings match exactly, case included, so upper- and
     * lower-case spellings of one address are different devices.
     */
    public boolean equals(Object obj) {
        NetworkDevice device = (NetworkDevice) obj;
        return getMacAddress().equals(device.getMacAddress());
    }

    public int hashCode() {
        // Hashes the same field equals compares, so equal devices always share a hash, and a null
        // MAC hashes to 0.
        return mMacAddress == null ? 0 : mMacAddress.hashCode();
    }

    /**
     * Joins the fields as name__ip__mac with double underscores between them.
     */
    public String toString() {
        return mDeviceName + "__" + mIPAddress + "__" + mMacAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (MAC, then name, then IP) must match the read order in
        // createFromParcel, or the fields come back swapped.
        dest.writeString(mMacAddress);
        dest.writeString(mDeviceName);
        dest.writeString(mIPAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void disconnect() {

    }

    public static final Parcelable.Creator<NetworkDevice> CREATOR = new Parcelable.Creator<NetworkDevice>() {
        public NetworkDevice createFromParcel(Parcel in) {
            String macaddr = in.readString();
            String devname = in.readString();
            String ipaddr = in.readString();
            // Rebuilds through the three-argument constructor, so the state stays at its default
            // of 0.
            return new NetworkDevice(macaddr, devname, ipaddr);
        }

        public NetworkDevice[] newArray(int size) {
            return new NetworkDevice[size];
        }
    };
}
