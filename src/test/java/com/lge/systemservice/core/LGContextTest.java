/*
 * Tests LGContext's service registry, and several managers, against fakes registered through
 * ShadowLGServiceManager. Each fake is wrapped by remote, so calls go through proxies and Parcels.
 * The registry test expects one manager per name, shared across LGContext instances and
 * LGContextHelper. It also expects null for unknown names and a feature-gated cliptray service
 * that appears once the package manager reports the feature. Other tests cover a WFD listener
 * called back by the service, managers whose service is not registered, and LED records and LECCP
 * cards copied through Parcels.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.lge.loader.LGContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLGServiceManager.class)
public class LGContextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearServices() {
        // Also clears the mService field of the one WfdManager in the process, since later tests
        // are handed that same instance.
        ShadowLGServiceManager.clear();
    }

    @Test
    public void registryHandsOutOneManagerPerNameBehindItsFeature() {
        LGContext lg = new LGContext(context);
        Object wfd = lg.getLGSystemService(LGContext.WFD_SERVICE);
        assertTrue(wfd instanceof WfdManager);
        // A new LGContext returns the same object, so the manager is kept per process rather than
        // per LGContext.
        assertSame(wfd, new LGContext(context).getLGSystemService(LGContext.WFD_SERVICE));
        assertSame(wfd, new LGContextHelper(context).getLGSystemService(LGContext.WFD_SERVICE)); // the loader's way in
        // The same lg object returns null here and a manager after the feature is set, so the
        // feature is checked on each lookup rather than once.
        assertNull(lg.getLGSystemService(LGContext.CLIPTRAY_SERVICE));
        shadowOf(context.getPackageManager()).setSystemFeature("com.lge.software.cliptray", true);
        assertTrue(lg.getLGSystemService(LGContext.CLIPTRAY_SERVICE) instanceof CliptrayManager);
        // An unknown name gives null instead of an exception.
        assertNull(lg.getLGSystemService("no such service"));
    }

    @Test
    public void wfdCallsAndTheListenerCrossTheBinder() {
        final StringBuilder seen = new StringBuilder();
        // The fake is registered under WFD_SERVICE before the manager is looked up.
        ServiceManager.addService(LGContext.WFD_SERVICE, ShadowLGServiceManager.remote(new FakeWfd(seen)));
        WfdManager wfd = (WfdManager) new LGContext(context).getLGSystemService(LGContext.WFD_SERVICE);
        final int[] failure = {-1};
        // requestConnect is expected to return true even though the service reports failure
        // through the listener. remote forwards transact on the calling thread, so onFailure has
        // run by the time of the assertions below.
        assertTrue(wfd.requestConnect("udn-1", WfdManager.WFD_SET_TO_SINK, new WfdServiceListener() {
            public void onSuccess() {
            }

            public void onFailure(int reason) {
                failure[0] = reason;
            }
        }));
        // The URL is kept in FakeWfd.url, so reading it back proves a round trip through the
        // service.
        wfd.setTargetUrl("rtsp://tv.local/wfd");
        assertEquals("rtsp://tv.local/wfd", wfd.getTargetUrl());
        // FakeWfd reports PAIRED only once seen is non-empty, that is, only after requestConnect
        // reached it.
        assertEquals(WfdManager.WFD_STATE_WFD_PAIRED, wfd.getWfdState());
        // The trailing 1 is the value that WFD_SET_TO_SINK carried across the Parcel.
        assertEquals("connect udn-1 1", seen.toString());
        assertEquals(WfdManager.WFD_TRANSIT_FAIL_PEER_NOT_READY, failure[0]);
    }

    @Test
    public void managersReportAServiceThatIsNotRegistered() {
        LGContext lg = new LGContext(context);
        // No FeliCa service is registered, and the assertions expect false and 0 as the answers
        // without a binder.
        FeliCaManager felica = (FeliCaManager) lg.getLGSystemService(LGContext.FELICA_SERVICE);
        assertFalse(felica.cmdIDM(new String[1]));
        assertEquals(0, felica.cmdRFIDCK());
        LGNetworkManager network = (LGNetworkManager) lg.getLGSystemService(LGContext.LGNETWORKMANAGEMENT_HELPER_SERVICE);
        try {
            // With no network service registered, LGNetworkManager is expected to throw
            // RemoteException rather than return a default.
            network.dropPacket("-s 10.0.0.9");
            fail();
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void ledRecordAndLeccpCardsTravelInParcels() {
        final List<LGLedRecord> records = new ArrayList<>();
        ServiceManager.addService(LGContext.LED_SERVICE, ShadowLGServiceManager.remote(new FakeLed(records)));
        LGLedRecord record = new LGLedRecord();
        record.pkgName = "com.example.mail";
        // 0xFF00FF00 is opaque green in ARGB.
        record.color = 0xFF00FF00;
        record.patternFilePath = "Missed_Noti_Lime.txt";
        // The LED manager is gated by a feature, like cliptray, so the feature is switched on
        // before the lookup.
        shadowOf(context.getPackageManager()).setSystemFeature(LEDManager.FEATURE_NAME, true);
        LEDManager led = (LEDManager) new LGContext(context).getLGSystemService(LGContext.LED_SERVICE);
        // FakeLed.start returns the id it was given, so 7 comes back.
        assertEquals(7, led.startPattern("mail", 7, record));
        // The record the fake holds is a different object that compares equal, which shows it was
        // rebuilt from a Parcel field by field.
        assertTrue(records.get(0) != record && records.get(0).equals(record));
        record.infinite = false;
        // The clone carries the changed infinite flag rather than a default.
        assertFalse(record.clone().infinite);

        final List<LeccpInfo.ActionRequest> requests = new ArrayList<>();
        ServiceManager.addService(LGContext.LECCP_SERVICE, ShadowLGServiceManager.remote(new FakeLeccp(requests)));
        // LeccpManager is built directly rather than through the registry, and finds its service
        // under LECCP_SERVICE.
        LeccpManager leccp = new LeccpManager(context);
        // The card comes from FakeLeccp.getCards and has been rebuilt from the reply Parcel.
        LeccpInfo.Card card = leccp.getCards().get(0);
        assertEquals("tv-1", card.id);
        assertEquals(LeccpInfo.Action.ACTION_TYPE_CONNECT, card.actions.get(0).type);
        LeccpInfo.ActionRequest.ConnectRequest connect = new LeccpInfo.ActionRequest.ConnectRequest();
        connect.setConnectActionType(LeccpInfo.Action.ConnectAction.CONNECT_ACTION_TYPE_DISCONNECT);
        // FakeLeccp answers with "req-" followed by the card id.
        assertEquals("req-tv-1", leccp.requestAction("tv-1", connect.getActionRequest()));
        // The request the fake received still carries the disconnect type, so the nested
        // ConnectRequest crossed the Parcel.
        assertEquals(LeccpInfo.Action.ConnectAction.CONNECT_ACTION_TYPE_DISCONNECT,
                requests.get(0).connectRequest.getConnectActionType());
    }

    /** The "wfdService" side: it answers from what it was told. */
    private static class FakeWfd extends IWfdManager.Stub {
        private final StringBuilder seen;
        /**
         * Stays null until setTargetUrl is called.
         */
        private String url;

        FakeWfd(StringBuilder seen) {
            this.seen = seen;
        }

        public boolean setWifiDisplayEnabled(boolean enable) { return enable; }
        public boolean setWifiDisplayEnabledWithPopUp(boolean enable) { return enable; }
        public boolean cancelWifiDisplayConnect() { return true; }
        public void informConnectionRequstedUdn(String udn) { }
        public void discoverWfdPeers(IWfdServiceListener listener) { }
        public void requestConnect(String udn, int setting, IWfdServiceListener listener) throws RemoteException {
            seen.append("connect ").append(udn).append(' ').append(setting);
            // The fake reports failure through the listener before requestConnect returns.
            listener.onFailure(WfdManager.WFD_TRANSIT_FAIL_PEER_NOT_READY);
        }
        public void cancelP2pConnect(IWfdServiceListener listener) { }
        public void setUiState(boolean uiOn) { }
        public void setWfdMode(int mode) { }
        public int getWfdMode() { return WfdManager.WFD_SET_TO_SOURCE; }
        public void setTargetUrl(String targetUrl) { url = targetUrl; }
        public String getTargetUrl() { return url; }
        public void setTargetRtspPort(int port) { }
        public void setTargetIpAddress_Url(int port) { }
        public boolean clientConnect() { return false; }
        /**
         * State depends only on whether a connect request was seen.
         */
        public int getWfdState() { return seen.length() > 0 ? WfdManager.WFD_STATE_WFD_PAIRED : WfdManager.WFD_STATE_DISABLED; }
        public int getRtspState() { return WfdManager.RTSP_STATE_NOT_RUNNING; }
    }

    private static class FakeLed extends ILEDManager.Stub {
        private final List<LGLedRecord> records;

        FakeLed(List<LGLedRecord> records) {
            this.records = records;
        }

        /**
         * Keeps the record it received and returns the caller's id unchanged.
         */
        public int start(String type, int id, LGLedRecord record) { records.add(record); return id; }
        public int stop(String type, int id) { return 0; }
        public int update(String type, int id, LGLedRecord record) { return 0; }
        public int clearAllLeds() { return 0; }
        public int restart() { return 0; }
        public int updateLightList(int type, int color, int on, int off, int id, int priority, String pkg) { return 0; }
        public int setBrightness(int level) { return 0; }
        public int getEmotionalLedType() { return 0; }
    }

    private static class FakeLeccp extends ILeccpManager.Stub {
        private final List<LeccpInfo.ActionRequest> requests;

        FakeLeccp(List<LeccpInfo.ActionRequest> requests) {
            this.requests = requests;
        }

        public List<LeccpInfo.Card> getCards() {
            LeccpInfo.Card card = new LeccpInfo.Card();
            card.id = "tv-1";
            LeccpInfo.Action action = new LeccpInfo.Action();
            action.type = LeccpInfo.Action.ACTION_TYPE_CONNECT;
            action.connectAction = new LeccpInfo.Action.ConnectAction();
            card.actions.add(action);
            // One card with one connect action, so the test can read index 0 of each list.
            return Collections.singletonList(card);
        }
        public String requestAction(String cardId, LeccpInfo.ActionRequest request) { requests.add(request); return "req-" + cardId; }
        public void register(ILeccpManagerListener listener, int pid) { }
        public void unregister(int pid) { }
        public LeccpInfo.Status getStatus() { return null; }
        public boolean isBLEServerEnabled() { return false; }
        public void setBLEServerEnabled(boolean enabled) { }
        public void startDiscovery() { }
        public void startDiscoveryWithServices(int[] types) { }
        public void stopDiscovery() { }
        public void discoverService(int type) { }
        public LeccpInfo.Card getCard(String id) { return null; }
        public List<LeccpInfo.Card> getMyCards() { return null; }
        public LeccpInfo.Card getMyCard(String id) { return null; }
        public boolean addMyCard(String id) { return false; }
        public boolean removeMyCard(String id) { return false; }
        public boolean clearMyCard() { return false; }
        public void setFriendCheck(boolean enabled) { }
        public boolean isFriendCheck() { return false; }
        public boolean isPhoneSpeakerEnabled() { return false; }
        public void setPhoneSpeakerEnabled(boolean enabled) { }
    }
}
