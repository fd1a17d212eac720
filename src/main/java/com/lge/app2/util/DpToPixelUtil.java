package com.lge.app2.util;

import android.content.Context;

/**
 * Turns a size in dp into whole pixels for the screen's density, rounded to the nearest pixel.
 */
public class DpToPixelUtil {

    public static int getDp(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }
}
