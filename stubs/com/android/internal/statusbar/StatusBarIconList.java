// Stand-in for com.android.internal.statusbar.StatusBarIconList of the Android 5 framework (no
// longer in the platform): the status bar's icon slots, each with its StatusBarIcon or none,
// carried through a Parcel.
package com.android.internal.statusbar;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusBarIconList implements Parcelable {

    private String[] mSlots = new String[0];
    private StatusBarIcon[] mIcons = new StatusBarIcon[0];

    public StatusBarIconList() {
    }

    public void readFromParcel(Parcel in) {
        mSlots = in.readStringArray();
        int count = in.readInt();
        mIcons = new StatusBarIcon[count];
        for (int i = 0; i < count; i++) {
            if (in.readInt() != 0) {
                mIcons[i] = new StatusBarIcon(in);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(mSlots);
        out.writeInt(mIcons.length);
        for (StatusBarIcon icon : mIcons) {
            if (icon == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                icon.writeToParcel(out, flags);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
