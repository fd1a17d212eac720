/*
 * Tracks the floating windows of one process and their shared state: a map of windows keyed by
 * window name, a stacking-order list of names whose last entry is the top window, and a map of
 * low-profile requests from other packages, each with a hide flag. Window add, remove and top
 * changes update these collections, broadcast ACTION_FLOATING_WINDOW_CHANGED, and stop the service
 * once no window is left. The low-profile handlers compare the request map before and after each
 * change to decide whether every window enters or exits low profile. Across a configuration
 * change, saveLowProfileRequest must run before handleLowProfileConf, which re-applies the saved
 * snapshot. Static checks count running FloatingWindowService instances against a maximum read
 * from system properties, and read an enable flag.
 */
package com.lge.app.floating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lge.app.floating.res.R;
import com.lge.dockservice.Res;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance per process, handed out by getDefault; all collections below are plain
 * unsynchronized maps and lists.
 */
public class FloatingWindowManager {
    private static final String TAG = FloatingWindowManager.class.getSimpleName();

    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE =
            "com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE =
            "com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED =
            "com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED";
    public static final String ACTION_LOCKSCREEN_CREATE =
            "com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE";

    public static final String EXTRA_FORCE_EXITLOWPROFILE = "exit-lowprofile";

    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE_OLD =
            "com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE_OLD =
            "com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED_OLD =
            "com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED";
    public static final String ACTION_START_STANDARD_HOME = "com.lge.lockscreen.intent.action.START_STANDARD_HOME";

    public static final String ACTION_FLOATING_WINDOW_ALREADY_RUNNING =
            "com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING";

    public static final String EXTRA_FLOATING_CLOSE_PACKAGE = "com.lge.intent.extra.target";
    public static final String EXTRA_FLOATING_PACKAGE = "com.lge.intent.extra.package";
    public static final String EXTRA_FLOATING_HIDE = "com.lge.intent.extra.hide";

    public static final String EXTRA_FLOATING_CLOSE_PACKAGE_OLD = "target";
    public static final String EXTRA_FLOATING_PACKAGE_OLD = "package";
    public static final String EXTRA_FLOATING_HIDE_OLD = "hide";

    private static final String EXTRA_PREFIX = "com.lge.intent.extra.";
    /**
     * Extras carried by ACTION_FLOATING_WINDOW_CHANGED: the removed window's name and its reason
     * from removeFloatingWindow, or the new top window's name from notifyNewTopWindow.
     */
    static final String EXTRA_REMOVED_WINDOW = "window-remove";
    static final String EXTRA_TOP_WINDOW = "top-window";
    static final String EXTRA_REMOVED_REASON = "remove-reason"; // String

    public static final String ACTION_STOP_FLOATING_WINDOW_SERVICE = "com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE";
    static final String ACTION_FLOATING_WINDOW_CHANGED = "com.lge.intent.action.FLOATING_WINDOW_CHANGED";

    private static final String ACTION_PREFIX = "com.lge.android.intent.action.";
    public static final String ACTION_USER_SWITCHED = "android.intent.action.USER_SWITCHED";

    public static final String ACTION_ENTER_GUEST_MODE = "com.lge.lockscreen.intent.action.START_KIDSHOME";
    public static final String ACTION_EXIT_GUEST_MODE = "com.lge.lockscreen.intent.action.END_KIDSHOME";

    public static final String ACTION_FORCE_UNDOCK = "com.lge.intent.action.FORCE_UNDOCK";
    public static final String ACTION_APP_SWITCH_ACTION_DOWN = "com.lge.intent.action.APP_SWITCH_ACTION_DOWN";

    static final String REASON_FORCE_CLOSE = "close";
    static final String REASON_SWITCH_TO_FULLMODE = "fullmode";

    private final Context mContext;
    private final WindowManager mRealWindowManager;
    private Context mServiceContext; // Context of FloatingWindowService

    private View mDummyView = null;

    /**
     * Keyed by window name: removeFloatingWindow deletes by getWindowName(), so callers of
     * addFloatingWindowFor must pass that same name as the key.
     */
    private final Map<String, FloatingWindow> mWindows = new HashMap<String, FloatingWindow>();
    /**
     * Window names in stacking order, last element on top; onTopWindowChanged moves a name to the
     * end, and onWindowRemoved takes the new top from the end.
     */
    private final List<String> mZList = new ArrayList<String>();

    /**
     * Created by the first getDefault call, and bound to that call's context for the life of the
     * process.
     */
    private static FloatingWindowManager sDefault;

    /**
     * Requester package name mapped to its hide flag; a package appears at most once because a new
     * request overwrites the old one.
     */
    private Map<String, Boolean> mLowProfileRequests = new HashMap<String, Boolean>();
    /**
     * Snapshot filled by saveLowProfileRequest and consumed by handleLowProfileConf.
     */
    private Map<String, Boolean> mLowProfileRequestsConf = new HashMap<String, Boolean>();

    /**
     * The Constant FLOATING_WINDOW_SERVICE_CLASSNAME.
     */
    private static final String FLOATING_WINDOW_SERVICE_CLASSNAME = "com.lge.app.floating.FloatingWindowService";

    /**
     * Can name a window that is not in mWindows, so lookups by this name may return null.
     */
    private String mGlobalTopWindowName;

    private static Method sGetSystemPropertiesMethod;
    /**
     * Default of 2 is kept whenever neither property gives a usable value.
     */
    private static int sMaxFloating = 2;

    static {
        // If the product property is not a number, the exception skips the test property as well,
        // and the default of 2 stays.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            sGetSystemPropertiesMethod = systemProperties.getDeclaredMethod("get", String.class);
            String s = (String) sGetSystemPropertiesMethod.invoke(null, "ro.lge.qslide.max_window");
            // An empty string means the property is unset, so the default is kept.
            if (!s.isEmpty()) {
                sMaxFloating = Integer.valueOf(s).intValue();
                Log.i(TAG, "read ro.lge.qslide.max_window = " + sMaxFloating);
            }
            // The test property overrides the product one, e.g. product "3" and test "1" give 1; a
            // negative test value such as "-1" is ignored, and any failure here is swallowed.
            try {
                //to enable multiple floating windows, use test info
                String maxWinDouble = (String)sGetSystemPropertiesMethod.invoke(null,
                        "com.lge.qslide.max_window_test");
                if (!maxWinDouble.isEmpty()) {
                    int maxWin = Integer.valueOf(maxWinDouble).intValue();
                    if (maxWin >= 0) {
                        sMaxFloating = maxWin;
                        Log.i(TAG, "read com.lge.qslide.max_window_test = " + maxWin);
                    }
                }
            } catch (Exception e) {
            }
        } catch (NoSuchMethodException e) {
            // The method handle then stays null, and isQSlideModeEnabled treats that as enabled.
            Log.w(TAG, "reflection for android.os.SystemProperties.get() failed. reason = "
                    + e.toString());
        } catch (Exception e) {
            Log.w(TAG, "reflection to get ro.lge.qslide.max_window failed. reason = "
                    + e.toString());
        }
    }

    // Most recent low-profile request
    String mLastLowProfileRequester = "";
    boolean mLastLowProfileIsHidden = false;

    /**
     * Instantiates a new floating window manager.
     *
     * @param context the context
     */
    private FloatingWindowManager(Context context) {
        mContext = context;
        mRealWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Gets the default.
     *
     * @param context the context
     * @return the default
     */
    public static FloatingWindowManager getDefault(Context context) {
        // Any later context argument is ignored once the instance exists.
        if (sDefault != null) {
            return sDefault;
        }

        sDefault = new FloatingWindowManager(context);

        return sDefault;
    }

    /**
     * Gets the real window manager.
     *
     * @return the real window manager
     */
    WindowManager getRealWindowManager() {
        return mRealWindowManager;
    }

    /**
     * Gets the service context.
     *
     * @return the service context
     */
    Context getServiceContext() { return mServiceContext; }

    /**
     * Sets the service context.
     *
     * @param context the new service context
     */
    void setServiceContext(Context context) {
        mServiceContext = context;
    }

    /**
     * Gets the floating window for.
     *
     * @param packageName the package name
     * @return the floating window for
     */
    public FloatingWindow getFloatingWindowFor(String packageName) {
        return mWindows.get(packageName);
    }

    /**
     * Adds the floating window.
     *
     * @param packageName the package name
     * @param window the window
     */
    void addFloatingWindowFor(String packageName, FloatingWindow window) {

        // A second add under the same name keeps the existing window and drops the new one.
        if (getFloatingWindowFor(packageName) == null) {
            Log.d(TAG, "addFloatingWindowFor : " + packageName);
            mWindows.put(packageName, window);
        } else {
            Log.d(TAG, "Already Floating exists : " + packageName);
        }
    }

    /**
     * Gets the activity name for package name.
     *
     * @param packageName the package name
     * @return the activity name for package name
     */
    String getActivityNameForPackageName(String packageName) {
        // Substring match over keys in HashMap order, so "com.a" can match both "com.a.Main" and
        // "com.ab.Main", and the one returned is whichever is iterated first.
        for (String actName : mWindows.keySet()) {
            if (actName.contains(packageName)) {
                return actName;
            }
        }
        return null;
    }

    /**
     * Gets the floating windows.
     *
     * @return the floating windows
     */
    List<FloatingWindow> getFloatingWindows() {
        Log.d(TAG, "number of current floating windows = " + mWindows.size());
        // Returns a new list, so callers can iterate it while windows are removed from mWindows.
        return new ArrayList<FloatingWindow>(mWindows.values());
    }

    /**
     * Checks if is too many floating windows.
     *
     * @return true, if is too many floating windows
     */
    public boolean isTooManyFloatingWindows() {
        return isTooManyFloatingWindows(mContext, false);
    }

    /**
     * Checks if is too many floating windows.
     *
     * @param showToast the show toast
     * @return true, if is too many floating windows
     */
    public boolean isTooManyFloatingWindows(boolean showToast) {
        return isTooManyFloatingWindows(mContext, showToast);
    }

    /**
     * Checks if is qslide mode enabled.
     *
     * @param showToast the show toast
     * @return true, if is qslide mode enabled
     */
    boolean isQSlideModeEnabled(boolean showToast) {
        return isQSlideModeEnabled(mContext, showToast);
    }

    /**
     * Configutation changefor windows.
     *
     * @param config Resource configuration
     */
    void configutationChangeforWindows(Configuration config) {

        // Each window is notified twice, first for the window itself and then for its activity.
        for (FloatingWindow window : mWindows.values()) {
            window.configurationChangeforWindow(config);
            window.configurationChangeForActivity(config);
        }
    }

    /**
     * Call at start of onConfigurationChanged for LowProfile
     */
    void saveLowProfileRequest() {
        // Overwrites any earlier snapshot; handleLowProfileConf later puts it back into the live
        // map.
        Log.d(TAG, "Save Lowprofile Requests for ConfigurationChange");
        mLowProfileRequestsConf.clear();
        mLowProfileRequestsConf.putAll(mLowProfileRequests);
    }

    /**
     * Internal function. Call at start of handleLowProfileConf for LowProfile.
     */
    private void restoreLowProfileRequest() {
        // Replaces the live requests with the snapshot and empties the snapshot, so a second call
        // without a new save leaves the live map empty.
        Log.d(TAG, "Restore Lowprofile Requests for ConfigurationChange");
        mLowProfileRequests.clear();
        mLowProfileRequests.putAll(mLowProfileRequestsConf);
        mLowProfileRequestsConf.clear();
    }

    /**
     * Removes the floating window. Do not allow to include this method as a
     * public API which can be used from outside of this class.
     *
     * @param window the window to be removed
     */
    void removeFloatingWindow(FloatingWindow window) {
        // An empty reason means the broadcast carries no EXTRA_REMOVED_REASON.
        removeFloatingWindow(window, "");
    }

    /**
     * Removes the floating window. Do not allow to include this method as a
     * public API which can be used from outside of this class.
     *
     * @param window the window to be removed
     * @param reason string for reason of close
     */
    void removeFloatingWindow(FloatingWindow window, String reason) {

        if (window == null) {
            Log.i(TAG, "do not operation, remove FloatingWindow caused by window == null");
            return;
        }
        Log.i(TAG, "remove FloatingWindow of " + window.getWindowName() + ", reason : " + reason);

        // The window leaves both collections before its dock is terminated and the change is
        // broadcast, so listeners and later lookups no longer see it.
        mWindows.remove(window.getWindowName());
        mZList.remove(window.getWindowName());
        Log.i(TAG, "Ensure terminate dock before removing floating window " + window.getWindowName());
        if (window.mDockWindow != null) {
            window.mDockWindow.terminate();
        } else {
            Log.d(TAG, "mDockWindow of " + window.getWindowName() + " is null");
        }
        // Clears the activity's link back to this window; getActivity() must not return null here.
        window.getActivity().mFloatingWindow = null;

        Intent intent = new Intent(ACTION_FLOATING_WINDOW_CHANGED);
        intent.putExtra(EXTRA_REMOVED_WINDOW, window.getWindowName());

        if (!reason.equals("")) {
            intent.putExtra(EXTRA_REMOVED_REASON, reason);
        }
        mContext.sendBroadcast(intent);

        // When the last window is gone, the z-order and low-profile state are reset as well, so a
        // later first window starts with no requests.
        if (mWindows.size() == 0) {
            mZList.clear();
            mLowProfileRequests.clear();
            Log.i(TAG, "no floating window left in this process");

            Log.d(TAG, "stop FloatingWindowService!!");
            if (getServiceContext() != null) {
                getServiceContext().stopService(null);
            } else {
                Log.d(TAG, "service context is null. Do not try stopService.");
            }
        }
    }

    /**
     * Every other window loses focus, and winName moves to the end of mZList without duplicates,
     * e.g. [A, B, C] becomes [B, C, A] for A.
     */
    void onTopWindowChanged(String winName) {
        Log.i(TAG, "top window is changed to " + winName);
        for (FloatingWindow window : mWindows.values()) {
            if (!window.getWindowName().equals(winName)) {
                window.looseFocus();
            }
        }
        mGlobalTopWindowName = winName;

        if (mZList.contains(winName)) {
            mZList.remove(winName);
        }
        mZList.add(winName);
    }

    boolean isTopWindow(FloatingWindow window) {
        Log.i(TAG, "top window is " + mGlobalTopWindowName);
        // Compares against the global top name, which may belong to another process, so this is
        // false for every local window in that case.
        return window.getWindowName().equals(mGlobalTopWindowName);
    }

    void notifyNewTopWindow(FloatingWindow topWindow) {
        Log.i(TAG, "window " + topWindow.getWindowName() + " is moved to top");
        Intent intent = new Intent(FloatingWindowManager.ACTION_FLOATING_WINDOW_CHANGED);
        intent.putExtra(EXTRA_TOP_WINDOW, topWindow.getWindowName());
        mContext.sendBroadcast(intent);
    }

    /**
     * The next top is the last remaining name; if mZList is now empty the old top name is kept,
     * and only a window found in this process is raised, focused and broadcast.
     */
    void onWindowRemoved(String winName) {
        Log.i(TAG, "window " + winName + " is removed");

        if (mZList.contains(winName)) {
            mZList.remove(winName);
        }

        if (!mZList.isEmpty()) {
            mGlobalTopWindowName = mZList.get(mZList.size() - 1);
        }
        FloatingWindow topFloatingWnd = getFloatingWindowFor(mGlobalTopWindowName);
        if (topFloatingWnd != null) {
            Log.i(TAG, "the next top window is in this process. " + topFloatingWnd + " for "
                    + topFloatingWnd.getWindowName());
            topFloatingWnd.moveToTop();
            topFloatingWnd.gainFocus();
            this.notifyNewTopWindow(topFloatingWnd);
        }
    }

    /**
     * Requests that arrive while this process has no windows are not recorded. The state codes
     * below are 1 for no requests, 3 for requests that all keep windows visible, and 2 when at
     * least one asks to hide.
     */
    void handleEnterLowProfile(boolean hide, String packageName) {

        if (mWindows.isEmpty()) return;

        Log.i(TAG, "entering low profile for package " + mContext.getPackageName()
                + ", hide=" + hide + " by " + packageName);

        int originState = -1;
        int newState = -1;

        if (mLowProfileRequests.isEmpty()) {
            originState = 1;
        } else if (!mLowProfileRequests.values().contains(true)) {
            originState = 3;
        } else {
            originState = 2;
        }

        // Recording happens between the two state readings, so newState can only be 2 or 3.
        mLowProfileRequests.put(packageName, hide);
        mLastLowProfileRequester = packageName;
        mLastLowProfileIsHidden = hide;

        if (mLowProfileRequests.isEmpty()) {
            newState = 1;
        } else if (!mLowProfileRequests.values().contains(true)) {
            newState = 3;
        } else {
            newState = 2;
        }

        Log.i(TAG, "Updated LowProfileRequet list");

        Log.i(TAG, "-----List-----");
        for (String key : mLowProfileRequests.keySet()) {
            Log.i(TAG, key + " : " + mLowProfileRequests.get(key));
        }
        Log.i(TAG, "-----End-----");

        // Windows change only on the first request, on a switch from all-visible to some-hide, or
        // when a single requester remains. With {X:false}, adding Y:true goes from 3 to 2 and
        // hides the windows; then adding Z:false (2 to 2, size 3) changes nothing and they stay
        // hidden.
        if (originState == 1) {
            for (FloatingWindow window : mWindows.values()) {
                window.enterLowProfile(hide);
            }
        } else if (originState == 3 && newState == 2) {
            for (FloatingWindow window : mWindows.values()) {
                window.enterLowProfile(hide);
            }
        } else if (mLowProfileRequests.size() == 1) {
            for (FloatingWindow window : mWindows.values()) {
                window.enterLowProfile(hide);
            }
        }
    }

    /**
     * Each window is told through its exit callback and the map is emptied, without calling
     * exitLowProfile on the windows.
     */
    void clearLowProfileRequestList() {
        Log.i(TAG, "clearLowProfileList");
        for (FloatingWindow window : mWindows.values()) {
            window.callBackOnExitingLowProfileMode();
        }
        mLowProfileRequests.clear();
    }

    /**
     * Removes the requester, prunes requesters whose package is no longer running, then exits low
     * profile if none remain, or re-applies low profile when all remaining flags agree.
     */
    void handleExitLowProfile(String packageName) {

        Log.i(TAG, "exiting low profile for package " + packageName);

        // This check comes before the window check, so an empty request map returns early even
        // when windows exist.
        if (mLowProfileRequests.isEmpty()) {
            Log.i(TAG, "LowProfileRequets list is empty. Do not handleExitLowProfile for : "
                    + packageName);
            return;
        }

        Log.i(TAG, "Current LowProfileRequets list (Before remove)");
        Log.i(TAG, "----- LowProfileRequets list -----");
        for (String key : mLowProfileRequests.keySet()) {
            Log.i(TAG, key + " : " + mLowProfileRequests.get(key));
        }
        Log.i(TAG, "----- LowProfileRequets list End -----");

        if (mWindows.isEmpty()) {
            Log.i(TAG, "FloatingWindow list is empty. Do not handleExitLowProfile for : "
                    + packageName);
            return;
        }

        Log.i(TAG, "exiting from low profile for " + mContext.getPackageName() + ", by "
                + packageName);
        mLowProfileRequests.remove(packageName);

        if (!mLowProfileRequests.isEmpty()) {

            ActivityManager manager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();

            // make packages list (running app)
            Set<String> runningPackages = new HashSet<String>();
            // A null process list leaves runningPackages empty, so every remaining requester is
            // dropped except "phone" during a call.
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    for (String pkg : info.pkgList) {
                        runningPackages.add(pkg);
                    }
                }
            }
            TelephonyManager telManager =
                    (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Any non-idle call state keeps a requester named "phone" from being pruned.
            if (telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                runningPackages.add("phone");
            }

            // drop requesters that are no longer running
            Map<String, Boolean> tempLowprofileRequests = new HashMap<String, Boolean>();
            tempLowprofileRequests.putAll(mLowProfileRequests);
            for (String key : mLowProfileRequests.keySet()) {
                if (!runningPackages.contains(key)) {
                    Log.i(TAG, "package " + key
                            + " seems to died. removing it from mLowProfileRequests");
                    tempLowprofileRequests.remove(key);
                }
            }

            mLowProfileRequests = tempLowprofileRequests;
        }

        if (mLowProfileRequests.isEmpty()) {
            for (FloatingWindow window : mWindows.values()) {
                window.exitLowProfile();
            }
        } else {
            Log.i(TAG, "----- After LowProfileRequets list -----");
            for (String key : mLowProfileRequests.keySet()) {
                Log.i(TAG, key + " : " + mLowProfileRequests.get(key));
            }
            Log.i(TAG, "----- LowProfileRequets list End -----");

            // All-false requests give a visible low profile and all-true a hidden one; mixed flags
            // leave the windows as they are.
            if (!mLowProfileRequests.values().contains(true)) {
                for (FloatingWindow window : mWindows.values()) {
                    window.enterLowProfile(false);
                }
            } else if (!mLowProfileRequests.values().contains(false)) {
                for (FloatingWindow window : mWindows.values()) {
                    window.enterLowProfile(true);
                }
            }
        }
    }

    /**
     * With no saved and no live requests all windows exit low profile; with a non-empty snapshot,
     * any hide flag hides the windows, all-false shows them, and the snapshot then becomes the
     * live map. An empty snapshot with live requests changes nothing.
     */
    void handleLowProfileConf() {

        Log.i(TAG, "handleLowProfileConf");

        if (mLowProfileRequestsConf.isEmpty() && mLowProfileRequests.isEmpty()) {
            for (FloatingWindow window : mWindows.values()) {
                window.exitLowProfile();
            }
        } else {
            if (!mLowProfileRequestsConf.isEmpty()) {
                Log.i(TAG, "----- Current mLowProfileRequests[Conf] list -----");
                for (String key : mLowProfileRequestsConf.keySet()) {
                    Log.i(TAG, key + " : " + mLowProfileRequestsConf.get(key));
                }
                Log.i(TAG, "----- mLowProfileRequests[Conf] list End -----");

                if (!mLowProfileRequestsConf.values().contains(true)) {
                    for (FloatingWindow window : mWindows.values()) {
                        window.enterLowProfile(false);
                    }
                } else if (!mLowProfileRequestsConf.values().contains(false)) {
                    for (FloatingWindow window : mWindows.values()) {
                        window.enterLowProfile(true);
                    }
                } else {
                    for (FloatingWindow window : mWindows.values()) {
                        window.enterLowProfile(true);
                    }
                }

                restoreLowProfileRequest();
            }
        }
    }

    /**
     * Drops the entry without updating any window, and does nothing while this process has no
     * windows.
     */
    void removeLowProfileRequests(String packageName) {

        Log.i(TAG, "removeLowProfileRequests");

        if (mWindows.isEmpty()) return;

        Log.i(TAG, "removeLowProfileRequests :" + packageName);
        mLowProfileRequests.remove(packageName);
    }

    void handleImeVisibilityChanged(boolean visible) {
        for (FloatingWindow window : mWindows.values()) {
            // Windows with dontUseIme only record the visibility so it is known later; the others
            // react to it immediately.
            if (window.getLayoutParams() != null && window.getLayoutParams().dontUseIme) {
                // if the window does not use IME, just store mIsImeVisible
                // variable for future use.
                window.mIsImeVisible = visible;
            } else {
                window.handleImeVisibilityChanged(visible);
            }
        }
    }

    /**
     * Check if is too many floating windows.
     *
     * @param context the context
     * @param showToast the show toast
     * @return true, if is too many floating windows
     */
    public static boolean isTooManyFloatingWindows(Context context, boolean showToast) {
        Log.i(TAG, "isTooManyFloatingWindows showToast = " + showToast);

        // A null context counts as too many, so callers refuse to open a window.
        if (context == null) {
            Log.e(TAG, "null context");
            return true;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> infos = activityManager.getRunningServices(Integer.MAX_VALUE);
        // Without a service list the check passes.
        if (infos == null) {
            return false;
        }

        int currentRunningFloatingServices = 0;

        // Counts the service class in every package, including this one. Packages whose meta-data
        // sets ignoreMaxFloating are skipped; if that lookup fails, including when the app has no
        // meta-data, the package is counted.
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).service.getClassName().equals(FLOATING_WINDOW_SERVICE_CLASSNAME)) {
                String packageName = infos.get(i).service.getPackageName();
                boolean ignoreMaxFloating = false;
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                            packageName, PackageManager.GET_META_DATA);
                    ignoreMaxFloating = appInfo.metaData.getBoolean("ignoreMaxFloating", false);
                } catch (Exception e) {
                    Log.d(TAG, "Failed to get ApplicationInfo of " + packageName);
                }

                if (ignoreMaxFloating) {
                    Log.d(TAG, "Ignore " + packageName + " in counting current floating services");
                    continue;
                }

                currentRunningFloatingServices++;
            }
        }

        // With a maximum of 2, two counted services already give true; a maximum of 0 gives true
        // whenever the list is available.
        if (currentRunningFloatingServices >= sMaxFloating) {
            if (showToast) {
                Log.v(TAG, "show toast that we have maximum number of floating windows");

                CharSequence resText;
                // The message has a plural and a singular form, chosen by the maximum.
                if (sMaxFloating > 1) {
                    resText = Res.getResources(context).getText(R.string.max_floating_windows);
                } else {
                    resText = Res.getResources(context)
                            .getText(R.string.max_floating_window);
                }

                // Vertical offset of the toast
                int offset = Res.getResources(context)
                        .getDimensionPixelOffset(R.dimen.toast_y_offset);
                Toast toast = Toast.makeText(context, resText, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
                toast.show();
            }

            return true;
        }

        return false;
    }

    /**
     * Checks if is qslide mode enabled.
     *
     * @param context the context
     * @param showToast the show toast
     * @return true, if is qslide mode enabled
     */
    public static boolean isQSlideModeEnabled(Context context, boolean showToast) {
        Log.i(TAG, "isQSlideModeEnabled showToast = " + showToast);

        // Without the reflected getter the mode is assumed enabled.
        if (sGetSystemPropertiesMethod == null) {
            Log.w(TAG, "sGetSystemPropertiesMethod is null, assume that QSlide is enabled.");
            return true;
        }

        boolean enabled = true;
        try {
            String s = (String) sGetSystemPropertiesMethod.invoke(null, "com.lge.qslide.enabled");
            // An empty property keeps the default of enabled; any other value that is not "true"
            // (case-insensitive), such as "1", disables it.
            if (!s.isEmpty()) {
                enabled = Boolean.valueOf(s).booleanValue();
            }

            if (!enabled) {
                Log.w(TAG, "com.lge.qslide.enabled property is FALSE!!");
                if (showToast) {
                    // The toast needs a context, so a null context only logs, and the method still
                    // returns false.
                    if (context != null) {
                        // Vertical offset of the toast
                        CharSequence resText = "QSlide mode is currently not available";
                        int offset = Res.getResources(context)
                                .getDimensionPixelOffset(R.dimen.toast_y_offset);
                        Toast toast = Toast.makeText(context, resText, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
                        toast.show();
                    } else {
                        Log.w(TAG, "no toast for null context");
                    }
                }
                return false;
            }
        } catch (Exception e) {
            Log.w(TAG, "failed to get com.lge.qslide.enabled property");
            e.printStackTrace();
        }

        return true;
    }
}
