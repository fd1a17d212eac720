/*
 * Forwards telephony extension requests from callers of ILGTelephonyManager to the "phone" and
 * "iphonesubinfo" binder services, looking each service up again on every call instead of caching
 * it. Most methods are thin wrappers that send a one-byte mask of -1 when the mask argument is
 * null, and turn RemoteException or NullPointerException into null, false or a silent return. The
 * get-data methods share one chunked transfer sequence. Index 0 reports a buffer count, indexes
 * 1..count return chunks that are copied into a local array of count*2040 bytes, and a request
 * with index 65535 follows before the collected bytes are trimmed and returned. The operator and
 * SIM queries answer only when the US operator profile check passes, and otherwise return empty
 * strings; when they do answer, they read home-operator values from system properties or return a
 * fixed country code.
 */
package com.lge.telephony;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.RILConstants;
import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.internal.telephony.IPhoneSubInfoEx;
import com.lge.internal.telephony.ITelephonyEx;
import com.lge.internal.telephony.KNDataResponse;
import com.lge.internal.telephony.MOCADataResponse;
import com.lge.internal.telephony.MOCAMiscResponse;
import com.lge.internal.telephony.MOCARFParameterResponse;
import com.lge.internal.telephony.OEMSSADataResponse;

import java.util.HashMap;

/**
 * Holds no per-instance state besides the constant log tag, so instances are interchangeable and
 * every binder handle is fetched fresh inside each call.
 */
public class LGTelephonyManagerImpl implements ILGTelephonyManager {
    private static final String TAG = "LGTelephonyManagerImpl";

    /**
     * Looks up the "phone" service on every call; if the service is not registered, the generated
     * asInterface returns null, and callers either check for that or rely on their
     * NullPointerException catch.
     */
    private ITelephonyEx getITelephonyEx() {
        return ITelephonyEx.Stub.asInterface(ServiceManager.getService("phone"));
    }

    /**
     * Same per-call lookup for the "iphonesubinfo" service, used only by getDeviceIdForVZW.
     */
    private IPhoneSubInfoEx getSubscriberInfoEx() {
        return IPhoneSubInfoEx.Stub.asInterface(ServiceManager.getService("iphonesubinfo"));
    }

    /**
     * Passes the log mask to the service; a null array is replaced by the single byte -1, so the
     * service always receives a non-empty mask. There is no null check on the service handle: a
     * missing service surfaces as NullPointerException and is returned as null, the same as a
     * RemoteException.
     */
    @Override
    public byte[] uknight_log_set(byte[] logInfoArray) {
        try {
            if (logInfoArray == null) {
                return getITelephonyEx().uknightLogSet(new byte[]{(byte) -1});
            }
            // Logged only for a caller-supplied mask, after the null case has already returned.
            Rlog.d(TAG, "uknight_log_set:: mask.length=" + logInfoArray.length);
            return getITelephonyEx().uknightLogSet(logInfoArray);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same null-to-{-1} substitution as uknight_log_set, without logging the mask length.
     */
    @Override
    public byte[] uknight_event_set(byte[] logInfoArray) {
        try {
            if (logInfoArray == null) {
                return getITelephonyEx().uknightEventSet(new byte[]{(byte) -1});
            }
            return getITelephonyEx().uknightEventSet(logInfoArray);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false on any binder failure or missing service, so callers cannot tell a refused
     * state change from an unreachable service.
     */
    @Override
    public boolean uknight_state_change_set(int stateInfo) {
        try {
            return getITelephonyEx().uknightStateChangeSet(stateInfo);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same false-on-failure contract as uknight_state_change_set; size is passed through
     * unchecked.
     */
    @Override
    public boolean uknight_mem_set(int size) {
        try {
            return getITelephonyEx().uknightMemSet(size);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pulls the log in chunks: request 0 gives send_buf_num, requests 1..n each give data plus
     * data_len, and uknight_get_data_result then sends the 65535 request and trims the buffer.
     * Example: send_buf_num 3 allocates 6120 bytes; chunks of 2040, 2040 and 500 leave curDataSize
     * at 4580, so a 4580-byte copy is returned. Any null response or overflow aborts with null.
     */
    @Override
    public byte[] uknight_get_data() {
        int totalBufNum = 0;
        int curDataSize = 0;
        byte[] uknightLogData = null;
        Rlog.d(TAG, "uknightGetData()++");
        try {
            KNDataResponse KNDataResp = getITelephonyEx().uknightGetData(0);
            // A null header means the transfer never started, so no chunk or closing request is
            // sent.
            if (KNDataResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : KNDataResponse is NULL");
                return null;
            }
            totalBufNum = KNDataResp.send_buf_num;
            // Counts outside 1..4095 are treated as no data: no buffer is allocated and the loop
            // is skipped. The cap keeps the allocation at most 4095*2040 = 8,353,800 bytes.
            if (totalBufNum <= 0 || totalBufNum >= 4096) {
                Rlog.d(TAG, "totBufNum=" + totalBufNum + " is Invalid");
                totalBufNum = 0;
            } else {
                // Capacity is 2040 bytes per announced chunk; the cumulative check in the loop
                // rejects responses that would exceed it.
                uknightLogData = new byte[(totalBufNum * 2040)];
                Rlog.d(TAG, "totBufNum=" + totalBufNum + ", local buffer size=" + uknightLogData.length);
            }
            for (int uknightBufIdx = 0; uknightBufIdx < totalBufNum; uknightBufIdx++) {
                // Chunk indexes are 1-based, so index 0 stays reserved for the header request
                // above.
                KNDataResp = getITelephonyEx().uknightGetData(uknightBufIdx + 1);
                if (KNDataResp == null) {
                    Rlog.d(TAG, "Internal Loop ERROR  : KNDataResponse is NULL");
                    return null;
                }
                // Always true inside the loop, because the loop runs only when the buffer was
                // allocated.
                if (uknightLogData != null) {
                    // Checks the running total rather than each chunk, so chunks of uneven size
                    // are accepted as long as their sum stays within totalBufNum*2040.
                    if (KNDataResp.data_len + curDataSize > uknightLogData.length) {
                        Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                        return null;
                    }
                    // Precondition: data holds at least data_len bytes and data_len is not
                    // negative, or arraycopy throws.
                    System.arraycopy(KNDataResp.data, 0, uknightLogData, curDataSize, KNDataResp.data_len);
                }
                // Serves both as the write offset for the next chunk and as the final length used
                // for trimming.
                curDataSize += KNDataResp.data_len;
            }
            // The closing request is left to the helper, which returns before sending it when no
            // bytes were collected.
            return uknight_get_data_result(curDataSize, uknightLogData);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finishes a uknight transfer: it returns null for zero bytes without contacting the service.
     * Otherwise it sends the 65535 request and returns the buffer, trimmed to curDataSize when
     * that is shorter than the allocation.
     */
    private byte[] uknight_get_data_result(int curDataSize, byte[] uknightLogData) {
        if (curDataSize == 0) {
            Rlog.d(TAG, "uknightGetData()-- cumuDataSize=" + curDataSize);
            return null;
        }
        try {
            // Only the reply's nullness is tested and its contents are not used; a null reply
            // discards the bytes already collected.
            if (getITelephonyEx().uknightGetData(65535) == null) {
                Rlog.d(TAG, "Internal Start ERROR : KNDataResponse is NULL");
                return null;
            }
            // Trimming copy: with 6120 bytes allocated and 4580 collected, the caller gets exactly
            // 4580 bytes.
            if (uknightLogData != null && curDataSize < uknightLogData.length) {
                byte[] logDataResult = new byte[curDataSize];
                System.arraycopy(uknightLogData, 0, logDataResult, 0, curDataSize);
                Rlog.d(TAG, "uknightGetData()-- logDataResult.length=" + logDataResult.length);
                return logDataResult;
            } else if (uknightLogData == null) {
                return null;
            } else {
                // When curDataSize equals the allocation (for example three full 2040-byte chunks
                // in 6120 bytes), the buffer itself is returned without a copy.
                Rlog.d(TAG, "uknightGetData()-- logData.length=" + uknightLogData.length);
                return uknightLogData;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the service's int array directly, or null when the service is missing or the call
     * fails.
     */
    @Override
    public int[] uknight_mem_check() {
        try {
            return getITelephonyEx().uknightMemCheck();
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fire-and-forget: failures are printed and swallowed, so callers get no signal that
     * collection did not start.
     */
    @Override
    public void startMobileQualityInformation() {
        try {
            getITelephonyEx().startMobileQualityInformation();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of startMobileQualityInformation with the same silent failure handling.
     */
    @Override
    public void stopMobileQualityInformation() {
        try {
            getITelephonyEx().stopMobileQualityInformation();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the service's map to HashMap; unlike most wrappers here, failures return null without
     * printing a stack trace.
     */
    @Override
    public HashMap getMobileQualityInformation() {
        try {
            return (HashMap) getITelephonyEx().getMobileQualityInformation();
        } catch (RemoteException ex) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Delegates to the subscriber-info service with the phone type unchanged; null covers both a
     * missing service and a failed call.
     */
    @Override
    public String getDeviceIdForVZW(int phonetype) {
        try {
            return getSubscriberInfoEx().getDeviceIdForVZW(phonetype);
        } catch (RemoteException ex) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns only 1 or 2. Any device failing the operator check gets 2; past that check, 1 is
     * returned only when the preferred network mode is one of the four listed LTE modes.
     */
    @Override
    public int getLteOnCdmaPhoneType() {
        if (!LgeAutoProfiling.isOperator("KDDI")) {
            return 2;
        }
        int type = RILConstants.PREFERRED_NETWORK_MODE;
        // Any mode not in this list of four falls through to 2.
        if (type == RILConstants.NETWORK_MODE_LTE_GSM_WCDMA || type == RILConstants.NETWORK_MODE_LTE_CDMA_EVDO_GSM_WCDMA || type == RILConstants.NETWORK_MODE_LTE_ONLY || type == RILConstants.NETWORK_MODE_LTE_WCDMA) {
            return 1;
        }
        return 2;
    }

    /**
     * Returns an empty string outside the US operator profile. Under the profile, subId 2 gets the
     * home operator alpha unconditionally, and other subIds get it only while on LTE, with the
     * card operator property matching and not roaming.
     */
    @Override
    public String getNetworkOperatorName(int subId) {
        if (!LgeAutoProfiling.isOperatorCountry("US", "SPR")) {
            return "";
        }
        // subId 2 skips the network-state checks entirely.
        if (subId == 2) {
            return SystemProperties.get("ro.cdma.home.operator.alpha");
        }
        // Network type and roaming state come from the default TelephonyManager, not from subId,
        // so every subId other than 2 sees the same answer.
        if (TelephonyManager.NETWORK_TYPE_LTE != TelephonyManager.getDefault().getNetworkType() || !SystemProperties.get("ril.card_operator").equals("SPR") || TelephonyManager.getDefault().isNetworkRoaming()) {
            return "";
        }
        return SystemProperties.get("ro.cdma.home.operator.alpha");
    }

    /**
     * Numeric counterpart of getNetworkOperatorName, with the same conditions written as a
     * positive test.
     */
    @Override
    public String getNetworkOperator(int subId) {
        if (!LgeAutoProfiling.isOperatorCountry("US", "SPR")) {
            return "";
        }
        if (subId == 2) {
            return SystemProperties.get("ro.cdma.home.operator.numeric");
        }
        // All three must hold: LTE network type, a card operator property equal to the profile's
        // operator code, and no roaming. For example, the same SIM roaming on LTE returns an empty
        // string.
        if (TelephonyManager.NETWORK_TYPE_LTE == TelephonyManager.getDefault().getNetworkType() && SystemProperties.get("ril.card_operator").equals("SPR") && !TelephonyManager.getDefault().isNetworkRoaming()) {
            return SystemProperties.get("ro.cdma.home.operator.numeric");
        }
        return "";
    }

    /**
     * Follows the same branches as getNetworkOperatorName but returns the fixed "us" code instead
     * of reading a property.
     */
    @Override
    public String getNetworkCountryIso(int subId) {
        if (!LgeAutoProfiling.isOperatorCountry("US", "SPR")) {
            return "";
        }
        if (subId == 2) {
            return "us";
        }
        if (TelephonyManager.NETWORK_TYPE_LTE != TelephonyManager.getDefault().getNetworkType() || !SystemProperties.get("ril.card_operator").equals("SPR") || TelephonyManager.getDefault().isNetworkRoaming()) {
            return "";
        }
        return "us";
    }

    /**
     * Unlike the network queries, the SIM values depend only on the card operator property or on
     * subId 1, not on radio state.
     */
    @Override
    public String getSimOperator(int subId) {
        if (!LgeAutoProfiling.isOperatorCountry("US", "SPR")) {
            return "";
        }
        // Either condition is enough: subId 1 gets the home numeric even when the card property
        // names another operator.
        if (SystemProperties.get("ril.card_operator").equals("SPR") || subId == 1) {
            return SystemProperties.get("ro.cdma.home.operator.numeric");
        }
        return "";
    }

    /**
     * Alpha counterpart of getSimOperator with identical conditions.
     */
    @Override
    public String getSimOperatorName(int subId) {
        if (!LgeAutoProfiling.isOperatorCountry("US", "SPR")) {
            return "";
        }
        if (SystemProperties.get("ril.card_operator").equals("SPR") || subId == 1) {
            return SystemProperties.get("ro.cdma.home.operator.alpha");
        }
        return "";
    }

    /**
     * Country counterpart of getSimOperator, returning the fixed "us" when the same conditions
     * hold.
     */
    @Override
    public String getSimCountryIso(int subId) {
        if (!LgeAutoProfiling.isOperatorCountry("US", "SPR")) {
            return "";
        }
        if (SystemProperties.get("ril.card_operator").equals("SPR") || subId == 1) {
            return "us";
        }
        return "";
    }

    /**
     * Checks the handle explicitly and also swallows every RemoteException or NullPointerException
     * without logging, so the method never reports failure.
     */
    @Override
    public void resetVoiceMessageCount() {
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony != null) {
                telephony.resetVoiceMessageCount();
            }
        } catch (RemoteException | NullPointerException e) {
        }
    }

    /**
     * Sends the log info together with a mask; a null mask becomes the one-byte {-1} default,
     * while logInfoArray is passed through even when null. A missing service returns null through
     * the explicit handle check rather than the NullPointerException catch.
     */
    @Override
    public byte[] oem_ssa_set_log(byte[] logInfoArray, byte[] maskArray) {
        try {
            if (maskArray == null) {
                byte[] defaultMask = new byte[]{(byte) -1};
                ITelephonyEx telephony = getITelephonyEx();
                if (telephony == null) {
                    return null;
                }
                return telephony.oemSsaSetLog(logInfoArray, defaultMask);
            }
            // Only caller-supplied masks have their length logged.
            Rlog.d(TAG, "oem_ssa_set_log:: mask.length=" + maskArray.length);
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return null;
            }
            return telephony.oemSsaSetLog(logInfoArray, maskArray);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Event-mask variant of oem_ssa_set_log with the same null-mask default and null-on-failure
     * contract.
     */
    @Override
    public byte[] oem_ssa_set_event(byte[] maskArray) {
        try {
            if (maskArray == null) {
                byte[] defaultMask = new byte[]{(byte) -1};
                ITelephonyEx telephony = getITelephonyEx();
                if (telephony == null) {
                    return null;
                }
                return telephony.oemSsaSetEvent(defaultMask);
            }
            Rlog.d(TAG, "oem_ssa_set_event:: mask.length=" + maskArray.length);
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return null;
            }
            return telephony.oemSsaSetEvent(maskArray);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same pattern as oem_ssa_set_event, routed to oemSsaHdvAlarmEvent.
     */
    @Override
    public byte[] oem_ssa_hdv_alarm_event(byte[] maskArray) {
        try {
            if (maskArray == null) {
                byte[] defaultMask = new byte[]{(byte) -1};
                ITelephonyEx telephony = getITelephonyEx();
                if (telephony == null) {
                    return null;
                }
                return telephony.oemSsaHdvAlarmEvent(defaultMask);
            }
            Rlog.d(TAG, "oem_ssa_hdv_alarm_event:: mask.length=" + maskArray.length);
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return null;
            }
            return telephony.oemSsaHdvAlarmEvent(maskArray);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same pattern as oem_ssa_set_event, routed to oemSsaAlarmEvent.
     */
    @Override
    public byte[] oem_ssa_alarm_event(byte[] maskArray) {
        try {
            if (maskArray == null) {
                byte[] defaultMask = new byte[]{(byte) -1};
                ITelephonyEx telephony = getITelephonyEx();
                if (telephony == null) {
                    return null;
                }
                return telephony.oemSsaAlarmEvent(defaultMask);
            }
            Rlog.d(TAG, "oem_ssa_alarm_event:: mask.length=" + maskArray.length);
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return null;
            }
            return telephony.oemSsaAlarmEvent(maskArray);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chunked transfer like uknight_get_data, but done inline with one service handle fetched once
     * and reused for every index, so all requests go to the same binder object. The 65535 request
     * is sent before the size check, even when no bytes were collected.
     */
    @Override
    public byte[] oem_ssa_get_data() {
        int curDataSize = 0;
        int totalBufNum = 0;
        byte[] oemSsaLogData = null;
        Rlog.d(TAG, "oemSsaGetData()++");
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return null;
            }
            // Index 0 returns only the header; its send_buf_num decides how many chunk requests
            // follow.
            OEMSSADataResponse oemssaResp = telephony.oemSsaGetData(0);
            if (oemssaResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : OEMSSADataResponse is NULL");
                return null;
            }
            totalBufNum = oemssaResp.send_buf_num;
            // An out-of-range count skips the loop; the closing request below is still sent, and
            // the zero size then yields null.
            if (totalBufNum <= 0 || totalBufNum >= 4096) {
                Rlog.d(TAG, "totBufNum=" + totalBufNum + " is Invalid");
                totalBufNum = 0;
            } else {
                // For example, send_buf_num 2 allocates 4080 bytes.
                oemSsaLogData = new byte[(totalBufNum * 2040)];
                Rlog.d(TAG, "totBufNum=" + totalBufNum + ", local buffer size = " + oemSsaLogData.length);
            }
            for (int oemSsaBufIdx = 0; oemSsaBufIdx < totalBufNum; oemSsaBufIdx++) {
                oemssaResp = telephony.oemSsaGetData(oemSsaBufIdx + 1);
                if (oemssaResp == null) {
                    Rlog.d(TAG, "Internal Loop ERROR  : OEMSSADataResponse is NULL");
                    return null;
                }
                if (oemSsaLogData != null) {
                    // Rejects a chunk that would push the total past the allocation; with 4080
                    // bytes, chunks of 2040 and 2041 fail on the second.
                    if (oemssaResp.data_len + curDataSize > oemSsaLogData.length) {
                        Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                        return null;
                    }
                    System.arraycopy(oemssaResp.data, 0, oemSsaLogData, curDataSize, oemssaResp.data_len);
                }
                curDataSize += oemssaResp.data_len;
            }
            // Closing request; a null reply discards all collected bytes even when every chunk
            // arrived.
            OEMSSADataResponse closingResp = telephony.oemSsaGetData(65535);
            if (closingResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : OEMSSADataResponse is NULL");
                return null;
            }
            // Zero bytes, including the invalid-count case, returns null rather than an empty
            // array.
            if (curDataSize == 0) {
                Rlog.d(TAG, "oemSsaGetData()-- cumuDataSize=" + curDataSize);
                return null;
            } else if (oemSsaLogData != null && curDataSize < oemSsaLogData.length) {
                // Shorter than the allocation: an exact-length copy is returned, so 4080 allocated
                // and 3000 collected gives 3000 bytes.
                byte[] oemSsaLogDataResult = new byte[curDataSize];
                System.arraycopy(oemSsaLogData, 0, oemSsaLogDataResult, 0, curDataSize);
                Rlog.d(TAG, "oemSsaGetData()-- logDataResult.length=" + oemSsaLogDataResult.length);
                return oemSsaLogDataResult;
            } else if (oemSsaLogData == null) {
                return null;
            } else {
                // Exactly full: the allocation itself is returned.
                Rlog.d(TAG, "oemSsaGetData()-- logData.length=" + oemSsaLogData.length);
                return oemSsaLogData;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both branches send the same percent; -1 only skips the log line and reaches the service
     * unchanged.
     */
    @Override
    public boolean oem_ssa_set_mem(int percent) {
        try {
            if (percent == -1) {
                ITelephonyEx telephony = getITelephonyEx();
                if (telephony == null) {
                    return false;
                }
                return telephony.oemSsaSetMem(percent);
            }
            Rlog.d(TAG, "oem_ssa_set_mem:: percent=" + percent);
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return false;
            }
            return telephony.oemSsaSetMem(percent);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Logs the call, then returns the service's array, or null when the service is missing or the
     * call fails.
     */
    @Override
    public int[] oem_ssa_check_mem() {
        Rlog.d(TAG, "oem_ssa_check_mem");
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return null;
            }
            return telephony.oemSsaCheckMem();
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the handle first and logs when it is missing; a null mask is replaced by {-1}, while
     * logInfoArray is passed through unchanged.
     */
    @Override
    public byte[] moca_set_log(byte[] logInfoArray, byte[] maskArray) {
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            } else if (maskArray != null) {
                Rlog.d(TAG, "moca_set_log:: mask.length=" + maskArray.length);
                return telephony.mocaSetLog(logInfoArray, maskArray);
            } else {
                return telephony.mocaSetLog(logInfoArray, new byte[]{(byte) -1});
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same handle check and {-1} default as moca_set_log, applied to the event mask.
     */
    @Override
    public byte[] moca_set_event(byte[] maskArray) {
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            } else if (maskArray != null) {
                Rlog.d(TAG, "moca_set_event:: mask.length=" + maskArray.length);
                return telephony.mocaSetEvent(maskArray);
            } else {
                return telephony.mocaSetEvent(new byte[]{(byte) -1});
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the event number straight through; false means a missing service, a binder failure or
     * a false reply from the service.
     */
    @Override
    public boolean moca_alarm_event_reg(int event) {
        Rlog.d(TAG, "moca_alarm_event_reg event = " + event);
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return false;
            } else {
                return telephony.mocaAlarmEventReg(event);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null mask is logged as a reset and sent as the single byte -1.
     */
    @Override
    public byte[] moca_alarm_event(byte[] maskArray) {
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            } else if (maskArray != null) {
                Rlog.d(TAG, "moca_alarm_event:: mask.length=" + maskArray.length);
                return telephony.mocaAlarmEvent(maskArray);
            } else {
                Rlog.d(TAG, "moca_alarm_event:: reset");
                return telephony.mocaAlarmEvent(new byte[]{(byte) -1});
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same header, chunk and closing sequence as oem_ssa_get_data, against mocaGetData, with extra
     * logging of the final chunk.
     */
    @Override
    public byte[] moca_get_data() {
        int totalBufNum = 0;
        int curDataSize = 0;
        byte[] mocaLogData = null;
        Rlog.d(TAG, "moca_get_data()");
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            }
            MOCADataResponse mocaGetDataResp = telephony.mocaGetData(0);
            if (mocaGetDataResp == null) {
                Rlog.d(TAG, "mocaGetDataResp = telephony.mocaGetData(getDataCurBufNum)");
                Rlog.d(TAG, "Internal Start ERROR : mocaGetDataResp is NULL");
                return null;
            }
            totalBufNum = mocaGetDataResp.send_buf_num;
            Rlog.d(TAG, "getDataTotBufNum = " + totalBufNum);
            if (totalBufNum <= 0 || totalBufNum >= 4096) {
                Rlog.d(TAG, "getDataTotBufNum is Invalid");
                totalBufNum = 0;
            } else {
                mocaLogData = new byte[(totalBufNum * 2040)];
                Rlog.d(TAG, "local buffer size = " + mocaLogData.length);
            }
            for (int i = 0; i < totalBufNum; i++) {
                mocaGetDataResp = telephony.mocaGetData(i + 1);
                if (mocaGetDataResp == null) {
                    Rlog.d(TAG, "mocaGetDataResp = (MOCADataResponse)telephony.mocaGetData(" + (i + 1) + ");");
                    Rlog.d(TAG, "Internal Loop ERROR  : mocaGetDataResp is NULL");
                    return null;
                }
                if (mocaLogData != null) {
                    // Cumulative-size guard: with 1 buffer (2040 bytes), a single chunk reporting
                    // 2100 aborts with null.
                    if (mocaGetDataResp.data_len + curDataSize > mocaLogData.length) {
                        Rlog.d(TAG, "[getRFParam] mocaLogData.length = " + mocaLogData.length);
                        Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                        return null;
                    }
                    System.arraycopy(mocaGetDataResp.data, 0, mocaLogData, curDataSize, mocaGetDataResp.data_len);
                }
                curDataSize += mocaGetDataResp.data_len;
                // Logs only once, after the last announced chunk, showing the final running size.
                if (i + 1 == totalBufNum) {
                    Rlog.d(TAG, "[getData] CurBufNum=" + (i + 1) + ", CurDataSize=" + curDataSize + ", Resp.data_len=" + mocaGetDataResp.data_len);
                }
            }
            // Closing request sent after the loop whatever the size; a null reply discards the
            // data.
            mocaGetDataResp = telephony.mocaGetData(65535);
            if (mocaGetDataResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : mocaGetDataResp is NULL");
                return null;
            }
            // Zero bytes returns null, which covers invalid buffer counts as well as chunks that
            // all reported length 0.
            if (curDataSize == 0) {
                Rlog.d(TAG, "moca_get_data()-- getDataCurDataSize=" + curDataSize);
                Rlog.d(TAG, "moca_get_data()-- getDataTotBufNum=" + totalBufNum);
                return null;
            } else if (mocaLogData != null && curDataSize < mocaLogData.length) {
                // Trims to the collected length: 2 buffers (4080 bytes) holding 2040 + 10 bytes
                // yield 2050 bytes.
                byte[] mocaGetDataResult = new byte[curDataSize];
                System.arraycopy(mocaLogData, 0, mocaGetDataResult, 0, curDataSize);
                Rlog.d(TAG, "moca_get_data()-- mocaGetDataResult.length=" + mocaGetDataResult.length);
                return mocaGetDataResult;
            } else if (mocaLogData == null) {
                return null;
            } else {
                Rlog.d(TAG, "moca_get_data()-- mocaLogData.length=" + mocaLogData.length);
                return mocaLogData;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chunked transfer for one RF parameter kind. kindOfRFParameter goes with every request: the
     * header at index 0, chunk indexes 1..n and the closing 65535 request.
     */
    @Override
    public byte[] moca_get_RFParameter(int kindOfRFParameter) {
        Rlog.d(TAG, "moca_get_RFParameter(), kindOfRFParameter = " + kindOfRFParameter);
        int totalBufNum = 0;
        int curDataSize = 0;
        byte[] mocaRFParamTemp = null;
        int i = 0;
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            }
            MOCARFParameterResponse mocaRFParameterResp = telephony.mocaGetRFParameter(kindOfRFParameter, 0);
            if (mocaRFParameterResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : MOCARFParameterResponse is NULL");
                Rlog.d(TAG, "mocaRFParamResp = telephony.mocaGetRFParameter(" + kindOfRFParameter + ", 0);");
                return null;
            }
            totalBufNum = mocaRFParameterResp.send_buf_num;
            if (totalBufNum <= 0 || totalBufNum >= 4096) {
                Rlog.d(TAG, "getRFParamTotBufNum=" + totalBufNum + " is Invalid");
                totalBufNum = 0;
            } else {
                Rlog.d(TAG, "getRFParamTotBufNum=" + totalBufNum);
                mocaRFParamTemp = new byte[(totalBufNum * 2040)];
                Rlog.d(TAG, "local buffer size = " + mocaRFParamTemp.length);
            }
            // A while loop with i declared outside it, stepping through the same 1..n indexes as
            // the for loops of the other transfers.
            while (i < totalBufNum) {
                mocaRFParameterResp = telephony.mocaGetRFParameter(kindOfRFParameter, i + 1);
                if (mocaRFParameterResp == null) {
                    Rlog.d(TAG, "Internal Loop ERROR  : MOCARFParameterResponse is NULL");
                    Rlog.d(TAG, "mocaRFParamResp = (MOCARFParameterResponse)telephony.mocaGetRFParameter(" + kindOfRFParameter + ", " + (i + 1) + ")");
                    return null;
                }
                if (mocaRFParamTemp != null) {
                    if (mocaRFParameterResp.data_len + curDataSize > mocaRFParamTemp.length) {
                        Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                        Rlog.d(TAG, "[getRFParam] mocaRFParamTemp.length = " + mocaRFParamTemp.length);
                        return null;
                    }
                    System.arraycopy(mocaRFParameterResp.data, 0, mocaRFParamTemp, curDataSize, mocaRFParameterResp.data_len);
                }
                curDataSize += mocaRFParameterResp.data_len;
                if (i + 1 == totalBufNum) {
                    Rlog.d(TAG, "[getRFParam] CurBufNum=" + (i + 1) + ", CurDataSize=" + curDataSize + ", Resp.data_len=" + mocaRFParameterResp.data_len);
                }
                i++;
            }
            // The closing reply is checked before the size, so a null reply returns null even when
            // data was collected.
            mocaRFParameterResp = telephony.mocaGetRFParameter(kindOfRFParameter, 65535);
            if (mocaRFParameterResp == null) {
                Rlog.d(TAG, "mocaGetRFParameter(kindOfRFParameter, 0xffff) is NULL");
                Rlog.d(TAG, "Internal Start ERROR : MOCARFParameterResponse is NULL");
                return null;
            } else if (curDataSize == 0) {
                Rlog.d(TAG, "moca_get_RFParameter()-- getRFParamTotBufNum = " + totalBufNum);
                Rlog.d(TAG, "moca_get_RFParameter()-- kindOfRFParameter = " + kindOfRFParameter + "getRFParamCurDataSize=" + curDataSize);
                return null;
            } else if (mocaRFParamTemp == null || curDataSize >= mocaRFParamTemp.length) {
                // When curDataSize fills the allocation, for example 3 full chunks in 6120 bytes,
                // the buffer is returned untrimmed.
                Rlog.d(TAG, "[moca_get_RFParameter] kindOfRFParameter = " + kindOfRFParameter);
                Rlog.d(TAG, "[moca_get_RFParameter] mocaRFParamTemp.length=" + mocaRFParamTemp.length);
                return mocaRFParamTemp;
            } else {
                // Otherwise an exact-length copy of the collected bytes is returned.
                byte[] mocaRFParamResult = new byte[curDataSize];
                System.arraycopy(mocaRFParamTemp, 0, mocaRFParamResult, 0, curDataSize);
                Rlog.d(TAG, "[moca_get_RFParameter] kindOfRFParameter = " + kindOfRFParameter);
                Rlog.d(TAG, "[moca_get_RFParameter] mocaRFParamResult.length=" + mocaRFParamResult.length);
                return mocaRFParamResult;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chunked transfer for misc data of kind kindOfData. It follows the same sequence as
     * moca_get_RFParameter (header at index 0, chunks 1..n, closing request 65535), with
     * kindOfData sent on every request.
     */
    @Override
    public byte[] moca_get_misc(int kindOfData) {
        int totalBufNum = 0;
        int curDataSize = 0;
        byte[] mocaMiscTemp = null;
        Rlog.d(TAG, "moca_get_misc()++, kindOfData = " + kindOfData);
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            }
            MOCAMiscResponse mocaMiscResp = telephony.mocaGetMisc(kindOfData, 0);
            if (mocaMiscResp == null) {
                Rlog.d(TAG, "mocaMiscResp = telephony.mocaGetMisc(kindOfData, getMiscCurBufNum);");
                Rlog.d(TAG, "kindOfData = " + kindOfData + ", getMiscCurBufNum = 0);");
                Rlog.d(TAG, "Internal Start ERROR : MOCAMiscResponse is NULL");
                return null;
            }
            totalBufNum = mocaMiscResp.send_buf_num;
            // Valid counts are 1..4095; for example, 4096 is logged as invalid, and the transfer
            // then returns null after the closing request.
            if (totalBufNum <= 0 || totalBufNum >= 4096) {
                Rlog.d(TAG, "getMiscTotBufNum = " + totalBufNum + " is Invalid");
                totalBufNum = 0;
            } else {
                mocaMiscTemp = new byte[(totalBufNum * 2040)];
                Rlog.d(TAG, "local buffer size = " + mocaMiscTemp.length);
                Rlog.d(TAG, "getMiscTotBufNum = " + totalBufNum);
            }
            for (int i = 0; i < totalBufNum; i++) {
                mocaMiscResp = telephony.mocaGetMisc(kindOfData, i + 1);
                if (mocaMiscResp == null) {
                    Rlog.d(TAG, "mocaMiscResp = (MOCAMiscResponse)telephony.mocaGetMisc(" + kindOfData + ", " + (i + 1) + ");");
                    Rlog.d(TAG, "Internal Loop ERROR  : MOCAMiscResponse is NULL");
                    return null;
                }
                if (mocaMiscTemp != null) {
                    if (mocaMiscResp.data_len + curDataSize > mocaMiscTemp.length) {
                        Rlog.d(TAG, "[getRFParam] mocaMiscTemp.length = " + mocaMiscTemp.length);
                        Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                        return null;
                    }
                    System.arraycopy(mocaMiscResp.data, 0, mocaMiscTemp, curDataSize, mocaMiscResp.data_len);
                }
                curDataSize += mocaMiscResp.data_len;
                if (i + 1 == totalBufNum) {
                    Rlog.d(TAG, "[getMisc] CurBufNum=" + (i + 1) + ", CurDataSize=" + curDataSize + ", Resp.data_len=" + mocaMiscResp.data_len);
                }
            }
            mocaMiscResp = telephony.mocaGetMisc(kindOfData, 65535);
            if (mocaMiscResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : MOCAMiscResponse is NULL");
                return null;
            } else if (curDataSize == 0) {
                Rlog.d(TAG, "getMiscCurDataSize = " + curDataSize);
                Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData);
                Rlog.d(TAG, "[moca_get_misc] getMiscTotBufNum = " + totalBufNum);
                return null;
            } else if (mocaMiscTemp == null || curDataSize >= mocaMiscTemp.length) {
                // Full buffer returned as-is, for example 1 buffer filled by one 2040-byte chunk.
                Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData + ", logData.length=" + mocaMiscTemp.length);
                return mocaMiscTemp;
            } else {
                // Shorter data is copied out at its exact length.
                byte[] logDataResult = new byte[curDataSize];
                System.arraycopy(mocaMiscTemp, 0, logDataResult, 0, curDataSize);
                Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData + ", mocaMiscResult.length=" + logDataResult.length);
                return logDataResult;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks the handle before looking at percent; -1 is sent to the service like any other value
     * and only skips the log line.
     */
    @Override
    public boolean moca_set_mem(int percent) {
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                return false;
            }
            if (percent == -1) {
                return telephony.mocaSetMem(percent);
            }
            Rlog.d(TAG, "moca_set_mem:: percent=" + percent);
            return telephony.mocaSetMem(percent);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same contract as oem_ssa_check_mem, against mocaCheckMem, with a log line when the service
     * is missing.
     */
    @Override
    public int[] moca_check_mem() {
        Rlog.d(TAG, "moca_check_mem");
        try {
            ITelephonyEx telephony = getITelephonyEx();
            if (telephony == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            }
            return telephony.mocaCheckMem();
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
