package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext and VolumeVibratorManagerCreator build for the "volumevibrator"
 * (vibration by volume) service of the device. Nothing in this tree calls a member of it beyond
 * the constructor.
 */
public class VolumeVibratorManager {
    public VolumeVibratorManager(Context context) {
    }
}
