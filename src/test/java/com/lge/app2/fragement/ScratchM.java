package com.lge.app2.fragement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.connectsdk.StandInTV;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ScratchM {
    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(StandInTV.DATA_FILE_PROPERTY, "stubs/tv-standin-jp.json");
        StandInTV.reset();
        com.connectsdk.discovery.DiscoveryManager.init(app);
        com.connectsdk.discovery.DiscoveryManager.getInstance().start();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        TVConnectionService service = Robolectric.buildService(TVConnectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TVConnectionService.class), service.onBind(null));
        EULAFragment.writeEula(app, true);
        com.lge.app2.uac.UACPreference.getPreferenceManager(app).setMiniControllerEnable(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.selectTV(StandInTV.devices().get(0));
        idle();
        TVConnectionService.mTV.sendPairingKey("12345678");
        idle();
        activity.changeTMSFragment(19);
        idle();
        System.out.println("FRAG " + MainActivity.mSectionsPagerAdapter.getFragment());
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) System.out.println("F " + f);
        System.out.println("NOTIS " + shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        for (int id : new int[]{R.id.upButton, R.id.okButton, R.id.homeButton, R.id.redButton, R.id.num1Button, R.id.volumeUpButton, R.id.channelUpButton, R.id.muteButton, R.id.powerOffButton, R.id.inputLayout}) {
            View v = activity.findViewById(id);
            System.out.println("VIEW " + app.getResources().getResourceEntryName(id) + " " + v + " shown=" + (v != null && v.isShown()) + " enabled=" + (v != null && v.isEnabled()));
        }
        System.out.println("RT " + com.lge.tms.loader.config.TmsConfig.receiverType + " " + com.lge.tms.loader.config.TmsConfig.COUNTRY);
        for (int id : new int[]{R.id.numberLayoutJP, R.id.numberLayout, R.id.btBS, R.id.num3ButtonJP, R.id.redButtonJP, R.id.layoutColorJP}) {
            View v = activity.findViewById(id);
            System.out.println("VIEW " + app.getResources().getResourceEntryName(id) + " " + v + " shown=" + (v != null && v.isShown()) + " enabled=" + (v != null && v.isEnabled()));
        }
        activity.findViewById(R.id.btBS).performClick();
        activity.findViewById(R.id.num3ButtonJP).performClick();
        activity.findViewById(R.id.btCS).performClick();
        activity.findViewById(R.id.btCS).performClick();
        activity.findViewById(R.id.num12ButtonJP).performClick();
        activity.findViewById(R.id.redButtonJP).performClick();
        activity.findViewById(R.id.channelUpButtonJP).performClick();
        idle();
        activity.findViewById(R.id.homeButton).performClick();
        activity.findViewById(R.id.volumeUpButton).performClick();
        activity.findViewById(R.id.muteButton).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
