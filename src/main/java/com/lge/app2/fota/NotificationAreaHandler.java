/*
 * Shows and updates a single status-bar notification for a file download, always under the same
 * notification id so each post replaces the previous one. createDownloadNotification must run
 * first: it sets the notification manager, title, tap intent and size text that dlProgressUpdate
 * and dlCompleted reuse. The manager, title and current notification are static, so every instance
 * of the handler shares them. Progress calls redraw the bar, and dlCompleted swaps the ongoing
 * notification for a dismissable one carrying a message for the final status.
 */
package com.lge.app2.fota;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.util.IErrorCodes;

public class NotificationAreaHandler {

    private CharSequence tickerText;
    private static CharSequence notificationContentTitle;
    private static Notification downloadNotification;
    private static NotificationManager notificationManager;
    private int DEFAULT_NOTIFICATION_ID = 1;
    private int icon;
    private PendingIntent pendingIntent;
    private CharSequence epkFileSize;
    private Context appContext;

    public NotificationAreaHandler(Context context) {

        appContext = context;

    }

    /**
     * size is shown as the notification's content info and kept for later progress updates; the
     * bar starts at 0 of 100.
     */
    public void createDownloadNotification(String size) {

        epkFileSize = size;
        icon = android.R.drawable.stat_sys_download;
        tickerText = appContext.getString(R.string.download_ticker);
        notificationContentTitle = appContext.getString(R.string.content_title);

        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //tapping the notification brings MainActivity to the front
        Intent intent = new Intent(appContext, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity instance forward
        // instead of stacking a new one on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
        //build notification and display
        downloadNotification = new NotificationCompat.Builder(appContext)
                .setContentTitle(notificationContentTitle)
                .setContentText("")
                .setContentInfo(epkFileSize)
                .setTicker(tickerText)
                .setContentIntent(pendingIntent)
                .setSmallIcon(icon)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setAutoCancel(true)
                .build();
        // Assigning the field replaces every flag the builder set with the ongoing-event flag
        // alone, so the user cannot swipe this notification away.
        downloadNotification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(DEFAULT_NOTIFICATION_ID, downloadNotification);
    }

    /**
     * Expects a percentage from 0 to 100; for 42 the text reads 42% and the bar is drawn at 42 of
     * 100. The notification is rebuilt from scratch and reposted under the same id, replacing the
     * previous one.
     */
    public void dlProgressUpdate(int percentageDownloaded) {
        icon = android.R.drawable.stat_sys_download;
        String dlStatus = percentageDownloaded + "%";
        downloadNotification = new NotificationCompat.Builder(appContext)
                .setContentTitle(notificationContentTitle)
                .setContentText(dlStatus)
                .setContentInfo(epkFileSize)
                .setContentIntent(pendingIntent)
                .setSmallIcon(icon)
                .setOngoing(true)
                .setProgress(100, percentageDownloaded, false)
                .build();

        String message;
        if (percentageDownloaded == IErrorCodes.DOWNLOAD_CANCELLED) {

            message = appContext.getString(R.string.download_cancelled_message);
        } else if (percentageDownloaded == IErrorCodes.DOWNLOAD_FAILED) {

            message = appContext.getString(R.string.download_failed_message);
        } else if (percentageDownloaded == IErrorCodes.NETWORK_LOST) {

            message = appContext.getString(R.string.network_lost_message);
        }

        notificationManager.notify(DEFAULT_NOTIFICATION_ID, downloadNotification);
    }

    public void dlCompleted(int dlStatus) {
        // The ongoing progress notification is removed before the final one is posted under the
        // same id.
        notificationManager.cancel(DEFAULT_NOTIFICATION_ID);

        String dlMessage;
        // The status code selects the message; any value other than cancelled, failed or network
        // lost falls through to the completed message.
        if (dlStatus == IErrorCodes.DOWNLOAD_CANCELLED) {

            dlMessage = appContext.getString(R.string.download_cancelled_message);
        } else if (dlStatus == IErrorCodes.DOWNLOAD_FAILED) {

            dlMessage = appContext.getString(R.string.download_failed_message);
        } else if (dlStatus == IErrorCodes.NETWORK_LOST) {

            dlMessage = appContext.getString(R.string.network_lost_message);
        } else {

            dlMessage = appContext.getString(R.string.download_completed_message);
        }


        // Unlike the progress notification this one is not ongoing and auto-cancels, so tapping it
        // opens MainActivity and dismisses it.
        Notification completeNotification = new NotificationCompat.Builder(appContext)
                .setContentTitle(notificationContentTitle)
                .setContentText(dlMessage)
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(DEFAULT_NOTIFICATION_ID, completeNotification);

    }
}
