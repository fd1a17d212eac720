/*
 * Runs a firmware update from the FOTA page end to end against a FotaServer started in setup: the
 * agreement, the server's offer, the download into phone storage and the install handed to
 * HttpServerService. The download location starts empty and is chosen by the app, so teardown
 * passes GlobalVariables.fotaDLLocation to FotaPhone.stop together with the server, destroys the
 * HTTP service if the test built one, and forgets the TV. Steps that finish off the main looper
 * are awaited with FotaPhone.waitFor; main-looper steps with idle().
 */
package com.lge.app2.fragement;

import static com.lge.app2.fota.FotaPhone.EPK;
import static com.lge.app2.fota.FotaPhone.latestTitle;
import static com.lge.app2.fota.FotaPhone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fota.FotaPhone;
import com.lge.app2.fota.HttpServerService;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.model.DataConstants;
import com.lge.app2.util.GlobalVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import fota.server.FotaServer;

@RunWith(RobolectricTestRunner.class)
public class FotaFragmentTest {
    private Application app;
    private MainActivity activity;
    private FotaServer server;
    /**
     * Set only when the install step builds the service; null tells teardown there is nothing to
     * destroy.
     */
    private Service httpServer;

    /** The app paired with the TV, on a phone with Wi-Fi and free storage; the update server running. */
    @Before
    public void startAppPairedAndUpdateServer() throws Exception {
        server = FotaPhone.startServer();
        // Cleared so a location left by an earlier test is not taken for this download's.
        GlobalVariables.fotaDLLocation = "";
        app = RuntimeEnvironment.getApplication();
        FotaPhone.onWifiWithStorage(app);
        activity = ControlFragmentTest.pairTheTv();
    }

    @After
    public void stopServersAndForgetTheTv() {
        if (httpServer != null) {
            httpServer.onDestroy();
        }
        FotaPhone.stop(server, GlobalVariables.fotaDLLocation);
        ControlFragmentTest.forgetTheTv();
    }

    @Test
    public void checksAgreesDownloadsAndInstallsTheNewerFirmware() throws Exception {
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
        idle();
        // The software-download entry leads to the agreement page; accepting it opens
        // FotaDownloadFragment.
        activity.findViewById(R.id.stSWdownload).performClick();
        idle();
        activity.findViewById(R.id.buttonAccept).performClick();
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof FotaDownloadFragment);

        // the TV's software info went to the update server, which offers 05.40.20
        waitFor(() -> FOTAPopups.downloadDialog != null && FOTAPopups.downloadDialog.isShowing());
        // text1 holds the offered version's title and text3 its size as the dialog formats it.
        assertEquals("LG webOS TV 05.40.20", text(R.id.text1));
        assertEquals("97.66KB", text(R.id.text3));

        FOTAPopups.downloadDialog.findViewById(R.id.dialog_btn_download).performClick();
        // the download location is chosen after the storage check, a moment after the click
        waitFor(() -> new File(GlobalVariables.fotaDLLocation, "LG_SMART_TV/FOTA/" + EPK).exists());
        File epk = new File(GlobalVariables.fotaDLLocation, "LG_SMART_TV/FOTA/" + EPK);
        // The stored file must equal, byte for byte, what the server holds for EPK.
        assertArrayEquals(server.bytesOf(EPK), Files.readAllBytes(epk.toPath()));
        waitFor(() -> latestTitle().equals(activity.getString(R.string.FOTA_DOWNLOAD_COMPLETE)));
        // Confirming the download-complete dialog returns the pager to FotaFragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof FotaFragment);

        // install: the phone serves the file on port 18888, the TV fetches it and reports to the end
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before
        }
        // The queue of started services was drained just before, so the next one is the service
        // this click starts.
        activity.findViewById(R.id.stSWinstall).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HttpServerService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds HttpServerService from the
        // captured intent and calls onStartCommand with flags 0 and start id 1.
        httpServer = Robolectric.buildService(HttpServerService.class, started).create().startCommand(0, 1).get();
        // Success is read from the latest toast, which must carry the install-complete message.
        waitFor(() -> activity.getString(R.string.FOTA_INSTALL_COMPLETE).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(int id) {
        return ((TextView) FOTAPopups.downloadDialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
