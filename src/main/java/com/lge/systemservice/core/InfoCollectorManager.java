package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext builds for the "infocollector" (information collector) service of the device. Nothing in this
 * tree calls a member of it beyond the constructor.
 */
public class InfoCollectorManager {
    InfoCollectorManager(Context context) {
    }
}
