/*
 * Shows and edits the PIN lock setting kept in UACPreference, and routes through
 * MainActivity.changeTMSFragment to the PIN set, change or check screen or back to settings. A
 * switch click reverts the button's automatic toggle, so the switch still shows the old state. On
 * some devices, turning the PIN off first needs a confirmation dialog. The requested state then
 * goes to changePinToogle, which writes preferences, notifies the TV service and dims the change
 * row. onCreateView reads mActivity, which onAttach sets earlier in the lifecycle.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.OneTouchConnection;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;

public class PinFragment extends BaseFragment {

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private View rootView;
	private String mParam1;
	private String mParam2;
	private static String TAG = "Tms";
	private Uri contentUri;
	
	private RelativeLayout pinchange;
	private TextView pinChangeText;
	private TextView pinWarning;
	private UACPreference uac;
	private CustomDialog dialog;
	ToggleButton pinSwitch;

	Activity mActivity;
	/**
	 * Same gray as mColor with a 0x66 alpha prefix in ARGB form, used to show the change row as
	 * inactive.
	 */
	private final int mColorDim = Color.parseColor("#662d2d2d");
	private final int mColor = Color.parseColor("#2d2d2d");
	

	/**
	 * Both strings go into the arguments Bundle so they survive fragment recreation; onCreate
	 * reads them back under the same keys.
	 */
	public static PinFragment newfInstance(String param1, String param2) {
		PinFragment fragment = new PinFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public PinFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		enableBackPress = true;
		rootView = inflater.inflate(R.layout.fragment_pin, container, false);
		pinWarning = (TextView) rootView.findViewById(R.id.pinWarning);
		pinWarning.setText(mActivity.getString(R.string.FORGET_PASSWORD_GUIDE));
		pinSwitch = (ToggleButton) rootView.findViewById(R.id.pinStatusSwitch);
		pinchange = (RelativeLayout) rootView.findViewById(R.id.pinChange);
		pinChangeText = (TextView) rootView.findViewById(R.id.pinChangeText);
		uac = UACPreference.getPreferenceManager(getActivity());
		LLog.e(TAG, "ENABLED = " +uac.getPinEnable());
		// The switch starts from the stored flag; the row is dimmed only when the flag is off,
		// otherwise it keeps the layout's text color.
		pinSwitch.setChecked(uac.getPinEnable());
		if(!uac.getPinEnable())
			setDim(true);
			
		pinSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Undo the automatic toggle; the state is applied by changePinToogle
			    pinSwitch.setChecked(!pinSwitch.isChecked());
				// Because && binds tighter than ||, this asks for Lollipop or later together with
				// either an LGE brand that has Miracast support or a Samsung brand.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && 
						(android.os.Build.BRAND.toUpperCase().equals("LGE") && OneTouchConnection.supportMiracast || android.os.Build.BRAND.toLowerCase().equals("samsung"))){
					// After the revert, isChecked is the state before the click, so true here
					// means the user is turning the PIN off.
					if(pinSwitch.isChecked()){
						dialog = new CustomDialog(getActivity(), false, "LG TV Plus", getString(R.string.CONFIRM_UAC_PASSWORD_UNLOCKED)+" "+getString(R.string.TVMENU_POWER_OFF_MSG2), false, getString(R.string.btn_no), getString(R.string.btn_yes), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						}, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// The switch still shows true, so this passes false; the "no"
								// button only dismisses and leaves everything unchanged.
								changePinToogle(!pinSwitch.isChecked());
							}
						});
						dialog.show();
					}else{
						changePinToogle(!pinSwitch.isChecked());
					}
				}else{
					changePinToogle(!pinSwitch.isChecked());
				}
			}
		});

		
		pinchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps on the row do nothing while the PIN switch is off.
				if(pinSwitch.isChecked()){
					// No PIN stored yet: register one, otherwise change it
					if(uac.getPinNumber().equals(""))
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN_CHANGE, DataConstants.PIN_SET);
					else
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN_CHANGE, DataConstants.PIN_CHANGE);
				}
			}
		});
		
		// Uses the same empty-PIN test as the row's click handler, so the label matches the screen
		// the tap opens.
		if(uac.getPinNumber().equals(""))
			pinChangeText.setText(R.string.PIN_SET_PASSWORD);
		else
			pinChangeText.setText(R.string.PIN_CHANGE_PASSWORD);
			
		

		ImageView buttonBack = (ImageView) rootView.findViewById(R.id.gotoback);
		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
			}
		});

		return rootView;
	}

	/**
	 * passPin is always stored as the negation of checked and pinEnable as checked. For example,
	 * checked=false with no stored PIN writes passPin=true and pinEnable=false, then dims the row.
	 */
	private void changePinToogle(boolean checked) {

		pinSwitch.setChecked(checked);
		if(checked){
			uac.setPassPin(checked==true?false:true);
			uac.setPinEnable(checked);
		}else{
			// If a PIN is stored, the switch shows off but the preferences stay enabled until the
			// PIN screen runs. MSG_UPDATE_USER_PROFILE and dimming below still run in that case.
			if(uac.getPinNumber().equals("")){
				uac.setPassPin(checked==true?false:true);
				uac.setPinEnable(checked);
			}else{
				// A PIN is set: ask for it before disabling
				((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN_CHANGE, DataConstants.PIN_CHECK_MOBILE);
			}
		}
		((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_UPDATE_USER_PROFILE);
		// Dimming follows the requested state, not the stored flag, so the row dims even when
		// disabling still waits on the PIN check.
		setDim(checked==true?false:true);
	}
	
	private void setDim(boolean dim){
		if(dim)
			pinChangeText.setTextColor(mColorDim);
		else
			pinChangeText.setTextColor(mColor);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The flag is cleared after the base handling runs and before returning to the settings
		// fragment.
		enableBackPress = false;
		((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
	}

	public interface OnFragmentInteractionListener {

		public void onFragmentInteraction(Uri uri);
	}
}
