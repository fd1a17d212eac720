/*
 * Drives the PPPoE service extension through LgWifiManager's interface, with the daemon played by
 * ShadowPPPOEExtNative, which records each start and stop in CALLS. startOnWifi initialises the
 * extension on wlan0, reports Wi-Fi as connected by broadcast and asks for a session with MTU
 * 1400. One test checks the daemon arguments, the completion broadcast and the ONLINE then OFFLINE
 * status; the other advances the clock until the monitor finds the daemon not running and restarts
 * it. Every wait is a bounded poll because the service works on its own threads.
 */
package com.lge.wifi.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;
import android.os.Looper;

import com.lge.wifi.extension.IPPPOEServiceExtension;
import com.lge.wifi.extension.LgWifiManager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

/** PPPoE over Wi-Fi: the daemon command built from the request, and the session status. */
public class PPPOEServiceExtensionTest extends WifiSandbox {

    @Before
    public void pppLink() {
        // Gives the ppp0 link an address and gateway in system properties before any session
        // starts.
        ShadowSystemProperties.override("net.ppp0.ipaddress", "10.64.0.2");
        ShadowSystemProperties.override("net.ppp0.gateway", "10.64.0.1");
    }

    @After
    public void clear() {
        // CALLS is static and shared by both tests, so it is emptied after each.
        ShadowPPPOEExtNative.CALLS.clear();
    }

    @Test
    public void sessionStartsOnceWifiIsUpWithTheRequestedLinkValues() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        IPPPOEServiceExtension pppoe = startOnWifi(context);
        // Waits up to about 5 s for the stop and start calls.
        for (int i = 0; i < 500 && ShadowPPPOEExtNative.CALLS.size() < 2; i++) {
            Thread.sleep(10);
        }
        // A stop precedes the start, and the start arguments carry wlan0, the requested MTU 1400
        // among the link values, and the credentials from the request.
        assertEquals(List.of("stop", "start wlan0 1452 1400 1492 user@isp secret 30 4"),
                ShadowPPPOEExtNative.CALLS);
        String result = null;
        // Each round scans every broadcast sent so far; if several completion intents match, the
        // last one's status is kept.
        for (int i = 0; i < 500 && result == null; i++) {
            for (Intent sent : shadowOf(context).getBroadcastIntents()) {
                if ("android.net.wifi.PPPOE_COMPLETED_ACTION".equals(sent.getAction())) {
                    result = sent.getStringExtra("pppoe_result_status");
                }
            }
            Thread.sleep(10);
        }
        assertEquals("SUCCESS", result);
        assertEquals(PPPOEInfo.Status.ONLINE, pppoe.getPPPOEInfo().status);

        pppoe.stopPPPOE();
        // The status changes on the service's side, so it is polled for up to about 5 s.
        for (int i = 0; i < 500 && pppoe.getPPPOEInfo().status != PPPOEInfo.Status.OFFLINE; i++) {
            Thread.sleep(10);
        }
        assertEquals(PPPOEInfo.Status.OFFLINE, pppoe.getPPPOEInfo().status);
    }

    @Test
    public void daemonRestartKeepsTheRequestedLinkValues() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        IPPPOEServiceExtension pppoe = startOnWifi(context);
        for (int i = 0; i < 500 && pppoe.getPPPOEInfo().status != PPPOEInfo.Status.ONLINE; i++) {
            Thread.sleep(10);
        }

        // No init.svc.pppoe_extd property: the monitor's next poll finds the daemon stopped.
        for (int i = 0; i < 50 && ShadowPPPOEExtNative.CALLS.size() < 5; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            Thread.sleep(100);
        }
        // Calls 2 to 4 are the restart: two stops, then a start with the same arguments, so the
        // MTU 1400 from the request survives the restart.
        assertEquals(List.of("stop", "stop", "start wlan0 1452 1400 1492 user@isp secret 30 4"),
                ShadowPPPOEExtNative.CALLS.subList(2, 5));
        // The session is stopped and awaited so nothing carries into the next test.
        pppoe.stopPPPOE();
        for (int i = 0; i < 500 && pppoe.getPPPOEInfo().status != PPPOEInfo.Status.OFFLINE; i++) {
            Thread.sleep(10);
        }
    }

    /** Wi-Fi comes up, then a session with MTU 1400 is asked for. */
    private static IPPPOEServiceExtension startOnWifi(Application context) throws Exception {
        IPPPOEServiceExtension pppoe = LgWifiManager.getPPPOEServiceExtIface();
        pppoe.initPPPOESerivceExt(context, "wlan0");
        // A connected Wi-Fi NetworkInfo, sent in the STATE_CHANGE broadcast and delivered by
        // idling the main looper.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        context.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE").putExtra("networkInfo", wifi));
        shadowOf(Looper.getMainLooper()).idle();

        // Only user name, password and MTU are set here; the other start arguments are not given
        // by the test.
        PPPOEConfig request = new PPPOEConfig();
        request.username = "user@isp";
        request.password = "secret";
        request.mtu = 1400;
        pppoe.startPPPOE(request);
        return pppoe;
    }
}
