/*
 * Hands out one shared instance for each of six extension interfaces, building each concrete
 * implementation on its first request and keeping it in a static field that every later call
 * returns. The getters do not depend on each other, and nothing in the class clears a cached
 * instance once built.
 */
package com.lge.wifi.extension;

import com.lge.wifi.impl.PPPOEServiceExtension;
import com.lge.wifi.impl.WifiServiceExtension;
import com.lge.wifi.impl.aggregation.WifiAggregation;
import com.lge.wifi.impl.mobilehotspot.WifiMobileHotspot;
import com.lge.wifi.impl.offloading.WifiOffLoading;
import com.lge.wifi.impl.wifiSap.WifiSoftAP;

public class LgWifiManager {
    private static final String TAG = "LgWifiManager";

    /**
     * Each field stays null until its getter first runs, then holds that same object for as long
     * as the class stays loaded.
     */
    private static IWifiServiceExtension mIWifiServiceExtension = null;
    private static IWifiSoftAP mIWifiSoftAP = null;
    private static IWifiMobileHotspot mIWifiMobileHotspot = null;
    private static IWifiOffLoading mIWifiOffLoading = null;
    private static IWifiAggregation mIWifiAggregation = null;
    private static IPPPOEServiceExtension mIPPPOEServiceExtension = null;

    /**
     * Example: the first call builds a WifiServiceExtension; a second call finds the field
     * non-null and returns that same object instead of building another.
     */
    public static IWifiServiceExtension getWifiServiceExtIface() {
        if (mIWifiServiceExtension == null) {
            mIWifiServiceExtension = new WifiServiceExtension();
        }
        return mIWifiServiceExtension;
    }
    
    public static IWifiSoftAP getWifiSoftAPIface() {
        if (mIWifiSoftAP == null) {
            mIWifiSoftAP = new WifiSoftAP();
        }
        return mIWifiSoftAP;
    }
    
    public static IWifiMobileHotspot getWifiMobileHotspotIface() {
        if (mIWifiMobileHotspot == null) {
            mIWifiMobileHotspot = new WifiMobileHotspot();
        }
        return mIWifiMobileHotspot;
    }    
    
    public static IWifiOffLoading getWiFiOffloadingIface() {
        if (mIWifiOffLoading == null) {
            mIWifiOffLoading = new WifiOffLoading();
        }
        return mIWifiOffLoading;
    }

    public static IWifiAggregation getWiFiAggregationIface() {
        if (mIWifiAggregation == null) {
            mIWifiAggregation = new WifiAggregation();
        }
        return mIWifiAggregation;
    }

    public static IPPPOEServiceExtension getPPPOEServiceExtIface() {
        if (mIPPPOEServiceExtension == null) {
            mIPPPOEServiceExtension = new PPPOEServiceExtension();
        }
        return mIPPPOEServiceExtension;
    }
}
