/*
 * Groups integer codes, preference keys and string values used across the app, plus helpers that
 * map a navigation row or fragment code to a title, icon or fragment. The helpers agree on three
 * tabs: row 0 is FRAGMENT_CONTROL, row 1 is FRAGMENT_MYCONTENT and row 2 is FRAGMENT_SETTINGS, the
 * same order as the titles from getTitles. Codes from different groups reuse the same numbers, so
 * an int is only meaningful together with the group it came from.
 */
package com.lge.app2.model;

import android.content.Context;

import com.lge.app2.R;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.config.TmsConfig;

public class DataConstants {
    public static final String TAG = "DataConstants";

    public static final String BRAND_SS = "samsung";
    public static final String BRAND_LG = "LGE";

    /**
     * Tab positions start at 0 and are used as indexes.
     */
    public static final int BOOKMARK_TAB_INDEX = 0;
    public static final int ALLCHANNEL_TAB_INDEX = 1;

    // Fragment Index
    public static final int FRAGMENT_HOME = 0;
    /**
     * Fragment codes are neither contiguous nor in numeric order; a new code must not reuse a
     * number already taken in this group.
     */
    public static final int FRAGMENT_SETTINGS = 3;
    public static final int FRAGMENT_SEARCH = 4;
    public static final int FRAGMENT_LAUNCHER = 5;
    public static final int FRAGMENT_PAIRING = 11;
    public static final int FRAGMENT_MYCONTENT = 18;
    public static final int FRAGMENT_CONTROL = 19;
    public static final int FRAGMENT_SLAVE = 34;
    public static final int FRAGMENT_EULA = 13;
    public static final int FRAGMENT_CHANNEL_LIST = 8;
    public static final int FRAGMENT_TUTORIAL = 33;
    public static final int FRAGMENT_PIN = 29;
    public static final int FRAGMENT_MYPAGE = 23;
    public static final int FRAGMENT_PIN_CHANGE = 30;
    public static final int FRAGMENT_NOWIFI = 45;
    public static final int FRAGMENT_FOTA = 48;
    public static final int FRAGMENT_USERGUIDE = 47;
    public static final int FRAGMENT_ABOUT = 46;
    public static final int FRAGMENT_ERROR = 42;
    public static final int FRAGMENT_GAEULA = 43;
    /**
     * 50, 51 and 52 are also CONTROL_TAB, LIVETV_TAB and TVMENU_TAB, and 53 is also
     * CALLER_DOZEMODE.
     */
    public static final int FRAGMENT_FOTA_EULA = 50;
    public static final int FRAGMENT_FOTA_DOWNLOAD = 51;
    public static final int FRAGMENT_FOTA_NOTICE = 52;
    public static final int FRAGMENT_OSS_NOTICE = 53;
    public static final int FRAGMENT_DOZEMODE = 49;

    public static final int CONTROL_TAB = 50;
    public static final int LIVETV_TAB = 51;
    public static final int TVMENU_TAB = 52;

    // Dialog File
    public static final int GALLERY_ADAPTER = 0;
    public static final int VIDEO_ADAPTER = 1;
    public static final int MUSIC_ADAPTER = 2;
    public static final int MIRRORING_ADAPTER = 3;

    // Fail & Success Info
    public static final int FAIL_HOME = 22;
    public static final int FAIL_CONTROL = 23;

    /**
     * SUCCESS and PIN_SET are both 10, PIN_CHECK_WEBAPP and SUCCESS_CONTROL are both 13, and
     * PIN_SET_PHOTO and SUCCESS_CONTROL_REFRESH are both 14, so a result code alone does not say
     * which of them is meant.
     */
    public static final int SUCCESS = 10;
    public static final int PIN_SET = 10;
    public static final int PIN_OFF = 11;
    public static final int PIN_CHANGE = 15;
    public static final int PIN_CHECK_MOBILE = 12;
    public static final int PIN_CHECK_WEBAPP = 13;
    public static final int PIN_SET_PHOTO = 14;
    public static final int PIN_SET_MIRACAST = 17;
    public static final int PIN_CHECK_MIRACAST = 16;
    public static final int SUCCESS_CONTROL = 13;
    public static final int SUCCESS_CONTROL_REFRESH = 14;
    public static final int ERR_VERSION = 2;
    public static final int ERR_EULA = 3;

    // Request Index
    public static final int REQ_SPEECH = 4;
    public static final int REQ_IMG_ALBUM = 5;
    public static final int REQ_IMG_CAPTURE = 6;
    public static final int REQ_IMG_CROP = 7;

    // Setting List Position
    public static final int SETTING_EULA = 0;
    public static final int SETTING_GAEULA = 1;
    public static final int SETTING_LEGAL = 3;
    public static final int SETTING_INQUIRE = 4;

    /**
     * Paired key and name strings for alarm data stored in shared preferences.
     */
    public static final String SHAREDPREFERENCE_KEY_ALARM_INDEX = "KEY_ALARM_INDEX";
    public static final String SHAREDPREFERENCE_KEY_ALARM_ID = "KEY_ALARM_ID";
    public static final String SHAREDPREFERENCE_NAME_ALARM_INDEX = "NAME_ALARM_INDEX";
    public static final String SHAREDPREFERENCE_NAME_ALARM_ID = "NAME_ALARM_ID";

    // contents type
    public static final int CONTENT_PHOTO = 31;
    public static final int CONTENT_VIDEO = 32;
    public static final int CONTENT_MUSIC = 33;

    public static String[] getTitles(Context context) {
        int featType = TmsConfig.getFeatureType();
        LLog.d(TAG, "featType = " + featType);
        // The order is remote control, mobile content, settings, the same as rows 0, 1 and 2 in
        // getTabFragment.
        return new String[] { context.getString(R.string.MENU_TITLE_REMOTE_CONTROL),
                context.getString(R.string.MENU_TITLE_MOBILE_CONTENT),
                context.getString(R.string.MENU_TITLE_SETTINGS) };
    }

    public static String getTabTitle(int fragmentCode, Context context) {
        String title;
        if (fragmentCode == FRAGMENT_MYCONTENT) {
            title = context.getString(R.string.MENU_TITLE_MOBILE_CONTENT);
        } else if (fragmentCode == FRAGMENT_SETTINGS) {
            title = context.getString(R.string.MENU_TITLE_SETTINGS);
        } else if (fragmentCode == FRAGMENT_CONTROL) {
            title = context.getString(R.string.MENU_TITLE_REMOTE_CONTROL);
        } else {
            title = context.getString(R.string.MENU_TITLE_MOBILE_CONTENT);
        }
        return title;
    }

    public static int getImageResource(int fragmentCode, boolean isSelected) {
        int image = R.drawable.icon_home_n;
        if (fragmentCode == FRAGMENT_MYCONTENT) {
            image = R.drawable.ic_remoteapp_navi_content;
        } else if (fragmentCode == FRAGMENT_SETTINGS) {
            image = R.drawable.ic_remoteapp_navi_setting;
        } else if (fragmentCode == FRAGMENT_CONTROL) {
            image = R.drawable.ic_remoteapp_navi_control;
        } else {
            image = R.drawable.icon_home_n;
        }
        return image;
    }

    public static int getSettingIdx(int idx, Context context) {
        // Maps a list position to a setting constant, skipping 2: position 2 yields SETTING_LEGAL,
        // which is 3, and position 3 yields 4; anything outside 0 to 3 yields -1.
        switch (idx) {
        case 0:
            return SETTING_EULA;
        case 1:
            return SETTING_GAEULA;
        case 2:
            return SETTING_LEGAL;
        case 3:
            return SETTING_INQUIRE;
        default:
            return -1;
        }
    }

    public static int getTabFragment(int row, Context context) {
        int fragment = FRAGMENT_SETTINGS;

        // Row 0 gives FRAGMENT_CONTROL (19) and row 1 gives FRAGMENT_MYCONTENT (18); row 2,
        // negative rows and rows above 2 all give FRAGMENT_SETTINGS (3).
        if (row == 0) {
            fragment = FRAGMENT_CONTROL;
        } else if (row == 1) {
            fragment = FRAGMENT_MYCONTENT;
        } else if (row == 2) {
            fragment = FRAGMENT_SETTINGS;
        } else {
            fragment = FRAGMENT_SETTINGS;
        }
        return fragment;
    }

    /**
     * 53 matches FRAGMENT_OSS_NOTICE, so the group has to be known from context.
     */
    public static final int CALLER_DOZEMODE = 53;
    public static final int CALLER_ABOUT = 54;

    /**
     * Mode and role strings; "undefined" is a value of its own, distinct from null.
     */
    public static final String TWIN_SYS_SPLIT = "split";
    public static final String TWIN_SYS_WIDE = "wide";
    public static final String TWIN_ROLE_MASTER = "master";
    public static final String TWIN_ROLE_SLAVE = "slave";
    public static final String TWIN_ROLE_UNDEFINED = "undefined";
}
