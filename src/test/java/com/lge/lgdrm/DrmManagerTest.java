/*
 * Runs the LG DRM classes with ShadowDrmAgent standing in for the device agent. The first test
 * downloads a DCF from a local HTTP server through DrmDldClient, then opens a session on it,
 * judges and consumes a use, and reads the use count left. It also checks that the right is
 * refused by other content and by its own session. The second test checks that a settings action
 * is available while a use is left, and that setting decryption info is refused to an app the
 * agent does not authenticate. ShadowDrmAgent.RIGHTS is the shared rights table.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lge.internal.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The DRM classes with the device's agent played by ShadowDrmAgent: a DCF downloaded from a server on
 * this machine, recognised, played under its right, and a right of another content refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.lgdrm", shadows = {ShadowDrmAgent.Manager.class,
        ShadowDrmAgent.ContentSession.class, ShadowDrmAgent.ObjectSession.class})
public class DrmManagerTest {
    // Served as the response type and passed to the client as the expected type.
    private static final String DCF_TYPE = "application/vnd.oma.drm.content";
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app's context on an LG phone, whose framework strings name the DRM client. */
    private Context lgPhone() {
        Resources base = context.getResources();
        // This Resources constructor is deprecated but still builds on the app's assets and
        // configuration.
        @SuppressWarnings("deprecation")
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public CharSequence getText(int id) {
                return id == R.string.drmclient_model ? "LG-Phone"
                        : id == R.string.drmclient_contentagent ? "DrmClient/1.0 (Linux; Android %s) %s" : super.getText(id);
            }
        };
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void downloadedContentIsPlayedUnderItsRightAndRefusesAnother() throws Exception {
        byte[] song = ShadowDrmAgent.dcf("audio/mpeg", "cid:song@127.0.0.1");
        // The server's handler threads add while the test thread reads, so a thread-safe list is
        // used.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which the request URL reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.dcf", exchange -> {
            boolean head = exchange.getRequestMethod().equals("HEAD");
            requests.add(exchange.getRequestMethod());
            exchange.getResponseHeaders().add("Content-Type", DCF_TYPE);
            // A length of -1 sends no body, so HEAD gets only the headers.
            exchange.sendResponseHeaders(200, head ? -1 : song.length);
            if (!head) {
                exchange.getResponseBody().write(song);
            }
            exchange.close();
        });
        server.start();
        File file = new File(context.getFilesDir(), "song.dcf");
        DrmDldRequest request = new DrmDldRequest();
        request.httpMethod = 16;
        request.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/song.dcf";
        List<Integer> statuses = new ArrayList<>();
        // Statuses are posted to the main looper and stay queued until it is idled.
        DrmDldClient client = new DrmDldClient(request, file.getPath(), DCF_TYPE, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                statuses.add(msg.what);
            }
        }, lgPhone());
        client.start();
        // The client runs as its own thread; join waits up to 10 seconds for the download.
        client.join(10000);
        server.stop(0);
        // Idling delivers the queued status messages.
        shadowOf(Looper.getMainLooper()).idle();
        // The client sends a HEAD before the GET.
        assertEquals(List.of("HEAD", "GET"), requests);
        assertEquals(List.of(DrmDldClient.STATUS_PROGRESS, DrmDldClient.STATUS_SUCCESS), statuses);

        // Two uses left for the downloaded song's content id.
        ShadowDrmAgent.RIGHTS.put("cid:song@127.0.0.1", 2);
        assertEquals(ShadowDrmAgent.DCF, DrmManager.isDRM(file.getPath()));
        DrmContentSession session = DrmManager.createContentSession(file.getPath(), context);
        // 0 means a use is left, because RIGHTS holds a positive count.
        assertEquals(0, session.judgeRight(1, false));
        // Consumes one use, so RIGHTS goes from 2 to 1.
        assertEquals(0, session.consumeRight(0, 1));
        DrmRight right = session.getSelectedRight(false);
        // The summary is the count of uses left: 2 minus the one consumed gives "1".
        assertEquals("1", right.getSummaryInfo(2));

        File other = new File(context.getFilesDir(), "other.dcf");
        Files.write(other.toPath(), ShadowDrmAgent.dcf("audio/mpeg", "cid:other"));
        try {
            // A right read from the song is refused by a session on other content.
            DrmManager.createContentSession(other.getPath(), context).selectRight(right);
            fail();
        } catch (IllegalArgumentException refused) {
        }
        try {
            // Even on the song's own session, selecting the right throws a different error.
            session.selectRight(right);
            fail();
        } catch (UnsupportedOperationException matchedButNotSelectable) {
        }
    }

    @Test
    public void settingsCheckLeavesTheDecryptionInfoToTrustedClients() throws Exception {
        File file = new File(context.getFilesDir(), "clip.dcf");
        Files.write(file.toPath(), ShadowDrmAgent.dcf("video/mp4", "cid:clip"));
        // One use, so the settings action is available.
        ShadowDrmAgent.RIGHTS.put("cid:clip", 1);
        DrmContentSession session = DrmManager.createContentSession(file.getPath(), context);
        // Action 2 is reported supported because the agent finds a use left.
        assertTrue(session.isActionSupported(2));
        try {
            // The agent does not authenticate this app, so the call is refused.
            session.setDecryptionInfo(false);
            fail();
        } catch (SecurityException refused) {
        }
    }
}
