/*
 * Builds a settings screen of on/off toggles for photo, video and music lists, showing more of
 * them as TmsConfig.getFeatureType() rises: photo alone below 6, photo and video at 6, and all
 * three at 7 or more. Each toggle starts from its UACPreference value. When it changes, it writes
 * back to the preference only while the My Page setting is enabled, and it asks MainActivity to
 * send the matching update message to the TV service. dimmingMyPage either greys out, unchecks and
 * locks the visible toggles, or restores them from preferences. The on-screen back button and the
 * system back key both lead to the settings fragment.
 */
package com.lge.app2.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.tms.loader.config.TmsConfig;

public class MyPageFragment extends BaseFragment {
    /**
     * Logging tag; dimmingMyPage uses it to log each call.
     */
    String TAG = this.getClass().getSimpleName();

    /**
     * The video and music toggles are only looked up when the feature type reaches the thresholds
     * below, so they stay null otherwise.
     */
    ToggleButton stMyPhotoToggle;
    ToggleButton stMyVideoToggle;
    ToggleButton stMyMusicToggle;
    UACPreference uacPref;

    TextView stPhotoText;
    TextView stVideoText;
    TextView stMusicText;

    /**
     * Thresholds compared against TmsConfig.getFeatureType(): 6 adds the video toggle, and 7 or
     * higher also adds music.
     */
    public static int VER_33_UP = 6;
    public static int VER_35_UP = 7;

    /**
     * While true, toggle changes still update preferences but send no TV message. Here it is set
     * only around the initial dimming in onCreateView.
     */
    boolean tempSelect = false;

    /**
     * The touch pad is shown before MSG_RUN_MYPAGE is sent.
     */
    public View.OnClickListener launchWebApp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MainActivity) getActivity()).showTouchPad();
            ((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_RUN_MYPAGE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks back-press handling as active; onBackPressed clears it again before leaving.
        enableBackPress = true;
        // PairingFragment sets this flag back to true when it is created.
        MainActivity.isFOTACheckRequired = false;
        View view = inflater.inflate(R.layout.fragment_mypage, container, false);

        uacPref = UACPreference.getPreferenceManager(this.getActivity());

        stPhotoText = (TextView) view.findViewById(R.id.stPhotolistText);
        stVideoText = (TextView) view.findViewById(R.id.stVideolistText);
        stMusicText = (TextView) view.findViewById(R.id.stMusiclistText);

        /* Toggle Button */
        stMyPhotoToggle = (ToggleButton) view.findViewById(R.id.stPhotolistToggle);
        // Example: feature type 7 looks up video and music and shows the music row; 6 hides the
        // music row and looks up only video; 5 looks up neither and leaves the music row as
        // inflated.
        if (TmsConfig.getFeatureType() >= VER_35_UP) {
            stMyVideoToggle = (ToggleButton) view.findViewById(R.id.stVideolistToggle);
            stMyMusicToggle = (ToggleButton) view.findViewById(R.id.stMusiclistToggle);
            (view.findViewById(R.id.stMusiclist)).setVisibility(View.VISIBLE);
        } else if (TmsConfig.getFeatureType() >= VER_33_UP) {
            (view.findViewById(R.id.stMusiclist)).setVisibility(View.GONE);
            stMyVideoToggle = (ToggleButton) view.findViewById(R.id.stVideolistToggle);
        }

        // The checked state is set before the listener is attached, so seeding from preferences
        // sends no TV message.
        stMyPhotoToggle.setChecked(uacPref.getPhotoEnable());
        stMyPhotoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While My Page is disabled the preference is not written, so forced unchecking
                // cannot overwrite the user's stored choice.
                if (uacPref.getMyPageEnable()) {
                    uacPref.setPhotoEnable(isChecked);
                }
                // The message goes out even when the preference write was skipped; only tempSelect
                // suppresses it.
                if (!tempSelect) {
                    ((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_UPDATE_PHOTO);
                }
            }
        });
        // This uses the same feature-type branching as the lookup above, so every toggle used in a
        // branch was found in the matching lookup branch.
        if (TmsConfig.getFeatureType() >= VER_35_UP) {
            stMyVideoToggle.setChecked(uacPref.getVideoEnable());
            stMyVideoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (uacPref.getMyPageEnable()) {
                        uacPref.setVideoEnable(isChecked);
                    }
                    if (!tempSelect) {
                        ((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_UPDATE_VIDEO);
                    }

                }
            });
            stMyMusicToggle.setChecked(uacPref.getMusicEnable());
            stMyMusicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (uacPref.getMyPageEnable()) {
                        uacPref.setMusicEnable(isChecked);
                    }
                    if (!tempSelect) {
                        ((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_UPDATE_MUSIC);
                    }
                }
            });
        } else if (TmsConfig.getFeatureType() >= VER_33_UP) {
            stMyVideoToggle.setChecked(uacPref.getVideoEnable());
            stMyVideoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (uacPref.getMyPageEnable()) {
                        uacPref.setVideoEnable(isChecked);
                    }
                    if (!tempSelect) {
                        ((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_UPDATE_VIDEO);
                    }
                }
            });
        }

        // This runs after the listeners are registered. When the page is disabled, toggles that
        // get forced off still fire their listeners. The stored values are kept because the guard
        // fails, and tempSelect keeps any TV message from going out.
        tempSelect = true;
        // The argument is inverted: a disabled My Page setting means dimming is true.
        dimmingMyPage(!uacPref.getMyPageEnable());
        tempSelect = false;
        /* GO BACK setting*/
        ImageView buttonBack = (ImageView) view.findViewById(R.id.gotoback);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
            }
        });

        return view;
    }

    /**
     * Pass-through lifecycle and button overrides that only defer to BaseFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void enableButtons() {
        super.enableButtons();
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
    }


    /**
     * With dimm true, it sets every visible label to the same dim color and unchecks and disables
     * each visible toggle. With false, it re-checks each toggle from its preference and enables
     * it. CompoundButton fires its listener only when the checked state actually changes, so
     * unless tempSelect is set, each toggle that flips here sends its update message.
     */
    public void dimmingMyPage(boolean dimm) {
        Log.e(TAG, "dimmingMyPage() " + dimm);
        if (dimm) {
            stPhotoText.setTextColor(Color.parseColor("#b2b2bb"));
            if (TmsConfig.getFeatureType() >= VER_35_UP) {
                stVideoText.setTextColor(Color.parseColor("#b2b2bb"));
                stMusicText.setTextColor(Color.parseColor("#b2b2bb"));

                // Video and music are switched off before photo, which is handled last for every
                // feature type.
                stMyVideoToggle.setChecked(false);
                stMyVideoToggle.setEnabled(false);

                stMyMusicToggle.setChecked(false);
                stMyMusicToggle.setEnabled(false);

            } else if (TmsConfig.getFeatureType() >= VER_33_UP) {
                stVideoText.setTextColor(Color.parseColor("#b2b2bb"));

                stMyVideoToggle.setChecked(false);
                stMyVideoToggle.setEnabled(false);
            }
            stMyPhotoToggle.setChecked(false);
            stMyPhotoToggle.setEnabled(false);
        } else {
            // Restoring from the stored value means a listener that fires here writes the same
            // value back when My Page is enabled.
            stMyPhotoToggle.setChecked(uacPref.getPhotoEnable());
            stMyPhotoToggle.setEnabled(true);

            if (TmsConfig.getFeatureType() >= VER_35_UP) {
                stMyVideoToggle.setChecked(uacPref.getVideoEnable());
                stMyVideoToggle.setEnabled(true);

                stMyMusicToggle.setChecked(uacPref.getMusicEnable());
                stMyMusicToggle.setEnabled(true);
            } else if (TmsConfig.getFeatureType() >= VER_33_UP) {
                stMyVideoToggle.setChecked(uacPref.getVideoEnable());
                stMyVideoToggle.setEnabled(true);
            }

            // This resets tempSelect on every restore, whatever its value was on entry.
            tempSelect = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then the flag is cleared and the fragment switches.
        super.onBackPressed();
        // This is the same destination as the on-screen back button, FRAGMENT_SETTINGS,
        // reached after the base handling.
        enableBackPress = false;
        ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);

    }
}
