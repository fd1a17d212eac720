/*
 * Runs the loader's cloud calls against a local TmsServer whose address reaches the loader through
 * a system property. Each test builds a fresh loader singleton and gives it the TV header and
 * channel list from stubs/tv-standin.json, plus a value list of two channel codes; the tests then
 * sign in. Calls answer asynchronously, so await runs the main looper until the callback fires.
 * The server counts calls per path, which the tests use to check logins, renewals and retries.
 * Loader statics are cleared before and after each test, so no host or session carries over.
 */
package com.lge.tms.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.db.DBHandlerInterface;
import com.lge.tms.loader.model.DetailContent;
import com.lge.tms.loader.model.TmsConstants;
import com.lge.tms.loader.model.TmsContents;
import com.lge.tms.loader.model.TmsFilters;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tms.server.TmsServer;

/** The loader's cloud content API against the stand-in TMS server (stubs/tms/server). */
@RunWith(RobolectricTestRunner.class)
public class TmsLoaderCloudTest {

    private TmsServer server;
    private TmsLoader loader;

    @Before
    public void setUp() throws Exception {
        server = new TmsServer(0);
        server.start();
        System.setProperty(TmsLoader.HOST_PROPERTY, server.getBaseUrl());
        // Dropped after the property is set, so the instance built next starts with no host or
        // session from an earlier test.
        forgetLoader();

        // The stand-in TV's SDX header and channel list, as the app hands them to the loader.
        Context context = RuntimeEnvironment.getApplication();
        loader = TmsLoader.getInstance();
        loader.setApplicationContext(context);
        JSONObject tv = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/tv-standin.json")),
                StandardCharsets.UTF_8)).getJSONArray("tvs").getJSONObject(0);
        TmsConfig.setConfig(context, tv.getJSONObject("sdxHeader").toString());
        loader.setChannelInfo(tv.getJSONArray("channels").toString());
        // These two codes are exactly the channels the TV guide test expects back.
        loader.setValuelist("N0002;S0005");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(TmsLoader.HOST_PROPERTY);
        server.stop();
        // Cleared again so the next test class does not inherit this test's sessions.
        forgetLoader();
    }

    /** The loader keeps its host and sessions in statics of its singleton: start and leave with none. */
    private static void forgetLoader() throws Exception {
        for (Field f : TmsLoader.class.getDeclaredFields()) {
            // Every static String field whose name starts with m is reset to the empty string, not
            // null, so new fields that follow that naming are reset too.
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && f.getName().startsWith("m")) {
                f.setAccessible(true);
                f.set(null, "");
            }
        }
        Field instance = TmsLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void chainFromRegistrationToTheTvGuide() throws Exception {
        signIn();
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(server.calls("auth/register"),
                server.calls("auth/login"), server.calls("content/authentication"), server.calls("ibs/authentication")));

        // 4 live, 4 top TV shows, 4 top movies, 2 newer TV shows and 2 newer movies not yet picked
        Reply rec = await(loader::getRecommand);
        assertEquals(30, (int) rec.code);
        assertEquals(16, rec.items.size());
        assertEquals("EVENT", rec.items.get(0).getType());
        // Items 0 to 3 are live, 4 to 7 top TV shows, 8 to 11 top movies, 12 and 13 newer TV
        // shows, and 14 and 15 newer movies, so these four are the first of each later block.
        assertEquals(Arrays.asList("TS0003", "MV0006", "TS0002", "MV0005"), Arrays.asList(rec.items.get(4).getId(),
                rec.items.get(8).getId(), rec.items.get(12).getId(), rec.items.get(14).getId()));

        Reply search = await(cb -> loader.getSearch("night", 1, 10, cb));
        assertEquals(Arrays.asList("livetv", "tvshow", "movie", "youtube"), types(search.items));
        assertEquals("VOD|MV0003", search.items.get(2).getId());

        // Details of the first top TV show, TS0003, which the wish list then holds.
        DetailContent detail = (DetailContent) await(cb -> loader.getContentDetail(rec.items.get(4), cb)).items.get(0);
        assertEquals("FALSE", detail.getPinup_state());
        assertEquals(1, detail.getExec().size());
        assertEquals(35, (int) await(cb -> loader.setWish(detail, cb)).code);
        assertEquals("TS0003", await(loader::getWish).items.get(0).getId());

        // The TreeSet sorts the notice types and drops repeats, so only the set of types is
        // checked.
        assertEquals(Arrays.asList("MAINTENANCE", "NOTICE"), new ArrayList<>(new TreeSet<>(types(await(loader::getNotice).items))));

        // Current time floored to the hour, in seconds: milliseconds divided by 3,600,000 give
        // whole hours, and times 3600 give seconds; for example, 7,205,000 ms gives 7200.
        long hour = System.currentTimeMillis() / 3600_000L * 3600;
        Reply guide = await(cb -> loader.getTVGuide(hour, hour + 7200, cb));
        assertEquals(30, (int) guide.code);
        TreeSet<String> channels = new TreeSet<>();
        for (TmsContents c : guide.items) {
            channels.add(c.getChan_code());
        }
        assertEquals("[N0002, S0005]", channels.toString());
        // The first 13 characters are the set ID, a bar, the channel code and an underscore.
        assertEquals("TVG_US|N0002_", guide.items.get(0).getId().substring(0, 13));
    }

    /** Expired sessions: T2001 logs in again, "Device Authentication Failed" and 616 renew SDP and IBS. */
    @Test
    public void expiredSessionsAreRenewedAndTheCallSentAgain() throws Exception {
        signIn();
        // Both the SDP and IBS sessions now fail on their next use.
        server.expireSessions();
        assertEquals(30, (int) await(cb -> loader.getSearch("orbit", 1, 10, cb)).code);
        // This shows one extra login and one extra SDP authentication, and the search sent three
        // times: once per renewal and once more to succeed.
        assertEquals(Arrays.asList(2, 2, 3), Arrays.asList(server.calls("auth/login"),
                server.calls("content/authentication"), server.calls("search/retrieval")));

        long hour = System.currentTimeMillis() / 3600_000L * 3600;
        assertEquals(30, (int) await(cb -> loader.getTVGuide(hour, hour + 3600, cb)).code);
        // The guide renewed IBS once and fetched the EPG segment file twice.
        assertEquals(2, server.calls("ibs/authentication"));
        assertEquals(2, server.calls("ibs/getEPGTimeSegmentFile"));
    }

    /** A busy server is asked again after DELAY_TIME, at most four times per call, then 40. */
    @Test
    public void busyServerIsRetriedWithinTheBudget() throws Exception {
        signIn();
        server.refuseNext(2);
        // Two refusals, then an answer: three calls in all.
        assertEquals(30, (int) await(cb -> loader.getSearch("orbit", 1, 10, cb)).code);
        assertEquals(3, server.calls("search/retrieval"));

        server.refuseNext(100);
        assertEquals(40, (int) await(cb -> loader.getSearch("orbit", 1, 10, cb)).code);
        // The refusals outlast the budget: four attempts, then 40, for seven calls in all.
        assertEquals(3 + 4, server.calls("search/retrieval"));
    }

    /** A live search result with no guide times is listed without them. */
    @Test
    public void aLiveResultWithoutGuideTimesIsListed() throws Exception {
        JSONObject doc = new JSONObject().put("code", "livetv").put("title", "Night news").put("thumbnail", "")
                .put("contentssetid", "TVG_US").put("contentsid", "N0002_1").put("epgstarttime", "")
                .put("epgendtime", "").put("epgchannelcode", "N0002");
        // The doc is wrapped in the response, results and doc nesting that parseRetrieval reads.
        List<TmsContents> items = TmsParser.parseRetrieval("{\"response\":{\"results\":[{\"doc\":[" + doc + "]}]}}",
                new DBHandlerInterface(RuntimeEnvironment.getApplication()));
        assertEquals(1, items.size());
        assertEquals("", items.get(0).getStart_time());
        assertEquals("", items.get(0).getEnd_time());
    }

    /** Register, log in and authenticate with SDP, then with IBS. */
    private void signIn() throws InterruptedException {
        assertEquals(30, (int) await(cb -> loader.setTmsLoader(TmsConstants.API_SDP, cb)).code);
        assertEquals(30, (int) await(cb -> loader.setTmsLoader(TmsConstants.API_IBS, cb)).code);
    }

    private static List<String> types(List<TmsContents> items) {
        List<String> out = new ArrayList<>();
        for (TmsContents c : items) {
            out.add(c.getType());
        }
        return out;
    }

    private static final class Reply implements TmsLoaderCallback {
        /**
         * Null until the first answer; later callbacks leave code and items unchanged.
         */
        Integer code;
        List<TmsContents> items;

        @Override
        public void onSuccess(int resultCode, List<TmsContents> contents, List<TmsFilters> filters) {
            if (code == null) {
                code = resultCode;
                items = contents;
            }
        }

        @Override
        public void onError(int errorCode) {
            if (code == null) {
                code = errorCode;
            }
        }
    }

    /** Sends the request and runs the main looper (its clock too, for the delayed retries) until it answers. */
    private static Reply await(Consumer<TmsLoaderCallback> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        // Waits up to 30 seconds of wall time. Each pass advances the main looper clock by 250 ms,
        // running delayed retries without waiting for them, and sleeps briefly so background work
        // can post its answer.
        for (long end = System.currentTimeMillis() + 30_000; reply.code == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(5);
        }
        assertNotNull("no answer", reply.code);
        return reply;
    }
}
