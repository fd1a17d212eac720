package com.lge.loader.interaction;

import android.content.Context;

/**
 * What InteractionManagerLoader calls on the interaction manager that InteractionManagerCreator
 * loads from the device's com.lge.zdi.interaction jar.
 */
public interface IInteractionManager {
    void launchService(Context context);

    void serviceSystemReady();
}
