/*
 * Decides whether two phone numbers belong to the same subscriber by cutting each down to its
 * really dialable characters and comparing their trailing digits, with extra rules when the SIM is
 * Venezuelan. A single MatchingDigitsMechanism is created on first use. It reads the SIM operator
 * code once and stores three things in static fields: whether the MCC is Venezuela's, the MNC, and
 * how many trailing digits to keep. compareForMatching prepares both numbers through that
 * mechanism and passes them to phoneNumbersEqual_VE, which compares the last digits or falls back
 * to seven-digit numbers. The public isVenezuela, carrier and prefix getters report the same
 * cached state.
 */
package com.lge.telephony.utils;

import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public final class MatchingDigitsHelper {
    private static final String TAG_MATCHING = "MatchingDigitsMechanism";
    /**
     * Created on the first call to getMatchingMechanism; the SIM operator is read only at that
     * point, so a later SIM change does not alter the cached values.
     */
    private static MatchingDigitsMechanism sMatchingMechanism;

    private static MatchingDigitsMechanism getMatchingMechanism() {
        if (sMatchingMechanism == null) {
            Log.d(TAG_MATCHING, "[LGESP] Creating a new instance of MatchingDigitsMechanism");
            sMatchingMechanism = new MatchingDigitsMechanism();
        }
        return sMatchingMechanism;
    }

    private static class MatchingDigitsMechanism {
        private final static String CARRIER_VENEZUELA = "734";
        private static final String MNC_VENEZUELA_DIGITEL = "02";
        private static final String MNC_VENEZUELA_MOVISTAR = "04";
        private static final String MNC_VENEZUELA_MOVILNET = "06";
        private static final String VENEZUELA_MOVISTAR = "Movistar";
        private static final String VENEZUELA_DIGITEL = "Digitel";
        private static final String VENEZUELA_MOVILNET = "Movilnet";
        private static final int VENEZUELA_DEFAULT_MATCHING_NUMBER = 10;
        public static final int VENEZUELA_SECONDARY_MATCH_NUMBER = 7;

        /*
         *Venezuela prefixes 
         */
        private static final String VENEZUELA_PREFIXES_MOVISTAR = "414;424";
        private static final String VENEZUELA_PREFIXES_MOVILNET = "416;426";
        private static final String VENEZUELA_PREFIXES_DIGITEL = "412";

        private static boolean sIsvenezuelaMatching;
        /**
         * Two-digit MNC, set only for a Venezuelan MCC; while it stays empty, the carrier and
         * prefix lookups return empty strings.
         */
        private static String sCurrentMnc = "";

        /**
         * -1 means no trimming, and phoneNumbersEqual_VE then requires an exact match; only a
         * Venezuelan MCC sets it to 10.
         */
        private static int sMatchingDigitsNumber = -1;

        public MatchingDigitsMechanism() {
            String networkOperator = getNumericOperator();

            // The numeric operator is the 3-digit MCC followed by the MNC; an empty or shorter
            // value leaves the defaults. For example, "73404" gives mcc "734" and mnc "04".
            if (networkOperator != null && networkOperator.length() >= 5) {
                String mcc = networkOperator.substring(0, 3);
                // Only the first two MNC digits are kept, so a three-digit MNC is compared by its
                // first two digits.
                String mnc = networkOperator.substring(3, 5);

                sIsvenezuelaMatching = mcc.equals(CARRIER_VENEZUELA);
                if (sIsvenezuelaMatching) {
                    sCurrentMnc = mnc;
                    sMatchingDigitsNumber = VENEZUELA_DEFAULT_MATCHING_NUMBER;

                    Log.i(TAG_MATCHING, String.format("Mcc:%s | Mnc:%s", mcc, mnc));
                }
            }
        }

        private String getNumericOperator() {
            // Reads the SIM operator property for the phone slot of the default subscription, with
            // "" as the fallback when it is not set.
            return TelephonyManager.getTelephonyProperty(
                    SubscriptionManager.getPhoneId(SubscriptionManager.getDefaultSubscriptionId()),
                    "gsm.sim.operator.numeric", "");
        }

        int getMatchingDigitsNumber() {
            return sMatchingDigitsNumber;
        }

        boolean isVenezuela() {
            return sIsvenezuelaMatching;
        }

        /**
         * Maps the stored MNC to a carrier name: 02 is Digitel, 04 is Movistar and 06 is Movilnet;
         * any other MNC, including the empty one of a non-Venezuelan SIM, gives "".
         */
        String getCurrentCarrier() {
            String  carrierName = VENEZUELA_MOVISTAR;
            if (sCurrentMnc.equals(MNC_VENEZUELA_DIGITEL)) {
                carrierName = VENEZUELA_DIGITEL;
            } else if (sCurrentMnc.equals(MNC_VENEZUELA_MOVISTAR)) {
                carrierName = VENEZUELA_MOVISTAR;
            } else if (sCurrentMnc.equals(MNC_VENEZUELA_MOVILNET)) {
                carrierName = VENEZUELA_MOVILNET;
            } else {
                carrierName = "";
            }
            return carrierName;
        }

        /**
         * Same MNC mapping, returning a semicolon-separated list of mobile prefixes, for example
         * "416;426" for MNC 06, or "" for any other MNC.
         */
        String getOperatorPrefixes() {
            String prefixes = VENEZUELA_PREFIXES_MOVISTAR;
            if (sCurrentMnc.equals(MNC_VENEZUELA_DIGITEL)) {
                prefixes = VENEZUELA_PREFIXES_DIGITEL;
            } else if (sCurrentMnc.equals(MNC_VENEZUELA_MOVISTAR)) {
                prefixes = VENEZUELA_PREFIXES_MOVISTAR;
            } else if (sCurrentMnc.equals(MNC_VENEZUELA_MOVILNET)) {
                prefixes = VENEZUELA_PREFIXES_MOVILNET;
            } else {
                prefixes = "";
            }
            return prefixes;
        }

        /**
         * Keeps only really dialable characters, then the last sMatchingDigitsNumber of them. For
         * example, "+58 414-123-4567" becomes "+584141234567" (13 characters) and then
         * "4141234567" with 10 digits. Shorter results, and everything under the -1 setting, are
         * returned whole.
         */
        String preparePhoneNumberForMatching(String number) {
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            String reallyDialableNumber = prepareReallyDialableNumber(number);

            if (TextUtils.isEmpty(reallyDialableNumber)) {
                return "";
            }

            int count = reallyDialableNumber.length();

            if (sMatchingDigitsNumber >= 0 && count > sMatchingDigitsNumber) {
                return reallyDialableNumber.substring(count - sMatchingDigitsNumber);
            } else {
                return reallyDialableNumber;
            }
        }

        String prepareReallyDialableNumber(String number) {
            if (TextUtils.isEmpty(number)) {
                return "";
            }

            int count = number.length();
            StringBuilder sb = new StringBuilder(count);
            char c;
            for (int i = 0; i < count; i++) {
                c = number.charAt(i);
                // isReallyDialable accepts digits, '*', '#' and '+', so spaces, dashes,
                // parentheses and pause or wait characters are dropped.
                if (PhoneNumberUtils.isReallyDialable(c)) {
                    sb.append(c);
                }
            }

            return sb.toString();
        }

    }
    /*
     * Compares the two numbers, reduced to their dialable trailing digits, with the Venezuela mechanism.
     */
    public static boolean compareForMatching(String num1, String num2) {
        // Null or empty input never matches, even when both numbers are empty.
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) {
            return false;
        }
        boolean result = false;

        // Numbers made only of whitespace also give no match; the untrimmed strings are what get
        // prepared below.
        if (!TextUtils.isEmpty(num1.trim()) && (!TextUtils.isEmpty(num2.trim()))) {

            MatchingDigitsMechanism matchingMechanism = getMatchingMechanism();
            String strnum1 = matchingMechanism.preparePhoneNumberForMatching(num1);
            String strnum2 = matchingMechanism.preparePhoneNumberForMatching(num2);

            Log.d(TAG_MATCHING, String.format(
                    "[LGESP] num1 = %s and num2 = %s)", strnum1, strnum2));

            // Splitting "" still yields one empty element, so a non-Venezuelan SIM also reaches
            // the comparison, with digits -1 and exact equality.
            String [] operatorPrefixes = matchingMechanism.getOperatorPrefixes ().split(";");

            if (operatorPrefixes != null && operatorPrefixes.length > 0) {
                result = phoneNumbersEqual_VE(strnum1, strnum2,
                        matchingMechanism.getMatchingDigitsNumber(),
                        matchingMechanism.getCurrentCarrier(),
                        operatorPrefixes);
                Log.d(TAG_MATCHING,
                        String.format("[LGESP] phoneNumbersEqual_VE(%s, %s, %s, %s, %s)", strnum1,
                                strnum2, matchingMechanism.getMatchingDigitsNumber(),
                                matchingMechanism.getCurrentCarrier(),
                                matchingMechanism.getOperatorPrefixes()));
            }

            Log.d(TAG_MATCHING, "[LGESP] Matching digits compareForMatching result: " + (result? "equal" : "not equal"));
        }
        return result;

    }
    public static boolean isVenezuela() {
        return getMatchingMechanism().isVenezuela();
    }

    /**
     * Returns an empty string unless the SIM is Venezuelan with MNC 02, 04 or 06.
     */
    public static String getCarrierVenezuela() {
        return getMatchingMechanism().getCurrentCarrier();
    }

    public static String getOperatorPrefixesVenezuela() {
        return getMatchingMechanism().getOperatorPrefixes();
    }

    /**
     * Expects numbers already prepared by preparePhoneNumberForMatching. For example, "0414
     * 1234567" and "+58 414 1234567" both arrive as "4141234567", so they match.
     */
    private static boolean phoneNumbersEqual_VE(String num1, String num2, int digits, String carrier,
            String [] operatorPrefixes) {
        boolean result = false;
        carrier.equals(MatchingDigitsMechanism.VENEZUELA_MOVISTAR);
        // With digits -1 both length checks pass and equals decides. A number shorter than digits
        // matches only when both numbers are exactly seven characters, such as two local
        // "1234567"; a seven-digit number against a ten-digit one gives false.
        if (num1.length() >= digits && num2.length() >= digits) {

            /*
             * Normal case: both numbers have at least the configured number of digits
             */
            result = digits < 0 ? num1.equals(num2) : compareLoosely(num1, num2, digits);

        } else if (num1.length() == MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER
                && num2.length() == MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER) {

            /*
             * Both numbers are exactly 7 digits long, so compare those 7 digits
             */
            result = compareLoosely(num1, num2,
                    MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER);
        }
        Log.i(TAG_MATCHING, "Carrier is Movistar");
        return result;
    }

    /**
     * True when the last {@code digits} characters of both numbers are equal (the platform's
     * two-argument compareLoosely matches on a fixed count).
     */
    private static boolean compareLoosely(String num1, String num2, int digits) {
        // regionMatches returns false for a negative start offset, so a number shorter than digits
        // never matches here.
        return num1.regionMatches(num1.length() - digits, num2, num2.length() - digits, digits);
    }
}
