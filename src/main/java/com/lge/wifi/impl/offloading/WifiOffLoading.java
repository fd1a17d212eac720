/*
 * Registers a new WiFiOffloadingService in ServiceManager under the manager's SERVICE_NAME, then
 * forwards every other IWifiOffLoading call to the WiFiOffloadingManager singleton. Calls made
 * before registration find no binder and return 0, false or nothing; because getInstance retries
 * the lookup on each call, later calls pick the service up once it exists. Each method calls
 * getInstance twice, once for the null check and once to forward, and both calls return the same
 * singleton.
 */
package com.lge.wifi.impl.offloading;

import android.content.Context;
import android.content.Intent;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiOffLoading;

/**
 * Starts the WiFi offloading service and forwards calls to WiFiOffloadingManager.
 */

public class WifiOffLoading implements IWifiOffLoading {

    private static final String TAG = "WifiOffLoading";

    @Override
    public void startService(Context context) {

        Log.d(TAG, "startService");
        try {
            // Catching Throwable keeps a failed construction or registration from propagating; the
            // service then stays unregistered and the forwarded calls fall back to their defaults.
            ServiceManager.addService(WiFiOffloadingManager.SERVICE_NAME, new WiFiOffloadingService(context));
        } catch (Throwable t) {
            Log.e(TAG, "Failure starting WiFi Offloading Service", t);
        }
    }

    @Override
    public void processingOffloading() {
        // Each getInstance call may itself repeat the ServiceManager lookup when the cached binder
        // is missing or dead.
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on processingOffloading()");
            return;
        }
        WiFiOffloadingManager.getInstance().processingOffloading();
    }

    @Override
    public void disableBackgroundOffloading() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on disableBackgroundOffloading()");
            return;
        }
        WiFiOffloadingManager.getInstance().disableBackgroundOffloading();
    }

    @Override
    public boolean isOffloadingAvailable(Context context, Intent intent) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingAvailable()");
            return false;
        }
        // The context and intent are stored in the shared singleton, so they also become the
        // context used by later setWifiOffloadingStart and getWifiOffloadingStart calls from any
        // caller.
        return WiFiOffloadingManager.getInstance().isOffloadingAvailable(context, intent);
    }

    @Override
    public boolean isOffloadingTimer_on() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingTimer_on()");
            return false;
        }
        return WiFiOffloadingManager.getInstance().isOffloadingTimer_on();
    }

    @Override
    public int isOffloadingReminder_on() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingReminder()");
            return 0;
        }
        return WiFiOffloadingManager.getInstance().isOffloadingReminder_on();
    }

    @Override
    public void disableWifioffloadTimerReminder() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on disableWifioffloadTimerReminder()");
            return;
        }
        WiFiOffloadingManager.getInstance().disableWifioffloadTimerReminder();
    }

    @Override
    public void stopWifioffloadTimer() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on stopWifioffloadTimer()");
            return;
        }
        WiFiOffloadingManager.getInstance().stopWifioffloadTimer();
    }

    @Override
    public boolean resetWifioffloadTimerReminder(int value) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on resetWifioffloadTimerReminder()");
            return false;
        }
        // value is passed on unchanged as the manager's sec argument.
        return WiFiOffloadingManager.getInstance().resetWifioffloadTimerReminder(value);
    }

    @Override
    public void setWifiOffloadOngoing(boolean type) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on setWifiOffloadOngoing()");
            return;
        }
        WiFiOffloadingManager.getInstance().setWifiOffloadOngoing(type);
    }

    @Override
    public int isWifiOffloadingEnabled() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isWifiOffloadingEnabled()");
            return 0;
        }
        return WiFiOffloadingManager.getInstance().isWifiOffloadingEnabled();
    }

    @Override
    public void setWifiOffloadingStart(int mode) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on setWifiOffloadingStart()");
            return;
        }
        // Writes nothing until some isOffloadingAvailable call has stored a context in the
        // singleton.
        WiFiOffloadingManager.getInstance().setWifiOffloadingStart(mode);
    }

    @Override
    public int getWifiOffloadingStart() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on getWifiOffloadingStart()");
            return 0;
        }
        // Returns 0 both for an unset value and when no context has been stored yet.
        return WiFiOffloadingManager.getInstance().getWifiOffloadingStart();
    }
}
