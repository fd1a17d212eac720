/*
 * Builds the no-Wi-Fi screen in code, with no layout resource: a centred vertical column holding
 * one message and two buttons. The settings button sends the user to the system Wi-Fi settings.
 * The search button asks MainActivity to put the pairing screen back, which searches for the TV
 * again.
 */
package com.lge.app2.fragement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;

/**
 * "No Wi-Fi" screen (DataConstants.FRAGMENT_NOWIFI), shown by pairing when the phone is not on
 * Wi-Fi: it says that phone and TV must share a Wi-Fi network, opens the Wi-Fi settings, and goes
 * back to pairing to search again.
 */
public class WifiFragment extends BaseFragment {

    /**
     * The screen hides the action bar and casts its activity to MainActivity, so it only works
     * when MainActivity hosts it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();

        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        // The cast cuts 24 dp down to whole pixels instead of rounding. At density 2.0 this gives
        // 48 px, and at 1.33 it gives 31 px (31.92 cut down).
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(getActivity());
        message.setGravity(Gravity.CENTER);
        // Both strings are joined with a line break into one centred text.
        message.setText(getString(R.string.ERROR_NETWORK_MSG) + "\n" + getString(R.string.TUTORIAL_COMMENT_1));
        view.addView(message);

        Button settingsButton = new Button(getActivity());
        settingsButton.setText(getString(R.string.BTN_GOTO_SET));
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Some devices have no activity for the Wi-Fi settings action. In that case the
                // exception is only printed, the tap does nothing, and this screen stays.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        view.addView(settingsButton);

        Button searchButton = new Button(getActivity());
        searchButton.setText(getString(R.string.BTN_SEARCH));
        searchButton.setOnClickListener(new View.OnClickListener() {
            // Asks MainActivity to show DataConstants.FRAGMENT_PAIRING in place of this screen.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PAIRING);
            }
        });
        view.addView(searchButton);
        return view;
    }
}
