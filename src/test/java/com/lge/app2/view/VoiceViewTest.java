package com.lge.app2.view;

import static com.lge.app2.fragement.ControlFragmentTest.idle;
import static com.lge.app2.fragement.ControlFragmentTest.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;

import com.connectsdk.StandInTV;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.ControlFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Search from the TV menu, typed or spoken, goes to the TV's voice app. */
@RunWith(RobolectricTestRunner.class)
public class VoiceViewTest {
    /**
     * This is the common prefix of each voice app launch the TV prints, and each assert appends
     * the launch mode and params.
     */
    private static final String VOICE_APP = "TV: launch app com.webos.app.voice {\"activateType\":\"tms\",\"launchMode\":";

    @After
    public void tearDown() {
        ControlFragmentTest.stop();
    }

    @Test
    public void typedAndSpokenTextReachTheVoiceApp() {
        MainActivity activity = ControlFragmentTest.startOnRemote(StandInTV.DEFAULT_DATA_FILE);
        activity.findViewById(R.id.searchLayout).performClick();
        idle();
        assertTrue(VoiceView.mPopupWindow.isShowing());
        assertTrue(printed(VOICE_APP + "\"none\",\"params\":{\"text\":\"LG TV Plus\"}}"));

        VoiceView voice = VoiceView.getInstance();
        voice.editText.setText("news");
        voice.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // idleFor also runs main-looper tasks scheduled up to 200 ms ahead, which a plain idle
        // would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(printed(VOICE_APP + "\"runtext\",\"params\":{\"text\":\"news\"}}"));
        assertFalse(VoiceView.mPopupWindow.isShowing());

        activity.findViewById(R.id.searchLayout).performClick();
        // The popup is reopened before its voice button is clicked. The button starts an activity
        // for result, which the shadow records instead of running.
        VoiceView.mPopupWindow.getContentView().findViewById(R.id.voiceButton).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The recognizer's answer is delivered as an OK result whose EXTRA_RESULTS list holds one
        // match, "weather".
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("weather"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(printed(VOICE_APP + "\"runtext\",\"params\":{\"text\":\"weather\"}}"));
    }
}
