/*
 * Adapts the IWifiSoftAP extension interface onto the WifiSapManager singleton for soft access
 * point configuration, WPS, NFC handover, station and MAC filter calls. Most methods forward
 * straight to the manager and return a fixed fallback (null, false, 0 or -1) when no manager is
 * available. Some methods look up the singleton on every call, while others use the instance
 * cached in a field at construction. MAC filter methods translate between the interface's integer
 * codes and WifiSapMacFilterMode, and syncMacFilter chains count, per-index entries and mode in
 * that order.
 */
package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.lge.wifi.extension.IWifiSoftAP;

import java.util.List;

public class WifiSoftAP implements IWifiSoftAP {
	private static final String TAG = "WifiSoftAP";
	/**
	 * This is captured once when the object is built and is final, so if the singleton was null
	 * then, the methods using this field keep returning their fallback even after a manager
	 * exists.
	 */
	private final WifiSapManager mWifiSapManager = WifiSapManager.getInstance();

	@Override
	public List<ScanResult> getAllAssocMacListATT() {

		// getInstance is called again on each use, so this path sees a manager created after
		// construction; null means no manager.
		if (WifiSapManager.getInstance() == null) {
			return null;
		}

		return WifiSapManager.getInstance().getAllAssocMacListATT();
	}

	@Override
	public boolean setNstartMonitoring(boolean enable,
			WifiConfiguration wifiConfig, int dmbTime, int unKnownstanate) {
		if (WifiSapManager.getInstance() == null) {
			return false;
		}

		return WifiSapManager.getInstance().setNstartMonitoring(enable,
				wifiConfig, dmbTime, unKnownstanate);
	}

	@Override
	public boolean setSoftApWifiCfg(WifiConfiguration wifiConfig,
			int channel, int maxClientNum) {
		if (WifiSapManager.getInstance() == null) {
			return false;
		}

		// The manager's extra boolean argument is fixed to true, so callers of this interface
		// cannot choose it.
		return WifiSapManager.getInstance().setSoftApWifiCfg(wifiConfig, channel, maxClientNum, true);
	}

	@Override
	public int setTxPower(int txPower) {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}
		return WifiSapManager.getInstance().setTxPower(txPower);
	}

	@Override
	public int setWpsPin(String pin, int expirationTime) {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}

		return WifiSapManager.getInstance().setWpsPin(pin, expirationTime);
	}

	@Override
	public int setWpsCancel() {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}

		return WifiSapManager.getInstance().setWpsCancel();
	}

	@Override
	public int setWpsPbc() {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}

		return WifiSapManager.getInstance().setWpsPbc();
	}

	@Override
	public int setWpsNfcPwToken(String pwToken, int dmbTime, int unKnownstanate) {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}
		return WifiSapManager.getInstance().setWpsNfcPwToken(pwToken, dmbTime,
				unKnownstanate);

	}

	@Override
	public String getWpsNfcConfTokenFromAP(int netID, int dmbTime) {
		if (WifiSapManager.getInstance() == null) {
			return null;
		}

		return WifiSapManager.getInstance().getWpsNfcConfTokenFromAP(netID,
				dmbTime);
	}

	@Override
	public String getWpsNfcHandoverSelect(int netID) {
		if (WifiSapManager.getInstance() == null) {
			return null;
		}

		return WifiSapManager.getInstance().getWpsNfcHandoverSelect(netID);
	}

	@Override
	public int setWpsNfcReportHandover(String strNfc, String strWsc) {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}

		return WifiSapManager.getInstance()
				.setWpsNfcReportHandover(strNfc, strWsc);
	}

	@Override
	public boolean setMacaddracl(int deviceswitch) {
		// Returns true only when the cached manager exists and reports success; a missing manager
		// and a refusal both give false.
		if (mWifiSapManager != null
				&& true == mWifiSapManager.setMacaddracl(deviceswitch)) {
			return true;
		}
		return false;
	}

	@Override
	public String getAssocIPAddress(String mac) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getAssocIPAddress(mac);
		}
		return null;
	}

	@Override
	public boolean addMacFilterAllowList(String mac, int rule) {
		// The MAC and rule pass through unchanged; false covers both a missing manager and a
		// rejected entry.
		if (mWifiSapManager != null) {
			return mWifiSapManager.addMacFilterAllowList(mac, rule);
		}
		return false;
	}

	@Override
	public boolean addMacFilterDenyList(String mac, int rule) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.addMacFilterDenyList(mac, rule);
		}
		return false;
	}

	@Override
	public int removeAlltheList() {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}

		return WifiSapManager.getInstance().removeAlltheList();
	}

	@Override
	public int removeMacFilterAllowList() {
		if (WifiSapManager.getInstance() == null) {
			return 0;
		}
		return WifiSapManager.getInstance().removeMacFilterAllowList();
	}

	@Override
	public boolean setMacFilterByIndex(int index, String mac) {
		if (mWifiSapManager != null
				&& true == mWifiSapManager.setMacFilterByIndex(index, mac)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setMacFilterCount(int value) {
		if (mWifiSapManager != null
				&& true == mWifiSapManager.setMacFilterCount(value)) {
			return true;
		}

		return false;
	}

	/**
	 * Codes 0 and 2 both select ACCEPT_UNLESS_IN_DENY_LIST, 1 selects DENY_UNLESS_IN_ACCEPT_LIST,
	 * and 3 (BCMP2P_MAC_FILTER_MAX) selects NUM_OF_MAC_FILTER_MODE, no mode, as the hostapd
	 * wrapper's DISABLE does. Any other code is logged and rejected before the manager is called.
	 */
	@Override
	public boolean setMacFilterMode(int value) {
		WifiSapMacFilterMode macFilter;
		switch (value) {
		case 0:
			macFilter = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
			break;
		case 1:
			macFilter = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
			break;
		case 2:
			macFilter = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
			break;
		case 3:
			macFilter = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
			break;
		default:
			Log.d(TAG, "setMacFilterMode unknown param [" + value + "]");
			return false;
		}

		// The chosen mode is wrapped in the parcelable WifiSapMacFilterModeP before it is handed
		// to the manager.
		if (mWifiSapManager != null
				&& true == mWifiSapManager
						.setMacFilterMode(new WifiSapMacFilterModeP(macFilter))) {
			return true;
		}

		return false;
	}

	@Override
	public String getMacFilterByIndex(int index) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getMacFilterByIndex(index);
		}
		return null;
	}

	@Override
	public int getMacFilterCount() {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getMacFilterCount();
		}

		// -1 marks an unavailable manager, so it can be told apart from a real count of 0.
		return -1;
	}

	@Override
	public int getMacFilterMode() {
		// Reverses setMacFilterMode's codes: DENY_UNLESS_IN_ACCEPT_LIST gives 1,
		// ACCEPT_UNLESS_IN_DENY_LIST gives 0 or 2 depending on the entry count, and any other mode
		// or no manager gives -1. For example, code 0 set with three entries reads back as 2, and
		// code 3 reads back as -1.
		WifiSapMacFilterModeP macFilterModeP = null;
		if (mWifiSapManager != null) {
			macFilterModeP = mWifiSapManager.getMacFilterMode();
		}
		Log.d(TAG, "getMacFilterMode ()");

		if (macFilterModeP != null) {
			WifiSapMacFilterMode macFilter = macFilterModeP.getFilterMode();

			Log.d(TAG, "getMacFilterMode ():" + macFilter);
			switch (macFilter) {
			case DENY_UNLESS_IN_ACCEPT_LIST:
				Log.d(TAG, "getMacFilterMode : DENY_LIST ["
						+ macFilter + "]");
				return 1;
			case ACCEPT_UNLESS_IN_DENY_LIST:
				// With an empty filter list this mode is reported as 0 (no filtering)
				int count = getMacFilterCount();
				if (count == 0) {
					return 0;
				} else {
					Log.d(TAG, "getMacFilterMode : ACCEPT_UNLESS_IN_DENY_LIST ["
							+ macFilter + "]");
					return 2;
				}
			default:
				Log.d(TAG, "getMacFilterMode not supported ["
						+ macFilter + "]");
				break;
			}
		} else {
			Log.d(TAG, "getMacFilterMode macFilterModeP is null");
		}

		Log.d(TAG, "getMacFilterMode (): return -1");

		return -1;
	}

	@Override
	public boolean syncMacFilter(String mac[], int value) {
		int macFilteredCount = 0;
		boolean resultValue = false;

		// A null array throws NullPointerException here; the array length becomes the filter
		// count.
		macFilteredCount = mac.length;

		// The count is written first, and the entries are written only if that succeeds.
		resultValue = setMacFilterCount(macFilteredCount);
		Log.w(TAG, "setMacFilterCount Result : " + resultValue);
		Log.w(TAG, "Mac Filtered Device Count : " + macFilteredCount);

		if (resultValue == true) {
			// resultValue is overwritten on each pass, so only the last entry's result decides
			// whether the mode is set. With three addresses where index 1 fails and index 2
			// succeeds, the mode is still applied. With an empty array, the count result carries
			// through.
			for (int i = 0; i < macFilteredCount; i++) {
				resultValue = setMacFilterByIndex(i, mac[i]);
				Log.w(TAG, "setMacFilterByIndex Result : " + resultValue
						+ " : Index ==> " + i + " Mac addr ==> " + mac[i]);
			}
		}
		// The mode is applied last, and its result becomes the method's return value.
		if (resultValue == true) {
			resultValue = setMacFilterMode(value);
			Log.w(TAG, "setMacFilterMode Result : " + resultValue);
		}

		// debug
		int cnt = getMacFilterCount();
		Log.w(TAG, "MAC count : " + cnt);
		// Reads the stored entries back for logging only. A -1 count from a missing manager skips
		// the loop.
		for (int i = 0; i < cnt; i++) {
			Log.w(TAG, "[MAC List : " + getMacFilterByIndex(i));
		}

		return resultValue;
	}

	@Override
	public int macFilterremoveAllowedList(String mac) {
		// The manager reports success as 1; this maps 1 to 0, and any other value or a missing
		// manager to -1.
		if (mWifiSapManager != null
				&& 1 == mWifiSapManager.MacFilterremoveAllowedList(mac)) {
			return 0;
		}
		return -1;
	}

	@Override
	public int macFilterremoveDeniedList(String mac) {
		if (mWifiSapManager != null
				&& 1 == mWifiSapManager.MacFilterremoveDeniedList(mac)) {
			return 0;
		}
		return -1;
	}

	@Override
	public int deAuthMac(String mac) {
		// Converts the manager's boolean into 0 for success and -1 for failure or no manager.
		if (mWifiSapManager != null
				&& true == mWifiSapManager.setDisassociateStation(mac)) {
			return 0;
		}
		return -1;
	}

	@Override
	public int getAssocListCount() {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getAssoStaMacListCount();
		}
		return -1;
	}

	@Override
	public int setMaxAssoc(int count) {
		// Uses the same convention: 0 when the manager accepts the client limit, -1 otherwise.
		if (mWifiSapManager != null
				&& true == mWifiSapManager.setMaxNumOfClients(count)) {
			return 0;
		}

		return -1;
	}
}
