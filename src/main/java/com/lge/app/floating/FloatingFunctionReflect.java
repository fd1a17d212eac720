/*
 * Reaches hidden framework members through reflection: loader-started flags on Activity and
 * Fragment, SurfaceView's layout params and updateWindow, InputMethodManager.finishInputLocked,
 * and methods of a window manager extension interface fetched via ServiceManager. The static
 * initializer resolves them once and stores them in static fields. Each wrapper checks its member,
 * uses it, and on absence or failure logs an error and returns false, null or nothing, so callers
 * must tolerate a no-op. getFragmentList alone resolves its field on every call.
 */
package com.lge.app.floating;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class FloatingFunctionReflect {
    static final String TAG = "FloatingFunctionReflect";

    /**
     * Package-visible, so other classes in this package can use these fields directly.
     */
    static Field sActivityMLoadersStarted;
    static Field sFragmentMLoadersStarted;
    static Field sFragmentManagerMActive;

    private static Field sLayoutField;
    private static Method sUpdateWindowMethod;

    static Method sMoveWindowTokenToTopMethodEx;
    static Method sGetSystemBarShownState;

    private static Method sGetServiceMethod;
    /**
     * Window manager extension proxy obtained once; it is the receiver for every
     * moveWindowTokenToTop call.
     */
    private static Object sIWindowManager;
    private static Method sIWindowManagerStubAsInterfaceMethod;

    private static Method sFinishInputLockedMethod;

    static {
        // All lookups share one try, so the first missing member skips the rest: if Fragment's
        // field is absent, the SurfaceView, service and input method members stay null too.
        try {
            sActivityMLoadersStarted = Activity.class.getDeclaredField("mLoadersStarted");
            sActivityMLoadersStarted.setAccessible(true);

            sFragmentMLoadersStarted = Fragment.class.getDeclaredField("mLoadersStarted");
            sFragmentMLoadersStarted.setAccessible(true);

            sLayoutField = SurfaceView.class.getDeclaredField("mLayout");
            if (sLayoutField != null) {
                sLayoutField.setAccessible(true);
            }

            sUpdateWindowMethod = SurfaceView.class.getDeclaredMethod("updateWindow",
                    new Class[] {boolean.class, boolean.class });
            if (sUpdateWindowMethod != null) {
                sUpdateWindowMethod.setAccessible(true);
            }

            sGetServiceMethod = Class.forName("android.os.ServiceManager").
                getDeclaredMethod("getService", new Class[] { String.class });

            sIWindowManagerStubAsInterfaceMethod = Class.forName("com.lge.view.IWindowManagerEx$Stub").
                getDeclaredMethod("asInterface", new Class[] { IBinder.class });

            // Both methods are static, so null is the receiver; the binder for the window service
            // is wrapped by the extension stub.
            sIWindowManager = sIWindowManagerStubAsInterfaceMethod.invoke(null,
                    sGetServiceMethod.invoke(null, new Object[] {"window"}));

            sMoveWindowTokenToTopMethodEx = Class.forName("com.lge.view.IWindowManagerEx")
                .getDeclaredMethod("moveWindowTokenToTop", new Class[] { IBinder.class });

            sGetSystemBarShownState = Class.forName("com.lge.view.IWindowManagerEx")
                .getDeclaredMethod("getSystemBarShownState", new Class[] { });
            if (sGetSystemBarShownState != null) {
                sGetSystemBarShownState.setAccessible(true);
            }

            sFinishInputLockedMethod = InputMethodManager.class
                .getDeclaredMethod("finishInputLocked", new Class[] { });
            if (sFinishInputLockedMethod != null) {
                sFinishInputLockedMethod.setAccessible(true);
            }

            Log.i(TAG, "reflection success");

        } catch (Exception e) {
            Log.i(TAG, "reflection fail");
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns true only when the call completed; exceptions from the call itself, or a null proxy,
     * land in the catch and yield false after two log lines.
     */
    public static boolean moveWindowTokenToTopEx(IBinder token) {
        if (sMoveWindowTokenToTopMethodEx != null) {
            try {
                sMoveWindowTokenToTopMethodEx.invoke(sIWindowManager, token);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "unable to call moveWindowTokenToTop. reason=" + e.toString());
            }
        }
        Log.e(TAG, "can not find moveWindowTokenToTop method");
        return false;
    }

    /**
     * Failure is only logged; the caller cannot tell whether the call ran.
     */
    public static void finishInputLocked(InputMethodManager imm) {
        if (sFinishInputLockedMethod != null) {
            try {
                sFinishInputLockedMethod.invoke(imm);
                return ;
            } catch (Exception e) {
                Log.e(TAG, "unable to call finishInputLocked. reason=" + e.toString());
            }
        }
        Log.e(TAG, "can not find finishInputLocked method");
    }

    /**
     * The booleans are boxed for invoke in the order forceRecreate, redrawNeeded, matching the
     * lookup's parameter list.
     */
    public static void updateWindow(View surfaceView, boolean forceRecreate, boolean redrawNeeded) {
        if (sUpdateWindowMethod != null) {
            try {
                sUpdateWindowMethod.invoke(surfaceView, forceRecreate, redrawNeeded);
                return;
            } catch (Exception e) {
                Log.e(TAG, "unable to call updateWindow. reason=" + e.toString());
            }
        }
        Log.e(TAG, "can not find updateWindow method");
    }

    public static WindowManager.LayoutParams getSurfaceLayoutParams(View surfaceView) {
        if (sLayoutField != null) {
            try {
                // Returns the field's object itself, so edits to it change the SurfaceView's own
                // layout params.
                return (WindowManager.LayoutParams) sLayoutField.get(surfaceView);
            } catch (Exception e) {
                Log.e(TAG, "unable to call getSurfaceLayoutParams. reason=" + e.toString());
            }
        }
        Log.e(TAG, "can not find SurfaceLayoutParams field");
        return null;
    }

    /**
     * Writes the flag directly, bypassing any Activity logic around it.
     */
    public static void setActivityMLoadersStarted(Activity activity, boolean started) {
        if (sActivityMLoadersStarted != null) {
            try {
                sActivityMLoadersStarted.setBoolean(activity, started);
                return ;
            } catch (Exception e) {
                Log.e(TAG, "unable to call setActivityMLoadersStarted. reason=" + e.toString());
            }
        }
        Log.e(TAG, "can not find ActivityMLoadersStarted field");
    }

    public static void setFragmentMLoadersStarted(Fragment fragment, boolean started) {
        if (sFragmentMLoadersStarted != null) {
            try {
                sFragmentMLoadersStarted.setBoolean(fragment, started);
                return ;
            } catch (Exception e) {
                Log.e(TAG, "unable to call sFragmentMLoadersStarted. reason=" + e.toString());
            }
        }
        Log.e(TAG, "can not find FragmentMLoadersStarted field");
    }

    /**
     * Unlike the other wrappers, looks the field up on each call, on the manager's runtime class;
     * getDeclaredField does not search superclasses, so a manager whose mActive sits in a parent
     * class returns null.
     */
    public static List<Fragment> getFragmentList(FragmentManager fm) {
        try {
            sFragmentManagerMActive = fm.getClass().getDeclaredField("mActive");
            sFragmentManagerMActive.setAccessible(true);
        } catch (Exception e) {
            Log.e(TAG, "can not find mActive(Activity) field");
            return null;
        }

        if (sFragmentManagerMActive != null) {
            try {
                // The unchecked cast only verifies List; element types are not checked here.
                return (List<Fragment>) sFragmentManagerMActive.get(fm);
            } catch (Exception e) {
                Log.e(TAG, "unable to call sFragmentManagerMActive. reason=" + e.toString());
            }
        }
        Log.e(TAG, "can not find sFragmentManagerMActive field");
        return null;
    }
}
