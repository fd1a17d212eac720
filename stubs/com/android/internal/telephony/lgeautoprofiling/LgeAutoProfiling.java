// Stand-in for the operator profile of LG's modified Android framework
// (com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling): it answers the build's
// operator and country from ro.build.target_operator / ro.build.target_country, and the profile's
// feature table from system properties "persist.lge.feature.<key>" (the value as set, "" if unset).
package com.android.internal.telephony.lgeautoprofiling;

import android.content.Context;
import android.os.SystemProperties;

public class LgeAutoProfiling {

    private static final String FEATURE_PREFIX = "persist.lge.feature.";

    public static boolean isOperator(String operator) {
        return operator != null && operator.equals(SystemProperties.get("ro.build.target_operator", ""));
    }

    public static boolean isCountry(String country) {
        return country != null && country.equals(SystemProperties.get("ro.build.target_country", ""));
    }

    public static boolean isOperatorCountry(String country, String operator) {
        return isCountry(country) && isOperator(operator);
    }

    /** The feature's value from the profile, "" when the profile does not set it. */
    public static String getFeatureInfo(Context context, String key) {
        return SystemProperties.get(FEATURE_PREFIX + key, "");
    }

    public static boolean isSupportedFeature(Context context, String key) {
        return Boolean.parseBoolean(getFeatureInfo(context, key));
    }

    /** Logs of private data (the kinds in the mask) are blocked on builds that aren't debuggable. */
    public static boolean isLogBlocked(int kind) {
        return !"1".equals(SystemProperties.get("ro.debuggable", "0"));
    }
}
