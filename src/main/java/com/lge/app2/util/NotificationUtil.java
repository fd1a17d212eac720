/*
 * Registers two notification channels, one for the TV connection and one for a mini controller,
 * and builds notifications bound to them. The constructor creates the channels; static fields make
 * that happen only once per process, until deleteChannels clears them. The NotificationManager is
 * fetched lazily and cached per instance.
 */
package com.lge.app2.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.RemoteViews;

import com.lge.app2.R;

public class NotificationUtil extends ContextWrapper {

    public static final String NOTIFICATION_CHANNEL_ID = "com.lge.app2.tvconnection.NOTIFICATION";
    public static final String NOTIFICATION_CHANNEL_NAME = "TV Connection";
    /**
     * Static and shared across instances; null means the channel has not been registered yet or
     * was deleted.
     */
    private static NotificationChannel mNotificationChannel;
    public static final String MINICONTROLLER_CHANNEL_ID = "com.lge.app2.tvconnection.MINICONTROLLER";
    public static final String MINICONTROLLER_CHANNEL_NAME = "Mini Controller";
    private static NotificationChannel mMiniControllerChannel;


    private NotificationManager mManager;

    public NotificationUtil(Context base) {
        super(base);
        createChannels();
    }

    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint("WrongConstant")
    public void createChannels() {

        // create android channel
        if (mNotificationChannel == null) {
            mNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MAX);

            getManager().createNotificationChannel(mNotificationChannel);
        }

        if (mMiniControllerChannel == null) {
            mMiniControllerChannel = new NotificationChannel(MINICONTROLLER_CHANNEL_ID,
                    MINICONTROLLER_CHANNEL_NAME, NotificationManager.IMPORTANCE_MAX);

            getManager().createNotificationChannel(mMiniControllerChannel);
        }


    }

    @TargetApi(Build.VERSION_CODES.O)
    public void deleteChannels() {
        getManager().deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
        getManager().deleteNotificationChannel(MINICONTROLLER_CHANNEL_ID);
        mNotificationChannel = null;
        mMiniControllerChannel = null;
    }

    /**
     * Caches the system NotificationManager on the first call; createChannels and deleteChannels
     * both go through here.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getTVConnectionNotification(RemoteViews views, String displayText) {
        return new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID).setCustomBigContentView(views)
                .setTicker(displayText)
                .setContentText(displayText)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_statusbar_icon)
                .setOngoing(true);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getMiniControllerNotification() {
        return new Notification.Builder(getApplicationContext(), MINICONTROLLER_CHANNEL_ID);
    }
}
