/*
 * Adapts a hotspot control interface that speaks in integer codes to the platform soft AP. Each
 * p2pGet or p2pSet method works through one of three stores: Settings.System values under mhs_
 * keys, fields of one in-memory WifiConfiguration (SSID, hidden flag, WEP keys and index,
 * pre-shared key), or calls on the WifiSapManager singleton for MAC filtering, client limits,
 * station lists and isolation. Security is configured by two calls that must come in order:
 * p2pSetAuthentication records a mode and arms a flag, then p2pSetEncryption checks the pair and
 * writes mhs_security, mhs_encryption and mhs_protocol. p2pGetAuthentication and p2pGetEncryption
 * read those values back through the WifiVZWConfigCovertTo methods. A broadcast receiver is
 * registered in the constructor and unregistered in finalize; it forwards soft-AP intents to the
 * IMHPNotificationReceiver as notification codes.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.lge.wifi.impl.wifiSap.WifiSapAuthMode;
import com.lge.wifi.impl.wifiSap.WifiSapEncryptionMode;
import com.lge.wifi.impl.wifiSap.WifiSapMHPCmd;
import com.lge.wifi.impl.wifiSap.WifiSapMacFilterMode;
import com.lge.wifi.impl.wifiSap.WifiSapMacFilterModeP;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapSecurityMode;

import java.util.List;

/**
 * Each instance registers its own receiver on the given context. Two live instances therefore
 * relay every soft-AP intent twice.
 */
public class WifiHostapdWrapperBcm
{
    private static final String TAG = "WifiHostapdWrapperBcm";
    /**
     * Gates only the logging in the soft-AP lifecycle methods and the no-op driver methods; every
     * other log call in the class is unconditional.
     */
    private static final boolean LOCAL_LOGD = true;
    
    /**
     * Every accepted p2pSetMacFilterMode call writes both paths, to mhs_accept_file and
     * mhs_deny_file, whatever the mode.
     */
    private static final String HOSTAPD_ACCEPT_MAC_FILE = "/data/misc/wifi/hostapd.accept";
    private static final String HOSTAPD_DENY_MAC_FILE = "/data/misc/wifi/hostapd.deny";

    private final Context mContext;
    /**
     * Receives every relayed notification; when it is null, the receiver only logs.
     */
    private final IMHPNotificationReceiver mMhpManager;
    /**
     * Holds SSID, hidden flag, WEP keys, WEP transmit index and pre-shared key in memory only.
     * This class never saves these fields to Settings, so a new instance starts again from the
     * open AndroidAP defaults.
     */
    private final WifiConfiguration mWifiVZWConfig;
    /**
     * Obtained once. Each delegating method checks it for null and returns its failure value
     * (false, -1 or null) when it is absent.
     */
    private final WifiSapManager mWifiSapManager;
    private final WifiManager mWifiManager;
    /**
     * Authentication code from the last accepted p2pSetAuthentication call (1, 2, 3, 4 or 128);
     * p2pSetEncryption reads it to choose the security and encryption pair.
     */
    private int mAuthenticationMode;
    /**
     * Set by p2pSetAuthentication and cleared at the start of p2pSetEncryption. Each encryption
     * call therefore needs a fresh authentication call before it, even after a failed attempt.
     */
    private boolean mIsSetAuthenticationCalled;

    /**
     * registerBroadcastReceiver runs last, after the fields the receiver reads are assigned.
     * mWifiManager can be null if the context offers no Wi-Fi service; createSoftAP and
     * destroySoftAP then fall back to the WifiSapManager path.
     */
    public WifiHostapdWrapperBcm(final Context context, final IMHPNotificationReceiver mMhpManager)
    {
        this.mContext = context;
        this.mMhpManager = mMhpManager;
        mIsSetAuthenticationCalled = false;

        mWifiSapManager = WifiSapManager.getInstance();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        // The default network is open (KeyMgmt NONE) and its SSID AndroidAP is stored in quotes,
        // the WifiConfiguration form for ASCII SSIDs. p2pGetSSID returns that quoted form until
        // p2pSetSSID replaces it.
        mWifiVZWConfig = new WifiConfiguration();
        mWifiVZWConfig.SSID = convertToQuotedString("AndroidAP");
        Log.e(TAG, "WifiHostapdWrapperBcm " + mWifiVZWConfig.SSID);
        mWifiVZWConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        registerBroadcastReceiver();
    }

    /**
     * Does nothing beyond an optional log line and always reports success with 0.
     */
    public int closeSoftAP()
    {
        if(LOCAL_LOGD) Log.v(TAG, "closeSoftAP : nothing to do...");

        return 0;
    }

    /**
     * Wraps the text in double quotes without escaping, so AndroidAP becomes "AndroidAP". A null
     * argument yields the quoted word null through string concatenation.
     */
    private String convertToQuotedString(String str)
    {
        return "\"" + str + "\"";
    }

    /**
     * Classifies a WEP key by length. 10 or 26 hex digits are kept raw, 5 or 13 characters are
     * treated as ASCII and quoted, and anything else gives null. For example 0A1B2C3D4E stays as
     * it is and abcde becomes "abcde". A 10-character key such as ghijklmnop fails the hex test
     * and, being neither 5 nor 13 long, gives null. The key must be non-null because its length is
     * read first.
     */
    private String convertToWifiCfgWepKey(String wepKey)
    {
        String wepConfig;
        final int length = wepKey.length();

        if (((length == 10) || (length == 26)) &&
            wepKey.matches("[0-9A-Fa-f]*")) {
            wepConfig = wepKey;
        } else if ((length == 5) || (length == 13)) {
            wepConfig = convertToQuotedString(wepKey);
        } else {
            wepConfig = null;
        }

        return wepConfig;
    }

    /**
     * Prefers WifiManager.startSoftAp with the in-memory configuration and returns 0 without
     * checking its outcome. The WifiSapManager path is tried only when no WifiManager was
     * obtained. -1 means neither path was available or enableSoftAp(true) returned false.
     */
    public int createSoftAP()
    {
        if(LOCAL_LOGD) Log.d(TAG, "createSoftAP");

        if (mWifiManager != null) {
            if(LOCAL_LOGD) Log.i(TAG, "mWifiManager setWifiAPEnabledr");
            mWifiManager.startSoftAp(mWifiVZWConfig);
            return 0;
        } else if(mWifiSapManager != null && true == mWifiSapManager.enableSoftAp(true)) {
            return 0;
        }

        return -1;
    }

    /**
     * With a WifiManager present, stops the AP there and also calls enableSoftAp(false) on
     * WifiSapManager, ignoring that result, so 0 is returned. Without a WifiManager, the return
     * follows enableSoftAp(false).
     */
    public int destroySoftAP()
    {
        if(LOCAL_LOGD) Log.d(TAG, "destroySoftAP");

        if (mWifiManager != null) {
            if(LOCAL_LOGD) Log.i(TAG, "mWifiManager setWifiApEnabledr");
            mWifiManager.stopSoftAp();
            if(mWifiSapManager != null) {
                mWifiSapManager.enableSoftAp(false);
            }
            return 0;
        } else if(mWifiSapManager != null && true == mWifiSapManager.enableSoftAp(false)) {
            return 0;
        }

        return -1;
    }

    /**
     * Releases the receiver registered in the constructor. The finally block makes super.finalize
     * run even if unregisterReceiver throws.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try {
            unregisterBroadcastReceiver();
        } finally {
            super.finalize();
        }
    }

    /**
     * Reports false when there is no WifiSapManager, so false means either stopped or unknown.
     */
    public boolean isEnabledSoftAp()
    {
        boolean softApState = false;

        if(mWifiSapManager != null) {
            softApState = mWifiSapManager.getSoftApStatus();
        }

        return softApState;
    }

    public int loadP2PDriver()
    {
        if(LOCAL_LOGD) Log.v(TAG, "loadP2PDriver : nothing to do...");

        return 0;
    }

    public int openSoftAP()
    {
        if(LOCAL_LOGD) Log.d(TAG, "openSoftAP : nothing to do...");

        return 0;
    }

    /**
     * Passes the address and rule to WifiSapManager unchanged. false covers both a missing manager
     * and a rejected entry.
     */
    public boolean p2pAddMacFilterAllowList(String addr, int rule)
    {
        boolean result = false;

        if(mWifiSapManager != null) {
            result = mWifiSapManager.addMacFilterAllowList(addr, rule);
        }

        return result;
    }

    /**
     * Same pattern as p2pAddMacFilterAllowList, for the deny list.
     */
    public boolean p2pAddMacFilterDenyList(String addr, int rule)
    {
        boolean result = false;

        if(mWifiSapManager != null) {
            result = mWifiSapManager.addMacFilterDenyList(addr, rule);
        }

        return result;
    }

    /**
     * Turns the manager's boolean into the 0 / -1 convention of the int-returning methods: 0 only
     * when the station was disassociated.
     */
    public int p2pDeAuthMac(String mac_addr)
    {
        int result = -1;

        if(mWifiSapManager != null && true == mWifiSapManager.setDisassociateStation(mac_addr)) {
            result = 0;
        }

        return result;
    }

    /**
     * Returns null, not an empty array, when no manager exists, so callers must check for null.
     */
    public String[] p2pGetAllAssocMac()
    {
        String[] result = null;

        if(mWifiSapManager != null) {
            result = mWifiSapManager.getAllAssocMacList();
        }

        return result;
    }

    /**
     * List form of p2pGetAllAssocMac, with the same null result when no manager exists.
     */
    public List<ScanResult> p2pGetAllAssocMacVZW()
    {
        List<ScanResult> result = null;

        if(mWifiSapManager != null) {
            result = mWifiSapManager.getAllAssocMacListVZW();
        }

        return result;
    }

    /**
     * Inverse of p2pSetAllow11B on the 2g band. Hw mode b gives 0 whatever mhs_ieee_80211n holds,
     * g with 80211n 0 gives 1, and g with 80211n 1 gives 2. Any other combination gives -1: hw
     * mode a (written when the frequency is non-zero), an unset hw mode, or g with another 80211n
     * value. For example, p2pSetAllow11B(2) at frequency 0 writes g and 1, which reads back as 2.
     */
    public int p2pGetAllow11B()
    {
        int mode = -1;
        String hw_mode = Settings.System.getString(mContext.getContentResolver(), "mhs_hw_mode");
        int ieee80211n = Settings.System.getInt(mContext.getContentResolver(), "mhs_ieee_80211n", 0);

        if ("b".equals(hw_mode)) {
            mode = 0;
        } else if ("g".equals(hw_mode) && ieee80211n == 0) {
            mode = 1;
        } else if ("g".equals(hw_mode) && ieee80211n == 1) {
            mode = 2;
        }

        return mode;
    }

    /**
     * -1 means no manager; otherwise the manager's count is logged and returned unchanged.
     */
    public int p2pGetAssocListCount()
    {
        int result = -1;

        if(mWifiSapManager != null) {
            result = mWifiSapManager.getAssoStaMacListCount();
            Log.d(TAG, "p2pGetAssocListCount: " + result);
        }

        return result;
    }

    /**
     * Rebuilds the code accepted by p2pSetAuthentication from Settings, not from
     * mAuthenticationMode. auth_shared, wpa_psk and wpa_psk2 all read back as SHARED_KEY_AUTH, so
     * the stored security mode separates them: WPA_PSK gives 4, WPA2_PSK gives 128 and WEP gives
     * 2. Trace: p2pSetAuthentication(128) then p2pSetEncryption(4) store wpa_psk2 and WPA2_PSK.
     * These read back as SHARED_KEY_AUTH and WPA2_PSK, giving 128. The encryption mode is read
     * only for logging.
     */
    public int p2pGetAuthentication()
    {
        int authType = -1;
        final WifiSapAuthMode authMode = WifiVZWConfigCovertToSapAuthMode();
        final WifiSapSecurityMode secMode = WifiVZWConfigCovertToSapSecurityMode();
        final WifiSapEncryptionMode encMode = WifiVZWConfigCovertToSapEncryptionMode();

        Log.e(TAG, "p2pGetAuthentication authMode : " + authMode);
        Log.e(TAG, "p2pGetAuthentication secMode : " + secMode);
        Log.e(TAG, "p2pGetAuthentication encMode : " + encMode);
        // Open authentication covers both cases stored with code 1, plain open and open WEP, so
        // both read back as 1.
        if (WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode) {
            if ((WifiSapSecurityMode.NO_SECURITY == secMode) || (WifiSapSecurityMode.WEP == secMode)) {
                authType = 1;
            } else {
                Log.e(TAG, "p2pGetAuthentication : unkown sec mode [" + secMode + "]");
            }
        } else if (WifiSapAuthMode.SHARED_KEY_AUTH == authMode) {
            if (WifiSapSecurityMode.WPA_PSK == secMode) {
                authType = 4;    // WPA_PSK
            } else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
                authType = 128;  // WPA2_PSK
            } else if (WifiSapSecurityMode.WEP == secMode) {
                authType = 2;
            } else {
                Log.e(TAG, "p2pGetAuthentication : unkown sec mode [" + secMode + "]");
            }
        } else if (WifiSapAuthMode.MIXED_MODE_AUTH == authMode) {
            // Mixed mode gives 3 without consulting the security mode.
            authType = 3;    // WPA_WPA2_MIXED
        } else {
            Log.e(TAG, "p2pGetAuthentication : unkown auth mode [" + authMode + "]");
        }

        return authType;
    }

    /**
     * Maps mhs_country back to the codes of p2pSetCountryCode: US is 0 and FR is 1. An unset or
     * other country also gives 0, so 0 does not prove that US was set.
     */
    public int p2pGetCountryCode()
    {
        int countryCode = 0;
        String country = null;

        country = Settings.System.getString(mContext.getContentResolver(), "mhs_country");
        if(country != null) {
            Log.e(TAG, "GetCountryCode  [" + country + "]");
            if(country.equals("US")) {
                countryCode = 0;
            } else if(country.equals("FR")) {
                countryCode = 1;
            }
        }

        return countryCode;
    }

    /**
     * Security mode is checked before encryption mode, so NO_SECURITY gives 0 and WEP gives 3
     * whatever mhs_encryption holds. Only WPA-family settings reach the encryption checks, which
     * give TKIP 2, CCMP 4 and TKIP CCMP 5, the same codes p2pSetEncryption accepts. Trace:
     * p2pSetAuthentication(3) with p2pSetEncryption(5) stores WPA_WPA2_MIXED and TKIP CCMP, which
     * read back as 5. A WPA-family security stored with NO_ENCRYPTION gives -1.
     */
    public int p2pGetEncryption()
    {
        int encType = -1;
        final WifiSapAuthMode authMode = WifiVZWConfigCovertToSapAuthMode();
        final WifiSapSecurityMode secMode = WifiVZWConfigCovertToSapSecurityMode();
        final WifiSapEncryptionMode encMode = WifiVZWConfigCovertToSapEncryptionMode();

        Log.e(TAG, "p2pGetEncryption authMode : " + authMode);
        Log.e(TAG, "p2pGetEncryption secMode : " + secMode);
        Log.e(TAG, "p2pGetEncryption encMode : " + encMode);
        if(WifiSapSecurityMode.NO_SECURITY == secMode) {
            encType = 0;
            Log.e(TAG, "p2pGetEncryption WifiSapSecurityMode.NO_SECURITY:" +encType);
        } else if(WifiSapSecurityMode.WEP == secMode) {
            encType = 3;
            Log.e(TAG, "p2pGetEncryption WifiSapSecurityMode.WEP:" +encType);
        } else if(WifiSapEncryptionMode.TKIP == encMode) {
            encType = 2;
            Log.e(TAG, "p2pGetEncryption WifiSapEncryptionMode.TKIP:" +encType);
        } else if(WifiSapEncryptionMode.CCMP == encMode) {
            encType = 4;
            Log.e(TAG, "p2pGetEncryption WifiSapEncryptionMode.CCMP:" +encType);
        } else if(WifiSapEncryptionMode.TKIP_CCMP == encMode) {
            encType = 5;
            Log.e(TAG, "p2pGetEncryption WifiSapEncryptionMode.TKIP_CCMP:" +encType);
        } else {
            Log.e(TAG, "p2pGetEncryption : unkown enc mode [" + encMode + "]");
        }

        return encType;
    }

    /**
     * Reads the in-memory hidden flag set by p2pSetHideSSID rather than Settings, so it goes back
     * to 0 with each new instance.
     */
    public int p2pGetHideSSID()
    {
        final boolean isHiddenSsid = mWifiVZWConfig.hiddenSSID;

        Log.e(TAG, "p2pGetHideSSID  [" + isHiddenSsid + "]");
        if(true == isHiddenSsid) {
            return 1;
        }

        return 0;
    }

    /**
     * Delegates the index lookup to the manager; null when there is no manager.
     */
    public String p2pGetMacFilterByIndex(int index)
    {
        if (mWifiSapManager != null) {
            return mWifiSapManager.getMacFilterByIndex(index);
        } else {
            return null;
        }
    }

    /**
     * -1 stands for a missing manager; every other value comes from the manager unchanged.
     */
    public int p2pGetMacFilterCount()
    {
        if (mWifiSapManager != null) {
            return mWifiSapManager.getMacFilterCount();
        } else {
            return -1;
        }
    }

    /**
     * Reverses p2pSetMacFilterMode, where OPEN (0) and DENY (2) both set
     * ACCEPT_UNLESS_IN_DENY_LIST. The filter count tells them apart, because OPEN empties the
     * list. Example: that mode with three entries reads back as 2 (DENY); with an empty list it
     * reads back as 0 (OPEN).
     */
    public int p2pGetMacFilterMode()
    {
        final WifiSapMacFilterModeP macFilterModeP;

        int retValue = -1;
        if (mWifiSapManager != null) {
            macFilterModeP = mWifiSapManager.getMacFilterMode();
        } else {
            macFilterModeP = null;
        }

        Log.e(TAG, "p2pGetMacFilterMode ()");
        if (macFilterModeP != null) {
            final WifiSapMacFilterMode macFilterMode = macFilterModeP.getFilterMode();

            Log.e(TAG, "p2pGetMacFilterMode ():" + macFilterMode);
            // Any mode other than the two handled ones lands in default and keeps -1. DISABLE (3),
            // set through p2pSetMacFilterMode, therefore reads back as -1 if the manager reports
            // the mode it was given.
            switch(macFilterMode) {
                case ACCEPT_UNLESS_IN_DENY_LIST:
                    if (0 == p2pGetMacFilterCount()) {
                        retValue = 0; // OPEN
                    } else {
                        Log.e(TAG, "p2pGetMacFilterMode : ACCEPT_UNLESS_IN_DENY_LIST [" + macFilterMode + "]");
                        retValue = 2; // DENY
                    }
                    break;
                case DENY_UNLESS_IN_ACCEPT_LIST:
                    Log.e(TAG, "p2pGetMacFilterMode : DENY_LIST [" + macFilterMode + "]");
                    retValue = 1; // ALLOW
                    break;
                default:
                    Log.e(TAG, "p2pGetMacFilterMode not supported [" + macFilterMode + "]");
                    break;
            }   
        } else {
            Log.e(TAG, "p2pGetMacFilterMode macFilterModeP is null");
        }
        if (-1 == retValue) {
            Log.e(TAG, "p2pGetMacFilterMode (): return -1");
        }

        return retValue;
    }

    /**
     * Both p2pSetMaxAssoc and p2pSetMaxClients write mhs_max_client; 0 is returned when nothing
     * has been stored.
     */
    public int p2pGetMaxClients()
    {
        final int maxClients = Settings.System.getInt(mContext.getContentResolver(),
                                                      "mhs_max_client", 0);

        Log.e(TAG, "p2pGetMaxClients  [" + maxClients + "]");
        return maxClients;
    }

    /**
     * Chooses the key by band. Frequency 0 reads mhs_2g_channel with default 0; any other
     * frequency reads mhs_5g_channel with default 149, the same value p2pSetSocialChannel stores
     * for channel 0 on that band.
     */
    public int p2pGetSocialChannel()
    {
        int socialChannel = 0;

        if (0 == p2pGetFrequency()) {
            socialChannel = Settings.System.getInt(mContext.getContentResolver(),
                                                   "mhs_2g_channel", 0);
        } else {
            socialChannel = Settings.System.getInt(mContext.getContentResolver(),
                                                   "mhs_5g_channel", 149);
        }

        Log.d(TAG, "p2pGetSocialChannel  [" + socialChannel + "]");
        return socialChannel;
    }

    /**
     * Any non-zero stored value counts as isolated, though p2pSetSoftapIsolation only writes 1 or
     * 0.
     */
    public boolean p2pGetSoftapIsolation()
    {
        int isolated;

        isolated = Settings.System.getInt(mContext.getContentResolver(),
                                          "mhs_isolated", 0);
        if (0 != isolated) {
            Log.e(TAG, "p2pGetSoftapIsolation isolated [" + isolated + "]");
            return true;
        } else {
            Log.e(TAG, "p2pGetSoftapIsolation not isolated [" + isolated + "]");
            return false;
        }
    }

    /**
     * 0 selects the 2g branch in p2pSetAllow11B, p2pGetSocialChannel and p2pSetSocialChannel;
     * every other value, negatives included, selects the 5g branch.
     */
    public int p2pGetFrequency()
    {
        return Settings.System.getInt(mContext.getContentResolver(),
                                               "mhs_frequency",
                                               0);
    }

    /**
     * Returns the in-memory SSID as stored, including the quotes of the default. The 32-byte limit
     * is measured in the platform default charset, so a name with multi-byte characters can fail
     * with fewer than 32 characters. Example: the default quoted AndroidAP is 11 bytes and is
     * returned.
     */
    public String p2pGetSSID()
    {
        final String ssid = mWifiVZWConfig.SSID;

        if(ssid != null) {
            if (ssid.getBytes().length <= 32) {
                Log.e(TAG, "p2pGetSSID :  [" + ssid + "]");
                return ssid;
            } else {
                Log.e(TAG, "p2pGetSSID : not supported ssid length [" + ssid + "]");
            }
        }
        return null;
    }

    /**
     * Returns the transmit key index exactly as p2pSetWEPIndex stored it, with no range check.
     */
    public int p2pGetWEPIndex()
    {
        if(mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPIndex  [" + mWifiVZWConfig.wepTxKeyIndex + "]");
            return mWifiVZWConfig.wepTxKeyIndex;
        }

        return -1;
    }

    /**
     * Returns slot 0 in its converted form: an ASCII key comes back quoted, a hex key unchanged
     * and a rejected key as null. Example: p2pSetWEPKey1("abcde") makes this return "abcde" with
     * quotes.
     */
    public String p2pGetWEPKey1()
    {
        if(mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [0]");
            return mWifiVZWConfig.wepKeys[0];
        }

        return null;
    }

    /**
     * Slot 1, in the same converted form as p2pGetWEPKey1.
     */
    public String p2pGetWEPKey2()
    {
        if(mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [1]");
            return mWifiVZWConfig.wepKeys[1];
        }

        return null;
    }

    /**
     * Slot 2, in the same converted form as p2pGetWEPKey1.
     */
    public String p2pGetWEPKey3()
    {
        if(mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [2]");
            return mWifiVZWConfig.wepKeys[2];
        }

        return null;
    }

    /**
     * Slot 3, in the same converted form as p2pGetWEPKey1.
     */
    public String p2pGetWEPKey4()
    {
        if(mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [3]");
            return mWifiVZWConfig.wepKeys[3];
        }

        return null;
    }

    /**
     * Returns the pre-shared key exactly as passed to p2pSetWPAKey, without quoting, or null after
     * p2pSetEncryption(0) has cleared it.
     */
    public String p2pGetWPAKey()
    {
        if(mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWPAKey");
            return mWifiVZWConfig.preSharedKey;
        }

        return null;
    }

    /**
     * Persists mhs_mac_acl before calling the manager. The setting is therefore stored even when
     * the manager is absent or refuses and false is returned.
     */
    public boolean p2pMacaddracl(int macAddrAcl)
    {
        boolean result = false;

        Log.d(TAG, "p2pMacaddracl: " + macAddrAcl);

        Settings.System.putInt(mContext.getContentResolver(), "mhs_mac_acl", macAddrAcl);

        if(mWifiSapManager != null && true == mWifiSapManager.setMacaddracl(macAddrAcl)) {
            result = true;
        }

        return result;
    }

    /**
     * The manager signals success with 1, which becomes 0 here; any other value, or a missing
     * manager, gives -1.
     */
    public int p2pMacFilterremoveAllowedList(String addr)
    {
        int result = -1;

        Log.d(TAG, "p2pMacFilterremoveAllowedList: " + addr);
        if(mWifiSapManager != null && 1 == mWifiSapManager.MacFilterremoveAllowedList(addr)) {
            result = 0;
        }

        return result;
    }

    /**
     * Same 1-to-0 mapping as p2pMacFilterremoveAllowedList, for the denied list.
     */
    public int p2pMacFilterremoveDeniedList(String addr)
    {
        int result = -1;

        Log.d(TAG, "p2pMacFilterremoveDeniedList: " + addr);
        if(mWifiSapManager != null && 1 == mWifiSapManager.MacFilterremoveDeniedList(addr)) {
            result = 0;
        }

        return result;
    }

    /**
     * Returns the manager's result unchanged; -1 also stands for a missing manager.
     */
    public int p2premoveAlltheList()
    {
        int result = -1;

        if(mWifiSapManager != null) {
            result = mWifiSapManager.removeAlltheList();
        }

        return result;
    }

    /**
     * Branches on mhs_frequency, so p2pSetFrequency must be called first. At frequency 0 the allow
     * code picks the pair that p2pGetAllow11B reads back: 0 is b without 802.11n, 1 is g without
     * and 2 is g with. An unknown code returns -1 before anything is written. At any other
     * frequency the code is ignored, hw mode a with 802.11n is written, and 0 is returned even for
     * an unknown code.
     */
    public int p2pSetAllow11B(int allow)
    {
        Log.d(TAG, "p2pSetAllow11B: " + allow);

        if (p2pGetFrequency() == 0) {
            switch(allow) {
                case 0:
                    Settings.System.putString(mContext.getContentResolver(),
                                              "mhs_hw_mode", "b");
                    Settings.System.putInt(mContext.getContentResolver(),
                                           "mhs_ieee_80211n", 0);
                    break;
                case 1:
                    Settings.System.putString(mContext.getContentResolver(),
                                              "mhs_hw_mode", "g");
                    Settings.System.putInt(mContext.getContentResolver(),
                                           "mhs_ieee_80211n", 0);
                    break;
                case 2:
                    Settings.System.putString(mContext.getContentResolver(),
                                              "mhs_hw_mode", "g");
                    Settings.System.putInt(mContext.getContentResolver(),
                                           "mhs_ieee_80211n", 1);
                    break;
                default:
                    Log.e(TAG, "p2pSetAllow11B unknown param [" + allow + "]");
                    return -1;
            }
        } else {
            Settings.System.putString(mContext.getContentResolver(),
                                      "mhs_hw_mode", "a");
            Settings.System.putInt(mContext.getContentResolver(),
                                   "mhs_ieee_80211n", 1);
        }
        return 0;
    }

    /**
     * Accepts only 1 (open), 2 (shared), 4 (WPA), 128 (WPA2) and 3 (mixed). Any other value
     * returns -1 and leaves both the stored mode and the flag untouched, so an earlier valid call
     * still arms p2pSetEncryption.
     */
    public int p2pSetAuthentication(int auth)
    {
        if ((1 != auth) && (2 != auth) && (4 != auth) && (128 != auth) && (3 != auth)) {
            Log.e(TAG, "p2pSetAuthentication unknown auth mode [" + auth + "]");
            return -1;
        }

        // Arms the one-shot handshake checked by p2pSetEncryption. The string written below is
        // what p2pGetAuthentication reads back.
        mIsSetAuthenticationCalled = true;
        mAuthenticationMode = auth;
        switch (auth)
        {
        case 1:
            Settings.System.putString(mContext.getContentResolver(),
                                      "mhs_authentication", "auth_none"); /*  Open */
            break;

        case 2:
            Settings.System.putString(mContext.getContentResolver(),
                                      "mhs_authentication", "auth_shared"); /*  Shared */
            break;
        case 4:
            Settings.System.putString(mContext.getContentResolver(),
                                      "mhs_authentication", "wpa_psk"); /*  WPA */
            break;

        case 128:
            Settings.System.putString(mContext.getContentResolver(),
                                      "mhs_authentication", "wpa_psk2"); /*  WPA2 */
            break;
        // Only 3 can reach default, because the guard above rejects every other unlisted value.
        default:
            Settings.System.putString(mContext.getContentResolver(),
                                      "mhs_authentication", "wpa_wpa2_mixed");  /* Mixed */
            break;
        }
        return 0;
    }

    /**
     * 0 stores US and 1 stores FR; any other code returns -1 without touching mhs_country.
     */
    public int p2pSetCountryCode(int code)
    {
        String country = null;

        if(code == 0) {
            country = "US";
        } else if(1 == code) {
            country = "FR";
        } else {
            return -1;
        }

        if(null != country) {
            Settings.System.putString(mContext.getContentResolver(),
                                      "mhs_country", country);

            Log.e(TAG, "p2pSetCountryCode : [" + country + "]");
            return 0;
        }

        return -1;
    }

    /**
     * Second half of the security handshake; returns -1 unless p2pSetAuthentication was called
     * since the last call here. The stored authentication code and the encryption code must form
     * one of these pairs: 0 with 1 (open, clears keys), 2 with 4 or 128 (TKIP), 3 with 1 or 2
     * (WEP), 4 with 4 or 128 (AES), 5 with 3 (TKIP and AES). Any other pair or code returns -1
     * with no settings written.
     */
    public int p2pSetEncryption(int enc)
    {
        if (false == mIsSetAuthenticationCalled) {
            Log.e(TAG, "p2pSetEncryption : call p2pSetAuthentication() first");
            return -1;
        }

        // The flag is cleared before enc is checked, so even a rejected call uses it up and
        // p2pSetAuthentication must be repeated.
        mIsSetAuthenticationCalled = false;
        WifiSapAuthMode authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        WifiSapSecurityMode secMode = WifiSapSecurityMode.NO_SECURITY;
        WifiSapEncryptionMode encMode = WifiSapEncryptionMode.NO_ENCRYPTION;
        switch (enc)
        {
        case 0:   // reset
            // Going back to open also drops all four WEP keys and the pre-shared key from the
            // in-memory configuration. A later secured mode needs its keys set again.
            if (1 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                secMode = WifiSapSecurityMode.NO_SECURITY;
                encMode = WifiSapEncryptionMode.NO_ENCRYPTION;

                // reset
                if (mWifiVZWConfig.wepKeys != null) {
                    for(int ndx = 0; ndx < 4; ndx++) {
                        mWifiVZWConfig.wepKeys[ndx] = null;
                    }
                }
                mWifiVZWConfig.preSharedKey = null;
            } else {
                Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode + "] [ALGO_OFF]");
                return -1;
            }
            break;

        case 2:  // ALGO_TKIP:
            // WPA and WPA2 differ only in secMode, which setWifiCfgSecurity writes to mhs_security
            // and SetEncryptionMode uses to pick the protocol. authMode stays OPEN_SYSTEM_AUTH and
            // is only logged.
            if (128 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                secMode = WifiSapSecurityMode.WPA2_PSK;
                encMode = WifiSapEncryptionMode.TKIP;
            } else if (4 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                secMode = WifiSapSecurityMode.WPA_PSK;
                encMode = WifiSapEncryptionMode.TKIP;
            } else {
                Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode + "] [ALGO_TKIP]");
                return -1;
            }
            break;

        case 3:   // ALGO_WEP128:
            // WEP keeps encMode NO_ENCRYPTION, so SetEncryptionMode stores NO_ENCRYPTION and
            // writes no protocol. The open or shared choice survives only in mhs_authentication.
            if (1 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                secMode = WifiSapSecurityMode.WEP;
                encMode = WifiSapEncryptionMode.NO_ENCRYPTION;
            } else if (2 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.SHARED_KEY_AUTH;
                secMode = WifiSapSecurityMode.WEP;
                encMode = WifiSapEncryptionMode.NO_ENCRYPTION;
            } else {
                Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode + "] [ALGO_WEP128]");
                return -1;
            }
            break;

        case 4:  // ALGO_AES:
            if (128 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                secMode = WifiSapSecurityMode.WPA2_PSK;
                encMode = WifiSapEncryptionMode.CCMP;
            } else if (4 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                secMode = WifiSapSecurityMode.WPA_PSK;
                encMode = WifiSapEncryptionMode.CCMP;
            } else {
                Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode + "] [ALGO_AES]");
                return -1;
            }
            break;

        case 5:  // ALGO_TKIPAES
            // Mixed security fills both the WPA and RSN sides in SetEncryptionMode, which gives
            // mhs_protocol WPA RSN.
            if (3 == mAuthenticationMode) {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                secMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
                encMode = WifiSapEncryptionMode.TKIP_CCMP;
            } else {
                Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode + "] [ALGO_AES]");
                return -1;
             }
            break;

        default:
            Log.e(TAG, "p2pSetEncryption : unkown enc mode [" + enc + "]");
            return -1;
        }

        Log.e(TAG, "p2pSetEncryption authMode : " + authMode);
        Log.e(TAG, "p2pSetEncryption secMode : " + secMode);
        Log.e(TAG, "p2pSetEncryption encMode : " + encMode);
        // Security is written before encryption. Both helpers always return true, and their
        // results are not checked.
        if(mWifiVZWConfig != null) {
            setWifiCfgSecurity(authMode, secMode, encMode);
            SetEncryptionMode(encMode, secMode);
            return 0;
        }

        return -1;
    }

    /**
     * Only 1 hides the SSID; 0 and every other value make it visible. Only the in-memory
     * configuration changes, and 0 is always returned.
     */
    public int p2pSetHideSSID(int hide)
    {
        boolean isHide = false;

        Log.d(TAG, "p2pSetHideSSID: " + hide);

        if(1 == hide) {
            isHide = true;
        }

        mWifiVZWConfig.hiddenSSID = isHide;
        Log.e(TAG, "p2pSetHideSSID : [" + isHide + "]");
        return 0;
    }

    /**
     * Stores one filter address at an index through the manager; 0 only when the manager accepts
     * it.
     */
    public int p2pSetMacFilterByIndex(int index, String bssid)
    {
        int result = -1;

        Log.d(TAG, "p2pSetMacFilterByIndex: " + index + " bssid: " + bssid);
        if(mWifiSapManager != null && true == mWifiSapManager.setMacFilterByIndex(index, bssid)) {
            result = 0;
        }

        return result;
    }

    /**
     * p2pSetMacFilterMode also calls this with 0 to empty the list when switching to OPEN.
     */
    public int p2pSetMacFilterCount(int count)
    {
        int result = -1;

        Log.d(TAG, "p2pSetMacFilterCount: " + count);
        if(mWifiSapManager != null && true == mWifiSapManager.setMacFilterCount(count)) {
            result = 0;
        }

        return result;
    }

    /**
     * Maps the external codes onto manager modes. OPEN (0) and DENY (2) both become
     * ACCEPT_UNLESS_IN_DENY_LIST, but only OPEN empties the list first, which is how
     * p2pGetMacFilterMode tells them apart. ALLOW (1) becomes DENY_UNLESS_IN_ACCEPT_LIST, and
     * DISABLE (3) sends NUM_OF_MAC_FILTER_MODE. An unknown code returns -1 with nothing written.
     */
    public int p2pSetMacFilterMode(int mode)
    {
        final WifiSapMacFilterMode macFilterMode;
        Log.d(TAG, "p2pSetMacFilterMode: " + mode);

        switch(mode) {
            case 0: // OPEN
                macFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
                // The result of emptying the list is ignored; the mode call below decides the
                // return value.
                p2pSetMacFilterCount(0); // to flush the acl list
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
                break;
            case 1: // ALLOW
                macFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
                break;
            case 2: // DENY
                macFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
                break;
            case 3: // DISABLE
                macFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(),
                                  "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
                break;
            default:
                Log.e(TAG, "p2pSetMacFilterMode unknown param [" + mode + "]");
                return -1;
        }

        if(mWifiSapManager != null && true == mWifiSapManager.setMacFilterMode(new WifiSapMacFilterModeP(macFilterMode))) {
            return 0;
        }

        return -1;
    }

    /**
     * Persists mhs_max_client before asking the manager. The stored limit therefore changes even
     * when the manager is missing or refuses and -1 is returned.
     */
    public int p2pSetMaxAssoc(int assoc)
    {
        int result = -1;

        Settings.System.putInt(mContext.getContentResolver(), "mhs_max_client", assoc);
        
        Log.d(TAG, "p2pSetMaxAssoc: " + assoc);


        if(mWifiSapManager != null && true == mWifiSapManager.setMaxNumOfClients(assoc)) {
            result = 0;
        }

        return result;
    }

    /**
     * Same as p2pSetMaxAssoc, but returns the manager's boolean directly instead of 0 or -1.
     */
    public boolean p2pSetMaxClients(int clients)
    {
        Settings.System.putInt(mContext.getContentResolver(),
                               "mhs_max_client", clients);

        Log.d(TAG, "p2pSetMaxClients: " + clients);

        if(mWifiSapManager != null) {
            return mWifiSapManager.setMaxNumOfClients(clients);
        } else {
            return false;
        }
    }

    /**
     * Writes to the band chosen by mhs_frequency, so p2pSetFrequency must come first. On the 2g
     * band the channel is stored as given, 0 included; on the 5g band 0 is replaced by 149. Always
     * returns 0, and the log shows the requested channel rather than the stored one.
     */
    public int p2pSetSocialChannel(int channel)
    {
        Log.d(TAG, "p2pSetSocialChannel: " + channel);
        if (0 == p2pGetFrequency()) {
            Settings.System.putInt(mContext.getContentResolver(),
                                  "mhs_2g_channel", channel);
            Log.e(TAG, "p2pSetSocialChannel : [" + channel + "]");
        } else {
            if(channel != 0) {
                Settings.System.putInt(mContext.getContentResolver(),
                                       "mhs_5g_channel", channel);
                Log.e(TAG, "p2pSetSocialChannel : [" + channel + "]");
            } else {
                Settings.System.putInt(mContext.getContentResolver(),
                                       "mhs_5g_channel", 149);
                Log.e(TAG, "p2pSetSocialChannel : [" + channel + "]");
            }
        }

        return 0;
    }

    /**
     * Persists 1 or 0 to mhs_isolated, then applies the setting through setPrivacySeparator. The
     * return is the manager's answer, or false when there is no manager, even though the setting
     * was written.
     */
    public boolean p2pSetSoftapIsolation(boolean isolated)
    {
        Log.d(TAG, "p2pSetSoftapIsolation: " + isolated);
        if (isolated == true) {
            Settings.System.putInt(mContext.getContentResolver(),
                                   "mhs_isolated", 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(),
                                   "mhs_isolated", 0);
         }

        if(mWifiSapManager != null) {
            return mWifiSapManager.setPrivacySeparator(isolated);
        } else  {
            return false;
        }
    }

    /**
     * No range check is made; any non-zero value selects the 5g branch in the band-dependent
     * methods.
     */
    public void p2pSetFrequency(int frequency)
    {
        Log.d(TAG, "p2pSetFrequency: " + frequency);
        Settings.System.putInt(mContext.getContentResolver(),
                               "mhs_frequency",
                               frequency);
    }

    /**
     * Persists transmit_power_mode first. Returns 0 when there is no manager, otherwise the
     * manager's result unchanged.
     */
    public int p2pSetTxPower(int txPower)
    {
        int result = 0;

        Log.d(TAG, "p2pSetTxPower: " + txPower);
        Settings.System.putInt(mContext.getContentResolver(), "transmit_power_mode", txPower);

        if(mWifiSapManager != null) {
            result = mWifiSapManager.setTxPower(txPower);
        }

        return result;
    }

    /**
     * Rejects names over 32 bytes in the platform default charset and stores the rest exactly as
     * given, without the quotes the default SSID carries. p2pGetSSID then returns the caller's
     * text unchanged.
     */
    public int p2pSetSSID(String ssid)
    {
        Log.d(TAG, "p2pSetSSID: " + ssid);

        if (ssid.getBytes().length > 32) {
            Log.e(TAG, "p2pSetSSID : not supported ssid length [" + ssid + "]");
            return -1;
        }

        if(ssid != null) {
            mWifiVZWConfig.SSID = ssid;
            Log.e(TAG, "p2pSetSSID : [" + ssid + "]");
            return 0;
        }

        return -1;
    }

    /**
     * Checks mWifiManager although only the in-memory configuration is written. Without a
     * WifiManager the index is not stored and -1 is returned.
     */
    public int p2pSetWEPIndex(int index)
    {
        Log.d(TAG, "p2pSetWEPIndex: " + index);

        if(mWifiManager != null) {
            setWifiCfgWepKeyIndex(index);
            return 0;
        }

        return -1;
    }

    /**
     * Stores slot 0 through convertToWifiCfgWepKey and returns 0 even when the key is rejected, in
     * which case the slot becomes null. Example: 12345 is stored quoted, while 1234 clears the
     * slot.
     */
    public int p2pSetWEPKey1(String key)
    {
        Log.d(TAG, "p2pSetWEPKey1");

        if(mWifiVZWConfig != null) {
            setWifiCfgWepKey(0 /* Index: 0 */, key);
            return 0;
        }

        return -1;
    }

    /**
     * Slot 1, with the same conversion and 0 return as p2pSetWEPKey1.
     */
    public int p2pSetWEPKey2(String key)
    {
        Log.d(TAG, "p2pSetWEPKey1");

        if(mWifiVZWConfig != null) {
            setWifiCfgWepKey(1 /* Index: 1 */, key);
            return 0;
        }

        return -1;
    }

    /**
     * Slot 2, with the same conversion and 0 return as p2pSetWEPKey1.
     */
    public int p2pSetWEPKey3(String key)
    {
        Log.d(TAG, "p2pSetWEPKey1");

        if(mWifiVZWConfig != null) {
            setWifiCfgWepKey(2 /* Index: 2 */, key);
            return 0;
        }

        return -1;
    }

    /**
     * Slot 3, with the same conversion and 0 return as p2pSetWEPKey1.
     */
    public int p2pSetWEPKey4(String key)
    {
        Log.d(TAG, "p2pSetWEPKey1");

        if(mWifiVZWConfig != null) {
            setWifiCfgWepKey(3 /* Index: 3 */, key);
            return 0;
        }

        return -1;
    }

    /**
     * Stores the key without length checks or quoting; p2pSetEncryption(0) clears it later.
     */
    public int p2pSetWPAKey(String key)
    {
        Log.d(TAG, "p2pSetWPAKey");

        if(mWifiVZWConfig != null) {
            setWifiCfgWpaKey(key);
            return 0;
        }

        return -1;
    }

    /**
     * Listens for exactly the seven actions handled in mBroadcastReceiver. No handler is passed,
     * so onReceive runs on the main thread.
     */
    private void registerBroadcastReceiver()
    {
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.lge.wifi.sap.ENABLED");
        intentFilter.addAction("com.lge.wifi.sap.DISABLED");
        intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC");
        intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC");
        intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
        intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED");
        intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED");

        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Turns each soft-AP intent into a WifiSapMHPCmd notification code and sends it to
     * mMhpManager. A code of 0 is never sent, and nothing is sent when mMhpManager is null. A
     * RemoteException is printed and swallowed, so one failed delivery does not block later
     * intents.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the seven filtered actions arrive here, so the action is never null when it is
            // compared.
            final String action = intent.getAction();
            if (action.equals("com.lge.wifi.sap.ENABLED")) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_ENABLED_ACTION");
                if(mMhpManager != null) {
                    int softap_ready = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal();

                    if(softap_ready != 0) {
                        try {
                            mMhpManager.sendP2PNotificaiton(softap_ready);
                        } catch(RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else if(action.equals("com.lge.wifi.sap.DISABLED")) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_DISABLED_ACTION");
                if(mMhpManager != null) {
                    int softap_stop = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal();

                    if(softap_stop != 0) {
                        try {
                            mMhpManager.sendP2PNotificaiton(softap_stop);
                        } catch(RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else if(action.equals("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC")) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_STATION_ASSOC_ACTION");
                // A station association is only logged; no code is sent for it.
                if(mMhpManager != null) {
                    // no notification is sent for a station association
                }
            } else if(action.equals("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC")) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_STATION_DISASSOC_ACTION");
                if(mMhpManager != null) {
                    int station_term = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC.getVal();

                    if(station_term != 0) {
                        try {
                            mMhpManager.sendP2PNotificaiton(station_term);
                        } catch(RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else if(action.equals("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED")) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_DHCP_INFO_CHANGED_ACTION");
                if(mMhpManager != null) {
                    // A DHCP info change is reported with the link-complete notification code.
                    int dhcp_info_change = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_CREATE_LINK_COMPLETE.getVal();

                    if(dhcp_info_change != 0) {
                        try {
                            mMhpManager.sendP2PNotificaiton(dhcp_info_change);
                        } catch(RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else if(action.equals("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED")) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_HOSTAPD_CONNECTED_ACTION");
                if(mMhpManager != null) {
                    int hostapd_connect = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED.getVal();

                    if(hostapd_connect != 0) {
                        try {
                            mMhpManager.sendP2PNotificaiton(hostapd_connect);
                        } catch(RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else if(action.equals("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED")) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_MAX_REACHED_ACTION");
                if(mMhpManager != null) {
                    // Reaching the client limit is reported with the station-disassociation code,
                    // so the recipient cannot tell the two events apart by code alone.
                    int max_sta_conn = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC.getVal();

                    if(max_sta_conn != 0) {
                        try {
                            mMhpManager.sendP2PNotificaiton(max_sta_conn);
                        } catch(RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                Log.e(TAG, "BroadcastReceiver : unknown Intent [" + action + "]");
            }
        }
    };

    /**
     * Splits one encryption mode across the WPA and RSN sides by security mode: WPA_PSK fills only
     * WPA, WPA2_PSK only RSN, any other mode both. The name goes to mhs_encryption in the spelling
     * that WifiVZWConfigCovertToSapEncryptionMode parses. Examples: WPA_PSK with TKIP writes
     * mhs_protocol WPA, and WPA2_PSK with CCMP writes RSN. WPA_WPA2_MIXED with TKIP_CCMP writes
     * WPA, then RSN, then WPA RSN. Always returns true.
     */
    private boolean SetEncryptionMode(WifiSapEncryptionMode encryptionMode, WifiSapSecurityMode securityMode)
    {
        WifiSapEncryptionMode encModeWpa;
        WifiSapEncryptionMode encModeRsn;

        encModeWpa = WifiSapEncryptionMode.NO_ENCRYPTION;
        encModeRsn = WifiSapEncryptionMode.NO_ENCRYPTION;
        if (WifiSapSecurityMode.WPA_PSK == securityMode) {
            encModeWpa = encryptionMode;
        } else if (WifiSapSecurityMode.WPA2_PSK == securityMode) {
            encModeRsn = encryptionMode;
        } else {
            encModeRsn = encModeWpa = encryptionMode;
        }

        String encName;

        if (WifiSapEncryptionMode.NO_ENCRYPTION == encryptionMode) {
            encName = "NO_ENCRYPTION";
        } else if (WifiSapEncryptionMode.TKIP == encryptionMode) {
            encName = "TKIP";
        } else if (WifiSapEncryptionMode.CCMP == encryptionMode) {
            encName = "CCMP";
        } else {
            // Every mode not matched above, not only TKIP_CCMP, is stored as TKIP CCMP.
            encName = "TKIP CCMP";
        }
        Settings.System.putString(mContext.getContentResolver(), "mhs_encryption", encName);

        if(encName != null) {
            String wpa = null;
            String rsn = null;

            // When both sides stay NO_ENCRYPTION, as for open or WEP, mhs_protocol is not written
            // and keeps the value an earlier call stored.
            if(WifiSapEncryptionMode.NO_ENCRYPTION != encModeWpa) {
                wpa = "WPA";
                Settings.System.putString(mContext.getContentResolver(), "mhs_protocol", wpa);
            }

            if(WifiSapEncryptionMode.NO_ENCRYPTION != encModeRsn) {
                rsn = "RSN";
                Settings.System.putString(mContext.getContentResolver(), "mhs_protocol", rsn);
            }

            // The combined value is written last, so it replaces the RSN value written just
            // before.
            if(wpa != null && rsn != null) {
                Settings.System.putString(mContext.getContentResolver(), "mhs_protocol", wpa + " " + rsn);
            }
        }
        Log.e(TAG, "SetEncryptionMode:encModeWpa : " + encModeWpa);
        Log.e(TAG, "SetEncryptionMode:encModeRsn : " + encModeRsn);
        return true;
    }

    private void setWifiCfgHidden(boolean hiddenSSID)
    {
        mWifiVZWConfig.hiddenSSID = hiddenSSID;
    }

    /**
     * Only secMode is used; authMode and encMode are ignored. NO_SECURITY is stored as OPEN, which
     * WifiVZWConfigCovertToSapSecurityMode does not match and so reads back as its default
     * NO_SECURITY. Any other unmatched mode is stored as WPA_WPA2_MIXED. Always returns true.
     */
    private boolean setWifiCfgSecurity(WifiSapAuthMode authMode, WifiSapSecurityMode secMode,
                                     WifiSapEncryptionMode encMode)
    {
        if (WifiSapSecurityMode.NO_SECURITY == secMode) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security", "OPEN");
        } else if (WifiSapSecurityMode.WEP == secMode) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security", "WEP");
        } else if (WifiSapSecurityMode.WPA_PSK == secMode) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security", "WPA_PSK");
        } else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security", "WPA2_PSK");
        } else {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security", "WPA_WPA2_MIXED");
        }

        Log.e(TAG, "WifiSapSecurityMode secMode : " + secMode);
        return true;
    }

    private void setWifiCfgSsid(String ssid)
    {
        mWifiVZWConfig.SSID = ssid;
    }

    /**
     * index must be 0 to 3. A rejected key stores null in that slot instead of keeping the old
     * key.
     */
    private boolean setWifiCfgWepKey(int index, String wepKey)
    {
        final String wepKeyStr = convertToWifiCfgWepKey(wepKey);
        mWifiVZWConfig.wepKeys[index] = wepKeyStr;
        return true;
    }

    private void setWifiCfgWepKeyIndex(int index)
    {
        mWifiVZWConfig.wepTxKeyIndex = index;
    }

    private void setWifiCfgWpaKey(String wpaKey)
    {
        mWifiVZWConfig.preSharedKey = wpaKey;
    }

    public int unloadP2PDriver()
    {
        if(LOCAL_LOGD) Log.v(TAG, "unloadP2PDriver : nothing to do...");

        return 0;
    }

    /**
     * Called only from finalize, matching the single registration made in the constructor.
     */
    private void unregisterBroadcastReceiver()
    {
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Maps an auth mode to a WifiConfiguration.KeyMgmt value: open to NONE, shared to WPA_PSK,
     * mixed to 2. Any other mode, including null, returns 0.
     */
    public int WifiSapAutModeCovertToVZWConfig(WifiSapAuthMode authMode)
    {
        if (authMode == WifiSapAuthMode.OPEN_SYSTEM_AUTH) {
            return WifiConfiguration.KeyMgmt.NONE;
        }
        if (authMode == WifiSapAuthMode.SHARED_KEY_AUTH) {
            return WifiConfiguration.KeyMgmt.WPA_PSK;
        }
        if (authMode == WifiSapAuthMode.MIXED_MODE_AUTH) {
            return 2;
        }

        return 0;
    }

    /**
     * Numbers the encryption modes 0 to 3 in the order NO_ENCRYPTION, TKIP, CCMP, TKIP_CCMP. An
     * unmatched or null mode also returns 0, the same as NO_ENCRYPTION.
     */
    public int WifiSapEncryptionModeCovertToVZWConfig(WifiSapEncryptionMode encMode)
    {
        if (encMode == WifiSapEncryptionMode.NO_ENCRYPTION) {
            return 0;
        }
        if (encMode == WifiSapEncryptionMode.TKIP) {
            return 1;
        }
        if (encMode == WifiSapEncryptionMode.CCMP) {
            return 2;
        }
        if (encMode == WifiSapEncryptionMode.TKIP_CCMP) {
            return 3;
        }

        return 0;
    }

    /**
     * Numbers the security modes 0 to 4 in the order NO_SECURITY, WEP, WPA_PSK, WPA2_PSK,
     * WPA_WPA2_MIXED. An unmatched or null mode also returns 0.
     */
    public int WifiSapSecurityModeCovertToVZWConfig(WifiSapSecurityMode secMode)
    {
        if (secMode == WifiSapSecurityMode.NO_SECURITY) {
            return 0;
        }
        if (secMode == WifiSapSecurityMode.WEP) {
            return 1;
        }
        if (secMode == WifiSapSecurityMode.WPA_PSK) {
            return 2;
        }
        if (secMode == WifiSapSecurityMode.WPA2_PSK) {
            return 3;
        }
        if (secMode == WifiSapSecurityMode.WPA_WPA2_MIXED) {
            return 4;
        }

        return 0;
    }

    /**
     * Reads mhs_authentication as written by p2pSetAuthentication. auth_shared, wpa_psk and
     * wpa_psk2 all collapse to SHARED_KEY_AUTH, so the WPA variants can only be told apart by the
     * security mode. Unset or unknown text gives OPEN_SYSTEM_AUTH.
     */
    public WifiSapAuthMode WifiVZWConfigCovertToSapAuthMode()
    {
        WifiSapAuthMode ret = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        String authenticationMode = Settings.System.getString(mContext.getContentResolver(), "mhs_authentication");
        if(authenticationMode != null) {
            if(authenticationMode.equals("auth_none")) {
                ret = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            } else if(authenticationMode.equals("auth_shared")) {
                ret = WifiSapAuthMode.SHARED_KEY_AUTH;
            } else if(authenticationMode.equals("wpa_psk")) {
                ret = WifiSapAuthMode.SHARED_KEY_AUTH;
            } else if(authenticationMode.equals("wpa_psk2")) {
                ret = WifiSapAuthMode.SHARED_KEY_AUTH;
            } else if(authenticationMode.equals("wpa_wpa2_mixed")) {
                ret = WifiSapAuthMode.MIXED_MODE_AUTH;
            }
        }
        return ret;
    }

    /**
     * Parses the names that SetEncryptionMode writes to mhs_encryption. Unset or unknown text
     * gives NO_ENCRYPTION, which p2pGetEncryption reports as -1 for WPA-family security.
     */
    public WifiSapEncryptionMode WifiVZWConfigCovertToSapEncryptionMode()
    {
        WifiSapEncryptionMode ret = WifiSapEncryptionMode.NO_ENCRYPTION;
        String encryption = Settings.System.getString(mContext.getContentResolver(), "mhs_encryption");
        if(encryption != null) {
            if(encryption.equals("NO_ENCRYPTION")) {
                ret = WifiSapEncryptionMode.NO_ENCRYPTION;
            } else if(encryption.equals("TKIP")) {
                ret = WifiSapEncryptionMode.TKIP;
            } else if(encryption.equals("CCMP")) {
                ret = WifiSapEncryptionMode.CCMP;
            } else if(encryption.equals("TKIP CCMP")) {
                ret = WifiSapEncryptionMode.TKIP_CCMP;
            }
        }
        return ret;
    }

    /**
     * Parses mhs_security as written by setWifiCfgSecurity. The OPEN value stored for NO_SECURITY
     * matches no branch and falls back to the NO_SECURITY default, as does an unset or unknown
     * value.
     */
    public WifiSapSecurityMode WifiVZWConfigCovertToSapSecurityMode()
    {
        WifiSapSecurityMode ret = WifiSapSecurityMode.NO_SECURITY;
        String security = Settings.System.getString(mContext.getContentResolver(), "mhs_security");
        if(security != null) {
            if(security.equals("NO_SECURITY")) {
                ret = WifiSapSecurityMode.NO_SECURITY;
            } else if(security.equals("WEP")) {
                ret = WifiSapSecurityMode.WEP;
            } else if(security.equals("WPA_PSK")) {
                ret = WifiSapSecurityMode.WPA_PSK;
            } else if(security.equals("WPA2_PSK")) {
                ret = WifiSapSecurityMode.WPA2_PSK;
            } else if(security.equals("WPA_WPA2_MIXED")) {
                ret = WifiSapSecurityMode.WPA_WPA2_MIXED;
            }
        }
        return ret;
    }
}
