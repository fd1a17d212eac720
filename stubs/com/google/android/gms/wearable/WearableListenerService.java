// Stand-in for Google Play services' WearableListenerService (com.google.android.gms.wearable), part
// of the stand-in Wearable data layer (see StandInDataLayer). The data layer binds the service, as
// Google Play services does, and hands it the messages that reach its device and the coming and
// going of the other devices, through the binder onBind returns; the calls run on the main thread.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    public static final String BIND_LISTENER_INTENT_ACTION = "com.google.android.gms.wearable.BIND_LISTENER";

    /** What the data layer holds while it is bound to the service. */
    public final class Listener extends Binder {
        public WearableListenerService getService() {
            return WearableListenerService.this;
        }
    }

    private final Listener listener = new Listener();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return listener;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }
}
