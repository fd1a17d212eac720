/*
 * Logs every broadcast it receives and, for a package-added broadcast, also logs the package name
 * taken from the intent's data URI.
 */
package com.lge.app2.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("hj","ACTION_PACKAGE_ADDED!!" + intent.getAction());
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			Log.i("hj","ACTION_PACKAGE_ADDED" + intent.getData().getSchemeSpecificPart());
		}
	}

}
