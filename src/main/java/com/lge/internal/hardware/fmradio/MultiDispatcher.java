/*
 * Forwards each message this handler receives to every registered Messenger in registration order,
 * sending each its own copy. Observers live in a name-keyed map that the registration, removal,
 * listing and dispatch methods share under the object's lock. An observer whose send throws
 * RemoteException is logged under mName and removed.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Handler that passes every message it gets on to all registered observers, each by name; an
 * observer whose process is gone is dropped.
 */
public class MultiDispatcher extends Handler {
    private final String mName;
    private final Map<String, Messenger> mObservers = new LinkedHashMap<String, Messenger>();

    public MultiDispatcher(String name) {
        mName = name;
    }

    public synchronized void addObserver(String name, Messenger observer) {
        // A repeated name replaces the earlier messenger but keeps its original place in the
        // dispatch order.
        mObservers.put(name, observer);
    }

    public synchronized void removeObserver(Messenger observer) {
        // Removes one entry holding this messenger; if it was registered under two names, only the
        // first of them goes.
        mObservers.values().remove(observer);
    }

    public synchronized Set<String> getObserverNames() {
        return new java.util.HashSet<String>(mObservers.keySet());
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        // Iterating a copy lets the catch block remove from mObservers without a
        // ConcurrentModificationException. Message.obtain gives each observer a fresh message,
        // because one message cannot be sent twice.
        for (Map.Entry<String, Messenger> entry : new LinkedHashMap<String, Messenger>(mObservers).entrySet()) {
            try {
                entry.getValue().send(Message.obtain(msg));
            } catch (RemoteException e) {
                Log.w(mName, "observer " + entry.getKey() + " is gone");
                mObservers.remove(entry.getKey());
            }
        }
    }
}
