/*
 * Builds the TV menu screen, where each button sends a command through the base fragment's
 * controls or switches the shared pager to another fragment. onCreateView binds the views, creates
 * three parallel input lists and wires the listeners, then asks the TV for system info to set
 * labels and layout. enableButtons subscribes to the running app and fetches the external input
 * list, and disableButtons shows the disconnect popup and drops those subscriptions. The adapter
 * labels, inputIds and inputAppIds stay index-aligned with live TV at index 0. The running app id
 * picks the preselected row of the input dialog. mActivity is set in onAttach and cleared in
 * onDetach.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.TMSFragmentAdapter;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.OneTouchConnection;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.app2.view.VoiceView;
import com.lge.tms.loader.config.TmsConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TVMenuTabFragment extends BaseFragment {
    private final String TAG = TVMenuTabFragment.class.getSimpleName();

    private ImageButton powerOffButton;
    private LinearLayout tvAppListButton;
    private LinearLayout searchLayout;
    private LinearLayout channelListButton;
    private LinearLayout inputButton;
    private LinearLayout tvSettingsButton;
    private LinearLayout runTvPageButton;
    private LinearLayout homeButton;
    public CustomDialog powerDialog;
    Activity mActivity;
    /**
     * Input ids index-aligned with the adapter labels; index 0 holds the live TV label rather than
     * an input id.
     */
    ArrayList<String> inputIds;
    /**
     * App ids index-aligned with the labels, compared with currentAppId to find the row of the
     * input now in use.
     */
    ArrayList<String> inputAppIds;
    ArrayAdapter<String> inputsAdapter;
    /**
     * Row picked in the input dialog; reset to the current input's row each time the dialog is
     * shown.
     */
    private int selectedIndex = 0;
    private ServiceSubscription<VolumeControl.MuteListener> mMuteSubscription;
    private ServiceSubscription<Launcher.AppInfoListener> runningAppSubs;

    /**
     * Updated by the running-app subscription and read when the input dialog chooses its
     * preselected row.
     */
    private String currentAppId = "";
    public Launcher.AppInfoListener currentAppinfoListener = new Launcher.AppInfoListener() {
        @Override
        public void onSuccess(AppInfo info) {
            LLog.d(TAG, "TV Menu currentAppId : " + info.getId());
            currentAppId = info.getId();
        }

        @Override
        public void onError(ServiceCommandError error) {
            LLog.d(TAG, "AppInfo: " + error.toString());
        }
    };

    private TextView channelListText;
    private LinearLayout powerLayout;
    private LinearLayout buttonsLayout;
    private LinearLayout tvMenuLayout;
    private TextView searchText;
    private ImageButton searchButton;
    /**
     * Static so hideDialogExternalInput can dismiss the dialog shown last; cleared to null after
     * dismissal.
     */
    public static AlertDialog inputDialog;
    UACPreference uacPreference;

    // ClickListener
    private OnClickListener noButton = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (powerDialog != null) {
                powerDialog.dismiss();
                powerDialog = null;
            }
        }
    };

    /**
     * Closes the dialog before sending power-off; the null listener means the result of powerOff
     * is not reported.
     */
    private OnClickListener yesButton = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (powerDialog != null) {
                powerDialog.dismiss();
                powerDialog = null;
            }
            if (getPowerControl() != null) {
                getPowerControl().powerOff(null);
            }
        }
    };

    /**
     * Reuses a dialog that is still held or creates one that ignores outside touches; with no
     * power control it shows the disconnect popup instead.
     */
    private OnClickListener powerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getPowerControl() != null) {
                if (powerDialog == null) {
                    LLog.d(TAG, "Show a new power Dialog");
                    powerDialog = new CustomDialog(getActivity(), false,
                            getString(R.string.TVMENU_TV_OFF),
                            (getString(R.string.TVMENU_POWER_OFF_MSG1) + getString(R.string.TVMENU_POWER_OFF_MSG2)),
                            false,
                            getString(R.string.COMMON_NO),
                            getString(R.string.COMMON_YES),
                            noButton,
                            yesButton);
                    powerDialog.setCanceledOnTouchOutside(false);
                }
                powerDialog.show();
            } else {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).showDisconnectPopup();
            }
        }
    };

    private OnClickListener homeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getKeyControl() != null) {
                // The switch to the control tab happens only after the TV confirms the home key;
                // errors are only logged.
                getKeyControl().home(new ResponseListener<Object>() {

                    @Override
                    public void onError(ServiceCommandError error) {
                        LLog.d(TAG, "homeClickListener: " + error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_CONTROL, DataConstants.CONTROL_TAB);
                    }
                });
            } else {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).showDisconnectPopup();
            }
        }
    };

    private OnClickListener inputPickerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialogExternalInput();
        }
    };

    // LGTV specific feature
    private ExternalInputControl.ExternalInputListListener externalInputListener = new ExternalInputControl.ExternalInputListListener() {
        @Override
        public void onError(ServiceCommandError error) {
        }

        @Override
        public void onSuccess(List<ExternalInputInfo> inputs) {
            int i = 0;
            // Returns early while the activity is detached or the lists are not yet created in
            // onCreateView, so nothing is cleared.
            if (inputs == null || mActivity == null || inputsAdapter == null || inputIds == null || inputAppIds == null)
                return;

            inputsAdapter.clear();
            inputIds.clear();
            inputAppIds.clear();

            // Row 0 is always live TV with its launcher app id, which is why the OK handler
            // launches that app for index 0 instead of setting an input.
            inputsAdapter.add(mActivity.getString(R.string.INPUT_LIVETV));
            inputIds.add(mActivity.getString(R.string.INPUT_LIVETV));
            inputAppIds.add("com.webos.app.livetv");

            for (i = 0; i < inputs.size(); i++) {
                // All three getString calls run before any add, so an input missing label or appId
                // is skipped whole and the lists stay aligned.
                try {
                    ExternalInputInfo input = inputs.get(i);
                    String id = input.getId();
                    String label = input.getRawData().getString("label");
                    String appid = input.getRawData().getString("appId");

                    inputsAdapter.add(label);
                    inputIds.add(id);
                    inputAppIds.add(appid);
                } catch (JSONException ex) {
                    LLog.e(TAG, "externalinput error");
                }

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LLog.d(TAG, "onCreateView");

        ((MainActivity)getActivity()).getSupportActionBar().show();

        // Check for FOTA updates when the update service is not available
        if (TmsConfig.isServiceAvailable(getActivity()) != TmsConfig.SERVICE_TRUE) {
            // The FOTA check runs only when the update service is unavailable and the static TV is
            // connected; it uses mActivity, which onAttach set earlier.
            if ((TVConnectionService.mTV != null) && (TVConnectionService.mTV.isConnected()))
                new FOTAPopups(mActivity).checkForFOTAUpdate();
        }

        View rootView = inflater.inflate(R.layout.fragment_tvmenu_tab, container, false);

        // Rotating the whole view 180 degrees around Y mirrors it horizontally for right-to-left
        // layouts.
        if (getActivity().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            rootView.setRotationY(180);
        }

        uacPreference = UACPreference.getPreferenceManager(getActivity());

        powerOffButton = (ImageButton) rootView.findViewById(R.id.powerOffButton);
        tvAppListButton = (LinearLayout) rootView.findViewById(R.id.tvAppListLayout);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLayout);
        searchButton = (ImageButton) rootView.findViewById(R.id.searchButton);
        searchText = (TextView) rootView.findViewById(R.id.searchText);
        channelListButton = (LinearLayout) rootView.findViewById(R.id.channelListLayout);
        channelListText = (TextView) rootView.findViewById(R.id.channelListText);
        inputButton = (LinearLayout) rootView.findViewById(R.id.inputLayout);
        homeButton = (LinearLayout) rootView.findViewById(R.id.homeButtonLayout);
        tvSettingsButton = (LinearLayout) rootView.findViewById(R.id.tvSettingsLayout);
        tvMenuLayout = (LinearLayout) rootView.findViewById(R.id.tvMenuLayout);
        powerLayout = (LinearLayout) rootView.findViewById(R.id.powerLayout);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.buttonsLayout);
        runTvPageButton = (LinearLayout) rootView.findViewById(R.id.runTvPageLayout);

        // The external input listener returns early until these three lists exist.
        inputsAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1);
        inputIds = new ArrayList<String>();
        inputAppIds = new ArrayList<String>();

        // The disconnect popup is shown at once when there is no live connection; enableButtons
        // hides it again.
        if ( TVConnectionService.mTV == null || !TVConnectionService.mTV.isConnected() ) {
            ((MainActivity)getActivity()).showDisconnectPopup();
        }

        // ClickListener
        powerOffButton.setOnClickListener(powerClickListener);
        homeButton.setOnClickListener(homeClickListener);
        inputButton.setOnClickListener(inputPickerClickListener);
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceView.getInstance().drawPopup(getActivity());
            }
        });
        channelListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the static adapter in MainActivity with a new one before switching to
                // the channel list; the app list button does the same for the launcher.
                MainActivity.mSectionsPagerAdapter = new TMSFragmentAdapter(getActivity(), getActivity().getSupportFragmentManager());
                MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_CHANNEL_LIST);
            }
        });
        tvAppListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mSectionsPagerAdapter = new TMSFragmentAdapter(getActivity(), getActivity().getSupportFragmentManager());
                MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_LAUNCHER);
            }
        });
        tvSettingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWebOSTVService() != null) {
                    // Opens the TV quick menu with no reply listener and switches to the control
                    // tab without waiting for a result.
                    getWebOSTVService().qmenu(null);
                    MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_CONTROL, DataConstants.CONTROL_TAB);
                } else {
                    if(getActivity()!=null) {
                        LLog.d(TAG, "showDisconnectPopUP!!");
                        ((MainActivity) getActivity()).showDisconnectPopup();
                    }
                }
            }
        });
        runTvPageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_RUN_MYPAGE);
                uacPreference.setTouchpadEnable(true);
                MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_CONTROL, DataConstants.CONTROL_TAB);
            }
        });

        setTv(TVConnectionService.mTV);

        setButtonVisibility();

        return rootView;
    }

    private void setButtonVisibility(){
        // Adjust the channel list label, the run-TV-page button and the voice search button to the TV
        if ( getWebOSTVService() != null ) {
            // The reply arrives asynchronously; without a webOS service, or on error, labels and
            // layout stay as inflated.
            getWebOSTVService().getSystemInfo(new WebOSTVService.SystemInfoListener() {
                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                }

                @Override
                public void onSuccess(JSONObject systemInfo) {
                    boolean isVoiceSupport = false;
                    // Voice search counts as supported only when the feature type is at least
                    // VER_30_UP and the isSupportVoice flag is set.
                    if (TmsConfig.getFeatureType() >= TmsConfig.VER_30_UP && TmsConfig.isSupportVoice)
                        isVoiceSupport = true;

                    LLog.d(TAG, "getSystemInfo : "+systemInfo.toString());

                    try {
                        String receiverType = systemInfo.getString("receiverType");

                        // Only "dvb" gets the TVMENU_P_LIST label; "atsc" and any other value get
                        // the channel list label. A missing key throws, leaves the label
                        // unchanged, and the rest still runs.
                        if (receiverType != null && receiverType.equals("atsc"))
                        {
                            channelListText.setText(R.string.CTRL_CHLIST);
                        } else if (receiverType != null && receiverType.equals("dvb"))
                        {
                            channelListText.setText(R.string.TVMENU_P_LIST);
                        }
                        else
                        {
                            channelListText.setText(R.string.CTRL_CHLIST);
                        }
                    } catch (JSONException ex) {
                        LLog.e(TAG, "receiverType error "+ex);
                    }

                    LLog.d(TAG, "webOS ver : "+TmsConfig.getFeatureType() +" Voice = "+isVoiceSupport);
                    if (TmsConfig.getFeatureType() >= OneTouchConnection.VER_30_UP) {
                        runTvPageButton.setVisibility(View.VISIBLE);
                    } else {
                        // For older TVs the menu is rebuilt with only the power and button
                        // layouts. Weights 1 and 3.15 over a sum of 4.15 give power about 24%
                        // (1/4.15) and buttons about 76%. The zero height lets the weight set the
                        // size.
                        tvMenuLayout.removeAllViews();

                        LinearLayout.LayoutParams pLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        pLayout.weight = 1.0f;
                        powerLayout.setLayoutParams(pLayout);

                        LinearLayout.LayoutParams bLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        bLayout.weight = 3.15f;
                        buttonsLayout.setLayoutParams(bLayout);

                        tvMenuLayout.setWeightSum(4.15f);

                        tvMenuLayout.addView(powerLayout);
                        tvMenuLayout.addView(buttonsLayout);
                    }

                    if (isVoiceSupport) {
                        searchButton.setBackgroundResource(R.drawable.ic_remoteapp_tvmenu_search_n);
                        searchText.setTextColor(Color.parseColor("#48494f"));
                    } else {
                        searchButton.setBackgroundResource(R.drawable.ic_remoteapp_tvmenu_search_d);
                        searchText.setTextColor(Color.parseColor("#c0c0c7"));
                        // With voice unsupported the search entry is greyed and its listener
                        // removed, so tapping it no longer opens the voice popup.
                        searchLayout.setOnClickListener(null);
                    }
                }
            });
        }
    }

    @Override
    public void enableButtons() {
        super.enableButtons();

        // If TV supports running APP get current APPID
        if (getTv().hasCapability("Launcher.RunningApp.Subscribe")) {
            runningAppSubs = getLauncher().subscribeRunningApp(currentAppinfoListener);
        }

        if (getActivity() != null)
            ((MainActivity) getActivity()).hideDisconnectPopup();

        // The input list is fetched again on every enable, so reconnecting refreshes the dialog's
        // choices.
        if (getTv().hasCapability("ExternalInputControl.List")) {
            getExternalInputControl().getExternalInputList(externalInputListener);
        }
    }

    @Override
    public void disableButtons() {
        // Shows the disconnect popup, closes the input dialog and cancels subscriptions before the
        // base class disables buttons.
        if (getActivity() != null)
            ((MainActivity) getActivity()).showDisconnectPopup();

        hideDialogExternalInput();

        if (mMuteSubscription != null) {
            mMuteSubscription.unsubscribe();
            mMuteSubscription = null;
        }

        if (runningAppSubs != null) {
            runningAppSubs.unsubscribe();
            runningAppSubs = null;
        }

        super.disableButtons();
    }

    private void hideDialogExternalInput() {
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }

    /**
     * Linear search for currentAppId in inputAppIds that returns the first matching index, or 0
     * (live TV) when nothing matches or the list is null. If currentAppId equals the app id at
     * index 2, it returns 2.
     */
    private int getCurrentExternalInputIndex() {

        if (inputAppIds != null) {
            for (int i = 0; i < inputAppIds.size(); i++) {
                if (inputAppIds.get(i).equals(currentAppId)) {
                    return i;
                }
            }
        }

        return 0;
    }

    private void showDialogExternalInput() {

        // A showing FOTA notice is closed first so the input dialog is the one in front.
        if (MainActivity.fotaNotifyDialog != null && MainActivity.fotaNotifyDialog.isShowing()) {
            MainActivity.fotaNotifyDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.TVMENU_TV_INPUTS));

        // Labels are copied from the adapter when the dialog opens, so a later list refresh does
        // not change an open dialog.
        String[] labels = new String[inputsAdapter.getCount()];
        for (int i = 0; i < inputsAdapter.getCount(); i++) {
            labels[i] = inputsAdapter.getItem(i);
        }

        builder.setSingleChoiceItems(labels,  getCurrentExternalInputIndex(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LLog.d(TAG, "item clicked "+which);
                // A row click only records the choice; the OK button acts on it.
                selectedIndex = which;
            }
        });

        builder.setPositiveButton(getString(R.string.BTN_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 launches the live TV app. Other rows set the input whose id sits at the
                // same index, but only if the TV reports that capability. The dialog is dismissed
                // in every case.
                if (selectedIndex == 0) {
                    getLauncher().launchApp("com.webos.app.livetv", null);
                } else {
                    String inputId = inputIds.get(selectedIndex);
                    if (getTv().hasCapability("ExternalInputControl.Set")) {
                        ExternalInputInfo input = new ExternalInputInfo();
                        input.setId(inputId);
                        getExternalInputControl().setExternalInput(input, null);
                    }
                }
                dialog.dismiss();
            }

        });

        builder.setNegativeButton(getString(R.string.BTN_CANCEL), null);
        AlertDialog alertDialog = builder.create();
        // Kept in the static field so disableButtons and onDestroy can dismiss it.
        inputDialog = alertDialog;

        // Start from the preselected item so OK without a click keeps the current input
        selectedIndex = getCurrentExternalInputIndex();

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Drops the same subscriptions as disableButtons, so updates stop when the view is torn
        // down even without a disable.
        if (mMuteSubscription != null) {
            mMuteSubscription.unsubscribe();
            mMuteSubscription = null;
        }

        if (runningAppSubs != null) {
            runningAppSubs.unsubscribe();
            runningAppSubs = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Held for the input listener and adapter; onDetach clears it so the listener's guard
        // returns early afterwards.
        this.mActivity = activity;

        LLog.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;

        LLog.d(TAG, "onDetach");
    }

    @Override
    public void onDestroy() {
        // Hides the disconnect popup and any open input dialog when the fragment is destroyed.
        super.onDestroy();
        ((MainActivity) getActivity()).hideDisconnectPopup();
        hideDialogExternalInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
