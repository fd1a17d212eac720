package com.lge.constants;

import android.provider.BaseColumns;

/**
 * Column sets of the settings tables that the LG settings provider serves beside the platform's.
 */
public class SettingsConstants {

    /**
     * The assist_dial table (content://settings/assist_dial): one row per reference country, as
     * com.lge.telephony.SettingsForAssistDial writes them.
     */
    public static final class AssistDial {
        public static final String[] PROJECTION = {
            BaseColumns._ID,
            "countryindex",
            "countryname",
            "mcc",
            "countrycode",
            "iddprefix",
            "nddprefix",
            "nanp",
            "area",
            "length"
        };
    }
}
