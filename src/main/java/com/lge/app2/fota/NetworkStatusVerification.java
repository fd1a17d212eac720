/*
 * Reports whether the device has a usable Wi-Fi or mobile data link, using the Context given to
 * the constructor.
 */
package com.lge.app2.fota;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkStatusVerification {

    Context context;

    /**
     * This constructor leaves context null, and isNetworkConnected would then throw
     * NullPointerException.
     */
    public NetworkStatusVerification(){

    }
    public NetworkStatusVerification(Context context){
        this.context =context;
    }

    public boolean isNetworkConnected() {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Wi-Fi counts only when it is available, connected or connecting, and reports an access
        // point BSSID.
        if (networkInWifi != null && networkInWifi.isAvailable() && networkInWifi.isConnectedOrConnecting()) {

            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (wifiInf != null) {
                String bss = wifiInf.getBSSID(); // retrieve AP's mac
                // If Wi-Fi is up but the BSSID is null or all zeros, the method returns false
                // without checking mobile data, because that check sits only in the else branch.
                if (!"00:00:00:00:00:00".equals(bss) && bss != null) {
                    return true; // connected to wifi
                }
            }

        }
        else {
            // This is reached only when Wi-Fi is absent, unavailable or disconnected.
            NetworkInfo networkInMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInMobile != null && networkInMobile.isAvailable() && networkInMobile.isConnectedOrConnecting()) {
                return true; // connected to mobile data
            }
        }
        return false; // not connected to the internet
    }
}
