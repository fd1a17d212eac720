package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext builds for the "smartcover" (smart cover) service of the device. Nothing in this
 * tree calls a member of it beyond the constructor.
 */
public class SmartCoverManager {
    SmartCoverManager(Context context) {
    }
}
