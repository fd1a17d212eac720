/*
 * Stand-in for the GSMA card-emulation service description that LG's NFC framework adds to
 * android.nfc.cardemulation and no jar holds. ICardEmulationAddon.getServices carries a list of
 * them; it wraps the platform's ApduServiceInfo of the service.
 */
package android.nfc.cardemulation;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApduServiceInfoGsma implements Parcelable {
    private final ApduServiceInfo mInfo;

    public ApduServiceInfoGsma(ApduServiceInfo info) {
        mInfo = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedObject(mInfo, flags);
    }

    public static final Parcelable.Creator<ApduServiceInfoGsma> CREATOR =
            new Parcelable.Creator<ApduServiceInfoGsma>() {
        @Override
        public ApduServiceInfoGsma createFromParcel(Parcel source) {
            return new ApduServiceInfoGsma(source.readTypedObject(ApduServiceInfo.CREATOR));
        }

        @Override
        public ApduServiceInfoGsma[] newArray(int size) {
            return new ApduServiceInfoGsma[size];
        }
    };
}
