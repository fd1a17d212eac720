/*
 * Shows one of three error panels, chosen by mErrorType: an update prompt that opens the app's
 * store listing, a license prompt, or a network error with a Close button. setError has to run
 * before onCreateView; after that, enableButtons and disableButtons switch the license prompt
 * between its connected and not-connected forms. From the license prompt, eulaListener launches
 * the license app on the TV, shows a progress panel and subscribes to SDX headers. A received
 * header is stored through TmsConfig.setConfig and passed on to TmsManager, while a header error
 * brings the error panel back. The subscription lives in mSubscribeSdxHeader and is ended in
 * onDetach.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.service.TmsManager;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.config.TmsConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView errText;
    private Button errBtn;
    private Button errBtn2;
    
    private RelativeLayout errorView;
	private RelativeLayout progressView;
	/**
	 * Current header subscription. Each launch result unsubscribes the previous one before
	 * replacing it, and onDetach ends the last one.
	 */
	ServiceSubscription<ResponseListener> mSubscribeSdxHeader;
    
    /**
     * Starts at 0; any value that matches neither ERR_VERSION nor ERR_EULA shows the network error
     * panel.
     */
    private int mErrorType = 0;

    public ErrorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ErrorFragment.
     */
    public static ErrorFragment newInstance(String param1, String param2) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the public constructor is used directly, and then both fields
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_error, container, false);
        errText = (TextView) view.findViewById(R.id.error_text);
        errBtn = (Button) view.findViewById(R.id.error_btn_1);
        errBtn2 = (Button) view.findViewById(R.id.error_btn_2);
		// Each new view starts with the error panel visible and the progress panel hidden.
		errorView = (RelativeLayout) view.findViewById(R.id.error_popup);
		errorView.setVisibility(View.VISIBLE);
		progressView = (RelativeLayout) view.findViewById(R.id.error_progress);
		progressView.setVisibility(View.GONE);

        // mErrorType is read only here and in enableButtons/disableButtons. setError must
        // therefore run before the view is created for ERR_VERSION and ERR_EULA to appear.
        if(mErrorType == DataConstants.ERR_VERSION){
        	errText.setText(getString(R.string.START_UPDATE_MSG1) + "\n" + getString(R.string.START_UPDATE_MSG2));
        	errBtn.setText(getString(R.string.START_UPDATE));
        	// The update button opens the store listing through updateListener.
        	errBtn.setOnClickListener(updateListener);
        	errBtn2.setVisibility(View.GONE);
        }else if(mErrorType == DataConstants.ERR_EULA){
        	errText.setText(getString(R.string.HOME_ERROR_MSG1));
        	
        	// When connected, one button opens the EULA on the TV. When not connected, the first
        	// button closes the activity and a second button goes to FRAGMENT_PAIRING.
        	if(TVConnectionService.isConnect){
	        	errBtn.setText(getString(R.string.BTN_GOTO_SET));
	        	errBtn.setOnClickListener(eulaListener);
        	}else{
        		errBtn.setText(getString(R.string.BTN_CLOSE));
        		errBtn.setOnClickListener(closeListener);        		
        	}
        	
            if(TVConnectionService.isConnect){
            	errBtn2.setVisibility(View.GONE);
            }else{
            	errBtn2.setVisibility(View.VISIBLE);
            	errBtn2.setOnClickListener(pairingListener);
            }
        }else{
        	errText.setText(getString(R.string.ERROR_NETWORK_MSG));
        	errBtn.setText(getString(R.string.BTN_CLOSE));
        	errBtn.setOnClickListener(closeListener);
        	errBtn2.setVisibility(View.GONE);
        }

        return view;
    }

    public void onButtonPressed(Uri uri) {
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ErrorFragment.this.getActivity().finish();
		}
	};
	
	private View.OnClickListener updateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tries the store app's market scheme first; if no activity can handle it, the same
			// package id is opened as a store web page.
			final String appPackageName = ErrorFragment.this.getActivity().getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		}
	};
	
	private View.OnClickListener pairingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((MainActivity)getActivity()).changeTMSFragment(DataConstants.FRAGMENT_PAIRING);
		}
	};
	
	private View.OnClickListener eulaListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final String TAG = getClass().getSimpleName();
			
			LLog.i(TAG, "webOS version : " + TmsConfig.WEBOS_VER);
			
			AppInfo appInfo = new AppInfo();
			// webOS 3.0 and later launch the dedicated license app id, and older versions open the
			// settings app id; both receive the same target and context parameters.
			if(TmsConfig.WEBOS_VER >= 3.0){
				appInfo.setId("com.webos.app.eula");				
			}else{
				appInfo.setId("com.palm.app.settings");
			}
			JSONObject params = new JSONObject();
			try {
				params.put("target", "eula");
				params.put("context", "additionalData");
				
				// Without a webOS service, only a toast is shown and both panels stay as they are.
				if (TVConnectionService.webOSTVService != null) {
					TVConnectionService.webOSTVService.launchAppWithInfo(appInfo, params, new Launcher.AppLaunchListener() {
						// Success and error are handled the same way: show the touch pad if the
						// fragment is still attached, renew the header subscription and switch to
						// the progress panel, which then waits for sdxHederListener.
						@Override
						public void onSuccess(LaunchSession launchSession) {
							if (getActivity() != null)
								((MainActivity)getActivity()).showTouchPad();
							if (sdxHederListener != null) {
								// Unsubscribing first keeps at most one header subscription open
								// from this fragment.
								if (mSubscribeSdxHeader != null)
									mSubscribeSdxHeader.unsubscribe();
								mSubscribeSdxHeader = TVConnectionService.webOSTVService.subscribeSDXHeader(sdxHederListener);
							}
							progressView.setVisibility(View.VISIBLE);
							errorView.setVisibility(View.GONE);
						}
						@Override
						public void onError(ServiceCommandError error) {
							if (getActivity() != null)
								((MainActivity)getActivity()).showTouchPad();
							if (sdxHederListener != null) {
								if (mSubscribeSdxHeader != null)
									mSubscribeSdxHeader.unsubscribe();
								mSubscribeSdxHeader = TVConnectionService.webOSTVService.subscribeSDXHeader(sdxHederListener);
							}
							progressView.setVisibility(View.VISIBLE);
							errorView.setVisibility(View.GONE);
						}
					});
				} else {
				    Toast.makeText(getActivity(), "Connection Failed", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
	};

	/**
	 * A header result is stored as the TMS config text and then triggers tmsSettings with the
	 * flags false and true, while the progress panel stays up. An error hides the progress panel
	 * and shows the error panel again, with whatever buttons it last had.
	 */
	ResponseListener sdxHederListener = new ResponseListener() { 
		@Override
		public void onSuccess(Object object) {
			final String TAG = getClass().getSimpleName();
			
			JSONObject jsonObject = (JSONObject) object;
			Log.i(TAG, "sdx hedaer : " + jsonObject.toString());
			TmsConfig.setConfig(getActivity(), jsonObject.toString());
			TmsManager.getInstance().tmsSettings(getActivity(), false, true);			
		}
		
		@Override
		public void onError(ServiceCommandError error) {
			progressView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);

		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Ends any header subscription opened by eulaListener so its callbacks stop after detach.
		if (mSubscribeSdxHeader != null) {
			mSubscribeSdxHeader.unsubscribe();
		}
	}

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Only affects the panel if it runs before onCreateView; a later call only changes what
     * enableButtons and disableButtons do.
     */
    public void setError(int type){
    	mErrorType = type;
    }
    
    /**
     * For ERR_EULA this repeats the connected branch of onCreateView. The null checks allow calls
     * before the view exists.
     */
    @Override
    public void enableButtons() {
    	super.enableButtons();
    	
    	// Other error types keep their panels unchanged when the buttons are re-enabled.
    	if(mErrorType == DataConstants.ERR_EULA){
    		if(errText != null)
    			errText.setText(getString(R.string.HOME_ERROR_MSG1));
    		
    		if(errBtn != null){
    			errBtn.setText(getString(R.string.BTN_GOTO_SET));
    			errBtn.setOnClickListener(eulaListener);
    		}
    		
    		if(errBtn2 != null)
    			errBtn2.setVisibility(View.GONE);
    		
    	}
    }
    
    /**
     * For ERR_EULA this repeats the not-connected branch of onCreateView, with Close plus the button
     * to FRAGMENT_PAIRING.
     */
    @Override
    public void disableButtons() {
    	super.disableButtons();

    	// Only the license prompt reacts; the update and network panels keep their single button.
    	if(mErrorType == DataConstants.ERR_EULA){
    		if(errText != null)
    			errText.setText(getString(R.string.HOME_ERROR_MSG1));

    		if(errBtn != null){
    			errBtn.setText(getString(R.string.BTN_CLOSE));
    			errBtn.setOnClickListener(closeListener);
    		}

    		if(errBtn2 != null){
    			errBtn2.setVisibility(View.VISIBLE);
    			errBtn2.setOnClickListener(pairingListener);
    		}
    	}
    }
}
