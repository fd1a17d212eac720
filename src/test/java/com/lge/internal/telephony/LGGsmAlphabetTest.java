/*
 * Checks LGGsmAlphabet's 7-bit packing round trip: characters outside the GSM tables are replaced
 * by a near GSM character, the SIM's MCC changes how ç is sent, and language and shift table
 * numbers past the platform's tables fall back to the default one.
 */
package com.lge.internal.telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGGsmAlphabetTest {

    @Test
    public void charactersOutsideTheGsmTablesAreSentAsTheirNearestGsmCharacter() throws Exception {
        // MCC 262 is not Spanish, so ç is sent as plain c.
        shadowOf(TelephonyManager.getDefault()).setSimOperator("26201");
        byte[] packed = LGGsmAlphabet.stringToGsm7BitPacked("çá πx", 0, false, 0, 0);
        // The unpack starts at byte 1, after the septet count that packing puts in byte 0.
        assertEquals("ca Πx", LGGsmAlphabet.gsm7BitPackedToString(packed, 1, packed[0], 0, 0, 0));

        // A Spanish SIM (MCC 214) sends ç as GSM 0x09, which reads back as Ç.
        shadowOf(TelephonyManager.getDefault()).setSimOperator("21407");
        packed = LGGsmAlphabet.stringToGsm7BitPacked("ç", 0, false, 0, 0);
        assertEquals("Ç", LGGsmAlphabet.gsm7BitPackedToString(packed, 1, packed[0], 0, 0, 0));
    }

    @Test
    public void unknownLanguageTableFallsBackToTheDefaultOne() throws Exception {
        // With true, a header byte is reserved ahead of the text.
        byte[] packed = LGGsmAlphabet.stringToGsm7BitPacked("Hello", 0, true, 0, 0);
        // The platform has 14 language and 14 shift tables (codes 0..13).
        assertEquals("Hello", LGGsmAlphabet.gsm7BitPackedToString(packed, 1, 5, 0, 14, 14));
    }
}
