/*
 * Wraps an Android ServiceState so callers can read and change the extra roaming, searching,
 * network-name, 64QAM and dual-carrier values held by the LGServiceStateImpl object inside it.
 * Each instance method forwards its call to the impl reached through the stored ServiceState, so
 * setServiceState (or getDefault) must run before any of them. The static overloads take the
 * ServiceState directly instead. Static helpers also classify a CDMA roaming indicator through a
 * fixed lookup table and test radio technology codes.
 */
package com.lge.telephony;

import android.telephony.Rlog;
import android.telephony.ServiceState;

import java.util.HashMap;

/**
 * LGServiceState : get and set service state
 */

public class LGServiceState {

    static final String LOG_TAG = "LGServiceState";

    /**
     * The wrapped state is null until setServiceState runs, and every instance accessor
     * dereferences it, so calling one earlier throws NullPointerException.
     */
    private ServiceState mServiceState;

    /**
     * Filled once by the static initializer below and afterwards only read, by getRoamingType.
     */
    private static HashMap<Integer, Integer> mRoamingType;

    /**
     * Result codes returned by getRoamingType.
     */
    public static final int HOME = 1;
    public static final int INTERNATIONAL_ROAMING = 2;
    public static final int DOMESTIC_ROAMING = 3;

    private static LGServiceState sInstance;


    /**
     * Leaves mServiceState null; pair it with setServiceState before using any instance method.
     */
    public LGServiceState(){
    }
    /**
     * Replaces the bound state; later calls on this wrapper act only on ss.
     */
    public void setServiceState(ServiceState ss) {
        mServiceState = ss;
    }


    /**
     * Each call returns a new instance bound to ss, so a reference kept from an earlier call
     * keeps reading and writing the state it was given. This also logs at error level on every
     * call.
     */
    public static synchronized LGServiceState getDefault(ServiceState ss) {
        Rlog.e("LGServiceState", "You are using ServiceState for LG API");
        LGServiceState instance = new LGServiceState();
        instance.setServiceState(ss);
        return instance;
    }


    /**
     * Writes go straight into the impl held by the ServiceState, so every wrapper or caller
     * holding that same ServiceState sees the change.
     */
    public void setVoiceRoaming(boolean voiceRoaming) {
        mServiceState.mLGServiceStateImpl.setVoiceRoaming(voiceRoaming);
    }


    public void setDataRoaming(boolean dataRoaming) {
        mServiceState.mLGServiceStateImpl.setDataRoaming(dataRoaming);
    }


    public boolean getVoiceRoaming() {
        return mServiceState.mLGServiceStateImpl.getVoiceRoaming();
    }


    public boolean getDataRoaming() {
        return mServiceState.mLGServiceStateImpl.getDataRoaming();
    }


    public void setVoiceNetworkName(String voiceNetworkName) {
        mServiceState.mLGServiceStateImpl.setVoiceNetworkName(voiceNetworkName);
    }


    public void setDataNetworkName(String dataNetworkName) {
        mServiceState.mLGServiceStateImpl.setDataNetworkName(dataNetworkName);
    }


    public String getVoiceNetworkName() {
        return mServiceState.mLGServiceStateImpl.getVoiceNetworkName();
    }


    public String getDataNetworkName() {
        return mServiceState.mLGServiceStateImpl.getDataNetworkName();
    }

    public void setVoiceSearching(boolean voiceSearching) {
        mServiceState.mLGServiceStateImpl.setVoiceSearching(voiceSearching);
    }

    public void setDataSearching(boolean dataSerching) {
        mServiceState.mLGServiceStateImpl.setDataSearching(dataSerching);
    }


    public boolean isVoiceSearching() {
        return mServiceState.mLGServiceStateImpl.isVoiceSearching();
    }


    public boolean isDataSearching() {
        return mServiceState.mLGServiceStateImpl.isDataSearching();
    }

    /**
     * These static forms of the searching accessors act on the given ServiceState without building
     * a wrapper, and throw NullPointerException if it is null.
     */
    public static void setVoiceSearching(ServiceState serviceState, boolean voiceSearching) {
        serviceState.mLGServiceStateImpl.setVoiceSearching(voiceSearching);
    }

    public static void setDataSearching(ServiceState serviceState, boolean dataSearching) {
        serviceState.mLGServiceStateImpl.setDataSearching(dataSearching);
    }

    public static boolean isVoiceSearching(ServiceState serviceState) {
        return serviceState.mLGServiceStateImpl.isVoiceSearching();
    }

    public static boolean isDataSearching(ServiceState serviceState) {
        return serviceState.mLGServiceStateImpl.isDataSearching();
    }


    // CDMA roaming indicator (ERI) -> roaming type; unlisted indicators count as domestic roaming
    static{
        mRoamingType = new HashMap<Integer, Integer>();
        mRoamingType.put(1, HOME);

        mRoamingType.put(74, INTERNATIONAL_ROAMING);
        mRoamingType.put(124, INTERNATIONAL_ROAMING);
        mRoamingType.put(125, INTERNATIONAL_ROAMING);
        mRoamingType.put(126, INTERNATIONAL_ROAMING);
        mRoamingType.put(157, INTERNATIONAL_ROAMING);
        mRoamingType.put(158, INTERNATIONAL_ROAMING);
        mRoamingType.put(159, INTERNATIONAL_ROAMING);
        mRoamingType.put(193, INTERNATIONAL_ROAMING);
        mRoamingType.put(194, INTERNATIONAL_ROAMING);
        mRoamingType.put(195, INTERNATIONAL_ROAMING);
        mRoamingType.put(196, INTERNATIONAL_ROAMING);
        mRoamingType.put(197, INTERNATIONAL_ROAMING);
        mRoamingType.put(198, INTERNATIONAL_ROAMING);

        mRoamingType.put(228, INTERNATIONAL_ROAMING);
        mRoamingType.put(229, INTERNATIONAL_ROAMING);
        mRoamingType.put(230, INTERNATIONAL_ROAMING);
        mRoamingType.put(231, INTERNATIONAL_ROAMING);
        mRoamingType.put(232, INTERNATIONAL_ROAMING);
        mRoamingType.put(233, INTERNATIONAL_ROAMING);
        mRoamingType.put(234, INTERNATIONAL_ROAMING);
        mRoamingType.put(235, INTERNATIONAL_ROAMING);
    }

    /**
     * Looks up the indicator in mRoamingType. For a key not in the table, get returns null,
     * intValue then throws NullPointerException, and the catch maps that to DOMESTIC_ROAMING. For
     * example, an indicator of 1 yields HOME (1) and 74 yields INTERNATIONAL_ROAMING (2), while 2,
     * which is not in the table, yields DOMESTIC_ROAMING (3).
     */
    public static int getRoamingType(ServiceState serviceState) {
        int result;
        int currentEri = serviceState.getCdmaRoamingIndicator();
        try {
            result = mRoamingType.get(currentEri).intValue();
        } catch (NullPointerException ex) {
            result = DOMESTIC_ROAMING;
        }
        return result;
    }

    /**
     * Returns the raw int stored in the impl; this class passes the value through without
     * interpreting it.
     */
    public int getCheck64QAM() {
            return mServiceState.mLGServiceStateImpl.getCheck64QAM();
    }

    public int getRATDualCarrier() {
        return mServiceState.mLGServiceStateImpl.getRATDualCarrier();
    }

    public void setCheck64QAM(int numQAM) {
        mServiceState.mLGServiceStateImpl.setCheck64QAM(numQAM);
    }

    public void setRATDualCarrier(int isDual) {
        mServiceState.mLGServiceStateImpl.setRATDualCarrier(isDual);
    }

    /**
     * True for the six 1xRTT, IS-95 and EV-DO radio technology codes; eHRPD is not among them and
     * has its own test in isEhrpd.
     */
    public static boolean isCdmaFormat(int rt) {
        return (rt == ServiceState.RIL_RADIO_TECHNOLOGY_1xRTT ||
                rt == ServiceState.RIL_RADIO_TECHNOLOGY_IS95A ||
                rt == ServiceState.RIL_RADIO_TECHNOLOGY_IS95B||
                rt == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_0 ||
                rt == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A ||
                rt == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_B);
    }

    public static boolean isEhrpd(int rt) {
        return rt == ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD;
    }
}
