/*
 * Parcelable holder of a number string (mCBNumber), a priority, a roaming int and a read-receipt
 * PendingIntent. It is written in the order string, priority, roaming, intent and rebuilt by
 * CREATOR through the four-argument constructor.
 */
package com.lge.internal.telephony;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class LGSendingSMSOption
    implements Parcelable
{

    public LGSendingSMSOption()
    {
        mCBNumber = null;
        mPriority = 0;
        mIsRoaming = 0;
        mReadReceiptIntent = null;
    }

    /**
     * The parameter order differs from the parcel order: the intent comes before isRoaming here,
     * while the parcel stores roaming first.
     */
    public LGSendingSMSOption(String cbNumber, int priority, PendingIntent readReceiptIntent, int isRoaming)
    {
        mCBNumber = null;
        mPriority = 0;
        mIsRoaming = 0;
        mReadReceiptIntent = null;
        mIsRoaming = isRoaming;
        mCBNumber = cbNumber;
        mPriority = priority;
        mReadReceiptIntent = readReceiptIntent;
    }

    public int describeContents()
    {
        return 0;
    }

    public String toString()
    {
        StringBuilder builder = (new StringBuilder()).append(super.toString()).append(" mCBNumber: ").append(mCBNumber).append(" mPriority: ").append(mPriority).append(" mReadReceiptIntent: ").append(mReadReceiptIntent);
        String roamingInfo;
        // Only the value 1 counts as roaming in the printout; 0, 2 or any other value prints
        // FALSE.
        if(mIsRoaming == 1)
            roamingInfo = " mIsRoaming is TRUE ";
        else
            roamingInfo = " mIsRoaming is FALSE";
        return builder.append(roamingInfo).toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(mCBNumber);
        parcel.writeInt(mPriority);
        parcel.writeInt(mIsRoaming);
        // writeValue adds a type tag, so a null intent is written and read back as null as well.
        parcel.writeValue(mReadReceiptIntent);
    }

    public static final Parcelable.Creator<LGSendingSMSOption> CREATOR = new Parcelable.Creator<LGSendingSMSOption>() {

        public LGSendingSMSOption createFromParcel(Parcel parcel)
        {
            String cbNumber = parcel.readString();
            int priority = parcel.readInt();
            int isRoaming = parcel.readInt();
            // Passing the PendingIntent class loader lets readValue rebuild the parcelable intent.
            PendingIntent readReceiptIntent = (PendingIntent)parcel.readValue(PendingIntent.class.getClassLoader());
            return new LGSendingSMSOption(cbNumber, priority, readReceiptIntent, isRoaming);
        }

        public LGSendingSMSOption[] newArray(int size)
        {
            return new LGSendingSMSOption[size];
        }

    }
;
    public String mCBNumber;
    public int mIsRoaming;
    public int mPriority;
    public PendingIntent mReadReceiptIntent;

}
