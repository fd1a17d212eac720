/*
 * Taps the buttons of TVConnectionService's mini-controller notification as the shade shows them,
 * and checks what the TV prints. The buttons are volume up then down, channel up then down, My
 * Page's web app, and the one that starts MainActivity. The test then closes the notification,
 * reopens it through MSG_OPEN_MINICONTROLLER and checks that one tap acts once. It ends with the
 * disconnect button of notification 101. Output checks use ControlFragmentTest's printed and count
 * helpers, and ControlFragmentTest.stop tears the app down.
 */
package com.lge.app2.service;

import static com.lge.app2.fragement.ControlFragmentTest.count;
import static com.lge.app2.fragement.ControlFragmentTest.idle;
import static com.lge.app2.fragement.ControlFragmentTest.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.connectsdk.StandInTV;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.ControlFragmentTest;
import com.lge.app2.uac.UACPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buttons of TVConnectionService's notifications act on the TV, as the system fires them. */
@RunWith(RobolectricTestRunner.class)
public class MiniControllerTest {

    @After
    public void tearDown() {
        ControlFragmentTest.stop();
    }

    /** A tap on the view id of the shown notification id (its views as the notification shade shows them). */
    private static void tap(int notification, int id) {
        // Only active notifications are searched, so a closed one fails with an AssertionError.
        // The big content view is inflated with a null parent, and the view with the given id is
        // clicked.
        Application app = RuntimeEnvironment.getApplication();
        for (StatusBarNotification shown : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications()) {
            if (shown.getId() == notification) {
                shown.getNotification().bigContentView.apply(app, null).findViewById(id).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("notification " + notification + " not shown");
    }

    @Test
    public void miniControllerButtonsActOnTheTv() {
        Application app = RuntimeEnvironment.getApplication();
        // Enabled before the start, so the notification is there once the TV connects.
        UACPreference.getPreferenceManager(app).setMiniControllerEnable(true);
        MainActivity activity = ControlFragmentTest.startOnRemote(StandInTV.DEFAULT_DATA_FILE);
        int[] buttons = {R.id.noti_volume_up_layout, R.id.noti_volume_down_layout, R.id.noti_channel_up_layout,
                R.id.noti_channel_down_layout, R.id.layout_mypage};
        // Expected TV lines in button order; they follow one another, so the volume goes from 11
        // back to 10 and the channel from 9-1 to 7-1.
        String[] tv = {"volume 11", "volume 10", "channel 9-1", "channel 7-1", "launch web app SampleMobileWebApp"};
        for (int i = 0; i < buttons.length; i++) {
            tap(TVConnectionService.NOTI_ID, buttons[i]);
            // The expected line doubles as the failure message, naming the step that did nothing.
            assertTrue(tv[i], printed("TV: " + tv[i]));
        }
        tap(TVConnectionService.NOTI_ID, R.id.layout_tvplus);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Closed, then shown again from the settings: each button acts once.
        tap(TVConnectionService.NOTI_ID, R.id.noti_close);
        // After close, no notification with NOTI_ID remains.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(TVConnectionService.NOTI_ID));
        activity.sendMsgToTVService(TVConnectionService.MSG_OPEN_MINICONTROLLER);
        idle();
        tap(TVConnectionService.NOTI_ID, R.id.noti_volume_up_layout);
        // Two volume 11 lines in all, from the first tap and this one; no volume 12 shows that the
        // reopened notification did not act twice.
        assertEquals(2, count("TV: volume 11"));
        assertTrue(printed("TV: volume 11") && !printed("TV: volume 12"));

        // 101 is a second notification, which carries the disconnect button.
        tap(101, R.id.notification_button_disconnectTV);
        assertTrue(printed("TV: disconnected"));
    }
}
