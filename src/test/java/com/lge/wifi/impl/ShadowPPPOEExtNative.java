package com.lge.wifi.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The pppoe daemon's side of the tests: the start arguments it was given, and its stops. */
@Implements(PPPOEExtNative.class)
public class ShadowPPPOEExtNative {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    @Implementation
    protected static boolean startPppoe(String args) {
        CALLS.add("start " + args);
        return true;
    }

    @Implementation
    protected static void stopPppoe() {
        CALLS.add("stop");
    }

    @Implementation
    protected static int getPppoeErrorCode() {
        return 0;
    }
}
