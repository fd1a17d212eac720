package com.lge.telephony.msim;

import android.telephony.PhoneStateListener;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;

/**
 * Default implementation. Every method an adaptor does not override logs an error and returns a
 * fixed fallback, so callers get a value instead of an exception.
 */
public abstract class LGMSimTelephonyManagerBase {

    static final String LOG_TAG = "LGMSimTelephonyManagerBase";

    /**
     * Protected, so only subclasses construct it. The loader also needs a public no-argument
     * constructor and a public Context constructor on the adaptor.
     */
    protected LGMSimTelephonyManagerBase(){}

    public static enum LGMultiSimVariants {
        DSDS,
        DSDA,
        TSTS,
        UNKNOWN
    };

    public boolean isMultiSimEnabled() {
        // This also gates logging: while it returns false, calls to unimplemented methods are
        // silent.
        return false;
    }

    private void logUnexpectedMethodCall(String what_message) {
        // Only logs; the calling method still returns its fallback value.
        if(isMultiSimEnabled()) {
            Rlog.e(LOG_TAG, what_message);
        }
    }

    private void logUnexpectedCommonMSimMethodCall(String methodName) {
        String what = "Error !!: " + methodName + " unimplemented method for common API";
        logUnexpectedMethodCall(what);
    }

    private void logUnexpectedQcomMSimMethodCall(String methodName) {
        String what = "Error !!: " + methodName + " unimplemented method for QCOM API";
        logUnexpectedMethodCall(what);
    }

    private void logUnexpectedMTKMSimMethodCall(String methodName) {
        String what = "Error !!: " + methodName + " unimplemented method for MTK API";
        logUnexpectedMethodCall(what);
    }

    /*****************************Common interface******************************/

    /**
     * Returns the multi sim configuration of the device.
     */
    public LGMultiSimVariants getMultiSimConfiguration() {
        logUnexpectedCommonMSimMethodCall("getMultiSimConfiguration");
        // Returns null here, not UNKNOWN, so callers must check for both.
        return null;
    }

    /**
     * Returns the software version number of the device.
     *
     * @return the software version number of the device.
     */
    public String getDeviceSoftwareVersion(int subscription) {
        logUnexpectedCommonMSimMethodCall("getDeviceSoftwareVersion");
        return null;
    }

    /**
     * Returns the mobile equipment identity of the device for a subscription.
     */
    public String getDeviceId(int subscription) {
        logUnexpectedCommonMSimMethodCall("getDeviceId");
        return null;
    }

    /**
     * Returns a constant indicating the device phone type for a subscription.
     */
    public int getCurrentPhoneType(int subscription) {
        logUnexpectedCommonMSimMethodCall("getCurrentPhoneType");
        // Falls back to GSM rather than PHONE_TYPE_NONE, so callers cannot tell an unimplemented
        // adaptor from a GSM phone.
        return TelephonyManager.PHONE_TYPE_GSM;
    }

    /**
     * Register a listener object to listen for state or hardware changes for a specific subscription.
     * @param listener The PhoneStateListener to register.
     * @param events The PhoneStateListener events to register
     */
    public void listen(PhoneStateListener listener, int events) {
        logUnexpectedCommonMSimMethodCall("listen");
        return;
    }

    /************************QCOM Interface *******************************/

    /** 
     * Returns the number of phones available.
     */
    public int getPhoneCount() {
        logUnexpectedQcomMSimMethodCall("getPhoneCount");
        // Assumes one phone, so the device looks single-SIM when the adaptor does not override
        // this.
        return 1;
    }

    /** 
     * Sets a telephony property value for a subscription.
     */
    public void setTelephonyProperty(String property, int subscription, String defaultValue) {
        logUnexpectedQcomMSimMethodCall("setTelephonyProperty");
        return;
    }

    /**
     * Returns the alphabetic name of current registered operator.
     */
    public String getNetworkOperatorName(int subscription) {
        // The operator name and number fall back to "" rather than null, unlike the identity
        // getters that return null.
        logUnexpectedQcomMSimMethodCall("getNetworkOperatorName");
        return "";
    }

    /** 
     * Returns the numeric name (MCC+MNC) of current registered operator to allow
     * lookup of operator information in various databases.
     */
    public String getNetworkOperator(int subscription) {
        logUnexpectedQcomMSimMethodCall("getNetworkOperator");
        return "";
    }

    /** 
     * Returns true if the device is considered roaming on the current
     * network for a subscription.
     */
    public boolean isNetworkRoaming(int subscription) {
        logUnexpectedQcomMSimMethodCall("isNetworkRoaming");
        return false;
    }

    /**
     * Returns a constant indicating the radio technology (network type) 
     * currently in for subscription.
     */
    public int getNetworkType(int subscription) {
        logUnexpectedQcomMSimMethodCall("getNetworkType");
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Returns a string indicating the radio technology (network type) 
     * currently in for subscription.
     */
    public String getNetworkTypeName(int subscription) {
        logUnexpectedQcomMSimMethodCall("getNetworkTypeName");
        return "UNKNOWN";
    }
    
    /** 
     * Returns true if an ICC card is present for subscription.
     */
    public boolean hasIccCard(int subscription) {
        logUnexpectedQcomMSimMethodCall("hasIccCard");
        return false;
    }

    /** 
     * get the SimState
     */
    public int getSimState(int subscription) {
        logUnexpectedQcomMSimMethodCall("getSimState");
        return TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** Returns the serial number for subscription */
    public String getSimSerialNumber(int subscription) {
        logUnexpectedQcomMSimMethodCall("getSimSerialNumber");
        return null;
    }

    /** Returns the unique subscriber ID,for subscription */
    public String getSubscriberId(int subscription) {
        logUnexpectedQcomMSimMethodCall("getSubscriberId");
        return null;
    }

    /** Returns the phone number string for subscription */
    public String getLine1Number(int subscription) {
        logUnexpectedQcomMSimMethodCall("getLine1Number");
        return null;
    }

    /** Returns a constant indicating the call state for a given phone */
    public int getCallState(int subscription) {
        logUnexpectedQcomMSimMethodCall("getCallState");
        // An unimplemented adaptor reports that no call is in progress.
        return TelephonyManager.CALL_STATE_IDLE;
    }

    public String getTelephonyProperty(String property, int subscription, String defaultValue) {
        logUnexpectedQcomMSimMethodCall("getTelephonyProperty");
        // Hands back the caller's default, so the result is null only when defaultValue is null.
        return defaultValue;
    }

    /**
     * Returns the default subscription.
     */
    public int getDefaultSubscription(){
        logUnexpectedQcomMSimMethodCall("getDefaultSubscription");
        // Falls back to subscription 0, the same value getPreferredDataSubscription returns.
        return 0;
    }

    /**
     * return preferred subscription for data connection
     */
    public int getPreferredDataSubscription() {
        logUnexpectedQcomMSimMethodCall("getPreferredDataSubscription");
        return 0;
    }

    /**
     * Set a preferred subscription for packet data connection
     */
    public boolean setPreferredDataSubscription(int subscription) {
        logUnexpectedQcomMSimMethodCall("setPreferredDataSubscription");
        // false tells the caller that the preference was not changed.
        return false;
    }

    /**
     * Returns the MSIN (subscriber part of the IMSI) for subscription 
     */
    public String getMSIN(int subscription) {
        logUnexpectedQcomMSimMethodCall("getMSIN");
        return null;
    }

    /** @hide
     * Returns the Group Identifier level1 for a GSM phone.
     * Return null if it is unavailable.
     */
    public String getGroupIdLevel1(int subscription) {
        logUnexpectedQcomMSimMethodCall("getGroupIdLevel1");
        return null;
    }

}
