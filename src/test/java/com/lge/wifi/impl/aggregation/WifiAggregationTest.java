/*
 * Covers two parts of the Wi-Fi aggregation code. The first test registers WiFiAggregationService
 * with the ServiceManager shadow, starts it through LgWifiManager's binder interface, turns Wi-Fi
 * notifications on with no active network, and expects a toast once the end-of-aggregation
 * broadcast reports SUCCESS. The second serves a Latin-1 page from a local HttpServer and checks
 * that HttpConnectionHelper decodes it with the charset name passed in. ShadowLGServiceManager is
 * cleared after each test so the registered service does not leak into the next.
 */
package com.lge.wifi.impl.aggregation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.ServiceManager;
import android.provider.Settings;

import com.lge.systemservice.core.ShadowLGServiceManager;
import com.sun.net.httpserver.HttpServer;
import com.lge.wifi.extension.LgWifiManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Wi-Fi aggregation: the service is started over binder and reports the portal login result; the
 * portal page is read in the charset asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLGServiceManager.class)
public class WifiAggregationTest {

    @After
    public void clear() {
        ShadowLGServiceManager.clear();
    }

    @Test
    public void startedServiceShowsThePortalLoginResult() {
        Application context = RuntimeEnvironment.getApplication();
        ServiceManager.addService("wifiAggregationService",
                ShadowLGServiceManager.remote(new WiFiAggregationService(context)));
        LgWifiManager.getWiFiAggregationIface().processingAggregation();
        Settings.Global.putInt(context.getContentResolver(), "wi_fi_notifications", 1);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        context.sendBroadcast(new Intent(VZWAggregation.WIFI_AGGREGATION_SERVER_END)
                .putExtra(VZWAggregation.EXTRA_AGGREGATION_RESULT, "SUCCESS"));
        // Idling the main looper delivers the broadcast, and its SUCCESS result produces the
        // connected toast checked below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VerizonWiFi connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portalPageIsReadInTheCharsetThatTheRequestNames() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress for the request
        // URL.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/login", exchange -> {
            // In ISO-8859-1 "é" is a single byte that is not valid UTF-8 on its own, so decoding
            // with UTF-8 would not give back the same text.
            byte[] page = "Café Wi-Fi".getBytes(StandardCharsets.ISO_8859_1);
            // The length is the byte count, one byte per character in this charset.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        try {
            HttpConnectionResult result = HttpConnectionHelper.httpRequest("http://127.0.0.1:"
                    + portal.getAddress().getPort() + "/login", HttpConnectionHelper.HTTP_REQUEST_GET,
                    "ISO-8859-1", null, null, null, null);
            assertEquals("Café Wi-Fi", result.responsePage);
        } finally {
            // Stops with no delay so the test ends at once.
            portal.stop(0);
        }
    }
}
