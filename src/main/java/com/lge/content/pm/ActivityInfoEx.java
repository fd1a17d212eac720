/*
 * Adds three flag constants to ActivityInfo; each is a distinct single bit, so they can be
 * combined with OR.
 */
package com.lge.content.pm;

import android.content.pm.ActivityInfo;

public class ActivityInfoEx extends ActivityInfo {
    public final static int CONFIG_FONT_TYPE_INDEX = 0x20000000;
    public final static int CONFIG_THEME_PACKAGE = 0x10000000;
    public final static int CONFIG_LAYOUT_NAVIGATION_COLOR = 0x80000000;

}
