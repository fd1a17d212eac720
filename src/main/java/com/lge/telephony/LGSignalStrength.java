/*
 * Turns raw radio measurements (GSM ASU, CDMA/EVDO dBm and Ec/Io, TD-SCDMA dBm, LTE
 * RSRP/RSSNR/ASU) into a signal bar count, using threshold tables from a lazily created shared
 * LGRssiData. getLevel picks an operator- or country-specific routine, which tries the
 * per-technology level methods in a fixed fallback order, usually moving on when a method yields
 * 0. Each per-technology method compares a value against descending thresholds through
 * getItemLevel, and many take the lower of two component levels. Besides the shared tables,
 * per-instance state is just the data radio technology, which steers several branches and is
 * carried through Parcel, Bundle and copyFrom.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

/**
 *
 * LGSignalStrength contains the LG specific signal strength related information of the radio.
 *
 * {@hide}
 */
public class LGSignalStrength {

    /**
     * Returned when no threshold table is configured for a technology; most callers map it to 0
     * before returning.
     */
    public static final int INVALID_LEVEL = -1;

    private static final String LOG_TAG = "LGSignalStrength";

    private static final boolean DBG = false;

    /** Number of signal strength items **/
    public static final int NUM_LG_SIGNAL_STRENGTH_BINS = getNumSignalStrength();

    /**
     * Bin count used for the "DCM" operator.
     */
    private static final int NUM_LG_SIGNAL_STRENGTH_AWESOME = 5;

    private static final int NUM_LG_SIGNAL_STRENGTH_GREAT = 4;

    /**
     * Bin count used when LGRssiData reports an rssi level of -1.
     */
    private static final int NUM_LG_SIGNAL_STRENGTH_BEST = 6;

    /**
     * Equal to Integer.MAX_VALUE; used both as the "no value" marker for TD-SCDMA dBm and as the
     * miss value for the default LTE RSRP table.
     */
    private static final int INVALID = 0x7FFFFFFF;

    /*
     * Last signal levels, used for averaging.
     */
    private static int[] lastLevels = { 5, 5, 5, 5, 5 };

    /**
     * Next slot to write in lastLevels; wraps to 0 after the last slot.
     */
    private static int lastLevelIndex;

    private static final int LG_SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;

    /**
     * Data radio technology set by setDataRadioTechnology; chooses the GSM vs UMTS table and the
     * fallback chains, and is the only state serialized.
     */
    private int mDataRadioTechnology = 0;

    /**
     * Default LTE RSRP thresholds in dBm, strongest first, used only when LGRssiData gives no LTE
     * tables and there are 6 bins; getGsmLevel replaces it on "mt" platforms.
     */
    private int[] LGE_LTE_RSRP_VALUE = { -84, -94, -104, -114, -127 };

    /**
     * Default GSM ASU thresholds, strongest first, used when LGRssiData gives no GSM/UMTS tables
     * and there are 6 bins.
     */
    private int[] LGE_GSM_ASU_VALUE = { 12, 9, 8, 6, 5 };

    /**
     * Default UMTS ASU thresholds, strongest first, used under the same conditions as the GSM
     * defaults.
     */
    private int[] LGE_UMTS_ASU_VALUE = { 13, 10, 7, 5, 2 };

    /**
     * Has no initializer, so the instance created while NUM_LG_SIGNAL_STRENGTH_BINS is being
     * initialized is not reset by later static initialization.
     */
    private static LGRssiData mLGRssiData;

    /**
     * Empty Constructor
     */
    public LGSignalStrength() {
        mDataRadioTechnology = 0;
    }

    /*
     * Get GSM/UMTS signal level, or INVALID_LEVEL if no criteria are set.
     */
    public int getGsmLevel(int gsmSignalStrength) {
        int rssi;

        // Tables come from LGRssiData; a null table means the operator supplies no criteria for
        // that technology.
        int[] asuGsmValue = getLGRssiData().getAsuGsmValue();
        int[] asuUmtsValue = getLGRssiData().getAsuUmtsValue();
        getLGRssiData().getAsuEtcValue();
        int voiceNetworkType = TelephonyManager.getDefault().getVoiceNetworkType();

        // On platforms whose name starts with "mt" all three default tables are replaced on this
        // instance each call, so getLteLevel sees the replaced LTE table only after getGsmLevel
        // has run on the same instance.
        String platform = SystemProperties.get("ro.board.platform");
        if (platform.startsWith("mt")) {
            LGE_GSM_ASU_VALUE = new int[] { 11, 9, 7, 5, 4 };
            LGE_UMTS_ASU_VALUE = new int[] { 13, 11, 8, 6, 3 };
            LGE_LTE_RSRP_VALUE = new int[] { -85, -95, -105, -115, -128 };
        }

        // Default path: only when no operator tables exist and there are 6 bins. With the GSM
        // table {12, 9, 8, 6, 5}, ASU 10 fails 12 and passes 9 at index 1, giving 6 - 2 = 4; ASU
        // 99 or anything above 99 gives 0.
        if (asuGsmValue == null && asuUmtsValue == null && (NUM_LG_SIGNAL_STRENGTH_BINS == 6)) {

            // Unknown, GPRS, EDGE and GSM data technologies use the GSM table; every other
            // technology is rated with the UMTS table.
            switch (getDataRadioTechnology()) {
                case ServiceState.RIL_RADIO_TECHNOLOGY_UNKNOWN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case ServiceState.RIL_RADIO_TECHNOLOGY_GSM:
                    rssi = getItemLevel(gsmSignalStrength, 99, LGE_GSM_ASU_VALUE);
                    break;
                default:
                    rssi = getItemLevel(gsmSignalStrength, 99, LGE_UMTS_ASU_VALUE);
                    break;
            }
            // A bar count of 0 is returned instead of INVALID_LEVEL so callers can treat the
            // result as a plain level.
            if (rssi == INVALID_LEVEL) {
                rssi = 0;
            }
            return rssi;
        }

        // With no tables and a bin count other than 6 there are no criteria, so the caller gets
        // INVALID_LEVEL.
        if (asuGsmValue == null && asuUmtsValue == null) {
            return INVALID_LEVEL;
        }

        // Operator tables: GPRS/EDGE use the GSM table and the HSPA family plus UMTS use the UMTS
        // table; if the chosen table is null, getItemLevel yields INVALID_LEVEL, which becomes 0
        // below.
        switch (getDataRadioTechnology()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                rssi = getItemLevel(gsmSignalStrength, 99, asuGsmValue);
                break;
            case ServiceState.RIL_RADIO_TECHNOLOGY_HSPAP:
            case ServiceState.RIL_RADIO_TECHNOLOGY_UMTS:
            case ServiceState.RIL_RADIO_TECHNOLOGY_HSDPA:
            case ServiceState.RIL_RADIO_TECHNOLOGY_HSUPA:
            case ServiceState.RIL_RADIO_TECHNOLOGY_HSPA:
                rssi = getItemLevel(gsmSignalStrength, 99, asuUmtsValue);
                break;

            default:
                // For "VZW" or "LRA", an unknown data technology while voice is on UMTS is rated
                // with the UMTS table; all other cases fall back to the GSM table.
                if ((LgeAutoProfiling.isOperator("VZW") || LgeAutoProfiling.isOperator("LRA"))
                        && (getDataRadioTechnology() == ServiceState.RIL_RADIO_TECHNOLOGY_UNKNOWN)
                        && (voiceNetworkType == TelephonyManager.NETWORK_TYPE_UMTS)) {
                    rssi = getItemLevel(gsmSignalStrength, 99, asuUmtsValue);
                } else {
                    rssi = getItemLevel(gsmSignalStrength, 99, asuGsmValue);
                }
                break;
        }

        if (rssi == INVALID_LEVEL)
            rssi = 0;

        return rssi;
    }

    /**
     * Rates TD-SCDMA dBm against the LGRssiData table; with no table the result is INVALID_LEVEL
     * whatever the bin count.
     */
    public int getTdScdmaLevel(int tdscdmaDbm) {
        int[] tdscdmaDbmValue = getLGRssiData().getTdscdmaDbmValue();
        int tdscdmaLevel = INVALID_LEVEL;

        if (tdscdmaDbmValue == null && (NUM_LG_SIGNAL_STRENGTH_BINS == 6)) {
            return INVALID_LEVEL;
        }

        if (tdscdmaDbmValue != null) {
            // Values above -25 dBm, or the INVALID marker, count as no signal and give 0 rather
            // than being looked up.
            if (tdscdmaDbm <= -25 && tdscdmaDbm != INVALID) {
                tdscdmaLevel = getItemLevel(tdscdmaDbm, tdscdmaDbmValue);
            } else {
                tdscdmaLevel = 0;
            }
        }

        return tdscdmaLevel;
    }

    /**
     * Rates LTE by the lower of the RSRP and RSSNR levels, falling back to LTE ASU only when
     * neither of those two tables exists.
     */
    public int getLteLevel(int lteSignalStrength, int lteRsrp, int lteRssnr) {

        int[] rsrpValue = getLGRssiData().getRsrpValue();
        int[] rssnrValue = getLGRssiData().getRssnrValue();
        int[] lteAsuValue = getLGRssiData().getLteSignalValue();

        // Default path with 6 bins and no LTE tables: RSRP -100 fails -84 and -94, passes -104 at
        // index 2, so 6 - 3 = 3; RSRP below -127 passes nothing and gives 6 - 6 = 0, and
        // Integer.MAX_VALUE gives 0.
        if (rsrpValue == null && rssnrValue == null && lteAsuValue == null
                && (NUM_LG_SIGNAL_STRENGTH_BINS == 6) ) {
            int rsrpLevel = INVALID_LEVEL;

            rsrpLevel = getItemLevel(lteRsrp, Integer.MAX_VALUE, LGE_LTE_RSRP_VALUE);

            if (rsrpLevel == INVALID_LEVEL) {
                rsrpLevel = 0;
            }
            return rsrpLevel;
        }

        if (rsrpValue == null && rssnrValue == null && lteAsuValue == null) {
            return INVALID_LEVEL;
        }

        // RSRP above -44 and RSSNR above 300 count as missing and give 0, not INVALID_LEVEL, so a
        // missing value still pulls the minimum below down to 0.
        int rsrpLevel = getItemLevel(lteRsrp, -44, rsrpValue);
        int rssnrLevel = getItemLevel(lteRssnr, 300, rssnrValue);

        // For "SBM", a single bar on either measure is reported as 1 even if the other is higher.
        if (LgeAutoProfiling.isOperator("SBM") && (rsrpLevel == 1 || rssnrLevel == 1))
            return 1;

        if (rsrpLevel != INVALID_LEVEL && rssnrLevel != INVALID_LEVEL) {
            // Takes the lower of the two levels: RSRP level 4 and RSSNR level 2 give 2.
            return rsrpLevel >= rssnrLevel ? rssnrLevel : rsrpLevel;
        } else if (rssnrLevel != INVALID_LEVEL) {
            return rssnrLevel;
        } else if (rsrpLevel != INVALID_LEVEL) {
            return rsrpLevel;
        }

        // Reached only when both RSRP and RSSNR tables are null; ASU 99 is above the miss value 63
        // and so gives 0.
        int level = getItemLevel(lteSignalStrength, 63, lteAsuValue);

        return (level == INVALID_LEVEL) ? 0 : level;
    }

    /**
     * Rates CDMA by the lower of the dBm and Ec/Io levels; neither input has a miss value, so
     * every number is looked up directly.
     */
    public int getCdmaLevel(int cdmaDbm, int cdmaEcio) {
        int[] cdmaDbmValue = getLGRssiData().getCdmaDbmValue();
        int[] ecioValue = getLGRssiData().getEcioValue();

        if (cdmaDbmValue == null && ecioValue == null) {
            return INVALID_LEVEL;
        }

        int cdmaDbmLevel = getItemLevel(cdmaDbm, cdmaDbmValue);
        int cdmaEcioLevel = getItemLevel(cdmaEcio, ecioValue);

        // For "ATT" the Ec/Io level is smoothed upward over recent readings before the minimum is
        // taken, which slows drops in the shown bars.
        if(LgeAutoProfiling.isOperator("ATT"))
            cdmaEcioLevel = averageOfRecentLevels(cdmaEcioLevel);

        if (cdmaDbmLevel != INVALID_LEVEL && cdmaEcioLevel != INVALID_LEVEL) {
            int level = 0;
            level = cdmaDbmLevel >= cdmaEcioLevel ? cdmaEcioLevel : cdmaDbmLevel;
            if (DBG)
                    log("getCdmaLevel:cdmaDbmLevel=" + cdmaDbmLevel + " cdmaEcioLevel="
                            + cdmaEcioLevel + " level=" + level);
            return level;
        } else if (cdmaDbmLevel != INVALID_LEVEL) {
            return cdmaDbmLevel;

        } else if (cdmaEcioLevel != INVALID_LEVEL) {
            return cdmaEcioLevel;
        }

        // Both tables being null was handled above, so this is reached only when a present table
        // yields INVALID_LEVEL, which does not happen with a non-null table.
        return 0;
    }

    /**
     * Same scheme as getCdmaLevel for EVDO dBm and SNR, without the averaging step.
     */
    public int getEvdoLevel(int evdoDbm, int evdoSnr) {
        int[] evdoDbmValue = getLGRssiData().getEvdoDbmValue();
        int[] evdoSnrValue = getLGRssiData().getEvdoSnrValue();

        if (evdoDbmValue == null && evdoSnrValue == null) {
            return INVALID_LEVEL;
        }

        int evdoDbmLevel = getItemLevel(evdoDbm, evdoDbmValue);
        int evdoEcioLevel = getItemLevel(evdoSnr, evdoSnrValue);

        if (evdoDbmLevel != INVALID_LEVEL && evdoEcioLevel != INVALID_LEVEL) {
            return evdoDbmLevel >= evdoEcioLevel ? evdoEcioLevel : evdoDbmLevel;
        } else if (evdoDbmLevel != INVALID_LEVEL) {
            return evdoDbmLevel;
        } else if (evdoEcioLevel != INVALID_LEVEL) {
            return evdoEcioLevel;
        }

        return 0;
    }

    /**
     * Dispatches on country and operator; the first matching branch wins, so "KR" devices use the
     * KR rules even if an operator test below would also match.
     */
    public int getLevel(int gsmSignalStrength, int cdmaDbm, int cdmaEcio, int evdoDbm,
            int evdoSnr, int lteSignalStrength, int lteRsrp, int lteRssnr, int lteRsrq,
            boolean isGsm) {
        int signalLevel;
        // Korean devices are the only ones whose rules also use RSRQ, so lteRsrq is passed on only
        // here.
        if (LgeAutoProfiling.isCountry("KR")) {
            signalLevel = getLevelKR(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, isGsm);
        } else if (LgeAutoProfiling.isOperator("SPR")) {
            signalLevel = getLevelSPR(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (LgeAutoProfiling.isOperator("VZW")
                || LgeAutoProfiling.isOperator("LRA")
                || LgeAutoProfiling.isSupportedFeature(null, "trf_based_vzw")) {
            signalLevel = getLevelVZW(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (LgeAutoProfiling.isOperator("KDDI")) {
            signalLevel = getLevelKDDI(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (LgeAutoProfiling.isOperator("CTC")) {
            signalLevel = getLevelCT(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (LgeAutoProfiling.isOperator("USC")) {
            signalLevel = getLevelUSC(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (LgeAutoProfiling.isOperator("ACG")) {
            signalLevel = getLevelACG(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (LgeAutoProfiling.isOperatorCountry("US", "TMO")
                || LgeAutoProfiling.isOperatorCountry("US", "MPCS")
                || LgeAutoProfiling.isOperatorCountry("US", "AIO")
                || LgeAutoProfiling.isOperator("ATT")) {
            signalLevel = getLevelUsGsm(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (LgeAutoProfiling.isOperator("SBM")) {
            signalLevel = getLevelSBM(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else if (getLGRssiData().checkOperatorbaseonIMSI("H3G")
                || LgeAutoProfiling.isOperator("H3G")) {
            signalLevel = getLevelH3G(gsmSignalStrength, cdmaDbm, cdmaEcio,
                    lteSignalStrength, lteRsrp, lteRssnr, isGsm);
        } else {
            // No routine matches this device, so callers get INVALID_LEVEL and must rate the
            // signal some other way.
            signalLevel = INVALID_LEVEL;
        }
        return signalLevel;
    }

    /**
    * Get string representations of data radio technology.
    *
    */
    @Override
    public String toString() {
        return Integer.toString(mDataRadioTechnology);
    }

    /**
     * Number of signal strength bins for the current operator.
     *
     */
    protected static int getNumSignalStrength() {
        int numSignalStrength;

        // "BM" and "SPR" use 7 bins, so a five-entry table maps to levels 6 down to 1, with 0 only
        // for missing values.
        if (LgeAutoProfiling.isOperator("BM") || LgeAutoProfiling.isOperator("SPR")) {
            numSignalStrength = 7;
        } else if (LgeAutoProfiling.isOperator("DCM")) {
            numSignalStrength = NUM_LG_SIGNAL_STRENGTH_AWESOME;
        } else {
            // The result of getLGRssiData is discarded; the call makes sure the shared data is
            // created and initialized before its static mRssiLevel is read.
            getLGRssiData();
            log("getNumSignalStrength: mRssiLevel = " + LGRssiData.mRssiLevel);

            getLGRssiData();
            if (LGRssiData.mRssiLevel == -1 ) {
                numSignalStrength = NUM_LG_SIGNAL_STRENGTH_BEST;
            } else {
                getLGRssiData();
                // An rssi level of N gives N + 1 bins, so levels run from 0 to N.
                numSignalStrength = LGRssiData.mRssiLevel + 1;
            }
        }

        return numSignalStrength;
    }

    /**
     * Must be called before level queries whose branches depend on the technology; until then it
     * is 0.
     */
    public void setDataRadioTechnology(int dataRadioTechnology) {
        log("setDataRadioTechnology: dataRadioTechnology = " + dataRadioTechnology);

        mDataRadioTechnology = dataRadioTechnology;
    }

    public int getDataRadioTechnology() {
        return mDataRadioTechnology;
    }

    /**
     * GSM-side phones rate LTE first and fall back to GSM; CDMA-side phones rate CDMA, or LTE when
     * SVLTE is supported and the IMS indicator property is "1".
     */
    private int getLevelKR(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, int lteRsrq, boolean isGsm) {
        int level = INVALID_LEVEL;

        if (DBG)
            log("kr get signal strength 4g");

        if (isGsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);

            if (LgeAutoProfiling.isOperator("LGU")) {
                // For "LGU", RSRQ at or below -16 removes one bar from a nonzero LTE level, so 3
                // becomes 2 while 0 stays 0.
                if (lteRsrq <= -16 && level > 0) {
                    level -= 1;
                    log("mLteRsrq=" + lteRsrq + ", fixed level=" + level);
                }
            }

            if (level == 0) {
                level = getGsmLevel(gsmDbm);
            }
        } else {
            if (LgeAutoProfiling.isSupportedFeature(null, "support_svlte")) {
                // A missing property reads as "2", which selects the CDMA path.
                if ("1".equals(SystemProperties.get("net.ims.ims_indicator", "2"))) {
                    level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
                } else {
                    level = getCdmaLevel(cdmaDbm, cdmaEcio);
                }
            } else {
                level = getCdmaLevel(cdmaDbm, cdmaEcio);
            }
        }
        // Both paths may yield INVALID_LEVEL when no tables exist; it is reported as 0.
        return (level == INVALID_LEVEL) ? 0 : level;
    }

    /**
     * Tries AXGP, then LTE, then other technologies, moving on only when a step gives exactly 0;
     * INVALID_LEVEL from getLteLevel is returned as it is.
     */
    private int getLevelSPR(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {
        int level = INVALID_LEVEL;
        int tech = getDataRadioTechnology();

        // Data-only devices never rate voice technologies, only AXGP and LTE.
        if (LgeAutoProfiling.isSupportedFeature(null, "data_only_device")) {
            level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            }
            return level;
        }
        if (isGsm) {
            level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            }
            if (level == 0) {
                level = getGsmLevel(gsmDbm);
                if (DBG)
                    log("spr gsm signal:" + level);
                if (level == 0) {
                    // EVDO is tried only when GSM also gives 0 and the data technology is one of
                    // the EVDO/eHRPD types.
                    if (tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_0
                            || tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A
                            || tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_B
                            || tech == ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD) {
                        level = getEvdoLevel(evdoDbm, evdoEcio);
                        if (DBG)
                            log("spr evdo signal:" + level);
                    }
                }
            }
        } else {
            int callstate = TelephonyManager.getDefault().getCallState();
            // A call state other than idle rates the voice CDMA link first. LTE is tried only
            // if that gives 0 and the data technology is LTE.
            if (callstate != TelephonyManager.CALL_STATE_IDLE) {
                level = getCdmaLevel(cdmaDbm, cdmaEcio);
                if (level == 0) {
                    if (ServiceState.RIL_RADIO_TECHNOLOGY_LTE == tech) {
                        level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
                        if (level == 0) {
                            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
                        }
                    }
                }
            } else {
                // When idle, the data technology picks the first measure; for any other
                // technology, such as LTE, the chain runs AXGP, LTE, EVDO, then CDMA.
                switch (tech) {
                    case ServiceState.RIL_RADIO_TECHNOLOGY_IS95A:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_IS95B:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_1xRTT:
                        level = getCdmaLevel(cdmaDbm, cdmaEcio);
                        break;
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_0:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_B:
                        level = getEvdoLevel(evdoDbm, evdoEcio);
                        break;
                    default:
                        level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
                        if (level == 0) {
                            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
                        }
                        if (level == 0) {
                            level = getEvdoLevel(evdoDbm, evdoEcio);
                            if (level == 0) {
                                level = getCdmaLevel(cdmaDbm, cdmaEcio);
                            }
                        }
                        break;
                }
            }
        }
        return level;
    }

    /**
     * GSM-side chain is LTE, GSM, then EVDO for EVDO technologies; CDMA-side tries LTE first and
     * rates CDMA or EVDO only when LTE gives 0.
     */
    private int getLevelVZW(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {
        int level;
        int tech = getDataRadioTechnology();
        if (isGsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                level = getGsmLevel(gsmDbm);
                if (level == 0) {
                    if (tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_0
                            || tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A
                            || tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_B
                            || tech == ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD) {
                        level = getEvdoLevel(evdoDbm, evdoEcio);
                    }
                }
            }
        } else {
            // Only a level of exactly 0 triggers the fallback; INVALID_LEVEL from getLteLevel is
            // returned unchanged.
            int level_lte = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level_lte == 0) {
                switch (tech) {
                    case ServiceState.RIL_RADIO_TECHNOLOGY_IS95A:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_IS95B:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_1xRTT:
                        level = getCdmaLevel(cdmaDbm, cdmaEcio);
                        break;
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_0:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_B:
                        level = getEvdoLevel(evdoDbm, evdoEcio);
                        break;
                    default:
                        int level_cdma = getCdmaLevel(cdmaDbm, cdmaEcio);
                        int level_evdo = getEvdoLevel(evdoDbm, evdoEcio);
                        // For other technologies this takes the higher of CDMA and EVDO, unlike
                        // most routines here which take the lower: CDMA 2 and EVDO 4 give 4.
                        level = level_cdma >= level_evdo ? level_cdma : level_evdo;
                        break;
                }
            } else {
                level = level_lte;
            }
        }
        return level;
    }

    private int getLevelKDDI(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {
        int cdmalevel;
        int evdolevel;
        int level = INVALID_LEVEL;
        if (isGsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                level = getGsmLevel(gsmDbm);
            }

            // During a call on a CDMA phone, use the CDMA level
            if (TelephonyManager.getDefault().getCallState() != TelephonyManager.CALL_STATE_IDLE
                    && cdmaDbm != -120 && cdmaEcio != -160
                    && TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                log("KDDI signalstrength When in call");
                level = getCdmaLevel(cdmaDbm, cdmaEcio);
            }
        } else {
            cdmalevel = getCdmaLevel(cdmaDbm, cdmaEcio);
            evdolevel = getEvdoLevel(evdoDbm, evdoEcio);
            // Keeps the lower nonzero level: CDMA 4 and EVDO 2 give 2, CDMA 0 and EVDO 3 give 3,
            // CDMA 1 and EVDO 3 keep 1.
            if (evdolevel != 0) {
                if (cdmalevel == 0) {
                    cdmalevel = evdolevel;
                } else if (cdmalevel >= evdolevel) {
                    cdmalevel = evdolevel;
                }
            }
            level = cdmalevel;

            // LTE is rated on the CDMA side only when neither CDMA nor EVDO gives a bar.
            if (level == 0) {
                level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
                log("CDMALEVEL is Unknown , getLteLevel: " + level);
            }
        }
        log("getLevelKDDI=" + level);
        return level;
    }

    private int getLevelCT(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {
        int cdmalevel, evdolevel;
        int level = INVALID_LEVEL;
        if (isGsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                level = getGsmLevel(gsmDbm);
            }
        } else {
            // Unlike KDDI, LTE is tried first on the CDMA side and the CDMA/EVDO combination is
            // only the fallback.
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                cdmalevel = getCdmaLevel(cdmaDbm, cdmaEcio);
                evdolevel = getEvdoLevel(evdoDbm, evdoEcio);
                if (evdolevel != 0) {
                    if (cdmalevel == 0) {
                        cdmalevel = evdolevel;
                    } else if (cdmalevel >= evdolevel) {
                        cdmalevel = evdolevel;
                    }
                }
                level = cdmalevel;
            }
        }
        log("getLevelCT=" + level);
        return level;
    }

    /**
     * GSM-side phones rate LTE then GSM; CDMA-side phones rate only CDMA, ignoring EVDO and LTE.
     */
    private int getLevelUSC(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {
        int level = INVALID_LEVEL;

        if (isGsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                level = getGsmLevel(gsmDbm);
            }
        } else {
            level = getCdmaLevel(cdmaDbm, cdmaEcio);
        }
        return level;
    }

    /**
     * "ACG" uses exactly the USC rules.
     */
    private int getLevelACG(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {
        return getLevelUSC(gsmDbm, cdmaDbm, cdmaEcio, evdoDbm, evdoEcio,
                lteSignalStrength, lteRsrp, lteRssnr, isGsm);
    }

    /**
     * Only GSM-side phones get a level; the CDMA side returns 0.
     */
    private int getLevelUsGsm(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {

        int level = 0;

        if (isGsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);

            if (level == 0) {
                // After LTE, a cdmaEcio of -227401 selects the EVDO measures; any other value
                // rates the CDMA dBm and Ec/Io inputs.
                if (cdmaEcio != -227401)
                    level = getCdmaLevel(cdmaDbm, cdmaEcio);
                else
                    level = getEvdoLevel(evdoDbm, evdoEcio);
            }
        }
        return level;
    }

    /**
     * Only GSM-side phones get a level; rates LTE first, then, unless the GSM value is 99, picks a
     * measure from the data technology.
     */
    private int getLevelH3G(int gsmDbm, int cdmaDbm, int cdmaEcio, int lteSignalStrength,
            int lteRsrp, int lteRssnr, boolean isGsm) {
        int level = 0;

        if (isGsm) {
            int tech = getDataRadioTechnology();
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);

            if (level == 0 && gsmDbm != 99) {
                switch (tech) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_GSM:
                        level = getGsmLevel(gsmDbm);
                        break;
                    case ServiceState.RIL_RADIO_TECHNOLOGY_UMTS:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_HSDPA:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_HSUPA:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_HSPA:
                    case ServiceState.RIL_RADIO_TECHNOLOGY_HSPAP:
                        // UMTS-family technologies are rated from the cdmaDbm and cdmaEcio
                        // arguments through getCdmaLevel.
                        level = getCdmaLevel(cdmaDbm, cdmaEcio);
                        break;
                    default:
                        // For other technologies a cdmaEcio of -227401 selects the GSM ASU; any
                        // other value uses getCdmaLevel.
                        if (cdmaEcio == -227401)
                            level = getGsmLevel(gsmDbm);
                        else
                            level = getCdmaLevel(cdmaDbm, cdmaEcio);
                        break;
                }
            }
        }
        return level;
    }

    /**
     * Stores the level in the ring buffer and returns the larger of it and the truncated average
     * of the last five. From the initial all-5 buffer, a level of 1 gives sum 21 and average 4, so
     * 4 is returned.
     */
    private int averageOfRecentLevels(int currentlevel) {
        lastLevels[lastLevelIndex++] = currentlevel;
        if (lastLevelIndex == lastLevels.length) {
            lastLevelIndex = 0;
        }

        int sum = 0;
        for (int i = 0; i < lastLevels.length; i++) {
            sum += lastLevels[i];
        }

        int average = sum / lastLevels.length;

        return currentlevel < average ? average : currentlevel;
    }

    /**
     * Returns 0 both when the LTE ASU is 99 and when no AXGP tables exist, so callers' "level ==
     * 0" checks move on to getLteLevel.
     */
    private int getAxgpLevel(int lteSignalStrength, int lteRsrp, int lteRssnr) {
        if (lteSignalStrength == 99) {
            return 0;
        }

        int[] axgpRsrpValue = getLGRssiData().getAxgpRsrpValue();
        int[] axgpRssnrValue = getLGRssiData().getAxgpRssnrValue();

        if (axgpRsrpValue == null && axgpRssnrValue == null) {
            return 0;
        }

        // Uses the same miss values and minimum rule as the RSRP/RSSNR part of getLteLevel, but
        // with the AXGP tables.
        int rsrpLevel = getItemLevel(lteRsrp, -44, axgpRsrpValue);
        int rssnrLevel = getItemLevel(lteRssnr, 300, axgpRssnrValue);

        if (LgeAutoProfiling.isOperator("SBM") && (rsrpLevel == 1 || rssnrLevel == 1))
            return 1;

        if (rsrpLevel != INVALID_LEVEL && rssnrLevel != INVALID_LEVEL) {
            return rsrpLevel >= rssnrLevel ? rssnrLevel : rsrpLevel;
        } else if (rssnrLevel != INVALID_LEVEL) {
            return rssnrLevel;
        } else if (rsrpLevel != INVALID_LEVEL) {
            return rsrpLevel;
        }

        return 0;
    }

    private int getLevelSBM(int gsmDbm, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoEcio,
            int lteSignalStrength, int lteRsrp, int lteRssnr, boolean isGsm) {
        int level = 0;

        if (isGsm) {
            level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) {
                level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr);
            }
            // CDMA is skipped only when both inputs hold -120 and -160; EVDO is skipped when its
            // dBm is -120.
            if (level == 0 && (cdmaDbm != -120 || cdmaEcio != -160)) {
                level = getCdmaLevel(cdmaDbm, cdmaEcio);
            }
            if (level == 0 && evdoDbm != -120) {
                level = getEvdoLevel(evdoDbm, evdoEcio);
            }
            // Never report no signal while in service
            if (level == 0) {
                log("SBM tech=" + getDataRadioTechnology());
                // A GSM-side phone is given at least one bar; CDMA-side phones return 0.
                level = 1;
            }
        }
        log("getLevelSBM=" + level);
        return level;
    }

    /**
     * Lazily creates the shared LGRssiData and calls init() once, on first creation only; every
     * table lookup goes through here.
     */
    private static LGRssiData getLGRssiData() {
        if (mLGRssiData == null) {
            mLGRssiData = LGRssiData.getInstance();
            mLGRssiData.init();
        }
        return mLGRssiData;
    }

    /**
     * get item level
     * @signal: Value of every item
     * @miss_value: if invalid, it returns level as 0
     * @asu_value: criteria value for every bar
     *
     * @return 0 ~ ASU Level, or INVALID_LEVEL if there are no criteria
     */
    public int getItemLevel(int signal, int miss_value, int asu_value[]) {

        // Thresholds must run strongest first; the first threshold the signal meets or exceeds
        // sets the level, counted down from the bin count.
        int i = 0;

        if (asu_value == null) {
            return INVALID_LEVEL;
        }

        // A signal equal to the miss value gives 0, but only for the two miss values 99 and
        // INVALID; other miss values such as -44, 300 or 63 are handled by the greater-than check
        // below.
        if ((miss_value == 99 && signal == 99) ||
                (miss_value == INVALID && signal == INVALID)) {
            return 0;
        }

        // Anything above the miss value is treated as missing: RSRP -40 with miss value -44 gives
        // 0.
        if (signal > miss_value) {
            return 0;
        }

        for (i = 0; i < asu_value.length; i++) {
            if (signal >= asu_value[i]) {
                return NUM_LG_SIGNAL_STRENGTH_BINS - (i + 1);
            }
        }

        // Falls through when the signal is below every threshold; with five thresholds and six
        // bins this is 6 - 6 = 0, with seven bins it is 1.
        return NUM_LG_SIGNAL_STRENGTH_BINS - (i + 1);
    }

    /**
     * get item level
     * @signal: Value of every item
     * @asu_value: criteria value for every bar
     *
     * @return 0 ~ ASU Level, or INVALID_LEVEL if there are no criteria
     */
    public int getItemLevel(int signal, int asu_value[]) {

        // Same lookup without a miss value, so every signal, including sentinels, is compared
        // against the table.
        int i = 0;

        if (asu_value == null) {
            return INVALID_LEVEL;
        }

        for (i = 0; i < asu_value.length; i++) {
            if (signal >= asu_value[i]) {
                return NUM_LG_SIGNAL_STRENGTH_BINS - (i + 1);
            }
        }

        return NUM_LG_SIGNAL_STRENGTH_BINS - (i + 1);
    }

    /** @hide */
    public void copyFrom(LGSignalStrength s) {
        // Copies only the data radio technology; s must not be null.
        mDataRadioTechnology = s.mDataRadioTechnology;
    }

    /** @hide */
    public void readFrom(Parcel in) {
        // Reads the single int written by writeTo(Parcel, int), so both must stay in the same
        // order.
        mDataRadioTechnology = in.readInt();
    }

    /** @hide */
    public void writeTo(Parcel out, int flag) {
        // The flag argument is not used; only the data radio technology is written.
        out.writeInt(mDataRadioTechnology);
    }

    /** @hide */
    public void readFrom(Bundle b) {
        // A Bundle without this key yields 0, the same as a new instance.
        mDataRadioTechnology = b.getInt("mDataRadioTechnology");
    }

    /** @hide */
    public void writeTo(Bundle b) {
        b.putInt("mDataRadioTechnology", mDataRadioTechnology);
    }

    private static void log(String s) {
        // Every message, including debug traces, is logged at warning level through the radio log.
        Rlog.w(LOG_TAG, s);
    }
}
