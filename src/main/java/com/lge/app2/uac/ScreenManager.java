/*
 * Keeps the screen awake and the keyguard off on request, and switches the system screen-off
 * timeout between 15 seconds and the value read when the instance was built. The constructor
 * prepares a keyguard lock and a wake lock, and setPreventScreenLock pairs them: the keyguard is
 * disabled when the wake lock is first taken and re-enabled when it is let go. getScreenManager
 * returns one shared instance, so the saved timeout is the one seen at first creation.
 */
package com.lge.app2.uac;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * this class manages the screen of uac: prevents screen lock and controls
 * the screen timeout.
 */
public class ScreenManager extends BroadcastReceiver {
    public static final String TAG = ScreenManager.class.getSimpleName();

    private final Context mContext;

    private KeyguardManager.KeyguardLock mKeyguardLock;
    private PowerManager.WakeLock mWakeLock;

    private int mOriginalTimeout;

    private static ScreenManager sScreenManager = null;

    private IntentFilter mIntentFilter;

    public static ScreenManager getScreenManager(Context context) {
        if (sScreenManager == null) {
            sScreenManager = new ScreenManager(context);
        }
        return sScreenManager;
    }

    public ScreenManager(Context context) {
        mContext = context;

        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = keyguardManager.newKeyguardLock("UACKeyGuard");

        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // A dim wake lock. ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired,
        // and ON_AFTER_RELEASE resets the user activity timer on release, so the screen does not
        // go off at once.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
		        | PowerManager.ACQUIRE_CAUSES_WAKEUP
		        | PowerManager.ON_AFTER_RELEASE, "UACWakelockTag");

        // Read only once, here, and set to -1 if the setting cannot be read.
        // setToOriginalScreenTimeout writes this value back unchanged.
        mOriginalTimeout = getScreenTimeout();

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
	    mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

	public boolean isScreenOn() {
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		return pm.isInteractive();
	}

    /**
     * This method prevents or releases the screen lock.
     *
     * @param preventOrRelease true means prevent. false means release.
     */
    public void setPreventScreenLock(boolean preventOrRelease) {
        if (preventOrRelease) {
            if (!mWakeLock.isHeld()) {
                mKeyguardLock.disableKeyguard();
                mWakeLock.acquire();
            } else {
                mWakeLock.release();
                mWakeLock.acquire();
            }
        } else {
            // The isHeld guard turns repeated release requests into no-ops.
            if (mWakeLock.isHeld()) {
                mKeyguardLock.reenableKeyguard();
                mWakeLock.release();
            }
        }
    }

    private int getScreenTimeout() {
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    private void setScreenTimeout(int value) {
        Settings.System.putInt(mContext.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, value);
    }

    /**
     * Sets the screen timeout to 15 seconds.
     */
    public void setToDimmingScreenTimeout() {
        setScreenTimeout(15000);
    }

    public void setToOriginalScreenTimeout() {
        setScreenTimeout(mOriginalTimeout);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
    }
}
