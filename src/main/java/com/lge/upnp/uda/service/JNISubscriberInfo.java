/*
 * Static native entry points for an event subscriber, each taking its handle subObjId; the timeout
 * is the only value with a setter, and the subscriber's service and device come back as objects.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

/**
 * Native bindings of SubscriberInfo in liblgupnp. subObjId is the native subscriber handle.
 */
class JNISubscriberInfo {
	public static native int GetTimeout(long subObjId);
	public static native int GetEventKeyValue(long subObjId);
	public static native IServiceInfo GetServiceInfo(long subObjId);
	public static native String GetSid(long subObjId);
	public static native void SetTimeout(long subObjId, int timeout);
	public static native IHttpHeader[] GetUserHeaderList(long subObjId);
	public static native String GetHeaderValue(long subObjId, String hdrName);
	public static native IDeviceInfo GetDeviceInfo(long subObjId);
}
