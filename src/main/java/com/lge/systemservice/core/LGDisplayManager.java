/*
 * Client for the display service registered under LGContext.LGDISPLAY_SERVICE that forwards colour
 * conversion requests. getService looks the binder up lazily, caches it and clears the cache when
 * the remote process dies, and setColorConvert returns false for a missing service or a remote
 * failure.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LGDisplayManager {
    private static final String LOG_TAG = "LGDisplayManager";

    private ILGDisplayManager mService = null;
    private Context mContext = null;

    /* package */LGDisplayManager(Context context) {
        mContext = context;
    }

    /**
     * A null result, from a failed lookup or a failed link, is not cached, so each setColorConvert
     * call retries the lookup.
     */
    private final ILGDisplayManager getService() {
        if (mService == null) {
            mService = ILGDisplayManager.Stub.asInterface(ServiceManager.getService(LGContext.LGDISPLAY_SERVICE));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // The binder was already dead when linking, so nothing is cached and null is
                    // returned.
                    mService = null;
                }
            }
        }
        return mService;
    }

    /**
     * Converts the color of the current screen through the display service.
     *
     * @return true on success, false on fail
     */
    public boolean setColorConvert(int mode, int index, float value, float intensity) {
        boolean ret = false;
        ILGDisplayManager service = getService();
        if (service != null) {
            try {
                ret = service.setColorConvert(mode, index, value, intensity);
            } catch (RemoteException e) {
                Log.e(LOG_TAG, "Error while converting color. ", e);
                ret = false;
            }
        } else {
            Log.e(LOG_TAG, "Service Connection is null");
            ret = false;
        }
        return ret;
    }
}
