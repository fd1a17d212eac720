/*
 * Drives the mobile hotspot API inside a WifiSandbox, with binder services registered in
 * ServiceManager through ShadowLGServiceManager.remote. The first test puts a denied address in
 * through MHPProxy and reads the result from the ACL map that ShadowWifiHostapdNative fills. It
 * then changes the filter through LgWifiManager's soft AP interface and checks that MHPProxy
 * reports the new mode. The other tests use a java.lang.reflect.Proxy in place of the service,
 * read back security and channel settings, and capture port-forward rules with fake netd binders.
 */
package com.lge.wifi.impl.mobilehotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ServiceManager;
import android.provider.Settings;

import com.lge.systemservice.core.ShadowLGServiceManager;
import com.lge.wifi.impl.WifiSandbox;
import com.lge.wifi.extension.IWifiSoftAP;
import com.lge.wifi.extension.LgWifiManager;
import com.lge.wifi.impl.wifiSap.ShadowWifiHostapdNative;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapService;
import com.lge.wifi.impl.wifiSap.WifiSoftAP;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The hotspot API over its two binder services: MHPProxy to MHPService, and on through MHPManager
 * and the hostapd wrapper to WifiSapService and hostapd's access control lists.
 */
public class MobileHotspotTest extends WifiSandbox {

    @After
    public void clear() {
        // ACL is a static map, so without this a later test would see an earlier test's lists, and
        // the null check for key 1 could fail.
        ShadowWifiHostapdNative.ACL.clear();
    }

    @Test
    public void deniedDevicesReachHostapdsDenyListThroughBothServices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both services are registered before service.init() runs at 55.
        ServiceManager.addService(WifiSapManager.SERVICE_NAME,
                ShadowLGServiceManager.remote(new WifiSapService(context)));
        MHPService service = new MHPService(context);
        ServiceManager.addService(MHPProxy.SERVICE_NAME, ShadowLGServiceManager.remote(service));
        service.init();

        // The static lookup is expected to find the service registered under MHPProxy.SERVICE_NAME
        // at 54.
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        proxy.setName("Den hotspot");
        assertEquals("Den hotspot", proxy.getName());

        proxy.insertDeniedList("0a:1b:2c:3d:4e:5f");
        // Both list arguments are null, so the deny list can only come from the insertDeniedList
        // call above.
        assertTrue(proxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_DENY));
        // In ShadowWifiHostapdNative, key 0 holds the deny list and key 1 the accept list.
        assertEquals(List.of("0a:1b:2c:3d:4e:5f"), ShadowWifiHostapdNative.ACL.get(0));
        // Turning on deny mode writes no accept list.
        assertNull(ShadowWifiHostapdNative.ACL.get(1));
        assertEquals(MHPCommand.BCMP2P_MAC_FILTER_DENY, proxy.getMacFilterMode());

        // This is a second route to the same filter, through LgWifiManager instead of MHPProxy.
        IWifiSoftAP softAp = LgWifiManager.getWifiSoftAPIface();
        assertTrue(softAp instanceof WifiSoftAP);
        // The count is 1: the one address denied at 61.
        assertEquals(1, softAp.getMacFilterCount());
        // Mode 1 writes the accept list (key 1), and afterwards MHPProxy reports ALLOW. Both
        // routes therefore see the same filter state.
        assertTrue(softAp.syncMacFilter(new String[] {"66:77:88:99:aa:bb"}, 1));
        assertEquals(List.of("66:77:88:99:aa:bb"), ShadowWifiHostapdNative.ACL.get(1));
        assertEquals(MHPCommand.BCMP2P_MAC_FILTER_ALLOW, proxy.getMacFilterMode());
    }

    @Test
    public void allowedDevicesTakeTheNamesOfConnectedDevicesWithTheirAddress() {
        // This is a dynamic proxy in place of the service: it answers the three list methods, and
        // every other method returns null.
        IMobileHotspot service = (IMobileHotspot) Proxy.newProxyInstance(IMobileHotspot.class.getClassLoader(),
                new Class<?>[] {IMobileHotspot.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "listAllowedDevices": return new String[] {"0a:00:00:00:00:01", "0a:00:00:00:00:02"};
                        // The connected addresses and their names are parallel arrays: ...09 is
                        // Tablet and ...02 is Laptop.
                        case "listConnectedDevices": return new String[] {"0a:00:00:00:00:09", "0a:00:00:00:00:02"};
                        case "listConnectedDevicesname": return new String[] {"Tablet", "Laptop"};
                        default: return null;
                    }
                });
        Map<String, String> names = new HashMap<>();
        for (NetworkDevice device : new MHPProxy(service).getAllowedDevicesList()) {
            names.put(device.getMacAddress(), device.getDeviceName());
        }
        // Allowed ...01 is not connected, so it gets "No name". Allowed ...02 is connected second,
        // so it gets "Laptop". ...09 is not allowed and so does not appear.
        assertEquals(Map.of("0a:00:00:00:00:01", "No name", "0a:00:00:00:00:02", "Laptop"), names);
    }

    @Test
    public void mixedWpaSecurityAndA5GhzChannelReadBackAsSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MHPService service = new MHPService(context);
        service.init();
        // The proxy is built directly on the service's binder, because this test never adds the
        // service to ServiceManager.
        MHPProxy proxy = new MHPProxy(IMobileHotspot.Stub.asInterface(
                ShadowLGServiceManager.remote(service)));
        assertTrue(proxy.setAuthentication(MHPCommand.BCMP2P_WPA_AUTH_WPA_WPA2_MIXED));
        assertTrue(proxy.setEncryption(MHPCommand.BCMP2P_ALGO_TKIP_AES));
        assertEquals(MHPCommand.BCMP2P_WPA_AUTH_WPA_WPA2_MIXED, proxy.getAuthentication());
        assertEquals(MHPCommand.BCMP2P_ALGO_TKIP_AES, proxy.getEncryption());

        // The setting is written before WifiSapService is constructed at 106. The test then
        // expects channel 36 to be accepted and read back.
        Settings.System.putInt(context.getContentResolver(), "mhs_frequency", 1);
        WifiSapService sap = new WifiSapService(context);
        assertTrue(sap.setChannel(36));
        assertEquals(36, sap.getChannel());
    }

    @Test
    public void portForwardGoesToNetdAsProtocolUpstreamAddressPort() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> rules = new ArrayList<>();
        // This fake network management service answers every transaction with no exception and the
        // int 1.
        ServiceManager.addService(Context.NETWORKMANAGEMENT_SERVICE, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        });
        // This fake service checks the interface token and records each call's three strings and
        // one int as a single space-separated line.
        ServiceManager.addService("lgnetworkmanagementservice", new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.lge.systemservice.core.ILGNetworkManager");
                rules.add(data.readString() + " " + data.readString() + " " + data.readString()
                        + " " + data.readInt());
                reply.writeNoException();
                return true;
            }
        });
        MHPService service = new MHPService(context);
        ServiceManager.addService(MHPProxy.SERVICE_NAME, ShadowLGServiceManager.remote(service));
        service.init();
        context.sendBroadcast(new Intent("android.intent.action.ANY_DATA_STATE")
                .putExtra("apnType", "default").putExtra("iface", "rmnet0"));
        // Idling the main looper delivers the data-state broadcast before setPortforwarding runs.
        // The upstream interface rmnet0 comes from that broadcast.
        shadowOf(Looper.getMainLooper()).idle();

        MHPProxy proxy = new MHPProxy(IMobileHotspot.Stub.asInterface(
                ShadowLGServiceManager.remote(service)));
        assertTrue(proxy.setPortforwarding(1, "192.168.1.20", 8080));
        // Protocol 1 is expected to reach netd as "udp", followed by the upstream interface, the
        // address and the port.
        assertEquals(List.of("udp rmnet0 192.168.1.20 8080"), rules);
    }
}
