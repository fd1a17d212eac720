/*
 * Shows a user guide screen with the action bar hidden. It has a button that opens the system
 * battery-optimization settings and a back button that returns to the screen that opened the
 * guide. The caller code set through setCaller chooses the return target, both for the on-screen
 * back button and for the system back press, through MainActivity's static pager adapter.
 */
package com.lge.app2.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;

public class UserGuideFragment extends BaseFragment {
    String TAG = getClass().getSimpleName();
    private View rootView;
    private ImageView backButton;
    private Button goBatterySettingButton;
    // Caller code (CALLER_*) of the screen that opened this guide; decides where "back" returns to
    private int mCaller = DataConstants.CALLER_DOZEMODE;

    /**
     * Call this before the user can go back. Without it the default CALLER_DOZEMODE applies and
     * back leads to FRAGMENT_CONTROL.
     */
    public void setCaller(int caller) {
        mCaller= caller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();

        // The inherited back-press flag is set here when the view is built and cleared again in
        // onBackPressed.
        enableBackPress = true;

        rootView = inflater.inflate(R.layout.fragment_userguide, container, false);

        backButton = (ImageView) rootView.findViewById(R.id.userguide_gotoback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CALLER_DOZEMODE returns to FRAGMENT_CONTROL and CALLER_ABOUT to FRAGMENT_ABOUT. Any other
                // caller leaves the screen unchanged. Keep this mapping the same as in onBackPressed.
                if(mCaller == DataConstants.CALLER_DOZEMODE) {
                    MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_CONTROL);
                }else if(mCaller == DataConstants.CALLER_ABOUT) {
                    MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
                }
            }
        });

        goBatterySettingButton = (Button) rootView.findViewById(R.id.goBatterySettingBtn);
        goBatterySettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system list of battery-optimization settings; startActivity throws
                // ActivityNotFoundException if no activity handles this action.
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                startActivity(intent);
            }
        });


        return rootView;
    }
    /**
     * Runs the base handling first, then clears the back-press flag, then switches the fragment
     * using the same caller mapping as the back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        enableBackPress = false;
        if(mCaller == DataConstants.CALLER_DOZEMODE) {
            MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_CONTROL);
        }else if(mCaller == DataConstants.CALLER_ABOUT) {
            MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
        }
    }

}
