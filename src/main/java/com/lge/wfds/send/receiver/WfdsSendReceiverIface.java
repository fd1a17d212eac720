/*
 * Declares the operations a receiving endpoint exposes to its caller: set-up with a context, an
 * event listener and a debug flag, service binding checks and unbinding, advertising under a
 * service name, and per-transfer controls for auto-accept, target directory, confirmation,
 * cancellation, total size and timeout.
 */
package com.lge.wfds.send.receiver;

import android.content.Context;

public interface WfdsSendReceiverIface {
    public abstract void initialize(Context context, IReceiverEventListener Listener, boolean debug);
    public abstract boolean isServiceAvailable();
    public abstract int serviceUnbind(boolean Finalize);
    public abstract boolean isBinding();
    public abstract int advertiseService(boolean flag, String serviceName);
    public abstract String getLocalUUID();
    public abstract void setAutoAccept(boolean Auto);
    public abstract void setFileDir(String DirectoryPath);
    public abstract void confirmReceive(boolean Receive);
    public abstract void cancelCurrentFileRx();
    public abstract long getTotalFileSize();
    public abstract void setTimeOut(int second);
}
