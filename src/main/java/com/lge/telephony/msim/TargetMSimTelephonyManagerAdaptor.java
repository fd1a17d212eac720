/*
 * Maps each slot-indexed call onto the platform. Most calls turn the slot into a subscription id
 * with SubscriptionManager.getSubscriptionId and ask a TelephonyManager created for that id.
 * Device id, ICC card, SIM state and telephony property pass the slot straight to platform methods
 * that take it. Calls without a slot use the base manager, and the default and data subscriptions
 * are turned back into slot indexes.
 */
package com.lge.telephony.msim;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The target's multi-SIM adaptor that LGMSimTelephonyManager loads by name. A "subscription" of
 * the LG API is a SIM slot: each call is answered by the platform TelephonyManager of the
 * subscription active in that slot.
 */
public class TargetMSimTelephonyManagerAdaptor extends LGMSimTelephonyManagerBase {

    /**
     * Base manager held for the object's life. forSlot derives a per-subscription manager from it
     * on each call, so no per-slot state is cached.
     */
    private final TelephonyManager mTelephonyManager;

    /**
     * The no-argument form takes the process-wide default manager, for callers without a Context.
     */
    public TargetMSimTelephonyManagerAdaptor() {
        mTelephonyManager = TelephonyManager.getDefault();
    }

    public TargetMSimTelephonyManagerAdaptor(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Builds a new manager for the subscription currently in the slot on every call, so a SIM
     * change is seen on the next call. What an empty slot yields is up to the platform.
     */
    private TelephonyManager forSlot(int slot) {
        return mTelephonyManager.createForSubscriptionId(SubscriptionManager.getSubscriptionId(slot));
    }

    @Override
    public boolean isMultiSimEnabled() {
        // Two or more active modems count as multi-SIM; one modem does not.
        return mTelephonyManager.getActiveModemCount() > 1;
    }

    @Override
    public LGMultiSimVariants getMultiSimConfiguration() {
        // Converts by constant name, so LGMultiSimVariants needs a constant for each name the
        // platform enum can return; otherwise valueOf throws IllegalArgumentException.
        return LGMultiSimVariants.valueOf(mTelephonyManager.getMultiSimConfiguration().name());
    }

    @Override
    public String getDeviceSoftwareVersion(int subscription) {
        return forSlot(subscription).getDeviceSoftwareVersion();
    }

    @Override
    public String getDeviceId(int subscription) {
        return mTelephonyManager.getDeviceId(subscription);
    }

    @Override
    public int getCurrentPhoneType(int subscription) {
        return forSlot(subscription).getPhoneType();
    }

    @Override
    public void listen(PhoneStateListener listener, int events) {
        mTelephonyManager.listen(listener, events);
    }

    @Override
    public int getPhoneCount() {
        return mTelephonyManager.getActiveModemCount();
    }

    @Override
    public String getNetworkOperatorName(int subscription) {
        return forSlot(subscription).getNetworkOperatorName();
    }

    @Override
    public String getNetworkOperator(int subscription) {
        return forSlot(subscription).getNetworkOperator();
    }

    @Override
    public boolean isNetworkRoaming(int subscription) {
        return forSlot(subscription).isNetworkRoaming();
    }

    @Override
    public int getNetworkType(int subscription) {
        // Uses the data network type, so the name from getNetworkTypeName describes the data
        // bearer.
        return forSlot(subscription).getDataNetworkType();
    }

    @Override
    public String getNetworkTypeName(int subscription) {
        return TelephonyManager.getNetworkTypeName(getNetworkType(subscription));
    }

    @Override
    public boolean hasIccCard(int subscription) {
        return mTelephonyManager.hasIccCard(subscription);
    }

    @Override
    public int getSimState(int subscription) {
        return mTelephonyManager.getSimState(subscription);
    }

    @Override
    public String getSimSerialNumber(int subscription) {
        return forSlot(subscription).getSimSerialNumber();
    }

    @Override
    public String getSubscriberId(int subscription) {
        return forSlot(subscription).getSubscriberId();
    }

    @Override
    public String getLine1Number(int subscription) {
        return forSlot(subscription).getLine1Number();
    }

    @Override
    public int getCallState(int subscription) {
        return forSlot(subscription).getCallStateForSubscription();
    }

    @Override
    public String getTelephonyProperty(String property, int subscription, String defaultValue) {
        // The platform method takes the slot first and the property second, the reverse of this
        // method's order.
        return TelephonyManager.getTelephonyProperty(subscription, property, defaultValue);
    }

    @Override
    public int getDefaultSubscription() {
        // Converts the default subscription id to its slot; when no default is set, the result is
        // the platform's invalid-slot value.
        return SubscriptionManager.getSlotIndex(SubscriptionManager.getDefaultSubscriptionId());
    }

    @Override
    public int getPreferredDataSubscription() {
        return SubscriptionManager.getSlotIndex(SubscriptionManager.getDefaultDataSubscriptionId());
    }

    /** The IMSI without the SIM's MCC+MNC, or null when either is unknown. */
    @Override
    public String getMSIN(int subscription) {
        TelephonyManager tm = forSlot(subscription);
        String imsi = tm.getSubscriberId();
        String mccMnc = tm.getSimOperator();
        // Example: IMSI "310260123456789" with SIM operator "310260" gives "123456789". A null
        // IMSI, a null or empty operator, or an IMSI that starts with another prefix gives null.
        if (imsi == null || mccMnc == null || mccMnc.isEmpty() || !imsi.startsWith(mccMnc)) {
            return null;
        }
        return imsi.substring(mccMnc.length());
    }

    @Override
    public String getGroupIdLevel1(int subscription) {
        return forSlot(subscription).getGroupIdLevel1();
    }
}
