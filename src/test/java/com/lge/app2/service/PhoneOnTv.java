package com.lge.app2.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.connectsdk.StandInTV;
import com.lge.app2.PhoneMedia;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.ControlFragmentTest;
import com.lge.app2.model.DataConstants;
import com.lge.app2.uac.UACPreference;
import com.lge.tms.loader.config.TmsConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

/**
 * Tests' side of the phone for My Page, settings, About and Miracast: the app with PhoneMedia's
 * sample media, on Wi-Fi at 127.0.0.1, paired with the stand-in TV of a data file, the remote
 * control shown (ControlFragmentTest.startOnRemote). It reads what the TV prints and plays
 * Android's part for the intents that the app's service starts.
 */
public class PhoneOnTv {
    public static final String MY_PAGE = "SampleMobileWebApp";
    public final MainActivity activity;
    private final ByteArrayOutputStream tv = new ByteArrayOutputStream();
    private int seen;

    public PhoneOnTv(String dataFile) {
        ReflectionHelpers.setStaticField(UACPreference.class, "sPreference", null);
        Application app = RuntimeEnvironment.getApplication();
        try {
            PhoneMedia.install().seed(app);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        activity = ControlFragmentTest.startOnRemote(dataFile);
        final PrintStream printed = System.out;
        System.setOut(new PrintStream(new OutputStream() { // the lines go on to ControlFragmentTest too
            @Override
            public void write(int b) {
                tv.write(b);
                printed.write(b);
            }
        }, true));
    }

    public void stop() {
        ControlFragmentTest.stop();
        if (TVConnectionService.mWebServer != null) {
            TVConnectionService.mWebServer.stop();
            TVConnectionService.mWebServer = null;
        }
        OneTouchConnection.musicArr = OneTouchConnection.artistArr = OneTouchConnection.musicUACArr = null;
        ReflectionHelpers.setStaticField(OneTouchConnection.class, "videoArr", null);
        OneTouchConnection.isMiracastConnected = OneTouchConnection.supportMiracast = false;
        TmsConfig.WEBOS_VER = 0.0;
        ReflectionHelpers.setStaticField(UACPreference.class, "sPreference", null);
    }

    /** My Page from the TV menu's "run TV page" button; the app then shows the touch pad. */
    public void launchMyPage() throws InterruptedException {
        activity.changeTMSFragment(DataConstants.FRAGMENT_CONTROL, DataConstants.TVMENU_TAB);
        idle();
        activity.findViewById(R.id.runTvPageLayout).performClick();
        await("TV: launch web app " + MY_PAGE + " from http://127.0.0.1:");
        await("/uac/index.html");
        await("TV: web app " + MY_PAGE + " got {\"type\":\"init\"");
        assertEquals("touchpad", otc());
    }

    /** The web app on the TV sends message. */
    public void send(String message) {
        assertEquals(1, StandInTV.webAppMessage(MY_PAGE, message));
    }

    /** Waits until the TV printed text after what was awaited before; returns what follows it. */
    public String await(String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            int at = tv.toString().indexOf(text, seen);
            if (at >= 0) {
                seen = at + text.length();
                return tv.toString().substring(seen);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the TV did not print " + text + " after:\n" + tv.toString().substring(seen));
    }

    /** Waits until the TV printed each text, in any order, after what was awaited before. */
    public void awaitEach(String... texts) throws InterruptedException {
        int from = seen, end = seen;
        for (String text : texts) {
            seen = from;
            await(text);
            end = Math.max(end, seen);
        }
        seen = end;
    }

    public String printed() {
        return tv.toString();
    }

    /** Android hands the intent that the app's service started to the running MainActivity; its "otc". */
    public String otc() {
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            idle();
            started = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, started));
        idle();
        return started.getStringExtra("otc");
    }

    /** Four digits typed on the PIN screen. */
    public void typePin(String digits) {
        ((EditText) activity.findViewById(R.id.pf_temp)).setText(digits);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
