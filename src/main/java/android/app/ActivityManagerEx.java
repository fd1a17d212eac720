/*
 * Extends ActivityManager with three calls sent to an extra binder interface registered under the
 * activity service name. Every call first gets a cached static proxy from getServiceEx. If no
 * proxy can be obtained, the call does nothing. Remote failures are swallowed or logged, never
 * passed to the caller.
 */
package android.app;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.frameworks.IActivityTrigger;

public class ActivityManagerEx extends ActivityManager {

    public final static int UNBLOCK_SCREEN_SHOT = 0;
    public final static int BLOCK_SCREEN_SHOT = 1;

    private static final String TAG_EX = "ActivityManagerEx";

    private static boolean localLOGV;

    /**
     * Shared by every instance and set on the first successful lookup. A failed lookup leaves it
     * null, so the next call tries again.
     */
    private static IActivityManagerEx sService;

    ActivityManagerEx(Context context, Handler handler) {
        super(context, handler);
    }

    private static IActivityManagerEx getServiceEx() {
        if (sService == null) {
            // The extra interface is read from the same binder that serves the activity service;
            // asInterface gives back a local object or a proxy for it.
            sService = IActivityManagerEx.Stub.asInterface(ServiceManager
                    .getService(Context.ACTIVITY_SERVICE));
            if (sService == null) {
                Log.w(TAG_EX, "ActivityManagerEx is null");
            }
        }
        return sService;
    }

    /**
     * Arguments are forwarded unchanged. A missing service or a RemoteException leaves the call
     * silently without effect.
     */
    public void updateFlag(int type, int value) {
        try {
            IActivityManagerEx service = getServiceEx();
            if (service != null)
                service.updateFlag(type, value);
        } catch (RemoteException re) {
            // Ignore
        }
    }

    /**
     * A RemoteException is caught here, so callers never actually receive the declared exception.
     */
    public void registerActivityTrigger(IActivityTrigger observer) throws RemoteException {
        try {
            IActivityManagerEx service = getServiceEx();
            if (service != null)
                service.registerActivityTrigger(observer);
        } catch(RemoteException re) {
            // Ignore
        }
    }

    /**
     * Unlike the other two calls, both the missing-service case and a remote failure are logged as
     * warnings.
     */
    public void showLockTaskToastEx() {
        IActivityManagerEx service = getServiceEx();
        if (service == null) {
            Log.w(TAG_EX, "cannot get ActivityManagerEx");
            return;
        }

        try {
            service.showLockTaskToastEx();
        } catch (RemoteException e) {
            Log.w(TAG_EX, "RemoteException for showLockTaskToastEx", e);
        }
    }
}
