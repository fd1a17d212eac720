/*
 * Runs a background thread that connects to hostapd through WifiHostapdNative, reads its event
 * lines one at a time and turns them into the notify calls inherited from WifiApMonitor.
 * startMonitoring sets the running flag and starts a HostapdMonitorThread. The thread retries the
 * connection, calls notifyConnectedToHostapd, then loops on waitForHostapdEvent. handleEvent
 * routes each line by substring to station, WPS or driver-state handling. stopMonitoring clears
 * the flag and closes the native connection while holding mThreadRunningLock; the loop reads the
 * flag only between events.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Handler;
import android.util.Log;

public class WifiHostapdMonitor extends WifiApMonitor {

	private static final String TAG = "WifiHostapdMonitor";

	private static final boolean LOCAL_LOGD = true;

	/**
	 * Static, so every instance of this class shares one flag. It is written under
	 * mThreadRunningLock and read by the thread without the lock, which volatile makes visible.
	 */
	private static volatile boolean mThreadRunning;
	private final Object mThreadRunningLock = new Object();
	private HostapdMonitorThread mMonitorThread = null;

	private static final String AP_WPS_EVENT = "WPS-";
	private static final String AP_WPS_PBC_ACTIVE = "WPS-PBC-ACTIVE";
	private static final String AP_WPS_EVENT_DISABLE = "WPS-PBC-DISABLE";
	private static final String AP_WPS_EVENT_TIMEOUT = "WPS-TIMEOUT";
	private static final String AP_WPS_EVENT_SUCCESS = "WPS-SUCCESS";
	private static final String AP_WPS_EVENT_FAIL = "WPS-FAIL";
	private static final String AP_WPS_EVENT_OVERLAP = "WPS-OVERLAP-DETECTED";
	private static final String AP_WPS_EVENT_REG_SUCCESS = "WPS-REG-SUCCESS";

	private static final String AP_WPS_AP_AVAILABLE = "WPS-AP-AVAILABLE";
	private static final String AP_WPS_AP_AVAILABLE_PBC = "WPS-AP-AVAILABLE-PBC";
	private static final String AP_WPS_AP_AVAILABLE_AUTH = "WPS-AP-AVAILABLE-AUTH";
	private static final String AP_WPS_AP_AVAILABLE_PIN = "WPS-AP-AVAILABLE-PIN";
	private static final String AP_WPS_CRED_RECEIVED = "WPS-CRED-RECEIVED";
	private static final String AP_CTRL_EVENT_DRIVER = "CTRL-EVENT-DRIVER-STATE";

	private final static int WPS_AP_PBC_ACTIVE = 0;
	private final static int WPS_AP_DISABLE = 1;
	private final static int WPS_AP_TIMEOUT = 2;
	private final static int WPS_AP_SUCCESS = 3;
	private final static int WPS_AP_FAIL = 4;
	private final static int WPS_AP_REG_SUCCESS = 5;

	private static final String AP_STA_CONNECTED = "AP-STA-CONNECTED";
	private static final String AP_STA_DISCONNECTED = "AP-STA-DISCONNECTED";
	private static final String AP_STA_MAX_REACHED = "AP-STA-MAX-REACHED";

	/**
	 * Sleeps for whole seconds, so nap(1) is 1000 ms; an interrupt just ends the sleep early and
	 * is not passed on.
	 */
	private static void nap(int seconds) {
		try {
			Thread.sleep(seconds * 1000);
		} catch (InterruptedException ignore) {
		}
	}

	public WifiHostapdMonitor(Handler target) {

		super(target);

	}

	/**
	 * These are substring tests in this order, and the first match wins; each matched status
	 * becomes one WPS_AP_* code for notifyWPStoToHostapd.
	 */
	private void handleWpsEvent(String event) {
		if (event.contains(AP_WPS_PBC_ACTIVE)) {
			notifyWPStoToHostapd(WPS_AP_PBC_ACTIVE);
		} else if (event.contains(AP_WPS_EVENT_DISABLE)) {
			notifyWPStoToHostapd(WPS_AP_DISABLE);
		} else if (event.contains(AP_WPS_EVENT_TIMEOUT)) {
			notifyWPStoToHostapd(WPS_AP_TIMEOUT);
		} else if (event.contains(AP_WPS_EVENT_SUCCESS)) {
			notifyWPStoToHostapd(WPS_AP_SUCCESS);
		} else if (event.contains(AP_WPS_EVENT_FAIL)) {
			notifyWPStoToHostapd(WPS_AP_FAIL);
		} else if (event.contains(AP_WPS_EVENT_REG_SUCCESS)) {
			notifyWPStoToHostapd(WPS_AP_REG_SUCCESS);
		} else if (event.contains(AP_WPS_EVENT_OVERLAP)
				|| event.contains(AP_WPS_AP_AVAILABLE_PBC)
				|| event.contains(AP_WPS_AP_AVAILABLE_AUTH)
				|| event.contains(AP_WPS_AP_AVAILABLE_PIN)
				|| event.contains(AP_WPS_AP_AVAILABLE)) {
		} else if (event.contains(AP_WPS_CRED_RECEIVED)) {
		}
	}

	/**
	 * Only a driver-state line containing HANGED is acted on; other driver states are dropped.
	 */
	private void handleApDriverEvent(String event) {
		if (event.contains("HANGED") == true) {
			Log.e(TAG, "SOFTAP DRIVER HANGED EVENT !!");
			notifyDriverHungToHostapd();
		}
	}

	/**
	 * Station events are tested before the generic WPS- prefix, so each line is handled by at most
	 * one branch.
	 */
	private void handleEvent(String event) {
		Log.e(TAG, "handleEvent  Event [" + event + "]");

		if (event.contains(AP_STA_CONNECTED)) {
			notifyStationAssociated();
		} else if (event.contains(AP_STA_DISCONNECTED)) {
			notifyStationDisassociated();
		} else if (event.contains(AP_STA_MAX_REACHED)) {
			notifyMaxClientReached();
		} else if (event.contains(AP_WPS_EVENT)) {
			handleWpsEvent(event);
		} else if (event.contains(AP_CTRL_EVENT_DRIVER)) {
			handleApDriverEvent(event);
		}

	}

	public void startMonitoring() {

		synchronized (mThreadRunningLock) {
			mThreadRunning = true;
		}

		mMonitorThread = new HostapdMonitorThread();
		mMonitorThread.start();

		if (LOCAL_LOGD) {
			Log.d(TAG, "HostapdMonitorThread started");
		}

	}

	public void stopMonitoring() {

		synchronized (mThreadRunningLock) {
			mThreadRunning = false;
			WifiHostapdNative.closeHostapdConnection();
			if (LOCAL_LOGD) {
				Log.d(TAG, "HostapdMonitorThread stopped");
			}
		}

		if (LOCAL_LOGD) {
			Log.d(TAG, "HostapdMonitorThread stopped");
		}

	}

	class HostapdMonitorThread extends Thread {
		public HostapdMonitorThread() {
			super("HostapdMonitor");
		}

		/**
		 * Returns true on the first successful connect. After a failure it naps one second while
		 * fewer than 10 failures have been counted: failures 1 to 10 nap and failure 11 returns
		 * false, so there are up to 11 attempts over about 10 seconds. Clearing the running flag
		 * during retries also ends with false.
		 */
		private boolean connectToHostapd() {
			/*
			 * Try connecting to hostapd
			 */
			int connectTries = 0;

			while (mThreadRunning) {
				if (WifiHostapdNative.connectToHostapd()) {
					return true;
				}

				if (connectTries++ < 10) {
					nap(1);
				} else {
					return false;
				}
			}
			Log.e(TAG, "++++ mThreadRunning exit!!!!! = "+mThreadRunning);
			return false;
		}

		public void run() {

			if (LOCAL_LOGD) {
				Log.d(TAG, "Thread started");
			}
			// The event loop is entered only after a connection; on failure the thread just logs
			// and ends.
			if (connectToHostapd()) {
				// Enter event loop
				notifyConnectedToHostapd();
				while (mThreadRunning) {
					Log.e(TAG, "waitForHostapdEvent");
					String eventStr = WifiHostapdNative.waitForHostapdEvent();
					Log.e(TAG, "waitForHostapdEvent STR = " + eventStr);
					// A null read is skipped and the flag is checked again, so a cleared flag also
					// ends the loop after a null return.
					if (eventStr == null) {
						Log.i(TAG, "Null event received");
						continue;
					}

					handleEvent(eventStr);

				}
			} else {

				Log.e(TAG, "Cannot connect to hostapd.");

			}

		}

	}

}
