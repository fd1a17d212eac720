/*
 * Supports the page's install step: it reports pairing state, shows toasts, finds the phone's
 * local IP toward a server and points the HttpServerService file server at a folder. startHttpdNew
 * compares the requested folder with the one remembered in the static previousHttpPath. It
 * restarts the service only when no server is running or the folder has changed. installEpk only
 * logs its callback.
 */
package com.lge.app2.fota;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lge.app2.activity.MainActivity;
import com.lge.app2.service.TVConnectionService;

import java.net.DatagramSocket;
import java.net.InetAddress;

public class InstallInterface {

    Context context;
    private static String previousHttpPath;
    private static final String TAG = "FOTA Install";

    /**
     * The no-argument form leaves context null, so showToast and startHttpdNew need the other
     * constructor.
     */
    public InstallInterface() {
    }

    public InstallInterface(Context context){
        this.context =context;
    }

    public void installEpk(String callback) {

        System.out.println("############### INSTALL Interface ################# : [installEpk] , callback : " + callback);
    }

    public boolean isPaired() {

        if(TVConnectionService.mTV != null) {
            return true;
        }
        return false;
    }

    public void showToast(final String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    public void startHttpdNew(final String newPath) {

        if (MainActivity._httpd == null) {
            Log.i(TAG, "server will start!");

            Intent intent = new Intent(context, HttpServerService.class);
            context.stopService(intent);
            intent.putExtra(MainActivity.HTTP_SERVER_PORT, HttpServerService.PORT_NUMBER);
            intent.putExtra(MainActivity.HTTP_SERVER_PATH, newPath);
            context.startService(intent);

        } else {
            Log.w(TAG, "server is already started.");

            // On the first call previousHttpPath is null, so equals returns false and the server
            // restarts; a null newPath would throw here.
            if (newPath.equals( previousHttpPath)) {
                Log.d(TAG, "new path and old path are same. so there is nothing to do.");
            } else {
                Log.d(TAG, "path is changed. oldPath: " +  previousHttpPath + " . newPath: " + newPath);

                Intent intent = new Intent(context, HttpServerService.class);
                // Stopping first lets onDestroy stop the old server and clear MainActivity._httpd,
                // so onStartCommand creates a new one for the new path.
                context.stopService(intent);
                intent.putExtra(MainActivity.HTTP_SERVER_PORT, HttpServerService.PORT_NUMBER);
                intent.putExtra(MainActivity.HTTP_SERVER_PATH, newPath);
                context.startService(intent);

            }
        }
         // The path is recorded on every branch, so the next call compares against this folder.
         previousHttpPath = newPath;
    }

    public String GetLocalIp(String server){

        String ipAddress = "";
        DatagramSocket datagramSocket = null;

        try {
            datagramSocket = new DatagramSocket();

            // Connecting a UDP socket sends nothing; it only makes the system pick a route.
            // getLocalAddress then gives the address of the interface that would reach server. Any
            // failure, such as an unknown host, leaves the result as the empty string.
            datagramSocket.connect(InetAddress.getByName(server),3000);// 3000 -> Arbitrary port number


            if(datagramSocket.getLocalAddress() != null){
                ipAddress = datagramSocket.getLocalAddress().getHostAddress();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(datagramSocket != null){
                datagramSocket.close();
            }
        }
        return ipAddress;
    }
}
