/*
 * Posts or cancels an ongoing notification offering a connection to the open network named by
 * WIFI_AGGREGATION_VZWAP, and connects to it when that notification is tapped. init() fills the
 * three system-service fields and must run before enable() or any broadcast, because handleEvent
 * and its helpers dereference them without checks. enable() registers mReceiver, which sends every
 * broadcast to handleEvent; that method dispatches on the action to updateAPState (scan results),
 * updateConnectionState (state changes) or the click, clear and end paths. The
 * mWifiaggregationaddOn flag is shared by all of these and keeps the notification from being
 * posted again while it is shown or a tapped connection is under way.
 */
package com.lge.wifi.impl.aggregation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.R;

import java.util.List;

public class WiFiAggregationService extends IWiFiAggregation.Stub {

	private final String TAG = "WiFiAggregation";
	private final Context mContext;

	public static final String ACTION_AGGREGATION_CLICK = "com.android.settings.wifi.action.ClickAP";
	public static final String ACTION_AGGREGATION_CLEAR = "com.android.settings.wifi.action.Clear";

	private static final String WIFI_AGGREGATION_START = "android.wifi.intent.action.WIFI_AGGREGATION_START";
	private static final String WIFI_AGGREGATION_STOP = "android.wifi.intent.action.WIFI_AGGREGATION_STOP";
	/**
	 * Compared unquoted against scan results and connection info, and sent to connectToWifi, which
	 * adds the quotes a WifiConfiguration SSID needs.
	 */
	private static final String WIFI_AGGREGATION_VZWAP = "VerizonWiFi";

	/**
	 * Common security codes that both getSecurity overloads return, so update() can compare a
	 * saved configuration with a scan result.
	 */
	static final int SECURITY_NONE = 0;
	static final int SECURITY_WEP = 1;
	static final int SECURITY_PSK = 2;
	static final int SECURITY_EAP = 3;

	private IntentFilter mFilter;

	private WifiManager mWifiManager;
	/**
	 * Scratch value written only by update(); Integer.MAX_VALUE there means the scan result did
	 * not match the configuration.
	 */
	private int mRssi;
	private ConnectivityManager mConnectivityManager;
	private android.net.wifi.WifiManager.ActionListener mConnectListener;
	private NotificationManager mNotificationManager = null;
	/**
	 * True while the notification is posted or after a tap has started a connection; every cancel
	 * clears it, and wifiaggregationaddOnOffNotification returns early while it is set.
	 */
	private boolean mWifiaggregationaddOn = false;

	public WiFiAggregationService(Context mContext) {
		this.mContext = mContext;
	}

	private class WifiServiceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
			}
		}
	}

	@Override
	public boolean init() {
		Log.d(TAG, "[Aggregation] WiFiAggregationService Init!!");

		if (mWifiManager == null) {
			mWifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);
			Log.d(TAG, "[Aggregation init ] mWifiManager.initialize!!");
		}
		if (mConnectivityManager == null) {
			mConnectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
			Log.d(TAG, "[Aggregation init] mConnectivityManager!!");
		}

		if (mNotificationManager == null) {
			mNotificationManager =
					(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Log.d(TAG, "[Aggregation init] mNotificationManager!!");
		}

		return true;
	}

	/**
	 * Shared by both registrations in enable(), so clicks and Wi-Fi events all arrive through
	 * handleEvent.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleEvent(intent);
		}
	};

	private void handleEvent(Intent intent) {
		String action = intent.getAction();
		Log.d(TAG, "handleEvent :" + action);

		// The global setting defaults to 0 when absent, so unless it is set to a nonzero value
		// every action, click and end included, only cancels the notification and clears the flag.
		int notification_state = android.provider.Settings.Global.getInt(mContext.getContentResolver(),
				"wi_fi_notifications", 0);

		if (notification_state == 0) {
			Log.d(TAG, "notification is :" + notification_state);
			mNotificationManager.cancel("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
			return;
		}

		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			if (isAutoDetectionAvailable()) {
				updateAPState();
			}
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			Log.d(TAG, "SUPPLICANT_STATE_CHANGED_ACTION");
			SupplicantState state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			if (state == null) {
				Log.d(TAG, "[AggregationService],SUPPLICANT_STATE_CHANGED_ACTION null");
				return;
			}
			// These two states are not forwarded; the connected case reaches updateConnectionState
			// through NETWORK_STATE_CHANGED_ACTION below.
			if (SupplicantState.GROUP_HANDSHAKE == state || SupplicantState.COMPLETED == state) {

			} else {
				updateConnectionState(WifiInfo.getDetailedStateOf(state));
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION");
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo == null) {
				Log.d(TAG, "[AggregationService],NETWORK_STATE_CHANGED_ACTION null");
				return;
			}
			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				Log.d(TAG, "NetworkInfo.State.CONNECTED");
				WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
				if (null != wifiInfo) {
					Log.d(TAG, "null != wifiInfo");
					String connectedSsid = wifiInfo.getSSID();
					Log.d(TAG, "connectedSsid " + connectedSsid);

					// WifiInfo reports the SSID in quotes, so the quotes are stripped before
					// comparing with the bare constant.
					if (connectedSsid != null && removeDoubleQuotes(connectedSsid).equals(WIFI_AGGREGATION_VZWAP)) {
						mContext.sendBroadcastAsUser(new Intent("com.lge.wifi.impl.aggregation.start"), UserHandle.ALL);
						Log.d(TAG, "sendBroadcast WIFI_AGGREGATION_SERVER_START");
					}
				}
			}
			// Runs after the start broadcast as well, so a CONNECTED state still cancels the
			// notification and clears the flag.
			updateConnectionState(networkInfo.getDetailedState());
		} else if (WIFI_AGGREGATION_START.equals(action)) {
			Log.d(TAG, "WIFI_AGGREGATION_START");
			NetworkInfo networkinfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkinfo != null) {
				updateConnectionState(networkinfo.getDetailedState());
			}
		} else if (WIFI_AGGREGATION_STOP.equals(action)) {
			Log.d(TAG, "WIFI_AGGREGATION_STOP");
			mNotificationManager.cancel("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (ACTION_AGGREGATION_CLICK.equals(action)) {
			Log.d(TAG, "ACTION_AGGREGATION_CLICK");
			// Disables every saved network first, then connects to the open target network; the
			// flag is set so further scan results don't repost the notification before CONNECTED
			// clears it.
			disconnectAP();
			connectToWifi(WIFI_AGGREGATION_VZWAP);
			mNotificationManager.cancel("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = true;
		} else if (ACTION_AGGREGATION_CLEAR.equals(action)) {
			Log.d(TAG, "ACTION_AGGREGATION_CLEAR");
			mNotificationManager.cancel("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if ("com.lge.wifi.impl.aggregation.end".equals(action)) {
			Log.d(TAG, "WIFI_AGGREGATION_SERVER_END");

			// With start false the helper cancels the notification unless auto-detection is off,
			// the device is already on the target network or the flag is set; the toast is shown
			// afterwards either way.
			try {
				wifiaggregationaddOnOffNotification(false);
				wifiaggregationShowResult(intent);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only CONNECTED and CAPTIVE_PORTAL_CHECK change state, by cancelling the notification and
	 * clearing the flag; every other state is only logged.
	 */
	private void updateConnectionState(NetworkInfo.DetailedState state) {
		Log.d(TAG, "updateConnectionState " + state);

		if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
			Log.d(TAG, "OBTAINING_IPADDR PAUSE");
		} else {
			Log.d(TAG, "ELSE RESUME");
		}
		if (state == NetworkInfo.DetailedState.IDLE) {
			Log.d(TAG, "updateConnectionState IDLE");
		} else if (state == NetworkInfo.DetailedState.SCANNING) {
			Log.d(TAG, "updateConnectionState SCANNING");
		} else if (state == NetworkInfo.DetailedState.CONNECTING) {
			Log.d(TAG, "updateConnectionState CONNECTING");
		} else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
			Log.d(TAG, "updateConnectionState AUTHENTICATING");
		} else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
			Log.d(TAG, "updateConnectionState OBTAINING_IPADDR");
		} else if (state == NetworkInfo.DetailedState.CONNECTED) {
			Log.d(TAG, "updateConnectionState CONNECTED");

			mNotificationManager.cancel("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
			Log.d(TAG, "updateConnectionState CAPTIVE_PORTAL_CHECK");

			mNotificationManager.cancel("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (state == NetworkInfo.DetailedState.SUSPENDED) {
			Log.d(TAG, "updateConnectionState SUSPENDED");
		} else if (state == NetworkInfo.DetailedState.DISCONNECTING) {
			Log.d(TAG, "updateConnectionState DISCONNECTING");
		} else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
			Log.d(TAG, "updateConnectionState DISCONNECTED");
		} else if (state == NetworkInfo.DetailedState.FAILED) {
			Log.d(TAG, "updateConnectionState FAILED");
		}
	}

	private void updateWifiState(int wifiState) {
		Log.d(TAG, "updateWifiState" + wifiState);
	}

	/**
	 * First pass: saved configurations that update() matches against a scan result and whose SSID
	 * is the target. Second pass: any scan result with the target SSID, so the notification can
	 * appear without a saved configuration. The first successful post returns.
	 */
	private void updateAPState() {
		Log.d(TAG, "[NEZZIMOM], updateAPState");
		List<WifiConfiguration> networks = mWifiManager.getConfiguredNetworks();
		List<ScanResult> scanResults = mWifiManager.getScanResults();
		if (networks != null) {
			Log.d(TAG, "Profiled AP exists" + networks.size());

			if (networks.size() > 0) {
				for (WifiConfiguration configuredAP : networks) {
					Log.d(TAG, "[NEZZIMOM], WifiConfiguration :" + configuredAP.SSID);

					// Rewrites the status on the returned objects: CURRENT becomes ENABLED and
					// DISABLED becomes CURRENT, so a disabled entry is no longer rejected by
					// update()'s DISABLED check.
					if (configuredAP.status == WifiConfiguration.Status.CURRENT) {
						configuredAP.status = WifiConfiguration.Status.ENABLED;
					} else if (configuredAP.status == WifiConfiguration.Status.DISABLED) {
						configuredAP.status = WifiConfiguration.Status.CURRENT;
					}
					if (scanResults != null) {
						for (ScanResult result : scanResults) {
							Log.d(TAG, "[NEZZIMOM], scan result SSID: " + result.SSID);
							if (configuredAP == null || configuredAP.SSID == null) {
								if (configuredAP == null) {
									Log.d(TAG, "[NEZZIMOM], config is null");
								} else if (configuredAP.SSID == null) {
									Log.d(TAG, "[NEZZIMOM], config.ssid is null");
								} else {
									Log.d(TAG, "[NEZZIMOM], config:" + configuredAP);
								}
								Log.d(TAG, "--------- config or config.SSID is null");
							} else {
								// update() is true only when SSID and security class match and the
								// configuration is not disabled; the target SSID is checked
								// separately.
								if (update(configuredAP, result)) {

									if (removeDoubleQuotes(configuredAP.SSID).equals(result.SSID) &&
											result.SSID.equals(WIFI_AGGREGATION_VZWAP)) {
										Log.d(TAG, "---------result ssid 1: " + result.SSID);
										try {
											wifiaggregationaddOnOffNotification(true);
											// Returns only after a post without exception; on
											// RemoteException the loops go on to the next
											// candidate.
											return;
										} catch (RemoteException e) {
											e.printStackTrace();
										}
									}
								} else {
									Log.d(TAG, "---------result ssid 2: " + result.SSID);
								}
							}
						}
						Log.d(TAG, "[NEZZIMOM], not find any configured APs in for-loop ");
					} else {
						Log.d(TAG, "[NEZZIMOM], scan result is null ");
					}
				}
			}
		}

		if (scanResults != null) {
			for (ScanResult scanap : scanResults) {

				// Skips hidden (empty) SSIDs and ad-hoc networks marked [IBSS]; security is not
				// compared in this pass.
				if (scanap.SSID != null && scanap.SSID.length() != 0 && !scanap.capabilities.contains("[IBSS]")) {
					if (scanap.SSID.equals(WIFI_AGGREGATION_VZWAP)) {
						Log.d(TAG, "---------result ssid 3: " + scanap.SSID);
						try {
							wifiaggregationaddOnOffNotification(true);
							return;
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Integer.MAX_VALUE serves as the no-match sentinel. Example: a configuration with SSID
	 * "\"Home\"" and WPA_PSK against a scan result "Home" with capabilities "[WPA2-PSK-CCMP]"
	 * gives PSK on both sides, so mRssi takes the level, say -60, and the result is true unless
	 * the status is DISABLED.
	 */
	boolean update(WifiConfiguration config, ScanResult scanResult) {

		mRssi = Integer.MAX_VALUE;
		if (removeDoubleQuotes(config.SSID).equals(scanResult.SSID) &&
				getSecurity(config) == getSecurity(scanResult)) {
			mRssi = scanResult.level;
		}

		if (mRssi == Integer.MAX_VALUE) {
			Log.d(TAG, "out of range");
			return false;
		}

		if (config != null && config.status == WifiConfiguration.Status.DISABLED) {
			Log.d(TAG, "wificonfiguration disabled");
			return false;
		}

		return true;
	}

	/**
	 * Substrings are checked in order and the first hit wins: "[WPA2-PSK-CCMP][WPA2-EAP-CCMP]"
	 * yields PSK, and a string with none of the three yields SECURITY_NONE.
	 */
	private static int getSecurity(ScanResult result) {
		if (result.capabilities.contains("WEP")) {
			return SECURITY_WEP;

		} else if (result.capabilities.contains("PSK")) {
			return SECURITY_PSK;
		} else if (result.capabilities.contains("EAP")) {
			return SECURITY_EAP;
		}
		return SECURITY_NONE;
	}

	/**
	 * PSK takes precedence over EAP or 802.1X; a configuration with none of these counts as WEP
	 * only when its first WEP key slot is non-null.
	 */
	private static int getSecurity(WifiConfiguration config) {
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return SECURITY_PSK;
		}
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
				|| config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return SECURITY_EAP;
		}
		return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
	}

	/**
	 * Strips one pair of quotes only when both ends are quotes and the length exceeds 1: "\"ab\""
	 * becomes ab, while a lone quote character is returned unchanged. The argument must be
	 * non-null, since length() is called on it.
	 */
	static String removeDoubleQuotes(String string) {
		int length = string.length();
		if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
			return string.substring(1, length - 1);
		}
		return string;
	}

	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
	 * so this assumes enable() ran.
	 */
	private void destroy() {
		Log.d(TAG, "destroy destroy");
		mContext.unregisterReceiver(mReceiver);
	}

	@Override
	public void enable() throws RemoteException {
		// The broadcasts this filter needs are accepted from any sender; the click action gets its
		// own registration below.
		mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mFilter.addAction(WIFI_AGGREGATION_START);
		mFilter.addAction(WIFI_AGGREGATION_STOP);
		mFilter.addAction(ACTION_AGGREGATION_CLEAR);
		mFilter.addAction("com.lge.wifi.impl.aggregation.end");
		mContext.registerReceiver(mReceiver, mFilter);
		IntentFilter clickFilter = new IntentFilter(ACTION_AGGREGATION_CLICK);
		// Only senders holding CONNECTIVITY_INTERNAL can deliver the click, so only they can
		// trigger the disconnect-and-connect path.
		mContext.registerReceiver(mReceiver, clickFilter,
				android.Manifest.permission.CONNECTIVITY_INTERNAL, null);
		Log.d(TAG, "enable enable ");

		isAutoDetectionAvailable();
	}

	private boolean isAutoDetectionAvailable() {
		// Defaults to 1 when the system setting is absent, so auto-detection is on unless the
		// setting holds another value.
		if (Settings.System.getInt(mContext.getContentResolver(),
				"wifi_auto_connect_vzw_ap", 1) == 1) {
			Log.d(TAG, "isAutoDetectionAvailable true");
			return true;
		}
		return false;
	}

	private void wifiaggregationShowResult(Intent intent) {
		String result = intent.getStringExtra("aggregation_result");
		Log.d(TAG, "wifiaggregationShowResult" + result);

		// Only the exact strings SUCCESS and FAIL produce a toast; a missing or other result shows
		// nothing.
		if (result != null) {
			if (result.equals("SUCCESS")) {
				Toast.makeText(mContext, WIFI_AGGREGATION_VZWAP + " connected", Toast.LENGTH_LONG).show();
			} else if (result.equals("FAIL")) {
				Toast.makeText(mContext, "Failed to connect to Wi-Fi", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void wifiaggregationaddOnOffNotification(boolean start) throws RemoteException {

		// Gates run in order: auto-detection off, already connected to the target over Wi-Fi, then
		// the flag; each one returns before any post or cancel.
		if (!isAutoDetectionAvailable()) {
			return;
		}

		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();

		if (info != null) {
			if (info.getTypeName().equals("WIFI") &&
					info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
				Log.d(TAG, "AP is connected");
				WifiInfo wfInfo = mWifiManager.getConnectionInfo();
				if (null != wfInfo) {
					if (removeDoubleQuotes(wfInfo.getSSID()).equals(WIFI_AGGREGATION_VZWAP)) {
						Log.d(TAG, "AP ssid" + wfInfo.getSSID());
						return;
					}
				}
			}
		}

		if (mWifiaggregationaddOn == true) {
			Log.d(TAG, "mWifiaggregationaddOn ==true");
			return;
		}

		// Posting needs start true and Wi-Fi enabled; start false or Wi-Fi off falls through to
		// cancel.
		if (start == true && mWifiManager != null && mWifiManager.isWifiEnabled()) {
			mWifiaggregationaddOn = true;
			PendingIntent contentIntent;

			Notification notification = new Notification();
			Settings.System.getInt(mContext.getContentResolver(),
					"wifi_aggregation_audio",
					1);

			Settings.System.getInt(mContext.getContentResolver(),
					"wifi_aggregation_vibration",
					1);

			// FLAG_ONE_SHOT lets this PendingIntent be sent only once; each new post creates it
			// again.
			contentIntent = PendingIntent.getBroadcast(mContext,
					0, new Intent(ACTION_AGGREGATION_CLICK), PendingIntent.FLAG_ONE_SHOT);

			notification.when = System.currentTimeMillis();
			notification.icon = R.drawable.stat_notify_vzw_ap;
			// Ongoing, so the user cannot swipe it away; it leaves only through the cancel calls
			// that use the same tag and id.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.contentIntent = contentIntent;

			notification.setLatestEventInfo(mContext,
					mContext.getString(R.string.sp_vzw_network_avail_NORMAL),
					mContext.getString(R.string.sp_tapto_connectto_wifi_NOTMAL),
					notification.contentIntent);

			// The tag "WIFI_AGGREGATION" with the icon resource id as notification id is the pair
			// every cancel call in this class repeats.
			mNotificationManager.notifyAsUser("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap, notification,
					UserHandle.ALL);

		} else {
			mNotificationManager.cancel("WIFI_AGGREGATION",
					R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
			Log.d(TAG, "wifiaggregationaddOnOffNotification cancel");
		}
	}

	private boolean connectToWifi(String ssid) {
		Log.d(TAG, "connectToWifi :" + ssid);
		// Builds an open-network configuration (KeyMgmt NONE) from the bare SSID; the next call
		// adds the quotes.
		WifiConfiguration c = new WifiConfiguration();
		c.SSID = ssid;
		c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		return connectToWifiWithConfiguration(c);
	}

	private boolean connectToWifiWithConfiguration(WifiConfiguration config) {
		config.SSID = convertToQuotedString(config.SSID);
		Log.d(TAG, "connectToWifiWithConfiguration " + config.SSID);

		// With Wi-Fi off it only switches Wi-Fi on and returns false without connecting; the click
		// handler ignores this result.
		if (!mWifiManager.isWifiEnabled()) {
			Log.d(TAG, "Wifi is not enabled, return false");
			mWifiManager.setWifiEnabled(true);
			return false;
		}

		mWifiManager.connect(config, mConnectListener);

		return true;
	}

	/**
	 * Wraps unconditionally, so an already quoted string gets a second pair.
	 */
	protected static String convertToQuotedString(String string) {
		return "\"" + string + "\"";
	}

	public boolean disconnectAP() {
		// Every saved network is disabled by networkId; the result is true for any non-null list,
		// empty included, and false only when the list is null.
		List<WifiConfiguration> wifiConfigList = mWifiManager.getConfiguredNetworks();
		if (wifiConfigList != null) {
			Log.d(TAG, "size of wifiConfigList: " + wifiConfigList.size());
			for (WifiConfiguration wifiConfig : wifiConfigList) {
				Log.d(TAG, "remove wifi configuration: " + wifiConfig.networkId);
				mWifiManager.disable(wifiConfig.networkId, mConnectListener);
			}
			return true;
		}
		return false;
	}

}
