package com.lge.wifi.impl.wifiSap;

/**
 * Native bridge to the QSAP soft AP control layer of the WLAN driver. WifiQsapApi builds the text
 * commands ("get <name>", "set <name>=<value>") sent through QsapSendCommand and parses the reply
 * ("success ... <name>=<value>"); WifiQsapMonitor reads driver events through QsapWaitForEvent.
 * The implementation is the device's JNI library.
 */
public class WifiQsapNative {

    public native String QsapSendCommand(String cmd);

    public native boolean QsapOpenNetlink();

    public native void QsapCloseNetlink();

    public native String QsapWaitForEvent();
}
