/*
 * Loads an IMdm implementation from a separate framework jar when the CAPP_MDM build flag is on,
 * and shares it as one static instance. The class initializer runs once per class loader, so a
 * failed load is logged and leaves the instance null with no retry. isUseLGMDMLibrary is
 * independent of that instance: it parses an admin package's APK and looks for the com.lge.mdm
 * library.
 */
package com.lge.cappuccino;

import android.app.AppGlobals;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageParser;
import android.os.RemoteException;
import android.os.UserManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Slog;

import com.lge.config.ConfigBuildFlags;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.ArrayList;

public class Mdm {
    public static final String TAG = "Mdm";
    private static IMdm sMdm;

    static {
        if (ConfigBuildFlags.CAPP_MDM) {
            // The new loader delegates to this class's loader first, so IMdm resolves to the same
            // class on both sides and the cast can succeed.
            ClassLoader mdmClassLoader = new PathClassLoader("/system/framework/com.lge.mdm.jar", Mdm.class.getClassLoader());
            try {
                // Passing true runs the implementation's static initializers here. newInstance
                // needs an accessible no-argument constructor, and a failed cast also lands in the
                // catch.
                sMdm = (IMdm) Class.forName("com.lge.mdm.frameworks.MDMInterfaceImpl", true, mdmClassLoader).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Library loading failure: " + e);
                sMdm = null;
            }
        }
    }

    public static IMdm getInstance() {
        return sMdm;
    }

    /**
     * Returns false for a null who, a missing package manager, no application info or source path,
     * a null or unparsable package, or a remote failure.
     */
    public static boolean isUseLGMDMLibrary(ComponentName who, int userHandle) {
        if (who == null) {
            return false;
        }
        Log.d(TAG, "[isUseLGMDMLibrary] who: " + who.toString() + ", userHandle: " + userHandle);
        IPackageManager pm = AppGlobals.getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(who.getPackageName(), 0, userHandle);
            if (applicationInfo == null || applicationInfo.sourceDir == null) {
                return false;
            }
            PackageParser packageParser = new PackageParser();
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            File f = new File(applicationInfo.sourceDir);
            try {
                PackageParser.Package pkg = packageParser.parseMonolithicPackage(f, 0);
                if (pkg == null) {
                    return false;
                }
                ArrayList<String> usesLib = pkg.usesLibraries;
                ArrayList<String> usesOptionalLib = pkg.usesOptionalLibraries;
                // Required libraries are checked before optional ones. Both cases return true, and
                // only the log text tells them apart: "req: true" for required and "req: false"
                // for optional.
                if (usesLib != null && usesLib.size() > 0 && usesLib.contains("com.lge.mdm")) {
                    Log.d(TAG, "uses LGMDM Lib req: true");
                    return true;
                } else if (usesOptionalLib == null || usesOptionalLib.size() <= 0 || !usesOptionalLib.contains("com.lge.mdm")) {
                    return false;
                } else {
                    Log.d(TAG, "uses LGMDM Lib req: false");
                    return true;
                }
            } catch (PackageParser.PackageParserException e) {
                Slog.w(TAG, "fail packageParser.parseMonolithicPackage", e);
                return false;
            }
        } catch (RemoteException re) {
            Slog.w(TAG, "fail isUseLGMDMLibrary", re);
            return false;
        }
    }

    public static boolean isSupportMultiUser() {
        return UserManager.supportsMultipleUsers();
    }
}
