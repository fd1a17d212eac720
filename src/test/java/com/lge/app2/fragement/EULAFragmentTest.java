/*
 * Checks the first page of a fresh install, where no EULA answer is stored and the activity opens
 * on EULAFragment. Accepting stores the agreement and moves to pairing; refusing asks for
 * confirmation, then stores the refusal under the TmsPref key tmsEula and finishes the activity.
 * Setup only starts the app on Wi-Fi, and teardown resets StandInTV.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.connectsdk.StandInTV;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EULAFragmentTest {
    private MainActivity activity;

    @Before
    public void startMainActivityOnWifi() {
        activity = ControlFragmentTest.startOnWifi().get();
    }

    @After
    public void forgetTvState() {
        StandInTV.reset();
    }

    @Test
    public void acceptStoresAgreementAndOpensPairing() {
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof EULAFragment);

        activity.findViewById(R.id.buttonAccept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(EULAFragment.readEula(activity));
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof PairingFragment);
    }

    @Test
    public void declineConfirmedStoresRefusalAndClosesApp() {
        activity.findViewById(R.id.buttonRefuse).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.DECLINE_POPUP_MSG1) + " " + activity.getString(R.string.DECLINE_POPUP_MSG2),
                ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        // Showing the dialog changes nothing yet; the activity keeps running until the refusal is
        // confirmed.
        assertFalse(activity.isFinishing());

        confirm.findViewById(R.id.btn_right).performClick();

        // The key exists while readEula is false, so the refusal is stored rather than simply
        // absent.
        assertTrue(activity.getSharedPreferences("TmsPref", Context.MODE_PRIVATE).contains("tmsEula"));
        assertFalse(EULAFragment.readEula(activity));
        assertTrue(activity.isFinishing());
    }
}
