/*
 * Turns one supplicant peer-found line into a Wi-Fi P2P peer with optional WFDS service details,
 * and carries such peers across Parcels. The String constructor takes the second space-separated
 * token as the address, then scans every key=value pair, filling base P2P fields directly and
 * creating WfdsInfo only when a WFDS key appears. The hex and decimal helpers map unparsable
 * values to 0 and -1. writeToParcel and CREATOR share one layout: the base device, the found time,
 * then a presence flag and the WfdsInfo.
 */
package com.lge.wfds;

import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Wi-Fi P2P peer with the WFDS service it advertises or requests. WfdsMonitor builds one from a
 * supplicant event line:
 * "WFDS-DEVICE-FOUND <address> p2p_dev_addr=<address> pri_dev_type=<type> name='<name>'
 * config_methods=0x.. dev_capab=0x.. group_capab=0x.. adv_id=<n> service_name=<name>
 * service_info=<text> service_status=<n> session_id=<n> session_mac=<address> session_info=<text>".
 * Keys may be missing; wfdsInfo stays null when no WFDS key is present.
 */
public class WfdsDevice extends WifiP2pDevice implements Parcelable {

    /**
     * Group 1 is the key. A single-quoted value lands in group 3 without its quotes and may hold
     * spaces; any other value lands in group 4 and runs to the next space. For name='My Phone' the
     * value is My Phone.
     */
    private static final Pattern KEY_VALUE = Pattern.compile("(\\w+)=('([^']*)'|(\\S*))");

    /** The WFDS service of the peer, or null. */
    public WfdsInfo wfdsInfo;

    /** SystemClock.elapsedRealtime() when the peer was found. */
    public long wfdsDeviceFound;

    public WfdsDevice() {
        super();
        wfdsDeviceFound = SystemClock.elapsedRealtime();
    }

    public WfdsDevice(WifiP2pDevice device) {
        super(device);
        wfdsDeviceFound = SystemClock.elapsedRealtime();
    }

    public WfdsDevice(String event) throws IllegalArgumentException {
        super();
        wfdsDeviceFound = SystemClock.elapsedRealtime();
        String[] tokens = event.split(" ");
        if (tokens.length < 2) {
            throw new IllegalArgumentException("Malformed supplicant event");
        }
        // Fallback address taken from the token after the event name; a later p2p_dev_addr pair
        // overwrites it.
        deviceAddress = tokens[1];
        // The event name and the bare address have no '=' and are not matched, and a quoted value
        // is consumed whole, so pairs inside it are never read as keys.
        Matcher m = KEY_VALUE.matcher(event);
        while (m.find()) {
            String key = m.group(1);
            String value = (m.group(3) != null) ? m.group(3) : m.group(4);
            if (key.equals("p2p_dev_addr")) {
                deviceAddress = value;
            } else if (key.equals("pri_dev_type")) {
                primaryDeviceType = value;
            } else if (key.equals("name")) {
                deviceName = value;
            } else if (key.equals("config_methods")) {
                wpsConfigMethodsSupported = parseHex(value);
            } else if (key.equals("dev_capab")) {
                deviceCapability = parseHex(value);
            } else if (key.equals("group_capab")) {
                groupCapability = parseHex(value);
            } else if (key.equals("adv_id")) {
                info().mWfdsAdvertiseId = parseInt(value);
            } else if (key.equals("service_name")) {
                info().mWfdsServiceName = value;
            } else if (key.equals("service_info")) {
                info().mWfdsServiceInfo = value;
            } else if (key.equals("service_status")) {
                info().mWfdsServiceStatus = parseInt(value);
            } else if (key.equals("session_id")) {
                info().mWfdsSessionId = parseInt(value);
            } else if (key.equals("session_mac")) {
                info().mWfdsSessionMac = value;
            } else if (key.equals("session_info")) {
                info().mWfdsSessionInfo = value;
            }
        }
        // Copied after the loop so that the final name is used, whatever order the keys came in.
        if (wfdsInfo != null) {
            wfdsInfo.mWfdsSessionDeviceName = deviceName;
        }
        status = AVAILABLE;
    }

    private WfdsInfo info() {
        if (wfdsInfo == null) {
            wfdsInfo = new WfdsInfo();
        }
        return wfdsInfo;
    }

    /**
     * Strips an optional 0x prefix and reads base 16, so 0x188 gives 392; anything unparsable,
     * including values above 0x7fffffff, gives 0.
     */
    private static int parseHex(String hex) {
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        try {
            return Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Decimal parse that gives -1 for a non-numeric value.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The plain P2P part of this peer.
     */
    public WifiP2pDevice getWifiP2pDevice() {
        // The copy carries only the base P2P fields, without wfdsInfo or the found time.
        return new WifiP2pDevice(this);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString());
        if (wfdsInfo != null) {
            sb.append("\n wfdsInfo: ").append(wfdsInfo);
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(wfdsDeviceFound);
        if (wfdsInfo != null) {
            dest.writeInt(1);
            wfdsInfo.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<WfdsDevice> CREATOR =
            new Parcelable.Creator<WfdsDevice>() {
        @Override
        public WfdsDevice createFromParcel(Parcel in) {
            // The copy constructor stamps the current time, which the next line replaces with the
            // parceled value.
            WfdsDevice device = new WfdsDevice(WifiP2pDevice.CREATOR.createFromParcel(in));
            device.wfdsDeviceFound = in.readLong();
            // Only a flag of 1 reads a WfdsInfo, matching what writeToParcel writes.
            if (in.readInt() == 1) {
                device.wfdsInfo = WfdsInfo.CREATOR.createFromParcel(in);
            }
            return device;
        }

        @Override
        public WfdsDevice[] newArray(int size) {
            return new WfdsDevice[size];
        }
    };
}
