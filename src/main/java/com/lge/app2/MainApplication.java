/*
 * Sets up shared services when the application process starts: TV device discovery, the TMS
 * loader's context and the global image loader. It also hands out analytics trackers created on
 * first request. onCreate sets the two flags read by getFGServiceType. No other method here writes
 * them, so after onCreate that method reports the connection-switch type. getTracker keeps one
 * Tracker per TrackerName in mTrackers and is synchronized, so concurrent first calls cannot
 * create two trackers for the same name.
 */
package com.lge.app2;

import android.support.multidex.MultiDexApplication;

import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lge.app2.util.SSLCertificateHandler;
import com.lge.tms.loader.TmsLoader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;

public class MainApplication extends MultiDexApplication {
    // Debug option
    public static boolean isDebug = false;

    private boolean isForegroundService;

    private boolean switchByActivity;

    /**
     * GA user tracker
     */
    public static int GENERAL_TRACKER = 0;
    private static final String PROPERTY_ID = "UA-00000000-0";

    public boolean isForegroundService() {
        return isForegroundService;
    }

    /**
     * Maps the flags to a type string. Not foreground gives ERROR, foreground with
     * switchByActivity gives SWITCH_BY_ACTIVITY, and anything else gives SWITCH_BY_CONNECTION.
     * Before onCreate both flags are false, so it returns ERROR.
     */
    public String getFGServiceType() {
        if(!isForegroundService())
            return "com.lge.app2.fgservice.type.ERROR";
        else if(isForegroundService && switchByActivity)
            return "com.lge.app2.fgservice.type.SWITCH_BY_ACTIVITY";
        else
            return "com.lge.app2.fgservice.type.SWITCH_BY_CONNECTION";
    }

    @Override
    public void onCreate() {

        isForegroundService = true;

        switchByActivity = false;

        // DiscoveryManager must be initialised with the application context before getInstance is
        // used. The pairing level and device types are configured before start() begins discovery.
        DiscoveryManager.init(getApplicationContext());
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        DiscoveryManager.getInstance().start();

        // HTTPS Client setting
        SSLCertificateHandler ssl = new SSLCertificateHandler();
        try {
            ssl.nuke();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TMS Client SDK setting
        TmsLoader.getInstance().setApplicationContext(getApplicationContext());
        super.onCreate();

        // Image Loader setting
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .considerExifParams(true)
                .build();

        // The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes. The disk cache is
        // capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // The ImageLoader singleton must be initialised once, here, before any image is displayed.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Filled lazily by getTracker, one entry per enum value. It is only accessed inside that
     * synchronized method.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    /**
     * Returns the cached tracker, or creates one. APP_TRACKER uses PROPERTY_ID, GLOBAL_TRACKER
     * uses its XML config, and any other value uses the ecommerce XML. Each new tracker has
     * advertising-ID collection enabled before it is cached.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!mTrackers.containsKey(trackerName)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);

            Tracker tracker;
            if(trackerName == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(PROPERTY_ID);
            } else if (trackerName == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            tracker.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerName, tracker);
        }
        return mTrackers.get(trackerName);
    }
}
