/*
 * Client-side helper that forwards power and thermal requests (power-mode policy, boosts, going to
 * sleep, thermal daemon and thermal action queries) to the binder service registered as
 * lgpowermanagerhelper. getService lazily caches the proxy in mService and clears it on service
 * death, but returns null instead of throwing when the service is missing. Each public method
 * checks for that null and catches every exception, so callers get -1, false or no effect instead
 * of an error.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.loader.power.ILGPowerManagerLoader;

public class LGPowerManagerHelper implements ILGPowerManagerLoader
{
    private static final String TAG = "LGPowerManagerHelper";
    
    /**
     * Integer ids this class defines; ID_GESTURE_WAKEUP and the deprecated ID_KNOCKON_WAKEUP share
     * the value 3, so they cannot be told apart.
     */
    public static final int ID_APP_LAUNCH = 1;
    public static final int ID_SCREEN_ROTATION = 2;
    /* Following is deprecated, use ID_SCREENOFF_VOLUPDOWN_LONGPRESS or ID_GESTURE_WAKEUP instead.
     */
    @Deprecated
    public static final int ID_KNOCKON_WAKEUP = 3;
    public static final int ID_SCREENOFF_VOLUPDOWN_LONGPRESS = 4;
    public static final int ID_GESTURE_WAKEUP = 3;
    public static final int ID_COVER_OPEN = 5;
    public static final int ID_WIFI_TRAFFIC = 6;
    public static final int ID_HOTSPOT_TRAFFIC = 7;
    public static final int ID_APP_ENTRY_EXIT = 8;
    public static final int ID_LIST_SCROLL = 9;
    public static final int ID_APP_LAUNCH_IN_MENU = 11;
    public static final int ID_CALL_OUTGOING = 12;
    public static final int ID_APP_SWITCH = 13;
    public static final int ID_HOME_SCROLL = 14;
    public static final int ID_SOFT_KEY = 15;
    public static final int ID_BT_MUSIC_PLAY = 31;
    public static final int ID_MUSIC_SOUND_CONTROL = 32;
    public static final int ID_VIDEO_PLAY = 40;
    public static final int ID_CAMERA_PREVIEW = 41;

    /**
     * Cached proxy shared by all methods; null until found and again after the remote process
     * dies.
     */
    private ILGPowerManagerHelper mService;

    public LGPowerManagerHelper(Context context) {

    }

    /**
     * Returns null when the service is not registered or linking to its death fails; callers must
     * check the result.
     */
    private final ILGPowerManagerHelper getService() {
        if (mService == null) {
            mService = ILGPowerManagerHelper.Stub.asInterface(ServiceManager.getService("lgpowermanagerhelper"));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException ex) {
                    mService = null;
                }
            }
        }
        return mService;
    }

    /**
     * The return value of getService is ignored because it also stores the proxy in mService,
     * which the next line checks.
     */
    public void turnOffThermald() {
        try {
            getService();
            if (mService != null) {
                mService.turnOffThermald();
            }
        } catch (RemoteException re) {
            Log.e(TAG, "Error while turning off thermal daemon.", re);
        } catch(Exception e) {
            Log.e(TAG,"exception:", e);
        }
    }


    /**
     * Same as the two-argument form with enable set to true; returns -1 when the call could not be
     * made.
     */
    public int setPowerModePolicy(int level) {
        int result = -1;
        try {
            result=setPowerModePolicy(level, true);
        } catch(Exception e) {
            Log.e(TAG,"exception:", e);
        }
        return result;
    }

    /**
     * synchronized on this object, and the only method here that is; a RemoteException is
     * swallowed without logging and leaves the result at -1.
     */
    public synchronized int setPowerModePolicy(int level, boolean enable) {
        int result=-1;
        try {
            getService();
            if (mService != null) {
                result=mService.setPowerModePolicy(level, enable);
            }
        } catch (RemoteException ex) {
            ;
        } catch(Exception e) {
            Log.e(TAG,"exception:", e);
        }
        return result;
    }

    /**
     * Returns -1 when the service is unavailable or the call throws, and otherwise the service's
     * own result.
     */
    public int boost(int boost_Id) {
        int result=-1;
        try {
            getService();
            if (mService != null) {
                result=mService.boost(boost_Id);
            }
        } catch (RemoteException e) {
            Log.e(TAG,"RemoteException:", e);
        } catch(Exception e) {
            Log.e(TAG,"exception:", e);
        }
        return result;
    }

    /**
     * Follows the same -1 fallback as boost for the same id.
     */
    public int boostCancel(int boost_Id) {
        int result=-1;
        try {
            getService();
            if (mService != null) {
                result=mService.boostCancel(boost_Id);
            }
        } catch (RemoteException e) {
            Log.e(TAG,"RemoteException:", e);
        }  catch(Exception e) {
            Log.e(TAG,"exception:", e);
        }
        return result;
    }

    /**
     * Any failure, including a missing service, is ignored silently with no log.
     */
    public void setGoToSleep() {
        try {
            mService = getService();
            if (mService != null) {
                mService.setGoToSleep();
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * false is returned both when the service is unavailable and when it reports the action as not
     * triggered.
     */
    public boolean isThermalActionTriggered(String mitigationName) {
        boolean result = false;

        try {
            mService = getService();
            if (mService != null) {
                result = mService.isThermalActionTriggered(mitigationName);
            }
        } catch (Exception e) {
            Log.e(TAG,"exception:",e);
        }
        return result;
    }
}
