/*
 * Declares the calls an LG telephony implementation must answer, with results as raw byte arrays,
 * booleans, int arrays, strings or a HashMap. The layout of each byte array and the meaning of
 * each int are not defined here, so callers depend on the implementation for them.
 */
package com.lge.telephony;

import java.util.HashMap;

/**
 * LG telephony calls beyond TelephonyManager: modem log capture (uknight, OEM SSA, MOCA), mobile
 * quality information, VZW device id and per-subscription operator getters.
 * LGTelephonyManagerImpl answers them through the LG binder services.
 */
public interface ILGTelephonyManager {

    /**
     * The uknight calls pass opaque byte arrays in and out. The memory calls take a size or a
     * state value and report the outcome as a boolean, and the check returns an int array.
     */
    byte[] uknight_log_set(byte[] logInfoArray);
    byte[] uknight_event_set(byte[] logInfoArray);
    boolean uknight_state_change_set(int stateInfo);
    boolean uknight_mem_set(int size);
    byte[] uknight_get_data();
    int[] uknight_mem_check();
    /**
     * Start and stop bracket collection. getMobileQualityInformation returns a raw HashMap, so its
     * key and value types are set by the implementation.
     */
    void startMobileQualityInformation();
    void stopMobileQualityInformation();
    HashMap getMobileQualityInformation();
    String getDeviceIdForVZW(int phonetype);
    int getLteOnCdmaPhoneType();
    /**
     * These operator and country getters take a subscription id and return strings.
     */
    String getNetworkOperatorName(int subId);
    String getNetworkOperator(int subId);
    String getNetworkCountryIso(int subId);
    String getSimOperator(int subId);
    String getSimOperatorName(int subId);
    String getSimCountryIso(int subId);
    void resetVoiceMessageCount();
    byte[] oem_ssa_set_log(byte[] logInfoArray, byte[] maskArray);
    byte[] oem_ssa_set_event(byte[] maskArray);
    byte[] oem_ssa_hdv_alarm_event(byte[] maskArray);
    byte[] oem_ssa_alarm_event(byte[] maskArray);
    byte[] oem_ssa_get_data();
    /**
     * These memory setters take a percentage, while uknight_mem_set takes a size.
     */
    boolean oem_ssa_set_mem(int percent);
    int[] oem_ssa_check_mem();
    byte[] moca_set_log(byte[] logInfoArray, byte[] maskArray);
    byte[] moca_set_event(byte[] maskArray);
    boolean moca_alarm_event_reg(int event);
    byte[] moca_alarm_event(byte[] maskArray);
    byte[] moca_get_data();
    byte[] moca_get_RFParameter(int kindOfRFParameter);
    byte[] moca_get_misc(int kindOfData);
    boolean moca_set_mem(int percent);
    int[] moca_check_mem();
}
