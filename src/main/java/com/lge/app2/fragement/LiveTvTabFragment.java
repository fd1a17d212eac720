/*
 * A live-TV remote tab that turns button taps and holds into commands for the connected webOS TV.
 * It has two button sets: a Japanese set, used when TmsConfig.receiverType is "arib", and a
 * standard set for every other receiver. onCreateView looks up the views of both sets.
 * decideButtonLayout then reads the TV's system info and, in its callback, shows one number pad,
 * hides the other and decides whether the 3D button appears. enableButtons attaches the listeners
 * and enables each button from the TV's capability strings. The current broadcast mode is kept in
 * channelMode and put in front of every Japanese number key.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.config.TmsConfig;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvTabFragment extends BaseFragment implements ControlFragment.ChannelModeListener{
	private final String TAG = LiveTvTabFragment.class.getSimpleName();
	/**
	 * Current broadcast mode. It starts empty, so before any mode is chosen the Japanese number
	 * keys send bare names such as "_NUM_1".
	 */
	String channelMode = "";
	private LinearLayout numberLayoutJP;
	private LinearLayout volumeLayoutJP;
	private LinearLayout channelLayoutJP;
	private LinearLayout buttonLayoutJP;
	private ImageButton muteButtonJP;
	private ImageButton volumeDownButtonJP;
	private ImageButton volumeUpButtonJP;
	private ImageButton channelDownButtonJP;
	private ImageButton channelUpButtonJP;
	private ImageButton mode3DButtonJP;
	private ImageButton okButtonJP;
	private TextView volumeTextJP;
	private TextView channelTextJP;
	/**
	 * Last CS mode picked with the CS button, used to restore it when coming back from TER or BS.
	 * It is empty until the first CS press.
	 */
	private String lastCsMode = "";
	/**
	 * Mode names sent as Japanese keys and stored in channelMode. changeChMode treats any name
	 * containing "CS" as a CS mode.
	 */
	private final String JP_TER = "TER";
	private final String JP_BS = "BS";
	private final String JP_CS1 = "CS1";
	private final String JP_CS2 = "CS2";

	/**
	 * Standard counterparts of the JP views above; decideButtonLayout shows one set's number
	 * layout and hides the other.
	 */
	private LinearLayout numberLayout;
	private LinearLayout volumeLayout;
	private LinearLayout channelLayout;
	private LinearLayout buttonLayout;
	private TextView volumeText;
	private TextView channelText;
	private ImageButton muteButton;
	private ImageButton volumeDownButton;
	private ImageButton volumeUpButton;
	private ImageButton channelDownButton;
	private ImageButton channelUpButton;
	private ImageButton mode3DButton;
	private ImageButton okButton;
	/**
	 * The JP pad has keys 1 to 12, while the standard pad has 0 to 9 plus dash and back.
	 */
	Button num1Button,num1ButtonJP;
	Button num2Button,num2ButtonJP;
	Button num3Button,num3ButtonJP;
	Button num4Button,num4ButtonJP;
	Button num5Button,num5ButtonJP;
	Button num6Button,num6ButtonJP;
	Button num7Button,num7ButtonJP;
	Button num8Button,num8ButtonJP;
	Button num9Button,num9ButtonJP;
	Button num10ButtonJP;
	Button num11ButtonJP;
	Button num12ButtonJP;
	Button num0Button;
	Button dashButton;
	Button backButton;

	/**
	 * Japanese mode and function buttons. btD, btBS and btCS show the active mode through
	 * setActivated.
	 */
	Button bt3;
	Button btD;
	Button btBS;
	Button btCS;
	Button btData;

	/**
	 * Delay in milliseconds between the long click and the first repeated command.
	 */
	private long LONG_CLICK_DURATION = 500;

	/**
	 * Period in milliseconds between repeats. With 500 and 100, a button still held one second
	 * after the long click sends about six commands, at 500, 600, 700, 800, 900 and 1000 ms.
	 */
	private long CLICK_INTERVAL = 100;
	/**
	 * Replaced by a new Timer on every long click; the task cancels it once its button is
	 * released.
	 */
	Timer timer = new Timer();

	// Repeats the channel/volume command while the button stays pressed
	View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		// These fields are shared by every long click, so each long press overwrites the id and
		// button that the running task reads on each tick.
		int clickButtonId;
		ImageButton genericButton;

		@Override
		public boolean onLongClick(View v) {
			// Maps the view id to its field, so the task can poll that button's pressed state.
			clickButtonId = v.getId();
			switch (clickButtonId) {
				case R.id.channelDownButton:
					genericButton = channelDownButton;
					break;
				case R.id.channelDownButtonJP:
					genericButton = channelDownButtonJP;
					break;
				case R.id.channelUpButton:
					genericButton = channelUpButton;
					break;
				case R.id.channelUpButtonJP:
					genericButton = channelUpButtonJP;
					break;
				case R.id.volumeDownButton:
					genericButton = volumeDownButton;
					break;
				case R.id.volumeDownButtonJP:
					genericButton = volumeDownButtonJP;
					break;
				case R.id.volumeUpButton:
					genericButton = volumeUpButton;
					break;
				case R.id.volumeUpButtonJP:
					genericButton = volumeUpButtonJP;
					break;
			}
			// A fresh Timer is needed because the previous one may already be cancelled, and a
			// cancelled Timer refuses new tasks.
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				public void run() {
					// This runs on the Timer's background thread, not the UI thread, so
					// sendCommand is called from that thread too.
					if (genericButton.isPressed()) {
						sendCommand(clickButtonId);
					} else {
						// Repeating stops at the first tick after release, so at most one
						// CLICK_INTERVAL passes before the timer ends.
						timer.cancel();
					}
				}
			};
			// The first command runs LONG_CLICK_DURATION ms after the long click, then every
			// CLICK_INTERVAL ms while the button stays pressed.
			timer.scheduleAtFixedRate(timerTask, LONG_CLICK_DURATION, CLICK_INTERVAL);
			// Returning true consumes the long click, so releasing the button does not also fire
			// its click listener.
			return true;
		}
	};

	/**
	 * Dispatches single taps by view id. When getWebOSTVService() returns null it does nothing,
	 * while the mute and OK listeners show the disconnect popup in that case.
	 */
	View.OnClickListener KeyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			LLog.d(TAG, view.getId() + "");
			if (getWebOSTVService() != null) {
				// The arib branch matches only JP ids and the other branch only standard ids, so a
				// tap on the hidden set's button matches no case and sends nothing.
				if (TmsConfig.receiverType != null && TmsConfig.receiverType.equals("arib")) {
					switch (view.getId()) {
						case R.id.btD:
							// changeChMode runs before the send, so the key carries the newly
							// stored mode name.
							changeChMode(JP_TER);
							getWebOSTVService().sendJapanKey(channelMode, null);
							break;
						case R.id.btBS:
							changeChMode(JP_BS);
							getWebOSTVService().sendJapanKey(channelMode, null);
							break;
						case R.id.btCS:
							// The CS button toggles between CS1 and CS2 while a CS mode is active.
							// Coming from any other mode, it restores the last CS mode chosen here
							// (lastCsMode). On the first press lastCsMode is still "", so it falls to
							// CS2.
							if (channelMode.equals(JP_CS1)) {
								changeChMode(JP_CS2);
								lastCsMode = JP_CS2;
							} else if (channelMode.equals(JP_CS2)) {
								changeChMode(JP_CS1);
								lastCsMode = JP_CS1;
							} else {
								if (lastCsMode != null && lastCsMode.equals(JP_CS1)) {
									changeChMode(JP_CS1);
									lastCsMode = JP_CS1;
								} else {
									changeChMode(JP_CS2);
									lastCsMode = JP_CS2;
								}
							}
							// Sends whichever of CS1 or CS2 the branch above just stored.
							getWebOSTVService().sendJapanKey(channelMode, null);
							break;
						case R.id.bt3:
							getWebOSTVService().sendJapanKey("3DIGIT_INPUT", null);
							break;
						case R.id.btData:
							getWebOSTVService().sendJapanKey("BML_DATA", null);
							break;
						// Number keys are the mode name plus a suffix. For example, with
						// channelMode "BS" a tap on 5 sends "BS_NUM_5".
						case R.id.num1ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_1", null);
							break;
						case R.id.num2ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_2", null);
							break;
						case R.id.num3ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_3", null);
							break;
						case R.id.num4ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_4", null);
							break;
						case R.id.num5ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_5", null);
							break;
						case R.id.num6ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_6", null);
							break;
						case R.id.num7ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_7", null);
							break;
						case R.id.num8ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_8", null);
							break;
						case R.id.num9ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_9", null);
							break;
						case R.id.num10ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_10", null);
							break;
						case R.id.num11ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_11", null);
							break;
						case R.id.num12ButtonJP:
							getWebOSTVService().sendJapanKey(channelMode + "_NUM_12", null);
							break;
						case R.id.mode3DButtonJP:
							getWebOSTVService().button_3d(null);
							break;
						// Single taps on volume and channel keys go through sendCommand, the same
						// path the long-click timer uses.
						case R.id.volumeUpButtonJP:
						case R.id.volumeDownButtonJP:
						case R.id.channelUpButtonJP:
						case R.id.channelDownButtonJP:
							sendCommand(view.getId());
							break;
					}
				} else {
					// Standard keys are sent as KeyControl codes. The dash button sends DASH
					// whatever label decideButtonLayout gave it.
					switch (view.getId()) {
						case R.id.num1Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_1, null);
							break;
						case R.id.num2Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_2, null);
							break;
						case R.id.num3Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_3, null);
							break;
						case R.id.num4Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_4, null);
							break;
						case R.id.num5Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_5, null);
							break;
						case R.id.num6Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_6, null);
							break;
						case R.id.num7Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_7, null);
							break;
						case R.id.num8Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_8, null);
							break;
						case R.id.num9Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_9, null);
							break;
						case R.id.num0Button:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.NUM_0, null);
							break;
						case R.id.dashButton:
							getWebOSTVService().sendKeyCode(KeyControl.KeyCode.DASH, null);
							break;
						case R.id.backButton:
							// Back is sent through the key-control interface rather than
							// sendKeyCode.
							getKeyControl().back(null);
							break;
						case R.id.mode3DButton:
							getWebOSTVService().button_3d(null);
							break;
						case R.id.volumeUpButton:
						case R.id.volumeDownButton:
						case R.id.channelUpButton:
						case R.id.channelDownButton:
							sendCommand(view.getId());
							break;
					}
				}
			}
		}
	};

	/**
	 * Reads the static TVConnectionService.webOSTVService directly. With no service it asks the
	 * host for the disconnect popup; the cast requires the host to be a MainActivity.
	 */
	private View.OnClickListener muteToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (TVConnectionService.webOSTVService != null) {
				TVConnectionService.webOSTVService.mute();
			} else {
				if (getActivity() != null) {
					((MainActivity) getActivity()).showDisconnectPopup();
				}
			}
		}
	};


	/**
	 * Shared by both OK buttons. It sends ENTER, or shows the disconnect popup when there is no
	 * service and the fragment is attached.
	 */
	private View.OnClickListener okButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getWebOSTVService() != null) {
				getWebOSTVService().sendKeyCode(KeyControl.KeyCode.ENTER, null);
				LLog.d(TAG, "sendKeyCode : ENTER");
			} else {
				if (getActivity() != null) {
					((MainActivity) getActivity()).showDisconnectPopup();
				}
			}
		}
	};

	/**
	 * Listener callback that maps "Terrestrial" to "TER", stores the mode and lights the matching
	 * mode button. Only exact "BS", "CS1" and "CS2" have their own cases; any other name,
	 * including "TER", lights btD. A null mode throws NullPointerException at the switch.
	 */
	@Override
	public void changeChannelMode(String mode) {
		if ("Terrestrial".equals(mode)) {
			mode = "TER";
		}
		this.channelMode = mode;

		switch (mode) {
			case "BS":
				btD.setActivated(false);
				btBS.setActivated(true);
				btCS.setActivated(false);
				break;
			case "CS1":
				btD.setActivated(false);
				btBS.setActivated(false);
				btCS.setActivated(true);
				break;
			case "CS2":
				btD.setActivated(false);
				btBS.setActivated(false);
				btCS.setActivated(true);
				break;
			default:
				btD.setActivated(true);
				btBS.setActivated(false);
				btCS.setActivated(false);
				break;
		}
	}

	/**
	 * Inflates the layout and looks up every view of both sets. Listeners are attached later in
	 * enableButtons, except for the 3D buttons, which decideButtonLayout handles.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		LLog.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_livetv_tab, container, false);
		// In right-to-left layouts, a 180 degree rotation around the Y axis mirrors the whole
		// remote horizontally.
		if (getActivity().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			view.setRotationY(180); // fix rotate 180 degree
		}

		numberLayoutJP = (LinearLayout) view.findViewById(R.id.numberLayoutJP);
		bt3 = (Button) view.findViewById(R.id.bt3);
		btD = (Button) view.findViewById(R.id.btD);
		btBS = (Button) view.findViewById(R.id.btBS);
		btCS = (Button) view.findViewById(R.id.btCS);
		btData = (Button) view.findViewById(R.id.btData);
		num1ButtonJP = (Button) view.findViewById(R.id.num1ButtonJP);
		num2ButtonJP = (Button) view.findViewById(R.id.num2ButtonJP);
		num3ButtonJP = (Button) view.findViewById(R.id.num3ButtonJP);
		num4ButtonJP = (Button) view.findViewById(R.id.num4ButtonJP);
		num5ButtonJP = (Button) view.findViewById(R.id.num5ButtonJP);
		num6ButtonJP = (Button) view.findViewById(R.id.num6ButtonJP);
		num7ButtonJP = (Button) view.findViewById(R.id.num7ButtonJP);
		num8ButtonJP = (Button) view.findViewById(R.id.num8ButtonJP);
		num9ButtonJP = (Button) view.findViewById(R.id.num9ButtonJP);
		num10ButtonJP = (Button) view.findViewById(R.id.num10ButtonJP);
		num11ButtonJP = (Button) view.findViewById(R.id.num11ButtonJP);
		num12ButtonJP = (Button) view.findViewById(R.id.num12ButtonJP);
		volumeUpButtonJP = (ImageButton) view.findViewById(R.id.volumeUpButtonJP);
		volumeDownButtonJP = (ImageButton) view.findViewById(R.id.volumeDownButtonJP);
		buttonLayoutJP = (LinearLayout) view.findViewById(R.id.buttonLayoutJP);
		channelUpButtonJP = (ImageButton) view.findViewById(R.id.channelUpButtonJP);
		channelDownButtonJP = (ImageButton) view.findViewById(R.id.channelDownButtonJP);
		okButtonJP = (ImageButton) view.findViewById(R.id.okButtonJP);
		muteButtonJP = (ImageButton) view.findViewById(R.id.muteButtonJP);
		mode3DButtonJP = (ImageButton) view.findViewById(R.id.mode3DButtonJP);
		volumeTextJP = (TextView) view.findViewById(R.id.volumeJP);
		channelTextJP = (TextView) view.findViewById(R.id.channelJP);
		volumeLayoutJP = (LinearLayout) view.findViewById(R.id.volumeLayoutJP);
		channelLayoutJP = (LinearLayout) view.findViewById(R.id.channelLayoutJP);

		numberLayout = (LinearLayout) view.findViewById(R.id.numberLayout);
		num1Button = (Button) view.findViewById(R.id.num1Button);
		num2Button = (Button) view.findViewById(R.id.num2Button);
		num3Button = (Button) view.findViewById(R.id.num3Button);
		num4Button = (Button) view.findViewById(R.id.num4Button);
		num5Button = (Button) view.findViewById(R.id.num5Button);
		num6Button = (Button) view.findViewById(R.id.num6Button);
		num7Button = (Button) view.findViewById(R.id.num7Button);
		num8Button = (Button) view.findViewById(R.id.num8Button);
		num9Button = (Button) view.findViewById(R.id.num9Button);
		num0Button = (Button) view.findViewById(R.id.num0Button);
		dashButton = (Button) view.findViewById(R.id.dashButton);
		backButton = (Button) view.findViewById(R.id.backButton);
		volumeUpButton = (ImageButton) view.findViewById(R.id.volumeUpButton);
		volumeDownButton = (ImageButton) view.findViewById(R.id.volumeDownButton);
		buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
		channelUpButton = (ImageButton) view.findViewById(R.id.channelUpButton);
		channelDownButton = (ImageButton) view.findViewById(R.id.channelDownButton);
		okButton = (ImageButton) view.findViewById(R.id.okButton);
		muteButton = (ImageButton) view.findViewById(R.id.muteButton);
		mode3DButton = (ImageButton) view.findViewById(R.id.mode3DButton);
		channelText = (TextView) view.findViewById(R.id.channel);
		volumeText = (TextView) view.findViewById(R.id.volume);
		channelLayout = (LinearLayout) view.findViewById(R.id.channelLayout);
		volumeLayout = (LinearLayout) view.findViewById(R.id.volumeLayout);


		LLog.d(TAG, "TmsConfig.COUNTRY : " + TmsConfig.COUNTRY + ", " + TmsConfig.COUNTRY_GROUP);
		// decideButtonLayout sets visibilities in a listener callback, so they may change after
		// this view is returned.
		setTv(TVConnectionService.mTV);
		decideButtonLayout();

		return view;
	}

	/**
	 * Configures the visible button set from the TV's system info. With no service, or when the
	 * request fails, the visibilities from the layout file are left as they are.
	 */
	private void decideButtonLayout() {
		if (getWebOSTVService() != null) {
			getWebOSTVService().getSystemInfo(new WebOSTVService.SystemInfoListener() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// b3D defaults to true, so the 3D button stays shown, unless the TV is webOS
					// Lite, when features.3d cannot be read.
					boolean b3D = true;
					boolean isWebOSLite = TmsConfig.isWebOSLite();

					try {
						// getBoolean throws before the assignment, so b3D keeps true when the key
						// is missing or not readable as a boolean.
						if ((b3D = ((JSONObject) jsonObject.get("features")).getBoolean("3d")) == false) {
							LLog.d(TAG, "invisible 3d !!!!!");
							b3D = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					LLog.d(TAG, "Lite = " + isWebOSLite + " 3D = " + b3D);
					// Only the language code is compared, for example "ja" for any Japanese
					// locale.
					String locale = Locale.getDefault().getLanguage();
					LLog.d(TAG, "phone language : " + locale);

					if (TmsConfig.receiverType != null && TmsConfig.receiverType.equals("arib")) {
						numberLayout.setVisibility(View.GONE);
						numberLayoutJP.setVisibility(View.VISIBLE);
						// For a Japanese phone language, the volume and channel captions get text
						// size 16, which setTextSize(float) takes as scaled pixels.
						if (locale.equalsIgnoreCase("ja")) {
							volumeTextJP.setTextSize(16);
							channelTextJP.setTextSize(16);
						}

						// webOS Lite hides the 3D button whatever the TV reports. Otherwise the 3d
						// feature decides, and only a visible 3D button gets a click listener.
						if (isWebOSLite) {
							mode3DButtonJP.setVisibility(View.GONE);
						} else {
							if (b3D == true) {
								mode3DButtonJP.setVisibility(View.VISIBLE);
								mode3DButtonJP.setOnClickListener(KeyClickListener);
							} else {
								mode3DButtonJP.setVisibility(View.GONE);
							}
						}
						buttonLayoutJP.setVisibility(View.VISIBLE);
					} else {
						numberLayoutJP.setVisibility(View.GONE);
						numberLayout.setVisibility(View.VISIBLE);

						if (locale.equalsIgnoreCase("ja")) {
							volumeText.setTextSize(16);
							channelText.setTextSize(16);
						}

						// The dash label depends on two checks. TmsConfig.isDashContry() adds a
						// leading "-", and a Korean phone language switches to a Korean label,
						// giving four possible texts.
						if (TmsConfig.isDashContry()) {
							if (locale.equalsIgnoreCase("ko")) {
								dashButton.setText("-채널목록");
							} else {
								dashButton.setText("-LIST");
							}
						} else {
							if (locale.equalsIgnoreCase("ko")) {
								dashButton.setText("채널목록");
							} else {
								dashButton.setText("LIST");
							}
						}


						if (isWebOSLite) {
							mode3DButton.setVisibility(View.GONE);
						} else {
							if (b3D == true) {
								mode3DButton.setVisibility(View.VISIBLE);
								mode3DButton.setOnClickListener(KeyClickListener);
							} else {
								mode3DButton.setVisibility(View.GONE);
							}
						}

						// When TmsConfig.isPContry() is true, the channel caption shows the CTRL_P
						// string instead of its layout text.
						if (TmsConfig.isPContry()) {
							channelText.setText(getString(R.string.CTRL_P));
						}

						buttonLayout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onError(ServiceCommandError error) {

				}
			});
		}
	}

	/**
	 * Performs one volume or channel step for a button id; single taps and the long-click timer
	 * both call it. Volume steps also call turnOnScreen. When getTVControl() is null it logs the
	 * failure and asks MainActivity for the disconnect popup.
	 */
	private void sendCommand(int id) {
		if (getTVControl() != null) {
			switch (id) {
				case R.id.volumeUpButtonJP:
				case R.id.volumeUpButton:
					getVolumeControl().volumeUp(null);
					getPowerControl().turnOnScreen(null);
					break;
				case R.id.volumeDownButtonJP:
				case R.id.volumeDownButton:
					getVolumeControl().volumeDown(null);
					getPowerControl().turnOnScreen(null);
					break;
				case R.id.channelUpButtonJP:
				case R.id.channelUpButton:
					getTVControl().channelUp(null);
					break;
				case R.id.channelDownButtonJP:
				case R.id.channelDownButton:
					getTVControl().channelDown(null);
					break;
			}
		} else {
			LLog.e(TAG, "sendCommend() ==> getTVControl is null");

			if (getActivity() != null) {
				((MainActivity) getActivity()).showDisconnectPopup();
			}
		}
	}

	/**
	 * Attaches listeners to both button sets, whichever is visible, and enables buttons from the
	 * TV's capabilities. getTv() must return a TV here, since hasCapability is called on it
	 * directly.
	 */
	@Override
	public void enableButtons() {
		super.enableButtons();

		bt3.setOnClickListener(KeyClickListener);
		btD.setOnClickListener(KeyClickListener);
		btBS.setOnClickListener(KeyClickListener);
		btCS.setOnClickListener(KeyClickListener);
		btData.setOnClickListener(KeyClickListener);
		num1ButtonJP.setOnClickListener(KeyClickListener);
		num2ButtonJP.setOnClickListener(KeyClickListener);
		num3ButtonJP.setOnClickListener(KeyClickListener);
		num4ButtonJP.setOnClickListener(KeyClickListener);
		num5ButtonJP.setOnClickListener(KeyClickListener);
		num6ButtonJP.setOnClickListener(KeyClickListener);
		num7ButtonJP.setOnClickListener(KeyClickListener);
		num8ButtonJP.setOnClickListener(KeyClickListener);
		num9ButtonJP.setOnClickListener(KeyClickListener);
		num10ButtonJP.setOnClickListener(KeyClickListener);
		num11ButtonJP.setOnClickListener(KeyClickListener);
		num12ButtonJP.setOnClickListener(KeyClickListener);

		// Up and down are enabled separately from the TV's channel capabilities. A disabled button
		// receives neither clicks nor long clicks.
		channelUpButtonJP.setEnabled(getTv().hasCapability("TVControl.Channel.Up"));
		channelDownButtonJP.setEnabled(getTv().hasCapability("TVControl.Channel.Down"));
		channelUpButtonJP.setOnLongClickListener(longClickListener);
		channelUpButtonJP.setOnClickListener(KeyClickListener);
		channelDownButtonJP.setOnLongClickListener(longClickListener);
		channelDownButtonJP.setOnClickListener(KeyClickListener);

		num0Button.setOnClickListener(KeyClickListener);
		num1Button.setOnClickListener(KeyClickListener);
		num2Button.setOnClickListener(KeyClickListener);
		num3Button.setOnClickListener(KeyClickListener);
		num4Button.setOnClickListener(KeyClickListener);
		num5Button.setOnClickListener(KeyClickListener);
		num6Button.setOnClickListener(KeyClickListener);
		num7Button.setOnClickListener(KeyClickListener);
		num8Button.setOnClickListener(KeyClickListener);
		num9Button.setOnClickListener(KeyClickListener);
		dashButton.setOnClickListener(KeyClickListener);
		backButton.setOnClickListener(KeyClickListener);

		channelUpButton.setEnabled(getTv().hasCapability("TVControl.Channel.Up"));
		channelDownButton.setEnabled(getTv().hasCapability("TVControl.Channel.Down"));
		channelUpButton.setOnLongClickListener(longClickListener);
		channelUpButton.setOnClickListener(KeyClickListener);
		channelDownButton.setOnLongClickListener(longClickListener);
		channelDownButton.setOnClickListener(KeyClickListener);

		// For an atsc3STB receiver, the volume and mute buttons get their disabled images, lose
		// their listeners and are disabled. The OK buttons get no listener in this branch.
		if (TmsConfig.atsc3STB) {
			volumeUpButtonJP.setImageResource(R.drawable.icon_vol_up_d);
			volumeDownButtonJP.setImageResource(R.drawable.icon_vol_down_d);
			volumeUpButtonJP.setOnTouchListener(null);
			volumeDownButtonJP.setOnTouchListener(null);
			volumeUpButtonJP.setEnabled(false);
			volumeDownButtonJP.setEnabled(false);

			volumeUpButton.setImageResource(R.drawable.icon_vol_up_d);
			volumeDownButton.setImageResource(R.drawable.icon_vol_down_d);
			volumeUpButton.setOnTouchListener(null);
			volumeDownButton.setOnTouchListener(null);
			volumeUpButton.setEnabled(false);
			volumeDownButton.setEnabled(false);
			muteButton.setEnabled(false);
			muteButton.setOnClickListener(null);
			muteButton.setBackgroundResource(R.drawable.btn_remoteapp_livetv_mute_small_d);

			muteButtonJP.setEnabled(false);
			muteButtonJP.setOnClickListener(null);
			muteButtonJP.setBackgroundResource(R.drawable.btn_remoteapp_livetv_mute_small_d);
		} else {
			// Otherwise volume up and down follow VolumeControl.UpDown, with the same tap and hold
			// handling as the channel keys, and mute follows VolumeControl.Mute.Set.
			volumeUpButtonJP.setEnabled(getTv().hasCapability("VolumeControl.UpDown"));
			volumeDownButtonJP.setEnabled(getTv().hasCapability("VolumeControl.UpDown"));
			volumeUpButtonJP.setOnLongClickListener(longClickListener);
			volumeUpButtonJP.setOnClickListener(KeyClickListener);
			volumeDownButtonJP.setOnLongClickListener(longClickListener);
			volumeDownButtonJP.setOnClickListener(KeyClickListener);
			okButtonJP.setOnClickListener(okButtonClickListener);
			muteButtonJP.setEnabled(getTv().hasCapability("VolumeControl.Mute.Set"));
			muteButtonJP.setOnClickListener(muteToggleClickListener);

			volumeUpButton.setEnabled(getTv().hasCapability("VolumeControl.UpDown"));
			volumeDownButton.setEnabled(getTv().hasCapability("VolumeControl.UpDown"));
			volumeUpButton.setOnLongClickListener(longClickListener);
			volumeUpButton.setOnClickListener(KeyClickListener);
			volumeDownButton.setOnLongClickListener(longClickListener);
			volumeDownButton.setOnClickListener(KeyClickListener);
			okButton.setOnClickListener(okButtonClickListener);
			muteButton.setEnabled(getTv().hasCapability("VolumeControl.Mute.Set"));
			muteButton.setOnClickListener(muteToggleClickListener);
		}
	}

	/**
	 * Works like changeChannelMode, except that any mode containing "CS" lights btCS. The CS
	 * toggle in KeyClickListener compares channelMode with the exact names stored here.
	 */
	private void changeChMode(String mode) {
		if ("Terrestrial".equals(mode)) {
			mode = "TER";
		}
		this.channelMode = mode;
		if (mode.equals("BS")) {
			btD.setActivated(false);
			btBS.setActivated(true);
			btCS.setActivated(false);
		} else if (mode.contains("CS")) {
			btD.setActivated(false);
			btBS.setActivated(false);
			btCS.setActivated(true);
		} else {
			btD.setActivated(true);
			btBS.setActivated(false);
			btCS.setActivated(false);
		}
	}


	/**
	 * Holds the host activity from onAttach until onDetach clears it.
	 */
	Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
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
