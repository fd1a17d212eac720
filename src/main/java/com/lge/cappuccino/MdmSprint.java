/*
 * Uses the same static loading as Mdm, through the same jar and parent loader, but builds
 * MDMInterfaceImplSprint as an IMdmSprint. getInstance returns null when the flag is off or
 * loading failed.
 */
package com.lge.cappuccino;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;

import dalvik.system.PathClassLoader;

public class MdmSprint {
    private static IMdmSprint sMdm;

    static {
        if (ConfigBuildFlags.CAPP_MDM) {
            ClassLoader mdmClassLoader = new PathClassLoader("/system/framework/com.lge.mdm.jar", Mdm.class.getClassLoader());
            try {
                sMdm = (IMdmSprint) Class.forName("com.lge.mdm.frameworks.MDMInterfaceImplSprint", true, mdmClassLoader).newInstance();
            } catch (Exception e) {
                Log.e(Mdm.TAG, "Library loading failure: " + e);
                sMdm = null;
            }
        }
    }

    public static IMdmSprint getInstance() {
        return sMdm;
    }
}
