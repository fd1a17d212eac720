/*
 * Wraps the offloading binder service registered in ServiceManager under SERVICE_NAME. A lazily
 * built singleton shares a static IWiFiOffloading reference, which getService and getInstance look
 * up again whenever it is null or its binder is dead. Most public methods forward one call to that
 * binder and turn a null reference or a RemoteException into 0, false or a no-op.
 * isOffloadingAvailable decides locally: it stores the caller's context and intent, then checks
 * the package against a black list, its requested permissions and a 12-hour reminder kept in
 * Settings.System. The Settings-based methods need the context stored by that call.
 */
package com.lge.wifi.impl.offloading;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IBinder.DeathRecipient;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

/**
 * WiFiOffloadingManager class to call WiFiOffloadingService.
 */

public class WiFiOffloadingManager {

    public static final String SERVICE_NAME = "wifiOffloadingService";

    private static final String TAG = "WiFiOffloadingManager";

    /**
     * Intent extra key from which getPackageName reads the package to evaluate.
     */
    private static final String EXTRA_PACKAGENAME = "com.lge.intent.extra.PACKAGE_NAME";

    private static final String INTERNET_PERMISSION = "android.permission.INTERNET";
    private static final String WIFI_PERMISSION = "android.permission.ACCESS_WIFI_STATE";
    private static final String NET_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

    /**
     * These three fields are written by every isOffloadingAvailable call and read by the
     * permission, timer and Settings methods afterwards; until the first such call they are null.
     */
    private String mPackageName;
    private Context mContext;
    private Intent mIntent;
    /**
     * Static, so every instance, including any built with the public constructor, shares one
     * binder reference.
     */
    private static IWiFiOffloading mWiFiOffloadingService = null;
    private static WiFiOffloadingManager mWiFiOffloadingManager = null;

    /**
     * BlackList Declaration
     * Packages for which offloading is never offered.
     */
    public static final String[] WIFI_OFFLOADING_BLACK_LIST = { "com.android.settings",
            "com.android.LGSetupWizard", "com.lge.AppSetupWizard", "com.android.LGSetupWizardApp",
            "com.android.phone", "com.android.contacts", "com.lge.LgHiddenMenu",
            "com.android.gallery3d", "com.lge.music", "com.android.music",
            "com.lge.videoplayer", "com.lge.clock", "com.android.calendar", "com.lge.helpcenter",
            "com.lge.deskhome", "com.lge.smartshare", "com.google.android.apps.maps",
            "com.infraware.polarisoffice", "com.pv.android.verizon.avod",
            "com.pv.android.verizon.mod", "com.vzw.hs.android.modlite", "com.android.mms",
            "com.lge.hotspotprovision", "com.lge.vvm", "com.mobitv.client.nfl2010",
            "com.vcast.mediamanager", "com.vzw.hss.myverizon", "com.vznavigator.VS9304G",
            "com.vznavigator.VS9204G", "com.vznavigator.VS9504G", "com.vznavigator.VS8704G",
            "com.vznavigator.VS8904G", "com.vznavigator.VS9804G", "com.vznavigator.VS8764G",
            "com.lge.phonetestmode", "com.lge.mobilehotspot.ui", "com.lge.mobilehotspot.util",
            "itectokyo.sharegenie.app", "itectokyo.fileshare.ics20", "com.android.gallery3d",
            "com.lge.music", "com.lge.cloudvmm", "com.vcast.service",
            "com.lge.voicerecorder", "com.lge.vzw.bua", "com.lge.comsso.ssoclient",
            "com.cequint.ecid", "com.lge.filemanager", "com.popcap.pvz",
            "com.lge.tagplus.ui", "com.lge.app.richnote", "com.verizon.messaging.vzmsgs",
            "com.belkin.android.androidbelkinnetcam", "com.androidhub", "com.vcast.mediamanager",
            "com.vzw.hs.android.modlite", "com.verizon.messaging.vzmsgs", "com.vznavigator.Tablet",
            "com.vznavigator.Generic", "com.lge.vzw.bua", "com.lge.cloudservice"
    };

    /**
     * Only logs. Once the cached binder is dead, getInstance and getService look the service up
     * again.
     */
    private static DeathRecipient deathBinderNotificator = new DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "Binder death, we will clean-up rest thing");
        }
    };

    /**
     * The context argument is ignored, so mContext stays null and the Settings methods do nothing
     * until isOffloadingAvailable supplies one.
     */
    public WiFiOffloadingManager(Context wifiContext) {

    }

    private WiFiOffloadingManager(IWiFiOffloading wofService) {
        // Assigns the shared static field, so building the singleton also replaces the reference
        // seen by every other instance.
        mWiFiOffloadingService = wofService;
    }

    /**
     * Returns the cached binder while it is alive. Otherwise it looks the service up again and may
     * return null if nothing is registered yet.
     */
    public static IWiFiOffloading getService() {
        // A cached binder is reused only while isBinderAlive is true; a dead one falls through to
        // a fresh lookup.
        if (mWiFiOffloadingService != null && mWiFiOffloadingService.asBinder().isBinderAlive()) {
            return mWiFiOffloadingService;
        }
        // If nothing is registered under SERVICE_NAME yet, asInterface yields null, the null check
        // below skips linkToDeath, and null is returned.
        mWiFiOffloadingService = IWiFiOffloading.Stub.asInterface(
                ServiceManager.getService(SERVICE_NAME));

        try {
            if (mWiFiOffloadingService != null) {
                // The death recipient only logs; recovery comes from the isBinderAlive checks here
                // and in getInstance.
                mWiFiOffloadingService.asBinder().linkToDeath(deathBinderNotificator, 0);
            }
        } catch (RemoteException e) {
            // A failed link is only printed; the reference is still cached and returned.
            e.printStackTrace();
        }

        return mWiFiOffloadingService;
    }

    public static WiFiOffloadingManager getInstance() {
        if (mWiFiOffloadingManager == null) {
            mWiFiOffloadingManager = new WiFiOffloadingManager(getService());
            Log.d(TAG, "Get a service instance in WiFiOffloadingManager() : ");
        }

        // If the service was not registered when the singleton was built, or its binder died,
        // each later getInstance call retries the lookup.
        if (mWiFiOffloadingService == null || !mWiFiOffloadingService.asBinder().isBinderAlive()) {
            // getService replaces the static reference but not the singleton, so existing callers
            // keep the same manager object.
            mWiFiOffloadingService = getService();
            Log.d(TAG, "Get a service instance in WiFiOffloadingManager() : ");
        }
        return mWiFiOffloadingManager;
    }

    public void processingOffloading() {
        boolean state, rt;

        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null on processingOffloading()");
            return;
        }

        try {
            // init must return true before start is tried; a false reply ends the method without a
            // log line.
            rt = mWiFiOffloadingService.init();
        } catch (RemoteException e) {
            Log.e(TAG, "Could not init offloading in processingOffloading()");
            return;
        }

        if (rt == false) {
            return;
        }

        try {
            // A false reply from start is only logged; the earlier successful init is not undone.
            state = mWiFiOffloadingService.start(true);

            if (state == false) {
                Log.d(TAG, "Could not start offloading in processingOffloading()");
                return;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Could not start offloading in processingOffloading()");
        }
    }

    public void disableBackgroundOffloading() {
        if (mWiFiOffloadingService == null) {
            return;
        }
        try {
            // disable_background is sent only while isWifiAPOn returns false; otherwise the method
            // does nothing.
            if (!mWiFiOffloadingService.isWifiAPOn()) {
                mWiFiOffloadingService.disable_background();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "WiFi Offloading enable error");
        }
    }

    public void setWifiOffloadingStart(int mode) {
        Log.e(TAG, "[W Offloading] setWifiOffloadingStart" + mode);
        // Skipped when no context has been stored yet, so the value is then silently lost.
        if (mContext != null) {
            Settings.System.putInt(mContext.getContentResolver(), "Wifi_offloading_start", mode);
        }
    }

    public int getWifiOffloadingStart() {
        if (mContext != null) {
            // 0 is returned both when the key is missing and when no context has been stored.
            return Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_start", 0);
        }
        return 0;
    }

    public boolean isOffloadingAvailable(Context context, Intent intent) {
        mIntent = intent;
        mContext = context;
        // getPackageName reads mIntent, so mIntent must be assigned before this call.
        mPackageName = getPackageName();

        boolean blackListed = false;
        boolean offloading = false;

        Log.d(TAG, "isOffloadingAvailable " + mPackageName);

        // 1. check mPackageName against the black list
        for (int i = 0; i < WIFI_OFFLOADING_BLACK_LIST.length; i++) {
            if (mPackageName.equals(WIFI_OFFLOADING_BLACK_LIST[i])) {
                blackListed = true;
                Log.d(TAG, "WiFi Offloading found " + WIFI_OFFLOADING_BLACK_LIST[i] + "in the B-list");
                Log.d(TAG, "WiFiOffloading checks Package Name : " + mPackageName);
                Log.d(TAG, "WiFi Offloading found this application in the B-list");
                break;
            }
        }

        // 2. check the requested permissions and the reminder timer
        if (!blackListed) {
            // The timer check runs only after the permission check passes, so its Settings reset
            // happens only for packages with suitable permissions; offloading is offered only when
            // the reminder check returns 0.
            if ((checkPermissionGranted()) && (isCheckedWifioffloadTimerReminder() == 0)) {
                Log.d(TAG, "WiFi Offloading Ready to Launch");
                offloading = true;
            } else {
                Log.d(TAG, "This application is in B-List!!!");
            }
        }

        return offloading;
    }

    private boolean checkPermissionGranted() {

        boolean offloading = false;
        boolean internet_permission = false;
        boolean net_permission = false;
        boolean wifi_permission = false;
        boolean finalpermission = false;
        String[] requestedPermissions;
        int size_permissions = 0;

        Log.d(TAG, "checkPermissionGranted " + mPackageName);

        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi;

            // A name with no installed package makes getPackageInfo throw NameNotFoundException,
            // which the catch below turns into false.
            pi = pm.getPackageInfo(mPackageName, PackageManager.GET_PERMISSIONS);
            // These are the permissions the package asks for in its manifest, not what has been
            // granted; null for a package asking for none, which leaves the loop count at 0 and
            // the result false.
            requestedPermissions = pi.requestedPermissions;
            Log.d(TAG, "mPackageName " + mPackageName);
            if (requestedPermissions != null) {
                size_permissions = requestedPermissions.length;
            } else {
                offloading = false;
                Log.d(TAG, "This package has no permission ");
            }
            for (int j = 0; j < size_permissions; j++) {
                if (requestedPermissions[j].equals(INTERNET_PERMISSION)) {
                    Log.d(TAG, "internet_permission = 1");
                    internet_permission = true;
                }
                if (requestedPermissions[j].equals(NET_PERMISSION)) {
                    Log.d(TAG, "net_permission =1;");
                    net_permission = true;
                }
                if (requestedPermissions[j].equals(WIFI_PERMISSION)) {
                    Log.d(TAG, "wifi_permission =1;");
                    wifi_permission = true;
                }
            }
            // Example: INTERNET with ACCESS_WIFI_STATE gives true; ACCESS_NETWORK_STATE and
            // ACCESS_WIFI_STATE without INTERNET give false.
            if (internet_permission && (net_permission || wifi_permission)) {
                offloading = true;
            }
        } catch (Exception e) {
            return false;
        }

        if (offloading == true) {
            Log.d("Wifi", "finally launch offloading");
            finalpermission = true;
        } else {
            Log.d("Wifi", "finally do not launch offloading");
            finalpermission = false;
        }
        return finalpermission;

    }

    /**
     * Returns 1 while the reminder flag in Settings.System is 1 and under 12 hours have passed
     * since the stored start time, else 0, clearing both settings once the 12 hours are up. It
     * reads mContext, so isOffloadingAvailable or another setter of that field must run first.
     */
    public int isCheckedWifioffloadTimerReminder() {
        int offloadon = 0;
        long timer = 0;
        long savedTime;
        long diffTime = 0;

        if (Settings.System.getInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", 0) == 1) {
            timer = System.currentTimeMillis();
            Log.d("Wifi", "isCheckedWifioffloadTimerReminder() Timer : " + timer);
            savedTime = Settings.System.getLong(mContext.getContentResolver(),
                    "wifi_offloading_timer_start_time", 0);
            // With the flag set but no start time stored, the reminder counts as running and stays
            // at 1 until something else clears the flag.
            if (savedTime != 0) {
                diffTime = timer - savedTime;
                // Example: start 1,000,000 and now 44,200,000 give exactly 43,200,000, so both
                // settings are reset and 0 is returned; at now 44,199,999 the result is 1.
                if (diffTime >= 43200000) { // 12hours
                    Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer reset: "
                            + diffTime);
                    // After this reset the next call takes the outer else branch and returns 0 at
                    // once.
                    Settings.System.putInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", 0);
                    Settings.System.putLong(mContext.getContentResolver(),
                            "wifi_offloading_timer_start_time", 0);
                } else {
                    Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer keep going:1 ");
                    offloadon = 1;
                }
            } else {
                Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer keep going:1 ");
                offloadon = 1;
            }
        } else {
            Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer keep going:2 ");
            offloadon = 0;
        }
        Log.d("Wifi", "Does Current timer keep going :" + offloadon);
        return offloadon;
    }

    private int isAirplane() {
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
    }

    private String getPackageName() {
        // An absent extra gives "" rather than null, so the equals calls in isOffloadingAvailable
        // never run on null.
        String PackageName = mIntent.getStringExtra(EXTRA_PACKAGENAME);
        if (PackageName != null) {
            return PackageName;
        } else {
            return "";
        }
    }

    /**
     * Returns the service's value, or 0 when no binder is cached or the call throws
     * RemoteException; callers cannot tell those cases from a real 0.
     */
    public int isWifiOffloadingEnabled() {
        int ret = 0;
        if (mWiFiOffloadingService != null) {
            try {
                ret = mWiFiOffloadingService.isWifiOffloadingEnabled();
            } catch (RemoteException e) {
                ret = 0;
            }
        } else {
            Log.e(TAG, "mWiFiOffloadingService is null! on isWifiOffloadingEnabled");
        }

        return ret;
    }

    /**
     * false stands for "timer off", for a null binder and for a RemoteException alike.
     */
    public boolean isOffloadingTimer_on() {
        boolean timerstatus = false;
        if (mWiFiOffloadingService != null) {
            try {
                timerstatus = mWiFiOffloadingService.isOffloadingTimer_on();
            } catch (RemoteException e) {
                timerstatus = false;
            }
        } else {
            Log.e(TAG, "mWiFiOffloadingService is null! on isOffloadingTimer_on()");
        }

        return timerstatus;
    }

    /**
     * Same fallback as isWifiOffloadingEnabled: 0 on a null binder or a RemoteException.
     */
    public int isOffloadingReminder_on() {
        int ret = 0;
        if (mWiFiOffloadingService != null) {
            try {
                ret = mWiFiOffloadingService.isOffloadingReminder_on();
            } catch (RemoteException e) {
                ret = 0;
            }
        } else {
            Log.e(TAG, "mWiFiOffloadingService is null! on isOffloadingReminder_on()");
        }
        return ret;
    }

    /**
     * A RemoteException is swallowed without a log line, so the caller sees no difference from
     * success.
     */
    public void disableWifioffloadTimerReminder() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on disableWifioffloadTimerReminder()");
            return;
        }
        try {
            mWiFiOffloadingService.disableWifioffloadTimerReminder();
        } catch (RemoteException e) {
        }
    }

    /**
     * As in disableWifioffloadTimerReminder, a failed remote call is silently ignored.
     */
    public void stopWifioffloadTimer() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on stopWifioffloadTimer()");
            return;
        }
        try {
            mWiFiOffloadingService.stopWifioffloadTimer();
        } catch (RemoteException e) {
        }
    }

    /**
     * sec is passed through unchanged; false covers a null binder, a RemoteException and a false
     * reply.
     */
    public boolean resetWifioffloadTimerReminder(int sec) {
        boolean ret = false;
        if (mWiFiOffloadingService != null) {
            try {
                ret = mWiFiOffloadingService.resetWifioffloadTimerReminder(sec);
            } catch (RemoteException e) {
                ret = false;
            }
        } else {
            Log.e(TAG, "mWiFiOffloadingService is null! on resetWifioffloadTimerReminder()");
        }
        return ret;
    }

    /**
     * A RemoteException is dropped without logging; only a null binder is reported.
     */
    public void setWifiOffloadOngoing(boolean type) {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on setWifiOffloadingOngoing()");
            return;
        }
        try {
            mWiFiOffloadingService.setWifiOffloadOngoing(type);
        } catch (RemoteException e) {
        }
    }
}
