package com.lge.telephony;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.internal.R;
import com.lge.telephony.utils.AssistedDialUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Only static members are declared, and no shown code creates an instance; callers use the class
 * as a set of helpers.
 */
public class LGSpecialNumberUtils {

    private static final boolean PRIVITE_DBG = !LgeAutoProfiling.isLogBlocked(16);
    /**
     * Passed as the debug flag to log by the emergency helpers.
     */
    private static final boolean DBG = false;
    static final String LOG_TAG = "LGSpecialNumberUtils";
    /**
     * Build properties read once at class load; isNoSlashNumberFormat compares them with equals,
     * and SystemProperties.get returns an empty string for an unset key, so those comparisons
     * don't throw.
     */
    private static final String TARGET_OPERATOR = SystemProperties.get("ro.build.target_operator");
    private static final String TARGET_COUNTRY = SystemProperties.get("ro.build.target_country");
    /*
     * VZW
     */
    private static final List<String> sVZWNetworkOperatorList = Arrays.asList("310", "311", "312",
            "313", "315", "316");
    /**
     * Each entry is split on commas. The first field is either a literal dial string or "MDN". The
     * second field is a prefix placed before the MDN, and a third field of "IDD" puts the current
     * IDD in front. Split drops trailing empty strings, so "*86," becomes the single field "*86".
     */
    private static final String sVZWVoiceMailList[] = {
        "*86,",
        "MDN,1",
        "MDN,+1",
        "MDN,1,IDD"
    };

    // Korean Format
    public static final int FORMAT_KOREA = 3;

    /*
     * N11 Dialing Solution.
     */
    private static SpecialNumbers[] specialNumbers = { new SpecialNumbers("*2",
            R.string.sp_dialer_2_sprint_NORMAL), new SpecialNumbers("*4",
            R.string.sp_dialer_4_sprint_NORMAL), new SpecialNumbers("0",
            R.string.sp_dialer_0_sprint_NORMAL), new SpecialNumbers("211",
            R.string.sp_dialer_211_NORMAL), new SpecialNumbers("311",
            R.string.sp_dialer_311_NORMAL), new SpecialNumbers("411",
            R.string.sp_dialer_411_NORMAL), new SpecialNumbers("511",
            R.string.sp_dialer_511_NORMAL), new SpecialNumbers("611",
            R.string.sp_dialer_611_NORMAL), new SpecialNumbers("711",
            R.string.sp_dialer_711_NORMAL), new SpecialNumbers("811",
            R.string.sp_dialer_811_NORMAL) };

    /**
     * The same codes as specialNumbers minus "*2", "*4" and "0". It is used instead of that table
     * when NetworkCode equals one of the three prepaid operator constants.
     */
    private static SpecialNumbers[] specialNumbersPrepaid = {
            new SpecialNumbers("211", R.string.sp_dialer_211_NORMAL),
            new SpecialNumbers("311", R.string.sp_dialer_311_NORMAL),
            new SpecialNumbers("411", R.string.sp_dialer_411_NORMAL),
            new SpecialNumbers("511", R.string.sp_dialer_511_NORMAL),
            new SpecialNumbers("611", R.string.sp_dialer_611_NORMAL),
            new SpecialNumbers("711", R.string.sp_dialer_711_NORMAL),
            new SpecialNumbers("811", R.string.sp_dialer_811_NORMAL) };

    /**
     * Eighteen number and name pairs read from the adc.n11 properties once at class load; property
     * changes after that are not seen. An unset slot holds "" in both fields, and the lookups skip
     * it through their isEmpty checks. The label is kept as a plain string, not a resource ID.
     */
    private static SpecialNumbersAddon[] specialNumbersAddon = {
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.first.number", ""),
                    SystemProperties.get("adc.n11.first.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.second.number", ""),
                    SystemProperties.get("adc.n11.second.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.third.number", ""),
                    SystemProperties.get("adc.n11.third.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.forth.number", ""),
                    SystemProperties.get("adc.n11.forth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.fifth.number", ""),
                    SystemProperties.get("adc.n11.fifth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.sixth.number", ""),
                    SystemProperties.get("adc.n11.sixth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.seventh.number", ""),
                    SystemProperties.get("adc.n11.seventh.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.eighth.number", ""),
                    SystemProperties.get("adc.n11.eighth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.ninth.number", ""),
                    SystemProperties.get("adc.n11.ninth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.tenth.number", ""),
                    SystemProperties.get("adc.n11.tenth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.elevnth.number", ""),
                    SystemProperties.get("adc.n11.elevnth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.twelfth.number", ""),
                    SystemProperties.get("adc.n11.twelfth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.thirteenth.number", ""),
                    SystemProperties.get("adc.n11.thirteenth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.fourteenth.number", ""),
                    SystemProperties.get("adc.n11.fourteenth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.fifteenth.number", ""),
                    SystemProperties.get("adc.n11.fifteenth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.sixteenth.number", ""),
                    SystemProperties.get("adc.n11.sixteenth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.seventeenth.number", ""),
                    SystemProperties.get("adc.n11.seventeenth.name", "")),
            new SpecialNumbersAddon(SystemProperties.get("adc.n11.eighteenth.number", ""),
                    SystemProperties.get("adc.n11.eighteenth.name", "")) };

    /**
     * The home operator numeric, read once, with "310000" when the property is unset; comparing it
     * with the constants below selects the lookup table.
     */
    private static final String NetworkCode = SystemProperties.get("ro.cdma.home.operator.numeric",
            "310000");
    /**
     * Operator numeric codes compared against NetworkCode.
     */
    private static final String BOOST = "311870";
    private static final String VIRGIN = "311490";
    private static final String SPRINT_PREPAID = "312530";
    private static final String SPRINT = "310120";

    /**
     * Returns true when the network portion of number equals an entry of the table chosen by
     * NetworkCode, or a non-empty add-on number. A null input returns false.
     */
    public static boolean isN11orSpecialNumber(String number) {
        if (number == null)
            return false;

        // With this feature off, no number counts as special, add-on entries included.
        if (!LgeAutoProfiling.isSupportedFeature(null, "support_sprint_n11"))
            return false;

        // Comparison runs on the network portion, so formatting characters in the input, such as
        // dashes or spaces, don't stop an exact match.
        String filterdNumber = PhoneNumberUtils.extractNetworkPortionAlt(number);
        // For example, with NetworkCode "311870", "*2" is not special but "411" still is, because
        // the prepaid table omits the three star and zero codes.
        if (NetworkCode.equals(BOOST) || NetworkCode.equals(VIRGIN)
                || NetworkCode.equals(SPRINT_PREPAID)) {
            for (int i = 0; i < specialNumbersPrepaid.length; i++)
                if (filterdNumber.equals(specialNumbersPrepaid[i].number))
                    return true;

        } else {
            for (int i = 0; i < specialNumbers.length; i++)
                if (filterdNumber.equals(specialNumbers[i].number))
                    return true;
        }
        // Add-on entries are checked whichever table was used; the isEmpty test stops an empty
        // filtered number from matching an unset "" slot.
        for (int i = 0; i < specialNumbersAddon.length; i++)
            if (!TextUtils.isEmpty(specialNumbersAddon[i].number)
                    && filterdNumber.equals(specialNumbersAddon[i].number))
                return true;

        return false;
    }

    /**
     * Unlike isN11orSpecialNumber, this method has no feature gate. It returns the label of the
     * matching entry, or null when nothing matches or number is null. The context is used only to
     * resolve the string resource.
     */
    public static String getN11OrSpecialNumberString(Context context, String number) {
        String result = null;
        if (number == null)
            return result;

        String filterdNumber = PhoneNumberUtils.extractNetworkPortionAlt(number);
        if (NetworkCode.equals(BOOST) || NetworkCode.equals(VIRGIN)
                || NetworkCode.equals(SPRINT_PREPAID)) {
            // The loops don't break, so the last matching entry wins. Because the add-on loop runs
            // afterwards, an add-on with the same number overrides the table label; with
            // adc.n11.first.number "411" and name "Info", the result is "Info".
            for (int i = 0; i < specialNumbersPrepaid.length; i++) {
                if (filterdNumber.equals(specialNumbersPrepaid[i].number)) {
                    result = context.getString(specialNumbersPrepaid[i].resIDOfNums);
                }
            }
        } else {
            for (int i = 0; i < specialNumbers.length; i++) {
                if (filterdNumber.equals(specialNumbers[i].number)) {
                    result = context.getString(specialNumbers[i].resIDOfNums);
                }
            }
        }
        for (int i = 0; i < specialNumbersAddon.length; i++)
            if (!TextUtils.isEmpty(specialNumbersAddon[i].number)
                    && filterdNumber.equals(specialNumbersAddon[i].number))
                result = specialNumbersAddon[i].resString;

        return result;
    }

    /**
     * Returns the last 10 characters of mdn when all of them are ISO digits and not all zero, and
     * null otherwise; a null input counts as length 0. For example, "+15551234567" has 12 chars,
     * so substring(2, 12) gives "5551234567".
     */
    public static String getValidMdnForVZW(String mdn) {
        int mdnLength = 0;
        if (mdn != null)
            mdnLength = mdn.length();

        if (mdnLength >= 10) {
            String validMdn = mdn.substring(mdnLength - 10, mdnLength); // Get last 10 digits of MDN

            // if MDN is not number type, then return null
            char[] chArr = validMdn.toCharArray();
            // Only the kept 10 characters are checked, so a leading "+" or country digits before
            // them are dropped without being checked, while "*", "#" or "+" inside those 10 make
            // the result null.
            for (int i = 0; i < validMdn.length(); i++) {
                if (!PhoneNumberUtils.isISODigit(chArr[i])) {
                    Rlog.d(LOG_TAG, "chArr[" + i + "]" + chArr[i]);
                    return null;
                }
            }
            // if MDN is only zero, then return null
            if ("0000000000".equals(validMdn)) {
                Rlog.d(LOG_TAG, "validMdn = " + validMdn);
                return null;
            }
            return validMdn;
        } else {
            Rlog.d(LOG_TAG, "MDN length is " + mdnLength + ", so return null");
            return null;
        }
    }

    /**
     * Delegates to the Korean formatter, which edits the Editable in place.
     */
    public static void formatKoreanNumber(Editable text) {
        LGKoreanPhoneNumberFormatter.format(text);
    }

    /**
     * Any phoneFormat other than FORMAT_KOREA leaves the text untouched.
     */
    public static void formatNumber(Editable text, int phoneFormat) {
        switch (phoneFormat) {
            case FORMAT_KOREA:
                formatKoreanNumber(text);
                break;
            default:
                return;
        }
    }

    /**
     * Returns the Korean locale only when the build country is KR and the network ISO country also
     * reads "kr" in any case; a KR device roaming abroad falls back to the default locale.
     */
    public static Locale getLocaleInfo() {
        if (LgeAutoProfiling.isCountry("KR")) {
            String countryName = SystemProperties.get("gsm.operator.iso-country", "");
            if (countryName.equalsIgnoreCase("KR"))
                return Locale.KOREA;
        }
        return Locale.getDefault();
    }

    /**
     * Dial prefixes removed by extractSpecialNumberPortion, tested in array order.
     */
    public static final String[] JP_SPECIALNUMBER = { "184", "186" };

    /**
     * Only the two operators named in the check get prefix stripping; on any other build the
     * number comes back unchanged.
     */
    public static String extractNetworkPortionAltJP(String phoneNumber) {
        if(LgeAutoProfiling.isOperator("KDDI") || LgeAutoProfiling.isOperator("SBM")) {
            phoneNumber = extractSpecialNumberPortion(phoneNumber);
        }
        return phoneNumber;
    }

    /**
     * Removes at most one leading prefix, the first one in JP_SPECIALNUMBER that matches. For
     * example "1861234" becomes "1234", and "184186x" becomes "186x" because the loop breaks after
     * the first strip. A null or empty input is returned as is.
     */
    public static String extractSpecialNumberPortion(String phoneNumber) {
        int len;
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        len = JP_SPECIALNUMBER.length;
        for(int i=0; i<len; i++) {
            if (phoneNumber.startsWith(JP_SPECIALNUMBER[i])) {
                phoneNumber = phoneNumber.substring(JP_SPECIALNUMBER[i].length());
                break;
            }
        }
        return phoneNumber;
    }

    /**
     * Check whether entered number is emergency number or not
     *
     * @param number entered number to be checked.
     * @param useExactMatch whether exact match is needed or not
     *
     * @return true if entered number is emergency number, false if number is not emergency number.
     */
    public static boolean isKoreaEmergencyNumber(String number, boolean useExactMatch) {
        // The radio's ril.ecclist is checked first, and a hit returns true before any operator
        // list is read. A miss falls through to the helper for the current operator and country.
        // When that list is non-empty, number must not be null.
        String numbers = SystemProperties.get("ril.ecclist");
        Rlog.d(LOG_TAG, "isKoreaEmergencyNumber number=" + number + ", useExactMatch="
                + useExactMatch + ", numbers=" + numbers);
        if (!TextUtils.isEmpty(numbers)) {
            String emergencyList[] = numbers.split(",");
            for (String emergencyNum : emergencyList) {
                // Entries are compared raw after splitting; in prefix mode "1120" matches the
                // entry "112", while exact mode needs equality.
                if (useExactMatch) {
                    if (number.equals(emergencyNum)) return true;
                } else {
                    if (number.startsWith(emergencyNum)) return true;
                }
            }
        }

        // Exactly one of three operator and country profiles picks a helper; any other profile
        // gives false once ril.ecclist has missed.
        if (LgeAutoProfiling.isOperatorCountry("KR", "SKT")) {
            return isKoreaSKTEmergencyNumber(number, useExactMatch);
        } else if (LgeAutoProfiling.isOperatorCountry("KR", "KT")) {
            return isKoreaKTEmergencyNumber(number, useExactMatch);
        } else if (LgeAutoProfiling.isOperatorCountry("KR", "LGU")) {
            return isKoreaLGUEmergencyNumber(number, useExactMatch);
        }

        return false;
    }

    /**
     * Check whether entered number is SKT emergency number or not
     *
     * @param number entered number to be checked.
     * @param useExactMatch whether exact match is needed or not
     *
     * @return true if entered number is emergency number, false if number is not emergency number.
     */
    private static boolean isKoreaSKTEmergencyNumber(String number, boolean useExactMatch) {
        // The list is chosen by roaming state and USIM origin, then number is compared with each
        // entry through match. An empty list falls back to 112 and 911.
        boolean isEmergencyNumber = false;
        String usimMccMnc = SystemProperties.get("persist.radio.camped_mccmnc", "");
        log("number=" + number, DBG);
        log("usimMccMnc=" + usimMccMnc, DBG);

        boolean isForeignUsim = false;
        // The USIM counts as foreign when the camped MCC-MNC has at least 5 characters and its
        // first three are neither 450 nor 001. For example "310260" is foreign and "45005" is not.
        if (!TextUtils.isEmpty(usimMccMnc)
                && usimMccMnc.length() > 4 && !usimMccMnc.substring(0, 3).equals("450")
                && !usimMccMnc.substring(0, 3).equals("001")) {
            isForeignUsim = true;
        }

        String numbers = "";

        // roaming or foreign usim
        if ((!"true".equalsIgnoreCase(SystemProperties.get("gsm.operator.isroaming")))
                && (isForeignUsim == false)) {
            // The domestic list is used only when gsm.operator.isroaming is not "true" and the
            // USIM is not foreign; either condition switches to the roaming lists.
            numbers = LgeAutoProfiling.getFeatureInfo(null, "domestic_ecclist");
        } else {
            // return ecclist for the current roaming area...
        	String mcc = "";
        	// The MCC is the first three characters of the network numeric; an empty numeric
        	// leaves mcc as "", which selects the generic roaming list.
        	String networkNumeric = SystemProperties.get("gsm.operator.numeric");
        	if (TextUtils.isEmpty(networkNumeric)) {
        		networkNumeric = "";
        	} else {
        		mcc = networkNumeric.substring(0,3);
        	}
            log("mcc=" + mcc, DBG);
            // Only four MCCs have their own feature key, so mcc "505" reads "roaming505_ecclist"
            // and every other MCC reads "roaming_ecclist".
            if (!mcc.equals("202") && !mcc.equals("206") && !mcc.equals("222")
                    && !mcc.equals("505")) {
                numbers = LgeAutoProfiling.getFeatureInfo(null, "roaming_ecclist");
            } else {
                numbers = LgeAutoProfiling.getFeatureInfo(null, "roaming" + mcc + "_ecclist");
            }

        }
        log("SKT ecclist : numbers = " + numbers, DBG);
        if (!TextUtils.isEmpty(numbers)) {
            String eccList[] = numbers.split(",");
            for (String emergencyNum : eccList) {
                // match returns false for an empty entry, so stray commas in the feature value
                // never produce a hit.
                if (match(number, emergencyNum, useExactMatch)) {
                    isEmergencyNumber = true;
                    break;
                }
            }
        } else {
            // no ecclist configured, fall back to 112 and 911
            if (match(number, "112", useExactMatch) || match(number, "911", useExactMatch)) {
                isEmergencyNumber = true;
            }
        }

        return isEmergencyNumber;
    }

    /**
     * Check whether entered number is KT emergency number or not
     *
     * @param number entered number to be checked.
     * @param useExactMatch whether exact match is needed or not
     *
     * @return true if entered number is emergency number, false if number is not emergency number.
     */
    private static boolean isKoreaKTEmergencyNumber(String number, boolean useExactMatch) {
        // This helper makes no roaming or USIM distinction and reads the domestic list in every
        // case.
        boolean isEmergencyNumber = false;

        String numbers = LgeAutoProfiling.getFeatureInfo(null, "domestic_ecclist");
        if (!TextUtils.isEmpty(numbers)) {
            String eccList[] = numbers.split(",");
            for (String emergencyNum : eccList) {
                if (match(number, emergencyNum, useExactMatch)) {
                    isEmergencyNumber = true;
                    break;
                }
            }
        } else {
            // no ecclist configured, fall back to 112 and 911
            if (match(number, "112", useExactMatch) || match(number, "911", useExactMatch)) {
                isEmergencyNumber = true;
            }
        }

        return isEmergencyNumber;
    }

    /**
     * Check whether entered number is LG U+ emergency number or not
     *
     * @param number entered number to be checked.
     * @param useExactMatch whether exact match is needed or not
     *
     * @return true if entered number is emergency number, false if number is not emergency number.
     */
    private static boolean isKoreaLGUEmergencyNumber(String number, boolean useExactMatch) {
        boolean isEmergencyNumber = false;
        String numbers = "";
        // Same foreign-USIM rule as the other roaming-aware helper: at least 5 characters and an
        // MCC other than 450 and 001.
        String usimMccMnc = SystemProperties.get("persist.radio.camped_mccmnc", "");
        log("number=" + number, DBG);
        log("usimMccMnc=" + usimMccMnc, DBG);
        boolean isForeignUsim = false;

        if (!TextUtils.isEmpty(usimMccMnc)
                && usimMccMnc.length() > 4 && !usimMccMnc.substring(0, 3).equals("450")
                && !usimMccMnc.substring(0, 3).equals("001")) {
            isForeignUsim = true;
        }

        if ((!"true".equalsIgnoreCase(SystemProperties.get("gsm.operator.isroaming")))
                && (isForeignUsim == false)) {
            numbers = LgeAutoProfiling.getFeatureInfo(null, "LGU_ecclist");
            // Adds 114 only for a CDMA phone whose card operator property names this operator. If
            // LGU_ecclist was empty, numbers becomes ",114", which is non-empty, so the 112 and
            // 911 fallback below is not reached, and the leading empty entry is skipped by match.
            if(SystemProperties.get("ril.card_operator","").equals("LGU") && TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
                numbers += ",114";
        } else {
            // Roaming or a foreign USIM uses one roaming list with no per-MCC variants.
            numbers = LgeAutoProfiling.getFeatureInfo(null, "LGU_roaming_ecclist");
        }

        log("LG U+ ecclist : numbers=" + numbers, DBG);
        if (!TextUtils.isEmpty(numbers)) {
            String eccList[] = numbers.split(",");

            for (String emergencyNum : eccList) {
                if (match(number, emergencyNum, useExactMatch)) {
                    isEmergencyNumber = true;
                    break;
                }
            }
        } else {
            // no ecclist configured, fall back to 112 and 911
            if (match(number, "112", useExactMatch) || match(number, "911", useExactMatch)) {
                isEmergencyNumber = true;
            }
        }

        return isEmergencyNumber;
    }

    /**
     * Check whether two numbers match or not
     *
     * @param source source number
     * @param target target number
     * @param useExactMatch whether exact match is needed or not
     *
     * @return true if source is same with target, false otherwise.
     */
    private static boolean match(String source, String target, boolean useExactMatch) {
        // An empty source or target never matches, so a null number gives false here instead of
        // throwing, and so do empty entries left by stray commas.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(target)) {
            return false;
        }

        // In prefix mode "1120" matches target "112" but "11" does not; in exact mode only "112"
        // matches.
        return useExactMatch ? source.equals(target) : source.startsWith(target);
    }

    /**
     * Pairs a dial string with a string resource ID that getN11OrSpecialNumberString resolves
     * through the caller's Context.
     */
    private static class SpecialNumbers {
        public String number;
        public int resIDOfNums;

        public SpecialNumbers(String number, int ResIDOfNums) {
            this.number = number;
            this.resIDOfNums = ResIDOfNums;
        }
    }

    /**
     * Holds the label as a ready string taken from a property, so no resource lookup is needed.
     */
    private static class SpecialNumbersAddon {
        public String number;
        public String resString;

        public SpecialNumbersAddon(String number, String resString) {
            this.number = number;
            this.resString = resString;
        }
    }

    /*
     * VZW feature start
     */
    private static boolean isVZWCDMANetwork() {
        // The first three chars of the network operator numeric are taken as the MCC. An
        // operator string shorter than 3 chars counts as not a VZW network.
        String operator = TelephonyManager.getDefault().getNetworkOperator();
        if (operator == null || operator.length() < 3)
            return false;
        // Only the MCC is compared, so any operator using one of the six listed MCCs counts as a
        // match.
        return sVZWNetworkOperatorList.contains(operator.substring(0, 3)) ? true : false;

    }

    /**
     * PhoneNumberUtils.compare applies loose phone-number matching against "*611", not plain
     * string equality; an empty or null input gives false.
     */
    public static boolean is611DialNumber(String number) {
        if (TextUtils.isEmpty(number))
            return false;
        else
            return PhoneNumberUtils.compare(number, "*611");
    }

    public static String convertInternationalVoiceMailNumber(String number) {
        LGReferenceCountry country;
        country = AssistedDialUtils.getAssistedDialCurrentCountry();

        if (PRIVITE_DBG) Rlog.d(LOG_TAG,"convertInternationalVoiceMailNumber()...\tbefore number = " + number);
        if(country == null)
            return number;
        String IddNumber = country.getIddPrefix();
        if (PRIVITE_DBG){
            Rlog.d(LOG_TAG,"IddNumber() = "+IddNumber);
            Rlog.d(LOG_TAG,"getLine1Number() = "+TelephonyManager.getDefault().getLine1Number());
        }
        if(TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            if (!isVZWCDMANetwork()) {
                if(country != null && TextUtils.equals(country.getNanp(), "1"))
                    number = "1" + TelephonyManager.getDefault().getLine1Number();
                else if (!TextUtils.isEmpty(IddNumber)) {
                    number = IddNumber + "1" + TelephonyManager.getDefault().getLine1Number();
                } else {
                    number = "1" +  TelephonyManager.getDefault().getLine1Number();
                }
            }
        } else if(TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            number = "+1" + TelephonyManager.getDefault().getLine1Number();
        }
        if (PRIVITE_DBG) Rlog.d(LOG_TAG,"convertInternationalVoiceMailNumber()... after number = " + number);
        return number;
    }

    public static String convertInternational611Number(String number) {
        LGReferenceCountry country;
        country = AssistedDialUtils.getAssistedDialCurrentCountry();

        if (PRIVITE_DBG) Rlog.d(LOG_TAG,"convertInternational611Number()...\tbefore number = " + number);
        if(country == null)
            return number;
        String IddNumber = country.getIddPrefix();
        if (PRIVITE_DBG) Rlog.d(LOG_TAG,"IddNumber() = " + IddNumber);
        if(TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            if (!isVZWCDMANetwork()) {
                // A NANP country or an empty IDD dials the digits bare; otherwise the IDD goes in
                // front, so IDD "00" yields "00" followed by the digits.
                if((country != null &&TextUtils.equals(country.getNanp(), "1")) || TextUtils.isEmpty(IddNumber)){
                    number = "15555550100";
                } else {
                    number = IddNumber + "15555550100";
                }
            }
        } else if(TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            // On GSM the digits are prefixed with "+", so the network applies the international
            // prefix.
            number = "+"+ "15555550100";
        }
        if (PRIVITE_DBG) Rlog.d(LOG_TAG,"convertInternational611Number()... after number = " + number);
        return number;
    }

    /**
     * The international prefix from the operator property, "011" when unset; it is read on each
     * call, not cached.
     */
    private static String getCurrentIdd() {
        return SystemProperties.get("gsm.operator.idpstring", "011");
    }

    /**
     * Returns true when number equals one of the voicemail forms built from sVZWVoiceMailList,
     * stopping at the first match. A null number gives false.
     */
    public static boolean getInternationalVoiceMailNumber(String number) {
        if (number == null)
            return false;

        String[] numbers = sVZWVoiceMailList;
        // The MDN is read once per call and reused for each "MDN" entry.
        String deviceMdn = TelephonyManager.getDefault().getLine1Number();
        int len = number.length();
        String outnumber = "";
        boolean isInternationalVoiceMailNumber = false;

        int voiceMailListLen = numbers.length;
        for (int i = 0; i < voiceMailListLen; i++) {
            String splitnumber[] = numbers[i].split(",");

            // "MDN" forms are built only for inputs of at least 10 characters, so a short dial
            // such as "*86" can still match its literal entry. With IDD "011", "MDN,1,IDD" builds
            // "011" + "1" + MDN, "MDN,+1" builds "+1" + MDN, and "MDN,1" builds "1" + MDN.
            if (splitnumber[0].startsWith("MDN") && len >= 10) {
                if (splitnumber.length >= 3 && splitnumber[2].startsWith("IDD")) {
                    outnumber = getCurrentIdd() + splitnumber[1] + deviceMdn;
                }
                else if(splitnumber.length >= 2 && !TextUtils.isEmpty(splitnumber[1])) {
                   outnumber = splitnumber[1] + deviceMdn;
                }
                else {
                   outnumber = deviceMdn;
                }
                if (number.equals(outnumber)) {
                    isInternationalVoiceMailNumber = true;
                    break;
                }
            } else if (!TextUtils.isEmpty(splitnumber[0]) && number.equals(splitnumber[0])) {
                isInternationalVoiceMailNumber = true;
                break;
            }
        }

        // outnumber holds the last form built, which is the matching one when a match came from an
        // "MDN" entry.
        if (PRIVITE_DBG && isInternationalVoiceMailNumber) {
            Rlog.d(LOG_TAG,"isInternationalVoiceMailNumber() dialNumber = " + number + " , outNumber = " + outnumber);
            Rlog.d(LOG_TAG,"isInternationalVoiceMailNumber() isVoiceMailNumber = "+ isInternationalVoiceMailNumber);
        }
        return isInternationalVoiceMailNumber;
    }
    /*
     * VZW feature end
     */

    /**
     * Sprint NANP feature
     */
    public static String getDialStringForSprint(Context context, String number){
        // Returns number unchanged unless the assist_dial setting is on, number is non-empty, the
        // network ISO country is not "us" and number is NANP. In that case it adds "+1" when the
        // call came from contacts or number is the voicemail number.
        int contactflag = 0;

        if (Settings.System.getInt(context.getContentResolver(), "assist_dial", 0) == 0) {
            Rlog.d(LOG_TAG, "Smart Dialing OFF");
            return number;
        }
        if (!TextUtils.isEmpty(number)) {
            if ("us".compareToIgnoreCase(SystemProperties.get(
                    "gsm.operator.iso-country", "")) == 0) {
                Rlog.d(LOG_TAG, "Dialed from US");
                return number;
            }
            if (PhoneNumberUtils.isNanp(number)) {
                try {
                    // Reading and then clearing the flag means it applies to one NANP dial only.
                    // If the setting is missing, getInt throws, the reset is skipped and
                    // contactflag stays 0.
                    contactflag = Settings.System.getInt(context.getContentResolver(), "assist_dial_from_contact");
                    Settings.System.putInt(context.getContentResolver(), "assist_dial_from_contact", 0);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // For example, "5551234567" with a contact flag of 1 returns "+15551234567".
                if (1 == contactflag || PhoneNumberUtils.isVoiceMailNumber(number)) {
                    number = "+1" + number;
                    return number;
                }
            }
        }
        return number;
    }

    /**
     * True only on a build whose operator is one of the three listed codes and whose country is
     * one of the two listed, with a SIM operator starting with MCC 231 and a number of 3 or 4
     * characters. number must not be null once the build check passes.
     */
    public static boolean isNoSlashNumberFormat(String number) {
        if ((!(TARGET_OPERATOR.equals("ORG") || TARGET_OPERATOR.equals("OPEN") || TARGET_OPERATOR.equals("TMO")))
                || (!(TARGET_COUNTRY.equals("EU") || TARGET_COUNTRY.equals("COM")))) {
            return false;
        }
        String operator = TelephonyManager.getDefault().getSimOperator();
        int length = number.length();
        if (operator.startsWith("231") && ((length == 3) || (length == 4))) {
            return true;
        }
        return false;
    }

    public static void removeSlashesIfNoSlashNumberFormat(Editable text) {
        String number = text.toString();
        // Slashes are removed before the check, so length counts digits only: "1/23" becomes
        // "123", length 3, and is written back. When the check fails, the text keeps its slashes.
        number = number.replace("/", "");
        if (isNoSlashNumberFormat(number)) {
            text.replace(0, text.length(), number);
        }
    }

    /**
     * @param number the number to look up.
     * @param numbers comma separated list of emergency numbers
     * @return true if the number is an emergency number
     */
    public static boolean isJapanEmergencyNumber(String number, String numbers) {
        // Before each comparison a leading "*31#" or "#31#" (4 characters) is stripped, and the
        // rest must equal a list entry exactly. The defaults added to numbers depend on SIM state,
        // SIM MCC and network MCC. Appends use +=, so later blocks see the entries added by
        // earlier ones; duplicates are harmless for equality.
        Rlog.d(LOG_TAG, "[Telephony]isJapanEmergencyNumber, number =" + number);
        if (numbers != null) {
            Rlog.d(LOG_TAG, "[Telephony]isJapanEmergencyNumber, numbers =" + numbers);
        }

        String emergencyNum;
        String simMCC = null;
        // Stays "0" unless the network operator string has more than 4 characters; "0" stands for
        // an unknown network in the checks below.
        String networkMCC = "0";
        final TelephonyManager tm = TelephonyManager.getDefault();

        // An absent or network-locked SIM goes to the final else branch and its wide default list.
        if (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT
                && tm.getSimState() != TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
            // Reached before networkMCC is read, so only the SIM state decides here; an UNKNOWN
            // state uses the same wide default list as the no-SIM case and then returns.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN
                    && "0".equals(networkMCC)) {
                if (number.startsWith("*31#") || number.startsWith("#31#")) {
                    emergencyNum = number.substring(4);
                } else {
                    emergencyNum = number.substring(0);
                }
                numbers += ",08,000,110,112,118,119,911,999";
                if (!TextUtils.isEmpty(numbers)) {
                    String emergencyList[] = numbers.split(",");
                    for (String eccNum : emergencyList) {
                        if (eccNum.equals(emergencyNum)) {
                            Rlog.d(LOG_TAG,
                                    "[Telephony]isEmergencyNumber, emergencyNum.equals(number), number in EF_ECC");
                            return true;
                        }
                    }
                }
                return false;
            }

            // For example, a network operator "44010" gives networkMCC "440"; a shorter or null
            // value leaves it at "0".
            if (tm.getNetworkOperator() != null
                    && tm.getNetworkOperator().length() > 4) {
                // Get the 3-digit Mobile Country Code
                networkMCC = tm.getNetworkOperator().substring(0, 3);
            }
            Rlog.d(LOG_TAG, "[Telephony] isEmergencyNumber, tm.getSimOperator() = "
                    + tm.getSimOperator());
            // The SIM MCC is taken the same way, from an operator string longer than 4 characters,
            // and stays null otherwise.
            if ((tm.getSimOperator() != null)
                    && (tm.getSimOperator().length() > 4)) {
                simMCC = tm.getSimOperator().substring(0, 3);
                Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, simMcc =" + simMCC);

            }
            // A ready SIM with no known network MCC tries the caller's list first, then the list
            // with SIM-dependent defaults.
            if ((tm.getSimState() == TelephonyManager.SIM_STATE_READY)
                    && "0".equals(networkMCC)) {

                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")) {
                        emergencyNum = number.substring(4);
                    } else {
                        emergencyNum = number.substring(0);
                    }
                    String emergencyList[] = numbers.split(",");
                    for (String eccNum : emergencyList) {
                        if (eccNum.equals(emergencyNum)) {
                            Rlog.d(LOG_TAG,
                                    "[Telephony]isEmergencyNumber, emergencyNum.equals(number), number in EF_ECC");
                            return true;
                        }
                    }
                }
                // DCM Operator's emergency numbers
                if ((simMCC != null)
                        && ("440".equals(simMCC) || "441".equals(simMCC) || "001"
                                .equals(simMCC))) {
                    // A SIM MCC of 440, 441 or 001 adds 110, 118 and 119 on top of 112 and 911;
                    // any other SIM adds only 112 and 911.
                    numbers += ",110,118,119,112,911";
                } else {
                    numbers += ",112,911";
                }

                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")) {
                        emergencyNum = number.substring(4);
                    } else {
                        emergencyNum = number.substring(0);
                    }
                    String emergencyList[] = numbers.split(",");
                    for (String eccNum : emergencyList) {
                        if (eccNum.equals(emergencyNum)) {
                            Rlog.d(LOG_TAG,
                                    "[Telephony]isEmergencyNumber, emergencyNum.equals(number), DCM Emergency list");
                            return true;
                        }
                    }
                }
            }
            // Roaming condition
            if (!"440".equals(networkMCC) && !"441".equals(networkMCC)) {
                // This block runs for every network MCC other than 440 and 441, "0" included, so a
                // ready SIM with no network MCC also reaches this 112 and 911 check after the
                // block above misses.
                if (number.startsWith("*31#") || number.startsWith("#31#")) {
                    emergencyNum = number.substring(4);
                } else {
                    emergencyNum = number.substring(0);
                }

                // For example, "#31#112" on a foreign network strips to "112" and matches this
                // added entry.
                numbers += ",112,911";
                if (!TextUtils.isEmpty(numbers)) {
                    String emergencyList[] = numbers.split(",");
                    for (String eccNum : emergencyList) {
                        if (eccNum.equals(emergencyNum)) {
                            Rlog.d(LOG_TAG,
                                    "[Telephony]isEmergencyNumber, emergencyNum.equals(number), Roaming");
                            return true;
                        }
                    }
                }
            }

            // Japan network emergency numbers
            if ("440".equals(networkMCC) || "441".equals(networkMCC)) {
                // On a network with MCC 440 or 441, the caller's list is tried first, then the
                // same SIM-dependent defaults as the ready-SIM block.
                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")) {
                        emergencyNum = number.substring(4);
                    } else {
                        emergencyNum = number.substring(0);
                    }
                    String emergencyList[] = numbers.split(",");
                    for (String eccNum : emergencyList) {
                        if (eccNum.equals(emergencyNum)) {
                            return true;
                        }
                    }
                }

                if ((simMCC != null)
                        && ("440".equals(simMCC) || "441".equals(simMCC) || "001"
                                .equals(simMCC))) {
                    numbers += ",110,118,119,112,911";
                } else {
                    numbers += ",112,911";
                }

                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")) {
                        emergencyNum = number.substring(4);
                    } else {
                        emergencyNum = number.substring(0);
                    }
                    String emergencyList[] = numbers.split(",");
                    for (String eccNum : emergencyList) {
                        if (eccNum.equals(emergencyNum)) {
                            return true;
                        }
                    }
                }
            }

        } else {
            // For example, "*31#110" strips to "110", which is in the no-SIM default list below.
            if (number.startsWith("*31#") || number.startsWith("#31#")) {
                emergencyNum = number.substring(4);
            } else {
                emergencyNum = number.substring(0);
            }
            // No SIM case
            numbers += ",08,000,110,112,118,119,911,999";

            if (!TextUtils.isEmpty(numbers)) {
                String emergencyList[] = numbers.split(",");
                for (String eccNum : emergencyList) {
                    if (eccNum.equals(emergencyNum)) {
                        Rlog.d(LOG_TAG,
                                "[Telephony]isEmergencyNumber, emergencyNum.equals(number), No USIM");
                        return true;
                    }
                }
            }
            return false;
        }
        // Reached when a SIM is present and none of the applicable lists matched.
        return false;
    }

    private static void log(String msg, boolean debug) {
    }
}
