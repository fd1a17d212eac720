package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.connectsdk.StandInTV;
import com.lge.app2.MainApplication;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** P14: the doze-mode notice, the error page and the slave page, with the stand-in TV paired. */
@RunWith(RobolectricTestRunner.class)
public class DozeErrorSlaveFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void pairTheTv() {
        EULAFragment.writeEula(app, true);
        UACPreference.getPreferenceManager(app).setIsFirst(false);
        UACPreference.getPreferenceManager(app).saveDozemodePopup(true);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        TVConnectionService service = Robolectric.buildService(TVConnectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TVConnectionService.class), service.onBind(null));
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
    public void dozeNoticeOnFirstControlVisitWithoutForegroundServiceAndGuideOpensUserGuide() throws Exception {
        // MainApplication fixes isForegroundService to true; the notice belongs to the app run
        // without the foreground service, where doze can cut the TV's connection.
        Field foreground = MainApplication.class.getDeclaredField("isForegroundService");
        foreground.setAccessible(true);
        foreground.set(app, false);
        UACPreference.getPreferenceManager(app).saveDozemodePopup(false);

        activity.changeTMSFragment(DataConstants.FRAGMENT_CONTROL);
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof DozeModeFragment);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        Button guide = (Button) notice.findViewById(R.id.btn_up);
        assertEquals(activity.getString(R.string.ABOUT_HELP_GUIDE_CAPITAL), guide.getText().toString());
        guide.performClick();
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof UserGuideFragment);

        activity.onBackPressed();
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
    }

    @Test
    public void errorPageShowsUpdateTvTermsOrNetworkError() {
        assertEquals(activity.getString(R.string.START_UPDATE_MSG1) + "\n" + activity.getString(R.string.START_UPDATE_MSG2),
                errorPage(DataConstants.ERR_VERSION));
        assertEquals(activity.getString(R.string.HOME_ERROR_MSG1), errorPage(DataConstants.ERR_EULA));
        assertEquals(activity.getString(R.string.BTN_GOTO_SET),
                ((TextView) activity.findViewById(R.id.error_btn_1)).getText().toString());
        assertEquals(activity.getString(R.string.ERROR_NETWORK_MSG), errorPage(DataConstants.FAIL_CONTROL));
    }

    @Test
    public void slavePageDisconnectsAndOpensPairing() {
        activity.changeTMSFragment(DataConstants.FRAGMENT_SLAVE);
        idle();
        activity.findViewById(R.id.button_slave).performClick();
        idle();
        assertFalse(TVConnectionService.isConnect);
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PairingFragment);
    }

    /** The text of the error page that MainActivity opens for TmsManager's verdict. */
    private String errorPage(int verdict) {
        activity.getChangeFragmentHandler().sendEmptyMessage(verdict);
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ErrorFragment);
        return ((TextView) activity.findViewById(R.id.error_text)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
