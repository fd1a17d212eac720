/*
 * Forwards data-UI event codes, alone or with an int or String argument, to the binder service
 * registered as "lgdataui". Each send method gets the cached proxy through getService, calls the
 * matching remote method and returns its int result. It returns -1 when the service is absent or
 * the call throws RemoteException.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LgDataUiManager {

    private static final String TAG = "LgDataUi";
    /**
     * Event codes are offsets from this base: with a base of 1, the three events below are 2, 3
     * and 4.
     */
    public static final int BASE_EVENT_DATA_UI = 0x1;
    public static final int EVENT_WIFI_OFF_POPUP_CMCC = BASE_EVENT_DATA_UI + 1;
    public static final int EVENT_CTTL_DATA_ENABLE_POPUP = BASE_EVENT_DATA_UI + 2;
    public static final int EVENT_CTTL_SEND_MMS_TOAST = BASE_EVENT_DATA_UI + 3;


    private ILgDataUiManager mService;

    LgDataUiManager(Context context) {
    }

    /**
     * The proxy is cached with no death link. A null lookup is retried on the next call, but a
     * proxy whose process died stays cached, and later calls then fail with RemoteException.
     */
    private final ILgDataUiManager getService() {
        if (mService == null) {
            mService = ILgDataUiManager.Stub.asInterface(ServiceManager.getService("lgdataui"));
        }
        return mService;
    }

    public int sendDataUiMessage(int event) {
        try {
            final ILgDataUiManager svc = getService();
            if (svc != null) {
                return svc.sendDataUiMessage(event);
            } else {
                Log.d(TAG, "sendDataUiMessage(event) : null!");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "sendDataUiMessage() : exception!");
        }
        return -1;
    }

    public int sendDataUiIntMessage(int event, int arg1) {
        try {
            final ILgDataUiManager svc = getService();
            if (svc != null) {
                return svc.sendDataUiIntMessage(event, arg1);
            } else {
                Log.d(TAG, "sendDataUiIntMessage(event,arg1) : null!");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "sendDataUiIntMessage(event,arg1) : exception!");
        }
        return -1;
    }

    public int sendDataUiStringMessage(int event, String obj) {
        try {
            final ILgDataUiManager svc = getService();
            if (svc != null) {
                return svc.sendDataUiStringMessage(event, obj);
            } else {
                Log.d(TAG, "sendDataUiStringMessage(event,obj) : null!");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "sendDataUiStringMessage(event,obj) : exception!");
        }
        return -1;
    }
}
