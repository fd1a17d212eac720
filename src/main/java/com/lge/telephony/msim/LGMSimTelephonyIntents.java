package com.lge.telephony.msim;

public class LGMSimTelephonyIntents {
    /**
     * Broadcast Action: The default subscription has changed.
     */
    public final static String ACTION_DEFAULT_SUBSCRIPTION_CHANGED = "qualcomm.intent.action.ACTION_DEFAULT_SUBSCRIPTION_CHANGED";

}
