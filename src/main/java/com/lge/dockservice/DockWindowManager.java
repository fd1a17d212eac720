package com.lge.dockservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.lge.app.floating.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class binds to the dock service and forwards dock requests for a {@link BaseDockWindow} of the app.
 *
 * @see DockWindowService
 * @see BaseDockWindow
 */
public class DockWindowManager {

    private static final String TAG = "DockWindowManager";

    static final int POSITION_CURRENT = -1;

    static final int POSITION_CENTER = -2;

    /**
     * The Context with which to interact dock service, such as to find resources.
     */
    private final Context mContext;

    /**
     * Keeps insertion order with no duplicates; getClientRect(String) returns the last match.
     */
    private final List<DockableWindow> mDockWindows = new ArrayList<DockableWindow>();

    /**
     * The width of the dock area reserved on each side of the screen.
     */
    private final int mDockAreaBerth;

    /**
     * The most recently created instance of this class.
     */
    private static DockWindowManager sDefault;

    /**
     * Pending values set via {@link DockWindowManager#initDock(String, int, int, boolean)} while the service is not bound.
     */
    private int pendingDockX = 0;
    private int pendingDockY = 0;
    private boolean pendingDockVisible = false;
    // ------------------------------- dock window service interface -----------------------------

    /**
     * Whether the service is already available on this device.
     */
    private static boolean isServiceAvailable = false;
    /**
     * Whether we have already checked the dock window service existence.
     */
    private static boolean isServiceAvailableConfirmed = false;

    /**
     * Class for interacting with the main interface of the service.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected: service=" + service);
            // This is set before initDock, so the call below goes to the service instead of being
            // stored as pending again.
            mService = IDockWindowService.Stub.asInterface(service);

            // Apply the pending dock position and visibility after binding the service.
            initDock(mContext.getPackageName(), pendingDockX, pendingDockY, pendingDockVisible);

            // Cleared so that a later reconnect sends (0, 0, false) instead of replaying an old
            // position.
            pendingDockX = 0;
            pendingDockY = 0;
            pendingDockVisible = false;
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "onServiceDisconnected");
            // After this, calls only log, except initDock, which stores pending values.
            mService = null;
        }
    };

    /**
     * The dock service interface. This reference also indicates if the service is bound.
     */
    private IDockWindowService mService = null;

    /** The window implementing dock interface. */
    private BaseDockWindow mBaseDockWindow = null;

    private DockWindowManager(Context context, BaseDockWindow baseDockWindow) {
        Log.v(TAG, "create DockWindowManager " + context);
        mContext = context;
        mBaseDockWindow = baseDockWindow;
        // Read from the resource package's context. Res returns null when that package is missing,
        // and this dereference then throws.
        mDockAreaBerth = Res.getResources(context).getDimensionPixelOffset(R.dimen.dock_area_berth);

        Intent bindServiceIntent = new Intent();
        // Binds to the component in the resource package named after this library's service class.
        // The package must match the one Res uses.
        bindServiceIntent.setComponent(new ComponentName("com.lge.app.floating.res", DockWindowService.class.getName()));
        // Binding is asynchronous: mService stays null, and touches are ignored, until
        // onServiceConnected runs.
        mContext.bindService(bindServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        Log.v(TAG, "Request bind dock service : " + mServiceConnection + ", service = " + mService);
    }

    /**
     * Create a new manager for the given window and keep it as the default one.
     *
     * @param window the dockable window
     */
    public static DockWindowManager getDefault(Context context, BaseDockWindow window) {
        // Not a cached singleton: every call creates a manager, starts another bind and replaces
        // sDefault.
        sDefault = new DockWindowManager(context, window);
        return sDefault;
    }

    void addDockableWindow(DockableWindow dockableWindow) {
        // contains uses equals, which is identity for windows that do not override it.
        if (!mDockWindows.contains(dockableWindow)) {
            mDockWindows.add(dockableWindow);
        }
    }

    void removeDockableWindow(DockableWindow dockableWindow) {
        if (mDockWindows.contains(dockableWindow)) {
            mDockWindows.remove(dockableWindow);
        }
    }

    void handleDockTouchEvent(MotionEvent touch, Bitmap bitmap) {
        Log.i(TAG, "sendDockTouchEvent : " + touch);
        if (mService != null) {
            try {
                // The window's binder lets the service call back into this window.
                mService.handleDockTouchEvent(mContext.getPackageName(), mBaseDockWindow.asBinder(), bitmap, touch);
            }
            catch (RemoteException e) {
                Log.e(TAG, "RemoteException occured in sendDockTouchEvent : " + e.getMessage());
            }
        }
    }

    void requestUndock(String packageName, boolean isDraggingEnd) {
        Log.v(TAG, "requestUnDock");
        if (mService != null) {
            try {
                // true undocks at the screen center; false removes an existing dock.
                if (isDraggingEnd) {
                    mService.undockAtCenter(packageName);
                } else {
                    mService.killdockIfExists(packageName);
                }
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        } else { Log.d(TAG, "no service available"); }
    }

    /**
     * Initialize the dock window, or keep the values pending until the service is bound.
     *
     * @param transitionX the X position of dock
     * @param transitionY the Y position of dock
     * @param dockVisible the visibility of dock
     */
    void initDock(String packageName, int transitionX, int transitionY, boolean dockVisible) {
        Log.v(TAG, "init DockWindow");
        if (mService != null) {
            try {

                mService.initDockWindow(mContext.getPackageName(), mBaseDockWindow.asBinder(), mBaseDockWindow.getDockIconBitmap(), transitionX, transitionY, dockVisible);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "no service available");
            Log.i(TAG, "set pending dock x,y,visible to ( " + transitionX + " , " + transitionY + " , " + dockVisible + " ) ");
            // Only the latest values are kept; earlier pending calls are overwritten.
            pendingDockX = transitionX;
            pendingDockY = transitionY;
            pendingDockVisible = dockVisible;
        }
    }

    void terminateDock(String packageName) {
        Log.v(TAG, "terminateDock");
        if (mService != null) {
            try {
                // Unbinding runs after killdockIfExists, whether it returns or throws a
                // RemoteException.
                mService.killdockIfExists(packageName);
            }
            catch (RemoteException e) {
                Log.e(TAG, "RemoteException occured in terminateDock");
                e.printStackTrace();
            }
            try {
                Log.d(TAG, "unbindService " + mServiceConnection + " for " + packageName);
                mContext.unbindService(mServiceConnection);
                mService = null;
            }
            catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException occured in terminateDock");
                e.printStackTrace();
            }
        } else { Log.d(TAG, "no service available"); }
    }

    void updateDockIconImage(String packageName, Bitmap bitmap) {
        Log.v(TAG, "updateDockIconImage");
        if (mService != null) {
            try {
                mService.updateIconImage(packageName, bitmap);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        } else { Log.d(TAG, "no service available"); }
    }

    int[] getDockWindowPosition(String packageName) {
        Log.v(TAG, "getDockWindowPosition");
        if (mService != null) {
            try {
                return mService.getDockPosition(packageName);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        } else { Log.d(TAG, "no service available"); }

        return null;
    }
    /**
     * Return the bound of the undock area: the screen minus the dock area berth on each side.
     *
     * @return - the undock area in absolute pixels
     */
    private Rect getUndockArea() {
        // Current display metrics are read on every call. Example: width 1080 and berth 30 give an
        // undock area from x=30 to x=1050.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return new Rect(mDockAreaBerth, 0, dm.widthPixels - mDockAreaBerth, dm.heightPixels);
    }

    boolean isInDockArea(DockableWindow dockableWindow) {
        return (isInDockArea(dockableWindow.getClientRect()) != DockableWindow.DIRECTION_INVALID);
    }

    /**
     * Returns a direction, not a boolean: LEFT, RIGHT or INVALID.
     */
    int isInDockArea(Rect rectangle) {
        Rect undockArea = getUndockArea();

        int direction = DockableWindow.DIRECTION_INVALID;

        // The comparisons are strict, so the whole rectangle must lie inside a berth strip. With
        // the example above, right 29 is LEFT and right 30 is not; left 1051 is RIGHT.
        if (rectangle.right < undockArea.left) {
            Log.i(TAG, "isInDockArea : true (DIRECTION_LEFT)");
            direction = DockableWindow.DIRECTION_LEFT;
        } else if (rectangle.left > undockArea.right) {
            Log.i(TAG, "isInDockArea : true (DIRECTION_RIGHT)");
            direction = DockableWindow.DIRECTION_RIGHT;
        } else {
            Log.i(TAG, "isInDockArea : false (DIRECTION_INVALID - means undock)");
        }
        return direction;
    }

    boolean isInDockArea(DockableWindow dockableWin, int x, int y) {

        // Only the size is taken from the client rectangle, and (x, y) supplies the corner. A null
        // rectangle throws.
        Rect rect = dockableWin.getClientRect();
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        rect = new Rect(x, y, x + width, y + height);

        return (isInDockArea(rect) != DockableWindow.DIRECTION_INVALID);
    }

    int getDockDirection(DockableWindow dockableWin) {

        // Same test as isInDockArea(Rect), without the logging.
        Rect undockArea = getUndockArea();
        Rect rect = dockableWin.getClientRect();
        if (rect.right < undockArea.left) {
            return DockableWindow.DIRECTION_LEFT;
        } else if (rect.left > undockArea.right) {
            return DockableWindow.DIRECTION_RIGHT;
        }
        return DockableWindow.DIRECTION_INVALID;
    }

    Rect getClientRect(String packageName) {

        Rect rect = null;

        for (DockableWindow dockable : mDockWindows) {
            String clientName = dockable.getClientPackageName();
            // The match is case-insensitive; a null client package name throws.
            if (clientName.equalsIgnoreCase(packageName)) {
                rect = dockable.getClientRect();
            }
        }
        return rect;
    }

    boolean isDockServiceReady() {
        return (mService != null);
    }

    /**
     * Check whether the service is available on the device.
     *
     * @return <b>true</b> if the service is available on the running device. <b>false</b> otherwise.
     */
    static boolean isServiceAvailable(Context context) {
        // After the first check the result, negative too, is cached in statics for the process,
        // whatever context is passed later.
        if (isServiceAvailableConfirmed) {
            return isServiceAvailable;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // ComponentName(context, class) names the calling app's own package, so this checks
            // that app's manifest.
            ServiceInfo info = pm.getServiceInfo(new ComponentName(context, DockWindowService.class), 0);
            if (info != null) {
                isServiceAvailable = true;
                isServiceAvailableConfirmed = true;
                return true;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "DockWindowService is not added in the AndroidManifest.xml file.");
            Log.i(TAG, "Add <service android:name=\"com.lge.dockservice.DockWindowService\"></service> under <application/> tag");
        }
        isServiceAvailable = false;
        isServiceAvailableConfirmed = true;
        return isServiceAvailable;
    }
}
