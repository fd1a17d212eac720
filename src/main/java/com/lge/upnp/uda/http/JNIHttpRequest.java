/*
 * Static native calls on one HTTP request. createNativeInstance returns the handle that every
 * other method takes, and destroy releases it, after which the handle must not be used.
 */
package com.lge.upnp.uda.http;

/**
 * Native bindings of HttpRequest in liblgupnp. reqObjId is the native request handle.
 */
class JNIHttpRequest {
	public static native long createNativeInstance();
	public static native void destroy(long reqObjId);
	public static native String GetHttpVersion(long reqObjId);
	public static native String GetRequestURI(long reqObjId);
	public static native IHttpHeader[] GetAllHeaders(long reqObjId);
	public static native byte[] GetContent(long reqObjId);
	/**
	 * The length is read and set separately from the content array.
	 */
	public static native long GetContentLength(long reqObjId);
	public static native String GetHeaderValue(long reqObjId, String name);
	public static native void AddHeader(long reqObjId, String name, String value);
	public static native void SetContent(long reqObjId, byte[] body);
	public static native void SetContentLength(long reqObjId, long length);
	public static native String GetRequestMethod(long reqObjId);
	public static native void setHttpPayloadListner(long reqObjId, IHttpPayloadListener listener);
	/**
	 * The method is set as an int code but read back by GetRequestMethod as a string.
	 */
	public static native void SetRequestMethod(long reqObjId, int reqMethod);
	public static native void SetRequestURI(long reqObjId, String uri);
}
