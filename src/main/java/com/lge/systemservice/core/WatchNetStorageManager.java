package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext builds for the "watchnetstorage" (network storage) service of the device. Nothing in this
 * tree calls a member of it beyond the constructor.
 */
public class WatchNetStorageManager {
    WatchNetStorageManager(Context context) {
    }
}
