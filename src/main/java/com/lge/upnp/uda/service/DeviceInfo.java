package com.lge.upnp.uda.service;

import java.util.ArrayList;

/**
 * UPnP Device information.
 */
public class DeviceInfo extends IDeviceInfo{

	/**
     * Object Id for the DeviceInfo in JNI layer.
     */
	private long m_ObjId  = 0;

	/**
	 * Constructor
	 */
	public DeviceInfo() {
	    // There is no Java-side fallback. Every accessor passes m_ObjId straight to JNIDeviceInfo,
	    // so a real id must be set before use.
	    m_ObjId = 0;
	}
	/**
	 * Constructor
	 * @param objId Object Id for the DeviceInfo in JNI layer.
	 */
	public DeviceInfo(long objId) {
		m_ObjId = objId;
	}
	/**
	 * Set the DeviceInfo Object Id.
	 * @param objId
	 */
	public void setDeviceInfoObjId(long objId) {
	    // equals and hashCode depend on this id. Changing it while the object sits in a hash-based
	    // collection makes it unreachable there.
	    m_ObjId = objId;
	}
	/**
	 * get device info's ObjectId
	 * @return ObjectId
	 */
	public long getObjectId() {
		return m_ObjId ;
	}
	/**
	 * get device Expire Time  
	 * @return device Expire Time
	 */
	public long getDevExpTime() {
	    return JNIDeviceInfo.GetDevExpTime(m_ObjId);
	}
	/**
	 * Get Device Type of UPnP Deive
	 * @return the type of device(String)
	 */
	public String getDeviceType() {
	    return JNIDeviceInfo.GetDeviceType(m_ObjId);
	}
	
	/**
	 * Get the friendly name of the device.
	 * @return The name of the friendly 
	 */
	public String getFriendlyName() {
		// The friendly name arrives as bytes and is decoded with the platform default charset,
		// unlike the other getters, which get a String directly.
        return new String(JNIDeviceInfo.GetFriendlyName(m_ObjId));
	}
	
	/**
	 * Get Manufacturer of UPnP Device
	 * @return manufacturer(String) 
	 */
	public String getManfacturer() {
	    return JNIDeviceInfo.GetManfacturer(m_ObjId);
	}
	/**
	 * Get ManufacturerURL of UPnP Device
	 * @return manufacturer URL (String)
	 */
	public String getManfacutrerURL() {
	    return JNIDeviceInfo.GetManfacutrerURL(m_ObjId);
	}
	
	/**
	 * Get the model description of the device.
	 * @return model description(String)
	 */
	public String getModelDescription() {
	    return JNIDeviceInfo.GetModelDescription(m_ObjId);
	}
	/**
	 * Get ModerName of UPnP Device
	 * @return model name(String)
	 */
	public String getModelName() {
	    return JNIDeviceInfo.GetModelName(m_ObjId);
	}
	/**
	 * Get Model Number of UPnP Device
	 * @return model number(String)
	 */
	public String getModelNumber() {
	    return JNIDeviceInfo.GetModelNumber(m_ObjId);
	}
	/**
	 * Get Model URL of UPnP Device
	 * @return Model URL(String)
	 */
	public String getModelURL() {
	    return JNIDeviceInfo.GetModelURL(m_ObjId);
	}
	/**
	 *  Get Number of Services(Actions) for UPnP Device
	 * @return number of services(int)
	 */
	public int getNumServices() {
	    return JNIDeviceInfo.GetNumServices(m_ObjId);
	}
	
	/**
	 * Get parent device of the current device.
	 * @return IDeviceInfo The parent device.
	 */
	public IDeviceInfo getParentDevice() {
	    return JNIDeviceInfo.GetParentDevice(m_ObjId);
	}
	
	/**
	 * Get presentation URL.
	 * @return The presentation URL.
	 */
	public String getPresentationURL() {
	    return JNIDeviceInfo.GetPresentationURL(m_ObjId);
	}
	
	/**
	 * Get Schema Name of UPnP Device
	 * @return Schema Name(String)
	 */	
	public String getSchemaName() {
	    return JNIDeviceInfo.GetSchemaName(m_ObjId);
	}
	/**
	 * Get SerialNumber of UPnP Device
	 * @return Serial Number(String)
	 */
	public String getSerialNum() {
	    return JNIDeviceInfo.GetSerialNum(m_ObjId);
	}
	
	/**
	 * Get service at the index position.
	 * @param index The index position of the service in the array.
	 * @return IServiceInfo the service.
	 */
	public IServiceInfo getService(int index) {
	    // The index is forwarded to the native layer without a range check here.
	    return JNIDeviceInfo.GetService(m_ObjId, index);
	}
	
	/**
	 *  Get Service(Action) 
	 * @param serviceId
	 * @return serviceInfo(ServiceInfo).
	 */
	public IServiceInfo getService(String serviceId) {
	    return JNIDeviceInfo.GetService(m_ObjId, serviceId);
	}
	
	/**
	 * Get UPC of UPnP Device
	 * @return UPC of UPnp device(String)
	 */
	public String getUPC() {
	    return JNIDeviceInfo.GetUPC(m_ObjId);
	}
	/**
	 * Get URL Base of UPnP Device
	 * @return URL base(String)
	 */
	public String getURLBase() {
	    return JNIDeviceInfo.GetURLBase(m_ObjId);
	}
	/**
	 * Get UniqueDeviceName of UPnP Device
	 * @return UniqueDeviceName(String)
	 */
	public String getUniqueDeviceName() {
	    return JNIDeviceInfo.GetUniqueDeviceName(m_ObjId);
	}
	
	/**
	 * Check whether the device has child devices.
	 * @return true if there is children
	 */
	public boolean hasChildren() {
	    return JNIDeviceInfo.HasChildren(m_ObjId);
	}
	
	/**
	 * Check devices with its icon. 
	 * @return true if the Device has a icon.
	 */
	public boolean hasIcon() {
	    return JNIDeviceInfo.HasIcon(m_ObjId);
	}
	
	/**
	 * Check for services.
	 * @return true if there is service.
	 */
	public boolean hasServices() {
	    return JNIDeviceInfo.HasServices(m_ObjId);
	}
	
	/**
	 * Check whether this is a root device.
	 * @return true if the device is a root device.
	 */
	public boolean isRootDevice() {
	    return JNIDeviceInfo.IsRootDevice(m_ObjId);
	}
	
	/**
	 * Get all the children of the current device.
	 * @return IDeviceInfo[] children.
	 */
	public IDeviceInfo[] getChildren() {
	    return JNIDeviceInfo.GetChildren(m_ObjId);
	}
	
	/**
	 * Get all the services in the current Device.
	 * @return IServiceInfo[] The services of the current device.
	 */
	public IServiceInfo[] getServices() {
	    return JNIDeviceInfo.GetServiceList(m_ObjId);
	}
	
	/**
	 * Get all the icons in this current device.
	 * @return IIconInfo[] All the icons of the current device.
	 */
	public IIconInfo[] getIconList() {
	    return JNIDeviceInfo.GetIconList(m_ObjId);
	}
	
	
	/**
	 * Get icon(IconInfo) at the index position.
	 * @param index
	 * @return the icon
	 */
	public IIconInfo getIcon(int index) {
	    return JNIDeviceInfo.GetIcon(m_ObjId, index);
	}
	
	/**
	 *   Get Network Information of UPnP Device
	 * @return NetworkInfo Class 
	 */
	public INetworkInfo getNetworkInfo() {
	    return JNIDeviceInfo.GetNetworkInfo(m_ObjId);
	}
	
	/**
	 * Get a list of DLNA Device name List
	 * @return String[] A list of DLNA device name.
	 */
	public String[] getDlnaDeviceNameList() {
	    return JNIDeviceInfo.GetDlnaDeviceNameList(m_ObjId);
	}

	/**
	 * Set the friendly name of the device.
	 * @param frendlyName The friendly name.
	 */
	public void setFriendlyName(String frendlyName){	
		JNIDeviceInfo.SetFriendlyName(m_ObjId, frendlyName);
	}
	
	/**
	 * Set the UUID of the device.
	 * @param uuid
	 */
	public void setUUID(String uuid) {
		JNIDeviceInfo.SetUUID(m_ObjId, uuid);
	}
	
	/**
	 * get server name of UPnP Device 
	 * @return : String
	 */
	public String getServerName() {
	    return JNIDeviceInfo.GetServerName(m_ObjId);
	}

	/**
	 * get abs path of UPnP device. 
	 * ex) /ms_feed/
	 * @return : String
	 */
	public String getAbsPath() {
	    return JNIDeviceInfo.GetAbsPath(m_ObjId);
	}
	
	/**
	 * Get the relative name. 
	 * @return the relative name
	 */
	public String getRelativeName() {
		return JNIDeviceInfo.GetRelativeName(m_ObjId);
	}
	
	/**
	 * Get the device ID
	 * @return the unique device id
	 */
	public String getUniqueDeviceId() {
		return JNIDeviceInfo.GetUniqueDeviceId(m_ObjId);
	}
	
	/**
	 * Get the List containing the Extra tagged DeviceInfo.
	 * 
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getExtraTagList() {
		// A null native result gives null rather than an empty list. Otherwise the tags are copied
		// in native order.
		String[] strUdaDevInfo = JNIDeviceInfo.GetExtraTagList(m_ObjId);
		if (strUdaDevInfo != null) {
			ArrayList<String> extTagList = new ArrayList<String>(
					strUdaDevInfo.length);
			for (String strTemp : strUdaDevInfo) {
				extTagList.add(strTemp);
			}
			return extTagList;
		}
		
		return null;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		// The exact class must match, so a subclass instance never equals a DeviceInfo. Two
		// wrappers of the same native id are equal.
		if (getClass() != obj.getClass())
			return false;
		DeviceInfo other = (DeviceInfo)obj;
		return (getObjectId() == other.getObjectId());
	}
	
	@Override
	public int hashCode() {
		// The cast keeps only the low 32 bits of the id. For example, 0x100000005 hashes to 5.
		// Equal ids still give equal hashes, which keeps this consistent with equals.
		return (int)m_ObjId;
	}
	
	@Override
	public String toString() {
		// The text shows only the native id, for example "Device(12345)".
		return "Device(" + m_ObjId + ")";
	}
}
