/*
 * Answers Wi-Fi feature questions from system properties, most of them read once into static
 * fields when the class loads. Many query methods compare the target operator, country or region
 * strings against fixed lists and return whether the current build matches. A few methods read
 * their property on every call instead, so later property changes show up; setWiFiAutoChannel
 * writes the same property that useWiFiAutoChannel reads. Two mutable static flags, auto join and
 * the KT USIM flag, hold process-wide state shared by all callers. checkMccMnc relies on
 * getMccMncInfo to split the SIM operator string into MCC and MNC.
 */
package com.lge.wifi.config;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LgeWifiConfig {
    private static final String TAG = "LgeWifiConfig";

    /**
     * Wi-Fi PATCH
     */
    public static final boolean CONFIG_LGE_WLAN_PATCH =
            SystemProperties.getBoolean("wifi.lge.patch", false);

    /**
     * All three vendor flags test one property against different strings, so at most one of them
     * can be true. When the property is unset, each default differs from its target ("brcm" is not
     * "qcom", and "qcom" is neither "brcm" nor "mtk"), so all three are false.
     */
    public static final boolean CONFIG_LGE_WLAN_QCOM_PATCH =
            SystemProperties.get("wlan.chip.vendor", "brcm").equals("qcom") ? true : false;

    public static final boolean CONFIG_LGE_WLAN_BRCM_PATCH =
            SystemProperties.get("wlan.chip.vendor", "qcom").equals("brcm") ? true : false;

    public static final boolean CONFIG_LGE_WLAN_MTK_PATCH =
            SystemProperties.get("wlan.chip.vendor", "qcom").equals("mtk") ? true : false;

    public static final boolean CONFIG_LGE_WLAN_TEST =
            SystemProperties.getBoolean("wifi.lge.test", false);

    public static final boolean CONFIG_LGE_WLAN_TEST_PROFILE =
            SystemProperties.getBoolean("wifi.lge.test_profile", false);

    public static final boolean CONFIG_LGE_WLAN_DCF =
            SystemProperties.getBoolean("wlan.lge.dcf.enable", false);

    /**
     * Fixed at true, so useLgeEap always returns true.
     */
    private static final boolean mLgeEap = true;

    private static final String mWlanChipVersion = SystemProperties.get("wlan.chip.version", "bcm4330");

    /**
     * Defaults apply when the properties are unset: operator "OPEN", country "COM", region "NA".
     * With the default country, usePrioritySelectionPolicy returns true.
     */
    private static final String mTargetOperator =  SystemProperties.get("ro.build.target_operator", "OPEN");
    private static final String mTargetCountry =  SystemProperties.get("ro.build.target_country", "COM");
    private static final String mTargetRegion =  SystemProperties.get("ro.build.target_region", "NA");

    /**
     * Kept as a string; useCommonHotspotAPI enables the feature only on an exact lowercase "true".
     */
    private static final String mCommonHotspot = SystemProperties.get("wifi.lge.common_hotspot", "false");

    /**
     * Mutable process-wide flag that starts false; checkLgeKtCmProfileAccess reads it and
     * setLgeKtUsimRemoved clears it.
     */
    private static boolean mIsAvailableKtUsim = false;

    private static final boolean KSC5601SSID =
            SystemProperties.getBoolean("wifi.lge.hanglessid", false);

    private static boolean sEnableAutoJoin = false;
    private static final boolean mWifiOffdelayAfter15alarm =
            SystemProperties.getBoolean("wifi.lge.offdelay", false);

    private static final boolean mMobileHotspot =
            SystemProperties.getBoolean("wifi.lge.mhp", false);

    private static final boolean mUseFccCerti =
            SystemProperties.getBoolean("wifi.lge.fcc", false);
    /**
     * Computed once at load. For example, region "NA" with country "US" gives true through the
     * country check, while region "NA" with country "KR" gives false.
     */
    private static final boolean mUseFccCountry =
            "EU".equals(mTargetRegion)
            || "SCA".equals(mTargetRegion)
            || "US".equals(mTargetCountry)
            || "CA".equals(mTargetCountry)
            || "JP".equals(mTargetCountry)
            || "AU".equals(mTargetCountry)
            || "IL".equals(mTargetCountry)
            || "ZA".equals(mTargetCountry);


    public static String getOperator() {
        return mTargetOperator;
    }
    public static String getCountry() {
        return mTargetCountry;
    }

    public static final int WPSINFO_TYPE_NFC_PWD = 11;
    public static final int WPSINFO_TYPE_NFC_CONFIG = 12;
    public static final int WPSINFO_TYPE_NFC_HANDOVER = 13;

    /**
     * Country is checked before operator. For example, country "KR" with operator "CMCC" returns
     * true, and country "US" with operator "VZW" returns false.
     */
    public static boolean usePrioritySelectionPolicy() {

        if (mTargetCountry.equals("COM") ||
                mTargetCountry.equals("EU") ||
                mTargetCountry.equals("FR") ||
                mTargetCountry.equals("UK")) {
            return true;
        } else if (getOperator().equals("CMCC") || getOperator().equals("CMO")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean useLgeKtCm() {
        if (mTargetOperator.equals("KT")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when the MCC/MNC is unavailable, such as a null context or a SIM operator
     * string that is too short. Both parts must match as exact strings: SIM operator "310260"
     * yields "310" and "260", so a targetMnc of "26" does not match.
     */
    public static boolean checkMccMnc(Context wifiservice, String targetMcc, String targetMnc) {

        String[] mccMnc = getMccMncInfo(wifiservice);

        if (mccMnc != null) {
            if (mccMnc[0].equals(targetMcc) && mccMnc[1].equals(targetMnc)) {
                return true;
            }
        }
        return false;
    }

    public static boolean useDefaultWifiOn() {
        if (getOperator().equals("VZW") || getOperator().equals("ATT")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The property is read on each call, and only the three known policy values pass through. Any
     * other value, for example 7, is logged and replaced with the default.
     */
    public static int useDefaultWifiSleepPolicy() {
        int wifiSleepPolicy = SystemProperties.getInt("wifi.lge.sleeppolicy",
            Settings.Global.WIFI_SLEEP_POLICY_DEFAULT);
        switch (wifiSleepPolicy) {
        case Settings.Global.WIFI_SLEEP_POLICY_DEFAULT:
        case Settings.Global.WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED:
        case Settings.Global.WIFI_SLEEP_POLICY_NEVER:
            break;
        default:
            Log.e(TAG, "unknown wifiSleepPolicy : [" + wifiSleepPolicy + "]");
            wifiSleepPolicy = Settings.Global.WIFI_SLEEP_POLICY_DEFAULT;
        }
        return wifiSleepPolicy;
    }

    public static boolean useLgeEap() {
        return mLgeEap;
    }

    public static boolean useWifiActivationWhileCharging() {
        if (getOperator().equals("VZW"))
            return true;
        return false;
    }

    public static boolean useOpProfile() {
        return true;
    }

    /**
     * Needs both the patch flag and the hangle SSID property; country "CN" or "HK" still turns it
     * off.
     */
    public static boolean useKoreanSsid() {
        if (CONFIG_LGE_WLAN_PATCH && KSC5601SSID) {
            if ("CN".equals(mTargetCountry) || "HK".equals(mTargetCountry)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same checks as the no-argument overload plus the SSID suffix test. tmpSSID must be non-null
     * when both flags are set, since endsWith is called on it; with either flag off the SSID is
     * never examined.
     */
    public static boolean useKoreanSsid(String tmpSSID) {
        if (CONFIG_LGE_WLAN_PATCH && KSC5601SSID) {
            // quoted SSIDs ending with a zero-width space are excluded
            if (!tmpSSID.endsWith("\u200b\"")) {
                if ("CN".equals(mTargetCountry) || "HK".equals(mTargetCountry)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The first three characters of the SIM operator become the MCC and the rest become the MNC,
     * so "45005" gives "450" and "05". A null context, a null operator or a string shorter than
     * three characters makes it return null through the early return or the catch blocks.
     */
    private static String[] getMccMncInfo(Context wifiservice) {

        String[] result = new String[2];

        try {
            if (wifiservice == null) {
                return null;
            }

            // The telephony service is looked up separately for each part, so the operator string
            // is read twice.
            result[0] = ((TelephonyManager)wifiservice.
                getSystemService(Context.TELEPHONY_SERVICE)).
                getSimOperator().substring(0, 3);
            result[1] = ((TelephonyManager)wifiservice.
                getSystemService(Context.TELEPHONY_SERVICE)).
                getSimOperator().substring(3);

            Log.d(TAG, "getMccMncInfo: MCC [" + result[0] + "] MNC [" + result[1] + "]");

        } catch (StringIndexOutOfBoundsException si) {
            Log.e(TAG, "getMccMncInfo : " + si);
            return null;
        } catch (NullPointerException ne) {
            Log.e(TAG, "getMccMncInfo : " + ne);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "getMccMncInfo : " + e);
            return null;
        }
        return result;
    }

    /**
     * Both the global patch flag and the offdelay property must be set.
     */
    public static boolean useWifiOffDelayAfter15alarm() {
        if (CONFIG_LGE_WLAN_PATCH && mWifiOffdelayAfter15alarm)
            return true;
        else
            return false;
    }

    /**
     * Read on every call, unlike most flags here, so a property change takes effect without
     * reloading the class.
     */
    public static boolean useWiFiOffloading() {
        return SystemProperties.getBoolean("wifi.lge.offloading", false);
    }

    public static boolean useMobileHotspot() {
        // Logs at error level on every call, even when it is only a query.
        Log.e(TAG, "useMobileHotspot" + mMobileHotspot);
        return mMobileHotspot;
    }

    /**
     * Requires both the FCC property and a matching region or country from mUseFccCountry.
     */
    public static boolean useFccCerti() {
        if (mUseFccCerti && mUseFccCountry) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean useChangeSsid() {
        return true;
    }

    public static boolean useWifiDLNA() {
        return SystemProperties.getBoolean("dhcp.dlna.using", false);
    }

    /**
     * Three cases are tried in order. First, the listed operators or a chameleon carrier with
     * country "US"; second, any operator in "CA"; third, "VZW" in "US". For example, "SPR" in "US"
     * returns true through isWifiChameleonFeaturedCarrier.
     */
    public static boolean doesSupportHotspotList() {
        if (("TMO".equals(mTargetOperator) ||
            "ATT".equals(mTargetOperator) ||
            "MPCS".equals(mTargetOperator) ||
            isWifiChameleonFeaturedCarrier()) && "US".equals(mTargetCountry)) {
            return true;
        } else if ("CA".equals(mTargetCountry)) {
            return true;
        } else if ("VZW".equals(mTargetOperator) && "US".equals(mTargetCountry)) {
            return true;
        }
        return false;
    }

    public static boolean useCommonHotspotAPI() {
        if ("true".equals(mCommonHotspot)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWifiChameleonFeaturedCarrier() {
        if ("US".equals(mTargetCountry) &&
              (getOperator().equals("SPR")
                    || getOperator().equals("BM")))
        {
           return true;
        } else {
           return false;
        }
    }

    public static boolean isWifiACGFeaturedCarrier() {
      if ("US".equals(mTargetCountry) &&
            (getOperator().equals("ACG")
                  || getOperator().equals("LRA")))
      {
         return true;
      } else {
         return false;
      }
    }

    /**
     * True for "ATT" in "US", or for "TLS", "BELL" or "RGS" in "CA".
     */
    public static boolean useHotspotHidden() {
        if ("US".equals(mTargetCountry) && "ATT".equals(mTargetOperator)) {
            return true;
    } else if ("CA".equals(mTargetCountry) &&
                    ("TLS".equals(mTargetOperator) ||
                     "BELL".equals(mTargetOperator) ||
                    "RGS".equals(mTargetOperator))) {
            return true;
        }
        return false;
    }

    public static boolean useWiFiAggregation() {
        return SystemProperties.getBoolean("wifi.lge.aggregation", false);
    }

    /**
     * Read on every call and gives 0 when unset. setWiFiAutoChannel writes the same key as text,
     * so storing "1" makes this return 1.
     */
    public static int useWiFiAutoChannel() {
        return SystemProperties.getInt("wifi.lge.autochannel", 0);
    }

    public static void setWiFiAutoChannel(String value) {
        SystemProperties.set("wifi.lge.autochannel", value);
    }

    /**
     * Logs, clears the process-wide flag and always returns true.
     */
    public static boolean setLgeKtUsimRemoved() {
        Log.e(TAG, "setLgeKtUsimRemoved");
        mIsAvailableKtUsim = false;
        return true;
    }

    public static boolean checkLgeKtCmProfileAccess() {
        if (mIsAvailableKtUsim) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for "MPCS" or "USC" in "US", or for any chameleon carrier ("SPR" or "BM" in "US").
     */
    public static boolean setDefaultMobileHotspotUS() {
        if (("MPCS".equals(mTargetOperator) || "USC".equals(mTargetOperator)) && "US".equals(mTargetCountry))
            return true;
        else if (isWifiChameleonFeaturedCarrier()) {
            return true;
        } else {
            return false;
        }
    }

    public static final int HOTSPOT_2_4G_MODE_LOW = 0;
    public static final int HOTSPOT_5G_MODE_LOW = 1;
    public static final int HOTSPOT_TX_POWER_MODE_LOW = 0;
    public static final int HOTSPOT_TX_POWER_MODE_HIGH = 1;
    /**
     * Per-chipset values chosen by getTxPowerValue; the BRCM and QCT sets use different scales.
     */
    private static final int HOTSPOT_TX_POWER_VALUE_HIGH_QCT = 20;
    private static final int HOTSPOT_TX_POWER_VALUE_HIGH_BRCM = 3000;
    private static final int HOTSPOT_TX_POWER_2_4G_VALUE_LOW_QCT = 8;
    private static final int HOTSPOT_TX_POWER_2_4G_VALUE_LOW_BRCM = 1200;
    private static final int HOTSPOT_TX_POWER_5G_VALUE_LOW_QCT = 8;
    private static final int HOTSPOT_TX_POWER_5G_VALUE_LOW_BRCM = 1200;

    /**
     * BRCM builds use the _BRCM constants; all other builds use the _QCT ones. For example, BRCM
     * gives 1200 for txPowerMode 0 and 3000 for any other mode; otherwise the results are 8 and 20.
     */
    public static int getTxPowerValue(int txPowerMode, int channel) {
        int txPowerValue;

        Log.d(TAG, "getTxPowerValue : txPowerMode " + txPowerMode);
        // When the vendor property is unset this flag is false, so the QCT values are returned.
        if (CONFIG_LGE_WLAN_BRCM_PATCH) {
            if (txPowerMode == HOTSPOT_TX_POWER_MODE_LOW) {
                txPowerValue = HOTSPOT_TX_POWER_2_4G_VALUE_LOW_BRCM;
            } else {
                txPowerValue = HOTSPOT_TX_POWER_VALUE_HIGH_BRCM;
            }
        } else {
            if (txPowerMode == HOTSPOT_TX_POWER_MODE_LOW) {
                txPowerValue = HOTSPOT_TX_POWER_2_4G_VALUE_LOW_QCT;
            } else {
                txPowerValue = HOTSPOT_TX_POWER_VALUE_HIGH_QCT;
            }
        }
        return txPowerValue;
    }

    /**
     * Only country "CN" enables stateful DHCPv6.
     */
    public static boolean useStatefullDHCPV6() {
        if ("CN".equals(mTargetCountry)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets a process-wide flag; getAutoJoinStatus returns the last value set, and false before any
     * call.
     */
    public static void setAutoJoinStatus(boolean flag){
        if(flag)
            sEnableAutoJoin = true;
        else
            sEnableAutoJoin = false;
    }
    public static boolean getAutoJoinStatus(){
        if(sEnableAutoJoin)
            return true;
        else
            return false;
    }

    /**
     * Returns the chip version property read at load, or its fixed default when that property is
     * unset.
     */
    public static String getWlanChipsetVersion() {
        return mWlanChipVersion;
    }

    /**
     * Needs both the DCF property and operator "VZW".
     */
    public static boolean availableDCFRunTimeChange() {
        if (CONFIG_LGE_WLAN_DCF && getOperator().equals("VZW"))
            return true;
        else
            return false;
    }


}
