package com.lge.upnp.uda.service;

/**
 * Native bindings of ServiceInfo in liblgupnp. svcObjId is the native service handle.
 */
class JNIServiceInfo {
	public static native String GetServiceType(long svcObjId);
	public static native String GetServiceId(long svcObjId);
	public static native String GetSCPDURL(long svcObjId);
	public static native String GetControlURL(long svcObjId);
	public static native String GetEventSubURL(long svcObjId);
	public static native int GetSubScriberCount(long svcObjId);
	public static native IActionInfo[] GetActionInfoList(long svcObjId);
	public static native IStateVarInfo[] GetStateVarInfoList(long svcObjId);
}
