package com.lge.app.floating;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Base of the activities that can leave full screen and float in a QSlide window. The window is
 * registered with the process's FloatingWindowManager under its name, and FloatingWindowService
 * (declared in the app's manifest) attaches it.
 */
public class FloatableActivity extends Activity {
    private static final String TAG = FloatableActivity.class.getSimpleName();

    /** Set while the activity floats; the manager clears it when the window is removed. */
    FloatingWindow mFloatingWindow;

    /** Guest (kids) mode: floating windows are closed when the lock screen comes up. */
    static boolean mIsInGuestMode = false;

    /**
     * Makes this activity float with the given layout. Returns false when QSlide cannot be used
     * here: no FloatingWindowService in the manifest, QSlide turned off, or the maximum number of
     * floating windows reached (both with a toast).
     */
    public boolean switchToFloatingMode(FloatingWindow.LayoutParams params) {
        if (mFloatingWindow != null) {
            return true;
        }
        if (!FloatingWindowService.checkExistence(this)
                || !FloatingWindowManager.isQSlideModeEnabled(this, true)
                || FloatingWindowManager.isTooManyFloatingWindows(this, true)) {
            Log.w(TAG, "cannot switch to floating mode");
            return false;
        }
        FloatingWindowManager manager = FloatingWindowManager.getDefault(this);
        mFloatingWindow = new FloatingWindow(this, params);
        manager.addFloatingWindowFor(mFloatingWindow.getWindowName(), mFloatingWindow);

        Intent intent = new Intent(this, FloatingWindowService.class);
        intent.putExtra(FloatingWindowService.EXTRA_ACTIVITY_NAME, mFloatingWindow.getWindowName());
        startService(intent);
        return true;
    }
}
