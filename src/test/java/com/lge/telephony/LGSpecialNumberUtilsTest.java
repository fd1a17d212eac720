/*
 * Checks two number lookups that read system properties. Three-digit service codes only count once
 * their feature property is true. The Korean emergency list moves from a default set to the
 * domestic list property and, while roaming, to the roaming list property.
 */
package com.lge.telephony;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGSpecialNumberUtilsTest {

    @Test
    public void sprintN11CodesNeedTheFeature() {
        assertFalse(LGSpecialNumberUtils.isN11orSpecialNumber("611"));
        SystemProperties.set("persist.lge.feature.support_sprint_n11", "true");
        // Dashes are ignored, so 6-1-1 matches like 611.
        assertTrue(LGSpecialNumberUtils.isN11orSpecialNumber("6-1-1"));
        assertTrue(LGSpecialNumberUtils.isN11orSpecialNumber("*2"));
        assertFalse(LGSpecialNumberUtils.isN11orSpecialNumber("612"));
    }

    @Test
    public void koreanEmergencyListFollowsOperatorAndRoaming() {
        SystemProperties.set("ro.build.target_country", "KR");
        SystemProperties.set("ro.build.target_operator", "SKT");
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("911", true));
        SystemProperties.set("persist.lge.feature.domestic_ecclist", "112,119,122");
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("122", true));
        // Once the domestic list is set it replaces the default set, so 911 no longer counts.
        assertFalse(LGSpecialNumberUtils.isKoreaEmergencyNumber("911", true));
        // With false, 1190 passes even though only 119 is on the list.
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("1190", false));

        SystemProperties.set("gsm.operator.isroaming", "true");
        SystemProperties.set("gsm.operator.numeric", "50501");
        SystemProperties.set("persist.lge.feature.roaming505_ecclist", "000,112");
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("000", true));
        assertFalse(LGSpecialNumberUtils.isKoreaEmergencyNumber("122", true));
    }
}
