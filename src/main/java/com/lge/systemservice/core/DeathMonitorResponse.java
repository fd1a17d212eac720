/*
 * Parcelable value holding a package name, a PendingIntent and an Intent, any of which may be
 * null. It is built directly or rebuilt through CREATOR from a Parcel.
 */
package com.lge.systemservice.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class DeathMonitorResponse implements Parcelable {
    String mPackageName = null;
    PendingIntent mPendingIntent = null;
    Intent mIntent = null;

    public DeathMonitorResponse(Parcel in) {
        readFromParcel(in);
    }

    public DeathMonitorResponse(String packagename, PendingIntent pendingintent, Intent intent) {
        this.mPackageName = packagename;
        this.mPendingIntent = pendingintent;
        this.mIntent = intent;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public static final Parcelable.Creator<DeathMonitorResponse> CREATOR = new Parcelable.Creator<DeathMonitorResponse>() {
        public DeathMonitorResponse createFromParcel(Parcel in) {
            return new DeathMonitorResponse(in);
        }

        public DeathMonitorResponse[] newArray(int size) {
            return new DeathMonitorResponse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel. writeValue also records each value's type, so
     * null fields survive the round trip.
     */
    public void writeToParcel(Parcel out, int parcelableFlags) {
        out.writeString(mPackageName);
        out.writeValue(mPendingIntent);
        out.writeValue(mIntent);
    }

    public void readFromParcel(Parcel in) {
        mPackageName = in.readString();
        // Passing null for the class loader uses the default one. The casts fail if the written
        // values were not of these types.
        mPendingIntent = (PendingIntent) in.readValue(null);
        mIntent = (Intent) in.readValue(null);
    }
}
