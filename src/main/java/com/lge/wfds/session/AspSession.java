/*
 * Models one session between two endpoints: identifying MACs, a session id, an advertisement id, a
 * state, an IP address, free-form session information and an optional list of service ports.
 * Constructors fill different subsets of these fields, and the rest keep their declared defaults.
 * The class is Parcelable: writeToParcel and CREATOR must stay in the same field order, and ports
 * travel as a Parcelable array.
 */
package com.lge.wfds.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

public class AspSession implements Parcelable {
    public String service_mac = null;
    public String session_mac = null;
    public int session_id = 0;
    public int advertise_id = 0;
    /**
     * Defaults to 1 and is set only by one constructor. set, toString and the parcel format do not
     * carry it, so a session read back from a Parcel always has 1 here.
     */
    public int mNetworkConfig = 1;
    public int reason = 0;
    /**
     * Defaults to 3, which getStateString renders as "CLOSED".
     */
    public int state = 3;
    public String ip_address = null;
    public String session_information = null;
    /**
     * Stays null until addPort runs or a constructor supplies a list. Constructors keep the
     * caller's list itself, not a copy, so later changes to that list show up here.
     */
    public ArrayList<AspServicePort> ports = null;

    public AspSession() { }
    public AspSession(String service_mac, String session_mac, int session_id, int advertise_id, 
        String session_information)
    {
        this.service_mac = service_mac;
        this.session_mac = session_mac;
        this.session_id = session_id;
        this.advertise_id = advertise_id;
        this.session_information = session_information;
    }
    public AspSession(String service_mac, String session_mac, int session_id, int advertise_id, 
        String session_information, int mNetworkConfig)
    {
        this.service_mac = service_mac;
        this.session_mac = session_mac;
        this.session_id = session_id;
        this.advertise_id = advertise_id;
        this.session_information = session_information;
        this.mNetworkConfig = mNetworkConfig;
    }
    public AspSession(String service_mac, String session_mac, int session_id, int advertise_id, 
        String session_information, ArrayList<AspServicePort> ports)
    {
        this.service_mac = service_mac;
        this.session_mac = session_mac;
        this.session_id = session_id;
        this.advertise_id = advertise_id;
        this.session_information = session_information;
        this.ports = ports;
    }
    public AspSession(String session_mac, int session_id)
    {
        this.session_mac = session_mac;
        this.session_id = session_id;
    }
    public AspSession(String session_mac, int session_id, int reason)
    {
        this.session_mac = session_mac;
        this.session_id = session_id;
        this.reason = reason;
    }
    public AspSession(String session_mac, int session_id, String ip_address)
    {
        this.session_mac = session_mac;
        this.session_id = session_id;
        this.ip_address = ip_address;
    }
    public AspSession(String session_mac, int session_id, int advertise_id, 
        String session_information, ArrayList<AspServicePort> ports)
    {
        this.session_mac = session_mac;
        this.session_id = session_id;
        this.advertise_id = advertise_id;
        this.session_information = session_information;
        this.ports = ports;
    }
    /**
     * Creates the list on first use. Duplicate ports are not checked here;
     * AspSessionList.addSessionPort applies its own check before it calls the other overload.
     */
    public void addPort(int port, int proto)
    {
        if (ports == null)
        {
            ports = new ArrayList<AspServicePort>();
        }
        ports.add(new AspServicePort(port, proto));
    }
    public void addPort(AspServicePort aspPort)
    {
        if (ports == null)
        {
            ports = new ArrayList<AspServicePort>();
        }
        ports.add(aspPort);
    }

    public void setIpAddress(String ip_address)
    {
        this.ip_address = ip_address;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    /**
     * Copies every field except state and mNetworkConfig, which keep their current values. ports
     * is assigned by reference, so both sessions then share one list, and an addPort on either one
     * changes both.
     */
    public void set(AspSession session)
    {
        this.service_mac = session.service_mac;
        this.session_mac = session.session_mac;
        this.session_id = session.session_id;
        this.advertise_id = session.advertise_id;
        this.reason = session.reason;
        this.ip_address = session.ip_address;
        this.session_information = session.session_information;
        this.ports = session.ports;
    }

    /**
     * Builds a new Random on each call and stores a value from 0 to 999. It does not check the
     * value against other sessions, so two calls can produce the same id.
     */
    public int generateSessionId()
    {
        Random rand = new Random();
        session_id = rand.nextInt(1000);
        return session_id;
    }
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // Formats the advertisement id as eight zero-padded hex digits, for example 255 becomes
        // "0x000000ff".
        String sAdvID = String.format("0x%08x", this.advertise_id);
        sb.append("Session Information");
        sb.append("\n Service Mac: ").append(this.service_mac);
        sb.append("\n Session Mac: ").append(this.session_mac);
        sb.append("\n Session Id: ").append(this.session_id);
        sb.append("\n Adv Id: ").append(sAdvID);
        sb.append("\n Reason: ").append(this.reason);
        sb.append("\n State: ").append(getStateString(state));
        sb.append("\n IP addr: ").append(this.ip_address);
        sb.append("\n Session Info: ").append(this.session_information);
        if (ports != null)
        {
            Iterator<AspServicePort> it = ports.iterator();
            while (it.hasNext())
            {
                sb.append("\n ").append(it.next().toString());
            }
        }
        return sb.toString();
    }

    /**
     * Maps 0 to 3 to names. Any other value keeps its number, for example 7 gives "UNKNOWN[7]".
     */
    private String getStateString(int state)
    {
        switch(state)
        {
            case 0:
                return "OPEN";
            case 1:
                return "INITIATED";
            case 2:
                return "REQUESTED";
            case 3:
                return "CLOSED";
            default:
                return String.format("UNKNOWN[%d]", state);
        }
    }

    public int describeContents() { return 0; }
    public static final Parcelable.Creator<AspSession> CREATOR
    = new Parcelable.Creator<AspSession>() {
        // Must read in exactly the order writeToParcel writes: two strings, three ints, two
        // strings, then the port array.
        public AspSession createFromParcel(Parcel in) {
            AspSession session = new AspSession();
            session.service_mac = in.readString();
            session.session_mac = in.readString();
            session.session_id = in.readInt();
            session.advertise_id = in.readInt();
            session.reason = in.readInt();
            session.state = in.readInt();
            session.ip_address = in.readString();
            session.session_information = in.readString();
            Parcelable[] ports = in.readParcelableArray(AspServicePort.class.getClassLoader());
            // Copies the array into a new ArrayList so that addPort can grow it afterwards. A
            // session sent without ports comes back without ports.
            if (ports != null) {
                session.ports = new ArrayList(Arrays.asList(ports));
            }
            return session;
        }
        public AspSession[] newArray(int size) {
            return new AspSession[size];
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.service_mac);
        out.writeString(this.session_mac);
        out.writeInt(this.session_id);
        out.writeInt(this.advertise_id);
        out.writeInt(this.reason);
        out.writeInt(this.state);
        out.writeString(this.ip_address);
        out.writeString(this.session_information);
        // A null list is written as a null array, which lets createFromParcel tell a session
        // without ports apart from one with an empty list.
        out.writeParcelableArray((this.ports == null) ? null
                : this.ports.toArray(new AspServicePort[0]), flags);
    }

    public void readFromParcel(Parcel in) {
    }
}
