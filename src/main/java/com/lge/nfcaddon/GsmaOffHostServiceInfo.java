/*
 * Describes an off-host service (package, service name, description, secure element name,
 * location, AID groups and banner bitmap) as a Parcelable, so it can cross binder, for example
 * through commitGsmaOffHostService. The writer and CREATOR must agree field for field: five
 * strings, a group count, the typed group list only when the count is positive, and then the
 * banner. The nested GsmaAidGroup uses the same count-then-optional-list scheme for its AID
 * strings. Readers always build a fresh ArrayList, so an empty list comes back empty rather than
 * null.
 */
package com.lge.nfcaddon;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GsmaOffHostServiceInfo implements Parcelable {
    public final String mServicePackageName;
    public final String mServiceName;
    public final String mDescription;
    public final String mSEName;
    public final String mLocation;
    /**
     * The reference is final, but the list itself can still be changed; writeToParcel needs it
     * non-null.
     */
    public final ArrayList<GsmaAidGroup> mValidAidGroup;
    /**
     * Must be non-null when writing, because writeToParcel calls mBanner.writeToParcel directly.
     */
    public final Bitmap mBanner;

    public static class GsmaAidGroup implements Parcelable {
        public final String mDescription;
        public final String mCategory;
        public final ArrayList<String> mAids;

        public GsmaAidGroup (String description, String category, ArrayList<String> aids) {
            this.mDescription = description;
            this.mCategory = category;
	       this.mAids = aids;	
        }
        
        public void writeToParcel(Parcel dest, int flags) {
            // Category is written before description, the reverse of the constructor's argument
            // order. createFromParcel reads them in this same order and swaps them back when
            // constructing.
            dest.writeString(mCategory);
            dest.writeString(mDescription);
            // The count tells the reader whether a list follows. For aids ["A1","A2"] the parcel
            // holds category, description, 2, then the string list with its own length. For an
            // empty list it holds only the two strings and 0.
            dest.writeInt(mAids.size());
            if (mAids.size() > 0) {
                dest.writeStringList(mAids);     
            }
        }

        public int describeContents() {
            return 0;
        }
        public static final Parcelable.Creator<GsmaAidGroup> CREATOR =
            new Parcelable.Creator<GsmaAidGroup>() {
            public GsmaAidGroup createFromParcel(Parcel source) {
                String category = source.readString();
                String description = source.readString();
                int aidsSize = source.readInt();
                // Created before the count is checked, so a zero count still produces an empty
                // list.
                ArrayList<String> aids = new ArrayList<String>();

                if (aidsSize > 0) {
                    // readStringList fills the list passed in, which is why it is created
                    // beforehand.
                    source.readStringList(aids);	
                }
                return new GsmaAidGroup(description, category, aids);
            }

            public GsmaAidGroup[] newArray(int size) {
                return new GsmaAidGroup[size];
            }
        };
    };

    public GsmaOffHostServiceInfo (String servicePackageName, String serviceName, String description, String SEName, String location, ArrayList<GsmaAidGroup> AidGroup, Bitmap banner) {
        this.mServicePackageName = servicePackageName;
        this.mServiceName = serviceName;
        this.mDescription = description;
        this.mSEName = SEName;
        this.mLocation = location;
        this.mValidAidGroup = AidGroup;
        this.mBanner = banner;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServicePackageName);
        dest.writeString(mServiceName);
        dest.writeString(mDescription);
        dest.writeString(mSEName);
        dest.writeString(mLocation);
        // Same scheme as GsmaAidGroup: the count is always written, and the typed list only when
        // the count is greater than zero.
        dest.writeInt(mValidAidGroup.size());
        if (mValidAidGroup.size() > 0) {
            // Each group is written through its own writeToParcel, and is read back below through
            // GsmaAidGroup.CREATOR.
            dest.writeTypedList(mValidAidGroup);
        }

        // The banner is written last and read last, through Bitmap.CREATOR.
        mBanner.writeToParcel(dest, flags);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GsmaOffHostServiceInfo> CREATOR =
        new Parcelable.Creator<GsmaOffHostServiceInfo>() {
        public GsmaOffHostServiceInfo createFromParcel(Parcel source) {
            String servicePackageName = source.readString();
            String serviceName = source.readString();
            String description = source.readString();
            String SEName = source.readString();
            String location = source.readString();
            int aidGroupSize = source.readInt();
            ArrayList<GsmaOffHostServiceInfo.GsmaAidGroup> aidGroups = new ArrayList<GsmaOffHostServiceInfo.GsmaAidGroup>();	

            if (aidGroupSize > 0) {
                source.readTypedList(aidGroups, GsmaOffHostServiceInfo.GsmaAidGroup.CREATOR);	
            }
            // Reading must follow the write order exactly; reading any field out of order would
            // shift every later read.
            Bitmap banner= Bitmap.CREATOR.createFromParcel(source);	
            return new GsmaOffHostServiceInfo(servicePackageName, serviceName, description, SEName, location, aidGroups, banner);
        }

        public GsmaOffHostServiceInfo[] newArray(int size) {
            return new GsmaOffHostServiceInfo[size];
        }
    };

}
