/*
 * Defines the callbacks a transmitting endpoint reports through. They cover initialization,
 * devices found or removed in two discovery modes, connection results, per-file and overall
 * transfer progress, errors and termination.
 */
package com.lge.wfds.send.transmitter;

/**
 * An abstract class rather than an interface, so a listener must extend it and cannot also extend
 * another class.
 */
public abstract class ITransmitterEventListener {
    public abstract void onInitialized(boolean flag);
    public abstract void onWFDSSearchResult(SearchedData deviceData);
    public abstract void onAPModeSearchResult(SearchedData deviceData);
    public abstract void onWFDSDeviceRemoved(String uuid);
    public abstract void onAPModeDeviceRemoved(String uuid);
    public abstract void onConnectCompleted(String uuid, String sredviceSession, int Result);
    public abstract void onProgressUIStatus(boolean isShow);
    public abstract void onProgressEvent(String session, String fileName, int StatusCode, long pos);
    public abstract void onSingleFileTransfered(String session, String fullFileName, String transferedFileName);
    public abstract void onTransferStatus(String session, String transStatus);
    public abstract void onAllFileTransfered(String session);
    public abstract void onError(String session, int ErrorCode);
    public abstract void onTerminated();
}
