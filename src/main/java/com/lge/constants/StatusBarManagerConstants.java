/*
 * Status-bar constants. Every DISABLE_ value, the mask included, is 0, so OR'ing them changes
 * nothing. SHOWN_ALL_SYSTEM_BAR (3) equals SHOWN_STATUS_BAR_ONLY (1) OR'd with
 * SHOWN_NAVIGATION_BAR_ONLY (2).
 */
package com.lge.constants;

public class StatusBarManagerConstants {
    public static final int DISABLE_DUAL_WINDOW = 0;
    public static final int DISABLE_MASK = 0;
    public static final int DISABLE_MENU = 0;
    public static final int DISABLE_NOTIFICATION = 0;
    public static final int DISABLE_QMEMO = 0;
    public static final int DISABLE_QSLIDE = 0;
    public static final int DISABLE_SIM_SWITCH = 0;
    public static final int SHOWN_ALL_SYSTEM_BAR = 3;
    public static final int SHOWN_NAVIGATION_BAR_ONLY = 2;
    public static final int SHOWN_NO_SYSTEM_BAR = 0;
    public static final int SHOWN_STATUS_BAR_ONLY = 1;
}
