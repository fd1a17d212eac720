package com.lge.app2.uac.Wfd;

import android.content.Context;

/**
 * The Wi-Fi Display client for LG phones from Android 6.0 (M) on.
 */
public class LgMOSWfdConnectionManager extends WfdConnectionManager {

    public LgMOSWfdConnectionManager(Context context, MiracastListener listener) {
        super(context, listener);
    }
}
