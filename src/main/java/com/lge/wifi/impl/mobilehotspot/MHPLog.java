/*
 * Wraps android.util.Log behind a gate; since isLogging returns true, every d, e and w call is
 * written, all through Log.d.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.util.Log;

public class MHPLog {
	public static boolean mIsLoging;


	public static void d(String tag, String msg)
	{
		if (MHPLog.isLogging()) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg)
	{
		if (MHPLog.isLogging()) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg)
	{
		if (MHPLog.isLogging()) {
			Log.d(tag, msg);
		}
	}	

	public static void setLogging(boolean isLoging)
	{
		mIsLoging = isLoging;
	}

	private static boolean isLogging()
	{
		return true;	//WiFi default is true
	}

}
