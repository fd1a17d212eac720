/*
 * Parcelable value holding a buffer number, a declared length and a byte array, written and read
 * back field by field in the order send_buf_num, data_len, data.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

public class KNDataResponse
    implements Parcelable
{

    public KNDataResponse()
    {
    }

    public KNDataResponse(int sendBufNum, int dataLen, byte dataBytes[])
    {
        send_buf_num = sendBufNum;
        // data_len is stored as given and never checked against data.length, so the two can
        // differ.
        data_len = dataLen;
        data = dataBytes;
    }

    public int describeContents()
    {
        return 0;
    }

    public String toString()
    {
        StringBuilder builder = (new StringBuilder()).append(super.toString()).append(" send_buf_num: ").append(send_buf_num).append(" data_len: ").append(data_len);
        String dataInfo;
        // toString prints the array's real length beside data_len, or a null notice when there is
        // no array.
        if(data != null)
            dataInfo = (new StringBuilder()).append(" data.length: ").append(data.length).toString();
        else
            dataInfo = " data is NULL";
        return builder.append(dataInfo).toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(send_buf_num);
        parcel.writeInt(data_len);
        parcel.writeByteArray(data);
    }

    public static final Parcelable.Creator<KNDataResponse> CREATOR = new Parcelable.Creator<KNDataResponse>() {

        public KNDataResponse createFromParcel(Parcel parcel)
        {
            int sendBufNum = parcel.readInt();
            int dataLen = parcel.readInt();
            // createByteArray returns null when writeByteArray wrote a null array, so a null data
            // field survives the round trip.
            byte dataBytes[] = parcel.createByteArray();
            return new KNDataResponse(sendBufNum, dataLen, dataBytes);
        }

        public KNDataResponse[] newArray(int size)
        {
            return new KNDataResponse[size];
        }

    }
;
    public int data_len;
    public byte data[];
    public int send_buf_num;


}
