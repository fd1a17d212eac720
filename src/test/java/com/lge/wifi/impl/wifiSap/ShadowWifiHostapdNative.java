package com.lge.wifi.impl.wifiSap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * hostapd's side of the soft AP tests: the access control lists it was given, by rule
 * (0 deny, 1 accept).
 */
@Implements(WifiHostapdNative.class)
public class ShadowWifiHostapdNative {
    public static final Map<Integer, List<String>> ACL = new HashMap<>();

    @Implementation
    protected static boolean setAccessControlLists(int listmethod, String[] lists) {
        ACL.put(listmethod, Arrays.asList(lists));
        return true;
    }
}
