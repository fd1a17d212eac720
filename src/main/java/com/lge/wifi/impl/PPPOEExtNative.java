package com.lge.wifi.impl;

/**
 * Native bridge to the pppoe daemon (service "pppoe_extd", watched through init.svc.pppoe_extd).
 * startPppoe takes the daemon arguments "interf MSS mtu mru username password lcp_echo_interval
 * lcp_echo_failure" built by PPPOEServiceExtension. The implementation is the device's JNI library.
 */
public class PPPOEExtNative {

    public static native boolean startPppoe(String args);

    public static native void stopPppoe();

    public static native int getPppoeErrorCode();
}
