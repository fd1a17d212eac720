/*
 * Stand-in for the device's LG telephony data-feature flags (com.android.internal.telephony.lgdata),
 * which no jar holds. Only the flag that LGContext reads is here; it is off, as on a device
 * without the data UI service.
 */
package com.android.internal.telephony.lgdata;

public class LgDataFeature {
    public enum DataFeature {
        LGP_DATA_UI_SERVICE(false);

        private final boolean mValue;

        DataFeature(boolean value) {
            mValue = value;
        }

        public boolean getValue() {
            return mValue;
        }
    }
}
