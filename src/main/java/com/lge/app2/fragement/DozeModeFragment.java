/*
 * Shows a one-time dialog explaining the Android doze mode policy, then sends the user to the help
 * guide or to the controller page. Creating the view hides the action bar and shows the dialog
 * with its two buttons. It also saves the doze popup flag straight away, so ControlFragment stops
 * redirecting here. Each button first dismisses the dialog.
 */
package com.lge.app2.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.uac.UACPreference;

/**
 * Explain Doze mode policy
 * 
 *
 */

public class DozeModeFragment extends BaseFragment{
	
	String TAG = getClass().getSimpleName();
	/**
	 * Set to null by whichever button dismisses it; both listeners check for null and for
	 * isShowing before dismissing.
	 */
	private CustomDialog dozeDialog;
	private Context mContext;
    private UACPreference uacPreference;
	
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	((MainActivity) getActivity()).getSupportActionBar().hide();
    	
    	uacPreference = UACPreference.getPreferenceManager(getActivity());
    	
		View rootView = inflater.inflate(R.layout.fragment_dozemode, container, false);
		
		mContext = getActivity();
		
		// The left button carries the help guide label and opens the user guide; the right button,
		// OK, returns to the controller page.
		dozeDialog = new CustomDialog(mContext, true, "LG TV Plus", getString(R.string.DOZEMODE_POPUP_MSG1)+"\n"+getString(R.string.DOZEMODE_POPUP_MSG2), false,getString(R.string.ABOUT_HELP_GUIDE_CAPITAL), getString(R.string.BTN_OK), leftButton, rightButton);
		// Touching outside the dialog does not close it.
		dozeDialog.setCanceledOnTouchOutside(false);
		dozeDialog.show();
		
		// The flag is saved as soon as the dialog is shown, not when a button is pressed, so the
		// popup counts as shown even if the user leaves some other way.
		uacPreference.saveDozemodePopup(true);
		
		
		return rootView;
	}
    
    private View.OnClickListener leftButton = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The user guide page is opened with CALLER_DOZEMODE as its argument.
			if(dozeDialog != null && dozeDialog.isShowing()) {
				dozeDialog.dismiss();
				dozeDialog = null;
			}
			
			// Open the help guide
			MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_USERGUIDE, DataConstants.CALLER_DOZEMODE);
		}
	};
	
	private View.OnClickListener rightButton = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(dozeDialog != null && dozeDialog.isShowing()) {
				dozeDialog.dismiss();
				dozeDialog = null;
			}
			
			// Switches the main pager back to the controller page.
			MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_CONTROL);
		}
	};
}
