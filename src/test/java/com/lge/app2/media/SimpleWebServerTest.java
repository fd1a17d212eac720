package com.lge.app2.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.eclipsesource.json.JsonArray;
import com.lge.app2.PhoneMedia;
import com.lge.app2.media.manager.VideoManager;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.service.TVConnectionService;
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

/**
 * The phone's web server answering the TV: a file, a byte range of it, a missing or private file, a
 * video folder's thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebServerTest {
    private SimpleWebServer server;
    private File song;
    /**
     * Byte i holds (byte) i, so the content wraps every 256 bytes and any slice can be checked by
     * its offset.
     */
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
    public void servesFileWholeOrByRangeAndNotFoundForMissingOrPrivateFile() throws Exception {
        HttpURLConnection whole = get(song.getPath(), null);
        assertEquals(200, whole.getResponseCode());
        assertArrayEquals(bytes, read(whole));

        // The range 100-199 is inclusive at both ends, so 100 bytes come back, matching
        // copyOfRange(100, 200), and the header gives the total length 1000.
        HttpURLConnection part = get(song.getPath(), "bytes=100-199");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 100-199/1000", part.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(bytes, 100, 200), read(part));

        assertEquals(404, get(song.getPath() + ".gone", null).getResponseCode());
        // This file exists and is readable, yet the server must answer 404 for it because it lies
        // in the app's private files directory.
        File settings = PhoneMedia.writeBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.xml"), bytes);
        assertEquals(404, get(settings.getPath(), null).getResponseCode());
    }

    @Test
    public void fileTheTvHoldsAlreadyIsNotModified() throws Exception {
        // Sending the first response's ETag back in If-None-Match must give 304.
        String etag = get(song.getPath(), null).getHeaderField("ETag");
        HttpURLConnection again = get(song.getPath(), null);
        again.setRequestProperty("If-None-Match", etag);
        assertEquals(304, again.getResponseCode());
    }

    @Test
    public void videoFolderThumbnailNamesAVideoOfTheFolder() throws Exception {
        File clip = PhoneMedia.writeBytes(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4"), bytes);
        PhoneMedia.install().addVideo(clip, 1000, 60000);
        // The static field is set so the thumbnail URL can carry this server's address, and it is
        // cleared in finally even when an assertion fails, so other tests never see it.
        TVConnectionService.mWebServer = server;
        try {
            // bind takes null as its second argument here; request then answers
            // COMMAND_GET_ALBUM_IMAGES with a FOLDERS body holding a JSON array.
            VideoManager.getInstance().bind(RuntimeEnvironment.getApplication(), null);
            JsonArray folders = ((JsonBody) VideoManager.getInstance().request(MessageBuilder.create(VideoManager.COMMAND_GET_ALBUM_IMAGES).build())
                    .getBody(VideoManager.Key.FOLDERS.value())).getJsonValue().asArray();
            // The folder at index 1 is checked: its thumbnail URL must name clip.mp4, with the
            // query broken=1 appended to the path.
            assertEquals(server.getAddress() + WebServerUtil.createUrl("video/mp4", clip.getPath() + "?broken=1"),
                    folders.get(1).asObject().get(VideoManager.Key.THUMBNAIL_URL.value()).asString());
        } finally {
            TVConnectionService.mWebServer = null;
        }
    }

    private HttpURLConnection get(String path, String range) throws Exception {
        // Each URL built here uses audio/mpeg as its type. HttpURLConnection connects only when a
        // response code or stream is asked for, so callers can still set headers on what get
        // returns.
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
