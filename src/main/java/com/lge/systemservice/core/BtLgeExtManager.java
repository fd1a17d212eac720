/*
 * Takes the default Bluetooth adapter at construction and lazily resolves a binder proxy
 * registered under the service name, caching it until the remote process dies.
 */
package com.lge.systemservice.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

public class BtLgeExtManager {
    private static final String TAG = "BtLgeExtManager";
    private BluetoothAdapter mAdapter;

    //binder service
    static final String SERVICE_NAME = "BtLgeExt";
    private IBtLgeExtManager mService;

    BtLgeExtManager(Context context){
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Looks the service up only while nothing is cached. The death recipient and a failed
     * linkToDeath both clear the cache, so the next call retries and may return null.
     */
    private final IBtLgeExtManager getService() {
        if (mService == null) {
            mService = IBtLgeExtManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));

            if (mService != null) {
                try {
                    //To know when the service is died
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
}
