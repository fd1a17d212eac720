package com.lge.bnr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chunk of backup data streamed to the backup service (setBackupStreamData): the file name,
 * the buffer and how many of its leading bytes are valid. Only the valid bytes cross the binder.
 */
public class BNRZipByteData implements Parcelable {
    private String mName;
    private byte[] mByte;
    private int mReadByte;

    public BNRZipByteData(String name) {
        mName = name;
    }

    protected BNRZipByteData(Parcel in) {
        mName = in.readString();
        mReadByte = in.readInt();
        mByte = in.createByteArray();
    }

    public void set_byte(byte[] data) {
        mByte = data;
    }

    public void set_ReadByte(int readByte) {
        mReadByte = readByte;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mReadByte);
        if (mByte == null) {
            dest.writeByteArray(null);
        } else {
            dest.writeByteArray(mByte, 0, mReadByte);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BNRZipByteData> CREATOR = new Creator<BNRZipByteData>() {
        @Override
        public BNRZipByteData createFromParcel(Parcel in) {
            return new BNRZipByteData(in);
        }

        @Override
        public BNRZipByteData[] newArray(int size) {
            return new BNRZipByteData[size];
        }
    };
}
