/*
 * Android service that runs the single NanoHTTPD file server held in MainActivity._httpd. Each
 * start intent gives a port, 18888 by default, and a root folder. A server is created only when
 * none exists. onDestroy stops it and clears the field, so the next start can create a server with
 * a new root.
 */
package com.lge.app2.fota;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lge.app2.activity.MainActivity;

import java.io.File;
import java.io.IOException;

public class HttpServerService extends Service {

    public final static int PORT_NUMBER = 18888;

    @Override
    public void onCreate() {

        super.onCreate();
        System.out.println("HttpServerService onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        System.out.println("onStartCommand");


        if(intent!=null){

            int HTTP_SERVER_PORT= intent.getIntExtra(MainActivity.HTTP_SERVER_PORT, PORT_NUMBER);
            String HTTP_SERVER_PATH = intent.getStringExtra(MainActivity.HTTP_SERVER_PATH);
            // A missing path extra gives a null path, and new File then throws
            // NullPointerException, which the IOException catch does not handle.
            File wwwroot = new File(HTTP_SERVER_PATH);


            System.out.println( "HTTP_SERVER_PORT: " +  HTTP_SERVER_PORT);
            System.out.println("HTTP_SERVER_PATH: " +  HTTP_SERVER_PATH);

            try {

                if (MainActivity._httpd == null) {
                    MainActivity._httpd = new NanoHTTPD(HTTP_SERVER_PORT, wwwroot);
                    Log.i("FOTA", "httpd starting!");
                } else {
                    // An existing server keeps its old port and root; InstallInterface stops the
                    // service first when it needs a different root.
                    Log.e("FOTA", "httpd has already started");
                }

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        }

        // Asks Android to recreate the service after it is killed and to deliver the last intent
        // again, so the server is rebuilt with the same port and path.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (MainActivity._httpd != null) {
            System.out.println("_httpd will be stopped!");
            MainActivity._httpd.stop();
            MainActivity._httpd = null;
        }

        Log.i("FOTA", "Service onDestroy");
    }
}
