/*
 * Checks the Wi-Fi extension under Robolectric. Creating the instance sends an update-request
 * broadcast, and a result broadcast carrying a parcelable list fills the scan results the instance
 * returns. Setting the disconnection priority writes an RSSI threshold into Settings.System, and
 * an out-of-range mode is refused.
 */
package com.kt.wifiapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** KT's Wi-Fi API: GWS scan results by broadcast and the disconnection priority setting. */
@RunWith(RobolectricTestRunner.class)
public class OEMExtensionTest {

    @Test
    public void scanResultsArriveByBroadcastAndPriorityMapsToAnRssiThreshold() {
        Application context = RuntimeEnvironment.getApplication();
        // Creating the instance is what sends the update request, so it is the first broadcast the
        // application has sent.
        OEMExtension kt = OEMExtension.getInstance(context);
        assertEquals("com.lge.wifi.WIFI_GWS_SCAN_UPDATE",
                shadowOf(context).getBroadcastIntents().get(0).getAction());

        GWSScanResult ap = new GWSScanResult();
        ap.SSID = "ollehWiFi";
        ArrayList<GWSScanResult> results = new ArrayList<>();
        results.add(ap);
        context.sendBroadcast(new Intent("com.lge.wifi.WIFI_GWS_SCAN_RESULT")
                .putParcelableArrayListExtra("gws_scan_result", results));
        // The receiver runs on the main looper, so idling it delivers the broadcast before the
        // results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ollehWiFi", kt.getGWSScanResultsEx().get(0).SSID);

        assertEquals(OEMExtension.DP_MODE_GENERAL, kt.getDisconnectionPriority());
        assertTrue(kt.setDisconnectionPriority(OEMExtension.DP_MODE_CITY));
        assertEquals(-75, Settings.System.getInt(context.getContentResolver(),
                "wifi_rssi_polling_threshold_db", 0));
        // One past the highest mode is refused, and the stored mode stays as it was.
        assertFalse(kt.setDisconnectionPriority(OEMExtension.DP_MODE_HOME + 1));
        assertEquals(OEMExtension.DP_MODE_CITY, kt.getDisconnectionPriority());
    }
}
