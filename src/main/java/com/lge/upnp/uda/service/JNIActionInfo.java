package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

/**
 * Native bindings of ActionInfo in liblgupnp. actObjId is the native action handle.
 */
class JNIActionInfo {
	public static native void AddActnInfoArgument(long actObjId, long argObjId);
	public static native void SetActionName(long actObjId, String actionName);
	public static native String GetActionName(long actObjId);
	public static native IArgument[] GetArgumentList(long actObjId);
	public static native void SetQos(long actObjId, int qos);
	public static native int GetQos(long actObjId);
	public static native IHttpHeader[] GetHeaderList(long actObjId);
	public static native boolean SetUserHeaderList(long actObjId, IHttpHeader[] headers);
	public static native String GetHeaderValue(long actObjId, String headerName);
	public static native void AddUserHttpHeader(long actObjId, String headerName, String headerValue);
	/**
	 * Builds a native action from the Java-side fields; argObjIds are native arguments made by
	 * Argument.createNativeInstance. Returns the new handle.
	 */
	public static native long CreateNativeInstance(String actionName, long[] argObjIds, int reserved, int qos, IHttpHeader[] headers);
}
