/*
 * Static facade that gets one shared interaction manager from the runtime library loader's creator
 * and forwards launch and system-ready calls to it. getServiceManager fills the cached instance on
 * the first successful lookup, and both forwarding methods do nothing when no instance can be
 * obtained.
 */
package com.lge.loader.interaction;

import android.content.Context;

import com.lge.loader.InstanceCreator;
import com.lge.loader.RuntimeLibraryLoader;

public class InteractionManagerLoader {

    private static IInteractionManager MANAGER_INSTANCE = null;

    public static void launchService(Context context) {
        IInteractionManager m = getServiceManager();

        if (m != null) {
            m.launchService(context);
        }
    }

    public static void serviceSystemReady() {
        IInteractionManager m = getServiceManager();

        if (m != null) {
            synchronized (m) {
                m.serviceSystemReady();
            }
        }
    }

    public static IInteractionManager getServiceManager() {
        // While the cache stays null, every call repeats the lookup, so a creator that was missing
        // earlier can still be picked up later.
        if (MANAGER_INSTANCE == null) {
            InstanceCreator creator = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.ZDI_INTERACTION);
            if (creator != null) {
                MANAGER_INSTANCE = (IInteractionManager) creator.getDefaultInstance();
            }
        }

        if (MANAGER_INSTANCE == null) {
            return null;
        }

        synchronized (MANAGER_INSTANCE) {
            return MANAGER_INSTANCE;
        }
    }
}
