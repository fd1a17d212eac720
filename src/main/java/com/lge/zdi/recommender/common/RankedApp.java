package com.lge.zdi.recommender.common;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One recommended app: its package name and an icon, which the ranking leaves null. The score and
 * launcher entry the ranking hands in are not kept: nothing reads them.
 */
public class RankedApp {
    private final String packageName;
    private final Drawable icon;

    public RankedApp(String packageName, Double score, ResolveInfo resolveInfo, Drawable icon) {
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
