/*
 * Wraps the binder service registered under SERVICE_NAME, which offers read, extend and quote
 * operations on byte buffers with a position or ticket. The read, extend and quote methods each
 * refresh mService through getService and forward their arguments unchanged. They return the
 * service's int result, or 0 when the service is absent or the call throws RemoteException.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class MirrorLinkManager {
    private static final String TAG = "MirrorLinkManager";

    public static final String SERVICE_NAME = "mirrorlinkservice";

    public static final String FEATURE_NAME = "com.lge.software.mirrorlink";

    private IMirrorLinkManager mService = null;

    /**
     * The lookup repeats while the field is null or its binder is dead. A found proxy is kept with
     * no death link.
     */
    private final IMirrorLinkManager getService() {
        if (mService == null || !mService.asBinder().isBinderAlive()) {
            mService = IMirrorLinkManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
        }
        return mService;
    }

    public MirrorLinkManager(Context context) {
    }

    public int tzWritePCR(byte[] pcrValue, int pos) {
        Log.d(TAG, "[START] tzWritePCR");

        return 0;
    }


    public int tzReadPCR(byte[] pcrValue, int pos) {
        Log.d(TAG, "[START] tzReadPCR");

        // The lookup result is stored back into mService, so a failed lookup leaves the field null
        // and getService looks up again on the next call.
        mService = getService();
        if (mService != null) {
            try {
                return mService.tzReadPCR(pcrValue, pos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "getService is null");
        }

        // 0 is both the failure value and a possible service result, so callers cannot tell a
        // missing service from a remote 0.
        return 0;
    }

    public int tzTPMExtend(byte[] extendValue, int pos) {
        Log.d(TAG, "[START] tzTPMExtend");

        mService = getService();
        if (mService != null) {
            try {
                return mService.tzTPMExtend(extendValue, pos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "getService is null");
        }

        return 0;
    }

    public int tzTPMQuote(byte[] randomNumMLHU, int ticketLen, byte[] ticketData, byte[] pcrValue) {
        Log.d(TAG, "[START] tzTPMQuote");

        mService = getService();
        if (mService != null) {
            try {
                return mService.tzTPMQuote(randomNumMLHU, ticketLen, ticketData, pcrValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "getService is null");
        }

        return 0;
    }
}
