/*
 * Declares the Wi-Fi offloading calls: starting the service with a Context, running an offloading
 * pass, checking availability against an Intent, and reading or setting timer, reminder and
 * start-mode state. Several is-prefixed queries return int rather than boolean, with values the
 * implementation defines.
 */
package com.lge.wifi.extension;

import android.content.Context;
import android.content.Intent;

/**
 * Interface for the LG Wi-Fi offloading extension, handed out by
 * LgWifiManager.getWiFiOffloadingIface().
 */
public interface IWifiOffLoading {

    public void startService(Context context);

    public void processingOffloading();

    public void disableBackgroundOffloading();

    public boolean isOffloadingAvailable(Context context, Intent intent);

    public boolean isOffloadingTimer_on();

    public int isOffloadingReminder_on();

    public void disableWifioffloadTimerReminder();

    public void stopWifioffloadTimer();

    public boolean resetWifioffloadTimerReminder(int value);

    public void setWifiOffloadOngoing(boolean type);

    public int isWifiOffloadingEnabled();

    public void setWifiOffloadingStart(int mode);

    public int getWifiOffloadingStart();
}
