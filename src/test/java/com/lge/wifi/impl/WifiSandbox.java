package com.lge.wifi.impl;

import com.lge.systemservice.core.ShadowLGServiceManager;
import com.lge.wfds.ShadowWfdsNative;
import com.lge.wifi.impl.wifiSap.ShadowWifiHostapdNative;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The sandbox the Wi-Fi service tests share: the system server and LG's Wi-Fi natives played by
 * shadows, a Chinese build, the services registered by a test cleared after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi", "com.lge.wfds"},
        shadows = {ShadowLGServiceManager.class, ShadowWifiHostapdNative.class, ShadowWfdsNative.class,
                ShadowWifiLgeExtNative.class, ShadowPPPOEExtNative.class})
public abstract class WifiSandbox {

    @Before
    public void chineseBuild() {
        // LgeWifiConfig reads the target country once per sandbox, which these tests share.
        ShadowSystemProperties.override("ro.build.target_country", "CN");
    }

    @After
    public void clearServices() {
        ShadowLGServiceManager.clear();
    }
}
