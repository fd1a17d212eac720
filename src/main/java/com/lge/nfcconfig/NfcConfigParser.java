/*
 * Loads all NFC configuration for one operator, country and device when constructed. It stores the
 * identity in NfcConfigParserUtil first. It then loads the target list, since the later profile
 * and config parsing match targetdevice attributes against it, then the operator profiles, and
 * finally the feature configs. Each result is only logged, and a failed step does not stop the
 * later ones.
 */
package com.lge.nfcconfig;

import android.util.Log;

public final class NfcConfigParser {

    private static final String TAG = "NfcConfigParser";

    private static final boolean DBG = true;

    public NfcConfigParser(String operator, String country, String device) {
        NfcConfigParserUtil.setCurrentDevice(device);
        NfcConfigParserUtil.setCurrentCountry(country);
        NfcConfigParserUtil.setCurrentOperator(operator);

        if (DBG) {
            Log.d(TAG, "====================================");
        }
        if (NfcConfigTargetListParser.getTargetListFile()) {
            if (DBG) {
                Log.d(TAG, "NfcConfigTargetListParser complete");
            }
        }

        if (DBG) {
            Log.d(TAG, "====================================");
        }
        if (NfcConfigGpriListParser.getMatchedProfile()) {
            if (DBG) {
                Log.d(TAG, "NfcConfigGpriListParser complete");
            }
        }

        if (DBG) {
            Log.d(TAG, "====================================");
        }
        if (NfcConfigListParser.getConfigFile()) {
            if (DBG) {
                Log.d(TAG, "NfcConfigListParser complete");
            }
        }
        if (DBG) {
            Log.d(TAG, "====================================");
        }
    }
}
