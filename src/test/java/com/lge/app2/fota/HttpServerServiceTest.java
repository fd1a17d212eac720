package com.lge.app2.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.lge.app2.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** The phone's file server from which the TV takes the firmware (InstallInterface starts it). */
@RunWith(RobolectricTestRunner.class)
public class HttpServerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void servesTheFolderUntilStopped() throws Exception {
        byte[] epk = "EPK2 firmware".getBytes("US-ASCII");
        Files.write(new File(folder.getRoot(), "tv.epk").toPath(), epk);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HttpServerService.class)
                .putExtra(MainActivity.HTTP_SERVER_PORT, 0)
                .putExtra(MainActivity.HTTP_SERVER_PATH, folder.getRoot().getPath() + "/");
        ServiceController<HttpServerService> service = Robolectric.buildService(HttpServerService.class, intent)
                .create().startCommand(0, 1);
        URL url = new URL("http://127.0.0.1:" + MainActivity._httpd.getListeningPort() + "/tv.epk");

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(epk, in.readAllBytes());
        }

        service.destroy();
        assertNull(MainActivity._httpd);
        try {
            ((HttpURLConnection) url.openConnection()).getResponseCode();
            fail("still serving");
        } catch (IOException expected) {
            // connection refused
        }
    }
}
