/*
 * Wraps the binder service named by SERVICE_NAME, which sends test commands, runs factory test
 * handling and creates the factory object. Each public method fills mService through getService
 * when it is null, copies it to a local and forwards the call. A missing service or a
 * RemoteException gives false, or "Fail" for handleNfcTest. A death link on the proxy clears the
 * cached field, so the next call looks the service up again.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.Arrays;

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
                    mService = null;
                }
            }

        }
        return mService;
    }

    public boolean sendNfcTestCommand(int type, byte[] data) {
        if(mService == null) {
            mService = getService();
        }
        // The local copy keeps the reference used for this call even if binderDied nulls the field
        // on another thread in the meantime.
        INfcLgManager service = mService;
        try {
            if (service != null){
                return service.sendNfcTestCommand(type, data);
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String handleNfcTest(int type, byte[] data) {
        if(mService == null) {
            mService = getService();
        }
        INfcLgManager service = mService;
        try {
            // The byte array is logged at error level before the service check, so it is written
            // even when the call then fails; a null array prints as "null".
            Log.e(TAG, "NfcLgManager handleNfcTest::" + Arrays.toString(data));
            if (service != null){
                return service.handleNfcFactory(type, data);
            } else {
                return "Fail";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "Fail";
    }

    public boolean createNfcFactoryObj() {
        if(mService == null) {
            mService = getService();
        }
        INfcLgManager service = mService;
        try {
            if (service != null){
                return service.createNfcFactoryObj();
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
