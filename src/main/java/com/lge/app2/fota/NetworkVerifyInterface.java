/*
 * Exposes network checks to JavaScript running in a WebView, answering from the Android
 * connectivity and Wi-Fi services of the hosting activity. getNetworkConnectedStatus asks a
 * NetworkStatusVerification helper and answers asynchronously by calling a named JavaScript
 * callback, while the other methods return their boolean directly to the calling script.
 * isInternetAvailable builds on isNetworkOnline and the shared GlobalVariables flag.
 */
package com.lge.app2.fota;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.SettingFragment;
import com.lge.app2.util.GlobalVariables;

public class NetworkVerifyInterface {

    SettingFragment fragment;

    private MainActivity fragmentActivity;
    private WebView webView;
    private NetworkStatusVerification networkStatusVerification;

    public NetworkVerifyInterface(MainActivity context, WebView webView) {
        fragmentActivity = context;
        this.webView = webView;
        networkStatusVerification = new NetworkStatusVerification(context);
    }

    /**
     * The result is computed on the calling thread, which for JavascriptInterface methods is not
     * the UI thread, so the script call is posted to the UI thread where WebView.loadUrl must run.
     */
    @JavascriptInterface
    public void getNetworkConnectedStatus(final String $callBack) {
        final boolean networkConnectedStatus = networkStatusVerification.isNetworkConnected();
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 // Calls the callback by name with the boolean, e.g. a callback named onNet and a
                 // connected device give javascript:onNet(true).
                 webView.loadUrl("javascript:" + $callBack + "("+networkConnectedStatus+")");
            }
        });
    }
    /**
     * checks whether mobile data or wifi is connected
     */

    @JavascriptInterface
    public boolean isNetworkOnline() {
        // Mobile data is checked first and Wi-Fi only when mobile is not connected; a null
        // NetworkInfo means that network type is absent, and any exception yields false.
        try {
            ConnectivityManager cm = (ConnectivityManager) fragmentActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(netInfo != null && netInfo.getState() ==  NetworkInfo.State.CONNECTED)
                return true;
            else
            {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(netInfo!=null && netInfo.getState()== NetworkInfo.State.CONNECTED)
                    return true;
            }
            return false;
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return false;
    }

    @JavascriptInterface
    public boolean isInternetAvailable() {

        // True only when a mobile or Wi-Fi link is connected and the shared flag is also set; with
        // no link the flag is not consulted.
        boolean networkStatus = isNetworkOnline();
        if (networkStatus) {

            return GlobalVariables.isInternetAvailable;
        } else {


            return false;

        }
    }

    @JavascriptInterface
    public boolean isWiFiEnabled() {

        WifiManager wifi = (WifiManager) fragmentActivity
                .getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is switched on, not whether it is connected to a
        // network.
        return wifi.isWifiEnabled();
    }
}
