package com.lge.telephony.msim;

import android.content.Context;
import android.telephony.PhoneStateListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Facade that forwards every call to one adaptor loaded by name from
 * MSIM_TELEPHONY_MANAGER_ADAPTORS. It adds no logic of its own.
 */
public class LGMSimTelephonyManager {
    /**
     * Provides access to information about the telephony services
     * on a multi sim device. Applications can use the methods in this class to determine
     * telephony services and states with respect to a particular subscription.
     */
    private final static String LOG_TAG = "LGMSimTelephonyManager";
    private final static String [] MSIM_TELEPHONY_MANAGER_ADAPTORS = {
        "com.lge.telephony.msim.TargetMSimTelephonyManagerAdaptor",
    };
    /**
     * This field is static, so every instance and getDefault() share one delegate. Each call to
     * the Context constructor replaces it for all of them.
     */
    private static LGMSimTelephonyManagerBase mActiveMSimTelephonyManager;
    private static Constructor<?> mMSimDefaultConstructor = null;
    private static Constructor<?> mMSimConstructorWithContext = null;
    private static LGMSimTelephonyManager sInstance ;

    static {
        // Both constructors must resolve before sInstance is built, because the private
        // constructor reads mMSimDefaultConstructor. If either is missing, the RuntimeException
        // aborts class initialization and every later use of this class fails.
        mMSimDefaultConstructor = 
                BaseRuntimeLoader.getActiveDefaultConstructorFromClassList(MSIM_TELEPHONY_MANAGER_ADAPTORS);

        mMSimConstructorWithContext = 
                BaseRuntimeLoader.getActiveConstructorFromClassList(new Class[]{Context.class},
                                                               MSIM_TELEPHONY_MANAGER_ADAPTORS);

        if (mMSimDefaultConstructor == null || mMSimConstructorWithContext == null) {
            throw new RuntimeException("Error!! don't load target msim telephony manager");
        }

        sInstance = new LGMSimTelephonyManager();
    }

    private LGMSimTelephonyManager() {
        if (mMSimDefaultConstructor == null) {
            throw new RuntimeException("Error !! LGMSimTelephonyManager() initialization");
        }

        try {
            // The adaptor must extend LGMSimTelephonyManagerBase, or the cast throws a
            // ClassCastException that the catches below do not wrap. Reflective failures are
            // rethrown unchecked, including exceptions thrown by the adaptor's constructor.
            mActiveMSimTelephonyManager = (LGMSimTelephonyManagerBase) 
                    mMSimDefaultConstructor.newInstance();
        } catch (InstantiationException e ) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e ) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e ) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e ) {
            throw new RuntimeException(e);
        }
    }

    public LGMSimTelephonyManager(Context context) {
        if (mMSimConstructorWithContext == null) {
            throw new RuntimeException("Error !! LGMSimTelephonyManager(Context) initialization");
        }

        try {
            // Builds a fresh adaptor with this context and installs it as the shared delegate, so
            // getDefault() starts using it too.
            mActiveMSimTelephonyManager = (LGMSimTelephonyManagerBase) 
                    mMSimConstructorWithContext.newInstance(context);
        } catch (IllegalArgumentException e ) {
            throw new RuntimeException(e);
        } catch (InstantiationException e ) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e ) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e ) {
            throw new RuntimeException(e);
        }
    }

    public static LGMSimTelephonyManager getDefault() {
        // Created in the static block, so this is never null once the class has loaded.
        return sInstance;
    }


    public boolean isMultiSimEnabled() {
        // An adaptor that leaves this false also silences the error log of every method it does
        // not implement.
        return mActiveMSimTelephonyManager.isMultiSimEnabled();
    }

    /**
     * Returns the multi sim configuration of the device.
     */
    public LGMSimTelephonyManagerBase.LGMultiSimVariants getMultiSimConfiguration() {
        // May be null rather than LGMultiSimVariants.UNKNOWN when the adaptor does not override
        // it.
        return mActiveMSimTelephonyManager.getMultiSimConfiguration();
    }

    /**
     * Returns the software version number of the device.
     *
     * @return the software version number of the device.
     */
    public String getDeviceSoftwareVersion(int subscription) {
        return mActiveMSimTelephonyManager.getDeviceSoftwareVersion(subscription);
    }

    /**
     * Returns the mobile equipment identity of the device for a subscription.
     */
    public String getDeviceId(int subscription) {
        return mActiveMSimTelephonyManager.getDeviceId(subscription);
    }

    /**
     * Returns a constant indicating the device phone type for a subscription.
     */
    public int getCurrentPhoneType(int subscription) {
        return mActiveMSimTelephonyManager.getCurrentPhoneType(subscription);
    }

    /** 
     * Register a listener object to listen for state or hardware changes for a specific subscription.
     * @param listener The PhoneStateListener to register.
     * @param events The PhoneStateListener events to register
     */
    public void listen(PhoneStateListener listener, int events) {
        mActiveMSimTelephonyManager.listen(listener, events);
    }

    /** 
     * Returns the number of phones available.
     */
    public int getPhoneCount() {
        return mActiveMSimTelephonyManager.getPhoneCount();
    }

    /** 
     * Sets a telephony property value for a subscription.
     */
    public void setTelephonyProperty(String property, int subscription, String defaultValue) {
        mActiveMSimTelephonyManager.setTelephonyProperty(property, subscription, defaultValue);
    }

    /**
     * Returns the alphabetic name of current registered operator.
     */
    public String getNetworkOperatorName(int subscription) {
        return mActiveMSimTelephonyManager.getNetworkOperatorName(subscription);
    }

    /** 
     * Returns the numeric name (MCC+MNC) of current registered operator to allow
     * lookup of operator information in various databases.
     */
    public String getNetworkOperator(int subscription) {
        return mActiveMSimTelephonyManager.getNetworkOperator(subscription);
    }

    /** 
     * Returns true if the device is considered roaming on the current
     * network for a subscription.
     */
    public boolean isNetworkRoaming(int subscription) {
        return mActiveMSimTelephonyManager.isNetworkRoaming(subscription);
    }

    /**
    * Returns a constant indicating the radio technology (network type) 
    * currently in for subscription.
    */
    public int getNetworkType(int subscription) {
        return mActiveMSimTelephonyManager.getNetworkType(subscription);
    }

    /**
    * Returns a string indicating the radio technology (network type) 
    * currently in for subscription.
    */
    public String getNetworkTypeName(int subscription) {
        return mActiveMSimTelephonyManager.getNetworkTypeName(subscription);
    }

    /** 
    * Returns true if an ICC card is present for subscription.
    */
    public boolean hasIccCard(int subscription) {
        return mActiveMSimTelephonyManager.hasIccCard(subscription);
    }

    /** 
    * get the SimState
    */
    public int getSimState(int subscription) {
        return mActiveMSimTelephonyManager.getSimState(subscription);
    }

    /** Returns the serial number for subscription */
    public String getSimSerialNumber(int subscription) {
        return mActiveMSimTelephonyManager.getSimSerialNumber(subscription);
    }

    /** Returns the unique subscriber ID,for subscription */
    public String getSubscriberId(int subscription) {
        return mActiveMSimTelephonyManager.getSubscriberId(subscription);
    }

    /** Returns the phone number string for subscription */
    public String getLine1Number(int subscription) {
        return mActiveMSimTelephonyManager.getLine1Number(subscription);
    }

    /** Returns a constant indicating the call state for a given phone */
    public int getCallState(int subscription) {
        return mActiveMSimTelephonyManager.getCallState(subscription);
    }

    public static String getTelephonyProperty(String property, int subscription, String defaultValue) {
        // The method is static, yet it is served by the delegate installed by the most recent
        // constructor call.
        return mActiveMSimTelephonyManager.getTelephonyProperty(property, subscription, defaultValue);
    }

    public int getDefaultSubscription(){
        return mActiveMSimTelephonyManager.getDefaultSubscription();
    }

    /**
     * return preferred subscription for data connection
     */
    public int getPreferredDataSubscription() {
        return mActiveMSimTelephonyManager.getPreferredDataSubscription();
    }

    /**
     * Set a preferred subscription for packet data connection
     */
    public boolean setPreferredDataSubscription(int subscription) {
        return mActiveMSimTelephonyManager.setPreferredDataSubscription(subscription);
    }

    /**
    * Returns the MSIN (subscriber part of the IMSI) for subscription 
    */
    public String getMSIN(int subscription) {
        return mActiveMSimTelephonyManager.getMSIN(subscription);
    }

    /** @hide
     * Returns the Group Identifier level1 for a GSM phone.
     * Return null if it is unavailable.
     */
    public String getGroupIdLevel1(int subscription) {
        return mActiveMSimTelephonyManager.getGroupIdLevel1(subscription);
    }

}
