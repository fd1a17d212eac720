/*
 * Background Wearable listener that logs peer connects and disconnects. It forwards a peer
 * disconnect to MainActivity as Constants.DISCONNECTED, which closes the activity. The forward
 * happens only while MainActivity has set mRunning, which it does in onCreate and clears in
 * onDestroy.
 */
package com.lge.app2;

import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

public class DataLayerListenerService extends WearableListenerService {
    private final String TAG = DataLayerListenerService.class.getSimpleName();

    /**
     * Set while MainActivity is running; disconnects are only reported then
     */
    public static boolean mRunning = false;

    public DataLayerListenerService() {
        Log.d(TAG, "DataLayerListenerService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        Log.d(TAG, "onDestroy!!!!");
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        Log.d(TAG, "DataLayerListenerService : onPeerConnected");
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        Log.d(TAG, "DataLayerListenerService : onPeerDisconnected : ");
        // A disconnect arriving after the activity is gone is dropped here. serviceHandler also
        // ignores it once mContext has been cleared.
        if (mRunning) {
            MainActivity.sendMessage(Constants.DISCONNECTED);
        }
    }
}
