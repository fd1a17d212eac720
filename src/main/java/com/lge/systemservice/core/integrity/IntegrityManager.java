package com.lge.systemservice.core.integrity;

import android.content.Context;

/**
 * Manager that LGContext builds for the "integrity" service of the device when
 * config_integrity_enabled is set. Nothing in this tree calls a member of it beyond the
 * constructor.
 */
public class IntegrityManager {
    public IntegrityManager(Context context) {
    }
}
