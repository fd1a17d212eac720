/*
 * Loads the interaction manager class from a system framework jar and creates instances with its
 * no-argument constructor, ignoring the argument to newInstance. The class loader is built once,
 * when this class is initialized, but every creator construction repeats the class lookup and
 * writes the shared static reference.
 */
package com.lge.loader.interaction;

import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

public class InteractionManagerCreator extends InstanceCreator {

    private static String INTERACTION_MANAGER_CLASS = "com.lge.zdi.interaction.InteractionManager";
    private static String INTERACTION_SERVICE_LIB = "/system/framework/com.lge.zdi.interaction.jar";

    private static Class mClass;
    private static ClassLoader cloader = new PathClassLoader(INTERACTION_SERVICE_LIB,
            InteractionManagerCreator.class.getClassLoader());

    public InteractionManagerCreator() {
        try {
            mClass = Class.forName(INTERACTION_MANAGER_CLASS, true, cloader);
        } catch (ClassNotFoundException e) {
            Log.e("InteractionManagerCreator", INTERACTION_MANAGER_CLASS + " don't exist in library");
        }
    }

    @Override
    public Object newInstance(Object arg) {
        try {
            // Class.newInstance needs an accessible no-argument constructor, and any exception
            // that constructor throws propagates to the caller instead of being caught here.
            if (mClass != null)
                return mClass.newInstance();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
