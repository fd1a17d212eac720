/*
 * Applies assisted-dial rewriting to a dialed number through one shared parser. The single
 * instance comes from getInstance(Context), whose private constructor loads an operator-specific
 * parser subclass by reflection and falls back to the general parser. Each rewrite can be bypassed
 * by a system property; otherwise it runs the parser and then clears the from-contact setting.
 * Static helpers expose the OTA country from AssistedDialPhoneStateManager and a ten-digit NANP
 * pattern check.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.Rlog;

import com.lge.telephony.LGReferenceCountry;

import java.lang.reflect.Constructor;

public class AssistedDialUtils {

    private static AssistedDialUtils sInstance;
    /**
     * Both static fields are replaced whenever getInstance receives a different non-null context.
     */
    static AssistedDialNumberParser msNumberParser;
    static Context msContext;

    /**
     * Never creates the instance; returns null until getInstance(Context) has run with a non-null
     * context.
     */
    public static AssistedDialUtils getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            return null;
        }
    }

    public static AssistedDialUtils getInstance(Context context) {
        synchronized (AssistedDialUtils.class) {
            if (sInstance == null && context != null) {
                sInstance = new AssistedDialUtils(context);
            }

            // Replace the stored context when a different one is supplied.
            if (context != null && context != msContext) {
                msContext = context;
                // The parser gets the new context as well, so its later reads go through it.
                msNumberParser.setContext(msContext);
            }
            return sInstance;
        }
    }

    private AssistedDialUtils(Context context) {
        msContext = context;

        // With the property set to XYZ, the class looked up is AssistedDialNumberParserXYZ in this
        // package; an empty property names the base parser class itself.
        String parserClassName = getClass().getPackage().getName() + ".AssistedDialNumberParser"
                + SystemProperties.get("ro.build.target_operator", "");

        try {
            Rlog.d("AssistedDial", "Specific parser name : " + parserClassName);

            Class<?> parserClass = Class.forName(parserClassName);
            Constructor<?> parserConstructor = parserClass.getDeclaredConstructor(Context.class);
            // A failure in lookup, constructor access or instantiation leaves msNumberParser
            // unset, and the finally block then creates the general parser.
            msNumberParser = (AssistedDialNumberParser) parserConstructor.newInstance(context);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (msNumberParser == null) {
                Rlog.d("AssistedDial", "Using general parser.");
                msNumberParser = new AssistedDialNumberParser(context);
            }
        }
    }

    /**
     * Passes null, so this needs the state manager to have been created earlier with a context.
     */
    public static LGReferenceCountry getAssistedDialCurrentCountry() {
        AssistedDialPhoneStateManager phoneState = AssistedDialPhoneStateManager
                .getInstance(null);
        return phoneState.getOtaCountry();
    }

    public static LGReferenceCountry getAssistedDialCurrentCountry(Context context) {
        AssistedDialPhoneStateManager phoneState = AssistedDialPhoneStateManager
                .getInstance(context);
        return phoneState.getOtaCountry();
    }

    /**
     * Returns the number with Assisted Dialing applied.
     *
     * @param number
     *            A number to apply Assisted Dialing
     *
     * @return Final number Dialing number
     */
    public String getAssistedDialFinalNumberForCDMA(String number) {
        return getAssistedDialNumberInternal(number, false);
    }

    /**
     * Returns the number with Assisted Dialing applied.
     */
    public String getAssistedDialFinalNumberForGSM(String number) {
        return getAssistedDialNumberInternal(number, true);
    }

    /**
     * Returns the number with Assisted Dialing applied.
     *
     * @param number A number to apply Assisted Dialing
     *
     * @return Final number Dialing number
     *
     */
    public String getAssistedDialNumber(String number) {
        return getAssistedDialNumberInternal(number, true);
    }

    private String getAssistedDialNumberInternal(String number, boolean generic) {
        String ret, sysprop = SystemProperties.get("persist.radio.disable_ad", "0");

        // A value of "1" returns the input unchanged and leaves the from-contact setting
        // untouched.
        if (sysprop.equals("1")) {
            Rlog.d("AssistedDial", "AssistedDial turned off! Returning original string");
            return number;
        }

        ret = msNumberParser.parseNumber(number);

        try {
            // Resetting to 0 makes the next dial count as idle unless the setting is raised again.
            // A missing setting stays absent.
            if (1 == Settings.System.getInt(msContext.getContentResolver(),
                    "assist_dial_from_contact")) {
                Settings.System.putInt(msContext.getContentResolver(),
                        "assist_dial_from_contact", 0);
            }
        } catch (Settings.SettingNotFoundException e) {
            // do nothing
        }
        return ret;
    }

    public static boolean isNanpSimplified(String number) {
        try {
            // Exactly ten digits, where the first and fourth are 2-9; e.g. 2125551234 matches but
            // 1125551234 does not. A null number throws inside the try and gives false.
            if (number.matches("^[2-9]{1}[0-9]{2}[2-9]{1}[0-9]{6}$")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    public static boolean isInCountry(String countryName) {
        // Compares with the cached OTA country's name, so the state manager must already exist and
        // the OTA country must be non-null.
        return countryName.equals(getAssistedDialCurrentCountry().getCountryName());
    }
}
