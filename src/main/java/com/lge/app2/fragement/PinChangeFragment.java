/*
 * Runs a four-digit PIN screen for several callers: setting a new PIN, changing it, and checking
 * the stored PIN before unlocking a feature or turning the PIN off. Each change to the tmpEdit
 * field fires the text watcher, which calls setState. setState redraws the boxes through drawPin
 * and, once four digits are in, acts according to nCurrState. setCaller picks the starting state,
 * which moves from MATCH to FIRST to CONFIRM as entries succeed. Results are saved through
 * UACPreference and reported to the TV service through MainActivity messages, and MainActivity
 * then switches fragments. A delayed runnable from onResume shows the keyboard, and the back and
 * skip buttons cancel it.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.service.WebOSTVService;
import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.OneTouchConnection;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.app2.view.MusicPlayerView;
import com.lge.app2.view.PhotoPlayerView;
import com.lge.app2.view.VideoPlayerView;

public class PinChangeFragment extends BaseFragment {

	private View rootView;
	/**
	 * Collects the digits. Clearing it with setText("") fires the text watcher again, so setState
	 * runs a second time with length 0 before the outer call finishes.
	 */
	private EditText tmpEdit;
	/**
	 * The four boxes that drawPin switches between the pin_box and pin_box_input images to show
	 * how many digits are typed.
	 */
	private ImageView num1input;
	private ImageView num2input;
	private ImageView num3input;
	private ImageView num4input;
	private TextView tvInform;
	/**
	 * Error line under the prompt. It is hidden while typing and shown after a wrong 4-digit
	 * entry.
	 */
	private RelativeLayout tvSubInform;
	/**
	 * Skip button, visible only when noPin is set at view creation. It turns the PIN off and marks
	 * it as passed.
	 */
	private Button passPin;
	private CustomDialog dialog;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private WebOSTVService webOSTVService;
    /**
     * Set in onResume. The back and skip handlers null it after removing its pending keyboard
     * runnable.
     */
    private Handler handler;

    /**
     * Activity from onAttach. Some calls go through it and others through getActivity(), and both
     * are cast to MainActivity.
     */
    Activity mActivity;
	/**
	 * Which flow asked for the PIN; it decides where each result goes. Left at PIN_SET with
	 * nCurrState 0, the screen asks for a new PIN twice.
	 */
	int mCaller = DataConstants.PIN_SET;
	static final int FIRST_PIN_INPUT = 0;
	static final int CONFIRM_PIN_INPUT = 1;
	static final int MATCH_PIN_INPUT = 2;
	static final int CHECK_PIN_INPUT = 3;
	/**
	 * Current step: FIRST then CONFIRM for a new PIN, MATCH first when changing, and CHECK to
	 * compare with the stored PIN.
	 */
	private int nCurrState = 0;

	static final int MAX_CHECK = 3;
	/**
	 * Counts wrong 4-digit entries across all states of this fragment. Reaching MAX_CHECK ends the
	 * attempt.
	 */
	private int nIncorrect = 0;
    /**
     * Holds the first entry of a new PIN. A confirm mismatch keeps it, so only the confirmation is
     * retyped.
     */
    private StringBuilder firstPin;
    /**
     * Holds the confirmation entry, and in CHECK state the entry compared with the stored PIN. It
     * is emptied after each mismatch.
     */
    private StringBuilder confirmPin;
    /**
     * Holds the current PIN typed in MATCH state before a change.
     */
    private StringBuilder matchPin;
	private UACPreference uacPref;
	private Runnable runnable;
	private static String TAG = "Tms";

    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2. The flow itself is still chosen by
     * setCaller.
     */
    public static PinChangeFragment newInstance(String param1, String param2) {
    	PinChangeFragment fragment = new PinChangeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }

    public PinChangeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // webOSTVService stays null when no TV is connected, which the guarded exit calls allow
        // for.
        if(TVConnectionService.mTV != null){
            webOSTVService = (WebOSTVService) TVConnectionService.mTV.getServiceByName("webOS TV");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        // Only the first showing player popup is dismissed, since the checks are chained with
        // else-if.
        if (PhotoPlayerView.mPopupWindow != null && PhotoPlayerView.mPopupWindow.isShowing()) {
            PhotoPlayerView.mPopupWindow.dismiss();
        } else if (VideoPlayerView.mPopupWindow != null && VideoPlayerView.mPopupWindow.isShowing()) {
            VideoPlayerView.mPopupWindow.dismiss();
        } else if (MusicPlayerView.mPopupWindow!=null && MusicPlayerView.mPopupWindow.isShowing()) {
            MusicPlayerView.mPopupWindow.dismiss();
        }
        if(MainActivity.mDrawerLayout!=null) {
            MainActivity.mDrawerLayout.closeDrawers();
        }

		// With the default mCaller of PIN_SET this is skipped, so back handling stays as
		// setCaller left it.
		if (mCaller != DataConstants.PIN_SET) {
			enableBackPress = true;
		}

		// Fresh builders are made each time the view is made, so a recreated view starts with no
		// stored entries.
		uacPref = UACPreference.getPreferenceManager(getActivity());
		firstPin = new StringBuilder();
		confirmPin = new StringBuilder();
		matchPin = new StringBuilder();
        view = inflater.inflate(R.layout.fragment_pin_change, container, false);
        rootView = view;
		passPin = (Button) view.findViewById(R.id.checkBoxPassPin);
        tvInform = (TextView) rootView.findViewById(R.id.pinInform);
        tvSubInform = (RelativeLayout) rootView.findViewById(R.id.pinSubText);
        tvSubInform.setVisibility(View.INVISIBLE);
        num1input = (ImageView) rootView.findViewById(R.id.pin1input);
        num2input = (ImageView) rootView.findViewById(R.id.pin2input);
        num3input = (ImageView) rootView.findViewById(R.id.pin3input);
        num4input = (ImageView) rootView.findViewById(R.id.pin4input);

		tvInform.setText(R.string.PIN_ENTER_PASSWORD);
		ImageView backButton = (ImageView) rootView.findViewById(R.id.gotoback);

		// With noPin, the skip button shows with the plain prompt. Otherwise the prompt follows
		// nCurrState: MATCH asks for the current PIN, and FIRST and CHECK share the plain prompt.
		if (noPin) {
			tvInform.setText(R.string.PIN_ENTER_PASSWORD);
			passPin.setVisibility(View.VISIBLE);
		} else {
			if (nCurrState == MATCH_PIN_INPUT)
			{
				tvInform.setText(R.string.PIN_ENTER_CURRENT_PASSWORD);
			} else if (nCurrState == FIRST_PIN_INPUT) {
				tvInform.setText(R.string.PIN_ENTER_PASSWORD);
			} else {
				tvInform.setText(R.string.PIN_ENTER_PASSWORD);
			}
			passPin.setVisibility(View.GONE);
		}
		// Skipping the PIN hides the keyboard first. On Lollipop or later, a yes/no dialog must
		// confirm the skip on a Samsung phone, or on an LGE phone where
		// OneTouchConnection.supportMiracast holds. On other phones the same steps run at once.
		passPin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				LLog.e(TAG, "IME close");							// IME close
				inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);

				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) &&
						((Build.BRAND.toUpperCase().equals("LGE") && OneTouchConnection.supportMiracast) || (Build.BRAND.toLowerCase().equals("samsung")))) {
				    // The first listener only closes the dialog. The second closes it and runs the
				    // same steps as the direct branch below.
				    dialog = new CustomDialog(getActivity(), false, "LG TV Plus",
				            getString(R.string.CONFIRM_UAC_PASSWORD_UNLOCKED)+" "+ getString(R.string.TVMENU_POWER_OFF_MSG2), false, getString(R.string.btn_no), getString(R.string.btn_yes),
				            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
									dialog.dismiss();
                                }
				            },
				            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
									dialog.dismiss();
									// Marks the PIN as passed and disabled. It then cancels the
									// delayed keyboard runnable so it cannot reopen the keyboard
									// after leaving.
									uacPref.setPassPin(true);
									uacPref.setPinEnable(false);
									handler.removeCallbacks(runnable);
									handler = null;
									runnable = null;
									// A Miracast setup reports success and returns to the previous
									// screen. Every other caller gets a profile update, the
									// PIN-correct message and the touch pad.
									if (mCaller == DataConstants.PIN_SET_MIRACAST) {
										((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_MIRACAST_CORRECT);
										((MainActivity) getActivity()).goPreviousFragment(false);
									} else {
										((MainActivity) mActivity).sendMsgToTVService(TVConnectionService.MSG_UPDATE_USER_PROFILE);
										((MainActivity) mActivity).sendMsgToTVService(TVConnectionService.MSG_PIN_CORRECT);
										((MainActivity) mActivity).showTouchPad();
									}
                                }
				            });

					dialog.show();
				} else {
					uacPref.setPassPin(true);
					uacPref.setPinEnable(false);
					handler.removeCallbacks(runnable);
					handler = null;
					runnable = null;
					if (mCaller == DataConstants.PIN_SET_MIRACAST) {
						((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_MIRACAST_CORRECT);
						((MainActivity) getActivity()).goPreviousFragment(false);
					} else {
						((MainActivity) mActivity).sendMsgToTVService(TVConnectionService.MSG_UPDATE_USER_PROFILE);
						((MainActivity) mActivity).sendMsgToTVService(TVConnectionService.MSG_PIN_CORRECT);
						((MainActivity) mActivity).showTouchPad();
					}
				}
			}
		});

		// Back arrow: the pending keyboard runnable is removed first, whatever the state.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null)
					handler.removeCallbacks(runnable);
				handler = null;
				runnable = null;

				// In CHECK state, web app and Miracast callers hide the keyboard and exit the
				// webOS service before going back. Mobile and PIN_OFF callers go to the PIN
				// screen.
				if (nCurrState == CHECK_PIN_INPUT) {
					if (mCaller == DataConstants.PIN_CHECK_WEBAPP ||
							mCaller == DataConstants.PIN_SET_MIRACAST ||
							mCaller == DataConstants.PIN_CHECK_MIRACAST)
					{
						InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						LLog.e(TAG, "IME close");							// IME close
						inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);
						webOSTVService.exit(null);
						((MainActivity) getActivity()).goPreviousFragment(false);
					} else if (mCaller == DataConstants.PIN_CHECK_MOBILE) {
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
					} else if (mCaller == DataConstants.PIN_OFF) {
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
					}
				} else {
					// Leaving while no PIN is stored sets the enable flag back on, and with noPin
					// it also exits the TV service.
					if (uacPref.getPinNumber().equals("")) {
						uacPref.setPinEnable(true);
						if (webOSTVService != null && noPin)
							webOSTVService.exit(null);
					}
					// noPin callers return to where they came from; others go to the PIN screen.
					if (noPin) {
						InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						LLog.e(TAG, "IME close");							// IME close
						inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);

						((MainActivity) getActivity()).goPreviousFragment(false);
					} else {
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
					}
				}
			}
		});

		tmpEdit = (EditText) view.findViewById(R.id.pf_temp);
		tmpEdit.setText("");
		tmpEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Both branches return false, so the Done key is never consumed here and the keyboard
		// keeps its default handling.
		tmpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					LLog.e(TAG, "onEditorAction() IME_ACTION_DONE");
					handled = false;
				} else {
					LLog.e(TAG, "onEditorAction()"+actionId);
					handled = false;
				}
				return handled;
			}
		});

		tmpEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Runs on every change, including the setText("") calls inside setState. That is how
			// each state's prompt and boxes get redrawn after four digits.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LLog.e(TAG, "onTextChanged() length="+s.length());
				setState();
			}
		});

		// Tapping anywhere on the screen refocuses the entry field and forces the keyboard back
		// up.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tmpEdit.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(tmpEdit, InputMethodManager.SHOW_FORCED);
			}
		});
		return view;
	}


	/**
	 * Focuses the field and shows the keyboard 500 ms later. handler and runnable are kept in
	 * fields so the back and skip buttons can cancel it.
	 */
	public void onResume()
	{
		super.onResume();

		tmpEdit.requestFocus();
		LLog.e(TAG, "PinChange onResume() ");
		final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		handler = new Handler();
		runnable = new Runnable() {
			public void run() {
				imm.showSoftInput(tmpEdit, InputMethodManager.SHOW_FORCED);
			}
		};
		// show the keyboard after a short delay
		handler.postDelayed(runnable, 500);
	}

	/**
	 * Hides the keyboard whenever the fragment leaves the foreground.
	 */
	public void onPause()
	{
		super.onPause();
		InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		LLog.e(TAG, "PinChange onPause() "+inputMethodManager.isActive());
		inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);
	}

    /**
     * Keeps the activity so MainActivity calls can use it.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		mActivity = activity;
    }

    public void onDetach() {
        super.onDetach();
    }

	/**
	 * System back clears enableBackPress, then routes by caller. PIN_SET goes back or to the PIN
	 * screen depending on noPin, and PIN_CHECK_MOBILE goes to settings. The web app and Miracast
	 * callers exit the webOS service and go back with true. Other callers do nothing beyond the
	 * base call.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		enableBackPress = false;
		if (mCaller == DataConstants.PIN_SET) {
			if (noPin) {
				InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				LLog.e(TAG, "IME close");							// IME close
				inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);
				((MainActivity) getActivity()).goPreviousFragment(false);
			} else {
				((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
			}
		} else if (mCaller == DataConstants.PIN_CHECK_MOBILE) {
			((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
		} else if (mCaller == DataConstants.PIN_CHECK_WEBAPP || mCaller == DataConstants.PIN_SET_MIRACAST || mCaller == DataConstants.PIN_CHECK_MIRACAST) {

			InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			LLog.e(TAG, "IME close");							// IME close
			webOSTVService.exit(null);
			inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);

			((MainActivity) getActivity()).goPreviousFragment(true);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
	}

	/**
	 * State machine driven by the field's length. Below four digits it only redraws the boxes; at
	 * four it stores the entry, clears the field and acts. Clearing the field re-enters this
	 * method with length 0, so a state change must come before the clear for the new state's
	 * prompt to be drawn.
	 */
	private void setState() {
		int nLength = tmpEdit.getText().length();
		LLog.e(TAG, "length=" + nLength);

		LLog.d("tsts","nCurrState = "+nCurrState);
		// Example: typing 1234 appends it to firstPin and switches to CONFIRM. The clear then
		// re-enters in CONFIRM with length 0, showing the confirm prompt in purple, empty boxes
		// and the error line hidden.
		if (nCurrState == FIRST_PIN_INPUT) {
			tvInform.setText(R.string.PIN_ENTER_PASSWORD);
			drawPin(nLength);
			if (nLength == 4) {
				firstPin.append(tmpEdit.getText());
				nCurrState = CONFIRM_PIN_INPUT;
				tmpEdit.setText("");
				LLog.e(TAG, "firstPin entered");
			}
		} else if (nCurrState == CONFIRM_PIN_INPUT) {
			tvInform.setText(R.string.PIN_CONFIRM_PASSWORD);
			tvInform.setTextColor(Color.parseColor("#7f61ff"));
			drawPin(nLength);
			if (nLength == 4) {
				confirmPin.append(tmpEdit.getText());
				// The field is cleared before comparing. The re-entrant call hides the error line,
				// and a mismatch below then shows it again.
				tmpEdit.setText("");
				LLog.e(TAG, "confirmPin entered");
				// Matching entries save the PIN as enabled and not passed. PHOTO callers then
				// unlock with the touch pad, Miracast setup reports back and returns, and the rest
				// go to the PIN screen.
				if (firstPin.toString().equals(confirmPin.toString())){
					uacPref.setPassPin(false);
					uacPref.setPinEnable(true);
					uacPref.setPinNumber(firstPin.toString());
					if (mCaller == DataConstants.PIN_SET_PHOTO) {
						((MainActivity) mActivity).sendMsgToTVService(TVConnectionService.MSG_PIN_CORRECT);
						((MainActivity) mActivity).showTouchPad();
					}
					else if (mCaller == DataConstants.PIN_SET_MIRACAST) {
						((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_MIRACAST_CORRECT);
						((MainActivity) getActivity()).goPreviousFragment(false);
						}
					else ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
				} else {
					tvSubInform.setVisibility(View.VISIBLE);
					nIncorrect++;
					confirmPin.delete(0,confirmPin.length());
					// After MAX_CHECK wrong confirmations, the stored PIN is emptied with the
					// enable flag set and the screen moves to settings.
					if (nIncorrect >= MAX_CHECK) {
						Toast.makeText(getActivity(), getString(R.string.PAIR_WRONGPIN1) +" "+ getString(R.string.PAIR_WRONGPIN2), Toast.LENGTH_LONG).show();
						uacPref.setPinEnable(true);
						uacPref.setPinNumber("");
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
						if (webOSTVService != null)
							webOSTVService.exit(null);
					}
				}
				((MainActivity) mActivity).sendMsgToTVService(TVConnectionService.MSG_UPDATE_USER_PROFILE);
			} else {
				// Fewer than four digits hides the error line, and that includes the re-entrant
				// call with length 0.
				tvSubInform.setVisibility(View.INVISIBLE);
			}
		} else if (nCurrState == CHECK_PIN_INPUT) {
			tvInform.setText(R.string.PIN_ENTER_PASSWORD);
			drawPin(nLength);
			if (nLength == 4) {
				confirmPin.append(tmpEdit.getText());
				tmpEdit.setText("");
				// The typed PIN is compared with the one UACPreference stores; confirmPin is
				// reused for this check.
				String strPinNumber = uacPref.getPinNumber();
				LLog.e(TAG, "confirmPin entered");
				if (strPinNumber.equals(confirmPin.toString())) {
					// On a match each caller unlocks its own way. The web app caller returns and
					// reports the PIN correct, PIN_OFF clears the PIN and tells the TV, and
					// Miracast reports back. A profile update follows for all of them.
					if (mCaller == DataConstants.PIN_CHECK_WEBAPP) {
						InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						LLog.e(TAG, "IME close");							// IME close
						inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);
						((MainActivity) getActivity()).goPreviousFragment(true);
						((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_PIN_CORRECT);
					} else if (mCaller == DataConstants.PIN_CHECK_MOBILE) {
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
						// Unlocking from caller PIN_CHECK_MOBILE clears the stored PIN and marks it as
						// passed after switching screens.
						uacPref.setPinEnable(false);
						uacPref.setPinNumber("");
						uacPref.setPassPin(true);
					} else if (mCaller == DataConstants.PIN_OFF) {
						uacPref.setPinEnable(false);
						uacPref.setPinNumber("");
						((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_PIN_OFF);
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
					} else if (mCaller == DataConstants.PIN_CHECK_MIRACAST) {
						((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_MIRACAST_CORRECT);
						((MainActivity) getActivity()).goPreviousFragment(false);
					}
					((MainActivity) mActivity).sendMsgToTVService(TVConnectionService.MSG_UPDATE_USER_PROFILE);
				} else {
					tvSubInform.setVisibility(View.VISIBLE);
					nIncorrect++;
					confirmPin.delete(0,confirmPin.length());
					// Three wrong checks show the forgotten-password guide. The web app caller
					// reports MSG_PIN_WRONG and returns, while mobile and PIN_OFF callers keep the
					// PIN enabled and go to settings.
					if (nIncorrect >= MAX_CHECK) {
						Toast.makeText(getActivity(), getString(R.string.FORGET_PASSWORD_GUIDE), Toast.LENGTH_LONG).show();
						if (mCaller == DataConstants.PIN_CHECK_WEBAPP) {
							((MainActivity) getActivity()).sendMsgToTVService(TVConnectionService.MSG_PIN_WRONG);

							InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							LLog.e(TAG, "IME close");							// IME close
							inputMethodManager.hideSoftInputFromWindow(tmpEdit.getWindowToken(), 0);
							((MainActivity) getActivity()).goPreviousFragment(false);

						} else if (mCaller == DataConstants.PIN_CHECK_MOBILE) {
							uacPref.setPinEnable(true);
							((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
						} else if (mCaller == DataConstants.PIN_OFF) {
							uacPref.setPinEnable(true);
							((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_SETTINGS);
						}
					}
				}
			} else {
				tvSubInform.setVisibility(View.INVISIBLE);
			}
		} else if (nCurrState == MATCH_PIN_INPUT) {
			tvInform.setText(R.string.PIN_ENTER_CURRENT_PASSWORD);
			drawPin(nLength);
			if (nLength == 4) {
				matchPin.append(tmpEdit.getText());
				String strPinNumber = uacPref.getPinNumber();
				// A correct current PIN switches to FIRST before the clear at the end, so the
				// re-entrant call draws the new-PIN prompt. A wrong one counts toward MAX_CHECK
				// and, at the limit, returns to the PIN screen.
				if (strPinNumber.equals(matchPin.toString())) {
					nCurrState = FIRST_PIN_INPUT;
				} else {
					tvSubInform.setVisibility(View.VISIBLE);
					nIncorrect++;
					matchPin.delete(0,matchPin.length());
					if (nIncorrect >= MAX_CHECK) {
						Toast.makeText(getActivity(), getString(R.string.FORGET_PASSWORD_GUIDE), Toast.LENGTH_LONG).show();
						((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PIN);
					}
				}
				tmpEdit.setText("");
			}
		}
	}

	/**
	 * Fills as many boxes as digits for lengths 1 to 3. Length 0, or 4 and above, shows all four
	 * empty, so the fourth box is never shown filled.
	 */
	private void drawPin(int nLength)
	{
		if (nLength == 1) {
			num1input.setImageResource(R.drawable.pin_box_input);
			num2input.setImageResource(R.drawable.pin_box);
			num3input.setImageResource(R.drawable.pin_box);
			num4input.setImageResource(R.drawable.pin_box);
		} else if (nLength == 2) {
			num1input.setImageResource(R.drawable.pin_box_input);
			num2input.setImageResource(R.drawable.pin_box_input);
			num3input.setImageResource(R.drawable.pin_box);
			num4input.setImageResource(R.drawable.pin_box);
		} else if (nLength == 3) {
			num1input.setImageResource(R.drawable.pin_box_input);
			num2input.setImageResource(R.drawable.pin_box_input);
			num3input.setImageResource(R.drawable.pin_box_input);
			num4input.setImageResource(R.drawable.pin_box);
		} else {
			num1input.setImageResource(R.drawable.pin_box);
			num2input.setImageResource(R.drawable.pin_box);
			num3input.setImageResource(R.drawable.pin_box);
			num4input.setImageResource(R.drawable.pin_box);
		}
	}

	/**
	 * Must be called before the view is created: onCreateView reads mCaller, noPin and nCurrState
	 * to choose the prompt and button visibility. PIN_OFF, PIN_CHECK_MOBILE, PIN_CHECK_WEBAPP and
	 * PIN_CHECK_MIRACAST check the stored PIN, PIN_CHANGE verifies the current PIN before setting a
	 * new one, and PIN_SET, PIN_SET_PHOTO and PIN_SET_MIRACAST enter a new PIN twice. Other codes
	 * leave the state unchanged.
	 */
	public void setCaller(int caller) {
		mCaller = caller;
		LLog.e(TAG, "mCaller = "+ mCaller);
		// This branch leaves noPin as it was, so for these callers the skip button depends on
		// whatever noPin held before.
		if (caller == DataConstants.PIN_OFF || caller == DataConstants.PIN_CHECK_MOBILE || caller == DataConstants.PIN_CHECK_WEBAPP) {
			nCurrState = CHECK_PIN_INPUT;
			enableBackPress = true;
		} else if (caller == DataConstants.PIN_SET)
		{
			noPin = false;
			nCurrState = FIRST_PIN_INPUT;
			enableBackPress = false;
		} else if (caller == DataConstants.PIN_SET_PHOTO)
		{
			noPin = true;
			nCurrState = FIRST_PIN_INPUT;
			enableBackPress = true;
		} else if (caller == DataConstants.PIN_CHANGE)
		{
			noPin = false;
			nCurrState = MATCH_PIN_INPUT;
			enableBackPress = true;
		} else if (caller == DataConstants.PIN_CHECK_MIRACAST)
		{
			noPin = false;
			nCurrState = CHECK_PIN_INPUT;
			enableBackPress = true;
		} else if (caller == DataConstants.PIN_SET_MIRACAST)
		{
			noPin = true;
			nCurrState = FIRST_PIN_INPUT;
			enableBackPress = true;
		}
	}

    /**
     * Callback for hosts of this fragment, with one method that receives a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
