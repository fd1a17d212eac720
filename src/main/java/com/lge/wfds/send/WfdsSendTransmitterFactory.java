/*
 * Holds one WfdsSendTransmitterIface instance for the process, gated on the CAPP_WFDS_SEND build
 * flag. With the flag on, class initialization loads and initializes
 * com.lge.wfds.send.transmitter.WfdsSendTransmitter from the same jar the receiver factory uses,
 * parented to the loader of WfdsSendIfaceManager, and any failure is logged. setInstance stores
 * the interface and getInstance hands it back.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.transmitter.WfdsSendTransmitterIface;

import dalvik.system.PathClassLoader;

public class WfdsSendTransmitterFactory {

    private static final String TAG = "WfdsSendTransmitterFactory";

    private static WfdsSendTransmitterIface sWfdsSendTransmitterIface;

    private static Class mWfdsSendTransmitterClass = null;

    private WfdsSendTransmitterFactory() {
    }

    static {
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
			try {
			    if (mWfdsSendTransmitterClass == null) {
			    	Log.d(TAG, "Load Class");
                    mWfdsSendTransmitterClass = Class.forName(
			                "com.lge.wfds.send.transmitter.WfdsSendTransmitter", true,
			                new PathClassLoader("/system/framework/com.lge.wfds.send.jar",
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

    public static void setInstance (WfdsSendTransmitterIface iface) {

    	if (ConfigBuildFlags.CAPP_WFDS_SEND) {
    			// Every call overwrites the stored instance, even with null.
    			sWfdsSendTransmitterIface = iface;
    	} else {
    	   	Log.e(TAG, "can not set WfdsSendTransmitterInstance Instance!!!");
    	}
    }

    public static WfdsSendTransmitterIface getInstance () {

    	// Null is returned when the flag is off or nothing has been set.
    	if (ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendTransmitterIface != null) {
			return sWfdsSendTransmitterIface;
        } else {
           	Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
            return null;
        }

    }

}
