/*
 * Registers process tokens, each with a response object, with the remote "deathmonitor" service,
 * and unregisters them later. Both calls go through a lazily cached proxy that is cleared when the
 * remote binder dies. A missing service or a RemoteException is logged or ignored rather than
 * thrown to the caller.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Client for the death monitor service, which registers process tokens
 * together with a response to deliver when the process dies.
 */
public class DeathMonitor {
    private static final String TAG = "DeathMonitor";

    //context
    private final Context mContext;

    //binder service
    private IDeathMonitor mService;

    DeathMonitor(Context context){
        mContext = context;
    }

    /**
     * Returns null when the service is not registered or linkToDeath fails. Callers check for null
     * and skip the remote call in that case.
     */
    private final IDeathMonitor getService() {
        if (mService == null) {
            mService = IDeathMonitor.Stub.asInterface(ServiceManager.getService("deathmonitor"));

            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                            public void binderDied() {
                                mService = null;
                            }
                        }, 0);
                }
                catch (RemoteException ex) {
                    mService = null;
                }
            }
        }

        return mService;
    }

    /////////////////////////////////////////////////////////////////////////
    //exposed API

    //register a process token with its death response
    public void register(IBinder processtoken, DeathMonitorResponse response) {
        try {
            // Fetched on every call, so a proxy cleared by binderDied is looked up again here.
            IDeathMonitor service = getService();
            if (service != null) {
                service.register(processtoken, response);
            }
        }
        catch (RemoteException ex) {
            Log.e(TAG, "register() : exception!");
        }
    }

    public boolean unregister(IBinder processtoken) {
        boolean result = false;

        try {
            IDeathMonitor service = getService();
            if (service != null) {
                // Stays false when the service is unavailable or the call throws, so false cannot
                // tell "not registered" apart from "no service".
                result = service.unregister(processtoken);
            }
        }
        catch (RemoteException ex) {
            Log.e(TAG, "unregister() : exception!");
        }
        return result;
    }
}
