/*
 * Drives My Page through PhoneOnTv, a paired phone whose TV runs the web app. Messages the test
 * sends as the web app reach the app, and the app's replies appear as TV lines, checked with await
 * and awaitEach. The tests cover the refresh answer with the profile and media lists, the profile
 * editor with a new name and a cropped gallery photo, and a camera shot handed to the crop screen.
 * They also cover each message type from the web app, and setting, changing and checking a PIN.
 * Each test builds a new PhoneOnTv from the StandInTV data file and stops it afterwards.
 */
package com.lge.app2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lge.app2.R;
import com.lge.app2.ShadowFdImageDecoder;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.ControlFragment;
import com.lge.app2.fragement.PinChangeFragment;
import com.lge.app2.fragement.PinFragment;
import com.lge.app2.model.DataConstants;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.view.ProfileView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** My Page, the web app on the TV that shows the phone's profile and media; its messages; the PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdImageDecoder.class) // the photo albums carry their thumbnails
public class MyPageTest {
    /**
     * The start of the web app's replies these tests wait for, carrying the client key stored at
     * pairing; tests append the message type they expect.
     */
    private static final String GOT = "TV: web app SampleMobileWebApp got {\"clientKey\":\"c0ffee0123456789abcdef0123456789\",";
    private PhoneOnTv phone;

    @Before
    public void pairAPhoneWithMedia() {
        phone = new PhoneOnTv("stubs/tv-standin.json");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void myPageRunsOnTheTvWithTheProfileAndListsAndGetsTheEditedProfile() throws Exception {
        MainActivity activity = phone.activity;
        phone.launchMyPage();
        // webAppUrl is served by the phone's own web server, and the page it returns must be My
        // Page.
        try (InputStream page = new URL(OneTouchConnection.webAppUrl).openStream()) { // the phone's server
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>My Page</title>"));
        }
        // A refresh with pinChecked false is answered with the profile and then the three lists.
        phone.send("{\"type\":\"refresh\",\"pinChecked\":false}");
        phone.await(GOT + "\"type\":\"profile\",\"item\":{\"name\":");
        phone.awaitEach("\"type\":\"photoAlbumsList\",\"items\":\"[{", // the lists come in any order
                "\"type\":\"videoList\",\"shared\":true,\"items\":\"[{", "clip.mp4",
                "\"type\":\"musicList\",\"items\":\"[{\\\"title\\\":\\\"Morning Song.mp3\\\"");
        // The icon sent so far, kept to show that saving the profile sends a different one.
        String icon = iconSent();

        // the profile editor (opened from the drawer's header): a new name, a photo from the gallery, cropped
        ProfileView.getInstance().drawPopup(activity);
        View profile = popup(ProfileView.getInstance()).getContentView();
        profile.findViewById(R.id.profileLayout).performClick();
        // The name editor is a separate popup, held in ProfileView's private profileNameView
        // field.
        View name = popup(ReflectionHelpers.getField(ProfileView.getInstance(), "profileNameView")).getContentView();
        ((EditText) name.findViewById(R.id.pf_text)).setText("Anna");
        name.findViewById(R.id.profileNameDone).performClick();
        profile.findViewById(R.id.pf_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with media store image 1, and the app must then start the crop
        // action.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff2a7ab0);
        // The crop result comes back as a bitmap in the data extra.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        profile.findViewById(R.id.profileSave).performClick();
        // Saving sends the user info with the new name to the TV and then refreshes My Page's
        // profile with it.
        phone.await("TV: user info {\"clientKey\":\"c0ffee0123456789abcdef0123456789\",\"userName\":\"Anna\"");
        assertNotEquals(icon, iconSent());
        phone.await(GOT + "\"type\":\"profile\",\"item\":{\"name\":\"Anna\"");
    }

    /** A camera shot for the profile: the camera writes it through the app's file provider, then it is cropped. */
    @Test
    public void aCameraShotForTheProfileGoesToTheCropScreen() throws Exception {
        MainActivity activity = phone.activity;
        // A camera activity is registered so that ACTION_IMAGE_CAPTURE resolves and the app can
        // start it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // as on a phone, the public Pictures folder lies on the external storage (the provider's root)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ProfileView.getInstance().drawPopup(activity);
        popup(ProfileView.getInstance()).getContentView().findViewById(R.id.pf_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera's output URI comes from the app; the test writes a 64x48 JPEG there through
        // the content resolver and returns OK with an empty intent, so the crop must use that same
        // URI.
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(shot, crop.getData());
    }

    @Test
    public void eachMessageOfTheWebAppIsHandled() throws Exception {
        MainActivity activity = phone.activity;
        phone.launchMyPage();
        phone.send("{\"type\":\"refresh\",\"pinChecked\":false}");
        // await returns the text after the matched part, which starts with the album id;
        // replaceAll keeps only the leading digits, so "12,..." becomes "12".
        String album = phone.await("\"type\":\"photoAlbumsList\",\"items\":\"[{\\\"album_id\\\":").replaceAll("(?s)^(\\d+).*", "$1");
        phone.send("{\"type\":\"photoList\",\"album_id\":" + album + "}");
        phone.await(GOT + "\"type\":\"photos\",\"items\":\"[{\\\"photo_id\\\"");
        phone.send("{\"type\":\"toast\",\"message\":\"Hello\"}");
        phone.await("TV: toast \"Hello\"");
        // From the Settings page, an error message brings an alert on the TV and takes the phone
        // to ControlFragment, with otc reporting touchpad.
        activity.changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
        phone.send("{\"type\":\"error\",\"message\":\"Cannot play\"}");
        phone.await("TV: alert alert-1 \"Cannot play\"");
        assertEquals("touchpad", phone.otc());
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
        // pin_setting opens PinChangeFragment, and otc then reports pin_setting.
        phone.send("{\"type\":\"pin_setting\"}");
        assertEquals("pin_setting", phone.otc());
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PinChangeFragment);
        phone.send("{\"type\":\"requestMiracast\"}"); // no PIN yet: the phone asks for one first
        phone.await("TV: alert alert-2 \"Set a PIN on your phone to use screen sharing.\"");
        assertEquals("miracast_pin_set", phone.otc());
        phone.send("{\"type\":\"UACMiracast\"}"); // a phone without LG's display service: the cast settings
        Intent settings = null;
        // Up to 50 idle rounds wait for the started activity, as it appears only after the message
        // has been handled.
        for (int i = 0; i < 50 && settings == null; i++) {
            PhoneOnTv.idle();
            settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals("android.settings.CAST_SETTINGS", settings.getAction());
        // A deeplink with idx 1 makes the app send the TV a content URL on the phone's server for
        // Night Song.mp3; the space in the path appears as + in the URL.
        phone.send("{\"type\":\"deeplink\",\"subType\":\"MUSIC\",\"appId\":\"com.webos.app.systemmusic\",\"idx\":1}");
        phone.await("TV: content com.webos.app.systemmusic http://127.0.0.1:");
        phone.await("/Music/Night+Song.mp3 -> HTTP 200"); // the song's path as a URL
    }

    /** A PIN is set (a mismatched confirmation refused), changed (a wrong PIN refused) and asked for My Page. */
    @Test
    public void pinIsSetChangedAndCheckedForMyPage() throws Exception {
        MainActivity activity = phone.activity;
        UACPreference pref = UACPreference.getPreferenceManager(activity);
        activity.changeTMSFragment(DataConstants.FRAGMENT_PIN);
        PhoneOnTv.idle();
        // The switch turns the PIN on and pinChange opens the entry screen, where a PIN is typed
        // and then confirmed.
        activity.findViewById(R.id.pinStatusSwitch).performClick();
        activity.findViewById(R.id.pinChange).performClick();
        PhoneOnTv.idle();
        phone.typePin("1234");
        // A differing confirmation, 1243 after 1234, shows the sub-text and stores nothing; typing
        // 1234 again stores it.
        phone.typePin("1243");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pinSubText).getVisibility());
        assertEquals("", pref.getPinNumber());
        phone.typePin("1234");
        assertEquals("1234", pref.getPinNumber());
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PinFragment);

        activity.findViewById(R.id.pinChange).performClick();
        PhoneOnTv.idle();
        // A change first asks for the current PIN: 9999 is refused, 1234 accepted, then 5678 is
        // typed and confirmed.
        phone.typePin("9999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pinSubText).getVisibility());
        phone.typePin("1234");
        phone.typePin("5678");
        phone.typePin("5678");
        assertEquals("5678", pref.getPinNumber());
        assertTrue(pref.getPinEnable());

        phone.launchMyPage();
        phone.send("{\"type\":\"refresh\",\"pinChecked\":false}");
        // With a PIN enabled, refresh is answered with a pin insert request instead of the lists,
        // and the phone opens PIN entry.
        phone.await("TV: web app SampleMobileWebApp got {\"type\":\"pin\",\"clientKey\":\"c0ffee0123456789abcdef0123456789\",\"data\":\"insert\"}");
        assertEquals("pin", phone.otc());
        // The old PIN 1234 is refused after the change; 5678 sends correct, and the lists follow.
        phone.typePin("1234");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pinSubText).getVisibility());
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PinChangeFragment);
        phone.typePin("5678");
        phone.await("\"data\":\"correct\"}");
        phone.await(GOT + "\"type\":\"photoAlbumsList\"");
    }

    /** The profile icon that the TV got last. */
    private String iconSent() {
        // The capture runs to the end of the line after userIconData, so it includes the closing
        // quote and anything after it. Only the last match is kept, which is the icon sent most
        // recently, and null is returned when no user info was printed.
        Matcher m = Pattern.compile("TV: user info \\{.*?\"userIconData\":\"(.*)").matcher(phone.printed());
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        return last;
    }

    private static PopupWindow popup(Object owner) {
        // Reads the private mPopupWindow field by reflection from whichever owner is passed in.
        return ReflectionHelpers.getField(owner, "mPopupWindow");
    }
}
