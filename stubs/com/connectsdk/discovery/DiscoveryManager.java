// Stands in for the TV and Connect SDK: the scan for TVs. start() finds each powered-on TV of the
// data file (see com.connectsdk.StandInTV) and tells the listeners on the main looper, one TV at a
// time, as answers from the network would come; a listener added later is told of the TVs found.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.StandInTV;
import com.connectsdk.device.ConnectableDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    public enum PairingLevel { ON }

    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ConnectableDevice> found = new CopyOnWriteArrayList<>();
    private boolean started;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
    }

    /** null before init() and after destroy(). */
    public static synchronized DiscoveryManager getInstance() {
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }

    /** The stand-in TVs always pair (by PIN when their data says so), as level ON asks. */
    public void setPairingLevel(PairingLevel pairingLevel) {
    }

    /** The stand-in finds webOS TVs only. */
    public void registerDefaultDeviceTypes() {
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (final ConnectableDevice device : StandInTV.devices()) {
            if (device.isPoweredOn()) {
                StandInTV.post(() -> {
                    if (started && !found.contains(device)) {
                        found.add(device);
                        for (DiscoveryManagerListener listener : listeners) {
                            listener.onDeviceAdded(this, device);
                        }
                    }
                });
            }
        }
    }

    public void stop() {
        started = false;
        found.clear();
    }

    public void addListener(final DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            for (final ConnectableDevice device : found) {
                StandInTV.post(() -> listener.onDeviceAdded(this, device));
            }
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }
}
