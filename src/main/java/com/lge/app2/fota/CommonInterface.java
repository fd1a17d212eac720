/*
 * Reads and writes a WebView page's settings in the "searchDB" shared preferences of the hosting
 * MainActivity. Page JavaScript can call the methods marked @JavascriptInterface, while the others
 * can be reached only from Java when the app targets API 17 or later. Every write uses commit,
 * which is synchronous. setFOTAAgreeStatus and setDownloadStatus post their writes to the UI
 * thread, and the rest write on the calling thread. Agreeing with "YES" also advances the launch
 * counter kept by setCount and getCount.
 */
package com.lge.app2.fota;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.lge.app2.activity.MainActivity;

public class CommonInterface {

    private MainActivity fragmentActivity;

    public CommonInterface(Context context) {

        // The context must be a MainActivity, otherwise this cast throws ClassCastException.
        fragmentActivity = (MainActivity) context;
    }

    @JavascriptInterface
    public void setFOTAAgreeStatus(final String fotaAgreeStatus) {

        // A null status throws NullPointerException here before anything is saved.
        if (fotaAgreeStatus.equals("YES")) {
            setCount();
        }

        fragmentActivity.runOnUiThread(new Runnable() {
            public void run() {

                SharedPreferences.Editor editor = fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).edit();
                editor.putString("fotaAgreeStatus", fotaAgreeStatus);
                editor.commit();
            }
        });

    }

    public String getFOTAAgreeStatus(String key) {

        String fotaAgreeStatus = "";

        // The key argument is ignored: the value always comes from "fotaAgreeStatus", and it is ""
        // when nothing is stored.
        fotaAgreeStatus = fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).getString("fotaAgreeStatus", "");

        System.out.println("fotaAgreeStatus in CommonInterface :::: " + fotaAgreeStatus);

        return fotaAgreeStatus;

    }

    public void setPopupDisplayStatus(String key, String popupOpenStatus) {

        SharedPreferences.Editor editor = fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).edit();
        editor.putString(key, popupOpenStatus);
        editor.commit();
    }

    public String getPopupDisplayStatus(String key) {

        return fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Cycles the stored launch count. A stored 0 or 10 becomes 1, any other value below 10 goes up
     * by one, and anything above 10 becomes 0. With nothing stored, getCount returns 1, so the
     * first call saves 2. A stored 9 becomes 10, and the next call turns it into 1.
     */
    public void setCount() {

        int count = getCount();
        int cnt = 0;

        if (count == 0 || count == 10) {
            cnt = 1;
        } else if (count < 10) {
            count++;
            cnt = count;
        }

        System.out.println("Launch Count >>>> setCount " + cnt);

        SharedPreferences.Editor editor = fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).edit();
        editor.putInt("launchCount", cnt);
        editor.commit();
    }

    @JavascriptInterface
    public int getCount() {

        return fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).getInt("launchCount", 1);
    }

    public void setSUCheckStatus(String suCheckStatus) {

        SharedPreferences.Editor editor = fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).edit();
        editor.putString("suCheckStatus", suCheckStatus);
        editor.commit();
    }

    @JavascriptInterface
    public String getSUCheckStatus() {

        return fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).getString("suCheckStatus", "");
    }

    @JavascriptInterface
    public void setDownloadStatus(final String key, final String dlStatus) {

        fragmentActivity.runOnUiThread(new Runnable() {
            public void run() {

                SharedPreferences.Editor editor = fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).edit();
                editor.putString(key, dlStatus);
                editor.commit();
            }
        });
    }

    @JavascriptInterface
    public String getDownloadStatus(String key, String value) {

        // The value argument is ignored, and a missing key reads as "NO".
        return fragmentActivity.getSharedPreferences("searchDB", Context.MODE_PRIVATE).getString(key, "NO");
    }
}
