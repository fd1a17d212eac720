/*
 * Covers three MainActivity pages with the TV paired: the doze-mode notice on the way to the
 * remote control, the error page chosen by a verdict code, and the slave page's disconnect button.
 * Setup marks the app as past its first run and sets the doze popup preference to true before
 * pairing; the doze test then sets that preference to false and MainApplication's private
 * isForegroundService field to false by reflection to reach the notice. errorPage feeds each
 * verdict through the activity's change-fragment handler and reads the text the ErrorFragment
 * shows.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The doze-mode notice, the error page and the slave page, with the stand-in TV paired. */
@RunWith(RobolectricTestRunner.class)
public class DozeErrorSlaveFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void pairTheTv() {
        // Set before pairing so the activity built inside pairTheTv already reads these
        // preferences.
        UACPreference.getPreferenceManager(app).setIsFirst(false);
        UACPreference.getPreferenceManager(app).saveDozemodePopup(true);
        activity = ControlFragmentTest.pairTheTv();
    }

    @After
    public void forgetTheTv() {
        ControlFragmentTest.forgetTheTv();
    }

    @Test
    public void dozeNoticeOnFirstControlVisitWithoutForegroundServiceAndGuideOpensUserGuide() throws Exception {
        // MainApplication fixes isForegroundService to true; the notice belongs to the app run
        // without the foreground service, where doze can cut the TV's connection.
        Field foreground = MainApplication.class.getDeclaredField("isForegroundService");
        foreground.setAccessible(true);
        // set() throws IllegalArgumentException if app is not a MainApplication, and
        // getDeclaredField throws NoSuchFieldException if the field is absent.
        foreground.set(app, false);
        UACPreference.getPreferenceManager(app).saveDozemodePopup(false);

        // Switching to the control page is what brings up the notice, with DozeModeFragment in the
        // pager and a dialog over it.
        activity.changeTMSFragment(DataConstants.FRAGMENT_CONTROL);
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof DozeModeFragment);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // btn_up carries the user-guide label; tapping it opens UserGuideFragment, and Back from
        // there returns to ControlFragment.
        Button guide = notice.findViewById(R.id.btn_up);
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
        // The version error joins its two message strings with a newline.
        assertEquals(activity.getString(R.string.START_UPDATE_MSG1) + "\n" + activity.getString(R.string.START_UPDATE_MSG2),
                errorPage(DataConstants.ERR_VERSION));
        assertEquals(activity.getString(R.string.HOME_ERROR_MSG1), errorPage(DataConstants.ERR_EULA));
        // The EULA error also offers a button to settings; error_btn_1 is read right after that
        // verdict, before the next one replaces the page.
        assertEquals(activity.getString(R.string.BTN_GOTO_SET),
                ((TextView) activity.findViewById(R.id.error_btn_1)).getText().toString());
        assertEquals(activity.getString(R.string.ERROR_NETWORK_MSG), errorPage(DataConstants.FAIL_CONTROL));
    }

    @Test
    public void slavePageDisconnectsAndOpensPairing() {
        // The slave page is opened directly; its button must clear isConnect and bring up
        // PairingFragment.
        activity.changeTMSFragment(DataConstants.FRAGMENT_SLAVE);
        idle();
        activity.findViewById(R.id.button_slave).performClick();
        idle();
        assertFalse(TVConnectionService.isConnect);
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PairingFragment);
    }

    /** The text of the error page that MainActivity opens for TmsManager's verdict. */
    private String errorPage(int verdict) {
        // sendEmptyMessage carries only the verdict as msg.what; idle() runs the handler so the
        // page is in place before its text is read.
        activity.getChangeFragmentHandler().sendEmptyMessage(verdict);
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ErrorFragment);
        return ((TextView) activity.findViewById(R.id.error_text)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
