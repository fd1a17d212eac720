/*
 * Carries the description of one WFDS service advertisement and its session as a Parcelable that
 * can cross process boundaries. The description covers the service name, advertise id, service
 * info, service status, session info, session id, MAC, device name, interface address and request
 * role. writeToParcel and CREATOR write and read these ten fields in the same fixed order, with
 * strings and ints interleaved. toString prints only the groups of fields that are set.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains WFDS related information
 */
public class WfdsInfo implements Parcelable {

    /**
     * WFDS service available
     */
    public static final int WFDS_SERVICE_STATUS_AVAILABLE       = 0x00000001;

    /**
     * WFDS service not available
     */
    public static final int WFDS_SERVICE_STATUS_NOT_AVAILABLE   = 0x00000000;

    /**
     * WFDS service lost
     */
    public static final int WFDS_SERVICE_STATUS_LOST            = 0x00000002;

    /**
     * The WFDS service name
     */
    public String mWfdsServiceName;

    /**
     * The advertise id of the WFDS
     */
    public int mWfdsAdvertiseId;

    /**
     * The service information.
     */
    public String mWfdsServiceInfo;

    /**
     * The WFDS service status
     */
    public int mWfdsServiceStatus;

    /**
     * The WFDS session information.
     */
    public String mWfdsSessionInfo;

    /**
     * The session id of the WFDS
     */
    public int mWfdsSessionId;

    /**
     * The session MAC of the WFDS
     */
    public String mWfdsSessionMac;

    /**
     * The Session device name
     */
    public String mWfdsSessionDeviceName;

    /**
     * The Session interface address
     */
    public String mWfdsInterfaceAddress;

    /**
     * The Session request role
     */
    public int mWfdsRequestRole;

    /**
     * Unset ids are -1, strings are null, the role is 0, and the status starts as available.
     */
    public WfdsInfo () {
        mWfdsServiceName = null;
        mWfdsAdvertiseId = -1;
        mWfdsServiceInfo = null;
        mWfdsServiceStatus = WFDS_SERVICE_STATUS_AVAILABLE;
        mWfdsSessionInfo = null;
        mWfdsSessionId = -1;
        mWfdsSessionMac = null;
        mWfdsSessionDeviceName = null;
        mWfdsInterfaceAddress = null;
        mWfdsRequestRole = 0;
    }

    /**
     * mWfdsInterfaceAddress is not assigned here and keeps Java's default of null.
     */
    public WfdsInfo (String service_name, int advertise_id) {
        mWfdsServiceName = service_name;
        mWfdsAdvertiseId = advertise_id;
        mWfdsServiceInfo = null;
        mWfdsServiceStatus = WFDS_SERVICE_STATUS_AVAILABLE;
        mWfdsSessionInfo = null;
        mWfdsSessionId = -1;
        mWfdsSessionMac = null;
        mWfdsSessionDeviceName = null;
        mWfdsRequestRole = 0;
    }

    /**
     * Copies every field by reference. With a null argument it returns early, leaving Java
     * defaults (null strings, 0 ints) rather than the -1 ids the no-argument constructor sets.
     */
    public WfdsInfo (WfdsInfo wfds_info) {
        if (wfds_info == null) {
            return;
        }
        mWfdsServiceName = wfds_info.mWfdsServiceName;
        mWfdsAdvertiseId = wfds_info.mWfdsAdvertiseId;
        mWfdsServiceInfo = wfds_info.mWfdsServiceInfo;
        mWfdsServiceStatus = wfds_info.mWfdsServiceStatus;
        mWfdsSessionInfo = wfds_info.mWfdsSessionInfo;
        mWfdsSessionId = wfds_info.mWfdsSessionId;
        mWfdsSessionMac = wfds_info.mWfdsSessionMac;
        mWfdsSessionDeviceName = wfds_info.mWfdsSessionDeviceName;
        mWfdsInterfaceAddress = wfds_info.mWfdsInterfaceAddress;
        mWfdsRequestRole = wfds_info.mWfdsRequestRole;
    }

    public static final Parcelable.Creator<WfdsInfo> CREATOR =
        new Parcelable.Creator<WfdsInfo>() {
            public WfdsInfo createFromParcel(Parcel in) {
                // Fields must be read in exactly the order writeToParcel writes them. A change on
                // one side needs the same change on the other, or values land in the wrong fields.
                WfdsInfo device = new WfdsInfo();
                device.mWfdsServiceName = in.readString();
                device.mWfdsAdvertiseId = in.readInt();
                device.mWfdsServiceInfo = in.readString();
                device.mWfdsServiceStatus = in.readInt();
                device.mWfdsSessionInfo = in.readString();
                device.mWfdsSessionId = in.readInt();
                device.mWfdsSessionMac = in.readString();
                device.mWfdsSessionDeviceName = in.readString();
                device.mWfdsInterfaceAddress = in.readString();
                device.mWfdsRequestRole = in.readInt();
                return device;
            }

            public WfdsInfo[] newArray(int size) {
                return new WfdsInfo[size];
            }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mWfdsServiceName);
        dest.writeInt(mWfdsAdvertiseId);
        dest.writeString(mWfdsServiceInfo);
        dest.writeInt(mWfdsServiceStatus);
        dest.writeString(mWfdsSessionInfo);
        dest.writeInt(mWfdsSessionId);
        dest.writeString(mWfdsSessionMac);
        dest.writeString(mWfdsSessionDeviceName);
        dest.writeString(mWfdsInterfaceAddress);
        dest.writeInt(mWfdsRequestRole);
    }

    @Override
    public String toString () {
        StringBuffer sb = new StringBuffer();
        // The advertise id is always printed, as eight-digit hex, so -1 shows as 0xffffffff.
        String advertiseId = String.format("0x%08x", mWfdsAdvertiseId);
        sb.append(" advertise id: ");
        sb.append(advertiseId);

        if (mWfdsServiceName != null) {
            sb.append("\n service name: ");
            sb.append(mWfdsServiceName);
        }
        // The service status is printed only together with the service info, so a status set
        // without info is not shown.
        if (mWfdsServiceInfo != null) {
            sb.append("\n service info: ");
            sb.append(mWfdsServiceInfo);

            sb.append("\n service status: ");
            sb.append(mWfdsServiceStatus);
        }
        // The session block appears only when the MAC, device name and session info are all set.
        // The session id itself is not checked.
        if (mWfdsSessionMac != null && mWfdsSessionDeviceName != null
            && mWfdsSessionInfo != null) {
            sb.append("\n session id: ");
            sb.append(mWfdsSessionId);

            sb.append("\n session Mac: ");
            sb.append(mWfdsSessionMac);

            sb.append("\n session info: ");
            sb.append(mWfdsSessionInfo);

            sb.append("\n session device: ");
            sb.append(mWfdsSessionDeviceName);
        }
        return sb.toString();
    }
}
