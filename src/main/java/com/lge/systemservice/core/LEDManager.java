/*
 * Client-side wrapper that forwards LED pattern requests (start, stop, update, clear, restart,
 * brightness and a type query) to the remote service registered under LGContext.LED_SERVICE. Each
 * public method gets the binder proxy through getService, which looks it up once, caches it in
 * mService and links a death recipient that clears the cache so the next call looks it up again.
 * Every public method returns the service's int result, or -1 when the service cannot be found or
 * the remote call throws; failures are only logged, never thrown.
 */
package com.lge.systemservice.core;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LEDManager {
    /**
     * LGContext passes this feature name to the fetcher for the emotionled entry, so that manager
     * is created only when the package manager reports this system feature.
     */
    public static final String FEATURE_NAME = "com.lge.software.led";
    private static final String TAG = LEDManager.class.getSimpleName();

    /**
     * Null until the first successful lookup, and set back to null when the remote process dies or
     * linking fails.
     */
    private ILEDManager mService = null;

    /**
     * The -1 that every method here returns on a lookup or remote failure has the same value as
     * NO_SERVICE; any other code reaches callers only as a value returned by the service itself.
     */
    public static class ErrorNums {
        public static final int VALID = 0;
        public static final int NO_SERVICE = -1;
        public static final int NULL_LEDLIST = -2;
        public static final int NULL_RECORD = -3;
        public static final int INVALID_RECORD = -4;
        public static final int NO_RECORD_IN_LEDLIST = -5;
        public static final int LED_DISABLED = -6;
        public static final int NO_LIGHT_DEVICE = -7;
        public static final int LIGHT_DEVICE_ERROR = -8;
    }

    /* package */LEDManager() {
    }

    /**
     * The name is resolved only while mService is null, so a failed lookup is not cached and is
     * retried on the next call.
     */
    private final ILEDManager getService() {
        if (mService == null) {
            mService = ILEDManager.Stub.asInterface(ServiceManager.getService(LGContext.LED_SERVICE));
            if (mService != null) {
                try {
                    // Flags are 0; when the service process dies the recipient drops the cached
                    // proxy, forcing a fresh lookup on the next call.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);

                } catch (RemoteException e) {
                    Log.w(TAG, "getService() could not link to " + mService + " binder death");
                    // linkToDeath throws when the binder is already dead, so the proxy is
                    // discarded and null is returned rather than a dead reference.
                    mService = null;
                }
            }
        }
        return mService;
    }

    public int startPattern(String type, int notificationId, LGLedRecord record) {
        int ret = -1;
        // Kept in a local so that a death callback nulling mService during this call cannot change
        // which proxy is used; the other methods follow the same pattern.
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.start(type, notificationId, record);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }


        return ret;
    }

    public int stopPattern(String type, int notificationId) {
        int ret = -1;
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.stop(type, notificationId);
            } else {
                Log.e(TAG, "cannot get service!");
            }

        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }


        return ret;
    }

    public int updatePattern(String type, int notificationId, LGLedRecord record) {
        int ret = -1;
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.update(type, notificationId, record);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Same lookup-and-forward path as startPattern; the service's result is returned unchanged, or
     * -1 on failure.
     */
    public int clearAllPatterns() {
        int ret = -1;
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.clearAllLeds();
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }


        return ret;
    }

    public int restartPatterns() {
        int ret = -1;
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.restart();
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }


        return ret;
    }

    /**
     * Colour, on and off times in milliseconds, id, priority and package name go straight to
     * updateLightList; no checks are made on this side.
     */
    public int updatePatternList(int type, int color, int onMS, int offMS, int notificationId,
                                 int priority, String packageName) {
        int ret = -1;
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.updateLightList(type, color, onMS, offMS, notificationId, priority,
                        packageName);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }


        return ret;
    }

    public int setBrightnessLed(int settingsLevel, int automatic) {
        int ret = -1;
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.setBrightness(settingsLevel);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }


        return ret;
    }

    /**
     * Returns -1 both when the service is unreachable and when the remote call throws, so a -1
     * result does not say which of the two happened.
     */
    public int getEmotionalLedType() {
        int ret = -1;
        ILEDManager service = getService();

        try {
            if (service != null) {
                ret = service.getEmotionalLedType();
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }
}
