// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), part of
// the stand-in Wearable data layer (see com.google.android.gms.wearable.StandInDataLayer). connect()
// joins the client to the device (node) that the component building it runs on; then it calls its
// ConnectionCallbacks, or its OnConnectionFailedListeners with SERVICE_MISSING when that component
// runs on no device of the data layer. Callbacks run on the main thread. disconnect() leaves the device.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.StandInDataLayer;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
    }

    public Context getContext() {
        return context;
    }

    /** The objects that built this client (its listeners and its context), to tell its component. */
    public List<Object> getBuilders() {
        List<Object> builders = new ArrayList<Object>(callbacks);
        builders.addAll(failedListeners);
        builders.add(context);
        return builders;
    }

    public void connect() {
        final boolean joined = StandInDataLayer.connect(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (joined) {
                    for (ConnectionCallbacks listener : callbacks) {
                        listener.onConnected(null);
                    }
                } else {
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                    }
                }
            }
        });
    }

    public void disconnect() {
        StandInDataLayer.disconnect(this);
    }
}
