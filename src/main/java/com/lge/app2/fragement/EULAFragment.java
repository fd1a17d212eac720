/*
 * Presents the license agreement screen, choosing its layout by the default locale's language, and
 * records the user's answer as a boolean in the private "TmsPref" preferences through the static
 * readEula and writeEula pair. Call setCaller before the view is built, because mCaller decides
 * whether the back button shows, how wide the title is and where each action leads;
 * onSaveInstanceState keeps it across recreation. Accepting writes true and then either returns to
 * FRAGMENT_ABOUT or hands over to TmsManager. Declining, once confirmed, writes false, clears the
 * app's data, disconnects and finishes the activity. The inherited enableBackPress flag is
 * switched by setCaller, by acceptance and by onBackPressed.
 */
package com.lge.app2.fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TmsManager;
import com.lge.tms.loader.utils.LLog;

import java.util.Locale;

/**
 * Shows the EULA and stores acceptance in the "tmsEula" preference. Only caller FRAGMENT_ABOUT
 * gets the back button and is sent back to FRAGMENT_ABOUT after accepting, declining or pressing
 * back.
 */
public class EULAFragment extends BaseFragment {
	
	public static final String TAG = "EULA";
	
	ImageView backButton;
	TextView buttonAccept;
	TextView buttonRefuse;
	View textMargin;
	
	/**
	 * Screen that opened this fragment, compared only against DataConstants.FRAGMENT_ABOUT; it
	 * stays 0 until setCaller runs or a saved state restores it.
	 */
	int mCaller;
	
	private RelativeLayout eulaLayout;
	private TextView eulaTitle;
	
	/**
	 * Full display width in pixels, stored in onCreateView before the layout callback reads it.
	 */
	private int deviceWidth = 0;
	/**
	 * The three sizes are in dp and go through dpToPixel when the title width is computed.
	 */
	private final int ACTIONBAR_MARGIN = 53;
	private final int BACKBUTTON_WIDTH = 44;
	private final int TEXT_MARGIN = 16;
	
	/**
	 * Both dialogs are built on the first decline tap and then reused, so their texts and button
	 * handlers are fixed when they are created.
	 */
	private CustomDialog appExitConfirmDialog;
	private CustomDialog declineDialog;
	
	/**
	 * Adds 0.5 before truncating, so the result is rounded to the nearest pixel: 53 dp at density
	 * 3 gives 159.5, which is cast to 159.
	 */
	private int dpToPixel(int dp) {
		float density = this.getResources().getDisplayMetrics().density;
		return (int)(dp * density + 0.5f);
	}
	
	public EULAFragment() {
		// Required empty public constructor
	}
	
	/**
	 * Besides storing the caller, this sets the inherited enableBackPress flag; onCreateView reads
	 * mCaller to choose between the back button and the margin, so call this first.
	 */
	public void setCaller(int caller) {
		mCaller = caller;
		// Back navigation is only allowed when opened from the About screen
		if(mCaller == DataConstants.FRAGMENT_ABOUT) {
			enableBackPress = true;
		}else {
			enableBackPress = false;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((MainActivity)getActivity()).getSupportActionBar().hide();
		
		// On recreation the caller comes from the bundle written in onSaveInstanceState and
		// replaces any earlier value.
		if (savedInstanceState != null) {
			mCaller = savedInstanceState.getInt("mCaller");
		}
		
		// If the EULA was already accepted, this moves on to FRAGMENT_PAIRING. Caller
		// FRAGMENT_ABOUT is the exception and reopens the EULA so it can be reviewed or declined.
		if( readEula(getActivity()) && mCaller != DataConstants.FRAGMENT_ABOUT) {
			((MainActivity)getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PAIRING);
		}

		View view = null;
		// Korean language codes select the Korean layout, "en" selects the default layout, and
		// every other language gets the local layout; equalsIgnoreCase makes each match
		// independent of letter case.
		String currentLocale = Locale.getDefault().getLanguage();
		
		if(currentLocale.equalsIgnoreCase("ko") || currentLocale.equalsIgnoreCase("kr") || currentLocale.equalsIgnoreCase("kr2")) {
			view = inflater.inflate(R.layout.fragment_eula_kr, container, false);
		}else if (currentLocale.equalsIgnoreCase("en")){
			view = inflater.inflate(R.layout.fragment_eula, container, false);
		}else {
			view = inflater.inflate(R.layout.fragment_eula_local, container, false);
		}
		
		eulaLayout = (RelativeLayout)view.findViewById(R.id.layout_eula_title);
		
		eulaTitle = (TextView)view.findViewById(R.id.Text);
		buttonAccept = (TextView)view.findViewById(R.id.buttonAccept);
		buttonRefuse = (TextView)view.findViewById(R.id.buttonRefuse);
		
		// The title width is based on the whole display width, not on the width of the container.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		deviceWidth = metrics.widthPixels;
		
		// The button widths are only known after layout, so the title is sized in a global layout
		// callback that runs once.
		eulaLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int acceptButtonWidth = buttonAccept.getWidth();
				int declineButtonWidth = buttonRefuse.getWidth();
				// At density 3: 1080 - 200 - 200 - 159 = 521 px. For caller FRAGMENT_ABOUT it
				// becomes 521 - 132 + 48 = 437 px.
				int titleWidth = deviceWidth - acceptButtonWidth - declineButtonWidth - dpToPixel(ACTIONBAR_MARGIN);
				if(mCaller == DataConstants.FRAGMENT_ABOUT) {
					titleWidth = titleWidth - dpToPixel(BACKBUTTON_WIDTH) + dpToPixel(TEXT_MARGIN);
				}
				LLog.d(TAG, "titleWidth : " + titleWidth);
				
				ViewGroup.LayoutParams layoutParams = eulaTitle.getLayoutParams();
				layoutParams.width = titleWidth;
				eulaTitle.setLayoutParams(layoutParams);
				eulaTitle.setSelected(true);
				
				// Removing the listener stops the width from being recomputed on every later
				// layout pass.
				eulaLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		
		backButton = (ImageView) view.findViewById(R.id.gotoback);
		textMargin = view.findViewById(R.id.textMargin);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
			}
		});
		
		// Without a back button, textMargin is shown in its place.
		if(mCaller != DataConstants.FRAGMENT_ABOUT){
			backButton.setVisibility(View.GONE);
			textMargin.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			textMargin.setVisibility(View.GONE);
		}
		
		buttonRefuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After acceptance, declining asks for confirmation, and No or cancel returns to
				// FRAGMENT_ABOUT. Before acceptance it asks whether to exit, and No only closes the
				// dialog.
				if( readEula(getActivity()) )
				{
					if(declineDialog == null) {
						declineDialog = new CustomDialog(getActivity(), false, getString(R.string.app_name)
								, getString(R.string.SET_DISAGREE_MSG), false, getString(R.string.BTN_NO)
								, getString(R.string.BTN_YES)
								, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								declineDialog.dismiss();
								MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								declineDialog.dismiss();
								// False is stored before the data is cleared and the activity
								// finishes, so a later readEula reports the license as not
								// accepted.
								writeEula(getActivity(), false);
								deleteAppData();
								((MainActivity)getActivity()).disconnect();
								getActivity().finish();							
							}
						});
					}
					
					// The cancel listener is set again on every tap, replacing the previous one;
					// it returns to About, just as No does.
					declineDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							declineDialog.dismiss();
							MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
						}
					});
					declineDialog.show();
				}
				else{
					if(appExitConfirmDialog == null) {
						appExitConfirmDialog = new CustomDialog(getActivity(), false, getString(R.string.app_name)
								, getString(R.string.DECLINE_POPUP_MSG1) + " " + getString(R.string.DECLINE_POPUP_MSG2)
								, false, getString(R.string.BTN_NO)
								,getString(R.string.BTN_YES)
								,new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								appExitConfirmDialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								appExitConfirmDialog.dismiss();
								writeEula(getActivity(), false);
								deleteAppData();
								((MainActivity)getActivity()).disconnect();
								getActivity().finish();							
							}
						});
						
					}
					// Touching outside does not dismiss the exit prompt.
					appExitConfirmDialog.setCanceledOnTouchOutside(false);
					appExitConfirmDialog.show();
				}
			}
		});
		
		buttonAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonAccept.setBackgroundResource(R.drawable.select_btn_command);
				// Acceptance is stored before any navigation, so the next screen already sees true
				// from readEula.
				writeEula(getActivity(), true);
				
				if(mCaller == DataConstants.FRAGMENT_ABOUT) {
					MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
				}else{					
					// For every caller other than About, the flow continues in
					// TmsManager.tmsSettings with the flags true and false.
					TmsManager.getInstance().tmsSettings(getActivity(), true, false);
				}
				// Back stays disabled afterwards, whichever branch ran.
				enableBackPress = false;
			}
		});
		
		return view;
	}
	
	/**
	 * Starts a separate process that runs the package manager's clear command on this app's own
	 * package; the process is not waited on, and any exception from starting it is only printed.
	 */
	private void deleteAppData() {
		try {
			String packageName = getActivity().getApplicationContext().getPackageName();
			Runtime runtime = Runtime.getRuntime();
			runtime.exec("pm clear "+packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key "mCaller" matches the one read in onCreateView.
		outState.putInt("mCaller", mCaller);
	}
	
	@Override
	public void enableButtons() {
		super.enableButtons();
	}
	
	@Override
	public void disableButtons() {
		super.disableButtons();
	}
	
	@Override
	public void onBackPressed() {
		// For any other caller the back press is ignored here.
		if(mCaller == DataConstants.FRAGMENT_ABOUT) {
			enableBackPress = false;
			MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
		}
	}
	
	/**
	 * Returns false for a null context or an unset preference, so a missing value counts as not
	 * accepted.
	 */
	public static boolean readEula(Context context) {
		boolean result = false;
		if( context != null ) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
			result = sharedPreferences.getBoolean("tmsEula", false);
			Log.i(TAG, "readEula " + result);
		}
		return result;
	}
	/**
	 * Saves synchronously with commit. It returns true once a write is attempted, and returns
	 * false without storing anything when the context is null.
	 */
	public static boolean writeEula(Context context, boolean state) {
		Log.i(TAG, "writeEula " + state);
		if( context != null ) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("tmsEula", state);
			edit.commit();
			return true;
		}
		return false;
	}
}
