/*
 * Maps fixed names to lazily built InstanceCreator factories. A static block registers four names,
 * each with an android.util.Singleton whose create() builds the creator on the first get(); later
 * calls return that same creator. getCreator looks a name up and returns the shared creator. It
 * returns null for an unregistered name, such as MDM and MDM_SPRINT, which have constants but no
 * entry.
 */
package com.lge.loader;

import android.util.Singleton;

import com.lge.loader.cliptray.CliptrayManagerCreator;
import com.lge.loader.interaction.InteractionManagerCreator;
import com.lge.loader.splitwindow.SplitWindowCreator;
import com.lge.loader.volumevibrator.VolumeVibratorManagerCreator;

import java.util.HashMap;

public class RuntimeLibraryLoader {
    private static HashMap<String, Singleton<InstanceCreator>> FACTORY_MAP
            = new HashMap<String, Singleton<InstanceCreator>>();

    public static String CLIPTRAY_MANAGER = "cliptray";
    public static String VOLUME_MANAGER = "volume";
    public static String SPLIT_WINDOW = "splitwindow";
    public static String ZDI_INTERACTION = "zdi_interaction";
    public static String MDM = "mdm";
    public static String MDM_SPRINT = "mdm_sprint";

    static {
        registerCreator(CLIPTRAY_MANAGER, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new CliptrayManagerCreator();
            }
        });
        registerCreator(VOLUME_MANAGER, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new VolumeVibratorManagerCreator();
            }
        });
        registerCreator(SPLIT_WINDOW, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new SplitWindowCreator(null);
            }
        });
        registerCreator(ZDI_INTERACTION, new Singleton<InstanceCreator>() {
            protected InstanceCreator create() {
                return new InteractionManagerCreator();
            }
        });
    }

    public static InstanceCreator getCreator(String name) {
        return getCreator(name, null);
    }

    /**
     * args plays no part in the lookup; callers pass their arguments to the returned creator
     * instead, whose getDefaultInstance(Object) accepts them.
     */
    public static InstanceCreator getCreator(String name, Object args) {
        Singleton<InstanceCreator> manager = FACTORY_MAP.get(name);
        return manager == null ? null : manager.get();
    }
    
    /**
     * A later registration under the same name replaces the earlier factory, since HashMap.put
     * overwrites the existing entry.
     */
    private static void registerCreator(String name, Singleton<InstanceCreator> factory) {
        FACTORY_MAP.put(name, factory);
    }
}
