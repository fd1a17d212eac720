/*
 * Checks how TmsConfig fills its static fields from a TV header, both directly through setConfig
 * with headers built here and once through the app's own pairing. Because the fields are static,
 * each test resets them to empty values before and after, and restarts the TV scan before each
 * test.
 */
package com.lge.tms.loader.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.connectsdk.discovery.DiscoveryManager;
import com.lge.app2.fragement.ControlFragmentTest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmsConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As at a process start: no TV, no config, the TV scan running. */
    @Before
    public void freshStart() {
        // Runs the after-test reset first as well, so values left by earlier test classes do not
        // leak in.
        forgetTheTvAndItsConfig();
        DiscoveryManager.init(app);
        DiscoveryManager.getInstance().start();
    }

    @After
    public void forgetTheTvAndItsConfig() {
        ControlFragmentTest.forgetTheTv();
        // Chained assignment empties every string field at once.
        TmsConfig.HOST = TmsConfig.COUNTRY = TmsConfig.COUNTRY_GROUP = TmsConfig.WEBOS_LITE = TmsConfig.MODEL = "";
        TmsConfig.FW_VERSION = TmsConfig.LANGUAGE = TmsConfig.TV_LANGUAGE = TmsConfig.receiverType = TmsConfig.wifiType = "";
        TmsConfig.WEBOS_VER = 0.0;
        TmsConfig.isTVEula = TmsConfig.atsc3STB = false;
        // Voice support is reset to true, unlike the other flags.
        TmsConfig.isSupportVoice = true;
    }

    /** The app pairs the stand-in TV (tv-standin.json: webOS 4.3, platform W18H, US, ATSC). */
    @Test
    public void theAppReadsTheHeaderAndConfigOfThePairedTv() {
        // Pairs the TV through the app's own path, which hands its header to TmsConfig.
        ControlFragmentTest.pairTheTv();

        assertEquals("US", TmsConfig.COUNTRY);
        assertEquals(TmsConfig.VER_40_UP, TmsConfig.getFeatureType());
        assertFalse(TmsConfig.isWebOSLite() || TmsConfig.isFHD() || TmsConfig.isPContry());
        assertTrue(TmsConfig.isDashContry() && TmsConfig.isTVEula);
        assertEquals("atsc", TmsConfig.receiverType);
        assertTrue(TmsConfig.isSupportVoice);
        assertEquals("11n", TmsConfig.wifiType);
        assertFalse(TmsConfig.atsc3STB);
    }

    @Test
    public void platformVersionCountryAndEulaComeFromTheHeader() throws JSONException {
        // W15L marks webOS Lite, 2.20.10 gives version 2.2 and KR2 gives country KR; this EULA
        // list makes isTVEula true.
        TmsConfig.setConfig(app, header("W15L", "2.20.10", "KR2", "additionalDataAllowed,generalTermsAllowed,networkAllowed"));
        assertTrue(TmsConfig.isWebOSLite());
        assertFalse(TmsConfig.isFHD());
        assertEquals(TmsConfig.VER_LITE, TmsConfig.getFeatureType());
        assertEquals(2.2, TmsConfig.WEBOS_VER, 0);
        assertEquals("KR", TmsConfig.COUNTRY);
        assertTrue(TmsConfig.isDashContry() && TmsConfig.isTVEula);

        // W17R is full HD and 3.50.00 gives VER_35_UP; with only networkAllowed, the EULA flag is
        // false.
        TmsConfig.setConfig(app, header("W17R", "3.50.00", "GB", "networkAllowed"));
        assertTrue(TmsConfig.isFHD());
        assertEquals(TmsConfig.VER_35_UP, TmsConfig.getFeatureType());
        assertTrue(TmsConfig.isPContry());
        assertFalse(TmsConfig.isDashContry() || TmsConfig.isAllChannelCountry() || TmsConfig.isTVEula);
    }

    @Test
    public void aShortSdkVersionKeepsTheVersionBefore() throws JSONException {
        TmsConfig.setConfig(app, header("W18H", "3.30.00", "CN", ""));
        assertEquals(TmsConfig.VER_33_UP, TmsConfig.getFeatureType());
        assertTrue(TmsConfig.isAllChannelCountry());

        // 4.0 is too short to parse, so the version stays at 3.3 from the previous call; the steps
        // in this test depend on their order.
        TmsConfig.setConfig(app, header("W18H", "4.0", "CN", ""));
        assertEquals(3.3, TmsConfig.WEBOS_VER, 0);

        // A header without the SDK key also leaves the version at 3.3.
        JSONObject noSdkVersion = new JSONObject(header("W18H", "4.30.30", "CN", ""));
        noSdkVersion.remove("X-Device-SDK-VERSION");
        TmsConfig.setConfig(app, noSdkVersion.toString());
        assertEquals(3.3, TmsConfig.WEBOS_VER, 0);
    }

    private static String header(String platform, String sdkVersion, String country, String eula) throws JSONException {
        // The SDK and Netcast platform versions get the same value, and the country group repeats
        // the country.
        return new JSONObject().put("HOST", "xx.tv.example").put("X-Device-Country", country)
                .put("X-Device-Country-Group", country).put("X-Device-Language", "en-GB")
                .put("X-Device-Netcast-Platform-Version", sdkVersion).put("X-Device-FW-Version", "01.00.00")
                .put("X-Device-SDK-VERSION", sdkVersion).put("X-Device-ID", "ID").put("X-Device-Eco-Info", "1")
                .put("X-Device-Product", "webOSTV").put("X-Device-Model", "MODEL").put("X-Device-Publish-Flag", "Y")
                .put("X-Device-Remote-Flag", "Y").put("X-Device-Type", "T01").put("X-Device-FCK", "0")
                .put("X-Device-Platform", platform).put("X-Device-ContentsQA-Flag", "N").put("X-Device-Eula", eula)
                .toString();
    }
}
