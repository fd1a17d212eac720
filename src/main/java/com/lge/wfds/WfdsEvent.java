/*
 * Keeps a process-wide registry of remote event listeners and sends WFDS events out to them. The
 * state is static and shared by every instance. A RemoteCallbackList delivers the calls and tracks
 * binder death, and a RegisteredListenerList assigns integer ids and maps them back to listeners.
 * The constructor creates both lists on first use. initEventListener adds a listener to both lists
 * and returns its id, and deinitEventListener removes it by that id. A dead client's entry is
 * dropped through the id stored as its registration cookie, and each notify method logs its
 * arguments, then calls one callback on every registered listener inside a begin/finish broadcast.
 */
package com.lge.wfds;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WfdsEvent {

    private static final String TAG = "WfdsEvent";
    /**
     * Shared by all instances and created lazily by the constructor. The notify methods lock on it
     * so only one broadcast runs at a time, because a RemoteCallbackList broadcast cannot be
     * nested.
     */
    private static RemoteCallbackList<IWfdsEventListener> mEventListeners = null;
    /**
     * Id bookkeeping for the same listeners held in mEventListeners. Its ids are the same values
     * stored as registration cookies in the callback list.
     */
    private static RegisteredListenerList mRegisteredListenerList = null;

    public WfdsEvent() {
        checkAndCreateRemoteCbList();
    }

    /**
     * Returns the listener's existing id if its binder is already known, a new id after a
     * successful registration, or -1 for a null listener or a failed registration. The id-list
     * lock is held for the whole step, so the lookup and both insertions happen together.
     */
    public int initEventListener(IWfdsEventListener eventListener) {
        int id = -1;
        if (eventListener != null) {
            synchronized (mRegisteredListenerList) {
                int registeredId = mRegisteredListenerList.containsListener(eventListener);
                if (registeredId != -1) {
                    id  = registeredId;
                    Log.d(TAG, "Event Listener is already registered.. " + id);
                } else {
                    // The id is assigned before register so it can be passed as the cookie that
                    // onCallbackDied later reads back.
                    RegisteredListener registeredListener = new RegisteredListener(eventListener);
                    id = mRegisteredListenerList.add(registeredListener);
                    synchronized (mEventListeners) {
                        if (mEventListeners.register(eventListener, new Integer(id))) {
                            Log.d(TAG, "Event Listener is registered.. " + id);
                        } else {
                            // register returned false, for example because the client's process is
                            // already gone, so the id just taken is released and -1 is returned.
                            mRegisteredListenerList.remove(id);
                            id = -1;
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * Looks the listener up by id and, if found, unregisters it and drops its id entry while
     * holding the callback-list lock. An unknown id does nothing.
     */
    public void deinitEventListener(int id) {
        IWfdsEventListener eventLisener = mRegisteredListenerList.containsId(id);
        if (eventLisener != null) {
            synchronized (mEventListeners) {
                mEventListeners.unregister(eventLisener);
                mRegisteredListenerList.remove(id);
            }
        }
    }

    public void notifySearchResultToService(int search_id, WfdsDevice result) {
        // A null result is dropped without a broadcast. The other notify methods forward their
        // arguments unchecked.
        if (result == null)
            return;
        synchronized (mEventListeners) {
            // beginBroadcast returns the number of live listeners. finishBroadcast must always
            // follow it, and it does here because each RemoteException is caught and logged per
            // listener and the loop moves on to the next.
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSearchResult(search_id, result);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifyConnectSessionRequestToService(WfdsDevice result) {
        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsConnectSessionRequest(result);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifyConnectStatusToService(String session_mac, int session_id, int status, String session_info_resp) {
        // Used only for the log. For example, 255 becomes "0x000000ff" and -1 becomes
        // "0xffffffff", while listeners still receive the raw int.
        String session_id_str = String.format("0x%08x", session_id);
        Log.d(TAG, "notifyConnectStatusToService: ");
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_id : " + session_id_str);
        Log.d(TAG, "    status : " + status);
        Log.d(TAG, "    session_info_resp : " + session_info_resp);

        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsConnectStatus(
                            session_mac, session_id, status, session_info_resp);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * request_role is forwarded but not logged, and the last callback argument is always passed as
     * null.
     */
    public void notifySessionStatusToService(String session_mac, int session_id, int request_role, int status) {
        Log.d(TAG, "notifySessionStatusToService: ");
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    status : " + status);

        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSessionStatus(session_mac, session_id, request_role, status, null);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifyPortStatusToService(String session_mac, int session_id, String ip, int port, int proto, int status) {
        Log.d(TAG, "notifyPortStatusToService: ");
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    ip : " + ip);
        Log.d(TAG, "    port : " + port);
        Log.d(TAG, "    proto : " + proto);
        Log.d(TAG, "    status : " + status);

        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsPortStatus(session_mac, session_id, ip, port, proto, status);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifySearchTerminatedToService(int search_id, int reason) {
        Log.d(TAG, "notifySearchTerminatedToService: ");
        Log.d(TAG, "    serarch_id : " + search_id);
        Log.d(TAG, "    reason : " + reason);
        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSearchTerminated(search_id, reason);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifyAdvertiseStatusToService(int adv_id, int status, int reason) {
        Log.d(TAG, "notifyAdvertiseStatusToService: ");
        Log.d(TAG, "    adv_id : " + adv_id);
        Log.d(TAG, "    status : " + status);
        Log.d(TAG, "    reason : " + reason);
        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsAdvertiseStatus(adv_id, status, reason);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * get_auto and auto_accept are forwarded to listeners but not logged.
     */
    public void notifySessionRequestToService(int advertise_id, String session_mac, String session_dev_name, int session_id, String session_info, boolean get_auto, int auto_accept) {
        Log.d(TAG, "notifySessionRequestToService: ");
        Log.d(TAG, "    adv_id : " + advertise_id);
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_dev_name : " + session_dev_name);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    session_info : " + session_info);

        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSessionRequest(advertise_id, session_mac, session_dev_name, session_id, session_info, get_auto, auto_accept);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifySessionConfigRequestToService(int session_id, boolean get_network_config_PIN, int network_config_PIN) {
        Log.d(TAG, "notifySessionConfigRequestToService: ");
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    get_network_config_PIN : " + get_network_config_PIN);
        Log.d(TAG, "    network_config_PIN : " + network_config_PIN);

        synchronized (mEventListeners) {
            int events = mEventListeners.beginBroadcast();
            for (int i = 0; i < events; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSessionConfigRequest(session_id, get_network_config_PIN, network_config_PIN);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Called from the constructor. Each static field is created only when it is still null, so
     * later instances reuse the same lists and registrations.
     */
    private void checkAndCreateRemoteCbList() {
        if (mRegisteredListenerList == null) {
            mRegisteredListenerList = new RegisteredListenerList();
        }

        if (mEventListeners == null) {
            Log.d(TAG, "Create the Event Listener callback list");
            mEventListeners = new RemoteCallbackList<IWfdsEventListener>() {
                @Override
                public void onCallbackDied(IWfdsEventListener listener, Object cookie) {
                    int id = ((Integer)cookie).intValue();
                    Log.d(TAG, "onCallbackDied id[" + id + "]");
                    mRegisteredListenerList.remove(id);
                }
            };
        }
    }

    /**
     * Pairs a listener with its binder, captured once at creation for identity lookups, and with
     * the id that RegisteredListenerList.add sets.
     */
    private class RegisteredListener {
        int listenerId = -1;
        IWfdsEventListener eventListener;
        IBinder eventListenerBinder;

        RegisteredListener(IWfdsEventListener listener) {
            eventListener = listener;
            eventListenerBinder = listener.asBinder();
        }

        void setlistenerId(int id) {
            listenerId = id;
        }
    }

    /**
     * Holds the registered listeners and hands out ids from a counter that is recomputed after
     * every removal.
     */
    private class RegisteredListenerList {
        private int mEventListenerId = 0;
        private List<RegisteredListener> mRegisteredListeners = new ArrayList<RegisteredListener>();
        private RegListenerIdComparator mRegListenerIdC = new RegListenerIdComparator();

        private class RegListenerIdComparator implements Comparator<RegisteredListener> {
            public int compare(RegisteredListener a, RegisteredListener b) {
                if (a.listenerId > b.listenerId) {
                    return 1;
                } else if (a.listenerId == b.listenerId) {
                    return 0;
                }
                return -1;
            }
        }

        RegisteredListenerList() {
        }

        /**
         * Sorts the list by ascending id and sets the next id to the highest remaining id plus
         * one, or to 0 when the list is empty. Ids can therefore repeat: with 0, 1 and 2
         * registered, removing 2 makes the next id 2 again, while removing 1 leaves it at 3.
         */
        private void trimEventListenerId() {
            if (mRegisteredListeners.size() == 0) {
                mEventListenerId = 0;
            } else {
                Collections.sort(mRegisteredListeners, mRegListenerIdC);
                mEventListenerId = mRegisteredListeners.get(mRegisteredListeners.size() - 1).listenerId + 1;
            }
        }

        private int getEventListenerId() {
            return mEventListenerId++;
        }

        /**
         * Takes the next counter value, stores it in the listener, adds the listener and returns
         * that id.
         */
        int add(RegisteredListener newListener) {
            synchronized(mRegisteredListeners) {
                int id = getEventListenerId();
                newListener.setlistenerId(id);
                mRegisteredListeners.add(newListener);
                return newListener.listenerId;
            }
        }

        /**
         * Removes at most one entry with the id and then recomputes the counter, even when no
         * entry matched. The loop breaks right after the removal, so the for-each loop never
         * continues over the changed list.
         */
        void remove(int id) {
            synchronized(mRegisteredListeners) {
                if (mRegisteredListeners.size() == 0) {
                    return;
                }
                for (RegisteredListener listener:mRegisteredListeners) {
                    if (listener.listenerId == id) {
                        mRegisteredListeners.remove(listener);
                        break;
                    }
                }
                trimEventListenerId();
            }
        }

        /**
         * Returns the listener registered under the id, or null when none matches.
         */
        IWfdsEventListener containsId(int id) {
            synchronized(mRegisteredListeners) {
                if (mRegisteredListeners.size() == 0) {
                    return null;
                }
                for (RegisteredListener listener:mRegisteredListeners) {
                    if (listener.listenerId == id) {
                        return listener.eventListener;
                    }
                }
                return null;
            }
        }

        /**
         * Matches on the binder of the given listener rather than on the listener object, and
         * returns the stored id or -1.
         */
        int containsListener(IWfdsEventListener eventListener) {
            synchronized(mRegisteredListeners) {
                if (mRegisteredListeners.size() == 0) {
                    return -1;
                }
                for (RegisteredListener listener:mRegisteredListeners) {
                    if (listener.eventListenerBinder.equals(eventListener.asBinder())) {
                        return listener.listenerId;
                    }
                }
                return -1;
            }
        }
    }
}
