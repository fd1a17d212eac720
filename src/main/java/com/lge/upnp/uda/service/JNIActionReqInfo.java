package com.lge.upnp.uda.service;

/**
 * Native bindings of ActionReqInfo in liblgupnp. reqObjId is the native action request handle.
 */
class JNIActionReqInfo {
	public static native String get_ErrorString(long reqObjId);
	public static native void set_ErrorString(long reqObjId, String errorString);
	public static native int get_SoapErrorCode(long reqObjId);
	public static native void set_SoapErrorCode(long reqObjId, int soapErrorCode);
	public static native ActionInfo GetActionInfo(long reqObjId);
	public static native IDeviceInfo GetDeviceInfo(long reqObjId);
	public static native IServiceInfo GetServiceInfo(long reqObjId);
}
