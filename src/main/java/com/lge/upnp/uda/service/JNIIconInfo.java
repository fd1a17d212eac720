package com.lge.upnp.uda.service;

/**
 * Native bindings of IconInfo in liblgupnp. iconObjId is the native icon handle.
 */
class JNIIconInfo {
	public static native String GetMimeType(long iconObjId);
	public static native String GetWidth(long iconObjId);
	public static native String GetHeight(long iconObjId);
	public static native String GetDepth(long iconObjId);
	public static native String GetUrl(long iconObjId);
}
