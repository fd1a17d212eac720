/*
 * Tests resuming the firmware download: a local update server serves the file, and the FOTAPopups
 * download handler writes it under external storage, first to a .tmp part and then to the finished
 * name. Before each test the server starts and the phone gets Wi-Fi and storage; after it the
 * server stops and the app's folder is deleted.
 */
package com.lge.app2.fota;

import static com.lge.app2.fota.FotaPhone.EPK;
import static com.lge.app2.fota.FotaPhone.latestTitle;
import static com.lge.app2.fota.FotaPhone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.lge.app2.R;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.util.GlobalVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import fota.server.FotaServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private FotaServer server;
    private String location;

    @Before
    public void startUpdateServer() throws Exception {
        server = FotaPhone.startServer();
        FotaPhone.onWifiWithStorage(RuntimeEnvironment.getApplication());
        // The same folder the app downloads into and stop cleans up.
        location = Environment.getExternalStorageDirectory().getPath();
    }

    @After
    public void stopUpdateServer() {
        FotaPhone.stop(server, location);
    }

    /** Cancel keeps the part downloaded; Retry asks only for the rest (Range) and completes the file. */
    @Test
    public void cancelledDownloadKeepsItsPartAndRetryResumesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FOTAPopups(activity);
        // The download globals filled in with the same file name, URL, size and folder that
        // startDownload is given.
        GlobalVariables.fotaEPKFileName = EPK;
        GlobalVariables.fotaEPKURL = "http://127.0.0.1:" + server.getListeningPort() + FotaServer.FILE_PATH + EPK;
        GlobalVariables.fotaEPKFileSize = "100000";
        GlobalVariables.fotaDLLocation = location;
        FOTAPopups.downloadHandlerInterface.startDownload(EPK, GlobalVariables.fotaEPKURL, location, "100000");

        File part = new File(location, "LG_SMART_TV/FOTA/" + EPK + ".tmp");
        // Cancel only once some bytes are in the part, so there is something to keep.
        waitFor(() -> part.length() > 0);
        FOTAPopups.downloadingDialog.findViewById(R.id.dialog_btn_cancel).performClick();
        waitFor(() -> latestTitle().equals(activity.getString(R.string.FOTA_DOWNLOAD_FAILED)));
        // Some but not all of the 100000 bytes: the part survived the cancel unfinished.
        assertTrue(part.length() > 0 && part.length() < 100000);

        // btn_right on the failed dialog is Retry; the finished file must equal the server's bytes
        // exactly, so a resumed part with a gap or a repeat fails.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        File epk = new File(location, "LG_SMART_TV/FOTA/" + EPK);
        waitFor(epk::exists);
        assertArrayEquals(server.bytesOf(EPK), Files.readAllBytes(epk.toPath()));
    }

    /** A server that ignores Range sends the whole file again: it replaces the part kept, it does not follow it. */
    @Test
    public void aResumeAnsweredWithTheWholeFileKeepsTheFileWhole() throws Exception {
        server.stop();
        server = new FotaServer(0) {
            @Override
            public Response serve(IHTTPSession session) {
                // Removing the range header makes the server treat every request as one for the
                // whole file.
                session.getHeaders().remove("range");
                return super.serve(session);
            }
        };
        server.start();
        File part = new File(location, "LG_SMART_TV/FOTA/" + EPK + ".tmp");
        part.getParentFile().mkdirs();
        // A 40000-byte part that matches the file's start, left as if an earlier download had
        // stopped there.
        Files.write(part.toPath(), Arrays.copyOf(server.bytesOf(EPK), 40000));
        new FOTAPopups(Robolectric.buildActivity(Activity.class).setup().get());
        FOTAPopups.downloadHandlerInterface.startDownload(EPK,
                "http://127.0.0.1:" + server.getListeningPort() + FotaServer.FILE_PATH + EPK, location, "100000");

        File epk = new File(location, "LG_SMART_TV/FOTA/" + EPK);
        waitFor(epk::exists);
        // Equal bytes mean the whole answer replaced the part; appending it would make the file
        // 40000 bytes too long.
        assertArrayEquals(server.bytesOf(EPK), Files.readAllBytes(epk.toPath()));
    }
}
