/*
 * Static native entry points for one control point. Initialize creates the native instance bound
 * to a listener and returns the handle; every other method takes that handle first, and destroy
 * releases it, after which it must not be used. SendHttpReq returns a transaction id:
 * CancelHttpReq takes that id, and onHttpResponse later carries it with the caller's appContext.
 */
package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;

/**
 * Native bindings of ControlPoint in liblgupnp. cpId is the handle returned by Initialize;
 * ControlPoint calls every other method only with a nonzero handle.
 */
class JNICtrlPoint {
	/**
	 * The listener is handed to native code only here; the later calls on the returned handle take
	 * no listener.
	 */
	public static native long Initialize(IControlPointListener listener);
	public static native void destroy(long cpId);

	/**
	 * The second overload adds searchNum; both return a Result.
	 */
	public static native Result Start(long cpId, int port, boolean useMulticast);
	public static native Result Start(long cpId, int port, int searchNum, boolean useMulticast);
	public static native Result Stop(long cpId);
	public static native void SetUserAgent(long cpId, String userAgent);
	public static native String GetUserAgent(long cpId);
	/**
	 * Search and ForceSearch share one signature and return a String array; handleRecvSt is passed
	 * through as an opaque object.
	 */
	public static native String[] Search(long cpId, String[] personalIP, String serviceType, int maxWaitTime, boolean unicast, Object handleRecvSt);
	public static native String[] ForceSearch(long cpId, String[] personalIP, String serviceType, int maxWaitTime, boolean unicast, Object handleRecvSt);
	/**
	 * LoadServiceDescription, Subscribe and UnSubscribe each return a Result. Each has a Cancel
	 * counterpart keyed by the same device or service id, which returns ResultData.
	 */
	public static native Result LoadServiceDescription(long cpId, long deviceId, Object appContext);
	public static native ResultData CancelLoadServiceDescription(long cpId, long deviceId);
	public static native Result Subscribe(long cpId, long serviceId, int subscriptionPeriod, Object appContext);
	public static native ResultData CancelSubscribe(long cpId, long serviceId);
	public static native Result UnSubscribe(long cpId, long serviceId, Object appContext);
	public static native ResultData CancelUnSubscribe(long cpId, long serviceId);
	/**
	 * sendAction returns an id, and cancelSendAction takes that id to cancel the action.
	 */
	public static native long sendAction(long cpId, long serviceId, long actionId, Object appContext);
	public static native ResultData cancelSendAction(long cpId, long actionID);
	/**
	 * getDevices returns device infos. releaseDevices takes device ids as a long array, while
	 * ReleaseDevice takes a UDN string.
	 */
	public static native IDeviceInfo[] getDevices(long cpId, String searchTarget, int maxLevel);
	public static native void releaseDevices(long cpId, long[] deviceIds);
	public static native void ReleaseDevice(long cpId, String udn);
	public static native long SendHttpReq(long cpId, long httpReqId, NetworkInfo ni, Object appContext);
	public static native ResultData CancelHttpReq(long cpId, long actionID);
	/**
	 * FindDevice returns an id that CancelFindDevice takes.
	 */
	public static native long FindDevice(long cpId, String deviceType, NetworkInfo personalIP, boolean isSearch);
	public static native ResultData CancelFindDevice(long cpId, long findID);
	public static native boolean IsSubscribed(long cpId, long serviceId);
	public static native boolean IsRunning(long cpId);
	/**
	 * The search IP filter calls report their outcome as a boolean.
	 */
	public static native boolean AddToSearchIPFilter(long cpId, String remoteIP);
	public static native boolean RemoveFromSearchIPFilter(long cpId, String remoteIP);
	public static native boolean SetUserHeaderList(long cpId, IHttpHeader[] userHeaders);
	public static native IHttpHeader[] GetUserHeaderList(long cpId);
	public static native void RefreshNetworks(long cpId);
	/**
	 * portCnt is a short, so a count must fit in 16 signed bits, at most 32767.
	 */
	public static native Result setSourcePortRange(long cpId, String ipAddr, boolean ipv6, int srcPort, short portCnt);
	public static native Result changePortRangeSize(long cpId, String ipAddr, boolean ipv6, short portCnt);
}
