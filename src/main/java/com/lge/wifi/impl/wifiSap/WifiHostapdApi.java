/*
 * Holds soft-AP settings for callers in three places: fields of this object, Settings.System keys
 * starting with mhs_, and calls to WifiHostapdNative, either an instance bound to wlan0 or its
 * static methods. MAC filtering runs in stages. SetMacFilterCount fills macFilterLst with
 * placeholder slots, SetMacFilterByIndex overwrites them with checked addresses, and
 * SetMacFilterMode then pushes the whole list to the allow or deny list through
 * SetAccessControlLists. The SSID, hidden-SSID flag and security type are kept only in memory.
 * Channel and country code go through system settings. AP isolation is written through the native
 * object but read back from a setting.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WifiHostapdApi {
    private static final boolean LOCAL_LOGD = true;
    private static final String TAG         = "WifiHostapApi";

    /**
     * Instance calls here cover per-interface commands such as isolation, client limit,
     * disassociation and WPS. The ACL and tx-power calls in this class go through
     * WifiHostapdNative's static methods instead.
     */
    private WifiHostapdNative mWifiHostapdNative;

    /**
     * SetAccessControlLists maps these to the numeric rule code it passes on: BLACK to 0, WHITE to
     * 1.
     */
    private enum WifiQsapAclListType {
        LIST_TYPE_BLACK,
        LIST_TYPE_WHITE,
    };

    private enum WifiQsapAclCmdType {
        CMD_TYPE_ADD,
        CMD_TYPE_DELETE,
    };

    private WifiSapSecurityMode mSecMode;
    private WifiSapEncryptionMode mEncMode;
    private WifiSapAuthMode mAuthMode;
    private String mSsid;
    private WifiSapMacFilterMode mMacFilterMode;
    /**
     * Number of filter slots requested through SetMacFilterCount. SetMacFilterByIndex treats it as
     * the upper bound for an index.
     */
    private int mMacFilterCount;

    /**
     * Cleared by RetrieveAssoStaMacList at the start of every count or list request, so callers
     * only ever see what that call left in it.
     */
    private final ArrayList<String> associatedStaMacArrayLst;
    /**
     * Slot list whose length matches mMacFilterCount after SetMacFilterCount. The no-argument
     * AddMacFilter methods send every slot at once.
     */
    private final ArrayList<String> macFilterLst;

    private final Context mContext;
    /**
     * A fresh WifiConfiguration that is never fetched from WifiManager. It only holds the SSID and
     * hidden flag set through this class, and starts with a new object's defaults.
     */
    private final WifiConfiguration mWifiVZWConfig;
    private final WifiManager mWifiManager;

    public WifiHostapdApi(Context context) {
        mContext = context;
        mWifiManager  = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiVZWConfig = new WifiConfiguration();
        mWifiHostapdNative = new WifiHostapdNative("wlan0");
        associatedStaMacArrayLst = new ArrayList<String>();
        macFilterLst = new ArrayList<String>();
        // With this default, GetMacFilterMode reports allow-list filtering until SetMacFilterMode
        // or UpdateMacFilterMode changes it.
        mMacFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
        mMacFilterCount = 0;
        mSsid                    = new String();
        mAuthMode                = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        mSecMode                 = WifiSapSecurityMode.NO_SECURITY;
        mEncMode                 = WifiSapEncryptionMode.NO_ENCRYPTION;
    }


    /**
     * Sends every slot of macFilterLst, placeholders included, to the accept list.
     * SetMacFilterMode uses this path for every mode except ACCEPT_UNLESS_IN_DENY_LIST.
     */
    private boolean AddMacFilterAllowList() {
        Log.e(TAG, "AddMacFilterAllowList : ");

        if (true != SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst)) {
            Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
            return true;
        }
        return true;
    }

    /**
     * Sends a one-element list for a single address. The address is lowercased first, so
     * "AA:BB:CC:DD:EE:FF" goes out as "aa:bb:cc:dd:ee:ff". A null macAddr throws
     * NullPointerException at toLowerCase. Returns false when SetAccessControlLists reports
     * failure.
     */
    public boolean AddMacFilterAllowList(String macAddr, int rule) {

        ArrayList<String> addMacArrayLst = new ArrayList<String>();
        String mac = macAddr.toLowerCase();
        Log.e(TAG, "AddMacFilterAllowList : " + mac);
        addMacArrayLst.add(mac);
        WifiQsapAclCmdType cmd = WifiQsapAclCmdType.CMD_TYPE_ADD;
        // any rule other than 0 removes the MAC address
        if (rule != 0){
            cmd = WifiQsapAclCmdType.CMD_TYPE_DELETE;
        }
        if (true != SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, cmd, addMacArrayLst)) {
            Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
            return false;
        }
        return true;
    }

    /**
     * Deny-list counterpart of the no-argument allow method: sends all of macFilterLst under the
     * deny rule code.
     */
    private boolean AddMacFilterDenyList() {
        if (true != SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst)) {
            Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
            return true;
        }
        return true;
    }

    /**
     * Same flow as the allow variant, but the address is passed on in the case the caller gave.
     */
    public boolean AddMacFilterDenyList(String macAddr, int rule) {
        ArrayList<String> addMacArrayLst = new ArrayList<String>();

        addMacArrayLst.add(macAddr);
        Log.e(TAG, "AddMacFilterDenyList : " + macAddr);

        WifiQsapAclCmdType cmd = WifiQsapAclCmdType.CMD_TYPE_ADD;
        // any rule other than 0 removes the MAC address
        if (rule != 0) {
            cmd = WifiQsapAclCmdType.CMD_TYPE_DELETE;
        }
        if (true != SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, cmd, addMacArrayLst)) {
            Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
            return false;
        }
        return true;
    }

    /**
     * Accepts only the ten listed values. For example, 15 or -5 gives false, while 0 and 120 give
     * true.
     */
    private boolean CheckAutoShutOffTimeValidity(int time) {
        boolean ret = false;

        if (0 == time ||
            5 == time ||
            10 == time||
            20 == time ||
            30 == time ||
            40 == time ||
            50 == time ||
            60 == time ||
            90 == time ||
            120 == time) {
            ret = true;
        }
        return ret;
    }

    private boolean CheckMacAddressValidity(String mac) {
        // Pattern.matches needs the whole string to match: six two-digit hex groups joined by
        // colons, in either case. "aa-bb-cc-dd-ee-ff" fails, and so does a valid address with a
        // trailing space.
        boolean ret = Pattern.matches("(([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2})", mac);
        if (ret != true) {
            Log.e(TAG, "CheckMacAddressValidity not MAC add [" + mac + "]");
            return false;
        }
        Log.e(TAG, "CheckMacAddressValidity true [" + mac + "]");
        return true;
    }

    private boolean CheckSecurityTypeValidity(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
        boolean ret = true;

        /* No combination check is done; every auth / sec / enc type is accepted. */
        return ret;
    }

    private boolean CheckWepKeyValidity(String key) {
        return false;
    }

    public boolean EnableSoftAp(boolean bEnable) {
        Log.e(TAG, "EnableSoftAp : bEnable " + bEnable);
        return true;
    }

    public int GetAutoShutOffTime() {
        return -1;
    }

    /**
     * Returns null rather than an empty array when no station is listed. The list is refreshed
     * twice: once here and again inside GetAssoStaMacListCount.
     */
    public String[] GetAllAssocMacList() {

        RetrieveAssoStaMacList();
        int assocCount = GetAssoStaMacListCount();

        if (assocCount == 0) {
            return null;
        } else {
            String[] retVal = new String[assocCount];
            for (int i = 0; i < assocCount; i++) {
                retVal[i] = associatedStaMacArrayLst.get(i);
            }
            return retVal;
        }
    }

    public boolean GetApIsolation() {
        // Any nonzero value of mhs_isolated means isolated. A missing setting falls back to 0 and
        // reads as false.
        return Settings.System.getInt(mContext.getContentResolver(), "mhs_isolated", 0) != 0 ? true : false;
    }

    public int GetAssoStaMacListCount() {

        RetrieveAssoStaMacList();
        int count = associatedStaMacArrayLst.size();
        if (LOCAL_LOGD) Log.d(TAG, "GetAssoStaMacListCount : Assoc Count [" + count + "]");
        return count;
    }

    /**
     * mhs_frequency equal to 0, or unset, selects the 2.4 GHz key. A stored 0 or a value above 14
     * then becomes -1; for example, 20 gives -1 and 11 gives 11. Any other frequency value reads
     * mhs_5g_channel unchecked, so an unset 5 GHz channel returns 0.
     */
    public int GetChannel() {

        int ret_channel = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency", 0);

        if (ret_channel == 0) {
            /* 2.4GHz band: channel 0 means not set, valid range is up to 14 */
            ret_channel = Settings.System.getInt(mContext.getContentResolver(), "mhs_2g_channel", 0);
            if (ret_channel == 0) {
                //if channel value does not exist, just return -1
                ret_channel = -1;
            } else if (ret_channel >= 0 && ret_channel <= 14) {
                Log.e(TAG, "GetChannel  [" + ret_channel + "]");
            } else {
                Log.e(TAG, "GetChannel unsupported channel [" + ret_channel + "]");
                ret_channel = -1;
            }
        } else {
            /* 5GHz band */
            ret_channel = Settings.System.getInt(mContext.getContentResolver(), "mhs_5g_channel", 0);
            Log.e(TAG, "GetChannel    [" + ret_channel + "]");
        }
        return ret_channel;
    }

    public String GetCountryCode() {

        // Returns whatever SetCountryCode last stored, or null if the key was never written.
        return Settings.System.getString(mContext.getContentResolver(), "mhs_country");
    }


    public String GetMacFilterByIndex(int index) {
        return null;
    }

    public int GetMacFilterCount() {
        return mMacFilterCount;
    }

    public WifiSapMacFilterMode GetMacFilterMode() {
        Log.e(TAG, "GetMacFilterMode : " + mMacFilterMode);
        return mMacFilterMode;
    }

    public int GetMaxNumOfClients() {
        return -1;
    }

    public boolean GetHiddenSsid() {
        // Reflects the last SetHiddenSsid call, and is false on a new WifiConfiguration.
        boolean hideSsid = mWifiVZWConfig.hiddenSSID;
        Log.e(TAG, "p2pGetHideSSID  [" + hideSsid + "]");

        return hideSsid;
    }

    public WifiSapOperationMode GetOperationMode() {
        return WifiSapOperationMode.IEEE802_11_MAX;
    }

    public WifiSapSecurityType GetSecurityType() {

        // Builds a new object from the three fields each time. It changes only through
        // UpdateSecurityType.
        return new WifiSapSecurityType(mAuthMode, mSecMode, mEncMode);
    }

    public boolean GetSoftApStatus() {
        // Only WIFI_AP_STATE_ENABLED counts. Enabling, disabling and failed states all return
        // false.
        if (mWifiManager.getWifiApState() == WifiManager.WIFI_AP_STATE_ENABLED) {
            Log.e(TAG, "GetSoftApStatus : " + mWifiManager.getWifiApState());
            return true;
        } else {
            return false;
        }
    }

    public String GetSsid() {
        return mSsid;
    }

    /**
     * Converts the native boolean into 1 for success and 0 otherwise, the same convention as the
     * other remove methods below.
     */
    public int MacFilterremoveAllowedList(String macAddr) {
        Log.d(TAG, "MacFilterremoveAllowedList [" + macAddr + "]");
        if (WifiHostapdNative.HostapRemoveMacInList(/*HOSTAPD_RULE_ACCEPT*/1, macAddr) == true)
            return 1;

        return 0;
    }

    public int MacFilterremoveDeniedList(String macAddr) {
        Log.d(TAG, "MacFilterremoveDeniedList [" + macAddr + "]");
        if (WifiHostapdNative.HostapRemoveMacInList(/*HOSTAPD_RULE_DENY*/2, macAddr) == true)
            return 1;

        return 0;
    }

    /**
     * Passes "all" as the address with rule code 0 to clear every list in one call.
     */
    public int removeAlltheList() {
        Log.d(TAG, "removeAlltheList ");
        if (WifiHostapdNative.HostapRemoveMacInList(/*HOSTAPD_RULE_ALL*/0, "all") == true)
            return 1;

        return 0;
    }

    public int removeMacFilterAllowList() {
        Log.d(TAG, "removeMacFilterAllowList ");
        if (WifiHostapdNative.HostapRemoveMacInList(/*HOSTAPD_RULE_ACCEPT*/1, "all") == true)
            return 1;

        return 0;
    }

    public int removeMacFilterDenyList() {
        Log.d(TAG, "removeMacFilterDenyList ");
        if (WifiHostapdNative.HostapRemoveMacInList(/*HOSTAPD_RULE_DENY*/2, "all") == true)
            return 1;

        return 0;
    }

    public boolean RetrieveAssoStaMacList() {

        /* TODO : Get MAC address of associated station. */

        associatedStaMacArrayLst.clear();
        return false;
    }

    private WifiSapAuthMode RetrieveAuthMode() {
        return WifiSapAuthMode.OPEN_SYSTEM_AUTH;
    }

    /**
     * Splits the native text on newlines, one entry per line; for example, "aa:..\nbb:.." gives
     * two entries. Trailing empty lines are dropped by String.split. A null result throws inside
     * the try, and the method then returns an empty list.
     */
    private ArrayList<String> RetrieveMacFilterAllowList() {
        ArrayList<String> retList = new ArrayList<String>();
        String macArr[] = null;
        try {
            macArr = WifiHostapdNative.getAccessControlLists(1 /*HOSTAPD_RULE_ACCEPT*/).split("\\n");
        } catch (NullPointerException e) {
            Log.e(TAG, "RetrieveMacFilterAllowList There is no client ");
        }
        if (macArr != null) {
            for (String s : macArr) {
                retList.add(s);
            }
        }

        Log.e(TAG, "RetrieveMacFilterAllowList ");
        return retList;

    }

    /**
     * Same parsing as the allow-list reader, but it asks for rule code 0.
     */
    private ArrayList<String> RetrieveMacFilterDenyList() {
        ArrayList<String> retList = new ArrayList<String>();
        String macArr[] = null;
        try {
            macArr = WifiHostapdNative.getAccessControlLists(0 /*HOSTAPD_RULE_DENY*/).split("\\n");
        } catch (NullPointerException e) {
            Log.e(TAG, "RetrieveMacFilterDenyList There is no client ");
        }
        if (macArr != null) {
            for (String s : macArr) {
                retList.add(s);
            }
        }

        Log.e(TAG, "RetrieveMacFilterDenyList ");
        return retList;
    }

    private WifiSapSecurityMode RetrieveSecurityMode() {
        return WifiSapSecurityMode.NO_SECURITY;
    }

    /**
     * Returns null when no SSID is set, or when its encoded form exceeds 32 bytes. getBytes uses
     * the default charset, so 11 characters of three bytes each (33 bytes) are rejected even
     * though that is only 11 characters.
     */
    private String RetrieveSsid() {

        String ret = null;

        if (mWifiVZWConfig.SSID == null)
            return null;

        ret = mWifiVZWConfig.SSID;
        // SSIDs longer than 32 bytes are not supported
        if (ret.getBytes().length > 32) {
            Log.e(TAG, "RetrieveSsid : not supported ssid length [" + ret + "]");
            ret = null;
        }
        return ret;
    }

    /**
     * Copies the list into an array, so an empty list becomes a zero-length array. The rule code
     * is chosen by list type, and the native boolean is returned as is.
     */
    private boolean SetAccessControlLists(WifiQsapAclListType listType, WifiQsapAclCmdType cmd, ArrayList<String> macArrayLst) {
        Log.d(TAG, "SetAccessControlLists : [" + listType + "]" + cmd);

        String macaddr[] = macArrayLst.toArray(new String[macArrayLst.size()]);

        if (listType == WifiQsapAclListType.LIST_TYPE_BLACK) {
            if (WifiHostapdNative.setAccessControlLists(/*HOSTAPD_RULE_DENY*/0, macaddr) == true) {
                return true;
            }
            return false;
        } else if (listType == WifiQsapAclListType.LIST_TYPE_WHITE) {
            if (WifiHostapdNative.setAccessControlLists(/*HOSTAPD_RULE_ACCEPT*/1, macaddr) == true) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The integer is passed to the native layer as its decimal string. A native result of 0 means
     * success.
     */
    public boolean setMacaddracl(int macaddracl) {
        String local_macaddracl = Integer.toString(macaddracl);

        Log.e(TAG, "setMacaddracl : [" + macaddracl + "]");

        if (mWifiHostapdNative.setMacaddracl(local_macaddracl) == 0) {
                return true;
        } else {
                return false;
        }
    }

    /**
     * true is sent as "1" and false as "0". The method returns the native boolean.
     */
    public boolean SetApIsolation(boolean bIsolation) {
        String isolationEnable = Integer.toString(bIsolation ? 1 : 0);

        if (mWifiHostapdNative.setApIsolation(isolationEnable)) {
            return true;
        }

        return false;
    }

    private boolean SetAuthMode(WifiSapAuthMode authMode) {

        if (WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode) {
            String AuthModeCmd = "auth_algs=" + "1";
        } else if (WifiSapAuthMode.SHARED_KEY_AUTH == authMode) {
            String AuthModeCmd = "auth_algs=" + "2";
        } else {
            // any other mode: auth_algs=3
            String AuthModeCmd = "auth_algs=" + "3";
        }
        return false;
    }

    public boolean SetAutoShutOffTime(int time) {
        boolean ret = false;
        boolean checktime = CheckAutoShutOffTimeValidity(time);

        if (false == checktime) {
            Log.e(TAG, "SetAutoShutOffTime : unsupported time [" + time + "]");
            return ret;
        }
        return ret;
    }

    /**
     * The band comes from mhs_frequency, as in GetChannel. On 2.4 GHz only 0 to 14 is accepted;
     * SetChannel(15) returns false and writes nothing. Channel 0 (auto) ends up stored as 6, so a
     * following GetChannel returns 6. On 5 GHz any value is stored unchecked and the method
     * returns true.
     */
    public boolean SetChannel(int channel) {

        int ret_channel = 0;

        ret_channel = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency", 0);

        if (ret_channel == 0) {
            /* 2.4GHz band: valid range is 0 (auto) to 14 */
            if (channel >= 0 && channel <= 14) {
                ret_channel = channel;
                if (ret_channel == 0) {
                    Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", channel);
                    ret_channel = 6; //set 6 when channel is set as AUTO(0)
                    Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", ret_channel);
                } else {
                    Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", channel);
                    Log.e(TAG, "p2pSetSocialChannel : [" + ret_channel + "]");
                }
                Log.e(TAG, "SetChannel : [" + channel + "]");
                return true;
            } else {
                Log.e(TAG, "SetChannel : unsupported channel [" + channel + "]");
                return false;
            }
        } else {
            /* 5GHz band */
            ret_channel = Settings.System.getInt(mContext.getContentResolver(), "mhs_5g_channel", 0);
            Settings.System.putInt(mContext.getContentResolver(), "mhs_5g_channel", channel);
        }
        Log.e(TAG, "SetChannel    [" + channel + "]");

        return true;
    }

    public boolean SetCommit() {
        Log.e(TAG, "SetCommit ----");
        return false ;
    }

    /**
     * Rejects only null. Any other string, empty included, is stored without a format check.
     */
    public boolean SetCountryCode(String country) {
        boolean b_return = false;

        if (country != null) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_country", country);

            Log.e(TAG, "p2pSetCountryCode : [" + country + "]");

            b_return = true;
        }

        return b_return;
    }

    /**
     * The native call receives the bare MAC; the DISASSOCIATE string is used only for the log
     * line. A native result of 0 means success.
     */
    public boolean SetDisassociateStation(String mac) {
        String cmd = "DISASSOCIATE " + mac;
        Log.d(TAG, "SetDisassociateStation : [" + cmd + "]");
        if (mWifiHostapdNative.setApDiassoc(mac) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean SetHiddenSsid(boolean en) {
        Log.d(TAG, "p2pSetHideSSID: " + en);
        // Stored only in mWifiVZWConfig, where GetHiddenSsid reads it back.
        mWifiVZWConfig.hiddenSSID = en;

        return true;
    }

    /**
     * The index must be inside both mMacFilterCount and the list size; the two match after
     * SetMacFilterCount. For example, with count 3, index 3 is rejected. An address that fails the
     * regex leaves the slot unchanged, and the address is stored without lowercasing.
     */
    public boolean SetMacFilterByIndex (int index, String macAddr) {
        Log.d(TAG, "setMacFilterByIndex [" + index + "][" + macAddr + "]");
        boolean bRet = false;

        if (false == (0 <= index && index < GetMacFilterCount())) {
            Log.e(TAG, "SetMacFilterByIndex failure : Out of index range[" + index + "]");
            return bRet;
        }

        if (false == (index < macFilterLst.size())) {
            Log.e(TAG, "SetMacFilterByIndex failure : Out of list size[" + index + "]");
            return bRet;
        }

        if (true == CheckMacAddressValidity(macAddr)) {
            macFilterLst.set(index, macAddr);
            bRet = true;
        }

        return bRet;
    }

    /**
     * Discards every earlier entry and refills the list with placeholder addresses. A count of
     * zero or less leaves the list empty while still being stored. For example, -1 makes
     * GetMacFilterCount return -1 and every SetMacFilterByIndex call fail.
     */
    public boolean SetMacFilterCount (int count) {
        Log.d(TAG, "SetMacFilterCount [" + count + "]");
        boolean ret = false;

        mMacFilterCount = count;
        macFilterLst.clear();
        for (int i = 0; i < mMacFilterCount; i++) {
            macFilterLst.add("00:00:00:00:00:00");
        }

        ret = true;

        return ret;
    }

    /**
     * Pushes the filter slots to the list the mode filters by (the deny list for
     * ACCEPT_UNLESS_IN_DENY_LIST, the allow list otherwise) and records the mode for
     * GetMacFilterMode.
     */
    public boolean SetMacFilterMode (WifiSapMacFilterMode mode) {
        Log.d(TAG, "SetMacFilterMode : [" + mode + "]");

        if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == mode) {
            AddMacFilterDenyList();
        } else {
            AddMacFilterAllowList();
        }
        mMacFilterMode = mode;
        return true;
    }

    /**
     * Only 0 to 10 is accepted; 11 or -1 returns false before any native call. A native result of
     * 0 means success.
     */
    public boolean SetMaxNumOfClients(int num) {
        String maxClient = Integer.toString(num);

        if (num < 0 || 10 < num) {
            Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + num + "]");
            return false;
        }

        if (mWifiHostapdNative.setMaxClients(maxClient) == 0) {
            return true;
        }
        return false;

    }

    public boolean SetOperationMode(WifiSapOperationMode mode) {
        Log.e(TAG, "SetOperationMode  [" + mode + "]");
        boolean ret = false;

        return ret;
    }

    public boolean SetSecurityType(WifiSapSecurityType secType) {
        boolean ret = true;
        return ret;
    }

    /**
     * The byte-length check runs before the null check, and null falls through to false. A valid
     * SSID is written both to mWifiVZWConfig and to mSsid through UpdateSsid, so RetrieveSsid and
     * GetSsid agree.
     */
    public boolean SetSsid(String ssid) {

        boolean b_return = false;

        // SSIDs longer than 32 bytes are not supported
        if (ssid != null && ssid.getBytes().length > 32) {
            Log.e(TAG, "SetSsid : not supported ssid length [" + ssid + "]");
            return b_return;
        }

        if (ssid != null) {
            mWifiVZWConfig.SSID = ssid;
            Log.e(TAG, "SetSsid : [" + ssid + "]");
            UpdateSsid(ssid);
            b_return = true;
        }

        return b_return;
    }

    public int setTxPower(int value) {

        // Static native call whose int result is returned unchanged.
        return WifiHostapdNative.setTxPower(value);
    }

    /**
     * The PIN and expire time are forwarded unchanged, and the native int status is returned. The
     * WPS and NFC methods below follow the same pass-through pattern.
     */
    public int setWpsPin(String pin, int expireTime) {
        Log.d(TAG, "WPS : setWpsPin expiretime is[" + expireTime + "] PinNum is[" + pin + "]");

        return mWifiHostapdNative.setWpsPin(pin, expireTime);
    }

    public int setWpsCancel() {
        Log.d(TAG, "WPS : setWpsCancel");

        return mWifiHostapdNative.setWpsCancel();
    }

    public int setWpsPbc() {
        Log.d(TAG, "WPS : setWpsPbc");

        return mWifiHostapdNative.setWpsPbc();

    }

    public int setWpsNfcPwToken(String pwToken, int token, int cid) {
        Log.d(TAG, "WPS : setWpsNfcPwToken");
        return mWifiHostapdNative.setWpsNfcPwToken(pwToken, token, cid);
    }

    public String getWpsNfcConfTokenFromAP(int token, int cid) {
        Log.d(TAG, "WPS : getWpsNfcConfTokenFromAP");
        return mWifiHostapdNative.getWpsNfcConfTokenFromAP(token, cid);
    }

    public String getWpsNfcHandoverSelect(int cid) {
        Log.d(TAG, "WPS : getWpsNfcHandoverSelect");
        return mWifiHostapdNative.getWpsNfcHandoverSelect(cid);
    }

    public int setWpsNfcReportHandover(String req, String sel) {
        Log.d(TAG, "WPS : setWpsNfcReportHandover");
        return mWifiHostapdNative.setWpsNfcReportHandover(req, sel);
    }

    public boolean SetWepKey1(String value) {
        return false;
    }

    public String GetWepKey1() {
        return null;
    }

    public boolean SetWepKey2(String value) {
        return false;
    }

    public String GetWepKey2() {
        return null;
    }

    public boolean SetWepKey3(String value) {
        return false;
    }

    public String GetWepKey3() {
        return null;
    }

    public boolean SetWepKey4(String value) {
        return false;
    }

    public String GetWepKey4() {
        return null;
    }

    public boolean SetWepKeyIndex(int value) {
        return false;
    }

    public int GetWepKeyIndex() {
        return -1;
    }

    public boolean SetWpaKey(String value) {
        return false;
    }

    public String GetWpaKey() {
        return null;
    }

    private boolean ResetToDefault() {
        boolean ret = false;

        return ret;
    }

    private void UpdateAuthMode(WifiSapAuthMode authmode) {
        mAuthMode = authmode;
    }

    private boolean SetEncryptionMode(WifiSapEncryptionMode encMode, WifiSapSecurityMode secType) {
        boolean bRet = true;
        return bRet;
    }

    private void UpdateEncryptionMode(WifiSapEncryptionMode encMode) {
        mEncMode = encMode;
    }

    /**
     * The do/while(false) acts as a block that break can leave early when the mode is unchanged.
     * Otherwise, unless the old mode is NUM_OF_MAC_FILTER_MODE, it reads one native list and
     * issues a CMD_TYPE_DELETE request for it. The new mode is recorded either way. Failures are
     * only logged, and the method returns true on every path.
     */
    private boolean UpdateMacFilterMode(WifiSapMacFilterMode mode) {
        Log.d(TAG, "UpdateMacFilterMode [" + mode + "] <- [" + mMacFilterMode + "]");
        do {
            if (mode == mMacFilterMode) {
                break;
            }

            if (WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE != mMacFilterMode) {

                if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == mMacFilterMode) {
                    ArrayList<String> tempMacList = RetrieveMacFilterAllowList();
                    if (true != SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_DELETE, tempMacList)) {
                        Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(WHITE) Failed");
                    }
                } else {
                    ArrayList<String> tempMacList = RetrieveMacFilterDenyList();
                    if (true != SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_DELETE, tempMacList)) {
                        Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(BLACK) Failed");
                    }
                }
            }

            mMacFilterMode = mode;
            Log.e(TAG, "UpdateMacFilterMode : " + mMacFilterMode);
        } while (false);
        return true;
    }

    private void UpdateSecurityMode(WifiSapSecurityMode secMode) {
        mSecMode = secMode;
    }

    /**
     * Reads all three parts before any check, so a null secType throws NullPointerException.
     * Because CheckSecurityTypeValidity accepts every combination, all three fields are updated
     * together and true is returned.
     */
    public boolean UpdateSecurityType(WifiSapSecurityType secType) {
        boolean ret = false;
        WifiSapAuthMode authType = secType.getAuthMode();
        WifiSapSecurityMode secMode = secType.getSecMode();
        WifiSapEncryptionMode encMode = secType.getEncMode();

        do {
            if (false == CheckSecurityTypeValidity(authType, secMode, encMode)) {
                break;
            }
            UpdateAuthMode(authType);
            UpdateSecurityMode(secMode);
            UpdateEncryptionMode(encMode);
            ret = true;
        } while (false);

        return ret;
    }

    public void SyncConfigVaules() {
        Log.v(TAG, "SyncConfigVaules");
    }

    public void SyncConfigVaulesWithDriver() {
        Log.v(TAG, "SyncConfigVaulesWithDriver");
    }

    private WifiSapMacFilterMode SyncMacFilterMode() {

        // Forces the mode to ACCEPT_UNLESS_IN_DENY_LIST through UpdateMacFilterMode, then returns
        // the mode that is now recorded.
        UpdateMacFilterMode(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST);
        return GetMacFilterMode();

    }

    /**
     * Updates only mSsid, not mWifiVZWConfig.SSID. A direct call therefore lets GetSsid and
     * RetrieveSsid return different values.
     */
    public void UpdateSsid(String ssid) {
        mSsid = ssid;
    }

    private boolean SetSecurityMode(WifiSapSecurityMode secMode) {

        return false;
    }

}
