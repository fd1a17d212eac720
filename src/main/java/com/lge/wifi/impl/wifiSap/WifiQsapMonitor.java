/*
 * Watches a soft AP through two sources. A broadcast receiver handles Wi-Fi AP state changes, and
 * a QsapMonitorThread opens a netlink channel through WifiQsapApi and reads numeric event strings
 * from it. States 11 and 14 clear the associated station list and report the AP disabled. Event
 * 100 reports it enabled, and events 104 or 105 clear the running flag, which ends the loop and
 * closes the channel. startMonitoring and the thread's exit both lock the monitor instance, so a
 * start that arrives while the thread winds down is handed to that thread.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

public class WifiQsapMonitor extends WifiApMonitor {

	private static final String eventSapEnabled = "100";
	private static final String eventSapDisabled = "101";
	private static final String eventStaAssociated = "102";
	private static final String eventStaDisassociated = "103";
	private static final String eventUnrecoverableError = "104";
	private static final String eventApShutdown = "105";

	private final WifiQsapApi mWifiQsapApi;
	private QsapMonitorThread mQsapMonitorThread;
	/**
	 * Static and shared by all instances. stopMonitoring only clears it, so the loop notices only
	 * after the current WaitForEvent returns.
	 */
	private static volatile boolean mThreadRunning;

	private static final String TAG = "WifiQsapMonitor";
	private static final boolean LOCAL_LOGD = true;

	public WifiQsapMonitor(Handler target, WifiQsapApi api,Context context) {
		super(target);
		mWifiQsapApi = api;
		mQsapMonitorThread = null;
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
					if (LOCAL_LOGD) {
						Log.v(TAG, "[WIFI_AP_STATE_CHANGED_ACTION]");
					}
					// 14: soft AP failed state
					handleWifiApStateChanged(intent.getIntExtra("wifi_state", 14));
				}
			}
		},new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));

	}

	/**
	 * Any state other than 11 or 14 is ignored; a broadcast without the extra arrives as 14 and is
	 * treated as a failure.
	 */
	private void handleWifiApStateChanged(int state) {
		if (LOCAL_LOGD) {
			Log.v(TAG, "handleWifiApStateChanged : "+ state);
		}
		switch (state) {
			case 11: // soft AP disabled
				if (LOCAL_LOGD) {
					Log.v(TAG, "handleWifiApStateChanged [MESSAGE_AP_DISABLED]");
				}
				mWifiQsapApi.clearAssoStaMacList();
				notifySoftApDisabled();
				break;
			case 14: // soft AP failed
				if (LOCAL_LOGD) {
					Log.v(TAG, "handleWifiApStateChanged [MESSAGE_AP_FAILED]");
				}
				mWifiQsapApi.clearAssoStaMacList();
				notifySoftApDisabled();
				break;
			}
	}

	class QsapMonitorThread extends Thread {


		public QsapMonitorThread() {
			super("WifiQsapMonitor");
		}

		private void handleEvent(String event) {

			if (LOCAL_LOGD)
			{
				Log.v(TAG, "Event [" + event + "]");
			}

			// Matching is by substring, so 105 or 104 anywhere in the line takes priority, and 100
			// is acted on only when neither appears.
			if (event.contains(eventApShutdown)
					|| event.contains(eventUnrecoverableError))
			{
				mThreadRunning = false;
			} else if (event.contains(eventSapEnabled)
					|| event.contains(eventSapDisabled)) {
				if (event.contains(eventSapEnabled)) {
					notifySoftApEnabled();
				}
			} else {
				Log.d(TAG, "Unhandled Event [" + event + "]");
			}
		}

		public void run() {
			// Connect
			if (LOCAL_LOGD)
			{
				Log.d(TAG, "Thread Started");
			}
			// Kept final so the exit block can tell whether the channel was ever opened; after a
			// failed open the thread never restarts itself.
			final boolean opened = mWifiQsapApi.OpenNetlink();
			if (true == opened) {
				if (LOCAL_LOGD)
				{
					Log.d(TAG, "Connection success");
				}
				while (true == mThreadRunning) {

					if (LOCAL_LOGD)
					{
						Log.d(TAG, "Waiting For Broadcast");
					}
					String eventStr = mWifiQsapApi.WaitForEvent();
					if (eventStr == null) {
						Log.e(TAG, "Null Event Received");
						continue;
					}
					handleEvent(eventStr);

					if (!mThreadRunning) {
						if (LOCAL_LOGD)
						{
							Log.d(TAG, "mThreadRunning is false");
						}
						break;
					}

				}

				mWifiQsapApi.CloseNetlink();
			} else {
				Log.e(TAG, "Connection Failed");
			}

			if (LOCAL_LOGD)
			{
				Log.d(TAG, "Thread Stoped");
			}

			// Cleared so a later startMonitoring creates a fresh thread. A start that came while
			// the loop was ending found this thread and is carried out here.
			synchronized (WifiQsapMonitor.this) {
				mQsapMonitorThread = null;
				if (opened && mThreadRunning) {
					startMonitoring();
				}
			}
		}
	};

	@Override
	public synchronized void startMonitoring() {
		// If a thread still exists, only the flag is set and that thread keeps running, or starts
		// a fresh one as it ends.
		mThreadRunning = true;
		if (mQsapMonitorThread == null) {
			mQsapMonitorThread = new QsapMonitorThread();
			mQsapMonitorThread.start();
		} else {
			if (LOCAL_LOGD)
			{
				Log.d(TAG, "QsapMonitorThread is already started");
			}
		}
	}

	@Override
	public void stopMonitoring() {
		// Touches neither the thread nor the channel; the thread closes the netlink itself once it
		// leaves its loop.
		mThreadRunning = false;

	}

}
