// Stand-in for Google Play services' Wearable MessageEvent (com.google.android.gms.wearable), part
// of the stand-in Wearable data layer (see StandInDataLayer): a message as its sender sent it, path
// and payload (null when sent without one).
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String path;
    private final byte[] data;

    public MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
