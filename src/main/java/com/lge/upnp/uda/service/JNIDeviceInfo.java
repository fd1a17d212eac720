/*
 * Static native entry points mirroring the IDeviceInfo accessors, each taking the native device
 * handle devObjId first. Plain values come back as strings, numbers or booleans. Related devices,
 * services, icons and network data come back as Java objects created natively, so walking the
 * device tree goes through returned objects, not raw handles.
 */
package com.lge.upnp.uda.service;

/**
 * Native bindings of DeviceInfo in liblgupnp. devObjId is the native device handle.
 */
class JNIDeviceInfo {
	public static native long GetDevExpTime(long devObjId);
	public static native String GetDeviceType(long devObjId);
	/**
	 * Returns the friendly name as bytes, unlike the other text getters here, while
	 * SetFriendlyName takes a String.
	 */
	public static native byte[] GetFriendlyName(long devObjId);
	public static native String GetManfacturer(long devObjId);
	public static native String GetManfacutrerURL(long devObjId);
	public static native String GetModelDescription(long devObjId);
	public static native String GetModelName(long devObjId);
	public static native String GetModelNumber(long devObjId);
	public static native String GetModelURL(long devObjId);
	public static native int GetNumServices(long devObjId);
	public static native IDeviceInfo GetParentDevice(long devObjId);
	public static native String GetPresentationURL(long devObjId);
	public static native String GetSchemaName(long devObjId);
	public static native String GetSerialNum(long devObjId);
	/**
	 * Looks a service up by position; the overload below looks it up by service id.
	 */
	public static native IServiceInfo GetService(long devObjId, int index);
	public static native IServiceInfo GetService(long devObjId, String serviceId);
	public static native String GetUPC(long devObjId);
	public static native String GetURLBase(long devObjId);
	public static native String GetUniqueDeviceName(long devObjId);
	public static native boolean HasChildren(long devObjId);
	public static native boolean HasIcon(long devObjId);
	public static native boolean HasServices(long devObjId);
	public static native boolean IsRootDevice(long devObjId);
	public static native IDeviceInfo[] GetChildren(long devObjId);
	/**
	 * Returns the services as an array in one call, instead of one GetService call per index.
	 */
	public static native IServiceInfo[] GetServiceList(long devObjId);
	public static native IIconInfo[] GetIconList(long devObjId);
	public static native IIconInfo GetIcon(long devObjId, int index);
	public static native INetworkInfo GetNetworkInfo(long devObjId);
	public static native String[] GetDlnaDeviceNameList(long devObjId);
	public static native void SetFriendlyName(long devObjId, String friendlyName);
	public static native void SetUUID(long devObjId, String uuid);
	public static native String GetServerName(long devObjId);
	public static native String GetAbsPath(long devObjId);
	public static native String GetRelativeName(long devObjId);
	public static native String GetUniqueDeviceId(long devObjId);
	public static native String[] GetExtraTagList(long devObjId);
}
