/*
 * Runs WfdsManager and WfdsService together in one sandbox, with binder calls carried by
 * ShadowLGServiceManager and the supplicant played by ShadowWfdsNative. Replies to manager
 * requests come back on the main looper and are collected as strings in replies, while device
 * reports reach EventListener through the event listener registration. The test first shows that
 * an advertise before Wi-Fi P2P is enabled fails, then enables P2P by broadcast, waits until the
 * service has switched WFDS on in the supplicant, advertises again and feeds a found-device event
 * through the shadow's event queue. Each step waits on a bounded poll because the service works on
 * its own threads.
 */
package com.lge.wfds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.os.ServiceManager;

import com.lge.systemservice.core.ShadowLGServiceManager;
import com.lge.wifi.impl.WifiExtService;
import com.lge.wifi.impl.WifiSandbox;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * WfdsManager's channel to WfdsService over binder and messengers, the service state machine
 * driven by supplicant events, and the peer reports sent back to an event listener.
 */
public class WfdsServiceTest extends WifiSandbox {
    /**
     * Replies in arrival order, as "name value" or "name failed reason".
     */
    private final List<String> replies = new ArrayList<>();

    /**
     * The shadow's command log and event queue are static and would otherwise leak into the next
     * test.
     */
    @After
    public void clear() {
        ShadowWfdsNative.COMMANDS.clear();
        ShadowWfdsNative.EVENTS.clear();
    }

    /**
     * Replies are delivered on the main looper, which runs only when idled, so each round idles it
     * and sleeps 10 ms, about 5 s at most; the exact count is then asserted, so a missing or an
     * extra reply fails.
     */
    private void awaitReplies(int count) throws InterruptedException {
        for (int i = 0; i < 500 && replies.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, replies.size());
    }

    /**
     * The name tags each reply so the assertions can tell which request it answers and whether it
     * failed.
     */
    private WfdsManager.WfdsIntListener intListener(final String name) {
        return new WfdsManager.WfdsIntListener() {
            public void onSuccess(int value) {
                replies.add(name + " " + value);
            }

            public void onFailure(int reason) {
                replies.add(name + " failed " + reason);
            }
        };
    }

    @Test
    public void advertiseWaitsForTheSupplicantAndFoundPeersReachTheListener() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        // Both services are registered as binder remotes wrapping local objects, so manager calls
        // cross a binder interface while running in this process.
        ServiceManager.addService("wifiExtService", ShadowLGServiceManager.remote(new WifiExtService(context)));
        WfdsService service = new WfdsService(context);
        ServiceManager.addService(WfdsManager.SERVICE_NAME, ShadowLGServiceManager.remote(service));

        WfdsManager manager = WfdsManager.getInstance();
        // Passing the main looper means channel replies wait for the idle calls in awaitReplies.
        WfdsManager.Channel channel = manager.initialize(context, Looper.getMainLooper(), null);
        final List<WfdsDevice> found = new ArrayList<>();
        // Only a non-negative result is required here.
        assertTrue(manager.initEventListener(new EventListener(found)) >= 0);

        manager.getDeviceAddress(channel, new WfdsManager.WfdsStrListener() {
            public void onSuccess(String address) {
                replies.add("address " + address);
            }

            public void onFailure(int reason) {
                replies.add("address failed " + reason);
            }
        });
        // Sent while P2P is still off; the assertion below expects it to fail with REASON_FAILURE.
        manager.advertiseService(channel, "org.wi-fi.wfds.print", 1, "ipp", 1, 0, 1, null,
                intListener("advertise"));
        awaitReplies(2);
        assertEquals("address 02:11:22:33:44:55", replies.get(0));
        assertEquals("advertise failed " + WfdsManager.REASON_FAILURE, replies.get(1));

        context.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        // Idling delivers the broadcast; the loop then waits up to about 5 s for the service to
        // send WFDS_SET TRUE to the supplicant before advertising again.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && !ShadowWfdsNative.COMMANDS.contains("WFDS_SET TRUE"); i++) {
            Thread.sleep(10);
        }
        manager.advertiseService(channel, "org.wi-fi.wfds.print", 1, "ipp", 1, 0, 1, null,
                intListener("advertise"));
        awaitReplies(3);
        // With WFDS on, the request reaches the int command and the reply carries the id the
        // shadow returned.
        assertEquals("advertise " + ShadowWfdsNative.ADVERTISE_ID, replies.get(2));
        // The command text is pinned in full, with service name and information last.
        assertTrue(ShadowWfdsNative.COMMANDS.contains("WFDS_ADVERTISE forced_channel=0 service_status=1"
                + " auto_accept=1 network_role=0 network_config=1 service_name=org.wi-fi.wfds.print"
                + " service_information=ipp"));

        // Queued for waitForEvent; the service parses the line and reports the device through
        // EventListener.wfdsSearchResult.
        ShadowWfdsNative.EVENTS.add("WFDS-DEVICE-FOUND 0a:1b:2c:3d:4e:5f p2p_dev_addr=0a:1b:2c:3d:4e:5f"
                + " pri_dev_type=3-0050F204-1 name='Office printer' config_methods=0x188"
                + " dev_capab=0x25 group_capab=0x0 adv_id=7 service_name=org.wi-fi.wfds.print");
        // found is filled from another thread, so this polls for up to about 5 s.
        for (int i = 0; i < 500 && found.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("Office printer", found.get(0).deviceName);
        // adv_id=7 from the event line becomes the advertise id, and the quoted name becomes the
        // device name without its quotes.
        assertEquals(7, found.get(0).wfdsInfo.mWfdsAdvertiseId);
        assertEquals("org.wi-fi.wfds.print", found.get(0).wfdsInfo.mWfdsServiceName);

        context.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An application's listener, reached through IWfdsEventListener. */
    private static class EventListener extends IWfdsEventListener.Stub {
        /**
         * The test's own list, filled by wfdsSearchResult.
         */
        private final List<WfdsDevice> found;

        EventListener(List<WfdsDevice> found) {
            this.found = found;
        }

        /**
         * Only search results are recorded; the other callbacks exist for the interface and do
         * nothing.
         */
        public void wfdsSearchResult(int searchId, WfdsDevice result) {
            found.add(result);
        }

        public void wfdsConnectSessionRequest(WfdsDevice result) {
        }

        public void wfdsConnectStatus(String mac, int id, int status, String info) {
        }

        public void wfdsSessionStatus(String mac, int id, int role, int status, String reason) {
        }

        public void wfdsPortStatus(String mac, int id, String ip, int port, int proto, int status) {
        }

        public void wfdsSearchTerminated(int searchId, int reason) {
        }

        public void wfdsAdvertiseStatus(int advId, int status, int reason) {
        }

        public void wfdsSessionRequest(int advId, String mac, String name, int id, String info,
                boolean auto, int autoAccept) {
        }

        public void wfdsSessionConfigRequest(int id, boolean getPin, int pin) {
        }
    }
}
