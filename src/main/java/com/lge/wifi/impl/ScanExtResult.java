/*
 * Carries a BSSID and a country string between processes as a Parcelable, with a copy constructor
 * and a readable toString.
 */
package com.lge.wifi.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanExtResult implements Parcelable {
    public String BSSID;

    public String country;

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // Write order must match createFromParcel: BSSID first, then country.
        dest.writeString(BSSID);
        dest.writeString(country);
    }

    public static final Parcelable.Creator<ScanExtResult> CREATOR =
        new Parcelable.Creator<ScanExtResult>(){
            public ScanExtResult createFromParcel(Parcel in){
                // Java evaluates arguments from left to right, so the first readString fills BSSID
                // and the second fills country.
                return new ScanExtResult(in.readString(), in.readString());
            }
            public ScanExtResult[] newArray(int size){
                return new ScanExtResult[size];
            }
    };

    public ScanExtResult(String BSSID, String country) {
        this.BSSID = BSSID;
        this.country = country;
    }

    /**
     * A null source leaves both fields null.
     */
    public ScanExtResult(ScanExtResult source){
        if (source != null) {
            this.BSSID = source.BSSID;
            this.country = source.country;
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BSSID: ").append(this.BSSID == null ? "<none>" : this.BSSID)
        .append(", country: ").append(this.country == null ? "<none>" : this.country);
        return sb.toString();
    }

}
