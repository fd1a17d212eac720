package com.lge.app2.uac.Wfd;

import android.content.Context;

/**
 * The Wi-Fi Display client for LG phones before Android 6.0.
 */
public class LgWfdConnectionManager extends WfdConnectionManager {

    public LgWfdConnectionManager(Context context, MiracastListener listener) {
        super(context, listener);
    }
}
