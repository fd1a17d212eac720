/*
 * Binds to the "nfcvendor" binder as INfcAdapterBrcm, but only when a vendor system property
 * matches an expected value, and forwards enable, disable, stop, start and config calls to it. get
 * hands out one shared instance and repeats the binder lookup on every call, while the proxy lives
 * in the static sService. Each forwarding method returns false when no proxy is bound or the
 * remote call throws RemoteException.
 */
package com.lge.nfcaddon;

import android.nfc.NfcAdapter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class NfcAdapterBrcm {

    private static final String TAG = "NfcBrcm";
    /**
     * The lookup is retried immediately, with no delay between attempts.
     */
    private static final int CHECK_LOOP_MAX_COUNT = 2;
    private static final boolean DBG = true;
    private static INfcAdapterBrcm sService;
    private static NfcAdapterBrcm sSingleton;

    private NfcAdapterBrcm() {
    }

    private static INfcAdapterBrcm getNfcAdapterBrcmInterface() {

        String nfcChip = SystemProperties.get("lge.nfc.vendor");
        // SystemProperties.get returns an empty string for an unset property, so an unset property
        // also yields null.
        if (nfcChip.equals("brcm") == false) {
            return null;
        }

        IBinder b = ServiceManager.getService("nfcvendor");
        if (b == null) {
            Log.e(TAG, "nfcbrcm binder null!!");
            return null;
        }
        return INfcAdapterBrcm.Stub.asInterface(b);
    }

    private static void initServivce(NfcAdapter adapter) {
        Log.d(TAG, "initServivce()");
        // With a count of 2, the loop makes at most two lookups and stops at the first success.
        for (int i = 0; i < CHECK_LOOP_MAX_COUNT; i++) {
            INfcAdapterBrcm service = getNfcAdapterBrcmInterface();
            if (service != null) {
                Log.d(TAG, "[initServivce] get INfcAdapterBrcm service instance.");
                sService = service;
                // A failed loop leaves any previously bound proxy in place rather than clearing
                // it.
                break;
            } else {
                Log.e(TAG, "[initServivce] service is null...");
            }
        }
    }

    /**
     * Get the shared {@link NfcAdapterBrcm} instance, binding the vendor service if available.
     *
     * @param adapter a handle to the default NfcAdapter on this device
     * @return the NfcAdapterBrcm instance
     * @throws UnsupportedOperationException if the adapter has no context
     */
    public static NfcAdapterBrcm get(NfcAdapter adapter) {
        Log.d(TAG, "get()");

        // The adapter must carry a context. Without one, this throws before any binding is
        // attempted.
        if (adapter.getContext() == null) {
            throw new UnsupportedOperationException(
                    "You must pass a context to your NfcAdapter to use the NFC AdapterBrcm APIs");
        }

        synchronized (NfcAdapterBrcm.class) {

            // Binding runs on every call, so a service registered after an earlier failed call is
            // picked up later.
            initServivce(adapter);
            if (sSingleton == null) {
                try {
                    sSingleton = new NfcAdapterBrcm();
                } finally {
                    // The proxy is cleared only if construction did not produce an instance.
                    if (sSingleton == null) {
                        sService = null;
                    }
                }
            }

            return sSingleton;
        }
    }

    public boolean enable(boolean init) {
        Log.d(TAG, "enable()");

        if (sService == null) {
            Log.e(TAG, "NFC Brcm sServie is null ...");
            return false;
        }

        try {
            // Only RemoteException is caught. Other runtime exceptions from the proxy reach the
            // caller.
            return sService.enable(init);
        } catch (RemoteException e) {
            Log.e(TAG, "NFC brcm sServie is null ...");
            return false;
        }
    }

    public boolean disable() {
        Log.d(TAG, "disable()");
        if (sService == null) {
            Log.e(TAG, "NFC Brcm sServie is null ...");
            return false;
        }

        try {
            return sService.disable();
        } catch (RemoteException e) {
            Log.e(TAG, "NFC brcm sServie is null ...");
            return false;
        }
    }

    public boolean stop() {
        Log.d(TAG, "stop()");
        if (sService == null) {
            Log.e(TAG, "NFC Brcm sServie is null ...");
            return false;
        }

        try {
            return sService.stop();
        } catch (RemoteException e) {
            Log.e(TAG, "NFC brcm sServie is null ...");
            return false;
        }
    }

    public boolean start(int key, byte[] data) {
        Log.d(TAG, "start()");
        if (sService == null) {
            Log.e(TAG, "NFC Brcm sServie is null ...");
            return false;
        }

        try {
            return sService.start(key, data);
        } catch (RemoteException e) {
            Log.e(TAG, "NFC brcm sServie is null ...");
            return false;
        }
    }

    public boolean config(int key, int data) {
        Log.d(TAG, "config()");
        if (sService == null) {
            Log.e(TAG, "NFC Brcm sServie is null ...");
            return false;
        }

        try {
            return sService.config(key, data);
        } catch (RemoteException e) {
            Log.e(TAG, "NFC brcm sServie is null ...");
            return false;
        }
    }
}
