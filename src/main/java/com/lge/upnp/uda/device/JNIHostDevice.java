/*
 * Native entry points behind HostDevice. Initialize returns a handle that HostDevice keeps and
 * passes as the first argument of every other call. HostDevice calls these only while that handle
 * is nonzero, and it clears the handle before calling destroy.
 */
package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.Result;

class JNIHostDevice {

	public static native long Initialize(IHostDeviceListener listener);
	public static native void destroy(long deviceID);

	public static native Result Start(long deviceID, int port, boolean useMulticast); 
	public static native Result Start(long deviceID); 
	public static native Result Stop(long deviceID); 
	/**
	 * Both overloads return the network addresses that were announced on. HostDevice copies them
	 * into an ArrayList, and a null result stays null.
	 */
	public static native String[] Announce(long deviceID, String[] networkInfos, int aliveTime, int bootID);
	public static native String[] Announce(long deviceID, String[] networkInfos, IHttpHeader[] customedHeader, int aliveTime);
	public static native Result ByeBye(long deviceID, String[] networkInfos);
	public static native Result SendEventNotification(long deviceID, long serviceID, long[] arrUpdatedDataID, Object appContext);
	public static native Result loadDeviceDescription(long deviceID, String strBaseUrl, String strDescription);
	public static native Result loadServiceDescription(long deviceID, String strServiceId, String strDescription);
	public static native IDeviceInfo GetDeviceInfo(long deviceID);
	public static native boolean IsMediaTransferInProgress(long deviceID);
	public static native boolean IsRunning(long deviceID);
	public static native void SetServerName(long deviceID, String name);
	public static native String GetServerName(long deviceID);
	/**
	 * HostDevice has already limited portCnt to 1..255 before narrowing it to short, so the cast
	 * keeps its value.
	 */
	public static native Result setSourcePortRange(long controlPointId, String ipAddr, boolean ipv6, int srcPort, short portCnt);
	public static native Result changePortRangeSize(long controlPointId, String ipAddr, boolean ipv6, short portCnt);
	

}
