/*
 * Moves one access point's SSID and BSSID across a binder as a Parcelable: writeToParcel writes
 * SSID then BSSID, and CREATOR reads them back in that same order, so the two methods must stay in
 * step.
 */
package com.kt.wifiapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One access point of a GWS scan, delivered as the "gws_scan_result" list of the
 * com.lge.wifi.WIFI_GWS_SCAN_RESULT broadcast and returned by OEMExtension.getGWSScanResultsEx().
 */
public class GWSScanResult implements Parcelable {

    public String SSID;
    public String BSSID;

    public GWSScanResult() {
    }

    @Override
    public int describeContents() {
        // 0 because neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SSID);
        dest.writeString(BSSID);
    }

    public static final Parcelable.Creator<GWSScanResult> CREATOR =
            new Parcelable.Creator<GWSScanResult>() {
        @Override
        public GWSScanResult createFromParcel(Parcel in) {
            GWSScanResult result = new GWSScanResult();
            // A field written as null reads back as null, since Parcel string writes accept null.
            result.SSID = in.readString();
            result.BSSID = in.readString();
            return result;
        }

        @Override
        public GWSScanResult[] newArray(int size) {
            return new GWSScanResult[size];
        }
    };
}
