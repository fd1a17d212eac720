package com.lge.telephony;

import android.os.SystemProperties;

/**
 * The device's signal-bar thresholds, one descending table per reading (GSM/UMTS ASU, TD-SCDMA,
 * LTE RSRP/RSSNR/signal, CDMA and EVDO dBm and Ec/Io or SNR, AXGP RSRP/RSSNR). init() reads each
 * table from the system property "persist.lge.rssi.<name>" as a comma list; an unset table is null,
 * and LGSignalStrength then falls back to its built-in tables. mRssiLevel is the highest bar
 * ("persist.lge.rssi.level", -1 when unset, which means the default bin count).
 */
public class LGRssiData {

    private static final String PREFIX = "persist.lge.rssi.";

    public static int mRssiLevel = -1;

    private static LGRssiData sInstance;

    private int[] mAsuGsmValue;
    private int[] mAsuUmtsValue;
    private int[] mAsuEtcValue;
    private int[] mTdscdmaDbmValue;
    private int[] mRsrpValue;
    private int[] mRssnrValue;
    private int[] mLteSignalValue;
    private int[] mCdmaDbmValue;
    private int[] mEcioValue;
    private int[] mEvdoDbmValue;
    private int[] mEvdoSnrValue;
    private int[] mAxgpRsrpValue;
    private int[] mAxgpRssnrValue;

    public static synchronized LGRssiData getInstance() {
        if (sInstance == null) {
            sInstance = new LGRssiData();
        }
        return sInstance;
    }

    public void init() {
        mRssiLevel = SystemProperties.getInt(PREFIX + "level", -1);
        mAsuGsmValue = readTable("asu_gsm");
        mAsuUmtsValue = readTable("asu_umts");
        mAsuEtcValue = readTable("asu_etc");
        mTdscdmaDbmValue = readTable("tdscdma_dbm");
        mRsrpValue = readTable("rsrp");
        mRssnrValue = readTable("rssnr");
        mLteSignalValue = readTable("lte_signal");
        mCdmaDbmValue = readTable("cdma_dbm");
        mEcioValue = readTable("ecio");
        mEvdoDbmValue = readTable("evdo_dbm");
        mEvdoSnrValue = readTable("evdo_snr");
        mAxgpRsrpValue = readTable("axgp_rsrp");
        mAxgpRssnrValue = readTable("axgp_rssnr");
    }

    private static int[] readTable(String name) {
        String value = SystemProperties.get(PREFIX + name, "");
        if (value.isEmpty()) {
            return null;
        }
        String[] items = value.split(",");
        int[] table = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            table[i] = Integer.parseInt(items[i].trim());
        }
        return table;
    }

    /**
     * True when the SIM's MCC+MNC (gsm.sim.operator.numeric) is one of the operator's networks,
     * listed in "persist.lge.rssi.imsi.<operator>".
     */
    public boolean checkOperatorbaseonIMSI(String operator) {
        String simNumeric = SystemProperties.get("gsm.sim.operator.numeric", "");
        if (simNumeric.isEmpty()) {
            return false;
        }
        for (String network : SystemProperties.get(PREFIX + "imsi." + operator, "").split(",")) {
            if (!network.isEmpty() && simNumeric.startsWith(network)) {
                return true;
            }
        }
        return false;
    }

    public int[] getAsuGsmValue() {
        return mAsuGsmValue;
    }

    public int[] getAsuUmtsValue() {
        return mAsuUmtsValue;
    }

    public int[] getAsuEtcValue() {
        return mAsuEtcValue;
    }

    public int[] getTdscdmaDbmValue() {
        return mTdscdmaDbmValue;
    }

    public int[] getRsrpValue() {
        return mRsrpValue;
    }

    public int[] getRssnrValue() {
        return mRssnrValue;
    }

    public int[] getLteSignalValue() {
        return mLteSignalValue;
    }

    public int[] getCdmaDbmValue() {
        return mCdmaDbmValue;
    }

    public int[] getEcioValue() {
        return mEcioValue;
    }

    public int[] getEvdoDbmValue() {
        return mEvdoDbmValue;
    }

    public int[] getEvdoSnrValue() {
        return mEvdoSnrValue;
    }

    public int[] getAxgpRsrpValue() {
        return mAxgpRsrpValue;
    }

    public int[] getAxgpRssnrValue() {
        return mAxgpRssnrValue;
    }
}
