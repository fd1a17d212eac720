/*
 * Holds one port number and protocol number pair and carries it across process boundaries as a
 * Parcelable. The pair is written and read as two ints in a fixed order, port first.
 */
package com.lge.wfds.session;

import android.os.Parcel;
import android.os.Parcelable;

public class AspServicePort implements Parcelable {
    /**
     * -1 marks a field that was never assigned; the no-argument constructor and createFromParcel
     * start from it.
     */
    public int port = -1;
    public int proto = -1;

    public AspServicePort() { }
    /**
     * Takes boxed Integers, so a null argument throws NullPointerException when it is unboxed into
     * the int fields.
     */
    public AspServicePort(Integer port, Integer proto)
    {
        this.port = port;
        this.proto = proto;
    }
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Port: ").append(this.port).append(", Proto:").append(this.proto);
        return sb.toString();
    }

    public int describeContents() { return 0;}
    public static final Parcelable.Creator<AspServicePort> CREATOR
    = new Parcelable.Creator<AspServicePort>() {
        // Reads port then proto, the same order writeToParcel writes them; swapping either side
        // would exchange the two values.
        public AspServicePort createFromParcel(Parcel in) {
            AspServicePort aspPort = new AspServicePort();
            aspPort.port = in.readInt();
            aspPort.proto = in.readInt();
            return aspPort;
        }

        public AspServicePort[] newArray(int size) {
            return new AspServicePort[size];
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.port);
        out.writeInt(this.proto);
    }
}
