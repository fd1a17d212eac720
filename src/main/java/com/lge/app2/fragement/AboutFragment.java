/*
 * Builds the About screen from the fragment_about layout, wiring each row either to a system
 * intent or to a switch of the page shown by MainActivity's shared pager adapter. The app info and
 * contact rows leave the app through startActivity, while back, EULA, FOTA EULA, OSS notice and
 * user guide replace the current page. The back button and the hardware back press both return to
 * the settings page. The action bar is hidden while this screen is built.
 */
package com.lge.app2.fragement;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.tms.loader.utils.LLog;

public class AboutFragment extends BaseFragment {
    String TAG = getClass().getSimpleName();
    private View rootView;
    private ImageView backButton;
    private RelativeLayout appInfoLayout;
    private RelativeLayout eulaLayout;
    private RelativeLayout fotaEulaLayout;
    private RelativeLayout ossLayout;
    private RelativeLayout userGuideLayout;
    private RelativeLayout contactLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        // Sets the inherited back-press flag, which onBackPressed clears again when leaving this
        // screen.
        enableBackPress = true;
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        backButton = (ImageView) rootView.findViewById(R.id.about_gotoback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "back");
                MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_SETTINGS);
            }
        });

        appInfoLayout = (RelativeLayout) rootView.findViewById(R.id.abAppInfo);
        appInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "appInfo");
                // Opens the system details page for this app, addressed by a URI of the form
                // package: followed by the app's package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
            }
        });

        eulaLayout = (RelativeLayout) rootView.findViewById(R.id.abEula);
        eulaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "eula");
                // getActivity is null once the fragment is detached, so a late click does nothing
                // instead of navigating.
                if (getActivity() != null) {
                    // The second argument names the About screen as the caller of the EULA page;
                    // the user guide row passes a different constant, CALLER_ABOUT, in the same
                    // position.
                    MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_EULA, DataConstants.FRAGMENT_ABOUT);
                }
            }
        });

        fotaEulaLayout = (RelativeLayout) rootView.findViewById(R.id.abFotaEula);
        fotaEulaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				LLog.d(TAG, "Fota Eula");
                if (getActivity() != null) {
                    MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA_NOTICE);
                }
            }
        });

        ossLayout = (RelativeLayout) rootView.findViewById(R.id.abOSSNotice);
        ossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "oss");
                if (getActivity() != null) {
                    MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_OSS_NOTICE);
                }
            }
        });

        userGuideLayout = (RelativeLayout) rootView.findViewById(R.id.abUserGuide);
        userGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "user guide");
                MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_USERGUIDE, DataConstants.CALLER_ABOUT);
            }
        });

        // The user guide row is hidden on releases before Android 6.0 (API 23).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            userGuideLayout.setVisibility(View.GONE);
        }

        contactLayout = (RelativeLayout) rootView.findViewById(R.id.abContact);
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "contact");
                // ACTION_SEND with the message/rfc822 type targets email apps, and the chooser
                // lists them under the localized contact label; the recipient is filled in through
                // EXTRA_EMAIL.
                Intent in = new Intent(Intent.ACTION_SEND);
                in.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                in.setType("message/rfc822");
                startActivity(Intent.createChooser(in, getActivity().getString(R.string.SET_BTN_CONTACT)));
            }
        });
        return rootView;
    }

    /**
     * Clears the back-press flag set in onCreateView and returns to the settings page, matching
     * the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        enableBackPress = false;
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_SETTINGS);
    }
}
