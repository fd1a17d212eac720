/*
 * Runs the app's firmware-update flow as a chain of popups kept in static fields. A check posts a
 * stored XML request, and the SAX-parsed reply gives a version and a file address whose size comes
 * from a HEAD request. From there the user moves from the download offer through a storage check
 * and a storage choice to the download, and later through install progress to a result. Each show
 * method first calls closeAllDialogs, so a new popup replaces the ones that method tracks. State
 * lives in statics: the Context, Handler and DownloadHandlerInterface set by the constructor
 * (which must run before any static method), plus GlobalVariables and the fotaDB preferences.
 * Install progress and status arrive through two webOS service subscriptions and are posted to a
 * Handler before any view is touched.
 */
package com.lge.app2.fota.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.com.lge.app2.httprequests.HTTPHeadRequest;
import com.lge.app2.com.lge.app2.httprequests.HTTPPostRequest;
import com.lge.app2.com.lge.app2.httprequests.OnResultHeadRequestListener;
import com.lge.app2.com.lge.app2.httprequests.OnResultPostRequestListener;
import com.lge.app2.fota.CommonInterface;
import com.lge.app2.fota.DownloadHandlerInterface;
import com.lge.app2.fota.MemoryStatusInterface;
import com.lge.app2.fota.NetworkStatusVerification;
import com.lge.app2.fragement.FotaDownloadFragment;
import com.lge.app2.fragement.TVMenuTabFragment;
import com.lge.app2.model.DataConstants;
import com.lge.app2.util.GlobalVariables;
import com.lge.tms.loader.utils.LLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Has no instance state of its own: every field is static, so instance methods and static methods
 * read and write the same values.
 */
public class FOTAPopups {

	/**
	 * Starts and cancels downloads; each constructor call replaces it, so the most recent
	 * FOTAPopups instance decides which one every static method uses.
	 */
	public static DownloadHandlerInterface downloadHandlerInterface;
	/**
	 * Dialogs built from layouts; each show method creates a fresh one, and closeAllDialogs
	 * dismisses and nulls those in its list that are showing.
	 */
	public static Dialog loadingDialog, downloadDialog, downloadingDialog,
            storageCheckDialog, selectStorageDialog, installingDialog;
	/**
	 * CustomDialog popups are built only while their field is null, and their button and Back
	 * handlers set the field back to null so the next call builds a new dialog.
	 */
	static CustomDialog noUpdateDialog, duplicateFileDialog, dlFailedDialog,
            insufficientStorageDialog, checkNetworkDialog, nwLostDialog,
            dlCompleteDialog, noFileDialog, updateCompleteDialog, updateFailedDialog, networkErrorDialog, pairNowDialog, serverErrorDialog;

	/**
	 * Used for every dialog, string lookup and preference read; several methods cast it to
	 * MainActivity, so it has to be that activity.
	 */
	static Context context;
	/**
	 * Bound to the Looper of the thread that ran the constructor; the storage check and the
	 * subscription callbacks post their view updates through it so the updates run on that thread.
	 */
	public static Handler popupHandler;
	private static final String TAG = "FOTA";

	/**
	 * Filled while the server reply is parsed and read later by the HEAD-request callback to build
	 * the version label, e.g. major 5 and minor 10 give 5.10.
	 */
	static String MINOR_VERSION;
    static String MAJOR_VERSION;
	/**
	 * Set true by each install progress event and false by an in progress status, a progress
	 * error, or closing the installing popup; while it is true, a failed status shows no popup.
	 */
	public static boolean isInstallProgressStarted = false;

	/**
	 * Points the update check at another server (a local replacement), e.g.
	 * -Dfota.server.url=http://127.0.0.1:8091/CheckSWAutoUpdate.laf. Unset, the address in
	 * getTVSWInfo is used.
	 */
	public static final String CHECK_URL_PROPERTY = "fota.server.url";

	/**
	 * Replaces all three shared statics, so every new FOTAPopups(context) in the retry handlers
	 * below also swaps in a new DownloadHandlerInterface and Handler.
	 */
	public FOTAPopups(Context ctx) {
        context = ctx;
        downloadHandlerInterface = new DownloadHandlerInterface(context);
        popupHandler = new Handler();
    }

	/**
	 * Sends the XML saved under requestXML in fotaDB and routes the reply: readable replies go to
	 * checkNSUResponse, and null, empty or unparsable ones go to onNoResponse. The
	 * isFotaUpdateCheckCalled value is read once and captured, so a later change to the preference
	 * does not alter how this request is handled.
	 */
	public static void getTVSWInfo() {

		final SharedPreferences fotaPreferences = context
                .getSharedPreferences(
						"fotaDB", Context.MODE_PRIVATE);

		// With nothing stored, the empty default is sent as the request body unchanged.
		String xmlRequest = fotaPreferences.getString("requestXML", "");
        final String isFotaUpdateCheckCalled = fotaPreferences.getString("isFotaUpdateCheckCalled", "No");

        System.out.println(xmlRequest);

        HTTPPostRequest httpPostRequest = new HTTPPostRequest();

        OnResultPostRequestListener onResultListener = new OnResultPostRequestListener() {

			@Override
			public void onResultPostRequest(String response) {

				// Null and empty both count as no response, and any exception from parsing,
				// whether SAX, IO or runtime, ends the same way.
				if (response != null && !(response.equals(""))) {

					System.out.println(response);

					try {
						checkNSUResponse(response);
					} catch (Exception e) {
						e.printStackTrace();
						onNoResponse();
					}
				} else {

					Log.d(TAG, "NSU Response Error : "
							+ "Response (NULL)");

					onNoResponse();
				}

			}

			// A response that is missing or can't be read: the popup, unless the check runs
			// unasked.
			private void onNoResponse() {
				// A check started with the flag set ends without a popup; it only resets the flag
				// to No, so a later check without the flag shows its popups again.
				if (!(isFotaUpdateCheckCalled.equals("Yes"))) {
                    showNoResponsePopup();
				} else {
					SharedPreferences.Editor editor = fotaPreferences
							.edit();
					editor.putString("isFotaUpdateCheckCalled", "No");
					// commit writes synchronously, so the reset is stored before this callback
					// returns.
					editor.commit();
				}
			}
		};

		String postURL = System.getProperty(CHECK_URL_PROPERTY, "https://update-server.example/CheckSWAutoUpdate.laf");
        // The request runs asynchronously: this method returns at once and all handling happens in
        // onResultListener.
        httpPostRequest.postRequestSend(postURL, xmlRequest,
				onResultListener);
	}

	/**
	 * Parses the reply with SAX and acts as each element closes: MSG is only logged, the two
	 * version elements fill MAJOR_VERSION and MINOR_VERSION, and CDN_URL starts the size lookup or
	 * shows the no-update popup. Parse and IO errors propagate to the caller, which treats them as
	 * no response.
	 */
	private static void checkNSUResponse(String response) throws SAXException,
            ParserConfigurationException, IOException {
		// getBytes uses the platform default charset, so the reply text is re-encoded before the
		// parser reads it.
		InputStream inputStream = new ByteArrayInputStream(response.getBytes());

		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		SAXParser saxParser = saxParserFactory.newSAXParser();
		XMLReader reader = saxParser.getXMLReader();
		// Turning off external general and parameter entities stops the parser from loading
		// outside resources named in the reply; a parser that rejects these features parses with
		// its defaults.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// feature not supported by this parser
		}

		// Read again here rather than passed in, so the value is the preference as it stands when
		// parsing starts.
		final SharedPreferences preferences = context.getSharedPreferences(
                "fotaDB", Context.MODE_PRIVATE);
		final String isFotaUpdateCheckCalled = preferences
				.getString("isFotaUpdateCheckCalled", "No");

		// Parsing XML response using SAX parser
		reader.setContentHandler(new DefaultHandler() {

			// True only between an opening and its closing tag, so text after a closing tag, such
			// as whitespace between sibling elements, is not appended.
			Boolean currentElement = false;
			String currentValue = "";

			@Override
			public void startElement(String uri, String localName,
                                     String qName, Attributes attributes) throws SAXException {

				// Each opening tag clears the buffer, so with nested elements only text after the
				// last opening tag reaches the next closing tag.
				currentElement = true;

				currentValue = "";
			}

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException {

				currentElement = false;

				// Tag names match ignoring case, so cdn_url and CDN_URL both reach the download
				// branch.
				if (qName.equalsIgnoreCase("MSG")) {
					System.out.println("MSG : " + currentValue);
				} else if (qName.equalsIgnoreCase("UPDATE_MAJOR_VER")) {
					System.out.println("UPDATE_MAJOR_VER : " + currentValue);

					MAJOR_VERSION = currentValue;
				} else if (qName.equalsIgnoreCase("UPDATE_MINOR_VER")) {
					System.out.println("UPDATE_MINOR_VER : " + currentValue);

					MINOR_VERSION = currentValue;
				} else if (qName.equalsIgnoreCase("CDN_URL")) {
					System.out.println("CDN_URL : " + currentValue);

					// Called with the size text that the HEAD request reports for the file; null
					// means the lookup returned nothing.
					OnResultHeadRequestListener onResultHeadListener = new OnResultHeadRequestListener() {

                        @Override
						public void onResultHeadRequest(
								final String epkFileSize) {

							if (epkFileSize != null) {

								System.out.println(epkFileSize);

								// The version statics are read when this callback runs, not when
								// CDN_URL closes, so they hold whatever the parse had stored by
								// then.
								final String fwVersion = MAJOR_VERSION + "."
										+ MINOR_VERSION;
								GlobalVariables.fotaFWVersion = fwVersion;
								GlobalVariables.fotaEPKSize = epkFileSize;

								// Network disconnected
								if (epkFileSize
										.equalsIgnoreCase("-1.00")) {
									// As in onNoResponse, a check started with the flag set shows
									// nothing here and only resets the flag.
									if (!(isFotaUpdateCheckCalled
											.equals("Yes"))) {
										showNetworkErrorPopup();
									} else {
										SharedPreferences.Editor editor = preferences
												.edit();
										editor.putString(
												"isFotaUpdateCheckCalled",
												"No");
										editor.commit();
									}
								} else {

									// With a usable size, a flagged check resets its flag and
									// shows the notify popup, while an unflagged check goes
									// straight to the download offer with version and size.
									if (isFotaUpdateCheckCalled
											.equals("Yes")) {
										SharedPreferences.Editor editor = preferences
												.edit();
										editor.putString(
												"isFotaUpdateCheckCalled",
												"No");
										editor.commit();

										showFotaNotifyPopup();
									} else {
										showDownloadPopup(fwVersion,
												epkFileSize);
									}

								}

							} else {
								// A null size closes every tracked popup that is showing, such as
								// a loading popup, and shows nothing in its place.
								closeAllDialogs();

								Log.d(TAG, "NSU Response Error : "
										+ "Response (NULL)");
							}

						}
					};

					// An empty CDN_URL means there is nothing to fetch, so the no-update popup
					// shows; otherwise the size lookup starts, and the address and its file name
					// are stored for the download.
					if (currentValue != null && !currentValue.equals("")) {
						HTTPHeadRequest httpHeadRequest = new HTTPHeadRequest();
                        httpHeadRequest.headRequestSend(currentValue,
								"", onResultHeadListener);

						GlobalVariables.fotaEPKURL = currentValue;
						// The file name is the text after the last slash, e.g. a/b/fw.epk gives
						// fw.epk; with no slash, lastIndexOf returns -1 and the whole value is
						// kept.
						GlobalVariables.fotaEPKFileName = currentValue
								.substring(currentValue.lastIndexOf("/") + 1);
						System.out.println("EPK File Name : "
								+ GlobalVariables.fotaEPKFileName);

					}else {
                        showNoUpdatePopup();
                    }
				}
			}

			@Override
			public void characters(char[] ch, int start, int length)
					throws SAXException {
				// SAX may deliver one text node over several calls, so chunks are appended rather
				// than assigned.
				if (currentElement) {
					currentValue = currentValue
							+ new String(ch, start, length);
				}
			}
		});

		// Create new input source using input stream
		reader.parse(new InputSource(inputStream));
    }

	/**
	 * Shows a title-less spinner that neither Back nor an outside touch can close, so it stays
	 * until closeAllDialogs or another show method removes it.
	 */
	public static void showLoadingPopup() {
        closeAllDialogs();

        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isRTL selects the mirrored layout; every layout-based popup in this class makes the same
        // choice.
        if (MainActivity.isRTL) {
            loadingDialog.setContentView(R.layout.popup_loading_rtl);
        } else {
            loadingDialog.setContentView(R.layout.popup_loading);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

	/**
	 * Offers the found firmware with its version and size, and also writes both into
	 * FotaDownloadFragment's text views when they exist. Download switches to the storage check
	 * popup, fills its bar, and one second later chooses between the duplicate-file popup,
	 * no-update popup, insufficient-storage popup, a direct download, or the storage choice.
	 */
	public static void showDownloadPopup(final String fwVersion,
			final String epkSize) {

        closeAllDialogs();
        downloadDialog = new Dialog(context);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MainActivity.isRTL) {
            downloadDialog.setContentView(R.layout.popup_download_rtl);
        } else {
            downloadDialog.setContentView(R.layout.popup_download);
        }
        // Back still closes it, because setCancelable stays at its default; only outside touches
        // are ignored.
        downloadDialog.setCanceledOnTouchOutside(false);
        ((TextView) downloadDialog.findViewById(R.id.text1))
                .setText("LG webOS TV " + fwVersion);
        if (FotaDownloadFragment.epkVersion != null) {
            FotaDownloadFragment.epkVersion.setText("LG webOS TV " + fwVersion);
        }
        ((TextView) downloadDialog.findViewById(R.id.text2))
                .setText(context.getString(R.string.lg_electronics));
        ((TextView) downloadDialog.findViewById(R.id.text3))
                .setText(epkSize);
        if (FotaDownloadFragment.epkSize != null) {
            FotaDownloadFragment.epkSize.setText(epkSize);
        }
        ((TextView) downloadDialog.findViewById(R.id.text4))
                .setText(context.getString(R.string.SET_POPUP_UPDATE_MSG));

        ((Button) downloadDialog.findViewById(
                R.id.dialog_btn_cancel)).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only dismisses: the field keeps the dismissed dialog until the next
                        // showDownloadPopup replaces it.
                        downloadDialog.dismiss();
                    }
                });

        ((Button) downloadDialog.findViewById(
                R.id.dialog_btn_download)).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Replaces this popup with the storage check popup before any posted step
                        // runs, because every step below reads storageCheckDialog.
                        showStorageCheckPopup(fwVersion, epkSize);

                        // Queues six steps of 0, 20, 40, 60, 80 and 100 percent; they run back to
                        // back on the Handler once the click returns, so the bar reads 100% well
                        // before the delayed check.
                        for (int i = 0; i <= 100; i += 20) {
                            // Copied into a final local so each Runnable keeps its own step value.
                            final int progress = i;

                            popupHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    ((TextView) storageCheckDialog
                                            .findViewById(R.id.text4))
                                            .setText(context
                                                    .getString(R.string.FOTA_STORAGE_CHECKING)
                                                    + " " + progress + "%");
                                    ((ProgressBar) storageCheckDialog
                                            .findViewById(R.id.ProgressBar))
                                            .setProgress(progress);
                                }
                            });
                        }

                        // Posted to the same Handler with a one-second delay, so it runs after all
                        // six steps.
                        popupHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                // If the user cancelled the storage check popup it is hidden but
                                // still set, and nothing more happens; a null field, left when
                                // another popup replaced it, does not stop the check.
                                if (storageCheckDialog != null && !storageCheckDialog.isShowing()) {
                                    return;
                                }

                                MemoryStatusInterface memoryStatusInterface = new MemoryStatusInterface(
                                        context);

                                // A stored file with the same name and size ends the flow with the
                                // duplicate-file popup.
                                if (memoryStatusInterface
                                        .isEPKFilePresent(
                                                GlobalVariables.fotaEPKFileName,
                                                GlobalVariables.fotaEPKFileSize)) {
                                    showDuplicateFilePopup();
                                } else {

                                    // An empty stored size means the file details are unknown, so
                                    // no download is tried.
                                    if (GlobalVariables.fotaEPKFileSize != null
                                            && GlobalVariables.fotaEPKFileSize
                                            .equals("")) {
                                        LLog.e("FOTA", "Can not get epk info. Show noUpdatePopup");
                                        showNoUpdatePopup();
                                        return;
                                    }

                                    System.out
                                            .println("[FOTA] : EPK file not exists");

                                    // When isMemoryAvailable reports no room, the
                                    // insufficient-storage popup ends the flow.
                                    if (!(memoryStatusInterface
                                            .isMemoryAvailable(
                                                    GlobalVariables.fotaEPKFileName,
                                                    GlobalVariables.fotaEPKFileSize))) {
                                        showInsufficientStoragePopup();
                                    } else {

                                        if (GlobalVariables.fotaEPKFileSize != null
                                                && GlobalVariables.fotaEPKFileSize
                                                .equals("")) {
                                            LLog.e("FOTA", "Can not get epk info. Show noUpdatePopup");
                                            showNoUpdatePopup();
                                            return;
                                        }
                                        System.out
                                                .println("[FOTA] : Memory is available to download");

                                        // getStorageInfo returns a JSON array of locations; this
                                        // code and showSelectStorageDialog read memLocation,
                                        // memType, availableMem, isPartialDownload and isBlocked
                                        // from its entries.
                                        String storageInfo = memoryStatusInterface
                                                .getStorageInfo(
                                                        GlobalVariables.fotaEPKFileName,
                                                        GlobalVariables.fotaEPKFileSize);

                                        try {
                                            JSONArray jsonArray = new JSONArray(
                                                    storageInfo);

                                            // A single location downloads straight away. Any other
                                            // count goes to the choice popup, which reads the
                                            // first two entries; an empty array throws there and
                                            // the catch below ends quietly.
                                            if (jsonArray.length() == 1) {
                                                JSONObject jsonObject = jsonArray
                                                        .getJSONObject(0);
                                                String memLocation = jsonObject
                                                        .getString("memLocation");
                                                GlobalVariables.fotaDLLocation = memLocation;

                                                // The chosen location is stored globally so
                                                // restartDownload can reuse it without asking for
                                                // storage info again.
                                                downloadHandlerInterface
                                                        .startDownload(
                                                                GlobalVariables.fotaEPKFileName,
                                                                GlobalVariables.fotaEPKURL,
                                                                GlobalVariables.fotaDLLocation,
                                                                GlobalVariables.fotaEPKFileSize);

                                            } else {

                                                showSelectStorageDialog(jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            // unreadable storage info: nothing is started
                                        }
                                    }
                                }
                            }
                        }, 1000);
                    }
                });

        downloadDialog.show();
    }

	/**
	 * Lets the user pick one of two storage locations, built from the first two entries of
	 * jsonArray; each becomes a radio button showing its type and free space. An entry whose
	 * isPartialDownload is YES skips the choice and resumes the download there at once, and the
	 * first entry is checked first. When the first entry is not partial, the array needs a second
	 * entry, or getJSONObject(1) throws to the caller.
	 */
	public static void showSelectStorageDialog(JSONArray jsonArray)
			throws JSONException {

		closeAllDialogs();
		selectStorageDialog = new Dialog(context);
        selectStorageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MainActivity.isRTL) {
            selectStorageDialog.setContentView(R.layout.popup_selectstorage_rtl);
        } else {
            selectStorageDialog.setContentView(R.layout.popup_selectstorage);
        }
        selectStorageDialog.setCanceledOnTouchOutside(false);

		JSONObject jsonObject = jsonArray.getJSONObject(0);
		final String dlLocation, memType, availableMem, isPartialDownload;
		String isBlocked;

		dlLocation = jsonObject.getString("memLocation");
		memType = jsonObject.getString("memType");
		availableMem = jsonObject.getString("availableMem");

		isPartialDownload = jsonObject.getString("isPartialDownload");
		isBlocked = jsonObject.getString("isBlocked");

		// A partial download already in this location takes priority: the dialog built above is
		// never shown and the download continues here.
		if (isPartialDownload.equalsIgnoreCase("YES")) {

			GlobalVariables.fotaDLLocation = dlLocation;

			downloadHandlerInterface.startDownload(
                    GlobalVariables.fotaEPKFileName,
					GlobalVariables.fotaEPKURL,
                    GlobalVariables.fotaDLLocation,
                    GlobalVariables.fotaEPKFileSize);

			return;
		}

		// The label puts the type on one line and the free-space string on the next, with
		// __storage__ replaced; e.g. memType USB and availableMem 2 GB give USB followed by the
		// string with 2 GB in place of the marker.
		String fullStorageLabel = memType + "\n"
                + context.getString(R.string.SET_FREE_STORAGE)
						.replace("__storage__", availableMem);

		RadioButton btn1 = (RadioButton) selectStorageDialog
				.findViewById(R.id.btn1);

		btn1.setText(fullStorageLabel);

		// The click handler is attached even to a blocked entry; the setClickable(false) below is
		// what keeps taps from reaching it.
		btn1.setOnClickListener(new OnClickListener() {

            @Override
			public void onClick(View v) {
				selectStorageDialog.dismiss();

				GlobalVariables.fotaDLLocation = dlLocation;

                downloadHandlerInterface.startDownload(
                        GlobalVariables.fotaEPKFileName,
                        GlobalVariables.fotaEPKURL,
                        GlobalVariables.fotaDLLocation,
                        GlobalVariables.fotaEPKFileSize);
			}
		});

		// A blocked entry is greyed out and its label gets an extra line saying there is not
		// enough memory.
		if (isBlocked.equalsIgnoreCase("YES")) {
			btn1.setBackgroundColor(Color.LTGRAY);
			btn1.setText(fullStorageLabel
					+ "\n**Insufficient Memory to download.");
			btn1.setClickable(false);
		} else {
			btn1.setClickable(true);
		}

		// The second entry goes through the same steps for btn2; if it is partial, the download
		// starts there even though btn1 has already been set up.
		jsonObject = jsonArray.getJSONObject(1);

		final String dlLocation1, memType1, availableMem1, isPartialDownload1;
		String isBlocked1;

		dlLocation1 = jsonObject.getString("memLocation");
		memType1 = jsonObject.getString("memType");
		availableMem1 = jsonObject.getString("availableMem");

		isPartialDownload1 = jsonObject.getString("isPartialDownload");
		isBlocked1 = jsonObject.getString("isBlocked");

		if (isPartialDownload1.equalsIgnoreCase("YES")) {

			GlobalVariables.fotaDLLocation = dlLocation1;

			downloadHandlerInterface.startDownload(
                    GlobalVariables.fotaEPKFileName,
					GlobalVariables.fotaEPKURL,
                    GlobalVariables.fotaDLLocation,
                    GlobalVariables.fotaEPKFileSize);

			return;
		}

		String fullStorageLabel1 = memType1 + "\n"
                + context.getString(R.string.SET_FREE_STORAGE)
						.replace("__storage__", availableMem1);

		RadioButton btn2 = (RadioButton) selectStorageDialog
				.findViewById(R.id.btn2);

		btn2.setText(fullStorageLabel1);

		btn2.setOnClickListener(new OnClickListener() {

            @Override
			public void onClick(View v) {
				selectStorageDialog.dismiss();

				GlobalVariables.fotaDLLocation = dlLocation1;

                downloadHandlerInterface.startDownload(
                        GlobalVariables.fotaEPKFileName,
                        GlobalVariables.fotaEPKURL,
                        GlobalVariables.fotaDLLocation,
                        GlobalVariables.fotaEPKFileSize);
			}
		});

		if (isBlocked1.equalsIgnoreCase("YES")) {
			btn2.setBackgroundColor(Color.LTGRAY);
			btn2.setText(fullStorageLabel1
					+ "\n**Insufficient Memory to download.");
			btn2.setClickable(false);
		} else {
			btn2.setClickable(true);
		}

		// Reached only when neither entry is partial.
		selectStorageDialog.show();
	}

	/**
	 * Asks the user to check the network after a failed size lookup; it uses the same field, text
	 * and buttons as showNoResponsePopup, so both paths show the same dialog.
	 */
	public static void showNetworkErrorPopup() {
        closeAllDialogs();
        if (serverErrorDialog == null) {
            serverErrorDialog = new CustomDialog(context,
                    context.getString(R.string.SET_CHECKNW),
                    "",
                    true,
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            serverErrorDialog.dismiss();
                            serverErrorDialog = null;
                        }
                    });
            serverErrorDialog.setCanceledOnTouchOutside(false);
            serverErrorDialog.show();
            // Added after show: Back dismisses the dialog and clears the field so the next call
            // builds a fresh one, and all other keys pass through.
            serverErrorDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        serverErrorDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Same dialog as showNetworkErrorPopup, shown when the server reply is missing or cannot be
     * read rather than when the size lookup fails.
     */
    public static void showNoResponsePopup() {
        closeAllDialogs();
        if (serverErrorDialog == null) {
            serverErrorDialog = new CustomDialog(context,
                    context.getString(R.string.SET_CHECKNW),
                    "",
                    true,
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            serverErrorDialog.dismiss();
                            serverErrorDialog = null;
                        }
                    });
            serverErrorDialog.setCanceledOnTouchOutside(false);
            serverErrorDialog.show();
            serverErrorDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        serverErrorDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Reports that no update is available; reached from an empty CDN_URL and from the empty-size
	 * checks in the storage flow and restartDownload.
	 */
	public static void showNoUpdatePopup() {
		closeAllDialogs();
		if (noUpdateDialog == null) {
			noUpdateDialog = new CustomDialog(context,
                    context.getString(R.string.FOTA_NO_UPDATE),
                    context.getString(R.string.SET_NOUPDATE_MSG),
                    true,
                    context.getString(R.string.BTN_OK),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							noUpdateDialog.dismiss();
							noUpdateDialog = null;
						}
					});
            noUpdateDialog.setCanceledOnTouchOutside(false);
			noUpdateDialog.show();
			noUpdateDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
						noUpdateDialog = null;
						return true;
					}

					return false;
				}
			});
		}
	}

	/**
	 * Shows the version, a fixed string resource and the size while storage is checked; its text4
	 * and ProgressBar are filled by the steps posted in showDownloadPopup. fwVersion and epkSize
	 * are only displayed.
	 */
	public static void showStorageCheckPopup(String fwVersion, String epkSize) {

		closeAllDialogs();
		storageCheckDialog = new Dialog(context);
        storageCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MainActivity.isRTL) {
            storageCheckDialog.setContentView(R.layout.popup_storagecheck_rtl);
        } else {
            storageCheckDialog.setContentView(R.layout.popup_storagecheck);
        }
        storageCheckDialog.setCanceledOnTouchOutside(false);

		((TextView) storageCheckDialog.findViewById(R.id.text1))
                .setText("LG webOS TV " + fwVersion);
		((TextView) storageCheckDialog.findViewById(R.id.text2))
                .setText(context
                        .getString(R.string.lg_electronics));
		((TextView) storageCheckDialog.findViewById(R.id.text3))
                .setText(epkSize);

		((Button) storageCheckDialog.findViewById(R.id.dialog_btn_cancel))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismissing without nulling leaves storageCheckDialog set but hidden,
                        // which is exactly the state the delayed check in showDownloadPopup tests
                        // for before it stops.
                        storageCheckDialog.dismiss();
                    }
                });

        storageCheckDialog.show();
	}

	/**
	 * Shows the running download; updateDownloadProgress fills its text and bar, and
	 * checkWiFiState checks whether it is showing to choose between the network-lost popup and
	 * stopFOTAInstall.
	 */
	public static void showDownloadingPopup(String fwVersion, String epkSize) {

        closeAllDialogs();

        downloadingDialog = new Dialog(context);
        downloadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MainActivity.isRTL) {
            downloadingDialog.setContentView(R.layout.popup_downloading_rtl);
        } else {
            downloadingDialog.setContentView(R.layout.popup_downloading);
        }
        downloadingDialog.setCanceledOnTouchOutside(false);


        ((TextView) downloadingDialog.findViewById(R.id.text1))
                .setText("LG webOS TV " + fwVersion);

        ((TextView) downloadingDialog.findViewById(R.id.text2))
                .setText(context.getString(R.string.lg_electronics));
        ((TextView) downloadingDialog.findViewById(R.id.text3))
                .setText(epkSize);

        ((Button) downloadingDialog.findViewById(R.id.dialog_btn_cancel))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only asks DownloadHandlerInterface to cancel; this handler does
                        // not dismiss the popup.
                        downloadHandlerInterface.cancelDownload();
                    }
                });

        // Returns true for every key, so Back cancels the download, all other keys are swallowed,
        // and no key closes the popup directly.
        downloadingDialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    downloadHandlerInterface.cancelDownload();
                }

                return true;
            }
        });


        downloadingDialog.show();
	}

	/**
	 * Writes the percentage only while the downloading popup is showing, so calls made before it
	 * appears or after it closes change nothing; e.g. 45 shows the downloading string followed by
	 * 45%.
	 */
	public void updateDownloadProgress(int progress) {

		if (downloadingDialog != null && downloadingDialog.isShowing()) {
            ((TextView) downloadingDialog.findViewById(R.id.text4)).setText(
                    context.getString(R.string.SET_DOWNLOADING)
                            + " " + progress + "%");
            ((ProgressBar) downloadingDialog.findViewById(R.id.ProgressBar))
                    .setProgress(progress);
        }
	}

	/**
	 * Reports that a file with this name and size is already stored; reached from the storage
	 * check and from restartDownload.
	 */
	public static void showDuplicateFilePopup() {

        closeAllDialogs();
        if (duplicateFileDialog == null) {
            duplicateFileDialog = new CustomDialog(context,
                    context.getString(R.string.FOTA_DUPLICATE_FILE),
                    context.getString(R.string.SET_DUPLICATEFILE_MSG),
                    true,
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            duplicateFileDialog.dismiss();
                            duplicateFileDialog = null;
                        }
                    });
            duplicateFileDialog.setCanceledOnTouchOutside(false);
            duplicateFileDialog.show();
            duplicateFileDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        duplicateFileDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Offers Cancel or Retry after a failed download. Retry checks the network: when connected it
	 * runs restartDownload, otherwise it shows the check-network popup through a new instance,
	 * which also resets the shared statics.
	 */
	public void showDownloadFailPopup() {

        closeAllDialogs();
        if (dlFailedDialog == null) {
            dlFailedDialog = new CustomDialog(context,
                    false,
                    context.getString(R.string.FOTA_DOWNLOAD_FAILED),
                    context.getString(R.string.FOTA_TRY_AGAIN),
                    true,
                    context.getString(R.string.BTN_CANCEL),
                    context.getString(R.string.FOTA_DOWNLOAD_FAILED_RETRY),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dlFailedDialog.dismiss();
                            dlFailedDialog = null;
                        }
                    }, new OnClickListener() {

                @Override
                public void onClick(View v) {

                    NetworkStatusVerification verification = new NetworkStatusVerification(
                            context);

                    // Retry starts again only when NetworkStatusVerification reports a connection;
                    // this popup is then closed by whichever popup comes next, through
                    // closeAllDialogs.
                    if (verification.isNetworkConnected()) {
                        restartDownload();
                    } else {
                        FOTAPopups fotaPopups = new FOTAPopups(
                                context);
                        fotaPopups.showCheckNetworkPopup();
                    }
                }
            });
            dlFailedDialog.setCanceledOnTouchOutside(false);
            dlFailedDialog.show();
            dlFailedDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        dlFailedDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * OK retries the same way as the failure popups; while the network is still down, each OK
	 * press calls this method again, which closes the current dialog and builds a new one.
	 */
	public static void showCheckNetworkPopup() {

        closeAllDialogs();
        if (checkNetworkDialog == null) {
            checkNetworkDialog = new CustomDialog(
                    context,
                    false,
                    context.getString(R.string.SET_CHECKNW),
                    "",
                    true,
                    context.getString(R.string.BTN_CANCEL),
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkNetworkDialog.dismiss();
                            checkNetworkDialog = null;
                        }
                    }, new OnClickListener() {

                @Override
                public void onClick(View v) {

                    NetworkStatusVerification verification = new NetworkStatusVerification(
                            context);

                    if (verification.isNetworkConnected()) {
                        restartDownload();
                    } else {
                        // The new instance re-runs the constructor, replacing
                        // downloadHandlerInterface and popupHandler before the popup is rebuilt.
                        new FOTAPopups(context).showCheckNetworkPopup();
                    }
                }
            });
            checkNetworkDialog.setCanceledOnTouchOutside(false);
            checkNetworkDialog.show();
            checkNetworkDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        checkNetworkDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Reports too little space, with the message made of two string resources joined by a line
	 * break; OK and Back both just close it.
	 */
	public static void showInsufficientStoragePopup() {
        closeAllDialogs();
        if (insufficientStorageDialog == null) {
            insufficientStorageDialog = new CustomDialog(
                    context,
                    context.getString(R.string.FOTA_INSUFFICIENT_STORAGE),
                    context.getString(R.string.FOTA_INSUFFICIENT_STORAGE_MSG1)
                            + "\n"
                            + context.getString(R.string.FOTA_INSUFFICIENT_STORAGE_MSG2),
                    true,
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            insufficientStorageDialog.dismiss();
                            insufficientStorageDialog = null;
                        }
                    });
            insufficientStorageDialog.setCanceledOnTouchOutside(false);
            insufficientStorageDialog.show();
            insufficientStorageDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        insufficientStorageDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Shown by checkWiFiState when the network drops during a download; Retry follows the same
	 * network check as the download-failure popup.
	 */
	public void showNetworkLostPopup() {
        closeAllDialogs();
        if (nwLostDialog == null) {
            nwLostDialog = new CustomDialog(
                    context,
                    false,
                    context.getString(R.string.FOTA_NETWORK_LOST),
                    context.getString(R.string.SET_NWLOST_MSG),
                    true,
                    context.getString(R.string.BTN_CANCEL),
                    context.getString(R.string.FOTA_DOWNLOAD_FAILED_RETRY),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            nwLostDialog.dismiss();
                            nwLostDialog = null;
                        }
                    }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NetworkStatusVerification verification = new NetworkStatusVerification(context);

                    if (verification.isNetworkConnected()) {
                        restartDownload();
                    } else {
                        new FOTAPopups(context).showCheckNetworkPopup();
                    }
                }
            });
            nwLostDialog.setCanceledOnTouchOutside(false);
            nwLostDialog.show();
            nwLostDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        nwLostDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Shown when a download finishes; passes false as its fourth argument, unlike the other
	 * single-button popups here.
	 */
	public void showDownloadCompletePopup() {
        closeAllDialogs();
        if (dlCompleteDialog == null) {
            dlCompleteDialog = new CustomDialog(
                    context,
                    context.getString(R.string.FOTA_DOWNLOAD_COMPLETE),
                    context.getString(R.string.FOTA_DOWNLOAD_COMPLETE_MSG1)
                            + "\n"
                            + context.getString(R.string.FOTA_DOWNLOAD_COMPLETE_MSG2),
                    false,
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dlCompleteDialog.dismiss();
                            dlCompleteDialog = null;

                            // Only OK moves the pager to the FOTA fragment; Back just closes the
                            // popup.
                            MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
                        }
                    });
            dlCompleteDialog.setCanceledOnTouchOutside(false);
            dlCompleteDialog.show();
            dlCompleteDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        dlCompleteDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Retries with the same checks as the first download (duplicate file, empty size, free space),
	 * but reuses GlobalVariables.fotaDLLocation from the earlier start instead of asking for
	 * storage info again.
	 */
	private static void restartDownload() {

		MemoryStatusInterface memoryStatusInterface = new MemoryStatusInterface(
				context);

		if (memoryStatusInterface.isEPKFilePresent(
                GlobalVariables.fotaEPKFileName,
				GlobalVariables.fotaEPKFileSize)) {
			showDuplicateFilePopup();
		} else {

			if (GlobalVariables.fotaEPKFileSize != null
					&& GlobalVariables.fotaEPKFileSize.equals("")) {
                LLog.e("FOTA", "Can not get epk info. Show noUpdatePopup");
                showNoUpdatePopup();
				return;
			}
			System.out.println("[FOTA] : EPK file not exists");

			if (!(memoryStatusInterface.isMemoryAvailable(
                    GlobalVariables.fotaEPKFileName,
					GlobalVariables.fotaEPKFileSize))) {
				showInsufficientStoragePopup();
			} else {

				if (GlobalVariables.fotaEPKFileSize != null
						&& GlobalVariables.fotaEPKFileSize.equals("")) {
                    LLog.e("FOTA", "Can not get epk info. Show noUpdatePopup");
                    showNoUpdatePopup();
                    return;
				}

				System.out.println("[FOTA] : Memory is available to download");
				downloadHandlerInterface.startDownload(
                        GlobalVariables.fotaEPKFileName,
						GlobalVariables.fotaEPKURL,
                        GlobalVariables.fotaDLLocation,
                        GlobalVariables.fotaEPKFileSize);
			}
		}
	}

	/**
	 * The left button only closes the popup; the right button closes it and switches MainActivity
	 * to the pairing fragment, so context has to be a MainActivity.
	 */
	public void showPairNowPopup() {
        closeAllDialogs();
        if (pairNowDialog == null) {
            // The listeners are created before the dialog, and both refer to pairNowDialog, which
            // is set by the time either one runs.
            final OnClickListener onLeft = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    pairNowDialog.dismiss();
                    pairNowDialog = null;
                }
            };
            final OnClickListener onRight = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    pairNowDialog.dismiss();
                    pairNowDialog = null;
                    MainActivity activity = (MainActivity) context;
                    activity.changeTMSFragment(DataConstants.FRAGMENT_PAIRING);
                }
            };

            pairNowDialog = new CustomDialog(context, true,
                    context.getString(R.string.FOTA_INSTALL_NOT_CONNECTED),
                    context.getString(R.string.FOTA_INSTALL_NOT_CONNECTED_MSG),
                    true, context.getString(R.string.BTN_CANCEL),
                    context.getString(R.string.PAIR_CONNECT_NOW), onLeft,
                    onRight);
            pairNowDialog.setCanceledOnTouchOutside(false);
            pairNowDialog.show();
            pairNowDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        pairNowDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Reports that no file was found; OK and Back both close the popup and clear its field.
	 */
	public void showNoFilePopup() {
        closeAllDialogs();
        if (noFileDialog == null) {
            noFileDialog = new CustomDialog(context,
                    context.getString(R.string.FOTA_NO_FILE),
                    context.getString(R.string.SET_NOFILE_MSG),
                    true,
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            noFileDialog.dismiss();
                            noFileDialog = null;
                        }
                    });
            noFileDialog.setCanceledOnTouchOutside(false);
            noFileDialog.show();
            noFileDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        noFileDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Shows install progress fed by updateInstallProgress from the progress subscription. Its OK
	 * button and Back both stop listening to both subscriptions and dismiss the popup.
	 */
	public void showInstallingPopup() {
        closeAllDialogs();


        // closeAllDialogs can run before this null check because it only touches fields.
        if (context == null) {
            return;
        }

        installingDialog = new Dialog(context);
        installingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MainActivity.isRTL) {
            installingDialog.setContentView(R.layout.popup_installing_rtl);
        } else {
            installingDialog.setContentView(R.layout.popup_installing);
        }
        installingDialog.setCanceledOnTouchOutside(false);

        SharedPreferences fotaPreferences = context
                .getSharedPreferences(
                        "fotaDB", Context.MODE_PRIVATE);
        String webOSString = fotaPreferences.getString("webOSVersion", "");

        // A stored webOSVersion below 1.3 hides the percentage text and the bar, e.g. 1.2 hides
        // them and 2.0 keeps them.
        if (Float.parseFloat(webOSString) < 1.3f) {
            ((TextView) installingDialog.findViewById(R.id.text2))
                    .setVisibility(View.INVISIBLE);
            ((ProgressBar) installingDialog.findViewById(R.id.ProgressBar))
                    .setVisibility(View.INVISIBLE);
        }

        ((Button) installingDialog.findViewById(R.id.dialog_btn_ok))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (getFOTAStatusSubscription != null) {
                            getFOTAStatusSubscription.unsubscribe();
                        }

                        // The flag is cleared only when a progress subscription exists, so it
                        // stays unchanged if subscribeFOTAInstallAPIs never ran.
                        if (getFOTAProgressSubscription != null) {
                            getFOTAProgressSubscription.unsubscribe();
                            isInstallProgressStarted = false;
                        }

                        installingDialog.dismiss();
                    }
                });
        // Consumes every key; only Back acts, and it does the same cleanup as OK.
        installingDialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (getFOTAStatusSubscription != null) {
                        getFOTAStatusSubscription.unsubscribe();
                    }

                    if (getFOTAProgressSubscription != null) {
                        getFOTAProgressSubscription.unsubscribe();
                        isInstallProgressStarted = false;
                    }
                    installingDialog.dismiss();
                }

                return true;
            }
        });

        installingDialog.show();
    }

	/**
	 * Updates the text and bar only while the installing popup is showing, e.g. 30 shows the
	 * update string followed by 30%. It touches views, so the subscription posts it through a
	 * Handler instead of calling it directly.
	 */
	public static void updateInstallProgress(int progress) {

		if (installingDialog != null && installingDialog.isShowing()) {
            ((TextView) installingDialog.findViewById(R.id.text2))
                    .setText(context
                            .getString(R.string.SET_FOTA_UPDATE)
                            + " " + progress + "%");
            ((ProgressBar) installingDialog.findViewById(R.id.ProgressBar))
                    .setProgress(progress);
        }
    }

	/**
	 * Closes every tracked popup, including the installing one, and then shows a short toast; the
	 * completed status uses this instead of a dialog.
	 */
	public static void showUpdateCompleteToast() {
		closeAllDialogs();
		if (context == null) {
			return;
		}
		Toast.makeText(context, R.string.FOTA_INSTALL_COMPLETE, Toast.LENGTH_SHORT).show();
	}

    /**
     * Returns early when context is null or the activity is finishing, so no window is shown on an
     * activity that is going away.
     */
    @Deprecated
	public static void showUpdateCompletePopup() {
        closeAllDialogs();

        if (context == null) {
            return;
        }

        // The cast needs context to be a MainActivity.
        if (((MainActivity) context).isFinishing()) {
            return;
        }

        if (updateCompleteDialog == null) {
            updateCompleteDialog = new CustomDialog(
                    context,
                    context.getString(R.string.SET_FOTA_UPDATE_DONE),
                    context.getString(R.string.SET_FOTA_UPDATE_MSG),
                    false,
                    context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            updateCompleteDialog.dismiss();
                            updateCompleteDialog = null;
                        }
                    });
            updateCompleteDialog.setCanceledOnTouchOutside(false);
            updateCompleteDialog.show();
            updateCompleteDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        updateCompleteDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Reports that the update did not go ahead; uses the same null and finishing checks as
	 * showUpdateCompletePopup before building the dialog.
	 */
	public static void showUpdateFailedPopup(boolean isCancelled) {
		closeAllDialogs();

		if (context == null) {
			return;
		}

		if (((MainActivity) context).isFinishing()) {
			return;
		}

		// true comes from a canceled status and also asks MainActivity to stop its HTTP work
		// before the popup shows.
		if (isCancelled) {
			((MainActivity) context).stopHTTPOnAppExit();
		}

		if (updateFailedDialog == null) {
			updateFailedDialog = new CustomDialog(
                    context,
                    context.getString(R.string.SET_FOTA_UPDATE_FAIL),
                    context.getString(R.string.SET_UPDATE_NOT_PROCEED),
                    true,
                    context.getString(R.string.BTN_OK),
					new OnClickListener() {

						@Override
						public void onClick(View v) {

                            updateFailedDialog.dismiss();
                            updateFailedDialog = null;
                        }
					});
            updateFailedDialog.setCanceledOnTouchOutside(false);
            updateFailedDialog.show();
            updateFailedDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                        KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        updateFailedDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Handles kept by subscribeFOTAInstallAPIs; they are null until it runs, and the installing
	 * popup unsubscribes both when it closes.
	 */
	public static ServiceSubscription<ResponseListener> getFOTAProgressSubscription;
	public static ServiceSubscription<ResponseListener> getFOTAStatusSubscription;

	/**
	 * Subscribes to install progress and install status on the given service and keeps both
	 * handles. Each event is posted to popupHandler, or to a new Handler on the calling thread
	 * when popupHandler is null, because the work it triggers touches views.
	 */
	public static void subscribeFOTAInstallAPIs(final WebOSTVService service) {

		getFOTAProgressSubscription = service
				.subscribeFOTAInstallProgress(new ResponseListener() {

					@Override
					public void onSuccess(Object response) {

						// The payload is cast straight to JSONObject; a progress key that is
						// missing or not a number lands in the catch and clears the flag.
						JSONObject payload = (JSONObject) response;

						try {

                            final int progress = payload.getInt("progress");
                            System.out.println("progress >>> " + progress);

                            // Marks that progress has arrived; this silences a later failed status
                            // until an in progress status clears the flag.
                            isInstallProgressStarted = true;

                            if (popupHandler != null) {

                                popupHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        FOTAPopups
                                                .updateInstallProgress(progress);
                                    }
                                });
                            } else {

                                // new Handler() binds to the Looper of the thread running this
                                // callback, so this branch needs that thread to have one.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        FOTAPopups
                                                .updateInstallProgress(progress);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            isInstallProgressStarted = false;
							e.printStackTrace();
						}
					}

					@Override
					public void onError(ServiceCommandError error) {
						System.out.println("FOTA >>>> progress >>> "
								+ error.getLocalizedMessage());
                        isInstallProgressStarted = false;
					}
				});

		getFOTAStatusSubscription = service
				.subscribeFOTAInstallStatus(new ResponseListener() {

					@Override
					public void onSuccess(Object response) {

						JSONObject payload = (JSONObject) response;

						try {
							// get followed by toString accepts any JSON type for status; a missing
							// key throws and is only logged.
							final String status = payload.get("status")
									.toString();

							if (popupHandler != null) {

								popupHandler.post(new Runnable() {

									@Override
									public void run() {

										// In progress clears the progress flag; failed shows the
										// failure popup only if no progress event has arrived
										// since; canceled shows it and stops the HTTP work;
										// completed shows the toast; any other value is ignored.
										// For example, in progress, then progress 10, then failed
										// shows nothing, while in progress followed directly by
										// failed shows the popup.
										if (status.equalsIgnoreCase("in progress")) {
											isInstallProgressStarted = false;
										}else if (status
												.equalsIgnoreCase("failed")) {
                                            if (!isInstallProgressStarted) {
                                                showUpdateFailedPopup(false);
                                            }
										} else if (status
												.equalsIgnoreCase("canceled")) {
											showUpdateFailedPopup(true);
										} else if (status
												.equalsIgnoreCase("completed")) {
											showUpdateCompleteToast();
										}
									}
								});
							} else {
								// Same branches as above, run through a Handler on the calling
								// thread when popupHandler is null.
								Handler handler = new Handler();
								handler.post(new Runnable() {

									@Override
									public void run() {

										if (status.equalsIgnoreCase("in progress")) {
											isInstallProgressStarted = false;
										}
										else if (status
												.equalsIgnoreCase("failed")) {
                                            if (!isInstallProgressStarted) {
                                                showUpdateFailedPopup(false);
                                            }
										} else if (status
												.equalsIgnoreCase("canceled")) {
											showUpdateFailedPopup(true);
										} else if (status
												.equalsIgnoreCase("completed")) {
											showUpdateCompleteToast();
										}
									}
								});
							}

						} catch (JSONException e) {
							System.out.println("FOTA >>>> status >>> "
									+ e.getLocalizedMessage());
						}
					}

					@Override
					public void onError(ServiceCommandError error) {
						System.out.println("FOTA >>>> status >>> "
								+ error.getLocalizedMessage());
					}
				});

	}

	/**
	 * Reached from stopFOTAInstall when the connection drops during install; closeAllDialogs does
	 * not include networkErrorDialog, so only its own OK or Back closes it.
	 */
	public void showNWErrorPopup() {
        closeAllDialogs();

        if (context == null) {
            return;
        }

        if (networkErrorDialog == null) {
            networkErrorDialog = new CustomDialog(
                    context,
                    context.getString(R.string.FOTA_NETWORK_ERROR),
                    context.getString(R.string.FOTA_NETWORK_ERROR_MSG1) + "\n"
                            + context.getString(R.string.FOTA_NETWORK_ERROR_MSG2),
                    true, context.getString(R.string.BTN_OK),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            networkErrorDialog.dismiss();
                            networkErrorDialog = null;
                        }
                    });
            networkErrorDialog.setCanceledOnTouchOutside(false);
            networkErrorDialog.show();
            networkErrorDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        networkErrorDialog = null;
                        return true;
                    }

                    return false;
                }
            });
        }
    }

	/**
	 * Acts only while the installing popup is showing: it dismisses that popup and shows the
	 * network error popup, leaving both subscriptions in place.
	 */
	public void stopFOTAInstall() {
        if (installingDialog != null && installingDialog.isShowing()) {
            installingDialog.dismiss();
            showNWErrorPopup();
        }
    }

	/**
	 * Tells the user an update is available after a flagged check. It first closes
	 * TVMenuTabFragment.inputDialog and the tracked popups, and keeps its own dialog in
	 * MainActivity.fotaNotifyDialog, which closeAllDialogs does not reach. Every way out sets
	 * MainActivity.showUpdatePopup to NO, and checkForFOTAUpdate reads that value before calling
	 * getTVSWInfo.
	 */
	public static void showFotaNotifyPopup() {
		if (TVMenuTabFragment.inputDialog != null
				&& TVMenuTabFragment.inputDialog.isShowing()) {
            TVMenuTabFragment.inputDialog.dismiss();
        }

		closeAllDialogs();

		MainActivity.fotaNotifyDialog = new Dialog(context);
        MainActivity.fotaNotifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MainActivity.isRTL) {
            MainActivity.fotaNotifyDialog.setContentView(R.layout.popup_fota_notify_rtl);
        } else {
            MainActivity.fotaNotifyDialog.setContentView(R.layout.popup_fota_notify);
        }
		MainActivity.fotaNotifyDialog.setCanceledOnTouchOutside(false);

        ((Button) MainActivity.fotaNotifyDialog.findViewById(R.id.dialog_btn_cancel))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

						MainActivity.showUpdatePopup = "NO";
						MainActivity.fotaNotifyDialog
								.dismiss();
					}
                });

        ((Button) MainActivity.fotaNotifyDialog.findViewById(R.id.dialog_btn_ok))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
						// OK stores START under startDL through CommonInterface and then switches
						// to the FOTA fragment, which needs context to be a MainActivity.
						MainActivity.showUpdatePopup = "NO";

                        CommonInterface commonInterface = new CommonInterface(
                                context);
						commonInterface.setDownloadStatus("startDL", "START");

						MainActivity.fotaNotifyDialog
								.dismiss();

						((MainActivity) context).changeTMSFragment(DataConstants.FRAGMENT_FOTA);
					}
                });

        // Consumes every key; Back closes the popup the same way Cancel does.
        MainActivity.fotaNotifyDialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
					MainActivity.showUpdatePopup = "NO";
					MainActivity.fotaNotifyDialog.dismiss();
                }


                return true;
            }
		});

		MainActivity.fotaNotifyDialog.show();
	}

    /**
     * Dismisses and nulls each of the sixteen tracked dialog fields whose dialog is showing;
     * selectStorageDialog, networkErrorDialog, pairNowDialog and MainActivity.fotaNotifyDialog are
     * left alone. Dialogs that are already hidden keep their fields.
     */
    public static void closeAllDialogs() {
        //dismiss loading popup
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        //dismiss download popup
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }

        //dismiss downloading popup
        if (downloadingDialog != null && downloadingDialog.isShowing()) {
            downloadingDialog.dismiss();
            downloadingDialog = null;
        }

        //dismiss no update popup
        if (noUpdateDialog != null && noUpdateDialog.isShowing()) {
            noUpdateDialog.dismiss();
            noUpdateDialog = null;
        }

        //dismiss storage check popup
        if (storageCheckDialog != null && storageCheckDialog.isShowing()) {
            storageCheckDialog.dismiss();
            storageCheckDialog = null;
        }

        //dismiss duplicate file popup
        if (duplicateFileDialog != null && duplicateFileDialog.isShowing()) {
            duplicateFileDialog.dismiss();
            duplicateFileDialog = null;
        }

        //dismiss download fail popup
        if (dlFailedDialog != null && dlFailedDialog.isShowing()) {
            dlFailedDialog.dismiss();
            dlFailedDialog = null;
        }

        //dismiss check network popup
        if (checkNetworkDialog != null && checkNetworkDialog.isShowing()) {
            checkNetworkDialog.dismiss();
            checkNetworkDialog = null;
        }

        //dismiss insufficient storage popup
        if (insufficientStorageDialog != null && insufficientStorageDialog.isShowing()) {
            insufficientStorageDialog.dismiss();
            insufficientStorageDialog = null;
        }

        //dismiss network lost popup
        if (nwLostDialog != null && nwLostDialog.isShowing()) {
            nwLostDialog.dismiss();
            nwLostDialog = null;
        }

        //dismiss download complete popup
        if (dlCompleteDialog != null && dlCompleteDialog.isShowing()) {
            dlCompleteDialog.dismiss();
            dlCompleteDialog = null;
        }

        //dismiss no file popup
        if (noFileDialog != null && noFileDialog.isShowing()) {
            noFileDialog.dismiss();
            noFileDialog = null;
        }

        //dismiss server error popup
        if (serverErrorDialog != null && serverErrorDialog.isShowing()) {
            serverErrorDialog.dismiss();
            serverErrorDialog = null;
        }

        //dismiss update complete popup
        if (updateCompleteDialog != null && updateCompleteDialog.isShowing()) {
            updateCompleteDialog.dismiss();
            updateCompleteDialog = null;
        }

        if (updateFailedDialog != null && updateFailedDialog.isShowing()) {
            updateFailedDialog.dismiss();
            updateFailedDialog = null;
        }

        if (installingDialog != null && installingDialog.isShowing()) {
            installingDialog.dismiss();
            installingDialog = null;
        }
    }

	/**
	 * During a download it switches to the network-lost popup and refreshes the download
	 * notification; otherwise it hands over to stopFOTAInstall, which acts only during an install.
	 */
	public void checkWiFiState() {

		if (downloadingDialog != null && downloadingDialog.isShowing()) {
			downloadingDialog.dismiss();
			closeAllDialogs();

			showNetworkLostPopup();

			if (downloadHandlerInterface != null) {
                downloadHandlerInterface.updateNotification();
            }
		} else {
			stopFOTAInstall();
		}
	}

	/**
	 * Runs a flagged check only when fotaAgreeStatus is Yes and MainActivity.isFOTACheckRequired
	 * is set, and clears isFOTACheckRequired at the end in either case.
	 */
	public void checkForFOTAUpdate() {

		SharedPreferences sp = context.getSharedPreferences(
                "fotaDB", Context.MODE_PRIVATE);
		String fotaAgreeStatus = sp.getString("fotaAgreeStatus", "");

		if (fotaAgreeStatus.equals("Yes")) {

			if (MainActivity.isFOTACheckRequired) {
				CommonInterface commonInterface = new CommonInterface(context);

				// The stored count gates the check. Below 10 it is only incremented. At exactly 10
				// it is incremented, the flag is set, and the server is asked if showUpdatePopup
				// is YES. Above 10 nothing happens. For example, a count of 9 becomes 10, and the
				// next call with isFOTACheckRequired set performs the check.
				int count = commonInterface.getCount();

				if (count < 10) {
					commonInterface.setCount();
				} else if (count == 10) {
					commonInterface.setCount();

					SharedPreferences.Editor editor = sp.edit();
					// Yes marks the check as flagged, so getTVSWInfo and checkNSUResponse skip
					// their error popups and show the notify popup instead of the download offer.
					editor.putString("isFotaUpdateCheckCalled", "Yes");
					editor.commit();

					if (MainActivity.showUpdatePopup.equals("YES")) {
						// Check for the latest firmware available
						getTVSWInfo();
					}
				}

                MainActivity.isFOTACheckRequired = false;
            }
        }
    }

}
