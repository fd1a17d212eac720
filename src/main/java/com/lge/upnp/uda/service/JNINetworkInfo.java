package com.lge.upnp.uda.service;

/**
 * Native bindings of NetworkInfo in liblgupnp. netObjId is the native network info handle.
 */
class JNINetworkInfo {
	public static native String GetLocalIPAddress(long netObjId);
	public static native int GetLocalPort(long netObjId);
	public static native String GetRemoteIPAddress(long netObjId);
	public static native String GetRemoteMACAddress(long netObjId);
	public static native String GetInterfaceName(long netObjId);
	public static native int GetRemotePort(long netObjId);
}
