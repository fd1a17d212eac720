/*
 * Shows a single-button screen whose click disconnects from the TV when a connection object exists
 * and then switches the shared pager to the pairing fragment. When the base class disables
 * buttons, this fragment first closes a showing photo, video or music player popup.
 */
package com.lge.app2.fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lge.app2.R;
import com.lge.app2.TMSFragmentAdapter;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.view.MusicPlayerView;
import com.lge.app2.view.PhotoPlayerView;
import com.lge.app2.view.VideoPlayerView;

public class SlaveFragment extends BaseFragment {
    private final String TAG = SlaveFragment.class.getSimpleName();

    private View rootView;
    private Button mBtn;
    private TMSFragmentAdapter mSectionsPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_slave, container, false);

        mBtn = (Button) rootView.findViewById(R.id.button_slave);

        // The adapter is built once per view from the activity's support fragment manager, and the
        // click handler reuses it to swap in the pairing screen.
        mSectionsPagerAdapter = new TMSFragmentAdapter(getActivity(), getActivity().getSupportFragmentManager());

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disconnecting is skipped when the static TV reference is null, but the switch to
                // pairing happens in both cases.
                if (TVConnectionService.mTV != null) {
                    ((MainActivity) getActivity()).disconnect();
                }
                mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_PAIRING);
            }
        });

        return rootView;
    }

    @Override
    public void disableButtons() {
        Log.d(TAG, "disableButton!!!!");
        // Because this is an else-if chain, one call dismisses at most one popup: the first
        // showing one in photo, video, music order.
        if ((PhotoPlayerView.mPopupWindow != null) && (PhotoPlayerView.mPopupWindow.isShowing())) {
            PhotoPlayerView.mPopupWindow.dismiss();
        } else if ((VideoPlayerView.mPopupWindow != null) && (VideoPlayerView.mPopupWindow.isShowing())) {
            VideoPlayerView.mPopupWindow.dismiss();
        } else if ((MusicPlayerView.mPopupWindow != null) && (MusicPlayerView.mPopupWindow.isShowing())) {
            MusicPlayerView.mPopupWindow.dismiss();
        }

        super.disableButtons();
    }

    @Override
    public void enableButtons() {

        super.enableButtons();
    }
}
