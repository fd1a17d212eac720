/*
 * Holds extra details of a Wi-Fi connection (frequency, device mode, key management, cipher,
 * security type and EAP method) and carries them between processes as a Parcelable.
 * createFromParcel reads the values back through the setters in the same order that writeToParcel
 * writes them. A field added to one of these methods must be added at the same position in the
 * other. Each getter and setter reads or writes a single field.
 */
package com.lge.wifi.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiExtInfo implements Parcelable {
    private int mFreq;
    private String mDevMode;
    private String mKeyMgmt;
    private String mCipher;
    private String mSecurity;
    private String mEAPMethod;

    public static final Parcelable.Creator<WifiExtInfo> CREATOR = new Creator<WifiExtInfo>() {
        // Reads the int frequency first and then five strings. setSECTYPE receives the fifth
        // string, which matches the place of mSecurity in writeToParcel.
        public WifiExtInfo createFromParcel(Parcel parcel) {
            WifiExtInfo wifiextinfo = new WifiExtInfo();
            wifiextinfo.setFreq(parcel.readInt());
            wifiextinfo.setDevMode(parcel.readString());
            wifiextinfo.setKeyMgmt(parcel.readString());
            wifiextinfo.setCipher(parcel.readString());
            wifiextinfo.setSECTYPE(parcel.readString());
            wifiextinfo.setEAPMETHOD(parcel.readString());
            return wifiextinfo;
        }

        public WifiExtInfo[] newArray(int i) {
            return new WifiExtInfo[i];
        }
    };

    public WifiExtInfo() {
        mFreq = 0;
        mDevMode = null;
        mKeyMgmt = null;
        mCipher = null;
        mSecurity = null;
        mEAPMethod = null;
    }

    /**
     * A null argument leaves every field at its default of 0 or null.
     */
    public WifiExtInfo(WifiExtInfo wifiExtInfo) {
        if (wifiExtInfo != null) {
            mFreq = wifiExtInfo.mFreq;
            mDevMode = wifiExtInfo.mDevMode;
            mKeyMgmt = wifiExtInfo.mKeyMgmt;
            mCipher = wifiExtInfo.mCipher;
            mSecurity = wifiExtInfo.mSecurity;
            mEAPMethod = wifiExtInfo.mEAPMethod;
        }
    }

    public void setFreq(int freq) {
        mFreq = freq;
    }

    public int getFreq() {
        return mFreq;
    }

    public void setDevMode(String devMode) {
        mDevMode = devMode;
    }

    public String getDevMode() {
        return mDevMode;
    }

    public void setKeyMgmt(String keyMgmt) {
        mKeyMgmt = keyMgmt;
    }

    public String getKeyMgmt() {
        return mKeyMgmt;
    }

    public void setCipher(String cipher) {
        mCipher = cipher;
    }

    public String getCipher() {
        return mCipher;
    }

    public void setEAPMETHOD(String eapMethod) {
        mEAPMethod = eapMethod;
    }

    public String getEAPMETHOD() {
        return mEAPMethod;
    }

    /**
     * The SECTYPE accessors read and write mSecurity.
     */
    public void setSECTYPE(String security) {
        mSecurity = security;
    }

    public String getSECTYPE() {
        return mSecurity;
    }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("Freq: ").append(mFreq)
        .append(", DevMode: ").append(mDevMode == null ? "<none>" : mDevMode)
        .append(", KeyMgmt: ").append(mKeyMgmt == null ? "<none>" : mKeyMgmt)
        .append(", Cipher: ").append(mCipher == null ? "<none>" : mCipher)
        .append(", EAPMETHOD: ").append(mEAPMethod == null ? "<none>" : mEAPMethod)
        .append(", SECTYPE: ").append(mSecurity == null ? "<none>" : mSecurity);
        return sb.toString();
    }

    public int describeContents(){
        return 0;
    }

    /**
     * This order must stay in step with CREATOR: frequency, device mode, key management, cipher,
     * security, EAP method.
     */
    public void writeToParcel(Parcel parcel, int flag){
        parcel.writeInt(mFreq);
        parcel.writeString(mDevMode);
        parcel.writeString(mKeyMgmt);
        parcel.writeString(mCipher);
        parcel.writeString(mSecurity);
        parcel.writeString(mEAPMethod);
    }
}
