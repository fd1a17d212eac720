package com.lge.wifi.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The Wi-Fi driver's side of the tests: the station MAC address it reports. */
@Implements(WifiLgeExtNative.class)
public class ShadowWifiLgeExtNative {

    @Implementation
    protected static String getMacAddress() {
        return "001122334455";
    }
}
