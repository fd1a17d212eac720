/*
 * Checks what follows pairing on a first run, depending on the webOS version in the TV's header.
 * Version 4.3 shows TutorialFragment, whose skip opens ControlFragment and clears the first-run
 * flag; 2.10.10 goes straight to ControlFragment. Setup returns the shared static state to a
 * process start, sets the first-run flag and clears TmsConfig's version and Wi-Fi type. The webOS
 * 2 test writes a copy of the StandInTV data with only the SDK version replaced, points the
 * data-file property at it and restarts discovery before pairing; teardown clears that property.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.connectsdk.StandInTV;
import com.connectsdk.discovery.DiscoveryManager;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.uac.UACPreference;
import com.lge.tms.loader.config.TmsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** After pairing, TmsManager reads the TV's header and opens the tutorial on a first run. */
@RunWith(RobolectricTestRunner.class)
public class TutorialFragmentTest {
    /**
     * TemporaryFolder deletes the edited TV data after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void firstRunWithEulaAgreed() {
        // The @After method is reused so that setup begins from the same cleared state whatever
        // ran before.
        forgetTheTv(); // as at a process start: no TV, the TV scan running
        DiscoveryManager.init(app);
        DiscoveryManager.getInstance().start();
        UACPreference.getPreferenceManager(app).setIsFirst(true);
        // Static config survives from earlier tests, so it is cleared here to make the values
        // checked below come from this pairing.
        TmsConfig.WEBOS_VER = 0.0; // as at a process start: no TV header read yet
        TmsConfig.wifiType = "";
    }

    @After
    public void forgetTheTv() {
        System.clearProperty(StandInTV.DATA_FILE_PROPERTY);
        ControlFragmentTest.forgetTheTv();
    }

    @Test
    public void firstRunOnWebOs4ShowsTutorialAndSkipOpensControl() {
        MainActivity activity = ControlFragmentTest.pairTheTv();
        assertEquals("11n", TmsConfig.wifiType); // from the TV's config, asked once its header says webOS 4.3
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof TutorialFragment);

        // Skip leaves the tutorial, and the first-run flag must be false afterwards.
        activity.findViewById(R.id.tutorial_skip).performClick();
        ControlFragmentTest.idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
        assertFalse(UACPreference.getPreferenceManager(app).getIsFirst());
    }

    @Test
    public void firstRunOnWebOs2OpensControl() throws Exception {
        // The replace matches the default file's exact text, spacing included; if that text
        // changes, the copy keeps 4.30.30 and the test fails at the fragment check.
        String data = new String(Files.readAllBytes(Paths.get(StandInTV.DEFAULT_DATA_FILE)), StandardCharsets.UTF_8)
                .replace("\"X-Device-SDK-VERSION\": \"4.30.30\"", "\"X-Device-SDK-VERSION\": \"2.10.10\"");
        File file = folder.newFile("tv-webos2.json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // Set before StandInTV.reset and the discovery restart, which then run with the edited
        // data.
        System.setProperty(StandInTV.DATA_FILE_PROPERTY, file.getPath());
        StandInTV.reset();
        DiscoveryManager.init(app);
        DiscoveryManager.getInstance().start();

        ControlFragmentTest.pairTheTv();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
    }
}
