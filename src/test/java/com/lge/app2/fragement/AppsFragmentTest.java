/*
 * Checks the launcher page against the TV paired in setup: it opens the page through the pager
 * adapter, expects four apps in the grid, waits for the fourth tile's icon, taps that tile and
 * then asks the TV which app runs in front. Setup pairs through ControlFragmentTest.pairTheTv and
 * teardown calls its forgetTheTv, so the next test starts without this test's connection.
 * Callbacks posted to the main looper only run when idle() drains it.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {
    private MainActivity activity;

    /** The app as a person starts it: EULA agreed, the TV picked and paired by its PIN. */
    @Before
    public void startAppAndPairTheTv() {
        activity = ControlFragmentTest.pairTheTv();
    }

    @After
    public void forgetTheTv() {
        ControlFragmentTest.forgetTheTv();
    }

    @Test
    public void listsTheTvAppsWithIconsAndLaunchesTheOneTapped() throws InterruptedException {
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_LAUNCHER);
        idle();
        GridView grid = activity.findViewById(R.id.appListView);
        assertEquals(4, grid.getCount());
        View browser = grid.getAdapter().getView(3, null, grid);
        assertEquals("Web Browser", ((TextView) browser.findViewById(R.id.itemTitle)).getText().toString());
        ImageView icon = browser.findViewById(R.id.itemImage);
        // The icon is set some time after getView returns, so the test polls: up to 200 rounds of
        // 25 ms of real time, about 5 seconds, each followed by idle() to run whatever was posted
        // back.
        for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        assertNotNull("icon loaded from the TV", icon.getDrawable());

        // Position and id are both 3, the browser tile; after the launch the pager is expected to
        // be back on ControlFragment.
        grid.performItemClick(browser, 3, 3);
        idle();
        assertEquals("com.webos.app.browser", foregroundAppOfTheTv());
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
    }

    private static String foregroundAppOfTheTv() {
        // A one-slot array holds the id because the anonymous listener can only reach effectively
        // final locals; it stays null if onError runs or no answer arrives by the time idle()
        // returns.
        final String[] id = new String[1];
        TVConnectionService.mTV.getLauncher().subscribeRunningApp(new Launcher.AppInfoListener() {
            @Override
            public void onSuccess(AppInfo app) {
                id[0] = app.getId();
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        }).unsubscribe();
        idle();
        return id[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
