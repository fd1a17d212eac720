/*
 * Runs MainActivity's pairing flow against StandInTV: a wrong PIN, a cancel, the right PIN, a
 * restart that reconnects with the stored client key, a dropped connection, and a start without
 * Wi-Fi. Setup marks the EULA agreed and the tutorial seen, clears TVConnectionService's private
 * static proceeding flag by reflection, resets StandInTV and restarts discovery. This way each
 * test starts as a new process would. start() sets the Wi-Fi state, hands a real
 * TVConnectionService binder to the application's bindService and sets up the activity. pick and
 * enterPin drive the device picker and the PIN dialog, idling the main looper after each action.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.StandInTV;
import com.connectsdk.discovery.DiscoveryManager;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** Pairing with the stand-in TV of stubs/tv-standin.json (PIN 12345678). */
@RunWith(RobolectricTestRunner.class)
public class PairingFragmentTest {
    /**
     * The Robolectric application; the preferences written here are the ones MainActivity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the first test can take the activity through pause, stop and destroy before starting
     * a new one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void agreedEulaAndSeenTutorial() throws Exception {
        EULAFragment.writeEula(app, true);
        UACPreference.getPreferenceManager(app).setIsFirst(false);
        // as at a process start: a TV powered off in an earlier test leaves the TV search restarting
        Field restarting = TVConnectionService.class.getDeclaredField("proceeding");
        restarting.setAccessible(true);
        restarting.setBoolean(null, false);
        // and the TV search starts afresh (a scan begun by an earlier test's app start is lost)
        StandInTV.reset();
        // init comes before getInstance().start(), so the scan runs on a newly set-up manager.
        DiscoveryManager.init(app);
        DiscoveryManager.getInstance().start();
    }

    @After
    public void forgetTheTv() {
        ControlFragmentTest.forgetTheTv();
    }

    @Test
    public void wrongPinAndCancelShowTheirTextsRightPinConnectsAndNextStartNeedsNoPin() {
        MainActivity activity = start(true);
        // No client key is stored yet, so the device picker is up once the activity starts.
        assertTrue(activity.pairingDialog.isShowing());
        ListView picker = activity.dp.getListView();
        // Row 0 shows the TV's name as StandInTV announces it.
        assertEquals("[TV] Living room", picker.getItemAtPosition(0).toString());

        // The TV drops the connection of a wrong PIN while the app is connecting.
        pick(picker);
        // A PIN other than 12345678 is refused, and the app stays on PairingFragment with the
        // mismatch text and a re-enter button.
        enterPin("11112222");
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PairingFragment);
        TextView errorText = activity.findViewById(R.id.errorText);
        TextView errorButton = activity.findViewById(R.id.errorButton);
        assertEquals(activity.getString(R.string.PAIR_NOT_MATCH) + "\n" + activity.getString(R.string.PAIR_TRY_AGAIN),
                errorText.getText().toString());
        assertEquals(activity.getString(R.string.PAIR_REENTER_CAPITAL), errorButton.getText().toString());

        // Re-enter reopens the picker; picking the TV again and pressing the PIN dialog's negative
        // button cancels. The same errorText view then shows the found-TV message in place of the
        // mismatch one.
        errorButton.performClick();
        idle();
        pick(activity.dp.getListView());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.PAIR_FOUND_MSG2), errorText.getText().toString());

        errorButton.performClick();
        idle();
        assertTrue(activity.pairingDialog.isShowing());
        pick(activity.dp.getListView());
        // The right PIN connects: the Control page opens, the drawer unlocks, and the client key
        // from the TV is saved in the preferences for later starts.
        enterPin("12345678");
        assertTrue(TVConnectionService.isConnect);
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MainActivity.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
        assertEquals("c0ffee0123456789abcdef0123456789", UACPreference.getPreferenceManager(app).getClientKey());

        // The app ends (its link to the TV goes) and starts again. The scan finds the TV after
        // the screen is up, and the app reconnects with the key it holds: no PIN, no picker.
        controller.pause().stop().destroy();
        TVConnectionService.mTV.disconnect();
        idle();
        DiscoveryManager.destroy();
        DiscoveryManager.init(app);
        activity = start(true);
        // The picker shows until the scan reports the TV.
        assertTrue(activity.pairingDialog.isShowing());
        DiscoveryManager.getInstance().start();
        idle();
        // With the stored key the connect needs no PIN, and the picker closes by itself.
        assertTrue(TVConnectionService.isConnect);
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
        assertFalse(activity.pairingDialog.isShowing());
    }

    @Test
    public void lostConnectionShowsPopupAndPairingAgain() {
        MainActivity activity = start(true);
        pick(activity.dp.getListView());
        enterPin("12345678");
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);

        // A disconnect while connected brings up the disconnect popup; its right button returns to
        // PairingFragment with the picker shown.
        TVConnectionService.mTV.disconnect();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(R.string.SET_TV_DISCONNECT_MSG),
                ((TextView) popup.findViewById(R.id.dialog_content)).getText().toString());
        popup.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PairingFragment);
        assertTrue(activity.pairingDialog.isShowing());
    }

    @Test
    public void withoutWifiPairingShowsTheNoWifiPage() {
        // With Wi-Fi reported disconnected, the app opens WifiFragment instead of pairing.
        start(false);
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof WifiFragment);
    }

    /** The app's main screen with TVConnectionService bound, the phone on Wi-Fi or not. */
    private MainActivity start(boolean wifiOn) {
        // Only the State argument follows wifiOn; the type and detailed state are the same in both
        // cases.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                wifiOn ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // A real service instance is created and its binder registered, so MainActivity's bind to
        // TVConnectionService gets this binder.
        TVConnectionService service = Robolectric.buildService(TVConnectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TVConnectionService.class), service.onBind(null));
        // setup() runs create, start, resume and makes the activity visible; idle then runs the
        // work they posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void pick(ListView picker) {
        // A real row view for position 0 is built from the adapter for the click; idle lets the
        // PIN dialog or the connection follow.
        picker.performItemClick(picker.getAdapter().getView(0, null, picker), 0, 0);
        idle();
    }

    private static void enterPin(String pin) {
        // The PIN dialog is the latest dialog shown; the first child of its custom view is the PIN
        // field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(pin);
        // The positive button submits the PIN, and idle lets the TV's answer reach the UI before
        // the caller's asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        // Runs what is due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
