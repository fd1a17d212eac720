/*
 * Looks up the "osservice" binder service on first use and forwards key codes to it. The proxy is
 * cached in mService and cleared after a remote failure, so the next call looks the service up
 * again.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Client of the "osservice" binder service, which injects key events for a caller.
 */
public class OsManager {
    private static final String TAG = "OsManager";
    private IOsManager mService;

    OsManager(Context context) {
    }

    /**
     * Returns the cached proxy, or looks it up on first use and after a reset; it stays null while
     * no binder is registered under that name.
     */
    private IOsManager getService() {
        if (mService == null) {
            mService = IOsManager.Stub.asInterface(ServiceManager.getService(LGContext.OS_SERVICE));
        }
        return mService;
    }

    public void injectKeyEvent(int keyCode) {
        IOsManager service = getService();
        if (service == null) {
            Log.e(TAG, "injectKeyEvent: cannot get " + LGContext.OS_SERVICE);
            return;
        }
        try {
            service.injectKeyEvent(keyCode);
        } catch (RemoteException e) {
            Log.e(TAG, "injectKeyEvent failed", e);
            // With the proxy cleared, the next injectKeyEvent fetches a fresh binder.
            mService = null;
        }
    }
}
