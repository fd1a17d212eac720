/*
 * Java side of the native hostapd control interface. Static natives manage the shared connection
 * and event reads used by WifiHostapdMonitor. Each instance is tied to one interface name, builds
 * hostapd text commands such as WPS_PIN, WPS_NFC_TOKEN or SET max_num_sta, and sends them through
 * private natives. Every instance command goes through a do*Command wrapper that holds the
 * class-wide mLock for the whole native call, so commands from all instances run one at a time and
 * are logged with their results when DBG is on.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.SystemProperties;
import android.util.LocalLog;
import android.util.Log;

public class WifiHostapdNative {

	public final String mInterfaceName;
	private final String mTAG;

	private int mCmdId;
	private static final boolean DBG = true;
	private static final boolean VDBG = false;
	/**
	 * True on any build whose ro.build.type is not exactly user; it gates logging of NFC token
	 * strings and peer data.
	 */
	public static boolean UDBG = !SystemProperties.get("ro.build.type")
			.equals("user");

	/**
	 * Static, so all interfaces share one buffer of at most 1024 lines; localLog prefixes each
	 * line with the interface name to tell them apart.
	 */
	private final static LocalLog mLocalLog = new LocalLog(1024);

	final static Object mLock = new Object();

	public WifiHostapdNative(String iface) {
		mInterfaceName = iface;
		mTAG = "WifiHostapdNative-" + iface;
	}

	public LocalLog getLocalLog() {
		return mLocalLog;
	}

	/**
	 * Called only with mLock held; every caller discards the returned id, so only the counter
	 * advances.
	 */
	private int getNewCmdIdLocked() {
		return mCmdId++;
	}

	private boolean doBooleanCommand(String command) {
		if (DBG)
			Log.d(mTAG, "doBoolean: " + command);
		synchronized (mLock) {
			getNewCmdIdLocked();
			boolean result = doBooleanCommandNative(command);
			if (DBG)
				Log.d(mTAG, "   returned " + result);
			return result;
		}
	}

	private int doIntCommand(String command) {
		if (DBG)
			Log.d(mTAG, "doInt: " + command);
		synchronized (mLock) {
			getNewCmdIdLocked();
			int result = doIntCommandNative(command);
			if (DBG)
				Log.d(mTAG, "   returned " + result);
			return result;
		}
	}

	private String doStringCommand(String command) {
		if (DBG)
			Log.d(mTAG, "doString: " + command);
		synchronized (mLock) {
			getNewCmdIdLocked();
			String result = doStringCommandNative(command);
			if (DBG)
				Log.d(mTAG, "   returned " + result);
			return result;
		}
	}

	private boolean doWpsNfcBooleanCommand(String command) {
		if (DBG)
			Log.d(mTAG, "WPS: doWpsNfcBooleanCommand: " + command);
		synchronized (mLock) {
			getNewCmdIdLocked();
			boolean result = doWpsNfcBooleanCommandNative(command);
			if (DBG)
				Log.d(mTAG, "WPS:    returned " + result);
			return result;
		}
	}

	private int doWpsNfcIntCommand(String command) {
		if (DBG)
			Log.d(mTAG, "WPS: doWpsNfcIntCommand: " + command);
		synchronized (mLock) {
			getNewCmdIdLocked();
			int result = doWpsNfcIntCommandNative(command);
			if (DBG)
				Log.d(mTAG, "WPS:    returned " + result);
			return result;
		}
	}

	/**
	 * Unlike the other wrappers, it logs the reply only when UDBG is also set, so on user builds
	 * NFC token replies stay out of the log.
	 */
	private String doWpsNfcStringCommand(String command) {
		if (DBG)
			Log.d(mTAG, "WPS: doWpsNfcStringCommand: " + command);
		synchronized (mLock) {
			getNewCmdIdLocked();
			String result = doWpsNfcStringCommandNative(command);
			if (DBG && UDBG)
				Log.d(mTAG, "WPS:    returned " + result);
			return result;
		}
	}

	/**
	 * Logs the command but never the reply, and leaves the command id counter untouched.
	 */
	private String doStringCommandWithoutLogging(String command) {
		if (DBG)
			Log.d(mTAG, "doString: " + command);
		synchronized (mLock) {
			return doStringCommandNative(command);
		}
	}

	private void localLog(String s) {
		if (mLocalLog != null)
			mLocalLog.log(mInterfaceName + ": " + s);
	}

	public static native boolean connectToHostapd();

	public static native void closeHostapdConnection();

	/**
	 * Returns the next event received from hostapd as a line of text.
	 *
	 * @return A string representing the received event
	 */
	public static native String waitForHostapdEvent();

	private native boolean doBooleanCommandNative(String command);

	private native int doIntCommandNative(String command);

	public static native String doStringCommandNative(String command);

	private native String waitForEventNative();

	private native boolean doWpsNfcBooleanCommandNative(String command);

	private native int doWpsNfcIntCommandNative(String command);

	private native String doWpsNfcStringCommandNative(String command);

	public static native boolean HostapSendCommand(String cmd);

	public static native boolean HostapRemoveMacInList(int listmethod,
			String lists);

	public static native String getAccessControlLists(int listmethod);

	public static native boolean setAccessControlLists(int listmethod, String[] lists);

	public static native String getAllSta();
	public static native int setTxPower(int TxPower);

	/**
	 * A null or empty pin returns -1 and sends nothing. An expirationTime of 0 omits the timeout
	 * field: pin 1234 with 120 sends WPS_PIN any 1234 120, and with 0 sends WPS_PIN any 1234.
	 */
	public int setWpsPin(String pin, int expirationTime) {
		if (DBG)
			Log.d(mTAG, "WPS: setWpsPin()");

		if (expirationTime == 0) {
			Log.e(mTAG,
					"expirationtime time value is set to 0, indicates no"
							+ "expiration");
		}

		if ((pin == null) || (pin.length() == 0)) {
			Log.e(mTAG, " PIN NUMBER do NOT set, This parameter must be set !!");
			return -1;
		}

		if (expirationTime != 0)
			return doIntCommand("WPS_PIN any " + pin + " " + expirationTime);
		return doIntCommand("WPS_PIN any " + pin);
	}

	public int setWpsCancel() {
		if (DBG)
			Log.d(mTAG, "WPS: setWpsCancel()");
		return doIntCommand("WPS_CANCEL");
	}

	public int setWpsPbc() {
		if (DBG)
			Log.d(mTAG, "WPS: setWpsPbc()");
		return doIntCommand("WPS_PBC");

	}

	/**
	 * A token of 0 only disables the token. Otherwise it first requests a token in NDEF form when
	 * cid is 1 and in WPS form otherwise, and only logs the reply. It then enables the token and
	 * returns early with a negative result. On success it passes sIn to WPS_NFC_TAG_READ and
	 * returns that result.
	 */
	public int setWpsNfcPwToken(String sIn, int token, int cid) {

		int ret = 0;

		if (DBG)
			Log.d(mTAG, "WPS: setWpsNfcPwToken()");

		if (token == 0) {
			ret = doWpsNfcIntCommand("WPS_NFC_TOKEN disable");
		} else {

			if (cid == 1) {
				String replyStr = doWpsNfcStringCommand("WPS_NFC_TOKEN NDEF");
				if (UDBG)
					Log.d(mTAG, "WPS: NDEF is " + replyStr);
			} else {
				String replyStr = doWpsNfcStringCommand("WPS_NFC_TOKEN WPS");
				if (UDBG)
					Log.d(mTAG, "WPS: WPS is " + replyStr);
			}

			ret = doWpsNfcIntCommand("WPS_NFC_TOKEN enable");
			if (ret < 0) {
				Log.e(mTAG, "WPS: WPS_NFC_TOKEN enable failed !!");
				return ret;
			}
			if (UDBG)
				Log.d(mTAG, "WPS: WPS NFC from peer is " + sIn);
			ret = doWpsNfcIntCommand("WPS_NFC_TAG_READ " + sIn);

		}

		return ret;
	}

	/**
	 * A token of 0 returns null without sending a command; otherwise cid 1 picks NDEF form and any
	 * other cid picks WPS form.
	 */
	public String getWpsNfcConfTokenFromAP(int token, int cid) {

		String sIn = null;

		if (DBG)
			Log.d(mTAG, "WPS: getWpsNfcConfTokenFromAP()");

		if (token == 0) {
			sIn = null;
		} else if (cid == 1) {
			sIn = doWpsNfcStringCommand("WPS_NFC_CONFIG_TOKEN NDEF");
		} else {
			sIn = doWpsNfcStringCommand("WPS_NFC_CONFIG_TOKEN WPS");
		}
		if (UDBG)
			Log.d(mTAG, "WPS: token Str  is " + sIn);

		return sIn;
	}

	public String getWpsNfcHandoverSelect(int cid) {

		String sIn = null;

		if (DBG)
			Log.d(mTAG, "WPS: getWpsNfcHandoverSelect()");
		if (cid == 1) {
			sIn = doWpsNfcStringCommand("NFC_GET_HANDOVER_SEL NDEF WPS-CR");
		} else {
			sIn = doWpsNfcStringCommand("NFC_GET_HANDOVER_SEL WPS WPS-CR");
		}

		Log.d(mTAG, "WPS: HS select str  is " + sIn);

		return sIn;
	}

	/**
	 * req and sel are joined after the fixed prefix, in that order, with single spaces.
	 */
	public int setWpsNfcReportHandover(String req, String sel) {
		if (DBG)
			Log.d(mTAG, "WPS: setWpsNfcReportHandover()");

		Log.d(mTAG, "WPS: HS report reqstr  is " + req);
		Log.d(mTAG, "WPS: HS report selstr  is " + sel);

		return doWpsNfcIntCommand("NFC_REPORT_HANDOVER RESP WPS " + req + " " + sel);
	}

	/**
	 * The argument is appended to the command text as given, with no checks; the same holds for
	 * the setters below.
	 */
	public int setMaxClients(String cnt) {
	return doIntCommand("SET max_num_sta " + cnt);
	}

	public int setMacaddracl(String acl) {
		return doIntCommand("SET macaddr_acl " + acl);
	}

	public int setApDiassoc(String stamidx) {
		return doIntCommand("DISASSOCIATE " + stamidx);
	}

	public boolean setApIsolation(String val) {
		// True only when the command returns exactly 0; any other value, negative or positive,
		// gives false.
		return doIntCommand("SET ap_isolate " + val) == 0 ? true: false;
	}
}
