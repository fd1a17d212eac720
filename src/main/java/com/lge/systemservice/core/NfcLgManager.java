package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class NfcLgManager {
    private static final String TAG = "NfcLgManager";

    static final String SERVICE_NAME = "nfcLgService";

    private INfcLgManager mService;

    NfcLgManager(Context context) {
    }

    private final INfcLgManager getService() {
        if (mService == null) {
            mService = INfcLgManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (mService != null) {
                // Drop the cached binder when the service process dies
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // The binder died before the link could be set, so the proxy is dropped and
                    // this lookup yields null.
                    mService = null;
                }
            }

        }
        return mService;
    }

    /**
     * The null check here only skips calling getService, which already returns the cached proxy.
     * Returns false when the service is missing or the call throws.
     */
    public boolean sendNfcTestCommand(int type, byte[] data) {
        if(mService == null) {
            mService = getService();
        }
        try {
            if (mService != null){
                return mService.sendNfcTestCommand(type, data);
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards to the service's handleNfcFactory. Returns "Fail" when the service is missing or
     * the call throws.
     */
    public String handleNfcTest(int type, byte[] data) {
        if(mService == null) {
            mService = getService();
        }
        try {
            Log.e(TAG, "NfcLgManager handleNfcTest::" + data[0] + data[1] + data[2] + data[3] + data[4]);
            if (mService != null){
                return mService.handleNfcFactory(type, data);
            } else {
                return "Fail";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "Fail";
    }

    /**
     * false covers both a missing service and a failed remote call.
     */
    public boolean createNfcFactoryObj() {
        if(mService == null) {
            mService = getService();
        }
        try {
            if (mService != null){
                return mService.createNfcFactoryObj();
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
