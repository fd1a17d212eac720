package com.lge.telephony;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGSignalStrengthTest {

    private static final int NONE = 0x7FFFFFFF;

    @Test
    public void koreanBarsComeFromLteThenGsm() {
        SystemProperties.set("ro.build.target_country", "KR");
        LGSignalStrength signal = new LGSignalStrength();
        // RSRP -100 dBm meets the -104 step of the built-in table: 3 of 5 bars.
        assertEquals(3, signal.getLevel(10, -120, -160, -120, -1, 99, -100, 300, -10, true));
        // No LTE reading: GSM ASU 10 meets the 9 step.
        assertEquals(4, signal.getLevel(10, -120, -160, -120, -1, 99, NONE, 300, -10, true));
        // LG U+ takes one bar off for RSRQ at or below -16 dB.
        SystemProperties.set("ro.build.target_operator", "LGU");
        assertEquals(2, signal.getLevel(10, -120, -160, -120, -1, 99, -100, 300, -16, true));
    }
}
