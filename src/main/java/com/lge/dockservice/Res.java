package com.lge.dockservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

/**
 * Encapsulates a {@link Resources} object which contains the resources of dock service.
 */
public class Res {

    private static final String TAG = "Res";

    /**
     * Must match the package DockWindowManager binds to.
     */
    private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";

    /**
     * The context is created from the package {@link Res#RES_PACKAGE_NAME}, which can be obtained via {@link Context#createPackageContext(String, int)}.
     */
    private static Context resPackageContext;

    /**
     * Get the {@link Resources} object associated with package {@link #RES_PACKAGE_NAME} using current {@code context}.
     *
     * @param context current context.
     * @return a {@link Resources} object.
     */
    public static Resources getResources(Context context) {
        return getResPackageContext(context).getResources();
    }

    public static Context getResPackageContext(Context context) {
        // Only a successful lookup is cached, so a missing package is retried on every call.
        if (resPackageContext != null) {
            return resPackageContext;
        }

        try {
            resPackageContext = context.createPackageContext(RES_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot find Resources object for package " + RES_PACKAGE_NAME);
        }

        // This is null when the package is not installed; getResources dereferences it without a
        // check.
        return resPackageContext;
    }

    /**
     * Get version of package {@link #RES_PACKAGE_NAME}.
     *
     * @param context context from which the package manager is obtained.
     * @return version name of package {@link #RES_PACKAGE_NAME}.
     */
    public static String getVersion(Context context) {
        // Returns "unknown" for a null context or a missing package.
        if (context != null) {
            try {
                return context.getPackageManager().getPackageInfo(RES_PACKAGE_NAME, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "unknown";
            }
        }
        return "unknown";
    }
}
