package com.lge.app2.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;

import com.connectsdk.StandInTV;
import com.lge.app2.PhoneCalendar;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.SettingFragment;
import com.lge.app2.model.DataConstants;
import com.lge.app2.uac.UACPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings: calendar sharing with the TV's starter app, the mini-controller, the sharing toggles. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private PhoneOnTv phone;

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void calendarMiniControllerAndSharingSettingsReachTheTv() throws Exception {
        long now = System.currentTimeMillis();
        // The event and the READ_CALENDAR permission are set up before PhoneOnTv starts the app,
        // and the event lasts one minute from now.
        PhoneCalendar.install().add("Dentist", now, now + 60000, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        phone = new PhoneOnTv("stubs/tv-standin-webos3.json"); // calendar sharing is for webOS 3.x
        MainActivity activity = phone.activity;
        activity.changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
        PhoneOnTv.idle();
        // Each await searches only after the previous match, so the three texts must be printed in
        // this order.
        activity.findViewById(R.id.stShareCalendarToggle).performClick();
        phone.await("TV: timer settings {\"myStarterInfo\":{\"deviceName\":");
        phone.await("TV: user schedule {\"schedules\":[{\"startTime\":");
        phone.await("\"eventInfo\":\"Dentist\"}]}");

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        activity.findViewById(R.id.stMiniControllerToggle).performClick();
        PhoneOnTv.idle();
        assertNotNull(shadowOf(notifications).getNotification(TVConnectionService.NOTI_ID));
        // The second click goes through SettingFragment's static toggle and turns the
        // mini-controller off again, so the notification is expected to be gone.
        SettingFragment.stMiniControllerToggle.performClick();
        PhoneOnTv.idle();
        assertNull(shadowOf(notifications).getNotification(TVConnectionService.NOTI_ID));

        // My Page is launched first so the photo toggle's update has a web app on the TV to go to.
        phone.launchMyPage();
        activity.changeTMSFragment(DataConstants.FRAGMENT_MYPAGE);
        PhoneOnTv.idle();
        activity.findViewById(R.id.stPhotolistToggle).performClick(); // photos no longer shared
        // Only enable turns false while permission stays true, and the stored photo preference is
        // expected to become false as well.
        phone.await("\"type\":\"photoAlbumsList\",\"shared\":true,\"items\":\"[]\",\"permission\":true,\"enable\":false}");
        assertFalse(UACPreference.getPreferenceManager(activity).getPhotoEnable());

        // once the phone knows the TV's webOS version (from its last connection), it watches for the starter app
        activity.disconnect();
        PhoneOnTv.idle();
        activity.selectTV(StandInTV.devices().get(0));
        PhoneOnTv.idle();
        // Launching the starter app straight through the TV service is expected to make the phone
        // send the schedule again.
        TVConnectionService.webOSTVService.launchApp("com.webos.app.mystarter", null);
        phone.await("TV: launch app com.webos.app.mystarter");
        phone.await("TV: user schedule {\"schedules\":[{\"startTime\":");
        phone.await("\"eventInfo\":\"Dentist\"}]}");
    }
}
