package com.lge.app2.fota;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.fota.popup.FOTAPopups;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import fota.server.FotaServer;

/** What the firmware-update tests share: the phone (Wi-Fi, storage) and the update server. */
public final class FotaPhone {
    public static final String EPK = "STANDIN_TV_55-05.40.20.epk";

    private FotaPhone() {
    }

    /** The phone on Wi-Fi (with an access point) and with free storage mounted. */
    public static void onWifiWithStorage(Application app) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
    }

    /** The update server with the tests' firmware, the app pointed at it. */
    public static FotaServer startServer() throws IOException {
        System.setProperty(FotaServer.DATA_FILE_PROPERTY, "src/test/resources/fota/fota-server.json");
        FotaServer server = new FotaServer(0);
        server.start();
        System.setProperty(FOTAPopups.CHECK_URL_PROPERTY, server.getCheckUrl());
        return server;
    }

    /** Stops the server and removes the firmware folder the app made under location (if not null). */
    public static void stop(FotaServer server, String location) {
        server.stop();
        System.clearProperty(FOTAPopups.CHECK_URL_PROPERTY);
        System.clearProperty(FotaServer.DATA_FILE_PROPERTY);
        if (location != null) {
            deleteTree(new File(location, "LG_SMART_TV"));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    /** The title of the dialog shown last, if it is a CustomDialog still showing; else "". */
    public static String latestTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_title);
        return title == null ? "" : ((TextView) title).getText().toString();
    }

    /** Lets the main looper and real time run (up to 10 s) until condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }
}
