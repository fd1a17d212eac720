package com.lge.upnp.uda.service;

/**
 * Native bindings of TraceService in liblgupnp, which ControlPoint or HostDevice loads.
 */
class JNITraceService {
	public static native void EnableTrace(int flag);
	public static native void DisableTrace(int flag);
	public static native String GetCompileDateTime();
}
