package com.lge.upnp.uda.service;

/**
 *Action request information.
 */
public class ActionReqInfo {

	/**
	 * Holds only the native object id. Every accessor forwards it to JNIActionReqInfo, and no
	 * state is kept in Java.
	 */
	private long m_ObjId;

	/**
	 * The id is stored unchecked.
	 */
	public ActionReqInfo(long objId) {
		m_ObjId = objId;
	}

	/**
	 *Get Error String
	 * @return String
	 */
	public String get_ErrorString() {
		return JNIActionReqInfo.get_ErrorString(m_ObjId);
	}

	/**
	 *Set the error string
	 * @param _ErrorString
	 */
	public void set_ErrorString(String _ErrorString) {
		JNIActionReqInfo.set_ErrorString(m_ObjId, _ErrorString);
	}

	/**
	 * Get Soap Error Code
	 * @return int Soap error code
	 */
	public int get_SoapErrorCode() {
		return JNIActionReqInfo.get_SoapErrorCode(m_ObjId);
	}

	/**
	 *Set SOAP error code
	 * @param _SoapErrorCode
	 */
	public void set_SoapErrorCode(int _SoapErrorCode) {
		JNIActionReqInfo.set_SoapErrorCode(m_ObjId, _SoapErrorCode);
	}

	/**
	 * Get the actionInfo from the request.
	 * @return an actionInfo object.
	 */
	public ActionInfo getActionInfo() {
		return JNIActionReqInfo.GetActionInfo(m_ObjId);
	}

	/**
	 *Get Device Information of UPnP Device
	 * @return DeviceInfo class
	 */
	public IDeviceInfo getDeviceInfo() {
		return JNIActionReqInfo.GetDeviceInfo(m_ObjId);
	}

	/**
	 *Get Service(ServiceInfo) of UPnP Device
	 * @return ServiceInfo class
	 */
	public IServiceInfo getServiceInfo() {
		return JNIActionReqInfo.GetServiceInfo(m_ObjId);
	}

}
