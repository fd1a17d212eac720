/*
 * Loads the split-window bridge class from a system framework jar and creates instances with its
 * no-argument constructor, but only when the build flag enables split window. If the flag is off
 * or the class is missing, mClass stays null and newInstance returns null. Neither
 * nativeLibLocation nor the argument to newInstance is used.
 */
package com.lge.loader.splitwindow;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

public class SplitWindowCreator extends InstanceCreator {

	private Class mClass;
	private static ClassLoader cloader = new PathClassLoader("/system/framework/com.lge.zdi.splitwindow.jar",
			SplitWindowCreator.class.getClassLoader());
	/**
	 * The flag is copied into a static constant once, when this class is initialized.
	 */
	static final boolean CAPP_SPLITWINDOW = ConfigBuildFlags.CAPP_SPLITWINDOW;

	public SplitWindowCreator(String nativeLibLocation) {
		super();
		if (!CAPP_SPLITWINDOW) {
			Log.i("SplitWindowCreator", "CAPP_SPLITWINDOW disabled");
			return;
		}
		Log.i("SplitWindowCreator", "CAPP_SPLITWINDOW = " + CAPP_SPLITWINDOW);

		String className = "com.lge.zdi.splitwindow.nativebridge.SplitWindowBridge";
		try {
			mClass = Class.forName(className, true, cloader);
		} catch (ClassNotFoundException e) {
			Log.e("SplitWindowCreator", className + "don't exist" + e);
		}
		Log.d("SplitWindowCreator", className + " has been created.");
	}

	@Override
	public Object newInstance(Object arg) {
		try {
			if (mClass != null) {
				return mClass.newInstance();
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
}
