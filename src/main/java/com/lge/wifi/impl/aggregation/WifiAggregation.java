/*
 * Registers a WiFiAggregationService binder as "wifiAggregationService" and forwards aggregation
 * requests to WiFiAggregationManager's instance when one exists.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiAggregation;

public class WifiAggregation implements IWifiAggregation {

	private static final String TAG = "WifiAggregation";

	public WifiAggregation() {
	}

	@Override
	public void startService(Context context) {
		Log.e(TAG, "startService");
		// Any Throwable from construction or registration is logged and swallowed, so startService
		// never throws to its caller.
		try {
			ServiceManager.addService("wifiAggregationService", new WiFiAggregationService(context));
		} catch (Throwable t) {
			Log.e(TAG, "Failure starting WiFi Aggregation Service", t);
		}
	}

	@Override
	public void processingAggregation() {

		if (WiFiAggregationManager.getInstance() == null) {
			return;
		}
		Log.e(TAG, "processinAggregation");

		WiFiAggregationManager.getInstance().processingAggregation();
	}
}
