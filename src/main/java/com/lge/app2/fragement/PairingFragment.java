/*
 * Runs the TV pairing screen. On creation it checks Wi-Fi: without it, the app switches to the
 * no-Wi-Fi fragment; with it, MainActivity's pairing dialog opens, unless discovery is restarting,
 * in which case a try-again toast appears. It then wires the back button, the error area and a
 * 10-second check that closes the dialog and shows a timeout message when no device was found.
 * setErrorText picks the message and the error button's action (pinListener or pairListener) by
 * error code. insertPin moves the step indicator to step two, and the static isParingScreen flag
 * is true between attach and detach.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.device.DevicePickerListView;
import com.connectsdk.discovery.DiscoveryManager;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.adapter.PairingDeviceAdapter;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.DpToPixelUtil;
import com.lge.app2.util.LLog;

import java.util.ArrayList;
import java.util.Collections;

public class PairingFragment extends BaseFragment {
    /**
     * Error codes accepted by setErrorText; any other value leaves the error area unchanged.
     */
    public final static int CANCEL_PAIR = 1;
    public final static int IVALID_PIN = 2;
    public final static int FAIL_PAIR = 3;
    public final static int TIME_OUT = 4;
    public final static int TOUCH_OUTSIDE = 5;
    private final String TAG = PairingFragment.class.getSimpleName();

    View pairingTitleMargin;
    ImageView backButton;
    TextView errorText;
    Button errorButton;

    TextView textStep;
    TextView textTitle;
    ImageView navi_1;
    TextView navi_1_text;
    ImageView navi_2;
    TextView navi_2_text;

    /**
     * Static, so other classes can test whether this screen is attached without holding a
     * reference to it.
     */
    public static boolean isParingScreen = false;

    /**
     * Delay before the empty-device check: 10000 ms, that is 10 seconds.
     */
    long AUTO_TOOLTIP_TIME = 10000; //ms
    private ArrayList<String> mList;
    private PairingDeviceAdapter mAdapter;

    // Model names handed to the pairing device adapter
    String[] modelsArray = new String[]{"EC93xx", "EC97xx", "EC98xx", "EF95xx", "EF98xx", "EG91xx", "EG92xx",
            "EG95XX", "EG97xx", "EG99xx", "JL90xx", "LA96xx", "LB63xx", "LB65xx", "LB67xx", "LB68xx", "LB69xx",
            "LB70xx", "LB71xx", "LB72xx", "LB73xx", "LB75xx", "LB86xx", "LB87xx", "LC71xx", "LF51xx", "LF54xx",
            "LF59xx", "LF63xx", "LF64xx", "LF65xx", "LF72xx", "UB82xx", "UB84xx", "UB85xx", "UB88xx", "UB93xx",
            "UB95xx", "UB98xx", "UC89xx", "UC97xx", "UC9x", "UF63xx", "UF64xx", "UF67xx", "UF68xx", "UF69xx",
            "UF77xx", "UF83xx", "UF84xx", "UF85xx", "UF86xx", "UF87xx", "UF93xx", "UF94xx", "UF95xx", "UG73xx",
            "UG87xx", "UG88xx", "G6", "E6", "C6", "B6", "UC9", "UH98xx", "UH96xx", "UH95xx", "UH93xx", "UH92xx",
            "UH88xx", "UH87xx", "UH86xx", "UH85xx", "UH84xx", "UH79xx", "UH77xx", "UH76xx", "UH75xx", "UH74xx",
            "UH68xx", "UH66xx", "UH65xx", "UH64xx", "UH63xx", "UH62xx", "UH61xx", "UH60xx", "UH55xx", "UH10xx",
            "LH66xx", "LH63xx", "LH60xx", "LH59xx", "LH58xx", "LH57xx", "LH56xx", "LH55xx", "LH49xx", "LF63xx",
            "HF80Jx", "HF85Jx", "HF65Fx", "HF60Hx", "HU80Kx", "PF1xxx", "PF50Kx", "EC98xx", "LJ68xx", "LJ64xx",
            "LJ62xx", "LJ61xx", "LJ60xx", "LJ57xx", "LJ55xx", "SJ95xx", "SJ85xx", "SJ80xx", "SJ75xx", "UJ98xx",
            "UJ94xx", "UJ88xx", "UJ78xx", "UJ77xx", "UJ76xx", "UJ75xx", "UJ74xx", "UJ72xx", "UJ69xx", "UJ68xx",
            "UJ67xx", "UJ66xx", "UJ65xx", "UJ64xx", "UJ63xx", "UJ61xx", "UJ60xx", "US80xx",};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a Wi-Fi connection counts here, so a phone on mobile data alone is sent to the
        // no-Wi-Fi screen.
        ConnectivityManager conManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Opposite of MyPageFragment, which clears this flag.
        MainActivity.isFOTACheckRequired = true;
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.fragment_pair, container, false);

        ((MainActivity) getActivity()).clearPickerState();
        if (networkInfo != null && networkInfo.isConnected()) {

            // If discovery is restarting, only a toast is shown and no dialog opens, so the
            // timeout check below is not scheduled either.
            if (TVConnectionService.checkDiscoveryRestarting() == false) {
                ((MainActivity) getActivity()).pairingDialog.show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.PAIR_TRYAGAIN), Toast.LENGTH_SHORT).show();
            }
        } else {
            ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_NOWIFI);
            // Returns the bare inflated layout without looking up or wiring any of its views.
            return view;
        }

        backButton = (ImageView) view.findViewById(R.id.pairing_back_button);
        pairingTitleMargin = view.findViewById(R.id.pairing_title_margin);

        // On the first day the back button is hidden and the margin view takes its place to keep
        // the title spacing; otherwise the reverse.
        if(((MainActivity) getActivity()).isFirstDay == true) {
            backButton.setVisibility(View.GONE);
            pairingTitleMargin.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(View.VISIBLE);
            pairingTitleMargin.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the EULA has not been read, back goes to FRAGMENT_EULA instead of the previous
                // one.
                if (EULAFragment.readEula(getActivity())) {
                    ((MainActivity) getActivity()).goPreviousFragment(false);
                } else {
                    MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_EULA);
                }
            }
        });

        // These views are the targets of setErrorText, showTips, hideTips and insertPin.
        errorText = (TextView) view.findViewById(R.id.errorText);
        errorButton = (Button) view.findViewById(R.id.errorButton);

        textStep = (TextView) view.findViewById(R.id.textStep);
        textTitle = (TextView) view.findViewById(R.id.textTitle);
        navi_1 = (ImageView) view.findViewById(R.id.navi_1);
        navi_2 = (ImageView) view.findViewById(R.id.navi_2);
        navi_1_text = (TextView) view.findViewById(R.id.navi_1_text);
        navi_2_text = (TextView) view.findViewById(R.id.navi_2_text);

        mList = new ArrayList<>();
        // Collections.addAll copies the models in array order, duplicates included.
        Collections.addAll(mList, modelsArray);
        mAdapter = new PairingDeviceAdapter(getActivity(), mList);

        // Before any error, the error button starts a new search through pairListener.
        errorButton.setOnClickListener(pairListener);

        // The timeout check is scheduled only if the dialog actually opened above.
        if (((MainActivity) getActivity()).pairingDialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 10 seconds the fragment may have been removed, and getActivity() would
                    // then be null.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }

                    // The device count is read from MainActivity's picker list view, the same list
                    // the pairing dialog shows.
                    int deviceCnt = ((MainActivity) getActivity()).dp.getListView().getCount();
                    Log.i(getClass().getSimpleName(), "deviceCnt : " + deviceCnt);
                    if (deviceCnt == 0) {
                        ((MainActivity) getActivity()).pairingDialog.dismiss();
                        // After the dialog closes, the picker list is registered again as a
                        // DiscoveryManager listener so it can keep receiving discovered devices.
                        DiscoveryManager.getInstance()
                                .addListener((DevicePickerListView) ((MainActivity) getActivity()).dp.getListView());
                        // This is the only place in this class that passes TIME_OUT to
                        // setErrorText.
                        setErrorText(TIME_OUT);
                    }

                }
            }, AUTO_TOOLTIP_TIME);
        }
        return view;
    }

    /**
     * Hides the error text and pushes it up with a top margin of -900 pixels, then lifts the
     * button by a bottom margin of DpToPixelUtil.getDp for 210. hideTips undoes both.
     */
    private void showTips() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorText.getLayoutParams();
        params.setMargins(params.leftMargin, -900, params.rightMargin, params.bottomMargin);
        errorText.setLayoutParams(params);
        errorText.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams paramsButton = (RelativeLayout.LayoutParams) errorButton.getLayoutParams();
        paramsButton.setMargins(paramsButton.leftMargin, paramsButton.topMargin, paramsButton.rightMargin, DpToPixelUtil.getDp(getActivity(),210.0));
        errorButton.setLayoutParams(paramsButton);
    }

    /**
     * Restores the error text to a top margin of DpToPixelUtil.getDp for 42 and makes it visible
     * again, then drops the button's bottom margin to 0.
     */
    public void hideTips() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorText.getLayoutParams();
        params.setMargins(params.leftMargin, DpToPixelUtil.getDp(getActivity(),42.0), params.rightMargin, params.bottomMargin);
        errorText.setLayoutParams(params);
        errorText.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams paramsButton = (RelativeLayout.LayoutParams) errorButton.getLayoutParams();
        paramsButton.setMargins(paramsButton.leftMargin, paramsButton.topMargin, paramsButton.rightMargin, 0);
        errorButton.setLayoutParams(paramsButton);
    }

    /**
     * Set as the error button action for IVALID_PIN. With Wi-Fi and no TV chosen, it reopens a
     * fresh pairing dialog; with a TV already set, it hands null to MainActivity.selectTV.
     */
    View.OnClickListener pinListener = new View.OnClickListener() {
        public void onClick(View v) {
            ConnectivityManager conManager = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            LLog.i(TAG, "pinListener " + TVConnectionService.mTV);
            if (networkInfo != null && networkInfo.isConnected()) {
                if (TVConnectionService.mTV == null) {
                    ((MainActivity) getActivity()).clearPickerState();
                    ((MainActivity) getActivity()).pairingDialog.show();
                } else {
                    ((MainActivity) getActivity()).selectTV(null);
                }
            } else {
                ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_NOWIFI);
            }
        }
    };

    /**
     * Default error button action. Unlike pinListener, it shows the try-again toast while
     * discovery restarts, and it does nothing when a TV is already set.
     */
    View.OnClickListener pairListener = new View.OnClickListener() {
        public void onClick(View v) {
            ConnectivityManager conManager = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                LLog.i(TAG, "pairListener " + TVConnectionService.checkDiscoveryRestarting() + "  "
                        + TVConnectionService.mTV);
                if (TVConnectionService.checkDiscoveryRestarting() == true) {
                    Toast.makeText(getActivity(), getString(R.string.PAIR_TRYAGAIN), Toast.LENGTH_SHORT).show();
                } else {
                    if (TVConnectionService.mTV == null) {
                        ((MainActivity) getActivity()).clearPickerState();
                        ((MainActivity) getActivity()).pairingDialog.show();
                    }
                }

            } else {
                ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_NOWIFI);
            }
        }
    };


    /**
     * Example: TIME_OUT sets the network-check text, forces the text visible and binds
     * pairListener with the re-enter label. The other cases leave visibility as showTips or
     * hideTips last set it.
     */
    public void setErrorText(int type) {
        switch (type) {
            case CANCEL_PAIR:
                errorText.setText(getString(R.string.PAIR_FOUND_MSG2));
                errorButton.setOnClickListener(pairListener);

                errorButton.setText(getString(R.string.BTN_SEARCH).toUpperCase());
                break;
            // This case alone switches the button to pinListener.
            case IVALID_PIN:
                errorText.setText(getString(R.string.PAIR_NOT_MATCH) + "\n" + getString(R.string.PAIR_TRY_AGAIN));
                errorButton.setOnClickListener(pinListener);
                errorButton.setText(getString(R.string.PAIR_REENTER_CAPITAL));
                break;
            case FAIL_PAIR:
                errorText.setText(getString(R.string.PAIR_WRONGPIN2));
                errorButton.setOnClickListener(pairListener);
                errorButton.setText(getString(R.string.BTN_OK).toUpperCase());
                break;
            case TOUCH_OUTSIDE:
                errorText.setText(getString(R.string.PAIR_ENTER_PINCODE));
                errorButton.setOnClickListener(pairListener);
                errorButton.setText(getString(R.string.PAIR_ENTER_CAPITAL));
                break;
            case TIME_OUT:
                errorText.setText(getString(R.string.PAIR_CHECK_NETWORK));
                errorText.setVisibility(View.VISIBLE);
                errorButton.setOnClickListener(pairListener);
                errorButton.setText(getString(R.string.PAIR_REENTER_CAPITAL));
                break;
            default:
                break;
        }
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
     * Moves the indicator to step two: the first step gets the normal image and dim text, and the
     * second gets the focused image and white text.
     */
    public void insertPin(){
        textStep.setText(getString(R.string.PAIR_STEP2));
        textTitle.setText(getString(R.string.PAIR_ENTERPIN));
        navi_1.setImageResource(R.drawable.btn_remoteapp_pairing_step_n);
        navi_1_text.setTextColor(Color.parseColor("#babac8"));
        navi_2.setImageResource(R.drawable.btn_remoteapp_pairing_step_f);
        navi_2_text.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set on attach and cleared on detach, so it tracks whether this fragment is currently
        // attached to an activity.
        isParingScreen = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isParingScreen = false;
    }
}
