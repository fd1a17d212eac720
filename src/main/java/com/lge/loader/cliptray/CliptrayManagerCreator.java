/*
 * Loads a class from a system framework jar at runtime and builds its instances through a creator
 * subclass. The static initializer runs once, when this class is initialized, and stores the
 * class's constructor that takes a Context. newInstance then calls that constructor, and returns
 * null if the lookup failed or if construction throws one of the caught exceptions.
 */
package com.lge.loader.cliptray;

import android.content.Context;
import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CliptrayManagerCreator extends InstanceCreator {

    private static String CLIPTRAY_MANAGER_CLASS = "com.lge.systemservice.core.CliptrayManager";
    private static String LGSYSTEM_SERVICE_CORE_LIB = "/system/framework/com.lge.systemservice.core.jar";

    private static Constructor sCliptrayManagerConstructor = null;

    static {
        // The parent loader lets classes in the jar resolve framework types through this class's
        // loader, and forName with true also runs the loaded class's static initialization at this
        // point.
        ClassLoader cloader = new PathClassLoader(LGSYSTEM_SERVICE_CORE_LIB, CliptrayManagerCreator.class.getClassLoader());
        try {
            sCliptrayManagerConstructor = Class.forName(CLIPTRAY_MANAGER_CLASS, true, cloader).getConstructor(Context.class);
        } catch (ClassNotFoundException e) {
            Log.e("CliptrayManagerLoader", CLIPTRAY_MANAGER_CLASS + "don't exist in library: " + e);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e("CliptrayManagerLoader", CLIPTRAY_MANAGER_CLASS + "don't exist Constructor in library: " + e);
        }
    }

    @Override
    public Object newInstance(Object arg) {
        // Wrapping arg in a one-element array makes reflection pass it as the single Context
        // argument; an arg of another type raises IllegalArgumentException, which is caught and
        // yields null.
        Object[] arguments = new Object[] { arg };
        try {
            if (sCliptrayManagerConstructor != null) {
                return sCliptrayManagerConstructor.newInstance(arguments);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }
}
