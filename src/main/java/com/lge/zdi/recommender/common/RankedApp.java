package com.lge.zdi.recommender.common;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One recommended app: package name, score, its launcher entry and an icon, which the ranking
 * leaves null.
 */
public class RankedApp {
    private final String packageName;
    private final Double score;
    private final ResolveInfo resolveInfo;
    private final Drawable icon;

    public RankedApp(String packageName, Double score, ResolveInfo resolveInfo, Drawable icon) {
        this.packageName = packageName;
        this.score = score;
        this.resolveInfo = resolveInfo;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public Double getScore() {
        return score;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public Drawable getIcon() {
        return icon;
    }
}
