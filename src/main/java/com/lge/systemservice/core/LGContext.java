/*
 * Registry that maps LG service names to lazily created client manager objects, filled once by the
 * static initializer and read through getLGSystemService. Each entry is an LGServiceManagerFetcher
 * whose default getService creates the manager on the first request, caches it in that fetcher,
 * and returns null while an optional system feature is absent; the volumevibrator entry overrides
 * this and builds a fresh manager on every request. Because SERVICE_MAP is static, cached managers
 * are shared by all LGContext instances, and the Context of the first successful request is the
 * one passed to that manager's constructor. The data UI and integrity entries are added only when
 * a feature flag or a framework boolean resource is set at class load.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.content.res.Resources;

import com.android.internal.telephony.lgdata.LgDataFeature;
import com.lge.internal.R;
import com.lge.systemservice.core.integrity.IntegrityManager;

import java.util.HashMap;
import java.util.Map;

public final class LGContext {
    public static final String LGTELEPHONY_SERVICE = "phone";
    public static final String OS_SERVICE = "osservice";
    public static final String NV_SERVICE = "nvitemservice";
    public static final String LGDISPLAY_SERVICE = "lgdisplay";
    public static final String LGPOWERMANAGER_HELPER_SERVICE = "lgpowermanagerhelper";
    public static final String DEATHMONITOR_SERVICE = "deathmonitor";
    public static final String LGNETWORKMANAGEMENT_HELPER_SERVICE = "lgnetworkmanagementservice";

    public static final String TZMIRRORLINKINTERFACE_SERVICE = "mirrorlinkservice";
    public static final String SMARTCOVER_SERVICE = "smartcover";

    /**
     * LED_SERVICE and EMOTIONALLED_SERVICE hold the same name, so LEDManager's binder lookup and
     * the registry key for EmotionalLedManager are one string.
     */
    public static final String LED_SERVICE = "emotionled";
    public static final String EMOTIONALLED_SERVICE = "emotionled";
    public static final String VOLUMEVIBRATOR_SERVICE = "volumevibrator";
    public static final String LGSDENC_SERVICE = "lgsdencryption";
    public static final String LGDEVENC_SERVICE = "lgdevencryption";
    public static final String WATCHNETSTORAGE_SERVICE = "watchnetstorage";
    public static final String CLIPTRAY_SERVICE = "cliptray";
    public static final String LOGCATCHER_SERVICE = "logcatcher";
    public static final String LGDATAUI_SERVICE = "lgdataui";
    public static final String INFOCOLLECTOR_SERVICE = "infocollector";
    public static final String WIFIEXT_SERVICE = "wifiLgeExtService";
    public static final String BLUETOOTH_SERVICE = "BtLgeExt";
    public static final String BLUETOOTH_API_SERVICE = "lg_bluetoothapi_service";
    public static final String FELICA_SERVICE = "FeliCaService";
    public static final String WFD_SERVICE = "wfdService";
    public static final String NFC_SERVICE = "nfcLgService";
    public static final String LECCP_SERVICE = "leccp";

    /**
     * Handed to fetchers on each request; for caching fetchers, only the context from the first
     * successful request reaches the created manager.
     */
    private final Context mContext;

    /**
     * Must stay declared before the static block: static initializers run in textual order, so
     * moving the block above this field would call put on a null map and fail class
     * initialization.
     */
    private static final Map<String, LGServiceManagerFetcher> SERVICE_MAP = new HashMap<String, LGServiceManagerFetcher>();

    public LGContext(Context context) {
        mContext = context;
    }

    /**
     * Returns null for a name that was never registered, including the conditional entries when
     * their flag was off at class load, or when the fetcher's feature is missing; otherwise it
     * returns the manager as an Object that the caller must cast.
     */
    public Object getLGSystemService(String name) {
        LGServiceManagerFetcher fetcher = SERVICE_MAP.get(name);
        return fetcher == null ? null : fetcher.getService(mContext);
    }

    /**
     * Snapshot of the registered names in no defined order, since the map is a HashMap; names
     * whose feature is absent on this device are still listed.
     */
    public String[] getServiceList() {
        return SERVICE_MAP.keySet().toArray(new String[0]);
    }

    /**
     * put overwrites, so a second registration under the same name would replace the first
     * fetcher.
     */
    private static void registerService(String name, LGServiceManagerFetcher fetcher) {
        SERVICE_MAP.put(name, fetcher);
    }

    static {
        // Register emotional LED Service
        registerService(EMOTIONALLED_SERVICE, new LGServiceManagerFetcher(
                LEDManager.FEATURE_NAME) {
            // Gated on LEDManager.FEATURE_NAME, so this entry yields null on devices without that
            // feature; the created manager takes no Context.
            @Override
            public Object createServiceManager(Context ctx) {
                return new EmotionalLedManager();
            }
        });

        // Overrides getService to skip both the cache and the feature check, so every request
        // builds a new VolumeVibratorManager even though a feature name is supplied.
        registerService(VOLUMEVIBRATOR_SERVICE, new LGServiceManagerFetcher("com.lge.software.volumevibrator") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new VolumeVibratorManager(ctx);
            }

            @Override
            public synchronized Object getService(Context ctx) {
                return createServiceManager(ctx);
            }
        });

        registerService(LGSDENC_SERVICE, new LGServiceManagerFetcher("com.lge.software.sdencryption") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGSDEncManager(ctx);
            }
        });

        // The no-argument constructor leaves mFeatureName null, so this entry, like every fetcher
        // built without a feature name, is created on any device.
        registerService(LGDEVENC_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGDevEncManager(ctx);
            }
        });

        registerService(WATCHNETSTORAGE_SERVICE, new LGServiceManagerFetcher(
                "com.lge.software.nfs") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new WatchNetStorageManager(ctx);
            }
        });

        registerService(CLIPTRAY_SERVICE, new LGServiceManagerFetcher("com.lge.software.cliptray") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new CliptrayManager(ctx);
            }
        });

        registerService(LOGCATCHER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LogCatcherManager(ctx);
            }
        });

        // Register data feature service
        if (LgDataFeature.DataFeature.LGP_DATA_UI_SERVICE.getValue()) {
            // The flag is read only during class initialization, so this entry's presence is fixed
            // for the life of the loaded class.
            registerService(LGDATAUI_SERVICE, new LGServiceManagerFetcher() {
                @Override
                public Object createServiceManager(Context ctx) {
                    return new LgDataUiManager(ctx);
                }
            });
        }

        registerService(INFOCOLLECTOR_SERVICE, new LGServiceManagerFetcher(
                "com.lge.software.infocollector") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new InfoCollectorManager(ctx);
            }
        });

        registerService(WIFIEXT_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new WifiLgeExtManager(ctx);
            }
        });

        registerService(BLUETOOTH_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new BtLgeExtManager(ctx);
            }
        });
    registerService(BLUETOOTH_API_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGBluetoothAPIManager(ctx);
            }
        });

        registerService(FELICA_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new FeliCaManager(ctx);
            }
        });

        registerService(WFD_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new WfdManager(ctx);
            }
        });

        registerService(NFC_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new NfcLgManager(ctx);
            }
        });

        registerService(OS_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new OsManager(ctx);
            }
        });

        registerService(NV_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new NvManager(ctx);
            }
        });

        registerService(LGDISPLAY_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGDisplayManager(ctx);
            }
        });

        registerService(LGPOWERMANAGER_HELPER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGPowerManagerHelper(ctx);
            }
        });

        registerService(DEATHMONITOR_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new DeathMonitor(ctx);
            }
        });

        registerService(LGNETWORKMANAGEMENT_HELPER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGNetworkManager(ctx);
            }
        });

        registerService(TZMIRRORLINKINTERFACE_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new MirrorLinkManager(ctx);
            }
        });

        // Registered under a literal rather than one of the constants above, so callers must pass
        // this exact string.
        registerService("SecureSettingsService", new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new SecureSettingsManager(ctx);
            }
        });

        registerService(SMARTCOVER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new SmartCoverManager(ctx);
            }
        });

        registerService(LECCP_SERVICE, new LGServiceManagerFetcher("com.lge.software.leccp") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LeccpManager(ctx);
            }
        });

        // Register integrity service if integrity is enabled.
        if (isIntegrityEnabled()) {
            // The key is a literal, and the entry is gated twice: by the resource flag at class
            // load and by the integrity feature at request time.
            registerService(
                    "integrity",
                    new LGServiceManagerFetcher("com.lge.software.integrity") {
                        @Override
                        public Object createServiceManager(Context ctx) {
                            return new IntegrityManager(ctx);
                        }
                    });
        }
    }

    /**
     * The flag lives in LG's framework resources; where they are absent the id is unknown and the
     * integrity service is not registered, instead of failing the class initialization.
     */
    private static boolean isIntegrityEnabled() {
        try {
            return Resources.getSystem().getBoolean(R.bool.config_integrity_enabled);
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * Per-name factory: subclasses supply createServiceManager, and the base getService adds the
     * lock, the cache and the optional feature gate.
     */
    private abstract static class LGServiceManagerFetcher {
        private final String mFeatureName;
        /**
         * Holds the first manager created; it stays null while the feature is missing, so the
         * feature is checked again on each request until creation happens.
         */
        private Object mCachedInstance;

        public LGServiceManagerFetcher(String featureName) {
            mFeatureName = featureName;
        }

        public LGServiceManagerFetcher() {
            mFeatureName = null;
        }

        /**
         * Synchronized on the fetcher so two threads cannot both create the manager. Example: with
         * "com.lge.software.cliptray" absent, hasSystemFeature returns false, nothing is cached
         * and null is returned; once a manager exists, the && short-circuits on mCachedInstance
         * and the feature is not checked again.
         */
        public synchronized Object getService(Context ctx) {
            // If mFeatureName == null, Manager is always available
            if ((mCachedInstance == null)
                    && (mFeatureName == null || ctx.getPackageManager().hasSystemFeature(
                            mFeatureName))) {
                mCachedInstance = createServiceManager(ctx);
            }
            return mCachedInstance;
        }

        /**
         * Builds a new manager on each call; any caching is done by the caller, the base
         * getService.
         */
        public abstract Object createServiceManager(Context ctx);
    }
}
