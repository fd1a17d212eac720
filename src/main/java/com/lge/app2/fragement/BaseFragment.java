package com.lge.app2.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.VolumeControl;
import com.lge.tms.loader.TmsLoader;

/**
 * Base of every screen that MainActivity swaps into its content area. It holds the TV the screen
 * talks to: a connected TV turns the screen's buttons on (enableButtons), none turns them off
 * (disableButtons). setTv may come before the screen has its views, so the buttons follow the TV
 * once the views exist. MainActivity hands the back key to the screen while enableBackPress is set.
 */
public class BaseFragment extends Fragment {

    /** While true, MainActivity passes the back key to onBackPressed instead of closing. */
    public boolean enableBackPress = false;

    /** The tab a ControlFragment opens on (DataConstants.CONTROL_TAB, LIVETV_TAB, TVMENU_TAB). */
    protected int tabCode;

    /** PinChangeFragment: the screen was opened while no PIN was stored yet. */
    protected boolean noPin;

    protected TmsLoader mTmsLoader;

    private ConnectableDevice mTv;
    private boolean hasViews;

    public void setTv(ConnectableDevice tv) {
        mTv = tv;
        if (hasViews) {
            followTv();
        }
    }

    public ConnectableDevice getTv() {
        return mTv;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasViews = true;
        followTv();
    }

    @Override
    public void onDestroyView() {
        hasViews = false;
        super.onDestroyView();
    }

    private void followTv() {
        if (mTv != null && mTv.isConnected()) {
            enableButtons();
        } else {
            disableButtons();
        }
    }

    /** The connected TV's buttons are usable; screens hook their listeners in here. */
    public void enableButtons() {
    }

    /** No TV is connected; screens drop what they showed or subscribed for the TV. */
    public void disableButtons() {
    }

    /** The back key, while enableBackPress is set. */
    public void onBackPressed() {
    }

    public WebOSTVService getWebOSTVService() {
        return mTv == null ? null : (WebOSTVService) mTv.getServiceByName("webOS TV");
    }

    public Launcher getLauncher() {
        return mTv == null ? null : mTv.getLauncher();
    }

    public TVControl getTVControl() {
        return mTv == null ? null : mTv.getTVControl();
    }

    public KeyControl getKeyControl() {
        return mTv == null ? null : mTv.getKeyControl();
    }

    public MouseControl getMouseControl() {
        return mTv == null ? null : mTv.getMouseControl();
    }

    public MediaControl getMediaControl() {
        return mTv == null ? null : mTv.getMediaControl();
    }

    public VolumeControl getVolumeControl() {
        return mTv == null ? null : mTv.getVolumeControl();
    }

    public PowerControl getPowerControl() {
        return mTv == null ? null : mTv.getPowerControl();
    }

    public ExternalInputControl getExternalInputControl() {
        return mTv == null ? null : mTv.getExternalInputControl();
    }
}
