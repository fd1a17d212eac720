package com.lge.nfcconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemProperties;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NfcConfigureTest {
    @Test
    public void configFilesMapToTheDeviceSettings() throws Exception {
        // The parsers take the folder when they load, so it is set before they are first used.
        NfcConfigParserUtil.NFC_CONFIG_PATH =
                new File(getClass().getResource("/nfc/target_list.xml").toURI()).getParent() + "/";
        SystemProperties.set("ro.build.target_operator", "OP");
        SystemProperties.set("ro.build.target_country", "CC");
        SystemProperties.set("ro.product.device", "DEV_B");
        SystemProperties.set("ril.temp.countrycodeforoneimage", "450");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);

        NfcConfigure nfc = NfcConfigure.getInstance(context);

        // config.xml gives the defaults; config_OP_CC.xml is chosen over config_OP.xml, and its
        // operator/country Config over the catch-all one
        assertEquals(NfcConfigure.IndicatorList.three_toggleV1N, nfc.mIndicatorType);
        assertEquals(NfcConfigure.PopupScenarioList.gsma, nfc.mPopupDialogType);
        assertEquals(NfcConfigure.HandoverScenarioList.directbeam, nfc.mHandoverSupportType);
        assertTrue(nfc.mHandoverAutoAppLaunch);
        assertFalse(nfc.mMTKBluetoothEnable);
        // "~DEV_B" covers DEV_B by its place in target_list.xml; "DEV_C~" does not
        assertEquals(NfcConfigure.SecureElementList.ese, nfc.mSecureElementType);
        assertEquals(NfcConfigure.HCEScenarioList.host,
                nfc.mHostCardEmulationScenario.get(NfcConfigure.HCEScreenStateList.screen_locked));
        assertEquals(NfcConfigure.HCEScenarioList.na,
                nfc.mHostCardEmulationScenario.get(NfcConfigure.HCEScreenStateList.power_off));
        // "open" goes to config_nfc.xml with MCC 450: the "~DEV_B" item says no, the "~DEV_A"
        // one does not reach DEV_B, which needs the target list read before the profiles
        assertEquals("offp2p", nfc.mDefaultOnOffType);
    }
}
