/*
 * Declares the sending-side operations: set-up with a context, a listener and a debug flag,
 * binding checks, starting and stopping discovery, connecting to a list of device identifiers, and
 * starting or cancelling a file transfer within a session.
 */
package com.lge.wfds.send.transmitter;

import android.content.Context;

import java.util.ArrayList;

public interface WfdsSendTransmitterIface {
    /**
     * Two int values, 1 and 2, fixed in the interface next to the int deviceType parameter that
     * connect accepts.
     */
    public static final int UUID_DEVICE_ID = 1;
    public static final int MAC_DEVICE_ID = 2;

    public abstract void initialize(Context context, ITransmitterEventListener Listener, boolean debug);
    public abstract boolean isServiceAvailable();
    public abstract int serviceUnbind(boolean Finalize);
    public abstract boolean isBinding();
    public abstract int findService();
    public abstract int stopFindService();
    public abstract int connect(ArrayList<String> deviceUUIDList, int deviceType, String serviceName);
    public abstract int startFileTransfer(ArrayList<String> files, String session, String destApp, int force);
    public abstract int cancelCurrentFileTx(String session);
}
