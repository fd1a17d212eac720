package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiMobileHotspot;

/**
 * Each query fetches the service proxy again. If no proxy is available, the boolean calls return
 * false and getName returns null.
 */
public class WifiMobileHotspot implements IWifiMobileHotspot {

    private final static String TAG = "WifiMobileHotspot";
    private static MHPProxy mMHPProxy;
    private static IWifiMobileHotspot mWifiMHPIface;

    public void startService(Context context) {
        Log.d(TAG, "startService");
        try {
            MHPService service = new MHPService(context);
            // The service is registered under "mobilehotspot" before init() runs. Any Throwable
            // from either step is logged and not rethrown.
            ServiceManager.addService("mobilehotspot", service);
            service.init();
        } catch (Throwable t) {
            Log.e(TAG, "Failure starting MHP Service", t);
        }
    }

    @Override
    public boolean isMHPEnabled() {
        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null) {
            return false;
        }
        return mMHPProxy.isMHPEnabled();
    }

    @Override
    public boolean disableMobileHotspot() {
        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null) {
            return false;
        }
        mMHPProxy.disableMobileHotspot();

        // This returns true whenever a proxy exists, whatever the service did with the request.
        return true;
    }

    @Override
    public String getName() {
        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null) {
            return null;
        }
        return mMHPProxy.getName();
    }

    @Override
    public boolean enableMobileHotspot(boolean flag) {
        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null) {
            return false;
        }
        mMHPProxy.enableMobileHotspot(flag);

        return true;
    }

}
