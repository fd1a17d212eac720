/*
 * Reads and writes the system auto-rotate flag and the user rotation value through
 * Settings.System, using the content resolver taken at construction. getController hands out one
 * shared instance, built from the first context passed in.
 */
package com.lge.app2.uac;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/*
 * This class controls device's orientation.
 */
public class OrientationController {
	public static final String TAG = OrientationController.class.getSimpleName();
	public static OrientationController sSingleton;
	private ContentResolver mContentResolver;

	public static OrientationController getController(Context context) {
		if (sSingleton == null) {
			sSingleton = new OrientationController(context);
		}
		return sSingleton;
	}

	public OrientationController(Context context) {
		mContentResolver = context.getContentResolver();
	}

	public boolean getAutoRotation() {
		int autoRotation = Settings.System.getInt(mContentResolver,
				Settings.System.ACCELEROMETER_ROTATION, 1);
		// A missing setting falls back to 1, so auto-rotation reads as on until something stores
		// 0.
		return autoRotation == 1 ? true : false;
	}

	public int getOrientation() {
		// Returns the stored rotation value as is, or 0 when the setting is absent.
		return Settings.System.getInt(mContentResolver, "user_rotation", 0);
	}

	public void setAutoRotation(boolean rotate) {
		Settings.System.putInt(mContentResolver,
				Settings.System.ACCELEROMETER_ROTATION, rotate == true ? 1 : 0);
	}

	public void setOrientation(int newOrientation) {
		Settings.System.putInt(mContentResolver, "user_rotation", newOrientation);
	}
}
