package com.lge.app2.wear;

import static com.lge.app2.WatchRemoteTest.idleUntil;
import static com.lge.app2.WatchRemoteTest.pair;
import static com.lge.app2.WatchRemoteTest.printed;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.wearable.StandInDataLayer;
import com.lge.app2.WatchHost;
import com.lge.app2.WatchRemoteTest;
import com.lge.app2.service.TVConnectionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** HostService turns each path the watch sends into its TV command (see WatchRemoteTest). */
@RunWith(RobolectricTestRunner.class)
public class HostServiceTest {

    @After
    public void tearDown() {
        WatchRemoteTest.unpair();
    }

    /**
     * Sends from WATCH to PHONE, and null data stays null rather than becoming an empty array.
     */
    private static void fromWatch(String path, String data) {
        StandInDataLayer.send(WatchHost.WATCH, WatchHost.PHONE, path,
                data != null ? data.getBytes(StandardCharsets.UTF_8) : null);
    }

    @Test
    public void watchPathsBecomeTvCommands() throws Exception {
        pair(true);
        // Each row holds a path and the line the TV must print for it; for example,
        // message_channel_down is expected to print channel 5-1.
        String[][] pathAndTv = {
                {"message_start_intent", "Wear: phone -> watch \"#PAIR :  true\""},
                {"message_channel_down", "TV: channel 5-1"},
                {"message_num_5", "TV: key NUM_5"},
                {"message_num_send", "TV: key ENTER"},
                {"message_jp_bs", "TV: key BS"},
                {"message_jp_num_3", "TV: key BS_NUM_3"},
                {"home", "TV: key HOME"},
                {"EID|HDMI_2", "TV: input HDMI_2"},
                {"type:click\n\n", "TV: touch type:click"},
                {"SPEECH_START", "TV: launch app com.webos.app.voice {\"activateType\":\"tms\",\"launchMode\":\"none\",\"params\":{\"text\":\"LG TV Plus\"}}"},
        };
        for (String[] command : pathAndTv) {
            fromWatch(command[0], null);
            idleUntil(() -> printed(command[1]));
        }
        // Here the path carries the spoken text and the data marks it as speech input.
        fromWatch("news", "SPEECH_INPUT");
        idleUntil(() -> printed("TV: launch app com.webos.app.voice {\"activateType\":\"tms\",\"launchMode\":\"runtext\",\"params\":{\"text\":\"news\"}}"));
        // The start-intent path must not reach the TV as a touch event.
        assertFalse(printed("TV: touch message_start_intent"));
    }

    @Test
    public void watchOpenedWhileThePhoneWaitsForTheTvsPinIsToldUnpaired() throws Exception {
        pair(true);
        // With the service null, the watch's start message is expected to get "#PAIR : false"
        // rather than true.
        TVConnectionService.webOSTVService = null; // the TV is chosen but not ready, as while it asks for its PIN
        fromWatch("message_start_intent", null);
        idleUntil(() -> printed("Wear: phone -> watch \"#PAIR : false\""));
    }
}
