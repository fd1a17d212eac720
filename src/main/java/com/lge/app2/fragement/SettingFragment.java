/*
 * Builds the settings screen and links its rows and toggles to UACPreference, to the TV connection
 * service and to the floating Miracast button. Rows are shown or hidden by the TV feature level
 * from TmsConfig, the SDK version and the device brand. Turning on calendar sharing needs
 * READ_CALENDAR: the toggle click either shows an explanation dialog whose OK button asks for the
 * permission, or asks for it directly, and onRequestPermissionsResult finishes the job with
 * setMyStarterInfo. The shortcut toggle may first open the system overlay screen, whose result
 * comes back through onActivityResult. After the view is built, getTimer subscribes to the TV's
 * myStarterInfo setting and turns sharing off when the TV holds another client's key.
 */
package com.lge.app2.fragement;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.MyStarter;
import com.lge.app2.service.OneTouchConnection;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.config.TmsConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment {
	static final String TAG = "TmsSetting";
	/**
	 * Compared with TmsConfig.getFeatureType() in onCreateView; a lower feature type hides the TV
	 * rows. The field is public, static and not final, so other code can change the threshold.
	 */
	public static int VER_30_UP = 5;
	/**
	 * Request code for the overlay permission screen started from the shortcut toggle;
	 * onActivityResult acts only on this code.
	 */
	private final int OVERLAY_PERMISSION_REQ_CODE = 77;

	int mSdkVersion;
	View rootView;
	ScrollView mMainLayout;
	RelativeLayout mShareCalendarLayout, mMiniControllerLayout, mFotaLayout,
			mProgressLayout, tvSubTitle, privacyLayout, contentSettingsLayout, shortCutLayout;
	/**
	 * Static, so it holds the mini controller toggle of the view created last.
	 */
	public static ToggleButton stMiniControllerToggle;
	ToggleButton stShareCalendarToggle, stShortcutToggle;
	ArrayAdapter<String> mStringAdapter;
	DialogInterface mInformDialog = null;
	/**
	 * A nonzero value makes the fragment switch the pager to FRAGMENT_ABOUT, in onCreateView for
	 * 13 or 46 and in onResume for any nonzero value, and is then reset to 0 so the switch happens
	 * once.
	 */
	int mCaller = 0;
	TextView stShortcutText;
	UACPreference uacPref;

	/**
	 * deviceName, deviceKey and deviceType are what setMyStarterInfo sends when sharing is turned
	 * on; getData refreshes the first two.
	 */
	private String deviceName = "";
	private String deviceKey = TVConnectionService.clientKey;
	private String deviceType = "mobile";
	/**
	 * Device key the TV reports in the getTimer subscription, compared with deviceKey.
	 */
	private String mDeviceKey = "";
	
	/**
	 * Created on first need by mToggleButtonListener; okButton sets it back to null, so a later
	 * refusal builds a fresh dialog.
	 */
	private CustomDialog calendarPermissionDialog;

	/**
	 * Closes the explanation dialog, then requests READ_CALENDAR with code 8008, the code
	 * onRequestPermissionsResult checks.
	 */
	private View.OnClickListener okButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (calendarPermissionDialog != null) {
				calendarPermissionDialog.dismiss();
				calendarPermissionDialog = null;
			}
			int MY_PERMISSIONS_REQUEST_READ_CALENDAR = 8008;
			requestPermissions(new String[] { android.Manifest.permission.READ_CALENDAR },
					MY_PERMISSIONS_REQUEST_READ_CALENDAR);
		}
	};

	/**
	 * The request code is checked after canDraw is read. The stored shortcut preference follows
	 * the overlay permission. setChecked calls the toggle listener only if the state changes: if
	 * the user refuses, the toggle goes from checked to unchecked and the listener calls
	 * setFloatingPref(false).
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean canDraw = Settings.canDrawOverlays(getActivity());
		Log.d("TmsSetting", "onRequestPermissionsResult!!" + requestCode + ", " + canDraw);
		if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
			uacPref.setShortcutEnable(canDraw);
			stShortcutToggle.setChecked(canDraw);

		}

	}

	public void setCaller(int caller) {
		mCaller = caller;
	}

	private void setRTL(View rootView) {
		Configuration configuration = getActivity().getResources()
				.getConfiguration();
		int direction = configuration.getLayoutDirection();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("TmsSetting", "Setting : onCreateView");
		((MainActivity) getActivity()).getSupportActionBar().show();
		rootView = inflater.inflate(R.layout.fragment_setting, container,
				false);
		uacPref = UACPreference.getPreferenceManager(getActivity());

		((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting).toUpperCase());
		mMiniControllerLayout = (RelativeLayout) rootView.findViewById(R.id.stMiniController);
		mShareCalendarLayout = (RelativeLayout) rootView.findViewById(R.id.stShareCalendar);

		// FOTA
		mFotaLayout = (RelativeLayout) rootView.findViewById(R.id.stFota);
		mProgressLayout = (RelativeLayout) rootView.findViewById(R.id.st_progress);
		mMainLayout = (ScrollView) rootView.findViewById(R.id.st_main);
		tvSubTitle = (RelativeLayout) rootView.findViewById(R.id.tv);

        // Privacy Setting
        privacyLayout = (RelativeLayout) rootView.findViewById(R.id.stPrivacySetting);

		// Content Setting
		contentSettingsLayout = (RelativeLayout) rootView.findViewById(R.id.stContentSetting);

		shortCutLayout = (RelativeLayout) rootView.findViewById(R.id.stShortcut);

		// Below VER_30_UP every TV-related row is hidden, including shortcut and calendar.
		if (TmsConfig.getFeatureType() < VER_30_UP) {
			tvSubTitle.setVisibility(View.GONE);
			privacyLayout.setVisibility(View.GONE);
			contentSettingsLayout.setVisibility(View.GONE);
			shortCutLayout.setVisibility(View.GONE);
			mShareCalendarLayout.setVisibility(View.GONE);
		} else {
			tvSubTitle.setVisibility(View.VISIBLE);
			privacyLayout.setVisibility(View.VISIBLE);
			contentSettingsLayout.setVisibility(View.VISIBLE);
			mSdkVersion = Build.VERSION.SDK_INT;
			if(mSdkVersion < Build.VERSION_CODES.LOLLIPOP ){
				shortCutLayout.setVisibility(View.GONE );

			}

			// Operator precedence groups this as (LGE and supportMiracast) or samsung, and it
			// overrides the check above. A Samsung phone on API 21 shows the row; an LGE phone
			// without Miracast support hides it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (Build.BRAND.toUpperCase().equals
					("LGE") && OneTouchConnection.supportMiracast || Build.BRAND.toLowerCase().equals("samsung"))){
				shortCutLayout.setVisibility(View.VISIBLE );
			}else{
				shortCutLayout.setVisibility(View.GONE );
			}
			Log.d("TmsSetting", "WEBOS_VER = " + TmsConfig.getFeatureType());
			// Calendar sharing is offered only from VER_30_UP up to below TmsConfig.VER_40_UP, and
			// only then does getData load the name and key the toggle sends.
			if (TmsConfig.getFeatureType() < TmsConfig.VER_40_UP) {
				mShareCalendarLayout.setVisibility(View.VISIBLE);
				getData();
			} else {
				mShareCalendarLayout.setVisibility(View.GONE);
			}

		}

		mFotaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LLog.d(TAG, "fota");
				MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
			}
		});

        privacyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				((MainActivity)getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
            }
        });

        contentSettingsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_MYPAGE);
            }
        });


		stShortcutToggle = (ToggleButton) rootView.findViewById(R.id.stShortcutToggle);
		stShortcutText = (TextView) rootView.findViewById(R.id.stShortcutText);


		// Set before the listener is attached, so no callback runs here; onResume later applies
		// the stored preference and does fire the listener.
		stShortcutToggle.setChecked(false);


		// TOGGLE
		stShortcutToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.d("TmsSetting", "shorcutbutton!! first : " + isChecked + ", ");

						// Turning it on with API 23 or higher and no overlay permission opens the
						// system screen and leaves the preference to onActivityResult. Every other
						// case stores it at once.
						if (isChecked) {
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
								if(!Settings.canDrawOverlays(getActivity())) {
									Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
											Uri.parse("package:" + getActivity().getPackageName()));
									startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
								}else{
									setFloatingPref(isChecked);
								}
							}else{
								setFloatingPref(isChecked);
							}

						}else{
							setFloatingPref(isChecked);

						}
					}
				});




		if (TmsConfig.atsc3STB) {
			mMiniControllerLayout.setVisibility(View.GONE);
			uacPref.setMiniControllerEnable(false);
		}

		mProgressLayout.setVisibility(View.GONE);

		mStringAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1);
		mStringAdapter.add(getString(R.string.SET_ABOUT_EULA).toUpperCase());// EULA
		mStringAdapter.add(getString(R.string.SET_LEGAL_TITLE));// LEGAL
		mStringAdapter.add(getString(R.string.SET_BTN_CONTACT));// CONTACT


		// MINI CONTROLLER
		stMiniControllerToggle = (ToggleButton) rootView.findViewById(R.id.stMiniControllerToggle);
		// Checked before the listener is attached, so building the view sends no open or close
		// message.
		stMiniControllerToggle.setChecked(uacPref.getMiniControllerEnable());

		stMiniControllerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each change stores the preference and tells the TV service to open or
						// close the mini controller. The close path runs the activity cast only
						// while the fragment is attached.
						if (isChecked) {
							uacPref.setMiniControllerEnable(true);
							((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_OPEN_MINICONTROLLER);
						} else {
							uacPref.setMiniControllerEnable(false);
                            if(isAdded()){
                                ((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_CLOSE_MINICONTROLLER);
                            }


						}
					}

				});

		// MY STARTER
		stShareCalendarToggle = (ToggleButton) rootView.findViewById(R.id.stShareCalendarToggle);
		// A click listener rather than a checked-change listener, so setChecked calls from
		// getTimer and the permission result do not send data again.
		stShareCalendarToggle.setOnClickListener(mToggleButtonListener);

		// inform
		if (mCaller == 13 || mCaller == 46) {
			MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
			mCaller = 0;
		}
		RelativeLayout informLayout = (RelativeLayout) rootView.findViewById(R.id.stInform);
		informLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
			}
		});




		// Without the permission the stored flag is cleared too, so preference and toggle agree
		// with what the app may read.
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			uacPref.setShareCalendarEnable(false);
			stShareCalendarToggle.setChecked(false);
		} else {
			stShareCalendarToggle.setChecked(uacPref.getShareCalendarEnable());
		}

		// The subscription answers later and can change the calendar toggle after the view is
		// returned.
		getTimer();
		setRTL(rootView);
		return rootView;
	}

	/**
	 * Code 8008 comes from both okButton and the toggle listener. If granted, sharing is stored
	 * and the device info from getData is sent to the TV.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		if (requestCode == 8008) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				uacPref.setShareCalendarEnable(true);
				setMyStarterInfo(getContext(), deviceName, deviceKey, deviceType);

			} else {

				// On refusal the toggle and flag go back off. After a refusal, a false rationale
				// result means the system will not prompt again, so a dialog offers the app
				// details settings screen instead.
				stShareCalendarToggle.setChecked(false);
				uacPref.setShareCalendarEnable(false);
				if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CALENDAR)) {
					String msg = getString(R.string.MY_STARTER_PERMISSION_DIALOG_MESSAGE) + " " + getString(R.string.MY_STARTER_PERMISSION_GO_SETTINGS);
					new AlertDialog.Builder(getContext())
							.setTitle(R.string.MY_STARTER_PERMISSION_DIALOG_TITLE)
							.setMessage(msg)
							.setPositiveButton(R.string.CALENDAR_POPUP_SETTINGS, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialogInterface, int i){
									Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.parse("package:com.lge.app2"));
									startActivity(intent);
								} })
							.setNegativeButton(R.string.BTN_CANCEL, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialogInterface, int i){
								} })
							.create().show();
				}

			}
		}
	}


	/**
	 * Does nothing while there is no TV connection, so the toggle keeps the state the click gave
	 * it and nothing is stored.
	 */
	private View.OnClickListener mToggleButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!TVConnectionService.isConnect) {
				return;
			}	
			int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR);
			
			// On API 23 or higher without the permission, the click only shows the dialog. It
			// can't be cancelled or dismissed by an outside touch, so the user must press OK,
			// which makes the request.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& permissionCheck != PackageManager.PERMISSION_GRANTED) {
			
				if (calendarPermissionDialog == null) {
					calendarPermissionDialog = new CustomDialog(getActivity(),
							getString(R.string.PERMISSION_TITLE), getString(R.string.PERMISSION_TEXT) + "\n\n"
							+ getString(R.string.PERMISSION_OPTIONAL) + "\n\u25a0 "
							+ getString(R.string.PERMISSION_CALENDAR) + "\n"
							+ getString(R.string.PERMISSION_CALENDAR_REASON),
							false, getString(R.string.BTN_OK), okButton);
				}

				calendarPermissionDialog.setCanceledOnTouchOutside(false);
				calendarPermissionDialog.show();
				calendarPermissionDialog.getWindow()
						.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				calendarPermissionDialog.setCancelable(false);

			} else {

				int id = v.getId();
				if (id == R.id.stShareCalendarToggle) {
					LLog.d(TAG, "toggle_share_calendar : "
							+ stShareCalendarToggle.isChecked());

					// Checking the toggle asks for the permission if it is still missing, or
					// stores sharing and sends the device info.
					if (stShareCalendarToggle.isChecked()) {
						if (ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.READ_CALENDAR)
								!= PackageManager.PERMISSION_GRANTED) {
							int MY_PERMISSIONS_REQUEST_READ_CALENDAR = 8008;
							requestPermissions(new String[]{android.Manifest.permission.READ_CALENDAR},
									MY_PERMISSIONS_REQUEST_READ_CALENDAR);
						} else {
							uacPref.setShareCalendarEnable(true);
							LLog.e(TAG, "setmystartinfo in true");
							setMyStarterInfo(getContext(), deviceName, deviceKey, deviceType);
						}


					} else if (!stShareCalendarToggle.isChecked() && uacPref.getShareCalendarEnable()) {
						uacPref.setShareCalendarEnable(false);
						LLog.e(TAG, "setmystartinfo in false");
						setMyStarterInfo(getContext(), "", "", "");

					}
				}

			}
		}
	};

	/**
	 * Stores the flag, then shows or hides the floating button from the stored value, but only
	 * while Miracast is connected.
	 */
	private void setFloatingPref(boolean isChecked) {
		uacPref.setShortcutEnable(isChecked);

		if (OneTouchConnection.isMiracastConnected) {
			if (uacPref.getShortcutEnable()) {
				OneTouchConnection.setFloatingButton();
			} else {
				OneTouchConnection.unSetFloatingButton();
			}
		}
	}

	@Override
	public void enableButtons() {
		super.enableButtons();
		Log.e("TmsSetting", "Setting : enableButton");
		// Returns before invalidating when there is no TV or it is disconnected.
		if (this.getTv() == null || !this.getTv().isConnected()) {
			return;
		}
		if (rootView != null) {
			rootView.invalidate();
		}
	}

	@Override
	public void disableButtons() {
		if (isAdded()) {
			if (rootView != null) {
				rootView.invalidate();
			}
		}
		super.disableButtons();
		Log.e("TmsSetting", "Setting : disableButtons");
	}

	@Override
	public void onResume() {
		super.onResume();
		LLog.i(TAG, "onResume() : Setting ");


		// The listener is attached by now, so a change here also sends MSG_OPEN_MINICONTROLLER or
		// MSG_CLOSE_MINICONTROLLER to the TV service.
		if (uacPref.getMiniControllerEnable()) {
			stMiniControllerToggle.setChecked(true);
		} else {
			stMiniControllerToggle.setChecked(false);
		}
		LLog.d("TmsSetting", "floating button pref : " + uacPref.getShortcutEnable());
		// With the preference on, the button is set only while Miracast is connected. With it off,
		// the button is unset either way.
		if (uacPref.getShortcutEnable()) {
			if (OneTouchConnection.isMiracastConnected) {
				OneTouchConnection.setFloatingButton();
			}
		} else {
			OneTouchConnection.unSetFloatingButton();
		}

		if (mCaller != 0) {
			MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
			mCaller = 0;
		}

		LLog.d("TmsSetting", "onResume! on " + uacPref.getShortcutEnable());
		// Synced last with the listener attached. A change from the unchecked state set in
		// onCreateView runs the tap path, so on API 23 or higher it can open the overlay screen
		// again if that permission was withdrawn.
		stShortcutToggle.setChecked(uacPref.getShortcutEnable());
	}

	@Override
	public void onPause() {
		Log.i("TmsSetting", "onPause() : Setting ");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mInformDialog != null) {
			mInformDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		((MainActivity) getActivity()).setMiracastDim();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu runs, which calls setMiracastDim on the activity.
		setHasOptionsMenu(true);
	}

	@Override
	public void onStart() {
		Log.i("TmsSetting", "onStart() : Setting ");
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees this screen start and stop.
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(
				getActivity());
	}

	@Override
	public void onStop() {
		Log.i("TmsSetting", "onStop() : Setting ");
		super.onStop();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(
				getActivity());
	}

	/**
	 * Static, so it needs a Context passed in. Builds
	 * {"settings":{"myStarterInfo":{"deviceName","deviceKey","deviceType"}}} and sends it with
	 * setTimer when a webOS service exists.
	 */
	public static void setMyStarterInfo(final Context context,
			String name, final String key, String type) {


		// An empty name is replaced by the Bluetooth adapter name. When getDefaultAdapter returns
		// null, the NullPointerException falls back to Build.MODEL.
		if (name.equals("")) {
			try {
				BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
				name = myDevice.getName();
			} catch (NullPointerException err) {
				name = android.os.Build.MODEL;
			}
		}
		LLog.d(TAG, "TmsSetting name : " + name);
		JSONObject myStarterInfo = new JSONObject();
		try {
			myStarterInfo.put("deviceName", name);
			myStarterInfo.put("deviceKey", key);
			myStarterInfo.put("deviceType", type);
		} catch (Exception ex) {
		}

		JSONObject settings = new JSONObject();
		try {
			settings.put("myStarterInfo", myStarterInfo);
		} catch (Exception ex) {
		}

		JSONObject payload = new JSONObject();
		try {
			payload.put("settings", settings);
		} catch (Exception ex) {
		}

		com.lge.tms.loader.utils.LLog.d(TAG, "TmsSetting set");

		if (TVConnectionService.webOSTVService != null) {
			// The result is only logged; failures do not change the toggle or the preference.
			TVConnectionService.webOSTVService.setTimer(payload, new ResponseListener<Object>() {
				@Override
				public void onSuccess(Object response) {
					com.lge.tms.loader.utils.LLog.d(TAG, "setTimer Success " + response.toString());
				}

				@Override
				public void onError(ServiceCommandError error) {
					com.lge.tms.loader.utils.LLog.d(TAG, "setTimer error : " + error.toString());
				}
			});
		}

		// MyStarter
		if (!key.equals("")) {
			MyStarter myStarter = new MyStarter(context, TVConnectionService.mTV);
			if (TVConnectionService.isConnect) {
				com.lge.tms.loader.utils.LLog.e(TAG, "not special send sendschedule in setmystarterinfo");
				myStarter.sendSchedule();
			}

		}
	}

	/**
	 * Takes the key from TVConnectionService.clientKey and the name from the saved profile. An
	 * empty name falls back to the Bluetooth name, then to Build.MODEL, as in setMyStarterInfo.
	 */
	private void getData() {
		deviceKey = TVConnectionService.clientKey;
		deviceName = uacPref.getSavedProfileName();

		if (deviceName.equals("")) {
			try {
				BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
				deviceName = myDevice.getName();
			} catch (NullPointerException err) {
				deviceName = android.os.Build.MODEL;
			}

		}
	}

	/**
	 * Subscribes to the TV setting with payload {"keys":["myStarterInfo"]}. Nothing is sent when
	 * webOSTVService is null.
	 */
	private void getTimer() {
		JSONObject payload = new JSONObject();
		try {
			JSONArray key = new JSONArray();
			key.put("myStarterInfo");
			payload.put("keys", key);

			com.lge.tms.loader.utils.LLog.d(TAG, "TmsSetting payload : " + payload.toString());
		} catch (Exception ex) {
		}

		if (TVConnectionService.webOSTVService != null) {
			TVConnectionService.webOSTVService
					.subscribeOnTimer(payload,
							new ResponseListener<Object>() {
								@Override
								public void onSuccess(Object response) {
									com.lge.tms.loader.utils.LLog.e(TAG, "subscribe on timer success");

									JSONObject resp = response instanceof JSONObject ? (JSONObject) response : null;
									com.lge.tms.loader.utils.LLog.d(TAG, "TmsSetting getOnTimer");
									// A lost connection arrives here as an error text, not through
									// onError, so it is matched by its string and shows the
									// disconnect popup.
									if (response.toString().equals("com.connectsdk.service.command.ServiceCommandError: connection lost")) {
										com.lge.tms.loader.utils.LLog.d(TAG, "showDisconnectPopUP!!");
										((MainActivity) getActivity()).showDisconnectPopup();

									} else {
										try {

											JSONObject settings = (JSONObject) resp.get("settings");
											com.lge.tms.loader.utils.LLog.d(TAG, "TmsSetting settings received");
											// The stored flag sets the toggle first. A key
											// mismatch then forces sharing off. For example, TV
											// key "A" and client key "B" leave toggle and flag
											// off, while matching keys with the flag on keep both
											// on.
											boolean share = uacPref.getShareCalendarEnable();
											mDeviceKey = settings.getJSONObject("myStarterInfo").getString("deviceKey");
											com.lge.tms.loader.utils.LLog.d(TAG, "TmsSetting MyStarter share : " + share);

											if (share) {
												stShareCalendarToggle.setChecked(true);
											} else {
												stShareCalendarToggle.setChecked(false);
											}

											if (!mDeviceKey.equals(deviceKey)) {

												stShareCalendarToggle.setChecked(false);
												uacPref.setShareCalendarEnable(false);

											} else if (mDeviceKey.equals(deviceKey) && share) {

												stShareCalendarToggle.setChecked(true);
												uacPref.setShareCalendarEnable(true);

											}
											LLog.d(TAG, "TmsSetting getontimer devicekey match : " + mDeviceKey.equals(deviceKey));
										} catch (Exception ex) {
											LLog.d(TAG, "TmsSetting getOnTimer , " + ex.toString());
										}
									}
								}

								@Override
								public void onError(ServiceCommandError error) {
									LLog.d(TAG, "getOnTimer : " + error.toString());
								}
							});
		}
	}

}
