package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.connectsdk.StandInTV;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {
    private MainActivity activity;

    /** The app as a person starts it: EULA agreed, the TV picked and paired by its PIN. */
    @Before
    public void startAppAndPairTheTv() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        TVConnectionService service = Robolectric.buildService(TVConnectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TVConnectionService.class), service.onBind(null));
        EULAFragment.writeEula(app, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.selectTV(StandInTV.devices().get(0));
        idle();
        TVConnectionService.mTV.sendPairingKey("12345678");
        idle();
    }

    @After
    public void forgetTheTv() {
        StandInTV.reset();
        TVConnectionService.mTV = null;
        TVConnectionService.webOSTVService = null;
        TVConnectionService.isConnect = false;
    }

    @Test
    public void listsTheTvAppsWithIconsAndLaunchesTheOneTapped() throws InterruptedException {
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_LAUNCHER);
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.appListView);
        assertEquals(4, grid.getCount());
        View browser = grid.getAdapter().getView(3, null, grid);
        assertEquals("Web Browser", ((TextView) browser.findViewById(R.id.itemTitle)).getText().toString());
        ImageView icon = (ImageView) browser.findViewById(R.id.itemImage);
        for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        assertNotNull("icon loaded from the TV", icon.getDrawable());

        grid.performItemClick(browser, 3, 3);
        idle();
        assertEquals("com.webos.app.browser", foregroundAppOfTheTv());
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
    }

    private static String foregroundAppOfTheTv() {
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
