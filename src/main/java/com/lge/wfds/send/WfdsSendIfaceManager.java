/*
 * Holds the single WfdsSendMainIface instance for the process, gated on the CAPP_WFDS_SEND build
 * flag. With the flag on, class initialization loads and initializes
 * com.lge.wfds.send.main.WfdsSendMain from a separate framework jar through its own
 * PathClassLoader, and any failure is only logged. Callers register the instance once with
 * setWfdsSendMainInstance and later fetch it with getWfdsSendMainInstance, which returns null
 * until then.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.main.WfdsSendMainIface;

import dalvik.system.PathClassLoader;

/**
 * Management class for a WfdsSendMainIface
 */
public class WfdsSendIfaceManager {

    private static final String TAG = "WfdsSendIfaceManager";

    private static WfdsSendMainIface sWfdsSendMainIface;

    private static Class mWfdsSendMainClass = null;

    private WfdsSendIfaceManager() {
    }

    static {
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
			try {
			    if (mWfdsSendMainClass == null) {
			    	Log.d(TAG, "Load Class");
			        // Passing true makes the loaded class run its static initializers as it loads.
			        mWfdsSendMainClass = Class.forName(
			                "com.lge.wfds.send.main.WfdsSendMain", true,
			                new PathClassLoader("/system/framework/com.lge.wfds.send.v2.jar",
			                		WfdsSendIfaceManager.class
			                        .getClassLoader()));
			    }
			} catch (Exception e) {
				Log.e(TAG, "Class not found: " + e);
			}
        } else {
           	Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
        }
    }

    public static void setWfdsSendMainInstance (WfdsSendMainIface sendMainIface) {

    	if (ConfigBuildFlags.CAPP_WFDS_SEND) {
    		// Only a call made while no instance is stored takes effect; later calls are logged
    		// and ignored, so the stored instance cannot be swapped.
    		if(sWfdsSendMainIface == null) {
    			sWfdsSendMainIface = sendMainIface;
    		} else {
    		   	Log.e(TAG, "can not set WfdsSendMainIface Instance!!!");
    		}
    	} else {
    	   	Log.e(TAG, "can not set WfdsSendMainIface Instance!!!");
    	}
    }

    public static WfdsSendMainIface getWfdsSendMainInstance () {

    	// Null comes back both when the flag is off and when nothing has been registered, though
    	// the log message names only the flag.
    	if (ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendMainIface != null) {
			return sWfdsSendMainIface;
        } else {
           	Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
            return null;
        }

    }

}
