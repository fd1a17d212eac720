/*
 * Starts, tracks and cancels one FOTA download for the web page and keeps its notification in
 * step. The notification helper, the DownloadTask and the Handler are static, so every instance
 * shares them and each new instance replaces them. startDownload reuses the current task or
 * creates a fresh one, then configures and runs it. getDownloadProgress and cancelDownload act on
 * whichever task is current, and GlobalVariables.isFOTADownloadCancelled records the cancel state.
 */
package com.lge.app2.fota;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.lge.app2.util.GlobalVariables;
import com.lge.app2.util.IErrorCodes;
import com.lge.app2.util.StorageUtility;

public class DownloadHandlerInterface {

    private static NotificationAreaHandler mNotificationHelper;
    public static DownloadTask downloadTask;
    private static Handler myHandler;
    Context context;

    public DownloadHandlerInterface(Context context){

        this.context = context;
        mNotificationHelper = new NotificationAreaHandler(context);
        downloadTask = new DownloadTask(context, mNotificationHelper);
        myHandler = new Handler();
    }

    public void startDownload(String epkName, String downloadUrl, String downloadLoc, String epkSize)
    {
        GlobalVariables.isFOTADownloadCancelled = false;
        // An AsyncTask can run only once, so a finished task is replaced before a new download
        // starts. A running task is left alone, and in that case the call only clears the cancel
        // flag.
        if(downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            //Download complete
            downloadTask = new DownloadTask(context, mNotificationHelper);

        }
        if(downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
            //Start download
            downloadTask.setEpkDownloadLoc(downloadLoc);
            downloadTask.setEpkFileName(epkName);
            downloadTask.setEpkSize(epkSize);

            // converting file size to a readable form
            double filesize = Double.parseDouble(epkSize);
            String changedsize = StorageUtility.getInstance(context).formatSize(filesize);

            mNotificationHelper.createDownloadNotification(changedsize);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl);
        }
    }

    public int getDownloadProgress(){

        return downloadTask.getIPROGRESS();

    }

    public void cancelDownload(){

        System.out.println("FOTA Cancel >>>> " + downloadTask);
        if(downloadTask!=null){

            // cancel(true) allows the running thread to be interrupted, and the global flag is set
            // as well for code that checks it.
            downloadTask.cancel(true);
            GlobalVariables.isFOTADownloadCancelled = true;

        }
    }

    public void showToast(String message){

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    public void updateNotification(){

        if(mNotificationHelper!=null){
            // Marks the notification as network-lost and then as a failed download.
            mNotificationHelper.dlProgressUpdate(IErrorCodes.NETWORK_LOST);
            mNotificationHelper.dlCompleted(IErrorCodes.DOWNLOAD_FAILED);

        }
    }
}
