/*
 * Exercises the channel list page and its bookmarks across a restart of the app. Setup clears
 * earlier TV state, starts discovery, agrees the EULA and pairs the TV while keeping the
 * ActivityController, so the test can pause, stop and destroy the first activity and start a
 * second. Between the two starts the TV is disconnected and TmsLoader's in-memory channel and
 * favourite lists are emptied, so the bookmark found after the second start can only come from
 * what the app stored. list() and title() read rows straight from the adapters;
 * currentChannelOfTheTv asks the TV through its own subscription.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.tms.loader.TmsLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChannelSwipeListFragmentTest {
    /**
     * Held so the first activity can be driven through its lifecycle before the second start
     * replaces it.
     */
    private ActivityController<MainActivity> controller;

    /** The app as a person starts it: EULA agreed, the TV picked and paired by its PIN. */
    @Before
    public void startAppAndPairTheTv() {
        Application app = RuntimeEnvironment.getApplication();
        forgetTheTv(); // a TV paired by an earlier test is forgotten, the TV search starts afresh
        DiscoveryManager.init(app);
        DiscoveryManager.getInstance().start();
        EULAFragment.writeEula(app, true);
        startAppAndPickTheTv();
    }

    private void startAppAndPickTheTv() {
        // Used for both starts; each call builds a new MainActivity, pairs the TV again and
        // overwrites controller.
        controller = ControlFragmentTest.startOnWifi();
        ControlFragmentTest.pairTheTv(controller.get());
    }

    @After
    public void forgetTheTv() {
        ControlFragmentTest.forgetTheTv();
    }

    @Test
    public void listsTheTvChannelsKeepsBookmarksOverARestartAndSwitchesTheTv() {
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_CHANNEL_LIST);
        idle();
        ListView all = list(AllChannelTabFragment.class);
        assertEquals(5, all.getCount());
        assertEquals("Sports 5", title(all, 1));

        // Star "Sports 5" on the all-channels tab, then start the app again: a new process has
        // only the database, and the list opens on the tab seen last.
        ((TabLayout) controller.get().findViewById(R.id.ch_tab_layout)).getTabAt(1).select();
        // getView with a null convertView builds a fresh row for position 1, Sports 5, and
        // clicking its favourite layout stars that channel.
        all.getAdapter().getView(1, null, all).findViewById(R.id.checkFavorLayout).performClick();
        controller.pause().stop().destroy();
        TVConnectionService.mTV.disconnect();
        idle();
        // Without clearing these lists the second start could show channels and bookmarks still
        // held in memory from the first.
        TmsLoader.getInstance().getChannelList().clear();
        TmsLoader.getInstance().getFavChannelList().clear();
        startAppAndPickTheTv();
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_CHANNEL_LIST);
        idle();
        ListView bookmarks = list(BookmarkTabFragment.class);
        assertEquals(1, bookmarks.getCount());
        assertEquals("Sports 5", title(bookmarks, 0));

        // A null view is enough: the list's item click handling gets position 0, the starred
        // channel, and the TV should then be on 5-1.
        bookmarks.performItemClick(null, 0, 0);
        idle();
        assertEquals("5-1", currentChannelOfTheTv());

        bookmarks.getAdapter().getView(0, null, bookmarks).findViewById(R.id.checkFavorLayout).performClick();
        // Unstarring the only bookmark empties the tab, and the empty list is hidden rather than
        // shown empty.
        assertEquals(0, bookmarks.getCount());
        assertEquals(View.GONE, bookmarks.getVisibility());
    }

    /**
     * Looks among the activity's top-level fragments for an instance of the tab's class and
     * returns its channel list; throws AssertionError when no such tab is attached.
     */
    private ListView list(Class<? extends Fragment> tab) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.channelListView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.itemTitle)).getText().toString();
    }

    private static String currentChannelOfTheTv() {
        // A one-slot array carries the number out of the listener; it stays null if onError runs
        // or no answer comes before idle() returns.
        final String[] number = new String[1];
        TVConnectionService.mTV.getTVControl().subscribeCurrentChannel(new TVControl.ChannelListener() {
            @Override
            public void onSuccess(ChannelInfo channel) {
                number[0] = channel.getNumber();
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        }).unsubscribe();
        idle();
        return number[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
