package com.lge.app2.fota;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.util.GlobalVariables;
import com.lge.app2.util.IErrorCodes;
import com.lge.app2.util.StorageUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * @Class DownloadTask
 * @see this class is responsible to download the EPK file from specified server
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
	private Context context;
	private PowerManager.WakeLock mWakeLock; // wakelock for background process
	private NotificationAreaHandler mNotificationHelper; // download notification
														 // handler

	private String epkSize;
	private String epkFileName;
	private String epkDownloadLoc;
	private long epkSizeInBytes;

	private int IPROGRESS;

	final String DOWNLOAD_EPK_LOCATION = "/LG_SMART_TV/FOTA/";

	private boolean isDownloadCancelled = false;

	private boolean isDownloadFailed = false;

	private NetworkStatusVerification networkStatusVerification;

	FOTAPopups fotaPopups;
	private Handler myHandler;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param mNotificationHelper
	 */
	public DownloadTask(Context context, NotificationAreaHandler mNotificationHelper) {
		this.context = context;
		this.mNotificationHelper = mNotificationHelper;
		networkStatusVerification = new NetworkStatusVerification(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		myHandler = new Handler();
		/* take wake first */
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		mWakeLock.acquire();

		setIPROGRESS(IErrorCodes.DOWNLOAD_DEFAULT);
		setEpkFileName(getEpkFileName());

		fotaPopups = new FOTAPopups(context);
		/* popup for downloading progress */
		FOTAPopups.showDownloadingPopup(GlobalVariables.fotaFWVersion, GlobalVariables.fotaEPKSize);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (values[0] == IErrorCodes.DOWNLOAD_CANCELLED) {
			isDownloadCancelled = true;
			mNotificationHelper.dlProgressUpdate(IErrorCodes.DOWNLOAD_CANCELLED);
			/* for downloading error notification */
			mNotificationHelper.dlCompleted(IErrorCodes.DOWNLOAD_CANCELLED);
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					fotaPopups.showDownloadFailPopup();
				}
			});
		} else if (values[0] == IErrorCodes.DOWNLOAD_FAILED) {
			isDownloadFailed = true;
			mNotificationHelper.dlProgressUpdate(IErrorCodes.DOWNLOAD_FAILED);
			/* for downloading error notification */
			mNotificationHelper.dlCompleted(IErrorCodes.DOWNLOAD_FAILED);
		} else if (values[0] == IErrorCodes.NETWORK_LOST) {
			isDownloadFailed = true;
			mNotificationHelper.dlProgressUpdate(IErrorCodes.NETWORK_LOST);
			/* for downloading error notification */
			mNotificationHelper.dlCompleted(IErrorCodes.DOWNLOAD_FAILED);
		} else {
			/* update downloading progress status in notification area */
			mNotificationHelper.dlProgressUpdate(values[0]);
			final int dlProgress = values[0];
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					fotaPopups.updateDownloadProgress(dlProgress);
				}
			});
		}
	}

	@Override
	protected void onPostExecute(String result) {
		mWakeLock.release();

		try {
			if (isDownloadCancelled) {
				mNotificationHelper.dlCompleted(IErrorCodes.DOWNLOAD_CANCELLED);
			} else if (isDownloadFailed) {
				mNotificationHelper.dlCompleted(IErrorCodes.DOWNLOAD_FAILED);
			} else {
				mNotificationHelper.dlCompleted(IErrorCodes.DOWNLOAD_COMPLETED);
			}
		} catch (Exception e) {
			System.err.println("Exception in onPostExecute :::: " + e.getMessage());
		}
	}

	@Override
	protected String doInBackground(String... sUrl) {
		InputStream input = null;
		HttpURLConnection connection = null;
		RandomAccessFile raf = null;
		try {
			Log.d("AsyncDownloadFile", "Downloading URL : " + sUrl[0]);
			setEpkFileName(getEpkFileName());
			StorageUtility.getInstance(context).deleteOldEPKs(getEpkFileName());
			File fotaDir = new File(getEpkDownloadLoc() + DOWNLOAD_EPK_LOCATION);
			if (!fotaDir.exists()) {
				if (!fotaDir.mkdirs()) {
					isDownloadFailed = true;
					return "No Write Permissions to create directories";
				} else {
					System.out.println("Directory is created!");
				}
			}
			Log.d("AsyncDownloadFile", "Downloading Status : FOTA Directories Created!!!");
			/* temporary file the EPK is downloaded into */
			File file = new File(getEpkDownloadLoc() + DOWNLOAD_EPK_LOCATION, getEpkFileName() + ".tmp");

			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) url.openConnection();

			if (file.exists()) {
				connection.setRequestMethod("HEAD");
				int responseCode = connection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					this.epkSizeInBytes = connection.getContentLength();
				}
				connection.disconnect();
				connection = (HttpURLConnection) url.openConnection();
			}
			connection.setRequestMethod("GET");

			boolean isFileAlreadyExists = false;
			long resumeFileSize = 0;
			if (file != null && file.exists()) {
				isFileAlreadyExists = true;
				resumeFileSize = file.length();
				connection.setRequestProperty("Range", "bytes=" + resumeFileSize + "-"
						+ (this.epkSizeInBytes > 0 ? String.valueOf(this.epkSizeInBytes) : ""));
				Log.d("AsyncDownloadFile", "Downloading Status : Resume file size :::: " + resumeFileSize);
			}

			// connect
			try {
				connection.connect();
			} catch (IOException ioException) {
				stopDownloadProgress(IErrorCodes.DOWNLOAD_FAILED);
				return "Remote Server Connection Error";
			}

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
					&& connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				stopDownloadProgress(IErrorCodes.DOWNLOAD_FAILED);
				return "Server returned HTTP " + connection.getResponseCode() + " "
						+ connection.getResponseMessage();
			}
			Log.d("AsyncDownloadFile",
					"Downloading Status : getResponseCode :::: " + connection.getResponseCode());
			Log.d("AsyncDownloadFile",
					"Downloading Status : header fields: " + connection.getHeaderFields().toString());
			// this will be useful to display download percentage
			// might be -1: server did not report the length
			long fileLength = connection.getContentLength();
			if (isFileAlreadyExists && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				/* the server sent the whole file, so write it from the start */
				isFileAlreadyExists = false;
			}
			if (isFileAlreadyExists && epkSizeInBytes <= 0 && fileLength > 0) {
				epkSizeInBytes = resumeFileSize + fileLength;
			}
			fileLength = (isFileAlreadyExists) ? epkSizeInBytes : fileLength;

			if (fileLength <= 0) {
				stopDownloadProgress(IErrorCodes.DOWNLOAD_FAILED);
				return "Invalid Content Length";
			}

			// download the file
			input = connection.getInputStream();
			raf = new RandomAccessFile(file, "rw");

			byte data[] = new byte[1 * 1024 * 1024];
			long total = 0;
			int count, mPrvPrgrVal = 0, mPrgrVal = 0;
			boolean isDownloadCompleted = false;
			if (isFileAlreadyExists) {
				raf.seek(resumeFileSize);
				total = total + resumeFileSize;
				mPrgrVal = (int) ((total * 100) / fileLength);
				/* file already exists start downloading from the specified position */
				publishProgress(mPrgrVal);
				setIPROGRESS(mPrgrVal);
			} else {
				/* download for the first time */
				raf.setLength(0);
				publishProgress(0);
				setIPROGRESS(0);
			}
			mPrvPrgrVal = mPrgrVal;
			while ((count = input.read(data)) != -1) {
				if (!file.exists()) {
					/* file not exist */
					stopDownloadProgress(IErrorCodes.DOWNLOAD_FAILED);
					isDownloadFailed = true;
					break;
				} else if (networkStatusVerification.isNetworkConnected()) {
					// allow cancellation of the task or by the user
					if (isCancelled() || GlobalVariables.isFOTADownloadCancelled) {
						isDownloadCompleted = false;
						/* re-set the cancellation flag into default */
						GlobalVariables.isFOTADownloadCancelled = false;
						/* download canceled by user */
						publishProgress(IErrorCodes.DOWNLOAD_CANCELLED);
						setIPROGRESS(0);
						break;
					}

					total += count;
					// publishing the progress....
					if (fileLength > 0) {
						/* show the progress */
						mPrgrVal = (int) ((total * 100) / fileLength);
						if (mPrgrVal > mPrvPrgrVal) {
							publishProgress(mPrgrVal);
							setIPROGRESS(mPrgrVal);
							mPrvPrgrVal = mPrgrVal;
						}
					}

					raf.write(data, 0, count);

					if (mPrgrVal == 100) {
						myHandler.post(new Runnable() {
							@Override
							public void run() {
								fotaPopups.showDownloadCompletePopup();
							}
						});
						isDownloadCompleted = true;
					}
				} else {
					isDownloadCompleted = false;
					/* network lost */
					stopDownloadProgress(IErrorCodes.NETWORK_LOST);
					isDownloadFailed = true;
					break;
				}
			}

			if (isDownloadCompleted) {
				file.renameTo(new File(getEpkDownloadLoc() + DOWNLOAD_EPK_LOCATION, getEpkFileName()));
				return null;
			}
			isDownloadFailed = true;
			return "Download Failed!!!";
		} catch (SocketTimeoutException e) {
			isDownloadFailed = true;
			stopDownloadProgress(IErrorCodes.NETWORK_LOST);
			return e.getMessage();
		} catch (IOException e) {
			isDownloadFailed = true;
			if (e != null && e.getMessage() != null && e.getMessage().contains("Connection timed out"))
				stopDownloadProgress(IErrorCodes.NETWORK_LOST);
			else
				stopDownloadProgress(IErrorCodes.DOWNLOAD_FAILED);
			return e.getMessage();
		} catch (Exception e) {
			isDownloadFailed = true;
			stopDownloadProgress(IErrorCodes.DOWNLOAD_FAILED);
			return e.getMessage();
		} finally {
			try {
				if (raf != null)
					raf.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}

			if (connection != null)
				connection.disconnect();
		}
	}

	private void stopDownloadProgress(final int downloadError) {
		/* show download failed notification */
		publishProgress(downloadError);
		setIPROGRESS(downloadError);
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (downloadError == IErrorCodes.DOWNLOAD_FAILED) {
					fotaPopups.showDownloadFailPopup();
				} else if (downloadError == IErrorCodes.NETWORK_LOST)
					fotaPopups.showNetworkLostPopup();
			}
		});
	}

	/**
	 * For getting the Epk download percentage
	 *
	 * @return
	 */
	public int getIPROGRESS() {
		return IPROGRESS;
	}

	/**
	 * For setting download percentage
	 *
	 * @param iPROGRESS
	 */
	public void setIPROGRESS(int iPROGRESS) {
		IPROGRESS = iPROGRESS;
	}

	/**
	 * For getting file name of the Epk to be downloaded
	 *
	 * @return
	 */
	public String getEpkFileName() {
		return epkFileName;
	}

	/**
	 * For setting file name of the Epk to be downloaded
	 *
	 * @param fileName
	 */
	public void setEpkFileName(String fileName) {
		this.epkFileName = fileName;
	}

	/**
	 * For getting the download location of the Epk
	 *
	 * @return
	 */
	public String getEpkDownloadLoc() {
		return epkDownloadLoc;
	}

	/**
	 * For setting the download location of the Epk file
	 *
	 * @param epkDownloadLoc
	 */
	public void setEpkDownloadLoc(String epkDownloadLoc) {
		this.epkDownloadLoc = epkDownloadLoc;
	}

	/**
	 * For getting file size of the Epk to be downloaded
	 *
	 * @return
	 */
	public String getEpkSize() {
		return epkSize;
	}

	/**
	 * For setting file size of the Epk to be downloaded
	 *
	 * @param epkSize
	 */
	public void setEpkSize(String epkSize) {
		double mEpkSize = Double.parseDouble(epkSize);
		this.epkSize = StorageUtility.getInstance(context).formatSize(mEpkSize);
	}
}
