/*
 * Runs as a started foreground service that attaches one activity's floating window each time it
 * is started with that activity's name, and closes every floating window when it is destroyed or
 * when its owning task is removed. A receiver registered in onCreate turns system and platform
 * broadcasts into calls on the shared FloatingWindowManager singleton. These broadcasts cover
 * calls, camera, soft keypad, cover, lock screen, kids or guest mode, dock and close requests.
 * Low-profile requests are keyed by a package or pseudo-package name. Two flags kept here, the
 * cover state and the call state, decide whether an exit from low profile is applied or only
 * recorded. The service also counts its running instances to switch a hardware-overlay setting
 * through a system proxy on the first start and after the last stop.
 */
package com.lge.app.floating;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lge.app.floating.res.R;
import com.lge.dockservice.DockableWindow;
import com.lge.dockservice.Res;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Service that hosts the floating windows of the application and reacts to
 * system broadcasts that affect them.
 */
public class FloatingWindowService extends Service {

    private static final String TAG =  FloatingWindowService.class.getSimpleName();

    /**
     * Boolean extra of the camera broadcast; when absent it is read as true, so the camera counts
     * as started.
     */
    private static final String EXTRA_CAMERA_ISSTARTED = "isStart"; // Camera

    // Intents
    private static final String ACTION_FLOATING_CALL_INCOMMING = "com.lge.action.CALLALERTING_SHOW"; // Call
    private static final String ACTION_SOFT_INPUT_SHOWN = "com.lge.intent.action.SOFT_INPUT_SHOWN"; // IME
    private static final String ACTION_SOFT_INPUT_HIDDEN = "com.lge.intent.action.SOFT_INPUT_HIDDEN";
    private static final String ACTION_SOFT_KEYPAD_SHOW = "com.lge.softkeypad.intent.SHOW";
    private static final String ACTION_SOFT_KEYPAD_HIDE = "com.lge.softkeypad.intent.HIDE";
    private static final String ACTION_CAMERA_STARTED = "com.lge.camera.action.LGE_CAMERA_STARTED"; // Camera
    private static final String ACTION_FULLSCREEN_CALL_INCOMING = "com.lge.action.INCOMING_FULLSCREEN"; // Call Low profile
    private static final String ACTION_REMOVEINCALLFLOATING = "com.lge.incallfloating.ACTION_REMOVEINCALLFLOATING";
    private static final String ACTION_ACCESSORY_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";

    /**
     * Values of the cover-state extra; setActionAccessoryEvent treats closed and half-open alike
     * and ignores any other value.
     */
    public static final int EXTRA_ACCESSORY_STATE_FRONT_OPENED = 0x0;
    public static final int EXTRA_ACCESSORY_STATE_FRONT_CLOSED = 0x1;
    public static final int EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN = 0x2;

    /**
     * Read with the opened value as default, so a cover broadcast lacking this extra counts as
     * opening the cover.
     */
    private static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";

    /**
     * Key of the string extra naming the activity whose floating window onStartCommand attaches;
     * the name must be one FloatingWindowManager.getFloatingWindowFor can resolve, or the service
     * stops.
     */
    static final String EXTRA_ACTIVITY_NAME = "ActivityName";
    /**
     * Reflective handle to KeyguardManager.isKeyguardSecure, looked up once at class load; it
     * stays null when the lookup throws, and the off-hook handler then keeps its default of
     * treating the keyguard as secure.
     */
    private static Method sIsKeyguardSecure;


    static {
        // getDeclaredMethod throws rather than returning null when the method is absent, so a
        // failed lookup lands in the catch and only logs.
        try {
            sIsKeyguardSecure = KeyguardManager.class.getDeclaredMethod("isKeyguardSecure");

            if (sIsKeyguardSecure != null) {
                sIsKeyguardSecure.setAccessible(true);
            }
            Log.i(TAG, "success to access isKeyguardSecure using reflection API");
        } catch (Exception e) {
            Log.i(TAG, "fail to access isKeyguardSecure using reflection API");
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Whether the QuickCover is closed.
     * Updated on ACTION : com.lge.android.intent.action.ACCESSORY_COVER_EVENT with
     *       Extra : com.lge.intent.extra.ACCESSORY_COVER_STATE.
     * Set false when the cover is opened, true when it is closed or half open.
     */
    private boolean mIsQuickCoverClosed = false;
    private boolean mReceive_START_INCALLFLOATING = false;
    private boolean mReceive_HIDE_INCALLFLOATING = false;

    /**
     * True between a call-start signal (full-screen incoming call, ringing in phone mode,
     * off-hook) and a call-end signal (idle, or the in-call floating removal action). It blocks
     * exit from lock-screen low profile and restores phone low profile when the cover opens.
     */
    private boolean mIsCalling = false;

    Handler mHandler = new Handler();

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it receives broadcasts
     * only for the service's lifetime.
     */
    private BroadcastReceiver mReceiver;


    @Override
    public void onCreate() {
        Log.i(TAG, "on create");

        super.onCreate();
        mReceiver = new FloatingWindowEventReceiver();

        // An action that onReceive dispatches on is delivered only if it is also listed in this
        // filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction(FloatingWindowEventReceiver.ACTION_STOP_FLOATING_WINDOW_SERVICE);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_CHANGED);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(ACTION_CAMERA_STARTED); // Camera
        filter.addAction(ACTION_SOFT_INPUT_SHOWN); // Ime
        filter.addAction(ACTION_SOFT_INPUT_HIDDEN);
        filter.addAction(ACTION_SOFT_KEYPAD_SHOW);
        filter.addAction(ACTION_SOFT_KEYPAD_HIDE);
        filter.addAction(ACTION_FLOATING_CALL_INCOMMING); // Call
        filter.addAction(ACTION_FULLSCREEN_CALL_INCOMING);
        filter.addAction(ACTION_REMOVEINCALLFLOATING);
        filter.addAction(ACTION_ACCESSORY_EVENT);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE_NEW);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE_NEW);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_ALREADY_RUNNING);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_CLOSE_REQUESTED_NEW);
        filter.addAction(FloatingWindowEventReceiver.ACTION_FLOATING_WINDOW_CLOSE_REQUESTED);
        filter.addAction(FloatingWindowEventReceiver.ACTION_START_KIDSHOME);
        filter.addAction(FloatingWindowEventReceiver.ACTION_END_KIDSHOME);
        filter.addAction(FloatingWindowEventReceiver.ACTION_LOCKSCREEN_CREATE);
        filter.addAction(FloatingWindowEventReceiver.ACTION_STANDARDHOME);

        filter.addAction(FloatingWindowEventReceiver.ACTION_FORCE_UNDOCK);

        filter.addAction(FloatingWindowEventReceiver.ACTION_APP_SWITCH_ACTION_DOWN);
        filter.addAction(FloatingWindowEventReceiver.ACTION_USER_SWITCHED);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "on destroy");

        // Runs before the windows are closed; with false it sends the re-enable command only when
        // no instance of this service is reported running.
        disableOverlayIfNecessary(false);
        super.onDestroy();
        FloatingWindowManager manager = FloatingWindowManager.getDefault(this);

        Log.d(TAG, "FloatingWindowService destroyed.");
        // closeInner is called on every window the manager tracks; afterwards the receiver is
        // unregistered and the manager's service context cleared, so the manager no longer holds
        // this destroyed service.
        for (FloatingWindow window : manager.getFloatingWindows()) {
            // Close each activity
            Log.d(TAG, "Close " + window.getWindowName() + "window");
            if (window != null) {
                window.closeInner();
            }
        }

        // release FloatingWindowEventReceiver
        unregisterReceiver(mReceiver);

        // release service context
        FloatingWindowManager.getDefault(this).setServiceContext(null);

        // true removes the placeholder notification posted by startForeground in onStartCommand.
        stopForeground(true);
    }

    @Override
    public boolean stopService(Intent name) {
        Log.d(TAG, "stop FloatingWindowService : " + getPackageName());
        return super.stopService(new Intent(this, FloatingWindowService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
     }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "on ConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        FloatingWindowManager fm = FloatingWindowManager.getDefault(this);
        fm.configutationChangeforWindows(newConfig);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Goes to the foreground with id 1 and an empty notification before any validation, so
        // even a start request that ends in stopSelf first promotes the service.
        startForeground(1, new Notification());

        Bundle bundle = intent.getExtras();

        String activityName = null;

        // A start intent without extras, or without the activity name, stops the service. Every
        // path returns START_NOT_STICKY, so the system does not recreate the service after killing
        // it.
        if (bundle == null) {
            Log.e(TAG, "Cannot do onStartCommand - Fail to intent.getExtras == null");
            stopSelf();
            return START_NOT_STICKY;
        } else {
            activityName = intent.getExtras().getString(EXTRA_ACTIVITY_NAME);
            Log.i(TAG, "start requested for activity=" + activityName);
        }

        if (activityName == null) {
            Log.w(TAG, "service is started with null activity name. do nothing!");
            stopSelf();
            return START_NOT_STICKY;
        }

        // register service context
        FloatingWindowManager fm = FloatingWindowManager.getDefault(this);
        // Must be set before the window is attached so the manager holds a live context; onDestroy
        // clears it again.
        fm.setServiceContext(this);

        FloatingWindow window = fm.getFloatingWindowFor(activityName);

        if (window != null) {
            try {
                // attach reports failure with IllegalStateException, which stops the service
                // instead of leaving a foreground service with no window.
                window.attach();
            } catch (IllegalStateException e) {
                Log.e(TAG, "cannot attach floating window to the window manager");
                stopSelf();
                return START_NOT_STICKY;
            }
            // Reached only after a successful attach; with true it sends the disable command when
            // this is the only running instance, e.g. the first of several apps to show a floating
            // window.
            disableOverlayIfNecessary(true);
        } else {
            Log.w(TAG, "floating window for activity " + activityName + " cannot be found");
            stopSelf();
            return START_NOT_STICKY;
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        String packageNameInIntent = "";
        if (rootIntent.getComponent() != null) {
            packageNameInIntent = rootIntent.getComponent().getPackageName();
        }
        String thisPackageName = getPackageName();
        Log.i(TAG, "on task removed. packageNameInIntent=" + packageNameInIntent + " thisPackageName=" + thisPackageName);
        // Only a task of this package closes every floating window and stops the service.
        if (packageNameInIntent.equals(thisPackageName)) {
            // remove all floating windows
            FloatingWindowManager fm = FloatingWindowManager.getDefault(this);
            for (FloatingWindow window : fm.getFloatingWindows()) {
                // close all floating windows
                window.closeInner();
            }
            Intent intent = new Intent(this, FloatingWindowService.class);
            stopService(intent);
        }
    }

    /**
     * Counts running services whose class name equals this class, across every package that embeds
     * it, and sends the proxy command only at the edges: start with count 1 sends true, destroy
     * with count 0 sends false. Example: app A starts (count 1, true sent), app B starts (count 2,
     * nothing), A stops (count 1, nothing), B stops (count 0, false sent). Nothing is done unless
     * the library's boolean resource enables it.
     */
    private void disableOverlayIfNecessary(boolean enable) {

        Resources res = Res.getResources(this);
        boolean disableHwOverlay = res.getBoolean(R.bool.disable_hw_overlay);

        if (disableHwOverlay) {
            Log.d(TAG, "disable hardware overlay while running one or more QSlide app");

            ActivityManager activityManager = (ActivityManager) getSystemService("activity");
            List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager
                    .getRunningServices(Integer.MAX_VALUE);
            // A null service list skips the command entirely.
            if (runningServiceInfos == null) {
                return;
            }
            int numOfQslideServices = 0;
            for (int i = 0; i < runningServiceInfos.size(); i++) {
                if (runningServiceInfos.get(i).service.getClassName().equals(FloatingWindowService.class.getName())) {
                    numOfQslideServices++;
                }
            }

            // The single argument tells the proxy whether to disable the overlays: "true" on the
            // first start, "false" after the last stop.
            if ((numOfQslideServices == 1 && enable) || (numOfQslideServices == 0 && !enable)) {
                Intent proxyIntent = new Intent();
                proxyIntent.setComponent(new ComponentName("com.lge.systemservice", "com.lge.systemservice.service.SystemServicesProxy"));
                proxyIntent.putExtra("command", "DisableOverlays");
                String[] args = new String[] { (enable ? "true" : "false") };
                proxyIntent.putExtra("args", args);
                Log.i(TAG, "Disable Hardware Overlays = " + enable);
                startService(proxyIntent);
            }
        }
    }

    /**
     * Reads the system setting phone_mode_set with default 0; only the value 1 counts as on, and
     * only then does a ringing call enter phone low profile.
     */
    private boolean isInTPhoneMode() {
        int is_in_tphone_mode = Settings.System.getInt(getContentResolver(), "phone_mode_set", 0);
        if (is_in_tphone_mode == 1) {
            Log.e("TAG", "T-Phone Mode detected");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Process-wide cache for checkExistence: after the first lookup its result is reused for the
     * rest of the process.
     */
    private static boolean isServiceExistenceConfirmed = false;
    private static boolean isServiceExist = false;

    /**
     * Tells callers whether the app's manifest declares this service by asking PackageManager for
     * its ServiceInfo. A NameNotFoundException logs how to declare it and caches false. Because
     * the answer is computed once and then served from the static fields, it does not change
     * within the same process.
     */
    static boolean checkExistence(Context context) {
        if (isServiceExistenceConfirmed) {
            return isServiceExist;
        }
        PackageManager pm = context.getPackageManager();
        ComponentName name = new ComponentName(context, FloatingWindowService.class);
        try {
            ServiceInfo info = pm.getServiceInfo(name, 0);
            if (info != null) {
                isServiceExist = true;
                isServiceExistenceConfirmed = true;
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "FloatingWindowService is not added in the AndroidManifest.xml file.");
            Log.i(TAG, "Add <service android:name=\"com.lge.app.floating.FloatingWindowService\"></service> under <application/> tag");
        }
        isServiceExist = false;
        isServiceExistenceConfirmed = true;
        return isServiceExist;
    }

    // Event receiver
    class FloatingWindowEventReceiver extends BroadcastReceiver {
        /**
         * The receiver is an inner, non-static class so it can read and write the service's cover
         * and call flags and call stopSelf. In each action pair, the action without the _NEW
         * suffix is read with short extra keys (hide, package, target), and the _NEW one with the
         * longer prefixed keys.
         */
        public static final String ACTION_STOP_FLOATING_WINDOW_SERVICE = "com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE";

        public static final String ACTION_FLOATING_WINDOW_CHANGED = "com.lge.intent.action.FLOATING_WINDOW_CHANGED";

        public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE_NEW =
                "com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
        public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE =
                "com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";

        public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE_NEW =
                "com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
        public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE =
                "com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";

        public static final String ACTION_FLOATING_WINDOW_ALREADY_RUNNING =
                "com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING";

        public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED_NEW =
                "com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED";
        public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED =
                "com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED";

        /**
         * Carries posX and posY, each defaulting to -1, and windowname; see setActionForceUndock.
         */
        public static final String ACTION_FORCE_UNDOCK = "com.lge.intent.action.FORCE_UNDOCK";

        public static final String ACTION_START_KIDSHOME =
                "com.lge.lockscreen.intent.action.START_KIDSHOME";
        public static final String ACTION_END_KIDSHOME =
                "com.lge.lockscreen.intent.action.END_KIDSHOME";
        public static final String ACTION_LOCKSCREEN_CREATE =
                "com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE";
        public static final String ACTION_STANDARDHOME =
                "com.lge.lockscreen.intent.action.START_STANDARD_HOME";

        public static final String ACTION_APP_SWITCH_ACTION_DOWN =
                "com.lge.intent.action.APP_SWITCH_ACTION_DOWN";
        /**
         * The platform user-switch broadcast is handled like entering kids home: floating windows
         * are closed.
         */
        public static final String ACTION_USER_SWITCHED =
                "android.intent.action.USER_SWITCHED";

        /**
         * Dispatches on the action with an if-else chain, so the first matching branch wins and
         * each broadcast runs at most one handler. The manager is fetched once per broadcast from
         * the outer service and passed to the handlers that need it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // get manager instance
            Log.i(TAG, "Receive Intent : " + intent.getAction());
                FloatingWindowManager manager = FloatingWindowManager.getDefault(FloatingWindowService.this);
            if (intent.getAction().equals(ACTION_FLOATING_WINDOW_CHANGED)) {
                setActionFloatingWindowChanged(intent, manager);
            } else if (intent.getAction().equals(ACTION_CAMERA_STARTED)) { // Camera
                setActionCameraStarted(intent);
            } else if (intent.getAction().equals(ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE_NEW)
                    || intent.getAction().equals(ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE)) {
                setActionFloatingWindowEnterLowprofile(intent);
            } else if (intent.getAction().equals(ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE_NEW)
                    || intent.getAction().equals(ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE)) {
                setActionFloatingWindowExitLowprofile(intent, manager);
            } else if (intent.getAction().equals(ACTION_SOFT_KEYPAD_SHOW)
                    || intent.getAction().equals(ACTION_SOFT_KEYPAD_HIDE)) {
                // Both keypad actions share one branch; the boolean tells the manager whether the
                // keypad is now shown.
                manager.handleImeVisibilityChanged(intent.getAction().equals(ACTION_SOFT_KEYPAD_SHOW));
            } else if (intent.getAction().equals(ACTION_FLOATING_WINDOW_CLOSE_REQUESTED_NEW)
                    || intent.getAction().equals(ACTION_FLOATING_WINDOW_CLOSE_REQUESTED)) {
                setActionFloatingWindowCloseRequested(intent, manager);
            } else if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING) // Call Low profile
                    || intent.getAction().equals(ACTION_REMOVEINCALLFLOATING)
                    || intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                setActionPhoneStateChanged(intent);
            } else if (intent.getAction().equals(ACTION_FLOATING_WINDOW_ALREADY_RUNNING)) {
                setFloatingWindowAlreadyRunning(intent, manager);
            } else if (intent.getAction().equals(ACTION_START_KIDSHOME) || intent.getAction().equals(ACTION_USER_SWITCHED)) {
                // Kids home and user switch close windows unconditionally, except those of the
                // excluded call package; lock screen creation closes them only when guest mode is
                // already flagged.
                setActionEnterGuestMode(true, manager);
            } else if (intent.getAction().equals(ACTION_LOCKSCREEN_CREATE)) {
                setActionEnterGuestMode(false, manager);
                // Enters lock-screen low profile with hide true; the identical call is made once
                // per tracked window, and not at all when no window exists.
                for (FloatingWindow window : manager.getFloatingWindows()) {
                    handleEnterLowProfile(intent, true, "lockscreen");
                }
            } else if (intent.getAction().equals(ACTION_STANDARDHOME) && !mIsQuickCoverClosed && !mIsCalling) {
                for (FloatingWindow window : manager.getFloatingWindows()) {
                    handleExitLowProfile(intent, "lockscreen");
                }
            } else if (intent.getAction().equals(ACTION_ACCESSORY_EVENT)) {
                setActionAccessoryEvent(intent);
            } else if (intent.getAction().equals(ACTION_FORCE_UNDOCK)) {
                setActionForceUndock(intent, manager);
            } else if (intent.getAction().equals(ACTION_APP_SWITCH_ACTION_DOWN)) {
                Log.i(TAG, "APP_SWITCH key ACTION_DOWN detected.\n" + "Loose all focus about floating window");

                // The app-switch key takes focus away from every floating window.
                for (FloatingWindow window : manager.getFloatingWindows()) {
                    window.looseFocus();
                }
            } else if (intent.getAction().equals(ACTION_STOP_FLOATING_WINDOW_SERVICE)) {
                setActionStopFloatingWindowService(intent);
            }
        }

        /**
         * A camera broadcast without the extra counts as started. Starting hides windows under the
         * camera request key; stopping exits that request, which while the cover is closed only
         * removes it.
         */
        private void setActionCameraStarted(Intent intent) {
            boolean camera_start = intent.getBooleanExtra(EXTRA_CAMERA_ISSTARTED, true);
            if (camera_start) {
                handleEnterLowProfile(intent, true, "com.lge.camera");
            } else {
                handleExitLowProfile(intent, "com.lge.camera");
            }
        }

        /**
         * Closes each window whose activity package is not the excluded call package, when
         * entering kids mode or when FloatableActivity reports guest mode; otherwise nothing is
         * closed. Example: lock screen creation passes false, so with guest mode off no window
         * closes.
         */
        private void setActionEnterGuestMode(boolean enterKidsMode, FloatingWindowManager manager) {
            for (FloatingWindow window : manager.getFloatingWindows()) {
                if (enterKidsMode || FloatableActivity.mIsInGuestMode) {
                    if (!window.getActivity().getPackageName().equals("com.lge.ltecall")) {
                        Log.d(TAG, "Request Guest Mode...Finish Qslide App");
                        window.closeInner();
                    }
                }
            }
        }

        /**
         * hide defaults to false when the extra is missing, and handleEnterLowProfile still forces
         * it true while the cover is closed. A missing package extra makes handleEnterLowProfile
         * drop the request.
         */
        private void setActionFloatingWindowEnterLowprofile(Intent intent) {
            boolean hide = intent.getBooleanExtra(
                    intent.getAction().equals(ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE) ?
                            "hide" : "com.lge.intent.extra.hide", false);
            String packageName = intent
                    .getStringExtra(intent.getAction().equals(ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE) ?
                            "package" : "com.lge.intent.extra.package");
            handleEnterLowProfile(intent, hide, packageName);
        }

        /**
         * While the cover is closed the exit is not applied; only this package's request is
         * removed, so the cover keeps windows in low profile. handleExitLowProfile checks the same
         * flag, so both paths keep this rule.
         */
        private void setActionFloatingWindowExitLowprofile(Intent intent, FloatingWindowManager manager) {
            String packageName = intent.getStringExtra(intent.getAction().equals(ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE) ?
                    "package" : "com.lge.intent.extra.package");
            // if QuickCover is Closed...Do not exitLowProfile
            if (mIsQuickCoverClosed) {
                Log.d(TAG, "QuickCover is closed.... Do not Exit LowProfile. " +
                        "Only lowProfileRequest updated.");
                manager.removeLowProfileRequests(packageName);
            } else {
                handleExitLowProfile(intent, packageName);
            }
        }

        /**
         * Matches windows by exact window name, so an absent name matches nothing. The dock state
         * is set to undocked before the window is placed at the given position and its dock window
         * reinitialized; -1 is passed on for any coordinate extra that is missing.
         */
        private void setActionForceUndock(Intent intent, FloatingWindowManager manager) {
            Log.i(TAG, "force UnDock");
            int xpos = intent.getIntExtra("posX", -1);
            int ypos = intent.getIntExtra("posY", -1);
            String windowname = intent.getStringExtra("windowname");
            for (FloatingWindow window : manager.getFloatingWindows()) {
                if (window.getWindowName().equals(windowname)) {
                    window.mDockWindow.updateDockState(DockableWindow.STATE_UNDOCK);
                    window.mDockWindow.onFinishingUndockAt(xpos, ypos);
                    window.initFloatingDockWindow();

                }
            }
        }

        /**
         * Opening clears the cover flag before exiting the cover request, so handleExitLowProfile
         * applies the exit instead of only recording it. Closed and half-open set the flag first,
         * which also forces hide in handleEnterLowProfile. Any other state value changes nothing.
         */
        private void setActionAccessoryEvent(Intent intent) {
            int state = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE, EXTRA_ACCESSORY_STATE_FRONT_OPENED);
            Log.i(TAG, "state : " + state);

            if (state == EXTRA_ACCESSORY_STATE_FRONT_OPENED) {
                Log.i(TAG, "EXTRA_ACCESSORY_STATE_FRONT_OPENED");
                mIsQuickCoverClosed = false;
                handleExitLowProfile(null, "com.lge.coverapp");

                // With the cover request gone, an ongoing call re-enters phone low profile with
                // hide false.
                if (mIsCalling) {
                    Log.i(TAG, "Ensure enter lowprofile state when mIsCalling");
                    handleEnterLowProfile(null, false, "phone");
                }
            } else if (state == EXTRA_ACCESSORY_STATE_FRONT_CLOSED ||
                    state == EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN) {
                Log.i(TAG, "EXTRA_ACCESSORY_STATE_FRONT_CLOSED || EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN");
                mIsQuickCoverClosed = true;
                handleEnterLowProfile(null, true, "com.lge.coverapp");
            }
        }

        /**
         * Without a target list, every window is closed through its title view's close action, the
         * same path as the close control. With a list, each window whose activity package equals
         * an entry is closed that way.
         */
        private void setActionFloatingWindowCloseRequested(Intent intent, FloatingWindowManager manager) {
            ArrayList<String> targets = new ArrayList<String>();
            targets = intent.getStringArrayListExtra(intent.getAction().equals(ACTION_FLOATING_WINDOW_CLOSE_REQUESTED) ?
                    "target" : "com.lge.intent.extra.target");
            if (targets == null) {
                for (FloatingWindow window : manager.getFloatingWindows()) {
                    Log.d(TAG, "FloatingWindow closes on request : " + window.mActivity.getPackageName());
                    window.getTitleViewInterface().performClose();
                }
            } else {
                for (String target : targets) {
                    for (FloatingWindow window : manager.getFloatingWindows()) {
                        if (window.mActivity != null && window.mActivity.getPackageName().equals(target)) {
                            Log.d(TAG, "FloatingWindow closes on request : " + target);
                            window.getTitleViewInterface().performClose();
                        }
                    }
                }
            }
        }

        /**
         * Both extras are optional and independent. A top-window name is forwarded to the manager.
         * A removed window is forwarded only when its remove reason is present and is not
         * fullmode. Example: window-remove with no remove-reason only logs.
         */
        private void setActionFloatingWindowChanged(Intent intent, FloatingWindowManager manager) {
            String topWindow = intent.getStringExtra("top-window");
            if (topWindow != null) {
                manager.onTopWindowChanged(topWindow);
            }
            String windowRemove = intent.getStringExtra("window-remove");
            if (windowRemove != null) {
                String removeReason = intent.getStringExtra("remove-reason");
                if (removeReason == null) {
                    Log.d(TAG, "Removed Reason value is null");
                } else if (removeReason.equals("fullmode") == false) {
                    Log.d(TAG, "Removed Reason : " + removeReason);
                    manager.onWindowRemoved(windowRemove);
                } else {
                    Log.i(TAG, "Removed Reason is fullmode, do not handle new Top window.");
                }
            }
        }

        /**
         * Call-start signals set mIsCalling and enter the phone request; for the full-screen
         * incoming call, hide is true only while the keyguard restricts input. The in-call removal
         * action only clears the flag and does not exit low profile.
         */
        private void setActionPhoneStateChanged(Intent intent) {
            if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)) {
                mIsCalling = true;
                handleEnterLowProfile(intent,
                        ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode(), "phone");
            } else if (intent.getAction().equals(ACTION_REMOVEINCALLFLOATING)) {
                Log.v(TAG, "change call Flag 'false' by intent " + ACTION_REMOVEINCALLFLOATING);
                mIsCalling = false;
            } else {
                String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                Log.d(TAG, "state : " + stateStr);
                // Phone-state broadcasts without a state extra are ignored.
                if (stateStr == null) {
                    return;
                }
                if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    // Ringing acts only with the phone-mode setting on; otherwise low profile
                    // waits for the off-hook state.
                    if (isInTPhoneMode()) {
                        Log.v(TAG, "enter low profile TPhone by intent android.telephony.TelephonyManager.EXTRA_STATE_RINGING");
                        mIsCalling = true;
                        handleEnterLowProfile(null,
                                ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode(), "phone");
                    } else {
                        Log.v(TAG, "Do not action, just intent android.telephony.TelephonyManager.EXTRA_STATE_RINGING");
                    }
                } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    Log.v(TAG, "enter low profile by intent android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK");
                    mIsCalling = true;
                    // Both default to true, so if the reflective call fails, hide is decided by
                    // the lock state alone.
                    boolean isKeyguardLocked = true;
                    boolean isKeyguardSecure = true;
                    isKeyguardLocked = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE))
                            .inKeyguardRestrictedInputMode();
                    try {
                        isKeyguardSecure = (Boolean) sIsKeyguardSecure.invoke(getSystemService(KEYGUARD_SERVICE));
                        Log.i(TAG, "success to invoke isKeyguardSecure");
                    } catch (Exception e) {
                        Log.i(TAG, "fail to invoke isKeyguardSecure");
                        Log.e(TAG, e.toString());
                    }
                    // hide is true only for a keyguard that is both locked and secure; e.g. locked
                    // but without a PIN, pattern or password gives false.
                    if (isKeyguardLocked && isKeyguardSecure) {
                        handleEnterLowProfile(null, true, "phone");
                    } else {
                        handleEnterLowProfile(null, false, "phone");
                    }
                } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    Log.v(TAG, "exit low profile by intent anandroid.telephony.TelephonyManager.EXTRA_STATE_IDLE");
                    // Idle clears the flag and exits the phone request, subject to the cover check
                    // in handleExitLowProfile.
                    mIsCalling = false;
                    handleExitLowProfile(null, "phone");
                }
            }
        }

        private void setActionStopFloatingWindowService(Intent intent) {
            Log.d(TAG, "Stop Floating Window Service");
            // Stopping the outer service leads to onDestroy, which closes all windows and
            // unregisters this receiver.
            FloatingWindowService.this.stopSelf();
        }

        /**
         * Handles a repeated launch of an app that already has a floating window. An unknown
         * package or a missing window returns quietly. A docked window is released from the dock;
         * an undocked one shows a toast naming the app and leaves low profile for that package.
         */
        private void setFloatingWindowAlreadyRunning(Intent intent, FloatingWindowManager manager) {
            String packagename = intent.getStringExtra("target");
            String activityname = manager.getActivityNameForPackageName(packagename);
            FloatingWindow window = manager.getFloatingWindowFor(activityname);
            if (window == null) {
                return;
            }
            Log.d(TAG, "FloatingWindow for " + activityname + " is already running");
            if (window.isWindowDocked()) {
                Log.d(TAG, "release dock for request");
                window.releaseDockInner(activityname, true);
            } else {
                // The already-running text is used as a format string, with the app label as its
                // argument.
                Resources resources = Res.getResources(getApplicationContext());
                CharSequence toastNativeTextNotSplited = resources
                        .getText(R.string.already_running);
                String appLabel = null;
                PackageManager pm = getPackageManager();

                Intent mainIntent = new Intent();
                mainIntent.addCategory("com.lge.intent.category.QSLIDE");
                mainIntent.setAction(Intent.ACTION_MAIN);
                // The label comes from the matching activity among those declaring the given
                // category and main action; if several match, the last one wins. Without a match,
                // the host application's own label is used.
                List<ResolveInfo> resolveInfo = pm.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
                for (ResolveInfo info : resolveInfo) {
                    Bundle bundle = info.activityInfo.metaData;
                    Log.d(TAG, String.valueOf(bundle));
                    if (packagename.equals(info.activityInfo.packageName)) {
                        appLabel = (String) info.activityInfo.loadLabel(pm);
                    }
                }
                if (appLabel == null) {
                    appLabel = getResources().getString(getApplicationContext().getApplicationInfo().labelRes);
                }

                // The toast sits at the top centre, moved down by the library's y-offset
                // dimension.
                int yOffset = resources.getDimensionPixelOffset(R.dimen.toast_y_offset);
                Toast toastAlreadyQslide = Toast.makeText(getApplicationContext(), String.format(toastNativeTextNotSplited.toString(), appLabel),
                        Toast.LENGTH_SHORT);
                toastAlreadyQslide.setGravity(Gravity.TOP | Gravity.CENTER, 0, yOffset);
                toastAlreadyQslide.show();
                // handleExitLowProfile runs once for each window of that package, so a package
                // with no window gets no exit call.
                for (FloatingWindow floatingWindow : manager.getFloatingWindows()) {
                    if (floatingWindow.mActivity.getPackageName().equals(packagename)) {
                        Log.d(TAG, "Ensure Exit Low Profile for : " + packagename);
                        handleExitLowProfile(intent, packagename);
                    }
                }
            }
        }

        /**
         * Single entry point for every enter request; a null package name is dropped. A closed
         * cover forces hide to true whatever the caller passed, e.g. a call that would enter with
         * hide false hides windows while the cover is closed.
         */
        private void handleEnterLowProfile(Intent intent, boolean hide, String packageName) {
            if (packageName == null) {
                Log.w(TAG, "intent FLOATING_WINDOW_ENTER_LOWPROFILE with NULL package name is ignored");
                return;
            }
            if (intent != null) {
                Log.d(TAG, "handleEnterLowProfile by " + intent.getAction());
            }

            Log.d(TAG, "mIsQuickCoverClosed : " + mIsQuickCoverClosed);
            // when QuickCover is closed....always enter lowprofile.
            if (mIsQuickCoverClosed) {
                hide = true;
            }
            FloatingWindowManager manager = FloatingWindowManager.getDefault(FloatingWindowService.this);
            manager.handleEnterLowProfile(hide, packageName);
        }

        /**
         * Counterpart of handleEnterLowProfile. While the cover is closed it only removes the
         * package's request, so the cover's own request keeps windows in low profile until the
         * cover opens.
         */
        private void handleExitLowProfile(Intent intent, String packageName) {
            if (packageName == null) {
                Log.w(TAG, "intent FLOATING_WINDOW_EXIT_LOWPROFILE with NULL package name is ignored");
                return;
            }
            if (intent != null) {
                Log.d(TAG, "handleExitLowProfile by " + intent.getAction());
            }

            Log.d(TAG, "mIsQuickCoverClosed : " + mIsQuickCoverClosed);
            FloatingWindowManager manager = FloatingWindowManager.getDefault(FloatingWindowService.this);
            // while QuickCover is closed only the low profile request is updated
            if (mIsQuickCoverClosed) {
                Log.d(TAG, "Do not ExitLowProfile, Caused by Closed QuickCover Only lowProfileRequest updated.");
                manager.removeLowProfileRequests(packageName);
            } else {
                manager.handleExitLowProfile(packageName);
            }
        }
    }
}
