package com.lge.app2.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.lge.app2.PhoneMedia;
import com.lge.app2.util.WebServerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/** The phone's web server answering the TV: a file, a byte range of it, a missing file. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebServerTest {
    private SimpleWebServer server;
    private File song;
    private final byte[] bytes = new byte[1000];

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        song = PhoneMedia.writeBytes(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), bytes);
        server = new SimpleWebServer("127.0.0.1", RuntimeEnvironment.getApplication());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void servesFileWholeOrByRangeAndNotFoundForMissingFile() throws Exception {
        HttpURLConnection whole = get(song.getPath(), null);
        assertEquals(200, whole.getResponseCode());
        assertArrayEquals(bytes, read(whole));

        HttpURLConnection part = get(song.getPath(), "bytes=100-199");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 100-199/1000", part.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(bytes, 100, 200), read(part));

        assertEquals(404, get(song.getPath() + ".gone", null).getResponseCode());
    }

    @Test
    public void fileTheTvHoldsAlreadyIsNotModified() throws Exception {
        String etag = get(song.getPath(), null).getHeaderField("ETag");
        HttpURLConnection again = get(song.getPath(), null);
        again.setRequestProperty("If-None-Match", etag);
        assertEquals(304, again.getResponseCode());
    }

    private HttpURLConnection get(String path, String range) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getAddress()
                + WebServerUtil.createUrl("audio/mpeg", path)).openConnection();
        if (range != null) {
            c.setRequestProperty("Range", range);
        }
        return c;
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
