/*
 * Creates an IViewAgent for a view by loading a class from another installed package, but only
 * when the persist.sys.ats_start property is true. createViewAgent builds a class loader once
 * through getClassLoader and constructs the loaded class reflectively with the view and name. Any
 * failure is logged and yields null, so callers must handle a null agent.
 */
package com.lge.app.atsagent;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;

import dalvik.system.PathClassLoader;

public class AtsViewAgent {
    private static final String TAG = "AtsViewAgent";

    /**
     * Read once when the class loads, so a later property change takes effect only in a new
     * process.
     */
    public static final boolean IS_ETA2_ACTIVATED = SystemProperties.getBoolean("persist.sys.ats_start", false);

    private static final String ETA2_PACKAGE_NAME = "lgerp.android.eta2";
    private static final String VIEWAGENT2_CLASS_NAME = "com.lge.atsagent.ViewAgent";

    /**
     * Stays null while the package is missing, so every call retries the lookup.
     */
    private static ClassLoader mClassLoader = null;

    public static IViewAgent createViewAgent(View view, String name) {
        if (IS_ETA2_ACTIVATED && view != null) {
            try {
                if (mClassLoader == null)
                    mClassLoader = getClassLoader();

                if (mClassLoader != null) {
                    Class<?> cls = Class.forName(VIEWAGENT2_CLASS_NAME, true, mClassLoader);
                    Constructor<?> cons = cls.getDeclaredConstructor(View.class, String.class);
                    return (IViewAgent) cons.newInstance(view, name);
                }
            } catch (Exception e) {
                Log.e(TAG, "ViewAgent classes loading failure: " + e);
            }
        }
        return null;
    }

    private static ClassLoader getClassLoader() throws RemoteException {
        IPackageManager pm = IPackageManager.Stub.asInterface(ServiceManager.getService("package"));
        if (pm != null) {
            ApplicationInfo appInfo = pm.getApplicationInfo(ETA2_PACKAGE_NAME, 0, 0);
            if (appInfo != null) {
                Log.d(TAG, "Loading ViewAgent classes from Eta2...");
                // Parented to this class's loader so View and IViewAgent resolve to the same
                // classes the caller uses.
                return new PathClassLoader(appInfo.sourceDir, AtsViewAgent.class.getClassLoader());
            }
            Log.e(TAG, "No Eta2 is installed");
        }
        return null;
    }
}
