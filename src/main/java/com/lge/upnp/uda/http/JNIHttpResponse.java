/*
 * Static native calls that read or write one HTTP response, named by resObjId. Unlike
 * JNIHttpRequest, no method here creates or frees the handle.
 */
package com.lge.upnp.uda.http;

/**
 * Native bindings of HttpResponse in liblgupnp. resObjId is the native response handle.
 */
class JNIHttpResponse {
	public static native void AddHeader(long resObjId, String name, String value);
	public static native void RemoveHeader(long resObjId, String name);
	/**
	 * The body can be set as a byte array here or as a file path with SetContentFilePath; both act
	 * on the same response.
	 */
	public static native void SetContent(long resObjId, byte[] buff);
	public static native void SetContentLength(long resObjId, long length);
	public static native void SetContentType(long resObjId, String type);
	public static native void SetResponseCode(long resObjId, int code);
	public static native void SetQos(long resObjId, int qos);
	public static native int GetQos(long resObjId);
	public static native void SetContentFilePath(long resObjId, String path);
	public static native String GetContentFilePath(long resObjId);
	public static native void setHttpPayloadListner(long resObjId, IHttpPayloadListener listener);
	public static native long GetContentLength(long resObjId);
	public static native byte[] GetContent(long resObjId);
	/**
	 * The status is read back as a string, while SetResponseCode takes an int.
	 */
	public static native String GetResponseStatus(long resObjId);
	public static native String GetReasonPhrase(long resObjId);
	public static native String GetHeaderValue(long resObjId, String name);
	public static native IHttpHeader[] GetAllHeaders(long resObjId);
}
