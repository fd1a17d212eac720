/*
 * Starts the mobile hotspot service and forwards hotspot queries and commands to it through
 * MHPProxy. startService creates an MHPService, registers it under the name "mobilehotspot" and
 * only then calls init on it. The other methods fetch a proxy on each call and return false or
 * null when none is available, so they can run before the service exists without throwing.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiMobileHotspot;

public class WifiMobileHotspot implements IWifiMobileHotspot {

    private final static String TAG = "WifiMobileHotspot";
    private static IWifiMobileHotspot mWifiMHPIface;

    public void startService(Context context) {
        Log.d(TAG, "startService");
        try {
            MHPService service = new MHPService(context);
            // Registration comes before init, so the service is reachable under this name while
            // init is still running.
            ServiceManager.addService("mobilehotspot", service);
            service.init();
        } catch (Throwable t) {
            Log.e(TAG, "Failure starting MHP Service", t);
        }
    }

    @Override
    public boolean isMHPEnabled() {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        if (proxy == null) {
            return false;
        }
        return proxy.isMHPEnabled();
    }

    @Override
    public boolean disableMobileHotspot() {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        if (proxy == null) {
            return false;
        }
        proxy.disableMobileHotspot();

        // True here only means a proxy was found; the result of the proxy call is not checked, and
        // enableMobileHotspot works the same way.
        return true;
    }

    @Override
    public String getName() {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        if (proxy == null) {
            return null;
        }
        return proxy.getName();
    }

    @Override
    public boolean enableMobileHotspot(boolean flag) {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        if (proxy == null) {
            return false;
        }
        proxy.enableMobileHotspot(flag);

        return true;
    }

}
