/*
 * Transports one chunk of MOCA RF parameters over binder as a Parcelable. The three public fields
 * are set by the caller or the constructor, flattened by writeToParcel and rebuilt by
 * CREATOR.createFromParcel, which must read them in exactly the order they were written. The
 * no-argument constructor gives a chunk of 0, 0 and null.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chunk of MOCA RF parameters read by ITelephonyEx.mocaGetRFParameter.
 * The parcel layout is send_buf_num, then data_len, then data. data_len is kept as given and never
 * checked against data.length.
 */
public class MOCARFParameterResponse implements Parcelable {
    public int send_buf_num;
    public int data_len;
    public byte[] data;

    public MOCARFParameterResponse() {}

    public MOCARFParameterResponse(int send_buf_num, int data_len, byte[] data) {
        this.send_buf_num = send_buf_num;
        this.data_len = data_len;
        this.data = data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(super.toString()).append(" send_buf_num: ").append(
                send_buf_num).append(" data_len: ").append(data_len);

        // Logs the real array size next to data_len, so a chunk whose two lengths disagree shows
        // up in the output.
        if (data != null) {
            sb.append(" data.length: ").append(data.length);
        } else {
            sb.append(" data is NULL");
        }

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(send_buf_num);
        out.writeInt(data_len);
        out.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MOCARFParameterResponse> CREATOR = new Creator<MOCARFParameterResponse>() {

        @Override
        public MOCARFParameterResponse createFromParcel(Parcel source) {
            // Reads mirror writeToParcel: buffer number first, then length, then the array, which
            // comes back null if null was written.
            int sendBufNum = source.readInt();
            int dataLen = source.readInt();
            byte[] data = source.createByteArray();
            return new MOCARFParameterResponse(sendBufNum, dataLen, data);
        }

        @Override
        public MOCARFParameterResponse[] newArray(int size) {
            return new MOCARFParameterResponse[size];
        }
    };
}
