/*
 * Reaches a platform service object through reflection, so this code still loads when that context
 * class is absent. A static block resolves the class, its one-String service method and its
 * Context constructor once. Lookup failures are only logged and leave those fields null.
 * getLGSystemService then builds one context object, stored statically and shared by every helper,
 * and asks it for the named service, returning null on any failure.
 */
package com.lge.loader;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LGContextHelper {

    private static final String TAG = "LGContextHelper";
    private static String LG_CONTEXT_CLASS = "com.lge.systemservice.core.LGContext";
    private static String LG_SYSTEM_SERVICE = "getLGSystemService";
    private static Class contextClass;
    private static Method getServiceMethod;
    private static Constructor contextConstructor;
    private static Object mLGContext;
    private Context mContext;

    static {
        try {
            contextClass = Class.forName(LG_CONTEXT_CLASS);
            getServiceMethod = contextClass.getMethod(LG_SYSTEM_SERVICE, new Class[] { String.class });
            contextConstructor = contextClass.getConstructor(new Class[] { Context.class });
        } catch (ClassNotFoundException cne) {
            Log.e(TAG, "Class Not Found - " + cne);
        } catch (NoSuchMethodException nse) {
            Log.e(TAG, "NoSuchMethodException - " + nse);
        } catch (NullPointerException np) {
            Log.e(TAG, "NullPointerException - " + np);
        }
    }

    public LGContextHelper(Context context) {
        mContext = context;
    }

    public Object getLGSystemService(String service) {

        // The shared object is built with the Context of whichever helper calls first; later
        // helpers reuse it, so their own Context is not used here.
        if (mLGContext == null) {
            try {
                mLGContext = contextConstructor.newInstance(mContext);
            } catch (InstantiationException ie) {
                Log.e(TAG, "InstantiationException " + ie);
            } catch (IllegalAccessException ae) {
                Log.e(TAG, "IllegalAccessException " + ae);
            } catch (InvocationTargetException ite) {
                Log.e(TAG, "InvocationTargetException " + ite);
            } catch (NullPointerException np) {
                Log.e(TAG, "NullPointerException " + np);
            }
        }

        // If construction or lookup failed, the null method or null target raises
        // NullPointerException, which is caught below, so the caller gets null rather than an
        // exception.
        try {
            return getServiceMethod.invoke(mLGContext, service);
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

}
