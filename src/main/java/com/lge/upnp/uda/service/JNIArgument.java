/*
 * Static native entry points for an argument, each taking its native handle; CreateNativeInstance
 * builds a new handle from Java values and returns it.
 */
package com.lge.upnp.uda.service;

/**
 * Native bindings of Argument in liblgupnp. argObjId is the native argument handle.
 */
class JNIArgument {
	public static native void SetArgumentName(long argObjId, String name);
	public static native void SetArgumentValue(long argObjId, String value);
	/**
	 * Returns the value as bytes, while SetArgumentValue takes a String.
	 */
	public static native byte[] GetArgumentValue(long argObjId);
	public static native String GetArgumentName(long argObjId);
	public static native String GetDirection(long argObjId);
	public static native IStateVarInfo GetRelatedStateVarInfo(long argObjId);
	public static native String GetRelatedStateVariable(long argObjId);
	public static native long CreateNativeInstance(String name, String value, String direction, String relatedStateVariable, long relStateVarObjId);
}
