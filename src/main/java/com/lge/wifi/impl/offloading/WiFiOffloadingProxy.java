/*
 * Holds an IWiFiOffloading reference checked for null at construction, plus the service name
 * reused from WiFiOffloadingManager; it has no methods that call the service.
 */
package com.lge.wifi.impl.offloading;

/**
 * WiFiOffloadingProxy class to call WiFiOffloadingService.
 */

public class WiFiOffloadingProxy {
    public final String TAG = "WiFiOffloadingProxy";

    public static final String WIFIOFFLOADING_SERVICE = WiFiOffloadingManager.SERVICE_NAME;

    private IWiFiOffloading mService = null;
    private static WiFiOffloadingProxy mProxy = null;

    public WiFiOffloadingProxy(IWiFiOffloading service) {

        // mService is never null after construction.
        if (service == null) {
            throw new IllegalArgumentException("service is null");
        }

        mService = service;
    }
}
