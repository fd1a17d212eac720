/*
 * Turns a numeric option of a java.text.Collator on or off by reaching its internal ICU collator
 * through reflection. The static block reads VALUE_OFF and VALUE_ON from
 * libcore.icu.RuleBasedCollatorICU when the class loads and falls back to 16 and 17. Callers then
 * pass one of these values to setNumeric.
 */
package com.lge.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;

public abstract class LGCollatorManager {
    public static final String TAG = "LGCollatorManager";
    /**
     * Set by the static block below; zero until it has run.
     */
    public static int VALUE_OFF;
    public static int VALUE_ON;
    static {
        // A failure, such as the class or a field not being found, is logged and leaves the value
        // as it was, and the finally block then covers that case.
        try {
            // libcore.icu.RuleBasedCollatorICU
            Class<?> clazz = Class.forName("libcore.icu.RuleBasedCollatorICU");
            Field field = clazz.getField("VALUE_OFF");
            field.setAccessible(true);
            Object fieldValue = field.get(null);
            String strVal = fieldValue.toString();
            VALUE_OFF = Integer.parseInt(strVal);

            field = clazz.getField("VALUE_ON");
            field.setAccessible(true);
            fieldValue = field.get(null);
            strVal = fieldValue.toString();
            VALUE_ON = Integer.parseInt(strVal);
        } catch (Exception e) {
            Log.e(TAG, "VALUE_OFF and VALUE_ON is not supported for libcore.icu.RuleBasedCollatorICU");
            Log.e(TAG, "error : " + e.toString());
            e.printStackTrace();
        } finally {
            // value is not set. set the default value...
            if (VALUE_OFF == 0) {
                // The finally block also runs after success, so a value read as 0 is replaced as
                // well; if a failure comes after VALUE_OFF was read, only VALUE_ON falls back.
                Log.d(TAG, "set default value for VALUE_OFF");
                VALUE_OFF = 16;
            }
            if (VALUE_ON == 0) {
                Log.d(TAG, "set default value for VALUE_ON");
                VALUE_ON = 17;
            }
        }
    }

    /**
     * Attribute id passed as the first argument to setAttribute in setNumeric.
     */
    public static final int NUMERIC = 7;

    public LGCollatorManager() {
    };

    /**
     * Set numeric option through java reflection
     * 
     * @param collator    The collator object
     * @param value       VALUE_OFF, VALUE_ON
     * @return            return true if numeric setting is successfully done 
     *                    set to collator object.
     */
    public static boolean setNumeric(Collator collator, int value) {
        // Becomes true only after setAttribute returns without throwing, so every failure path
        // returns false.
        boolean isSuccess = false;

        if (collator == null) {
            Log.e(TAG, "collator is null.");
            return isSuccess;
        }

        try {
            // java.text.Collator
            Class<?> collatorClazz = Class.forName("java.text.Collator");
            // icuColl is looked up as a declared field of java.text.Collator and read from the
            // given instance; setAccessible lets that read go through even if the field is not
            // public.
            Field field = collatorClazz.getDeclaredField("icuColl");
            field.setAccessible(true);
            Object icuCollator = field.get(collator);

            // libcore.icu.RuleBasedCollatorICU
            Class<?> rulebasedClazz = Class.forName("libcore.icu.RuleBasedCollatorICU");
            Method method = rulebasedClazz.getDeclaredMethod("setAttribute", int.class, int.class);
            method.setAccessible(true);
            // The value is not checked against VALUE_OFF or VALUE_ON before it is passed on.
            method.invoke(icuCollator, NUMERIC, value);
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "setNumeric is not supported.");
            Log.e(TAG, "Exception : " + e.toString());
            e.printStackTrace();
        }

        return isSuccess;
    }
}
