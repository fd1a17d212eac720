package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ServiceInfo;
import com.lge.upnp.uda.service.StateVarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implement hosts for the device. This is created by Root device. Even Embedded Devices can be created.
 * All registered services in the Root Device automatically create and manage a Host for the device.
 * An Embedded Host device can be created, but does not create a unique Host device. It simply references a Host of a Root device.
 * 
 * A Host device uses the following method:
 * - constructor
 * - start
 * - announce
 * - byebye
 * - sendEventNotification
 * - stop
 * - destroy 
 */
public class HostDevice{
	static {
		System.loadLibrary("lgupnp");
	}
	
	/**
	 * Native handle of this host device. 0 means no native instance (null listener, or
	 * destroy/finalize has run), and every method then returns a default instead of calling native
	 * code.
	 */
	private AtomicLong m_ObjId;
		
	/**
	 * Constructor
	 * 
	 * @param listener Listener to receive events from host device.
	 */
	public HostDevice(IHostDeviceListener listener) {
		m_ObjId = new AtomicLong(0);
		if(listener != null) {
			m_ObjId.set( JNIHostDevice.Initialize(listener) );
		}
	}
	
	/**
	 * Start the host device
	 * 
	 * @param port If the port value is set to 0, a random port will be assigned.
	 * @param useMulticast Whether to use multicast.
	 * @return the result of starting the host device.
	 */
	public Result start(int port, boolean useMulticast) {
		if(m_ObjId.get() != 0) {
			return JNIHostDevice.Start(m_ObjId.get(), port, useMulticast);
		}
		else {
			Result ret = new Result();
			// With no handle, the combination of multicast and port 0 is reported as code -6;
			// every other case gets the default Result.
			if(useMulticast && (port == 0)) {
				ret.setResultCode(Result.E_UPNP_INVALID_PORT);
			}
			return ret;
		}
	}
	
	/**
	 * Stop the host device.
	 * 
	 * @return the result of stopping the host device.
	 */
	public Result stop() {
		if(m_ObjId.get() != 0) {
			return JNIHostDevice.Stop(m_ObjId.get());
		}
		else {
			return new Result();
		}
	}
	
	/**
	 * Announce the host is alive, if peers send out a request, the search answers are repeated randomly during the time period by the number of interfaces.
	 * 
	 * @param networkList List of network interfaces to send announces
	 * @param aliveTime alive time interval
	 * @param bootID boot instanceID
	 * @return The network address list of successful announcement
	 */
	public ArrayList<String> announce(List<String> networkList, int aliveTime, int bootID) {
		// aliveTime and bootID may be 0; only negative values are rejected. A rejected call
		// returns null.
		if( !(m_ObjId.get() != 0 && networkList != null && networkList.size() > 0 && aliveTime >= 0 && bootID >= 0) ) {
			return null;
		}
		
		ArrayList<String> resultList = null;
		// The native side takes a String[], so the list is copied into an array of the same size.
		String[] arrNetwork = new String[networkList.size()];
		networkList.toArray(arrNetwork);
		
		String[] arrOut = JNIHostDevice.Announce(m_ObjId.get(), arrNetwork, aliveTime, bootID);
		if(arrOut != null) {
			resultList = new ArrayList<String>();
			for(String str : arrOut) {
				resultList.add(str);
			}
		}
		return resultList;
	}
	
	/**
	 * Announce the host is alive, if peers send out a request, the search answers are repeated randomly during the time period by the number of interfaces.
	 * 
	 * <Example>
	 * <PRE>
	 * * Settings for Advertisement Server Address 
	 * HttpHeader httpHeader = new HttpHeader("AL", "<appprotocol://example.org/dict>"); 
	 * List<IHttpHeader> list = new ArrayList<IHttpHeader>();
	 * list.add(httpHeader);
	 * 
	 * HttpHeader[] headers = new HttpHeader[list.size()];
     * list.toArray(headers);
	 * 
	 * HostDevice host = new Hostdevice(this);
	 * host.announce("0.0.0.0", headers, 1800);
	 * </PRE>
	 * 
	 * @param networkList List of the network interfaces to send announces
	 * @param customedHeader The headers that will be sent by announce
	 * @param aliveTime alive time interval
	 * @return The network address list of successful announcement
	 */
	public ArrayList<String> announce(List<String> networkList, IHttpHeader[] customedHeader, int aliveTime) {
		// customedHeader must be non-null, but an empty array is accepted. aliveTime may be 0.
		if( !(m_ObjId.get() != 0 && networkList != null && networkList.size() > 0 && aliveTime >= 0 && customedHeader != null) ) {
			return null;
		}
		
		ArrayList<String> resultList = null;
		String[] arrNetwork = new String[networkList.size()];
		networkList.toArray(arrNetwork);
		
		String[] arrOut = JNIHostDevice.Announce(m_ObjId.get(), arrNetwork, customedHeader, aliveTime);
		if(arrOut != null) {
			resultList = new ArrayList<String>();
			for(String str : arrOut) {
				resultList.add(str);
			}
		}
		return resultList;
	}	
	
	/**
	 * Sends a device byebye
	 * 
	 * @param networkList List of the network interfaces to send byebye
	 * @return the result of sending a device byebye
	 */
	public Result byebye(List<String> networkList) {
		// A rejected call returns the default Result, not Result(-1).
		if( !(m_ObjId.get() != 0 && networkList != null && networkList.size() > 0) ) {
			return new Result();
		}
		
		String[] arrNetwork = new String[networkList.size()];
		networkList.toArray(arrNetwork);
		return JNIHostDevice.ByeBye(m_ObjId.get(), arrNetwork);
	}
	
	/**
	 * Sends out an event notification to subscribed devices. Notice IControlPointListener.onNotifyEventMessge.
	 * 
	 * @param service send out an event for this service.
	 * @param updatedData array of all state variables that will be posted.
	 * @param appContext user context which will be received asynchronously.
	 * @return the result of sending out an event notification.
	 */
	public Result sendEventNotification(IServiceInfo service, IStateVarInfo[] updatedData, Object appContext) {
		if( !(m_ObjId.get() != 0 && service != null && updatedData != null) ) {
			return new Result();
		}
		
		// Each element must be a StateVarInfo. The IDs keep the array order, and an empty array
		// sends an empty ID list.
		int count = updatedData.length;
		long[] arrObjectId = new long[count];
		for(int i=0; i<count; i++ ){
			arrObjectId[i] = ((StateVarInfo)updatedData[i]).GetObjectId();
		}
		
		return JNIHostDevice.SendEventNotification(m_ObjId.get(), ((ServiceInfo)service).getObjectId(), arrObjectId, appContext);
	}		
	
	/**
	 * Load a device description xml. Load the device description of the host device.
	 * 
	 * @param strBaseUrl base URL of the device
	 * @param strDescription content of the device description xml.
	 * @return the result of loading device description.
	 */
	public Result loadDeviceDescription(String strBaseUrl, String strDescription) {
		// Both the base URL and the description must be non-null and non-empty.
		if( !(m_ObjId.get() != 0 && strBaseUrl != null && strBaseUrl.length() > 0 && strDescription != null && strDescription.length() > 0) ) {
			return new Result();
		}
		return JNIHostDevice.loadDeviceDescription(m_ObjId.get(), strBaseUrl, strDescription);
	}		
	
	/**
	 * Load a service description xml. Load the service description of the host device.
	 * 
	 * @param strBaseUrl base URL of the device
	 * @param strDescription content of the service description xml.
	 * @return the result of loading service description.
	 */
	public Result loadServiceDescription(String strBaseUrl, String strDescription) {
		// Same checks as loadDeviceDescription.
		if( !(m_ObjId.get() != 0 && strBaseUrl != null && strBaseUrl.length() > 0 && strDescription != null && strDescription.length() > 0) ) {
			return new Result();
		}
		return JNIHostDevice.loadServiceDescription(m_ObjId.get(), strBaseUrl, strDescription);
	}		
	
	/**
	 * Get information of the root device including all devices and services.
	 * 
	 * @return instance of IDeviceInfo.
	 */
	public IDeviceInfo getDeviceInfo() {
		if(m_ObjId.get() != 0) {
			return JNIHostDevice.GetDeviceInfo(m_ObjId.get());
		}
		return null;
	}
	
	/**
	 * Get whether media transfer is progress or not.
	 * 
	 * @return true: media transfer is progress 
	 */
	public boolean isMediaTransferInProgress() {
		if(m_ObjId.get() != 0) {
			return JNIHostDevice.IsMediaTransferInProgress(m_ObjId.get());
		}
		return false;
	}
	
	/**
	 * Get device is running or not
	 * 
	 * @return The device is running.
	 */
	public boolean isRunning() {
		if(m_ObjId.get() != 0) {
			return JNIHostDevice.IsRunning(m_ObjId.get());
		}
		return false;
	}
	
	/**
	 * Set the Server header
	 * 
	 * @param name The name to be used for Server header.
	 */
	public void setServerName(String name) {
		if(m_ObjId.get() != 0) {
			JNIHostDevice.SetServerName(m_ObjId.get(), name);
		}
	}
	
	/**
	 * Get the Server header
	 * 
	 * @return The name to be used for Server header.
	 */
	public String getServerName() {
		if(m_ObjId.get() != 0) {
			return JNIHostDevice.GetServerName(m_ObjId.get());
		}
		return null;
	}

	/**
	 * Destroy the host device.
	 */
	public synchronized void destroy() {
		if(m_ObjId.get() != 0) {
			long tmpId = m_ObjId.get();  
			// The handle is cleared before the native destroy, so later calls skip native code.
			// Because the method is synchronized, a second destroy call sees 0.
			m_ObjId.set(0);
			JNIHostDevice.destroy(tmpId);
		}
	}
	
	/**
	 * Start the host device
	 * 
	 * @return the result of starting the host device.
	 */
	public Result start() {
		if(m_ObjId.get() != 0) {
			return JNIHostDevice.Start(m_ObjId.get());
		}
		else {
			// Unlike start(int, boolean), this overload reports a missing handle as Result(-1).
			return new Result(Result.E_UPNP_FAILURE);
		}
	}
	
	/**
	 * Set source port range.
	 * 
	 * @param ipAddr The local network adapter's IP address and per instance by UID
	 * @param ipv6 The flag is whether the IPv6 source port range or not.
 	 * @param srcPort  The local network adapter's source port.
 	 * @param portCnt  The value is needed to apply number of source port. (It should be lower than MAX_PORT_RANGE)
	 * @return Result information. 
	 */
	public Result setSourcePortRange(String ipAddr, boolean ipv6, int srcPort, int portCnt){
		// srcPort must be within 0..65535 and portCnt within 1..255, so the short cast keeps the
		// value unchanged. On rejection the result is Result(-1).
		if(m_ObjId.get() != 0 && ipAddr != null && srcPort >= 0 && srcPort <= 65535 && portCnt >= 1 && portCnt <= 255){
			return JNIHostDevice.setSourcePortRange(m_ObjId.get(), ipAddr, ipv6, srcPort, (short)portCnt);
		} else {
			return new Result(Result.E_UPNP_FAILURE);
		}		
	}
	
	/**
	 * Change source port range.
	 * 
	 * @param ipAddr The local network adapter's IP address and per instance by UID
	 * @param ipv6 The flag is whether the IPv6 source port range or not.
 	 * @param portCnt  The value is needed to apply number of source port. (It should be lower than MAX_PORT_RANGE)
	 * @return Result information. 
	 */
	public Result changePortRangeSize(String ipAddr, boolean ipv6, int portCnt){
		if(m_ObjId.get() != 0 && ipAddr != null && portCnt >= 1 && portCnt <= 255){
			return JNIHostDevice.changePortRangeSize(m_ObjId.get(), ipAddr, ipv6, (short)portCnt);
		} else {
			return new Result(Result.E_UPNP_FAILURE);
		}		
	}	
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// Same steps as destroy(); a handle already cleared is not destroyed again.
			if (m_ObjId.get() != 0) {
				long tmpId = m_ObjId.get();  
				m_ObjId.set(0);
				JNIHostDevice.destroy(tmpId);
			}
		} finally {
			super.finalize();
		}
	}
}
