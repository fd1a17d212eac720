/*
 * Main software update screen. It shows TmsConfig.FW_VERSION and offers two paths. Download goes
 * to the agreement screen or the download screen, depending on "fotaAgreeStatus". Install finds an
 * EPK file on the phone, serves it through a local HTTP server and asks the connected TV to update
 * from that address. When the "startDL" value in "searchDB" is "START", building the view resets
 * it to "NO" and starts the download check at once.
 */
package com.lge.app2.fragement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fota.CommonInterface;
import com.lge.app2.fota.InstallInterface;
import com.lge.app2.fota.MemoryStatusInterface;
import com.lge.app2.fota.NetworkStatusVerification;
import com.lge.app2.fota.OnResultSocketListener;
import com.lge.app2.fota.SocketSetting;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.utils.LLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FotaFragment extends BaseFragment {

    private Button btnDownload;
    private Button btnInstall;
    private TextView tvSwVersionText;
	
	private ImageView backButton;

	String TAG = getClass().getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        enableBackPress = true;
        ((MainActivity) getActivity()).getSupportActionBar().hide();
		View rootView = inflater.inflate(R.layout.fragment_fota, container, false);
				
		backButton = (ImageView)rootView.findViewById(R.id.fota_back_button);
    	backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_SETTINGS);
			}
		});
    	
    	// Cleared each time this view is built.
    	MainActivity.isFOTACheckRequired = false;
    	SharedPreferences prefer = getActivity().getSharedPreferences("searchDB", getActivity().MODE_PRIVATE);
    	String startFOTADownload = prefer.getString("startDL", "");
    	if(startFOTADownload.equals("START")) {
            // set the value to NO first, as we have entered into fota fragment
            CommonInterface ci = new CommonInterface(getActivity());
            ci.setDownloadStatus("startDL", "NO");
            // The flag was reset just before, so a later rebuild of this view does not start the
            // check again.
            startFOTADownload();
    	}

    	tvSwVersionText = (TextView) rootView.findViewById(R.id.stSWverText);
		tvSwVersionText.setText(TmsConfig.FW_VERSION);

        btnDownload = (Button)rootView.findViewById(R.id.stSWdownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Click Download");

                String agreeStatus = getActivity().getSharedPreferences("fotaDB", getActivity().MODE_PRIVATE).getString("fotaAgreeStatus", "");
                // An empty value (never answered) and "No" both lead to the agreement screen
                // FRAGMENT_FOTA_EULA. Any other value goes to FRAGMENT_FOTA_DOWNLOAD.
                if(agreeStatus.equals("") || agreeStatus.equals("No")) {
                    MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA_EULA);
                } else {
                    MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA_DOWNLOAD);
                }
            }
        });

        // Installs an EPK package stored on the phone to the TV.
		btnInstall = (Button)rootView.findViewById(R.id.stSWinstall);
		btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Click Install");
                // With no TV connected, the user is asked to pair first and nothing is installed.
                if(TVConnectionService.mTV == null){
                    FOTAPopups fp = new FOTAPopups(getActivity());
                    fp.showPairNowPopup();
				} else {
					MemoryStatusInterface msi = new MemoryStatusInterface(getActivity());
					// The result is JSON text holding "fileName" and "filePath", which
					// startFOTAUpdate reads; null or empty means no package was found.
					String epkFile = msi.getEPKsInfoNew();

					if(epkFile == null || epkFile.equals("")) {
						FOTAPopups fp = new FOTAPopups(getActivity());
						fp.showNoFilePopup();
					} else {
						startFOTAUpdate(epkFile);
					}
                }
            }
        });

		return rootView;
	}


	/**
	 * Uses the same agreement test as the Download button; when agreed and online, it shows the
	 * loading popup and requests the TV software info.
	 */
	private void startFOTADownload() {
		String agreeStatus = getActivity().getSharedPreferences("fotaDB", getActivity().MODE_PRIVATE).getString("fotaAgreeStatus", "");

		if(agreeStatus.equals("") || agreeStatus.equals("No")) {
			MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA_EULA);
		} else {
			NetworkStatusVerification nw = new NetworkStatusVerification(getActivity());
			boolean check = nw.isNetworkConnected();
			if (check) {
				// Each FOTAPopups instance is thrown away; only its constructor runs before the
				// static call.
				new FOTAPopups(getActivity());
				FOTAPopups.showLoadingPopup();
				new FOTAPopups(getActivity());
				FOTAPopups.getTVSWInfo();
			} else {
				// no network connection
				new FOTAPopups(getActivity());
				FOTAPopups.showCheckNetworkPopup();
			}
		}
	}

    /**
     * Cancels any earlier status and progress subscriptions and resets isInstallProgressStarted,
     * so only the new subscriptions report on this install. It then subscribes again before the
     * file is served.
     */
    private void startFOTAUpdate(String sResult) {
        //Make sure all update subscriptions are unsubscribe
        if (FOTAPopups.getFOTAStatusSubscription != null)
            FOTAPopups.getFOTAStatusSubscription.unsubscribe();
        if (FOTAPopups.getFOTAProgressSubscription != null) {
            FOTAPopups.getFOTAProgressSubscription.unsubscribe();
            FOTAPopups.isInstallProgressStarted = false;
        }

        FOTAPopups.subscribeFOTAInstallAPIs(getWebOSTVService());
		// If the JSON lacks either key, the exception is only printed, and the new subscriptions
		// stay active with no install started.
		try {
			JSONObject jsonObj = new JSONObject(sResult);
			final String fileName = jsonObj.getString("fileName");
			final String filePath = jsonObj.getString("filePath");
			InstallInterface ii = new InstallInterface(getActivity());
			// The file is served from filePath. Once SocketSetting reports an address, the TV is
			// told to fetch it.
			ii.startHttpdNew(filePath);

			OnResultSocketListener listener = new OnResultSocketListener() {

				@Override
				public void onResultIPRequest(String result) {
					String ipAddr = result;
					// The TV path joins the reported address and the file name with "/": for
					// example, address A and file B.epk give A/B.epk.
					final String setPath = ipAddr + "/" + fileName;
					System.out.println(fileName + " <<>> " + filePath + " <<>> " + setPath);
					// The update request is sent before the installing popup is shown; its outcome
					// is only logged in startUpdate.
					startUpdate(setPath);
					FOTAPopups fp = new FOTAPopups(getActivity());
					fp.showInstallingPopup();
				}
			};

			SocketSetting ss = new SocketSetting(getActivity());
			ss.startHTTPNew(filePath, listener);

		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Asks the TV's webOS service to update from the given path; success and errors are only
	 * logged.
	 */
	private void startUpdate(String DownloadPath){
		getWebOSTVService().startUpdateByRemoteApp(DownloadPath, new ResponseListener<Object>() {
			@Override
			public void onSuccess(Object o) {
				LLog.d(TAG, "startUpdate Success");
			}

			@Override
			public void onError(ServiceCommandError error) {
				LLog.d(TAG, "startUpdate Error : " + error);
			}
		});
	}
	
	@Override
	public void enableButtons() {
		super.enableButtons();
	}
	
	@Override
	public void disableButtons(){
		super.disableButtons();
		// When there is no TV or it is not connected, the Wi-Fi state check runs after the buttons
		// are disabled.
		if(getTv() == null || !getTv().isConnected()) {
			FOTAPopups fp = new FOTAPopups(getActivity());
			fp.checkWiFiState();
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns to FRAGMENT_SETTINGS, the same as the back button.
		super.onBackPressed();
		// The flag is cleared after super.onBackPressed, as in the other update screens.
		enableBackPress = false;
		MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_SETTINGS);
	}
}
