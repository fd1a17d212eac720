/*
 * Lets the user start copying a TV software package to the phone. Building the view asks
 * FOTAPopups for the TV software info and publishes the version and size TextViews through static
 * fields. A Download click checks the network, shows the storage-check dialog stepping to 100%,
 * then one second later checks for an existing file, free memory and storage locations before
 * calling FOTAPopups.downloadHandlerInterface.startDownload. The file name, size, URL and chosen
 * location are shared through GlobalVariables, and the dialog and handler through static
 * FOTAPopups members.
 */
package com.lge.app2.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fota.MemoryStatusInterface;
import com.lge.app2.fota.NetworkStatusVerification;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.model.DataConstants;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.GlobalVariables;
import com.lge.tms.loader.utils.LLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for downloading the TV software package. Back, Cancel and the system back key all return
 * to FRAGMENT_FOTA.
 */
public class FotaDownloadFragment extends BaseFragment {
	
	private ImageView backButton;
	private TextView lge;
	private Button downloadButton;
	private Button cancelButton;
	private UACPreference uacPreference;
	
	/**
	 * These are static, so they refer to the views from the most recent onCreateView of any
	 * instance, and are cleared when those views are destroyed.
	 */
	public static TextView epkSize;
	public static TextView epkVersion;

	String TAG = getClass().getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onBackPressed clears this flag again when the screen is left with the system back key.
		enableBackPress = true;
        ((MainActivity) getActivity()).getSupportActionBar().hide();
		View rootView = inflater.inflate(R.layout.fragment_fota_download, container, false);
		
		backButton = (ImageView)rootView.findViewById(R.id.fota_download_back_button);
    	backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
			}
		});
    	
    	// The new instance is not kept; it is built only so its constructor runs before the static
    	// getTVSWInfo call.
    	new FOTAPopups(getActivity());
    	FOTAPopups.getTVSWInfo();
    	// Being public static, these views can be written from outside this class once the version
    	// and size are known; onDestroyView clears them.
    	epkVersion = (TextView) rootView.findViewById(R.id.epkVersion);
		lge = (TextView) rootView.findViewById(R.id.LGE);
		lge.setText(getString(R.string.lg_electronics));
		epkSize = (TextView) rootView.findViewById(R.id.epkSize);
    	
    	cancelButton = (Button) rootView.findViewById(R.id.downloadCancel);
    	cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
			}
		});
    	
    	downloadButton = (Button) rootView.findViewById(R.id.swDownload);
    	downloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				NetworkStatusVerification nw = new NetworkStatusVerification(getActivity());
				boolean check = nw.isNetworkConnected();
				if (check)
				{
					// The popup gets the firmware version and package size already held in
					// GlobalVariables.
					FOTAPopups.showStorageCheckPopup(GlobalVariables.fotaFWVersion, GlobalVariables.fotaEPKSize);
					// Six runnables are queued at once, for 0, 20, 40, 60, 80 and 100 percent, so
					// they run back to back in order and the dialog ends at 100%.
					for(int percentage=0; percentage<=100; percentage=percentage+20)
					{
						// The runnable needs a final copy because the loop variable keeps
						// changing.
						final int progress = percentage;
						FOTAPopups.popupHandler.post(new Runnable() {
							@Override
							public void run() {
								// These runnables expect storageCheckDialog to be non-null and to
								// hold text4 and ProgressBar views.
								TextView checkingText = (TextView) FOTAPopups.storageCheckDialog.findViewById(R.id.text4);
								checkingText.setText(getActivity().getString(R.string.FOTA_STORAGE_CHECKING)+" "+progress+"%");
								ProgressBar progressBar = (ProgressBar) FOTAPopups.storageCheckDialog.findViewById(R.id.ProgressBar);
								progressBar.setProgress(progress);
							}
						});
					}
					// The real checks wait 1000 ms, so they run after the six progress updates
					// already queued on the same handler.
					FOTAPopups.popupHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// If the dialog exists but is no longer showing, the user left it and
							// the checks stop; a null dialog does not stop them.
							if (FOTAPopups.storageCheckDialog != null && !FOTAPopups.storageCheckDialog.isShowing()) {
								return;
							}
							boolean isEPKFileExists = false;
							try
							{
								isEPKFileExists = (new MemoryStatusInterface(getActivity())).isEPKFilePresent(GlobalVariables.fotaEPKFileName, GlobalVariables.fotaEPKFileSize);
							} catch (NumberFormatException e) {
								// After this error isEPKFileExists stays false, so the flow goes
								// on to the size and memory checks.
								LLog.e(TAG, "error : "+e);
							}
							
							// A file already on the phone shows the duplicate popup and starts no
							// download.
							if (isEPKFileExists) {
								FOTAPopups.showDuplicateFilePopup();
							} else {
								// An empty size string means the package info is missing; a null
								// size passes this test and goes on to the memory check.
								if(GlobalVariables.fotaEPKFileSize!=null && GlobalVariables.fotaEPKFileSize.equals("")) {
									LLog.e(TAG, "Can not get epk info. Show noUpdatePopup");
									FOTAPopups.showNoUpdatePopup();
								} else {
									System.out.println("[FOTA] : EPK file not exists");
									boolean memoryAvailable = (new MemoryStatusInterface(getActivity())).isMemoryAvailable(GlobalVariables.fotaEPKFileName, GlobalVariables.fotaEPKFileSize);
									if (!memoryAvailable) {
										FOTAPopups.showInsufficientStoragePopup();
									} else {
										if(GlobalVariables.fotaEPKFileSize!=null && GlobalVariables.fotaEPKFileSize.equals("")) {
											LLog.e(TAG, "Can not get epk info. Show noUpdatePopup");
											FOTAPopups.showNoUpdatePopup();
										} else {
											System.out.println("[FOTA] : Memory is available to download");
											String storageInfo = (new MemoryStatusInterface(getActivity())).getStorageInfo(GlobalVariables.fotaEPKFileName, GlobalVariables.fotaEPKFileSize);
											try {
												JSONArray memLocations = new JSONArray(storageInfo);
												// With exactly one location its memLocation is used
												// directly; with zero or several, the user picks
												// from the whole array.
												if (memLocations.length() == 1)
												{
													JSONObject storageEntry = memLocations.getJSONObject(0); 
													String memLocation = storageEntry.getString("memLocation");
													// The location is also stored in
													// GlobalVariables.fotaDLLocation before it is passed
													// on, so later code can read the same value.
													GlobalVariables.fotaDLLocation = memLocation;
													
													FOTAPopups.downloadHandlerInterface.startDownload(GlobalVariables.fotaEPKFileName,GlobalVariables.fotaEPKURL, GlobalVariables.fotaDLLocation, GlobalVariables.fotaEPKFileSize);
												} else {
													FOTAPopups.showSelectStorageDialog(memLocations);
												}
											} catch (JSONException e) {
											}
										}
									}
								}
							}
						}
					}, 1000);
				} 				
				else {
					// no network connection
					FOTAPopups.showCheckNetworkPopup();
				}
			}
		});
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Each static field is cleared only if it still points at this view's own TextView, so a
		// newer instance's views are left in place.
		View rootView = getView();
		if (rootView != null) {
			if (epkSize == rootView.findViewById(R.id.epkSize)) epkSize = null;
			if (epkVersion == rootView.findViewById(R.id.epkVersion)) epkVersion = null;
		}
		super.onDestroyView();
	}

	/**
	 * This also clears enableBackPress before going to FRAGMENT_FOTA.
	 */
	@Override
	public void onBackPressed() {
		// Like the back and Cancel buttons, this returns to FRAGMENT_FOTA.
		super.onBackPressed();
		enableBackPress = false;
		MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
	}
}
