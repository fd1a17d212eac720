/*
 * Walks the About screen under a PhoneOnTv set up from a stub TV file: from Settings it opens
 * About, then each page About leads to, and checks through the section adapter's current fragment
 * that each way back returns to About, and that About's own back returns to Settings. App info and
 * Contact start activities instead and are checked by their intents.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.PhoneOnTv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** About and the pages it opens, each returning where it came from. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private PhoneOnTv phone;

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void aboutOpensItsPagesAndEachComesBack() throws Exception {
        phone = new PhoneOnTv("stubs/tv-standin.json");
        MainActivity activity = phone.activity;
        activity.changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
        tap(activity, R.id.stInform, AboutFragment.class);

        tap(activity, R.id.abOSSNotice, OssNoticeFragment.class);
        WebView notice = activity.findViewById(R.id.ossWebView);
        assertEquals("file:///android_asset/OSSNotice-875.html", shadowOf(notice).getLastLoadedUrl());
        // The asset must exist and begin with a nonzero byte; read returns -1 for an empty file.
        try (InputStream html = activity.getAssets().open("OSSNotice-875.html")) {
            assertTrue(html.read() > 0);
        }
        tap(activity, R.id.gotoback, AboutFragment.class);

        tap(activity, R.id.abFotaEula, FotaNoticeFragment.class);
        // The firmware notice page is left with the system back key, not a button.
        activity.onBackPressed();
        PhoneOnTv.idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof AboutFragment);

        tap(activity, R.id.abUserGuide, UserGuideFragment.class);
        tap(activity, R.id.userguide_gotoback, AboutFragment.class);

        activity.findViewById(R.id.abAppInfo).performClick();
        Intent appInfo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        assertEquals("package:com.lge.app2", appInfo.getDataString());
        activity.findViewById(R.id.abContact).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(activity, R.id.about_gotoback, SettingFragment.class);
    }

    private static void tap(MainActivity activity, int id, Class<?> shown) {
        // Idles before the click so the previous change has settled and the view exists, and after
        // it so the new fragment is in place when checked.
        PhoneOnTv.idle();
        activity.findViewById(id).performClick();
        PhoneOnTv.idle();
        assertTrue(shown.getSimpleName(), shown.isInstance(MainActivity.mSectionsPagerAdapter.getFragment()));
    }
}
