/*
 * Client-side wrapper that looks up the "nfcaddon" binder through ServiceManager and forwards
 * state queries, preference, configuration, test, info and sharing calls to it as
 * INfcAdapterAddon. getNfcAdapterAddon hands out one shared instance, but the binder proxy lives
 * in the static sServiceAddon, so every instance, and the CardEmulationAddon and GsmaNfcController
 * objects built here, use the same proxy. Most forwarding methods catch any exception, call
 * attemptDeadServiceAddonRecovery to fetch the binder again, and return a fixed fallback such as
 * false, null, an empty string or an OFF state. Only the four getAdapter*State queries retry once
 * after recovery.
 */
package com.lge.nfcaddon;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.HashMap;

/**
 * Implementing both NfcAddonRecovery interfaces lets this object be passed into CardEmulationAddon
 * and GsmaNfcController, so they can fetch interfaces and trigger recovery through it.
 */
public final class NfcAdapterAddon implements CardEmulationAddon.NfcAddonRecovery, GsmaNfcController.NfcAddonRecovery {

    /**
     * @hide
     */
    static final String TAG = "NfcAdapterAddon";

    /**
     * @hide
     */
    static NfcAdapterAddon sNfcAdapterAddon;
    /**
     * @hide
     */
    static INfcAdapterAddon sServiceAddon;
    /**
     * @hide
     */
    static NfcAdapter mNfcAdapter;

    /**
     * Per-instance cache of configuration values read from the service. Only successful non-null
     * lookups are stored, and nothing in this class removes entries, so each key reaches the
     * service at most once per instance once it succeeds.
     */
    private HashMap<String, String> mConfigMap = new HashMap<String, String>();
    /**
     * Read by the binder stub each time the service asks for a payload, not captured at
     * registration, so replacing it changes what an already registered stub returns.
     */
    private LGSharingCallback mSharingCallback = null;

    /**
     * @hide
     */
    private static boolean isBinded;

    public static final int CARD_EMULATION_DISABLED = 0;
    public static final int CARD_EMULATION_ENABLED = 1;
    public static final int CARD_EMULATION_ERROR = -1;

    /* Recommended Adapter States */
    public static final int STATE_CARD_OFF = 11;
    /**
     * Together with STATE_CARD_OFF, the codes follow a pattern: the tens digit picks the group (1
     * card, 2 discovery, 3 P2P, 4 whole adapter, 5 the WC group) and the units digit the phase (1
     * off, 2 turning on, 3 on, 4 turning off). For example, STATE_TURNING_P2P_OFF is 34.
     */
    public static final int STATE_TURNING_CARD_ON = 12;
    public static final int STATE_CARD_ON = 13;
    public static final int STATE_TURNING_CARD_OFF = 14;
    public static final int STATE_DISCOVERY_OFF = 21;
    public static final int STATE_TURNING_DISCOVERY_ON = 22;
    public static final int STATE_DISCOVERY_ON = 23;
    public static final int STATE_TURNING_DISCOVERY_OFF = 24;
    public static final int STATE_P2P_OFF = 31;
    public static final int STATE_TURNING_P2P_ON = 32;
    public static final int STATE_P2P_ON = 33;
    public static final int STATE_TURNING_P2P_OFF = 34;
    public static final int STATE_OFF = 41;
    public static final int STATE_TURNING_ON = 42;
    public static final int STATE_ON = 43;
    public static final int STATE_TURNING_OFF = 44;
    public static final int STATE_WC_OFF = 51;
    public static final int STATE_TURNING_WC_ON = 52;
    public static final int STATE_WC_ON = 53;
    public static final int STATE_TURNING_WC_OFF = 54;

    /* Adapter State Extras */
    /** @hide */
    public static final String EXTRA_ADAPTER_SYSTEM_STATE = "com.lge.nfcaddon.extra.ADAPTER_SYSTEM_STATE";
    /** @hide */
    public static final String EXTRA_ADAPTER_CARD_STATE = "com.lge.nfcaddon.extra.ADAPTER_CARD_STATE";
    /** @hide */
    public static final String EXTRA_ADAPTER_DISCOVERY_STATE = "com.lge.nfcaddon.extra.ADAPTER_DISCOVERY_STATE";
    /** @hide */
    public static final String EXTRA_ADAPTER_P2P_STATE = "com.lge.nfcaddon.extra.ADAPTER_P2P_STATE";

    public static final String ACTION_NFC_START = "com.lge.nfc.action.start";
    public static final String EXTRA_PAYLOAD = "com.lge.nfc.extra.payload";
    public static final String ACTION_NFC_LG_SHARING = "com.lge.nfc.action.lg_sharing";
    public static final String ACTION_CONNECTIVITY_EVENT_DETECTED = "com.nxp.action.CONNECTIVITY_EVENT_DETECTED";
    public static final String ACTION_TRANSACTION_DETECTED = "com.nxp.action.TRANSACTION_DETECTED";
    public static final String ACTION_ADAPTER_STATE_CHANGED = "lge.nfc.action.ADAPTER_STATE_CHANGED";
    public static final String EXTRA_AID = "com.nxp.extra.AID";
    public static final String EXTRA_DATA = "com.nxp.extra.DATA";
    public static final String EXTRA_SOURCE = "com.nxp.extra.SOURCE";

    /**
     * The masking values act as shift amounts that step by NFC_MASKING_STEP. NFC_COMMON_ON (0x01)
     * shifted left by NFC_DISCOVERY_MASKING (2) gives 0x04, which is NFC_DISCOVERY_ON.
     * NFC_COMMON_OFF (0x02) shifted by NFC_P2P_MASKING (4) gives 0x20, which is NFC_P2P_OFF. Card,
     * discovery and P2P therefore use bits 0-1, 2-3 and 4-5.
     */
    public static final int NFC_CARD_MASKING = 0x00;
    public static final int NFC_CARD_ON = 0x01;
    public static final int NFC_CARD_OFF = 0x02;

    public static final int NFC_DISCOVERY_MASKING = 0x02;
    public static final int NFC_DISCOVERY_ON = 0x04;
    public static final int NFC_DISCOVERY_OFF = 0x08;

    public static final int NFC_P2P_MASKING = 0x04;
    public static final int NFC_P2P_ON = 0x10;
    public static final int NFC_P2P_OFF = 0x20;

    public static final int NFC_MASKING_STEP = 0x02;

    /**
     * Used together, masking with 0xC0 and shifting right by 6 extracts bits 6 and 7 as a value
     * from 0 to 3. For example, 0x80 gives 2.
     */
    public static final int NFC_P2P_MODE_MASKING = 0xC0;
    public static final int NUM_NFC_P2P_BIT_SHIFT = 0x06;
    public static final int NFC_COMMON_OFF = 0x02;
    public static final int NFC_COMMON_ON = 0x01;

    /**
     * @hide
     */
    public static final int DATA_NFC_CHIP_MAN = 100;

    /**
     * @hide
     */
    public static final int DATA_NFC_CHIP_VER = 101;

    /**
     * @hide
     */
    public static final int DATA_NFC_MW_VER = 102;

    /**
     * @hide
     */
    public static final int DATA_NFC_FW_VER = 103;

    /**
     * @hide
     */
    public static final int DATA_NFC_DEFAULT_ROUTE = 104;

    public static final String PREF_POPUP_MONTHLYCHECK = "popup_monthlycheck";
    public static final String PREF_TAG_HANDOVER_CHECKBOX = "handover_checkbox";
    public static final String PREF_TAG_DEFAULT_CHECKBOX = "tag_defaultcheckbox";
    public static final String PREF_CALLING_NFCSOUND = "calling_nfcsound";

    public static final int NUMBER_TAG_POPUP_VIEW_IN_MONTHLY = 0x64;
    public static final int NUMBER_HANDOVER_POPUP_VIEW_IN_MONTHLY = 0x65;
    public static final int NUMBER_POPUP_MONTHLYCHECK = 0x04;
    public static final int NUMBER_HANDOVER_CHECKBOX = 0x02;
    public static final int NUMBER_TAG_DEFAULT_CHECKBOX = 0x01;
    public static final int NUMBER_CALLING_NFCSOUND = 0x03;
    public static final int NFC_HANDOVER_MODE = 0x01;
    public static final int FLAG_HANDOVER_SERVICE = 0x1000;

    public static final boolean CALLING_NFCSOUND_DEFAULT = false;
    public static final boolean HANDOVER_CHECKBOX_DEFAULT = true;
    public static final boolean TAG_DEFAULT_CHECKBOX_DEFAULT = true;
    public static final boolean POPUP_MONTHLYCHECK_DEFAULT = false;

    /**
     * Supplied by the caller of setLGSharingModeCallback. Its createPayload is invoked from the
     * binder stub registered there, so it runs on a binder thread rather than the caller's thread.
     */
    public interface LGSharingCallback {
        public byte[] createPayload();
    }

    /**
     * @hide
     */
    public NfcAdapterAddon() {
        // This assigns the static proxy, so constructing any instance replaces the proxy that all
        // existing instances use.
        sServiceAddon = getServiceAddonInterface();
        if (sServiceAddon == null) {
            Log.e(TAG, "Error : Could not get NfcServiceAddon!!!");
            // A false flag makes the next getNfcAdapterAddon call build a fresh instance, which
            // retries the binder lookup.
            isBinded = false;
        } else {
            isBinded = true;
        }
    }

    public int getAdapterSysState() {
        return getAdapterSysState(true);
    }

    /**
     * @hide
     */
    private int getAdapterSysState(boolean tryRecovery) {
        // The public overloads pass true, so a failing call is attempted at most twice.
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.getNfcSysState();
            }
        } catch (Exception e) {
            // Recovery swaps in a freshly looked-up proxy before the retry, so the second attempt
            // goes to the new binder.
            attemptDeadServiceAddonRecovery(e);
            // Try one more time
            if (tryRecovery) {
                // The retry passes false, so a second failure falls through to the fallback
                // instead of recursing again.
                return getAdapterSysState(false);
            }
        }
        // Reached when no proxy is bound or both attempts threw, so callers cannot tell an error
        // from a real OFF state.
        return STATE_OFF;
    }

    public int getAdapterCardState() {
        return getAdapterCardState(true);
    }

    /**
     * @hide
     */
    private int getAdapterCardState(boolean tryRecovery) {
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.getNfcCardState();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            // Try one more time
            if (tryRecovery) {
                return getAdapterCardState(false);
            }
        }
        return STATE_CARD_OFF;
    }

    public int getAdapterDiscoveryState() {
        return getAdapterDiscoveryState(true);
    }

    /**
     * @hide
     */
    private int getAdapterDiscoveryState(boolean tryRecovery) {
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.getNfcDiscoveryState();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            // Try one more time
            if (tryRecovery) {
                return getAdapterDiscoveryState(false);
            }
        }
        return STATE_DISCOVERY_OFF;
    }

    public int getAdapterP2pState() {
        return getAdapterP2pState(true);
    }

    /**
     * @hide
     */
    private int getAdapterP2pState(boolean tryRecovery) {
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.getNfcP2pState();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            // Try one more time
            if (tryRecovery) {
                return getAdapterP2pState(false);
            }
        }
        return STATE_P2P_OFF;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean initNfcSystem() {
        Log.d(TAG, "initNfcSystem - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean deinitNfcSystem() {
        Log.d(TAG, "deinitNfcSystem - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean enableNfcCard() {
        Log.d(TAG, "enableNfcCard - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean disableNfcCard() {
        Log.d(TAG, "disableNfcCard - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean enableNfcDiscovery() {
        Log.d(TAG, "enableNfcDiscovery - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean disableNfcDiscovery() {
        Log.d(TAG, "disableNfcDiscovery - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean enableNfcP2p() {
        Log.d(TAG, "enableNfcP2p - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean disableNfcP2p() {
        Log.d(TAG, "disableNfcP2p - Not support(deprecated API)");
        return false;
    }

    /**
     * @hide
     */
    public boolean isNfcSystemEnabled() {
        // Unlike the state getters, the is*Enabled queries recover but do not retry. A single
        // failure yields false even if the new proxy would have answered.
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.isNfcSystemEnabled();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * @hide
     */
    public boolean isNfcCardModeEnabled() {
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.isNfcCardModeEnabled();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * @hide
     */
    public boolean isNfcRwModeEnabled() {
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.isNfcRwModeEnabled();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * @hide
     */
    public boolean isNfcP2pModeEnabled() {
        try {
            if (sServiceAddon != null) {
                return sServiceAddon.isNfcP2pModeEnabled();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * Deprecated API in creator's spec. so just doNotuse this method.
     * @hide
     */
    public boolean updateP2pState() {
        Log.d(TAG, "updateP2pState - Not support(deprecated API)");
        return false;
    }

    /**
     * @hide
     */
    public static synchronized NfcAdapterAddon getNfcAdapterAddon() {

        // The instance is rebuilt not only when it is missing but whenever the last lookup failed,
        // so each call retries binding until the service appears.
        if (sNfcAdapterAddon == null || isBinded == false) {
            sNfcAdapterAddon = new NfcAdapterAddon();
        }

        // Callers must handle null here. It happens whenever the service is not registered.
        if (sServiceAddon == null || sNfcAdapterAddon == null) {
            Log.e(TAG, "Error : Could not create NFC Addon Service Interface or Adapter!");
            return null;
        }

        return sNfcAdapterAddon;
    }

    /**
     * @hide
     */
    private static INfcAdapterAddon getServiceAddonInterface() {

        // ServiceManager returns null when no service is registered under this name.
        IBinder b = ServiceManager.getService("nfcaddon");

        if (b == null) {
            Log.e(TAG, "nfcaddon binder null!!");
            // Only the failure path touches isBinded. The constructor sets it to true on success.
            isBinded = false;
            return null;
        }

        // asInterface wraps the raw binder as the typed INfcAdapterAddon proxy.
        return INfcAdapterAddon.Stub.asInterface(b);
    }

    /**
     * @hide
     */
    public void getServiceAddon() {

        // This fills the proxy only when it is missing and does not touch isBinded, so
        // getNfcAdapterAddon still rebuilds the instance if the flag is false.
        if (sServiceAddon == null) {
            sServiceAddon = getServiceAddonInterface();
        }
    }

    /**
     * @hide
     */
    @Override
    public void attemptDeadServiceAddonRecovery(Exception cause) {

        Log.e(TAG, "NFC Addon service dead - attempting to recover", cause);
        INfcAdapterAddon service = getServiceAddonInterface();
        // If the lookup fails, the old dead proxy stays in place, so later calls fail again and
        // each one attempts recovery anew.
        if (service == null) {
            Log.e(TAG, "could not retrieve NFC Addon service during service recovery");
            return;
        }
        /* assigning to sServiceAddon is not thread-safe, but this is only used when
         * the current sServiceAddon is known to be dead, so mutual exclusion should
         * not be necessary. */
        sServiceAddon = service;
    }

    /**
     * @hide
     */
    @Override
    public ICardEmulationAddon getCardEmulationAddonServiceInterface() {

        // These interface getters log failures but do not call recovery, leaving that to the
        // caller that receives null.
        if (sServiceAddon == null) {
            return null;
        }

        ICardEmulationAddon service = null;
        try {
            service = sServiceAddon.getCardEmulationInterface();
        } catch (Exception e) {
            Log.e(TAG, "getCardEmulationAddonServiceInterface failed", e);
        }

        return service;
    }

    /**
     * @hide
     */
    @Override
    public IGsmaNfcController getGsmaNfcControllerServiceInterface() {

        if (sServiceAddon == null) {
            return null;
        }

        IGsmaNfcController service = null;
        try {
            service = sServiceAddon.getGsmaNfcControllerInterface();
        } catch (Exception e) {
            Log.e(TAG, "getGsmaNfcControllerServiceInterface failed", e);
        }

        return service;
    }

    /**
     * @hide
     */
    public CardEmulationAddon getCardEmulationAddonService() {

        CardEmulationAddon cardEmulationAddon;

        try {
            // Both sub-interfaces come from the same proxy. If sServiceAddon is null, the
            // NullPointerException lands in the catch and is handled like a dead service.
            cardEmulationAddon = new CardEmulationAddon(sServiceAddon.getCardEmulationInterface(), sServiceAddon.getGsmaNfcControllerInterface(), this);
        } catch (Exception e) {
            Log.e(TAG, "getCardEmulationAddonService failed", e);
            attemptDeadServiceAddonRecovery(e);
            return null;
        }

        return cardEmulationAddon;
    }

    /**
     * @hide
     */
    public GsmaNfcController getGsmaNfcControllerService(Context context) {

        GsmaNfcController gsmaNfcController;

        try {
            // Passing this gives the controller a recovery handle back into this class.
            gsmaNfcController = new GsmaNfcController(context, sServiceAddon.getGsmaNfcControllerInterface(), this);
        } catch (Exception e) {
            Log.e(TAG, "getGsmaNfcControllerService failed", e);
            attemptDeadServiceAddonRecovery(e);
            return null;
        }

        return gsmaNfcController;
    }

    public GsmaNfcController getGsmaNfcControllerService() {

        GsmaNfcController gsmaNfcController;

        try {
            // This overload builds the controller without a context or a recovery handle, so the
            // controller cannot ask this class to recover.
            gsmaNfcController = new GsmaNfcController(sServiceAddon.getGsmaNfcControllerInterface());
        } catch (Exception e) {
            Log.e(TAG, "getGsmaNfcControllerService failed", e);
            attemptDeadServiceAddonRecovery(e);
            return null;
        }

        return gsmaNfcController;
    }

    /**
     * @hide
     */
    public boolean sendNfcTestCommand(int type, byte[] payload) {

        // Without the null check, the call would throw and trigger a recovery attempt. Checking
        // first returns false with a clear log instead.
        if (sServiceAddon == null) {
            Log.e(TAG, "Error : NFC Addon Interface is NULL!");
            return false;
        }

        try {
            return sServiceAddon.sendNfcTestCommand(type, payload);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            return false;
        }
    }

    /**
     * The preference getter and setter both return false on failure, so a false result does not
     * distinguish an unset preference from a lost service.
     */
    public boolean getNfcAddonPreference(int which) {
        if (sServiceAddon == null) {
            Log.e(TAG, "Error : NFC Addon Interface is NULL!");
            return false;
        }
        try {
            return sServiceAddon.getNfcAddonPreference(which);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            return false;
        }
    }

    public boolean setNfcAddonPreference(int which, boolean flag) {
        if (sServiceAddon == null) {
            Log.e(TAG, "Error : NFC Addon Interface is NULL!");
            return false;
        }
        try {
            return sServiceAddon.setNfcAddonPreference(which, flag);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            return false;
        }
    }

    /**
     * @hide
     */
    public boolean isWirelessChargingModeOn() {
        Log.d(TAG, "isWirelessChargingModeOn");
        try {
            // There is no null check here. A null proxy throws NullPointerException, which the
            // catch treats as a dead service, triggering recovery and returning false.
            return sServiceAddon.isWirelessChargingModeOn();
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            return false;
        }
    }

    /**
     * @hide
     */
    public boolean setNfcPowerStatus(int value) {
        Log.d(TAG, "setNfcPowerStatus : " + value);
        try {
            return sServiceAddon.setNfcPowerStatus(value);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            return false;
        }
    }

    /**
     * @hide
     */
    public boolean getNfcConfigureMap(String key, Object value) {
        // Matching uses the value's string form, so an Integer 1 matches a stored "1". A null key
        // or value returns false.
        if (key == null || value == null) {
            return false;
        }

        String szValue = value.toString();
        String config = getNfcConfigureMap(key);
        if (config == null) {
            return false;
        }

        return config.equals(szValue);
    }

    /**
     * @hide
     */
    public String getNfcConfigureMap(String key) {
        if (mConfigMap == null || key == null) {
            // Null keys and failed lookups return an empty string rather than null.
            return "";
        }

        // A cache hit skips the remote call entirely.
        if (mConfigMap.containsKey(key)) {
            return mConfigMap.get(key);
        } else {
            String value;
            try {
                value = sServiceAddon.getNfcConfigureValue(key);
            } catch (Exception e) {
                attemptDeadServiceAddonRecovery(e);
                // Failures are not cached, so the next call for this key asks the service again.
                return "";
            }

            if (value == null) {
                return "";
            }

            // Only non-null values are cached, which keeps the containsKey test equivalent to
            // having a real value.
            mConfigMap.put(key, value);
            return value;
        }
    }

    /**
     * @hide
     */
    public void setPresentUid(int uid) {
        Log.d(TAG, "setPresentUid");
        try {
            // Any failure is swallowed after recovery. The caller gets no indication that the uid
            // was not delivered.
            sServiceAddon.setPresentUid(uid);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

    }

    /**
     * @hide
     */
    public boolean checkFPRICRC() {
        try {
            // The DefaultOnOffType value is matched by substring, so its tokens can appear in any
            // order or combination.
            String config = getNfcConfigureMap("DefaultOnOffType");

            if (config == null) {
                return false;
            }

            // The "off" token takes priority: the result is true only when the system and all
            // three modes report disabled.
            if (config.indexOf("off") >= 0) {
                if (!isNfcSystemEnabled() && !isNfcCardModeEnabled() && !isNfcRwModeEnabled() && !isNfcP2pModeEnabled()) {
                    return true;
                } else
                    return false;
            }

            // Otherwise the system must be enabled and every mode named in the value must be
            // enabled. For example, "card,rw" with P2P disabled returns true, but with read/write
            // disabled returns false.
            if (!isNfcSystemEnabled()) {
                return false;
            }

            if (!isNfcCardModeEnabled() && config.indexOf("card") >= 0) {
                return false;
            }

            if (!isNfcRwModeEnabled() && config.indexOf("rw") >= 0) {
                return false;
            }

            if (!isNfcP2pModeEnabled() && config.indexOf("p2p") >= 0) {
                return false;
            }

            return true;

        } catch (Exception e) {
            // Any unexpected exception counts as not matching.
            return false;
        }
    }

    /**
     * @hide
     */
    public boolean setLGSharingModeCallback(Context context, LGSharingCallback callback) {
        // The context must be non-null. getPackageName runs outside the try, so a null context
        // throws to the caller.
        String packageName = context.getPackageName();
        if (packageName == null) {
            return false;
        }
        try {
            // The field is stored before registering, so the stub can already return a payload if
            // the service calls it during registration.
            this.mSharingCallback = callback;
            return sServiceAddon.setLGSharingModeCallback(packageName, new ILGSharingMessageCallback.Stub() {

                @Override
                public byte[] createPayload() throws RemoteException {
                    // A null callback makes the stub hand the service a null payload.
                    if (mSharingCallback != null) {
                        return mSharingCallback.createPayload();
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            return false;
        }
    }

    /**
     * @hide
     */
    public String getNfcInfo(int type) {
        Log.d(TAG, "getNfcInfo");

        // Null means either no proxy or a failed call. The service's own null result is passed
        // through unchanged.
        if (sServiceAddon == null) {
            Log.e(TAG, "Error : NFC Addon Interface is NULL!");
            return null;
        }

        String info;
        try {
            info = sServiceAddon.getNfcInfo(type);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            return null;
        }
        return info;
    }
}
