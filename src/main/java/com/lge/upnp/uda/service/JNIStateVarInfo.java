/*
 * Static native entry points for a state variable: CreateNativeMethod takes no arguments and
 * returns a new long handle, and every other method takes that kind of handle as svObjId.
 */
package com.lge.upnp.uda.service;

/**
 * Native bindings of StateVarInfo in liblgupnp. svObjId is the native state variable handle.
 */
class JNIStateVarInfo {
	public static native long CreateNativeMethod();
	public static native String[] GetAllowedValueList(long svObjId);
	/**
	 * The range comes back as an IAllowedValueRange object, not as separate values.
	 */
	public static native IAllowedValueRange GetAllowedValueRange(long svObjId);
	public static native String GetDataType(long svObjId);
	public static native String GetDefaultValue(long svObjId);
	public static native boolean GetSendEvents(long svObjId);
	public static native String GetStateVariableName(long svObjId);
	public static native String GetStateVariableValue(long svObjId);
	public static native void SetStateVariableName(long svObjId, String name);
	public static native void SetStateVariableValue(long svObjId, String value);
}
