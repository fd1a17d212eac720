package com.lge.bnr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Failed items of a backup or restore, sent to the backup service with setBackupComplete,
 * setRestoreComplete and setFailItem. The agents in this tree pass it on without reading or
 * filling it, so it carries no fields of its own here.
 */
public class BNRFailItem implements Parcelable {

    public BNRFailItem() {
    }

    protected BNRFailItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BNRFailItem> CREATOR = new Creator<BNRFailItem>() {
        @Override
        public BNRFailItem createFromParcel(Parcel in) {
            return new BNRFailItem(in);
        }

        @Override
        public BNRFailItem[] newArray(int size) {
            return new BNRFailItem[size];
        }
    };
}
