/*
 * Holds one WfdsSendReceiverIface instance for the process, gated on the CAPP_WFDS_SEND build
 * flag. With the flag on, class initialization loads and initializes
 * com.lge.wfds.send.receiver.WfdsSendReceiver from a framework jar through a PathClassLoader whose
 * parent is the loader of WfdsSendIfaceManager, and any failure is logged. setInstance stores the
 * interface and getInstance hands it back.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.receiver.WfdsSendReceiverIface;

import dalvik.system.PathClassLoader;

/**
 * Management class for a WfdsSendReceiverIface
 */
public class WfdsSendReceiverFactory {

    private static final String TAG = "WfdsSendReceiverFactory";

    private static WfdsSendReceiverIface sWfdsSendReceiverIface;

    private static Class mWfdsSendReceiverClass = null;

    private WfdsSendReceiverFactory() {
    }

    static {
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
			try {
			    if (mWfdsSendReceiverClass == null) {
			    	Log.d(TAG, "Load Class");
                    mWfdsSendReceiverClass = Class.forName(
			                "com.lge.wfds.send.receiver.WfdsSendReceiver", true,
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

    public static void setInstance (WfdsSendReceiverIface iface) {

    	if (ConfigBuildFlags.CAPP_WFDS_SEND) {
    		// Unlike WfdsSendIfaceManager, every call overwrites the stored instance, even with
    		// null.
    		sWfdsSendReceiverIface = iface;
    	} else {
    	   	Log.e(TAG, "can not set WfdsSendReceiverInstance Instance!!!");
    	}
    }

    public static WfdsSendReceiverIface getInstance () {

    	// Null is returned when the flag is off or nothing has been set.
    	if (ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendReceiverIface != null) {
			return sWfdsSendReceiverIface;
        } else {
           	Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
            return null;
        }

    }

}
