/*
 * Wraps the binder service registered as "logcatcher", which starts or cancels a quick dump and
 * starts or cancels copying logs to a storage target. Every public method takes the proxy from
 * getService, forwards the call and returns the service's int result. A missing service or a
 * RemoteException yields -1, and only the exception case is logged. The proxy is cached in
 * mService and a death link clears it, so the first call after the service process dies does a
 * fresh lookup.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LogCatcherManager {
    /**
     * Storage ids passed as the id argument of copyLogsToStorage.
     */
    public static final int ID_STORAGE_INTERNAL = 0x00000000;
    public static final int ID_STORAGE_EXTERNAL = 0x00000001;

    /**
     * Copy levels passed as the level argument of copyLogsToStorage; the values are not contiguous
     * (0, 1, 9).
     */
    public static final int COPY_LEVEL_DEFAULT = 0x00000000;
    public static final int COPY_LEVEL_ALL     = 0x00000001;
    public static final int COPY_LEVEL_FUT     = 0x00000009;

    public static final String INTENT_COPYLOGS_COMPLETED = "com.lge.android.digicl.intent.COPYLOGS_COMPLETED";
    public static final String INTENT_COPYLOGS_FAILED    = "com.lge.android.digicl.intent.COPYLOGS_FAILED";

    public static final String INTENT_LOGCATCHER_COPYLOGS_COMPLETED = "com.lge.android.logcatcher.intent.COPYLOGS_COMPLETED";
    public static final String INTENT_LOGCATCHER_COPYLOGS_FAILED = "com.lge.android.logcatcher.intent.COPYLOGS_FAILED";

    public static final String INTENT_QUICKDUMP_COMPLETED = "com.lge.android.quickdump.intent.QUICKDUMP_COMPLETED";
    public static final String INTENT_QUICKDUMP_FAILED    = "com.lge.android.quickdump.intent.QUICKDUMP_FAILED";

    public static final String INTENT_LOGCATCHER_QUICKDUMP_COMPLETED = "com.lge.android.logcatcher.intent.QUICKDUMP_COMPLETED";
    public static final String INTENT_LOGCATCHER_QUICKDUMP_FAILED = "com.lge.android.logcatcher.intent.QUICKDUMP_FAILED";


    public static final String INTENT_RUN_APP_SERVICE_QUICKDUMP_COMPLETED = "com.lge.android.logcatcher.intent.action.RUN_APP_SERVICE_QUICKDUMP_COMPLETED";
    public static final String INTENT_RUN_APP_SERVICE_QUICKDUMP_FAILED = "com.lge.android.logcatcher.intent.action.RUN_APP_SERVICE_QUICKDUMP_FAILED";

    public static final String RELEASE = Build.VERSION.SDK_INT + ".1.1.2";
    public static final String SERVICE_NAME_COPYLOGS = "digicl";
    public static final String SERVICE_NAME_QUICKDUMP = "quickdump";
    private static final String TAG = "LogCatcher " + RELEASE;

    private ILogCatcherManager mService;

    LogCatcherManager(Context context) {
    }

    /**
     * Looks up the proxy only while mService is null, and the death recipient resets the field
     * when the service dies. If linking fails because the binder is already dead, the field is
     * reset at once and null is returned, so the caller falls back to -1.
     */
    private final ILogCatcherManager getService() {
        if (mService == null) {
            mService = ILogCatcherManager.Stub.asInterface(ServiceManager.getService("logcatcher"));

            if (mService != null) {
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

    public int startQuickDump() {
        try {
            final ILogCatcherManager svc = getService();
            if (svc != null) {
                return svc.startQuickDump();
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "startQuickDump() : exception!");
        }
        return -1;
    }

    public int cancelQuickDump() {
        try {
            final ILogCatcherManager svc = getService();
            if (svc != null) {
                return svc.cancelQuickDump();
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "cancelQuickDump() : exception!");
        }
        return -1;
    }

    /**
     * id and level are forwarded unchanged; nothing here checks them against the constants above.
     */
    public int copyLogsToStorage(int id, int level) {
        try {
            final ILogCatcherManager svc = getService();
            if (svc != null) {
                return svc.copyLogsToStorage(id, level);
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "copyLogsToStorage() : exception!");
        }
        return -1;
    }

    public int cancelCopyLogs() {
        try {
            final ILogCatcherManager svc = getService();
            if (svc != null) {
                return svc.cancelCopyLogs();
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "cancelCopyLogs() : exception!");
        }
        return -1;
    }

}
