// Stand-in for Google Play services' Wearable MessageApi (com.google.android.gms.wearable), part of
// the stand-in Wearable data layer (see StandInDataLayer): sends a message from the client's device
// to another device, and registers listeners for the messages that reach the client's device.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public class MessageApi {

    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        StandInDataLayer.send(StandInDataLayer.nodeOf(client), nodeId, path, data);
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        StandInDataLayer.addListener(client, listener);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        StandInDataLayer.removeListener(listener);
    }
}
