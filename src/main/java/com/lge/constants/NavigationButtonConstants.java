/*
 * Navigation-button disable bits. DISABLE_MASK is the OR of all six, since
 * 1+2+4+65536+131072+262144 = 458759, so masking with it keeps only these bits.
 */
package com.lge.constants;

public class NavigationButtonConstants {
    public static final int DISABLE_MASK = 458759;
    public static final int NAVIGATION_BUTTON_DISABLE_DUAL_WINDOW = 262144;
    public static final int NAVIGATION_BUTTON_DISABLE_MENU = 1;
    public static final int NAVIGATION_BUTTON_DISABLE_NOTIFICATION = 4;
    public static final int NAVIGATION_BUTTON_DISABLE_QMEMO = 65536;
    public static final int NAVIGATION_BUTTON_DISABLE_QSLIDE = 131072;
    public static final int NAVIGATION_BUTTON_DISABLE_SIM_SWITCH = 2;
}
