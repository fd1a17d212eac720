/*
 * Exposes a soft access point's settings as typed getters and setters over the inherited
 * QsapSendCommand text channel, and keeps a few values cached in fields. Each request is a "get
 * <key>" or "set <key>=<value>" string; a reply counts as success only if it contains "success",
 * and a get yields the text after the reply's first '='. SyncConfigVaules fills the cache (SSID,
 * auth/security/encryption modes, MAC filter mode and list) from the channel, setters refresh the
 * cache only after their command succeeds, and GetSsid, GetSecurityType and the MAC filter index
 * accessors read only the cache. The MAC filter list is edited locally with SetMacFilterCount then
 * SetMacFilterByIndex and pushed as modify_acl commands through SetAccessControlLists. A separate
 * list of associated station MACs is filled by RetrieveAssoStaMacList or by the add and delete
 * calls.
 */
package com.lge.wifi.impl.wifiSap;

import android.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class WifiQsapApi extends WifiQsapNative {
	private static final String TAG = "WifiQsapApi";
	/**
	 * Constant true, so replies are always logged except where a method also checks isSecretCmd.
	 */
	private static final boolean LOCAL_LOGD = true;

	/**
	 * SetAccessControlLists sends BLACK as "0" and WHITE as "1" in the first modify_acl argument.
	 */
	private enum WifiQsapAclListType {
		LIST_TYPE_BLACK, LIST_TYPE_WHITE
	}

	/**
	 * SetAccessControlLists sends ADD as "0" and DELETE as "1" in the second modify_acl argument.
	 */
	private enum WifiQsapAclCmdType {
		CMD_TYPE_ADD, CMD_TYPE_DELETE
	}

	// MAC Filter related variables
	private final ArrayList<String> associatedStaMacArrayLst = new ArrayList<String>();
	/**
	 * Not final because SyncConfigVaules replaces it with a list fetched from the channel;
	 * otherwise sized by SetMacFilterCount and filled by SetMacFilterByIndex.
	 */
	private ArrayList<String> macFilterLst = new ArrayList<String>();
	/**
	 * NUM_OF_MAC_FILTER_MODE marks that no mode has been recorded yet, so the first
	 * UpdateMacFilterMode call records a mode without deleting any ACL entries.
	 */
	private WifiSapMacFilterMode mMacFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
	/**
	 * Upper bound for indexes in GetMacFilterByIndex and SetMacFilterByIndex; SetMacFilterCount
	 * and SyncConfigVaules keep it equal to macFilterLst.size().
	 */
	private int mMacFilterCount = 0;
	/**
	 * Becomes null if SyncConfigVaules runs while RetrieveSsid fails, so GetSsid can return null.
	 */
	private String mSsid = new String();
	/**
	 * Together with mSecMode and mEncMode this forms the triplet GetSecurityType returns; the
	 * defaults describe an open, unencrypted network.
	 */
	private WifiSapAuthMode mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
	private WifiSapSecurityMode mSecMode = WifiSapSecurityMode.NO_SECURITY;
	private WifiSapEncryptionMode mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;

	/**
	 * Sends the whole local list twice, first as add_to_allow_list and then as modify_acl=1 0;
	 * either failure is only logged, so every path returns true.
	 */
	private boolean AddMacFilterAllowList() {
		if (true == SendMacFilterRelatedSetCmd("add_to_allow_list=",
				macFilterLst)) {
		} else {
			Log.e(TAG,
					"AddMacFilterAllowList : SendMacFilterRelatedSetCmd() Failed");
		}

		if (true == SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
				WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst))
			return true;
		else
			Log.e(TAG,
					"AddMacFilterAllowList : SetAccessControlLists() Failed");

		return true;
	}

	/**
	 * Command 0 adds the single address and any other value deletes it; the address is not checked
	 * here. Example: ("aa:bb:cc:dd:ee:ff", 0) sends "set modify_acl=1 0 aa:bb:cc:dd:ee:ff ".
	 */
	public boolean AddMacFilterAllowList(String address, int command) {
		ArrayList<String> tempMacFilterLst = new ArrayList<String>();
		tempMacFilterLst.add(address);
		if (command == 0) {	// Add
			if (true == SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
					WifiQsapAclCmdType.CMD_TYPE_ADD, tempMacFilterLst))
				return true;
			else {
				Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
				return false;
			}
		} else {			// Delete
			if (true == SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
					WifiQsapAclCmdType.CMD_TYPE_DELETE, tempMacFilterLst))
				return true;
			else {
				Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
				return false;
			}
		}
	}

	/**
	 * Deny-list counterpart of the private AddMacFilterAllowList: add_to_deny_list, then
	 * modify_acl=0 0; failures are logged and true is returned either way.
	 */
	private boolean AddMacFilterDenyList() {
		if (true == SendMacFilterRelatedSetCmd("add_to_deny_list=",
				macFilterLst)) {
		} else
			Log.e(TAG,
					"AddMacFilterDenyList : SendMacFilterRelatedSetCmd() Failed");

		if (true == SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
				WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst))
			return true;
		else
			Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");

		return true;
	}

	/**
	 * Unlike the private overload, this returns false when the modify_acl command fails; command 0
	 * means add and any other value means delete.
	 */
	public boolean AddMacFilterDenyList(String address, int command) {
		ArrayList<String> tempMacFilterLst = new ArrayList<String>();
		tempMacFilterLst.add(address);

		if (true == SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
				(command==0)?WifiQsapAclCmdType.CMD_TYPE_ADD:WifiQsapAclCmdType.CMD_TYPE_DELETE, tempMacFilterLst))
			return true;
		else
			Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");

		return false;
	}

	/**
	 * The loop only reaches totalSize when no entry equals macStr, so duplicates are never
	 * appended; the comparison is case sensitive.
	 */
	public void addMacToAssoStaMacList(String macStr) {
		int index = 0;
		int totalSize = associatedStaMacArrayLst.size();

		for (index = 0; index < totalSize; index++) {
			if (true == associatedStaMacArrayLst.get(index).equals(macStr)) {
				Log.d(TAG,
						"addMacToAssoStaMacList : same Associated Mac address ["
								+ macStr + "]");
				break;
			}
		}

		if (index == totalSize) {
			associatedStaMacArrayLst.add(macStr);
		}
	}

	/**
	 * Pattern.matches must match the whole string: six two-digit hex groups joined by colons, in
	 * either case, so "0A:1b:2C:3d:4E:5f" passes while dashes or single-digit groups fail.
	 */
	private boolean CheckMacAddressValidity(String address) {
		boolean valid = true;

		valid = Pattern.matches("(([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2})",
				address);

		if (true != valid) {
			Log.e(TAG, "CheckMacAddressValidity not MAC add [" + address + "]");
			return false;
		}

		return valid;
	}

	/**
	 * Check order matters: a bad auth mode returns at once, while the encryption rule only clears
	 * valid. Example: OPEN_SYSTEM_AUTH with WPA2_PSK and NO_ENCRYPTION fails the last rule; WEP
	 * with NO_ENCRYPTION passes.
	 */
	private boolean CheckSecurityTypeValidity(WifiSapAuthMode authMode,
			WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
		boolean valid = true;

		// SHARED_KEY_AUTH is allowed with WEP only
		if (WifiSapAuthMode.SHARED_KEY_AUTH == authMode) {
			if (WifiSapSecurityMode.WEP != secMode) {
				Log.e(TAG, "SHARED_KEY_AUTH does not support" + secMode);
				return false;
			}
		}
		// MIXED_MODE_AUTH is not supported
		else if (WifiSapAuthMode.MIXED_MODE_AUTH == authMode) {
			Log.e(TAG, "MIXED_MODE_AUTH is not supported");
			return false;
		}

		// NO_ENCRYPTION is allowed with NO_SECURITY and WEP only
		if (WifiSapEncryptionMode.NO_ENCRYPTION == encMode) {
			if (WifiSapSecurityMode.NO_SECURITY != secMode
					&& WifiSapSecurityMode.WEP != secMode) {
				Log.e(TAG, "NO_ENCRYPTION does not support" + secMode);
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * Length is counted in bytes of the default charset: 5 or 13 bytes must be ASCII, 10 or 26
	 * must be hex digits, and any other length fails. Example: "abcde" passes as ASCII,
	 * "0123456789" passes as hex, an 8-byte key fails.
	 */
	private boolean CheckWepKeyValidity(String key) {
		boolean valid = true;
		int keyLen = key.getBytes().length;

		if ((5 == keyLen) || (13 == keyLen)) {
			valid = Pattern.matches("\\p{ASCII}++", key);
			if (true != valid) {
				Log.e(TAG, "CheckWepKeyValidity not ASCII key");
			}
		} else if ((10 == keyLen) || (26 == keyLen)) {
			valid = Pattern.matches("\\p{XDigit}++", key);
			if (true != valid) {
				Log.e(TAG, "CheckWepKeyValidity not HEXA key");
			}
		} else {
			Log.e(TAG, "CheckWepKeyValidity unsupported key length [" + keyLen
					+ "]");
			valid = false;
		}

		return valid;
	}

	public void clearAssoStaMacList() {
		associatedStaMacArrayLst.clear();
	}

	public void CloseNetlink() {
		QsapCloseNetlink();
	}

	// Escapes backslashes and double quotes
	private String convertString(String text) {

		if (text == null)
			return text;

		// Handling double backslash first!
		text = text.replaceAll("\\\\", "\\\\\\\\");

		// Make a usual replace!
		text = text.replaceAll("\"", "\\\\\"");

		return text;
	}

	// True for commands whose value or reply carries a key
	private boolean isSecretCmd(String cmd) {
		return cmd.startsWith("wpa_passphrase") || cmd.startsWith("wep_key");
	}

	public void delMacFromAssoStaMacList(String macStr) {
		associatedStaMacArrayLst.remove(macStr);
	}

	/**
	 * The flag is sent as "1" or "0".
	 */
	public boolean EnableSoftAp(boolean enable) {
		return (true == SendBasicSetCmd("enable_softap="
				+ (true == enable ? "1" : "0")));
	}

	/**
	 * Copies the station list into a new array, but returns null rather than an empty array when
	 * no station is recorded.
	 */
	public String[] GetAllAssocMacList() {
		String[] macArray = null;
		int totalMacCnt = GetAssoStaMacListCount();

		if (totalMacCnt == 0) {
			return null;
		}

		macArray = new String[totalMacCnt];
		for (int index = 0; index < totalMacCnt; index++) {
			macArray[index] = associatedStaMacArrayLst.get(index);
		}

		return macArray;
	}

	/**
	 * "1" is tested before "0", so any reply containing a 1 reads as enabled; a failed get leaves
	 * false.
	 */
	public boolean GetApIsolation() {
		boolean isolate = false;
		String ret = SendBasicGetCmd("ap_isolate");

		if (ret != null) {
			if (ret.contains("1")) {
				isolate = true;
			} else if (ret.contains("0")) {
				isolate = false;
			} else {
				isolate = false;
				Log.e(TAG, "ap_isolate unknown return [" + ret + "]");
			}
		}

		return isolate;
	}

	public int GetAssoStaMacListCount() {
		int count;

		count = associatedStaMacArrayLst.size();

		Log.d(TAG, "GetAssoStaMacListCount : Assoc Count [" + count + "]");

		return count;
	}

	/**
	 * Returns -1 when the get fails, when the text does not parse (a reply such as " 30" with a
	 * leading space fails), or when the value is not an allowed time.
	 */
	public int GetAutoShutOffTime() {
		int second = -1;
		String ret;

		ret = SendBasicGetCmd("auto_shut_off_time");
		if (ret != null) {
			try {

				second = Integer.parseInt(ret);
			} catch (NumberFormatException e) {
				Log.e(TAG, "GetChannel NumberFormatException [" + e + "]");
				return -1;
			}

			if (true != CheckAutoShutOffTimeValidity(second)) {
				Log.e(TAG, "GetAutoShutOffTimel unsupported time [" + second
						+ "]");
				second = -1;
			}
		}

		return second;
	}

	/**
	 * Shared by the getter and the setter, so both accept exactly the same ten values.
	 */
	private boolean CheckAutoShutOffTimeValidity(int second) {

		if (second == 0 || second == 5 || second == 10 || second == 20
				|| second == 30 || second == 40 || second == 50
				|| second == 60 || second == 90 || second == 120) {
			return true;
		} else
			return false;

	}

	/**
	 * A reply containing ",0" anywhere is read as channel 0 (for example "11,0" becomes "0");
	 * values outside 0..14 or unparsable text give -1.
	 */
	public int GetChannel() {
		int channel = -1;
		String ret;

		ret = SendBasicGetCmd("channel");

		if (ret != null) {

			if (ret.contains(",0"))
				ret = "0";
			try {
				channel = Integer.parseInt(ret);
			} catch (NumberFormatException e) {
				Log.e(TAG, "GetChannel NumberFormatException [" + e + "]");
				return -1;
			}

			if (!((0 <= channel) && (channel <= 14))) {
				Log.e(TAG, "GetChannel unsupported channel [" + channel + "]");
				channel = -1;
			}
		}

		return channel;
	}

	/**
	 * Returns the raw text after '=' without checking it, or null if the get failed.
	 */
	public String GetCountryCode() {
		String country = null;
		String ret;

		ret = SendBasicGetCmd("country_code");
		if (ret != null) {
			country = ret;
		}

		return country;
	}

	/**
	 * Same parsing as GetApIsolation: "1" wins over "0", and a failed get gives false.
	 */
	public boolean GetHiddenSsid() {
		boolean hide = false;
		String ret = SendBasicGetCmd("ignore_broadcast_ssid");

		if (ret != null) {
			if (ret.contains("1")) {
				hide = true;
			} else if (ret.contains("0")) {
				hide = false;
			} else {
				hide = false;
				Log.e(TAG, "GetHiddenSsid unknown return [" + ret + "]");
			}
		}

		return hide;
	}

	/**
	 * The index must be below both the cached count and the real list size; otherwise null is
	 * returned and only a log line records why.
	 */
	public String GetMacFilterByIndex(int index) {
		String macAdd = null;

		if ((0 <= index) && (index < GetMacFilterCount())) {
			if (index < macFilterLst.size()) {
				macAdd = macFilterLst.get(index);
			} else {
				Log.e(TAG, "getMacFilterByIndex failure : Out of list size["
						+ index + "]");
			}
		} else {
			Log.e(TAG, "getMacFilterByIndex failure : Out of index range["
					+ index + "]");
			macAdd = null;
		}

		return macAdd;
	}

	public int GetMacFilterCount() {
		return mMacFilterCount;
	}

	/**
	 * Queries the channel and does not touch mMacFilterMode; a failed get or an unknown reply both
	 * give ACCEPT_UNLESS_IN_DENY_LIST.
	 */
	public WifiSapMacFilterMode GetMacFilterMode() {
		WifiSapMacFilterMode filMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
		String ret;

		ret = SendBasicGetCmd("macaddr_acl");
		if (ret != null) {
			if (ret.contains("0")) {
				filMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
			} else if (ret.contains("1")) {
				filMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
			} else {
				filMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
				Log.e(TAG, "SyncMacFilterMode : unknown returned value");
			}
		}

		return filMode;
	}

	/**
	 * Valid range is 0..10 inclusive; anything else, or unparsable text, gives -1.
	 */
	public int GetMaxNumOfClients() {
		int num = -1;
		String ret;

		ret = SendBasicGetCmd("max_assoc");
		if (ret != null) {

			try {
				num = Integer.parseInt(ret);
			} catch (NumberFormatException e) {
				Log.e(TAG, "GetChannel NumberFormatException [" + e + "]");
				return -1;
			}

			if (!((0 <= num) && (num <= 10))) {
				Log.e(TAG, "GetMaxNumOfClients unsupported num [" + num + "]");
				num = -1;
			}

		}

		return num;
	}

	/**
	 * Uses exact equals, so surrounding spaces make a reply unknown; an unknown reply or failed
	 * get leaves IEEE802_11_MAX.
	 */
	public WifiSapOperationMode GetOperationMode() {
		WifiSapOperationMode opMode = WifiSapOperationMode.IEEE802_11_MAX;
		String ret = SendBasicGetCmd("hw_mode");

		if (ret != null) {
			if (ret.equals("n_only")) {
				opMode = WifiSapOperationMode.IEEE802_11_n_only;
			} else if (ret.equals("g_only")) {
				opMode = WifiSapOperationMode.IEEE802_11_g_only;
			} else if (ret.equals("n")) {
				opMode = WifiSapOperationMode.IEEE802_11_bgn;
			} else if (ret.equals("g")) {
				opMode = WifiSapOperationMode.IEEE802_11_bg;
			} else if (ret.equals("b")) {
				opMode = WifiSapOperationMode.IEEE802_11_b;
			} else {
				Log.e(TAG, "GetOperationMode unknown return [" + ret + "]");
			}
		}

		return opMode;
	}

	/**
	 * Built from the cached fields only; nothing is queried, so it reflects the last sync, set or
	 * update call.
	 */
	public WifiSapSecurityType GetSecurityType() {
		return new WifiSapSecurityType(mAuthMode,
				mSecMode, mEncMode);
	}

	/**
	 * A failed get or a reply with neither digit gives false.
	 */
	public boolean GetSoftApStatus() {
		boolean status = false;
		String ret;

		ret = SendBasicGetCmd("enable_softap");
		if (ret != null) {
			if (ret.contains("1"))
				status = true;
			else if (ret.contains("0"))
				status = false;
			else {
				Log.e(TAG, "GetSoftApStatus : unknown returned value");
			}
		}

		return status;
	}

	public String GetSsid() {
		return mSsid;
	}

	/**
	 * Public key numbers 1..4 map to keys wep_key0..wep_key3; a reply failing CheckWepKeyValidity
	 * gives null. The reply itself is not logged because isSecretCmd matches.
	 */
	public String GetWepKey1() {
		String key = null;
		String ret;

		ret = SendBasicGetCmd("wep_key0");
		if (ret != null) {
			if (true == CheckWepKeyValidity(ret))
				key = ret;
			else {
				Log.e(TAG, "GetWepKey1 unsupported key");
			}
		}

		return key;
	}

	public String GetWepKey2() {
		String key = null;
		String ret;

		ret = SendBasicGetCmd("wep_key1");
		if (ret != null) {
			if (true == CheckWepKeyValidity(ret))
				key = ret;
			else {
				Log.e(TAG, "GetWepKey2 unsupported key");
			}
		}

		return key;
	}

	public String GetWepKey3() {
		String key = null;
		String ret;

		ret = SendBasicGetCmd("wep_key2");
		if (ret != null) {
			if (true == CheckWepKeyValidity(ret))
				key = ret;
			else {
				Log.e(TAG, "GetWepKey3 unsupported key");
			}
		}

		return key;
	}

	public String GetWepKey4() {
		String key = null;
		String ret;

		ret = SendBasicGetCmd("wep_key3");
		if (ret != null) {
			if (true == CheckWepKeyValidity(ret))
				key = ret;
			else {
				Log.e(TAG, "GetWepKey4 unsupported key");
			}
		}

		return key;
	}

	/**
	 * Valid indexes are 0..3 to match the four wep_key slots; other values or unparsable text give
	 * -1.
	 */
	public int GetWepKeyIndex() {
		int index = -1;
		String ret;

		ret = SendBasicGetCmd("wep_default_key");
		if (ret != null) {
			try {
				index = Integer.parseInt(ret);
			} catch (NumberFormatException e) {
				Log.e(TAG, "GetWepKeyIndex NumberFormatException [" + e + "]");
				return -1;
			}

			if (!((0 <= index) && (index <= 3))) {
				Log.e(TAG, "GetWepKeyIndex unsupported key index [" + index
						+ "]");
				index = -1;
			}
		}

		return index;
	}

	/**
	 * Accepts a passphrase of 8 to 63 bytes, the same bounds SetWpaKey enforces, and returns null
	 * otherwise.
	 */
	public String GetWpaKey() {
		String key = null;
		String ret;
		int keyLen = 0;

		ret = SendBasicGetCmd("wpa_passphrase");
		if (ret != null) {
			keyLen = ret.getBytes().length;
			if ((8 <= keyLen) && keyLen <= 63) {
				key = ret;
			} else {
				Log.e(TAG, "GetWpaKey unsupported key length [" + keyLen + "]");
			}
		}

		return key;
	}

	public boolean OpenNetlink() {
		return QsapOpenNetlink();
	}

	/**
	 * Removes whatever allow list the channel currently reports, then deletes the local list with
	 * modify_acl=1 1. If the fetch fails, the null list makes the first command log an error; true
	 * is returned in every case.
	 */
	private boolean RemoveMacFilterAllowList() {
		if (true == SendMacFilterRelatedSetCmd("remove_from_allow_list=",
				RetrieveMacFilterAllowList())) {
		} else
			Log.e(TAG,
					"RemoveMacFilterAllowList : SendMacFilterRelatedSetCmd() Failed");

		if (true == SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
				WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst))
			return true;
		else
			Log.e(TAG,
					"RemoveMacFilterAllowList : SetAccessControlLists() Failed");
		return true;
	}

	/**
	 * Deny-list counterpart: removes the fetched deny list, then sends modify_acl=0 1 with the
	 * local list; always returns true.
	 */
	private boolean RemoveMacFilterDenyList() {
		if (true == SendMacFilterRelatedSetCmd("remove_from_deny_list=",
				RetrieveMacFilterDenyList())) {
		} else
			Log.e(TAG,
					"RemoveMacFilterDenyList : SendMacFilterRelatedSetCmd() Failed");

		if (true == SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
				WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst))
			return true;
		else
			Log.e(TAG,
					"RemoveMacFilterDenyList : SetAccessControlLists() Failed");
		return true;
	}

	private boolean ResetToDefault() {
		return SendBasicSetCmd("reset_to_default");
	}

	/**
	 * Clearing first means a failed get leaves the list empty rather than stale.
	 */
	public boolean RetrieveAssoStaMacList() {
		associatedStaMacArrayLst.clear();
		return SendMacRelatedGetCmd("sta_mac_list", associatedStaMacArrayLst);
	}

	/**
	 * Digits are tested in the order 1, 2, 3 and the first one found wins; a failed get or unknown
	 * reply gives OPEN_SYSTEM_AUTH.
	 */
	private WifiSapAuthMode RetrieveAuthMode() {
		WifiSapAuthMode authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
		String ret;

		ret = SendBasicGetCmd("auth_algs");
		if (ret != null) {
			if (ret.contains("1")) {
				authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
			} else if (ret.contains("2")) {
				authMode = WifiSapAuthMode.SHARED_KEY_AUTH;
			} else if (ret.contains("3")) {
				authMode = WifiSapAuthMode.MIXED_MODE_AUTH;
			} else {
				Log.e(TAG, "RetrieveAuthMode : unknown returned value [" + ret
						+ "]");
			}
		}

		return authMode;
	}

	/**
	 * The key queried depends on secMode: wpa_pairwise for WPA_PSK, rsn_pairwise for WPA2_PSK or
	 * the mixed mode; for other modes nothing is sent and NO_ENCRYPTION is returned.
	 */
	private WifiSapEncryptionMode RetrieveEncryptionMode(
			WifiSapSecurityMode secMode) {
		WifiSapEncryptionMode encMode = WifiSapEncryptionMode.NO_ENCRYPTION;
		String ret = null;

		if (WifiSapSecurityMode.WPA_PSK == secMode) {
			ret = SendBasicGetCmd("wpa_pairwise");
		} else if ((WifiSapSecurityMode.WPA2_PSK == secMode)
				|| (WifiSapSecurityMode.WPA_WPA2_MIXED == secMode)) {
			ret = SendBasicGetCmd("rsn_pairwise");
		}

		if (ret != null) {
			// "TKIP CCMP" must be tested before the single names because it contains both.
			if (ret.contains("TKIP CCMP")) {
				encMode = WifiSapEncryptionMode.TKIP_CCMP;
			} else if (ret.contains("TKIP")) {
				encMode = WifiSapEncryptionMode.TKIP;
			} else if (ret.contains("CCMP")) {
				encMode = WifiSapEncryptionMode.CCMP;
			} else {
				Log.e(TAG, "RetrieveEncryptionMode : unknown returned value ["
						+ ret + "]");
			}
		}

		return encMode;
	}

	/**
	 * Returns null when the get fails and a list, possibly empty, of the valid MACs found
	 * otherwise.
	 */
	private ArrayList<String> RetrieveMacFilterAllowList() {
		ArrayList<String> macFilterAllowLst = new ArrayList<String>();

		if (true == SendMacRelatedGetCmd("allow_list", macFilterAllowLst))
			return macFilterAllowLst;
		else
			return null;
	}

	private ArrayList<String> RetrieveMacFilterDenyList() {
		ArrayList<String> macFilterDenyLst = new ArrayList<String>();

		if (true == SendMacRelatedGetCmd("deny_list", macFilterDenyLst))
			return macFilterDenyLst;
		else
			return null;
	}

	/**
	 * Digits 0 to 4 are tested in order and the first one found wins; a failed get or unknown
	 * reply gives NO_SECURITY.
	 */
	private WifiSapSecurityMode RetrieveSecurityMode() {
		WifiSapSecurityMode securityMode = WifiSapSecurityMode.NO_SECURITY;
		String ret;

		ret = SendBasicGetCmd("security_mode");
		if (ret != null) {
			if (ret.contains("0")) {
				securityMode = WifiSapSecurityMode.NO_SECURITY;
			} else if (ret.contains("1")) {
				securityMode = WifiSapSecurityMode.WEP;
			} else if (ret.contains("2")) {
				securityMode = WifiSapSecurityMode.WPA_PSK;
			} else if (ret.contains("3")) {
				securityMode = WifiSapSecurityMode.WPA2_PSK;
			} else if (ret.contains("4")) {
				securityMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
			} else {
				Log.e(TAG, "RetrieveSecurityMode : unknown returned value ["
						+ ret + "]");
			}
		}

		return securityMode;
	}

	/**
	 * Returns null when the get fails or the reply is longer than 32 bytes.
	 */
	private String RetrieveSsid() {
		String ssid = null;
		String ret;

		ret = SendBasicGetCmd("ssid");
		if (ret != null) {
			if (ret.getBytes().length <= 32) {
				ssid = ret;
			} else {
				Log.e(TAG,
						"RetrieveSsid : not supported ssid length ["
								+ ret + "]");
			}
		}

		return ssid;
	}

	/**
	 * Returns the text after the first '=' of a success reply, or null on an exception, a
	 * non-success reply or a reply without '='. Example: a reply "success channel=6" yields "6".
	 */
	private String SendBasicGetCmd(String cmd) {
		String ret = null;
		String validCmd = "get " + cmd;

		Log.d(TAG, "[" + validCmd + "]");

		try {
			ret = QsapSendCommand(validCmd);
		} catch (Exception e) {
			Log.d(TAG, "Exception:" + e);
			return null;
		}

		if (LOCAL_LOGD && !isSecretCmd(cmd))
			Log.d(TAG, "[" + ret + "]");

		// A null reply from the native call would throw here, since only exceptions are caught
		// above.
		if (ret.contains("success")) {

			int index = ret.indexOf("=");
			if (-1 != index) {
				ret = ret.substring(index + 1);
			} else {
				ret = null;
			}
		} else {
			Log.e(TAG, "SendBasicGetCmd : returned failure [" + ret + "]");
			ret = null;
		}

		return ret;
	}

	/**
	 * The request is not logged for key commands, but the reply is; true only when the reply
	 * contains "success".
	 */
	private boolean SendBasicSetCmd(String cmd) {
		String ret;
		String validCmd = "set " + cmd;

		if (!isSecretCmd(cmd))
			Log.d(TAG, "[" + validCmd + "]");

		try {
			ret = QsapSendCommand(validCmd);
		} catch (Exception e) {
			Log.d(TAG, "Exception:" + e);
			return false;
		}

		if (LOCAL_LOGD)
			Log.d(TAG, "[" + ret + "]");

		if (ret.contains("success"))
			return true;
		else {
			Log.e(TAG, "SendBasicSetCmd : returned failure [" + ret + "]");
			return false;
		}
	}

	/**
	 * An empty list returns true without sending anything, and a null list returns false.
	 */
	private boolean SendMacFilterRelatedSetCmd(String header,
			ArrayList<String> filterLst) {

		if ((filterLst != null) && (0 < filterLst.size())) {
		} else if ((filterLst != null) && (0 == filterLst.size())) {
			return true;
		} else {
			Log.e(TAG, "SendMacFilterRelatedSetCmd : filterLst null error");
			return false;
		}

		// Issue commands to Qosal/driver
		int index = 0;
		String ret;
		// Each MAC is followed by a space. Example: header "modify_acl=0 0 " with two MACs A and B
		// gives "set modify_acl=0 0 A B ".
		String cmdStr = "set " + header;
		for (index = 0; index < filterLst.size(); index++) {
			cmdStr = cmdStr + filterLst.get(index);
			cmdStr = cmdStr + " ";
		}

		Log.d(TAG, "[" + cmdStr + "]");

		try {
			ret = QsapSendCommand(cmdStr);
		} catch (Exception e) {
			Log.d(TAG, "Exception:" + e);
			return false;
		}

		if (LOCAL_LOGD)
			Log.d(TAG, "[" + ret + "]");

		if (ret.contains("success"))
			return true;
		else {
			Log.e(TAG,
					"SendMacFilterRelatedSetCmd : returned failure [" + ret
							+ "]");
			return false;
		}
	}

	/**
	 * On success the text after '=' is split into macLst, which is cleared first and keeps only
	 * valid MAC tokens; an empty or non-success reply returns false and leaves macLst untouched.
	 */
	private boolean SendMacRelatedGetCmd(String cmd, ArrayList<String> macLst) {
		String ret;
		String cmdStr = "get " + cmd;

		Log.d(TAG, "[" + cmdStr + "]");

		try {
			ret = QsapSendCommand(cmdStr);
		} catch (Exception e) {
			Log.d(TAG, "Exception:" + e);
			return false;
		}

		if (LOCAL_LOGD)
			Log.d(TAG, "[" + ret + "]");

		// Parse the response from Qosal
		if ((ret.equals("")) || (!ret.contains("success"))) {
			/* Handle FAILURE case from Qosal */
			return false;

		} else {
			/* Handle SUCCESS case from Qosal */
			int index = ret.indexOf("=");
			if (-1 == index) {
				Log.e(TAG, "SendMacRelatedGetCmd : macLst null error");
				return false;
			}

			if (null != macLst) {
				UpdateMacStringToArrayList(ret.substring(index + 1), macLst);
			} else {
				Log.e(TAG, "SendMacRelatedGetCmd : macLst null error");
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the header "modify_acl=<list> <op> ". Example: WHITE with DELETE gives "modify_acl=1
	 * 1 ", followed by each MAC and a space.
	 */
	private boolean SetAccessControlLists(WifiQsapAclListType listType,
			WifiQsapAclCmdType aclCmdType, ArrayList<String> filterLst) {
		String cmdStr = "modify_acl=";

		if (listType == WifiQsapAclListType.LIST_TYPE_BLACK)
			cmdStr += "0 ";
		else
			cmdStr += "1 ";

		if (aclCmdType == WifiQsapAclCmdType.CMD_TYPE_ADD)
			cmdStr += "0 ";
		else
			cmdStr += "1 ";

		return SendMacFilterRelatedSetCmd(cmdStr, filterLst);
	}

	public boolean SetApIsolation(boolean enable) {
		return (true == SendBasicSetCmd("ap_isolate="
				+ (true == enable ? "1" : "0")));
	}

	/**
	 * OPEN maps to 1 and SHARED to 2; any other mode, MIXED included, sends 3. The cache changes
	 * only after the command succeeds.
	 */
	private boolean SetAuthMode(WifiSapAuthMode authMode) {
		String authModeStr = null;

		if (WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode) {
			authModeStr = "auth_algs=" + "1";
		} else if (WifiSapAuthMode.SHARED_KEY_AUTH == authMode) {
			authModeStr = "auth_algs=" + "2";
		} else {
			authModeStr = "auth_algs=" + "3";
		}

		if (true == SendBasicSetCmd(authModeStr)) {
			UpdateAuthMode(authMode);
			return true;
		} else
			return false;
	}

	/**
	 * The value is checked against the allowed set before anything is sent.
	 */
	public boolean SetAutoShutOffTime(int second) {
		if (true != CheckAutoShutOffTimeValidity(second)) {
			Log.e(TAG, "SetAutoShutOffTime : unsupported time [" + second + "]");
			return false;
		}
		return (true == SendBasicSetCmd("auto_shut_off_time="
				+ String.valueOf(second)));
	}

	/**
	 * Range 0..14 is checked before sending, matching what GetChannel accepts.
	 */
	public boolean SetChannel(int channel) {
		if (!((0 <= channel) && channel <= 14)) {
			Log.e(TAG, "SetChannel : unsupported channel [" + channel + "]");
			return false;
		}
		return (true == SendBasicSetCmd("channel=" + String.valueOf(channel)));
	}

	public boolean SetCommit() {
		return SendBasicSetCmd("commit");
	}

	/**
	 * The country string is passed through without checking or escaping.
	 */
	public boolean SetCountryCode(String country) {
		return (true == SendBasicSetCmd("country_code=" + country));
	}

	/**
	 * Short-circuit evaluation means an invalid MAC sends no command.
	 */
	public boolean SetDisassociateStation(String macAdd) {

		if ((true == CheckMacAddressValidity(macAdd))
				&& (true == SendBasicSetCmd("disassoc_sta=" + macAdd))) {

			return true;
		}
		return false;
	}

	/**
	 * WPA_PSK sets only wpa_pairwise, WPA2_PSK only rsn_pairwise, and the mixed mode both;
	 * NO_SECURITY and WEP set neither. Example: the mixed mode with TKIP_CCMP sends
	 * "wpa_pairwise=TKIP CCMP" and then "rsn_pairwise=TKIP CCMP".
	 */
	private boolean SetEncryptionMode(WifiSapEncryptionMode encMode,
			WifiSapSecurityMode secMode) {
		WifiSapEncryptionMode wpaMode = WifiSapEncryptionMode.NO_ENCRYPTION;
		WifiSapEncryptionMode rsnMode = WifiSapEncryptionMode.NO_ENCRYPTION;
		String encModeStr = null;

		if (WifiSapSecurityMode.WPA_PSK == secMode) {
			wpaMode = encMode;
		} else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
			rsnMode = encMode;
		} else if (WifiSapSecurityMode.WPA_WPA2_MIXED == secMode) {
			wpaMode = encMode;
			rsnMode = encMode;
		}

		if (WifiSapEncryptionMode.NO_ENCRYPTION != encMode) {
			if (WifiSapEncryptionMode.TKIP == encMode) {
				encModeStr = "TKIP";
			} else if (WifiSapEncryptionMode.CCMP == encMode) {
				encModeStr = "CCMP";
			} else if (WifiSapEncryptionMode.TKIP_CCMP == encMode) {
				encModeStr = "TKIP CCMP";
			}
		}

		if (null != encModeStr) {
			if (WifiSapEncryptionMode.NO_ENCRYPTION != wpaMode) {
				if (true != SendBasicSetCmd("wpa_pairwise=" + encModeStr)) {
					// Returning here leaves the cached encryption mode unchanged, though an
					// earlier wpa_pairwise set may already have taken effect.
					return false;
				}
			}

			if (WifiSapEncryptionMode.NO_ENCRYPTION != rsnMode) {
				if (true != SendBasicSetCmd("rsn_pairwise=" + encModeStr)) {
					return false;
				}
			}

		}
		// Reached with no command sent when encMode is NO_ENCRYPTION or neither key applies, so
		// the cache still updates.
		UpdateEncryptionMode(encMode);
		return true;
	}

	public boolean SetHiddenSsid(boolean hide) {
		return (true == SendBasicSetCmd("ignore_broadcast_ssid="
				+ (true == hide ? "1" : "0")));
	}

	/**
	 * Edits only the local list; nothing is sent until a later push such as
	 * SyncConfigVaulesWithDriver. An invalid MAC returns false without changing the slot.
	 */
	public boolean SetMacFilterByIndex(int index, String macAdd) {

		if (LOCAL_LOGD)
			Log.d(TAG, "setMacFilterByIndex [" + index + "][" + macAdd + "]");

		if ((0 <= index) && (index < GetMacFilterCount())) {
			if (index < macFilterLst.size()) {
				if (true == CheckMacAddressValidity(macAdd)) {
					macFilterLst.set(index, macAdd);
					return true;
				}
			} else {
				Log.e(TAG, "SetMacFilterByIndex failure : Out of list size["
						+ index + "]");
			}
		} else {
			Log.e(TAG, "SetMacFilterByIndex failure : Out of index range["
					+ index + "]");
		}
		return false;
	}

	/**
	 * Discards all previous entries; a count of zero or less leaves the list empty.
	 */
	public boolean SetMacFilterCount(int count) {

		Log.d(TAG, "SetMacFilterCount [" + count + "]");

		mMacFilterCount = count;
		macFilterLst.clear();

		// Fill the list with empty entries for the given count
		for (int i = 0; i < mMacFilterCount; i++) {
			// Each slot gets the same well-formed MAC string, so GetMacFilterByIndex returns it
			// until SetMacFilterByIndex replaces the slot.
			macFilterLst.add("00:00:00:00:00:00");
		}

		return true;
	}

	/**
	 * Any mode other than ACCEPT_UNLESS_IN_DENY_LIST sends 1; the cached mode and the ACL lists
	 * are left as they are.
	 */
	public boolean SetMacFilterMode(WifiSapMacFilterMode mode) {

		boolean result = false;
		if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == mode) {
			if ((SendBasicSetCmd("macaddr_acl=0"))) {
				result = true;
			}
		} else {
			if ((SendBasicSetCmd("macaddr_acl=1"))) {
				result = true;
			}
		}
		return result;
	}

	public boolean SetMaxNumOfClients(int num) {
		if (!((0 <= num) && num <= 10)) {
			Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + num + "]");
			return false;
		}
		return (true == SendBasicSetCmd("max_assoc=" + String.valueOf(num)));
	}

	/**
	 * Same 0..10 range as SetMaxNumOfClients, but it writes the max_num_sta key instead of
	 * max_assoc.
	 */
	public boolean SetMaxNumOfStation(int num) {
		if (!((0 <= num) && num <= 10)) {
			Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + num + "]");
			return false;
		}
		return (true == SendBasicSetCmd("max_num_sta=" + String.valueOf(num)));
	}

	/**
	 * Inverse of GetOperationMode's mapping; every other enum value is rejected without sending.
	 */
	public boolean SetOperationMode(WifiSapOperationMode opMode) {

		String opModeStr;

		switch (opMode) {
		case IEEE802_11_n_only:
			opModeStr = "n_only";
			break;

		case IEEE802_11_g_only:
			opModeStr = "g_only";
			break;

		case IEEE802_11_bgn:
			opModeStr = "n";
			break;

		case IEEE802_11_bg:
			opModeStr = "g";
			break;

		case IEEE802_11_b:
			opModeStr = "b";
			break;

		default:
			Log.e(TAG, "SetOperationMode unknown opMode [" + opMode + "]");
			return false;
		}
		return (true == SendBasicSetCmd("hw_mode=" + opModeStr));
	}

	/**
	 * A mode matching none of the five sends the bare key "security_mode=" with no value; the
	 * cache changes only on success.
	 */
	private boolean SetSecurityMode(WifiSapSecurityMode secMode) {

		String secModeStr = "security_mode=";
		if (WifiSapSecurityMode.NO_SECURITY == secMode) {
			secModeStr = "security_mode=" + "0";
		} else if (WifiSapSecurityMode.WEP == secMode) {
			secModeStr = "security_mode=" + "1";
		} else if (WifiSapSecurityMode.WPA_PSK == secMode) {
			secModeStr = "security_mode=" + "2";
		} else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
			secModeStr = "security_mode=" + "3";
		} else if (WifiSapSecurityMode.WPA_WPA2_MIXED == secMode) {
			secModeStr = "security_mode=" + "4";
		}
		if (true == SendBasicSetCmd(secModeStr)) {
			UpdateSecurityMode(secMode);
			return true;
		} else
			return false;
	}

	/**
	 * Validates first, then sets auth, security and encryption in that order, stopping at the
	 * first failure; steps already done stay applied on the channel and in the cache. The
	 * encryption step needs secMode to choose its keys.
	 */
	public boolean SetSecurityType(WifiSapSecurityType secType) {
		WifiSapAuthMode authMode;
		WifiSapSecurityMode secMode;
		WifiSapEncryptionMode encMode;

		authMode = secType.getAuthMode();
		secMode = secType.getSecMode();
		encMode = secType.getEncMode();

		if (!CheckSecurityTypeValidity(authMode, secMode, encMode))
			return false;
		if (!SetAuthMode(authMode)) {
			Log.e(TAG, "SetAuthMode failed");
			return false;
		} else if (!SetSecurityMode(secMode)) {
			Log.e(TAG, "SetSecurityMode failed");
			return false;
		} else if (!SetEncryptionMode(encMode, secMode)) {
			Log.e(TAG, "SetEncryptionMode failed");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The 32-byte limit is checked on the raw SSID; the escaped form is sent but the unescaped
	 * form is cached. Example: a"b sends ssid=a\"b and caches a"b.
	 */
	public boolean SetSsid(String ssid) {
		if (ssid.getBytes().length > 32) {
			Log.e(TAG,
					"SetSsid : not supported ssid length ["
							+ ssid + "]");
			return false;
		}
		if (true == SendBasicSetCmd("ssid="
				+ convertString(ssid))) {
			UpdateSsid(ssid);
			return true;
		} else
			return false;
	}

	/**
	 * Unlike SetWpaKey, the WEP key is sent without convertString; WEP keys 1..4 go to
	 * wep_key0..wep_key3.
	 */
	public boolean SetWepKey1(String key) {
		return ((true == CheckWepKeyValidity(key))
				&& (true == SendBasicSetCmd("wep_key0=" + key)));
	}

	public boolean SetWepKey2(String key) {
		return ((true == CheckWepKeyValidity(key))
				&& (true == SendBasicSetCmd("wep_key1=" + key)));
	}

	public boolean SetWepKey3(String key) {
		return ((true == CheckWepKeyValidity(key))
				&& (true == SendBasicSetCmd("wep_key2=" + key)));
	}

	public boolean SetWepKey4(String key) {
		return ((true == CheckWepKeyValidity(key))
				&& (true == SendBasicSetCmd("wep_key3=" + key)));
	}

	public boolean SetWepKeyIndex(int index) {
		if (!((0 <= index) && (index <= 3))) {
			Log.e(TAG, "SetWepKeyIndex unsupported key index [" + index + "]");
			return false;
		}
		return (true == SendBasicSetCmd("wep_default_key="
				+ String.valueOf(index)));
	}

	/**
	 * The 8..63 byte limit applies to the raw passphrase, before escaping can make it longer.
	 */
	public boolean SetWpaKey(String key) {
		int keyLen = key.getBytes().length;
		if ((8 <= keyLen) && keyLen <= 63) {
			return (true == SendBasicSetCmd("wpa_passphrase="
					+ convertString(key)));
		} else {
			Log.e(TAG, "SetWpaKey unsupported key length [" + keyLen + "]");
			return false;
		}
	}

	/**
	 * The filter mode is synced first because UpdateMacFilterMode may delete the current local
	 * list from the old mode's ACL before the list for the new mode is fetched. A failed or empty
	 * fetch keeps the previous local list, and the count is then reset to its size.
	 */
	public void SyncConfigVaules() {
		WifiSapMacFilterMode macFilMode;
		ArrayList<String> tempMacFilterLst;

		Log.v(TAG, "SyncConfigVaules");

		// Sync MAC Filter mode and list of each mode
		macFilMode = SyncMacFilterMode();
		if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == macFilMode) {
			tempMacFilterLst = RetrieveMacFilterDenyList();
			if ((null != tempMacFilterLst) && (0 < tempMacFilterLst.size())) {
				macFilterLst = tempMacFilterLst;
			}
		} else {
			tempMacFilterLst = RetrieveMacFilterAllowList();
			if ((null != tempMacFilterLst) && (0 < tempMacFilterLst.size())) {
				macFilterLst = tempMacFilterLst;
			}
		}
		mMacFilterCount = macFilterLst.size();

		// Retrieve and update (parsed) variables
		mSsid = RetrieveSsid();

		// Security mode must be cached before encryption is retrieved, because
		// RetrieveEncryptionMode picks its key from mSecMode.
		UpdateAuthMode(RetrieveAuthMode());
		UpdateSecurityMode(RetrieveSecurityMode());
		UpdateEncryptionMode(RetrieveEncryptionMode(mSecMode));

	}

	/**
	 * Pushes the local list to the ACL matching the mode the channel reports now, not the cached
	 * mode; an empty local list sends nothing.
	 */
	public void SyncConfigVaulesWithDriver() {
		WifiSapMacFilterMode macFilMode;

		Log.v(TAG, "SyncConfigVaulesWithDriver");

		macFilMode = GetMacFilterMode();
		if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == macFilMode) {
			if (true != SetAccessControlLists(
					WifiQsapAclListType.LIST_TYPE_BLACK,
					WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst)) {
				Log.e(TAG,
						"SyncConfigVaulesWithDriver : SetAccessControlLists() Failed");
			}
		} else {
			if (true != SetAccessControlLists(
					WifiQsapAclListType.LIST_TYPE_WHITE,
					WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst)) {
				Log.e(TAG,
						"SyncConfigVaulesWithDriver : SetAccessControlLists() Failed");
			}
		}
	}

	/**
	 * Records the reply through UpdateMacFilterMode, then returns a second macaddr_acl query from
	 * GetMacFilterMode, so two get commands are sent.
	 */
	private WifiSapMacFilterMode SyncMacFilterMode() {
		WifiSapMacFilterMode filMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
		String ret;

		ret = SendBasicGetCmd("macaddr_acl");
		if (ret != null) {
			if (ret.contains("0")) {
				filMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
			} else if (ret.contains("1")) {
				filMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
			} else {
				filMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
				Log.e(TAG, "SyncMacFilterMode : unknown returned value");
			}
		}
		UpdateMacFilterMode(filMode);
		return GetMacFilterMode();
	}

	private void UpdateAuthMode(WifiSapAuthMode authMode) {
		mAuthMode = authMode;
	}

	private void UpdateEncryptionMode(WifiSapEncryptionMode encMode) {
		mEncMode = encMode;
	}

	/**
	 * When the mode changes from a recorded one, the local list is first deleted from the old
	 * mode's ACL (deny list for ACCEPT_UNLESS_IN_DENY_LIST, allow list otherwise). The same mode
	 * does nothing; every path returns true.
	 */
	private boolean UpdateMacFilterMode(WifiSapMacFilterMode filterMode) {

		/* stored MacFilterMode prevents conducting repeated actions */

		Log.d(TAG, "UpdateMacFilterMode [" + filterMode + "] <- ["
				+ mMacFilterMode + "]");

		if (filterMode != mMacFilterMode) {
			if (WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE != mMacFilterMode) {
				if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == mMacFilterMode) {
					if (true != SetAccessControlLists(
							WifiQsapAclListType.LIST_TYPE_BLACK,
							WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst)) {
						Log.e(TAG,
								"UpdateMacFilterMode : SetAccessControlLists(BLACK) Failed");
					}
				} else {
					if (true != SetAccessControlLists(
							WifiQsapAclListType.LIST_TYPE_WHITE,
							WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst)) {
						Log.e(TAG,
								"UpdateMacFilterMode : SetAccessControlLists(WHITE) Failed");
					}
				}
			}
			mMacFilterMode = filterMode;
		}
		return true;
	}

	/**
	 * StringTokenizer splits on whitespace. Example: "aa:bb:cc:dd:ee:ff bad 11:22:33:44:55:66"
	 * adds two entries and logs "bad".
	 */
	private void UpdateMacStringToArrayList(String macStr,
			ArrayList<String> arrayList) {
		arrayList.clear();

		StringTokenizer stk = new StringTokenizer(macStr);
		String token;
		while (stk.hasMoreTokens()) {
			token = stk.nextToken();
			Log.v(TAG, "UpdateStringToArrayList : add [" + token + "]");
			if (true == CheckMacAddressValidity(token)) {
				arrayList.add(token);
			} else {
				Log.e(TAG, "UpdateStringToArrayList : not MAC add [" + token
						+ "]");
			}
		}
	}

	private void UpdateSecurityMode(WifiSapSecurityMode secMode) {
		mSecMode = secMode;
	}

	/**
	 * Cache-only counterpart of SetSecurityType: the same validation, but no command is sent.
	 */
	public boolean UpdateSecurityType(WifiSapSecurityType secType) {
		WifiSapAuthMode authMode;
		WifiSapSecurityMode secMode;
		WifiSapEncryptionMode encMode;

		authMode = secType.getAuthMode();
		secMode = secType.getSecMode();
		encMode = secType.getEncMode();

		if (!CheckSecurityTypeValidity(authMode, secMode, encMode)) {
			return false;
		} else {
			UpdateAuthMode(authMode);
			UpdateSecurityMode(secMode);
			UpdateEncryptionMode(encMode);
			return true;
		}
	}

	/**
	 * Changes only the cache; use SetSsid to write to the channel.
	 */
	public void UpdateSsid(String ssid) {
		mSsid = ssid;
	}

	/**
	 * Returns the inherited native call's result as is.
	 */
	public String WaitForEvent() {
		return QsapWaitForEvent();
	}

}
