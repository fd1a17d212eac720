package com.lge.loader.volumevibrator;

import android.content.Context;
import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;

/**
 * Creates VolumeVibratorManager objects from the LG system-service jar loaded at run time, the way
 * CliptrayManagerCreator does for the clip tray; newInstance returns null when the class or its
 * constructor could not be resolved or the construction fails.
 */
public class VolumeVibratorManagerCreator extends InstanceCreator {
    private static final String TAG = "VolumeVibratorManagerCreator";
    private static final String VOLUME_VIBRATOR_MANAGER_CLASS = "com.lge.systemservice.core.VolumeVibratorManager";
    private static final String LGSYSTEM_SERVICE_CORE_LIB = "/system/framework/com.lge.systemservice.core.jar";

    private static Constructor<?> sConstructor;

    static {
        ClassLoader cloader = new PathClassLoader(LGSYSTEM_SERVICE_CORE_LIB,
                VolumeVibratorManagerCreator.class.getClassLoader());
        try {
            sConstructor = Class.forName(VOLUME_VIBRATOR_MANAGER_CLASS, true, cloader).getConstructor(Context.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e(TAG, VOLUME_VIBRATOR_MANAGER_CLASS + " not loadable from library: " + e);
        }
    }

    @Override
    public Object newInstance(Object arg) {
        try {
            if (sConstructor != null) {
                return sConstructor.newInstance(arg);
            }
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.e(TAG, "newInstance failed: " + e);
        }
        return null;
    }
}
