/*
 * Checks that the phone answers the TV music player's lyric requests from three sources: an .lrc
 * file beside the song, an ID3v2.3 unsynchronized lyrics frame, and an ID3v2.4 synchronized lyrics
 * frame. Three songs are written to the phone's Music folder and registered with PhoneMedia. The
 * phone's web server is started, and MusicManager's song list is copied into OneTouchConnection's
 * static musicArr. The music player session is replaced by one that records each outgoing message,
 * and the assertions read those replies in request order.
 */
package com.lge.app2.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.beaglebuddy.id3.pojo.SynchronizedLyric;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebOSWebAppSession;
import com.lge.app2.PhoneMedia;
import com.lge.app2.media.SimpleWebServer;
import com.lge.app2.media.manager.MusicManager;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The TV's music player asks the phone for a song's lyrics ("requestLyric"). */
@RunWith(RobolectricTestRunner.class)
public class OneTouchConnectionLyricsTest {

    /**
     * Resets the static state the test set, so later tests start with no running server and no
     * song list.
     */
    @After
    public void forget() {
        TVConnectionService.mWebServer.stop();
        TVConnectionService.mWebServer = null;
        OneTouchConnection.musicArr = null;
    }

    @Test
    public void lyricsComeFromLrcFileOrId3v23UsltOrId3v24Sylt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        PhoneMedia media = PhoneMedia.install();
        // Song A's mp3 is built from an empty byte array, so its lyrics can only come from the
        // a.lrc written next to it.
        media.addSong(PhoneMedia.writeBytes(new File(music, "a.mp3"), PhoneMedia.mp3(new byte[0])), "A", "A", 1000);
        PhoneMedia.writeBytes(new File(music, "a.lrc"), "[00:01.00]la".getBytes(StandardCharsets.UTF_8));
        media.addSong(PhoneMedia.writeBytes(new File(music, "b.mp3"),
                PhoneMedia.mp3(PhoneMedia.id3v23Uslt("eng", "Hello world"))), "B", "B", 1000);
        media.addSong(PhoneMedia.writeBytes(new File(music, "c.mp3"), PhoneMedia.mp3(PhoneMedia.id3v24Sylt("eng",
                new String[] {"Line one", "Line two"}, new int[] {1000, 2500}))), "C", "C", 1000);
        // The server has to be running before the requests, because the .lrc reply is built from
        // its address.
        TVConnectionService.mWebServer = new SimpleWebServer("127.0.0.1", app);
        TVConnectionService.mWebServer.start();
        OneTouchConnection connection = new OneTouchConnection(app);
        OneTouchConnection.musicArr = ((JsonBody) MusicManager.getInstance().request(MessageBuilder.create(MusicManager.COMMAND_GET_ALL_MUSIC).build())
                .getBody(MusicManager.Key.SONGS.value())).getJsonValue().asArray();
        final List<JSONObject> sent = new ArrayList<>();
        // The anonymous session keeps each message instead of sending it, so sent holds the
        // replies in the order the requests were handled.
        connection.mMusicPlayerSession = new WebOSWebAppSession(new LaunchSession("com.webos.app.systemmusic",
                "CONNECTED", null), true) {
            @Override
            public void sendMessage(JSONObject message, ResponseListener<Object> listener) {
                sent.add(message);
            }
        };

        // idx 0, 1 and 2 ask for songs A, B and C in turn, and the asserts expect exactly one
        // reply per request at matching positions.
        for (int idx = 0; idx < 3; idx++) {
            connection.webAppListener.onReceiveMessage(connection.mMusicPlayerSession,
                    new JSONObject().put("type", "requestLyric").put("idx", idx));
        }

        // An .lrc file is answered with a URL rather than text: the server address, the
        // /v1/text/plain/type-sep/ route, then the file's absolute path.
        assertEquals(TVConnectionService.mWebServer.getAddress() + "/v1/text/plain/type-sep/" + new File(music, "a.lrc"),
                sent.get(0).getString("filelyric"));
        assertEquals("Hello world", sent.get(1).getString("lyric"));
        @SuppressWarnings("unchecked")
        List<SynchronizedLyric> lines = (List<SynchronizedLyric>) sent.get(2).get("synclyric");
        assertEquals("Line two", lines.get(1).getText());
        assertEquals(2500, lines.get(1).getTimeStamp());
    }
}
