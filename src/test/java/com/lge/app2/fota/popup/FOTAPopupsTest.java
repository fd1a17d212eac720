/*
 * Tests the update check against a local update server: checkWith stores the TV's software info
 * request in preferences and calls getTVSWInfo, and each test then waits for the dialog the answer
 * leads to. A FOTAPopups is made on a fresh activity before each test, and the tests reach its
 * dialogs through static fields.
 */
package com.lge.app2.fota.popup;

import static com.lge.app2.fota.FotaPhone.latestTitle;
import static com.lge.app2.fota.FotaPhone.waitFor;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.lge.app2.R;
import com.lge.app2.fota.FotaPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import fota.server.FotaServer;

/** The update check: the TV's software info as base64 XML to the server, its XML reply read. */
@RunWith(RobolectricTestRunner.class)
public class FOTAPopupsTest {
    private FotaServer server;
    private Activity activity;

    @Before
    public void startUpdateServer() throws Exception {
        server = FotaPhone.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FOTAPopups(activity);
    }

    @After
    public void stopUpdateServer() {
        // null: none of these tests is meant to finish a download, so no folder is deleted.
        FotaPhone.stop(server, null);
    }

    @Test
    public void emptyDownloadAddressMeansNoUpdate() throws Exception {
        checkWith("<MAJOR_VER>05</MAJOR_VER><MINOR_VER>40.20</MINOR_VER>");
        waitFor(() -> latestTitle().equals(activity.getString(R.string.FOTA_NO_UPDATE)));
    }

    @Test
    public void noAnswerAsksToCheckTheNetwork() throws Exception {
        // Stopped before the check, so the request gets no answer.
        server.stop();
        checkWith("<MAJOR_VER>05</MAJOR_VER><MINOR_VER>30.10</MINOR_VER>");
        waitFor(() -> latestTitle().equals(activity.getString(R.string.SET_CHECKNW)));
    }

    /** Cancel on the storage check that Download opens: no download starts. */
    @Test
    public void cancelOnTheStorageCheckStartsNoDownload() throws Exception {
        // Wi-Fi and storage set up, since this test goes on past the update offer to the storage
        // check.
        FotaPhone.onWifiWithStorage(activity.getApplication());
        checkWith("<MAJOR_VER>05</MAJOR_VER><MINOR_VER>30.10</MINOR_VER>");
        waitFor(() -> FOTAPopups.downloadDialog != null && FOTAPopups.downloadDialog.isShowing());
        FOTAPopups.downloadDialog.findViewById(R.id.dialog_btn_download).performClick();
        FOTAPopups.storageCheckDialog.findViewById(R.id.dialog_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later the storage check is still the latest dialog: no downloading dialog
        // opened after it.
        assertSame(FOTAPopups.storageCheckDialog, ShadowDialog.getLatestDialog());
    }

    /** The TV's software info as TVConnectionService stores it, with the version given, then the check. */
    private void checkWith(String version) {
        // commit writes synchronously, so getTVSWInfo reads this request.
        activity.getSharedPreferences("fotaDB", Context.MODE_PRIVATE).edit().putString("requestXML",
                "<REQUEST><PRODUCT_NM>webOSTV 4.0</PRODUCT_NM><MODEL_NM>STANDIN_TV_55</MODEL_NM><SW_TYPE>FIRMWARE</SW_TYPE>"
                        + version + "<COUNTRY>US</COUNTRY><DEVICE_ID>02:00:00:aa:bb:cc</DEVICE_ID></REQUEST>").commit();
        FOTAPopups.getTVSWInfo();
    }
}
