/*
 * Runs My Page's screen-sharing request on a phone made to look like an LG device. Build.BRAND is
 * set to LGE, the package manager reports the WFD feature, and ServiceManager holds a Wfd binder
 * under LGContext.WFD_SERVICE. The first UACMiracast message, sent before the location permission,
 * must produce an alert on the TV. Once the permission and high-accuracy location are set, the
 * second must drive Wfd through enable, discover and connect. Wfd records each call into a shared
 * StringBuilder, which the test polls while idling. Teardown stops the phone, restores the brand
 * and clears ShadowLGServiceManager.
 */
package com.lge.app2.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;

import com.lge.systemservice.core.IWfdManager;
import com.lge.systemservice.core.IWfdServiceListener;
import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.ShadowLGServiceManager;
import com.lge.systemservice.core.WfdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Screen sharing asked for by My Page, on an LG phone through its Wi-Fi Display service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLGServiceManager.class)
public class MiracastTest {
    /**
     * Captured when the test object is built, so teardown can restore the real brand after the
     * test overwrites the static field.
     */
    private final String brand = Build.BRAND;
    private PhoneOnTv phone;

    @After
    public void stop() {
        phone.stop();
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ShadowLGServiceManager.clear(); // and the binder the process's WfdManager keeps
    }

    @Test
    public void myPageSharesTheScreenThroughTheWfdServiceToTheTvsP2pAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "LGE");
        shadowOf(app.getPackageManager()).setSystemFeature(WfdManager.FEATURE_NAME, true);
        StringBuilder wfd = new StringBuilder();
        // The binder is wrapped by ShadowLGServiceManager.remote and registered under the WFD
        // service name, where the app's WfdManager can obtain it.
        ServiceManager.addService(LGContext.WFD_SERVICE, ShadowLGServiceManager.remote(new Wfd(wfd)));
        phone = new PhoneOnTv("stubs/tv-standin.json");
        phone.launchMyPage();

        phone.send("{\"type\":\"UACMiracast\"}"); // no location permission yet
        phone.await("TV: alert alert-1 \"Screen sharing needs the location permission.");
        // Both the permission and a location mode other than off are set, so the retry below must
        // reach the WFD service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        phone.send("{\"type\":\"UACMiracast\"}");
        // Up to 1000 rounds of an idle and a 10 ms sleep, about ten seconds, stopping as soon as a
        // connect is recorded.
        for (int i = 0; i < 1000 && !wfd.toString().contains("connect"); i++) {
            PhoneOnTv.idle();
            Thread.sleep(10);
        }
        // the TV's Wi-Fi address 02:00:00:aa:bb:cc as its P2P address, the phone the source
        assertEquals("enable discover connect 02:00:00:aa:bb:cc 0", wfd.toString());
    }

    /** The phone's "wfdService": it finds the TV and connects. */
    private static class Wfd extends IWfdManager.Stub {
        private final StringBuilder seen;
        /**
         * Starts disabled; setWifiDisplayEnabled moves it to NOT_CONNECTED or back, and
         * requestConnect to WFD_PAIRED, which getWfdState reports to the app.
         */
        private int state = WfdManager.WFD_STATE_DISABLED;

        Wfd(StringBuilder seen) {
            this.seen = seen;
        }

        public boolean setWifiDisplayEnabled(boolean enable) {
            seen.append(enable ? "enable" : "disable");
            state = enable ? WfdManager.WFD_STATE_NOT_CONNECTED : WfdManager.WFD_STATE_DISABLED;
            return true;
        }

        public void discoverWfdPeers(IWfdServiceListener listener) throws RemoteException {
            seen.append(" discover");
            // Reports success at once on the calling thread, so the app goes on to connect without
            // any peer list.
            listener.onSuccess();
        }

        public void requestConnect(String udn, int setting, IWfdServiceListener listener) throws RemoteException {
            // The udn and the setting are recorded exactly as the app passes them.
            seen.append(" connect ").append(udn).append(' ').append(setting);
            state = WfdManager.WFD_STATE_WFD_PAIRED;
            listener.onSuccess();
        }

        /**
         * The remaining methods return fixed values or do nothing; getWfdMode reports source mode.
         */
        public int getWfdState() { return state; }
        public boolean setWifiDisplayEnabledWithPopUp(boolean enable) { return enable; }
        public boolean cancelWifiDisplayConnect() { return true; }
        public void informConnectionRequstedUdn(String udn) { }
        public void cancelP2pConnect(IWfdServiceListener listener) { }
        public void setUiState(boolean uiOn) { }
        public void setWfdMode(int mode) { }
        public int getWfdMode() { return WfdManager.WFD_SET_TO_SOURCE; }
        public void setTargetUrl(String targetUrl) { }
        public String getTargetUrl() { return null; }
        public void setTargetRtspPort(int port) { }
        public void setTargetIpAddress_Url(int port) { }
        public boolean clientConnect() { return false; }
        public int getRtspState() { return WfdManager.RTSP_STATE_NOT_RUNNING; }
    }
}
