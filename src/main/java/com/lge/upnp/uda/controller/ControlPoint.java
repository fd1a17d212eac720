package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.DeviceInfo;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;
import com.lge.upnp.uda.service.ServiceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Provide a Control Point function.
 * Discover devices.
 * Control devices.
 * Send HTTP requests to devices with given HTTP headers and contents.
 * 
 * A Control Point uses the following method:
 * - constructor
 * - start
 * - setUserAgent
 * - search
 * - loadServiceDescription
 * - * * * # * * * 
 *    * getDevices
 * 	  * releaseDevices
 *    * subscribe
 *    * * * # * * * 
 *       * onNotifyEventMessage
 *    * unSubscribe
 *    * sendAction
 *    * * * # * * * 
 *       * onSendActionResult
 *    * sendHttpReq
 *       * onHttpResponse
 * - stop
 * - destroy
 * 
 */
public class ControlPoint{
	static {
		// The native library has to be loaded before any JNICtrlPoint method runs; this block runs
		// once, when the class is first initialized.
		System.loadLibrary("lgupnp");
	}
	/**
	 * Native handle of this control point. 0 means no native instance: either the listener was
	 * null or destroy/finalize has already run. Every method checks for 0 and returns a default
	 * instead of calling native code.
	 */
	private AtomicLong m_ObjId;
		
	/**
	 * Constructor
	 * 
	 * @param listener Listener to receive events
	 */
	public ControlPoint(IControlPointListener listener) {
		m_ObjId = new AtomicLong();
		// With a null listener the handle stays 0, so the object does nothing and every call
		// returns its default.
		if(listener != null) {
			m_ObjId.set( JNICtrlPoint.Initialize(listener) );
		}
	}

	/**
	 * Start the control point
	 * 
	 * @param port port number. Must be between 1 and 65535. (RECOMMEND: 15000 or greater)
	 * @param useMulticast Whether to use multicast.
	 * @return the result of starting the control point.
	 */
	public Result start(int port, boolean useMulticast) {
		if(m_ObjId.get() != 0) {
			return JNICtrlPoint.Start(m_ObjId.get(), port, useMulticast);
		}
		else {
			// Built locally without touching native code, because there is no handle.
			return new Result();
		}
	}
	
	/**
	 * Start the control point
	 * 
	 * @param port port number. Must be between 1 and 65535. (RECOMMEND: 15000 or greater)
	 * @param searchNum max devices to manage.
	 * @param useMulticast Whether to use multicast.
	 * @return the result of starting the control point.
	 */
	public Result start(int port, int searchNum, boolean useMulticast) {
		if(m_ObjId.get() != 0) {
			return JNICtrlPoint.Start(m_ObjId.get(), port, searchNum, useMulticast);
		}
		else {
			return new Result();
		}
	}
	
	/**
	 * Stop the control point.
	 * 
	 * @return the result of stopping the control point.
	 */
	public Result stop() {
		if(m_ObjId.get() != 0) {
			return JNICtrlPoint.Stop(m_ObjId.get());
		}
		else {
			return new Result();
		}
	}
	
	/**
	 * Set the User-Agent header.
	 * 
	 * @param strUserAgent User-Agent
	 */
	public void setUserAgent(String strUserAgent) {
		if(m_ObjId.get() != 0) {
			JNICtrlPoint.SetUserAgent(m_ObjId.get(), strUserAgent);
		}
	}
	
	/**
	 * Get the User-Agent header.
	 * 
	 * @return User-Agent
	 */
	public String getUserAgent() {
		if(m_ObjId.get() != 0) {
			return JNICtrlPoint.GetUserAgent(m_ObjId.get());
		}
		return null;
	}

	/**
	 * Search a device
	 * 
	 * @param personalIP the local address.
	 * @param serviceType the device type to discover.
	 * @param maxWaitTime the delay between receiving a reply from the device and when the device needs to complete sending each reply.
	 * @param unicast flag to send using unicast.
	 * @param handleRecvSt the user data
	 * @return the UDN list of the discovered devices.
	 */
	public ArrayList<String> search(List<String> personalIP, String serviceType, int maxWaitTime, boolean unicast, Object handleRecvSt) {
		// A call is rejected when there is no handle, personalIP is null or empty, serviceType is
		// null or empty, or maxWaitTime is outside 1..120 inclusive (for example 0 or 121). A
		// rejected call returns null, not an empty list.
		if( !((m_ObjId.get() != 0) && (personalIP != null) && (personalIP.size() > 0)
		  && (serviceType != null) && (serviceType.length() > 0) && (maxWaitTime > 0) && (maxWaitTime <= 120)) ) {
			return null;
		}
		
		ArrayList<String> listUDN = null;
		// The native side takes a String[], so the list is copied into an array of the same size.
		String[] arrIP = personalIP.toArray(new String[personalIP.size()]);
		String[] arrOut = JNICtrlPoint.Search(m_ObjId.get(), arrIP, serviceType, maxWaitTime, unicast, handleRecvSt);
		if(arrOut != null) {
			// Arrays.asList is fixed-size, so it is wrapped in a new ArrayList to give the caller
			// a resizable list. A null native result stays null.
			listUDN = new ArrayList<String>(Arrays.asList(arrOut));
		}
		return listUDN;
	}
		
	/**
	 * Search a device again as do not send the cache control header to the device.
	 * 
	 * @param personalIP the local address.
	 * @param serviceType the device type to discover.
	 * @param maxWaitTime the delay between receiving a reply from the device and when the device needs to complete sending each reply.
	 * @param unicast flag to send using unicast.
	 * @param handleRecvSt the user data
	 * @return the UDN list of the discovered devices.
	 */
	public ArrayList<String> forceSearch(List<String> personalIP, String serviceType, int maxWaitTime, boolean unicast, Object handleRecvSt) {
		// Same checks as search(): maxWaitTime must be within 1..120 inclusive.
		if( !(m_ObjId.get() != 0 && personalIP != null && personalIP.size() > 0 && 
              serviceType != null && serviceType.length() > 0 && maxWaitTime > 0 && maxWaitTime <= 120) ) {
			return null;
		}

		ArrayList<String> listUDN = null;
		String[] arrIP = personalIP.toArray(new String[personalIP.size()]);
		String[] arrOut = JNICtrlPoint.ForceSearch(m_ObjId.get(), arrIP, serviceType, maxWaitTime, unicast, handleRecvSt);
		if(arrOut != null) {
			listUDN = new ArrayList<String>(Arrays.asList(arrOut));
		}
		return listUDN;
	}

	/**
	 * Send a HTTP request to retrieve a service description. Notice IConstrolPointListener.onLoadServiceResponse.
	 * 
	 * @param device DeviceInfo to retrieve a service description.
	 * @param appContext user context which can be received asynchronously
	 * @return the result of the service description request.
	 */
	public Result loadServiceDescription(IDeviceInfo device, Object appContext) {
		if( m_ObjId.get() == 0 || device == null ) {
			return new Result();
		}
		// The cast requires the argument to be a DeviceInfo; any other IDeviceInfo implementation
		// throws ClassCastException.
		return JNICtrlPoint.LoadServiceDescription(m_ObjId.get(), ((DeviceInfo)device).getObjectId(), appContext);
	}
	
	/**
	 * Cancel service description retrieving.
	 * 
	 * @param device DeviceInfo to retrieve a service description.
	 * @return the result of the service description cancel request.
	 */
	public ResultData cancelLoadServiceDescription(IDeviceInfo device) {
		if( m_ObjId.get() == 0 || device == null ) {
			return new ResultData();
		}
		return JNICtrlPoint.CancelLoadServiceDescription(m_ObjId.get(), ((DeviceInfo)device).getObjectId());
	}
	
	/**
	 * Subscribe a service for event. Notice IConstrolPointListener.onNotifyEventMessage.
	 * 
	 * @param service ServiceInfo to subscribe service for event.
	 * @param subscriptionPeriod Subscription refresh time.
	 * @param appContext user context which can be received asynchronously
	 * @return the result of the subscribe request.
	 */
	public Result subscribe(IServiceInfo service, int subscriptionPeriod, Object appContext) {
		// Only negative periods are rejected; a subscriptionPeriod of 0 is passed through to
		// native code.
		if( m_ObjId.get() == 0 || service == null || subscriptionPeriod < 0) {
			return new Result();
		}
		return JNICtrlPoint.Subscribe(m_ObjId.get(), ((ServiceInfo)service).getObjectId(), subscriptionPeriod, appContext);
	}
	
	/**
	 * Cancel subscription of event.
	 * 
	 * @param service ServiceInfo to retrieve a service description.
	 * @return the result of the subscribe cancel request.
	 */
	public ResultData cancelSubscribe(IServiceInfo service) {
		if( m_ObjId.get() == 0 || service == null) {
			return new ResultData();
		}
		return JNICtrlPoint.CancelSubscribe(m_ObjId.get(), ((ServiceInfo)service).getObjectId());
	}

	/**
	 * Unsubscribe a service for event. Notice IConstrolPointListener.onUnSubscribeResponse.
	 * 
	 * @param service ServiceInfo to unsubscribe service for event.
	 * @param appContext user context which can be received asynchronously
	 * @return the result of the unsubscribe request.
	 */
	public Result unSubscribe(IServiceInfo service, Object appContext) {
		if( m_ObjId.get() == 0 || service == null ) {
			return new Result();
		}
		return JNICtrlPoint.UnSubscribe(m_ObjId.get(), ((ServiceInfo)service).getObjectId(), appContext);
	}
	
	/**
	 * Cancel unsubscription of event.
	 * 
	 * @param service ServiceInfo to retrieve a service description.
	 * @return the result of the unsubscribe cancel request.
	 */
	public ResultData cancelUnSubscribe(IServiceInfo service) {
		if( m_ObjId.get() == 0 || service == null) {
			return new ResultData();
		}
		return JNICtrlPoint.CancelUnSubscribe(m_ObjId.get(), ((ServiceInfo)service).getObjectId());
	}

	
	/**
	 * Send UPnP action. Notice IConstrolPointListener.onSendActionResult.
	 * 
	 * @param service ServiceInfo
	 * @param action action information
	 * @param appContext user context which can be received asynchronously
	 * @return action ID or 0 
	 */
	public long sendAction(IServiceInfo service, ActionInfo action, Object appContext) {
		if( m_ObjId.get() == 0 || service == null || action == null) {
			return 0;
		}
		// A new native action instance is created on every call. A return of 0 means nothing was
		// sent.
		return JNICtrlPoint.sendAction(m_ObjId.get(), ((ServiceInfo)service).getObjectId(), action.createNativeInstance(), appContext);
	}
	
	/**
	 * Cancle Send UPnP action
	 * 
	 * @param actionID Action ID
	 * @return the result of request to cancel sending action.
	 */
	public ResultData cancelSendAction(long actionID) {
		// Here IDs of 0 and below are rejected, while cancelHttpReq and cancelFindDevice reject
		// only 0.
		if( m_ObjId.get() == 0 || actionID <= 0) {
			return new ResultData();
		}
		return JNICtrlPoint.cancelSendAction(m_ObjId.get(), actionID);
	}
	
	/**
	 * Return discovered devices as a hierarchical list.
	 * Enable to search the device matching search Target and includes the device and its children.
	 * ex: if search Target is 'Device Type', then the return value will be embedded devices that belong to the Device Type and its children.   
	 * 
	 * @param searchTarget ST should match the UDN of the device
	 * @param maxLevel max level. Must be between 0 and 6.
	 * @return array instance of IDeviceInfo or null
	 */
	public IDeviceInfo[] getDevices(String searchTarget, int maxLevel) {
		// maxLevel must be within 0..6 inclusive. searchTarget is not checked, so null reaches
		// native code.
		if( m_ObjId.get() == 0 || maxLevel < 0 || maxLevel > 6) 
			return null;
		
		return JNICtrlPoint.getDevices(m_ObjId.get(), searchTarget, maxLevel);
	}
	
	/**
	 * Clear the array of previously discovered devices instance returned by getDevices() 
	 * 
	 * @param devices DeviceInfo list for release.
	 */
	public void releaseDevices (List<IDeviceInfo> devices) {
		if( m_ObjId.get() == 0 || devices == null || devices.size() <= 0) 
			return;

		// One slot per list element, filled in iteration order. Each element must be a DeviceInfo.
		long[] objIds = new long[devices.size()];
		
		int index = 0;
		for(IDeviceInfo deviceInfo : devices) {
			objIds[index] = ((DeviceInfo)deviceInfo).getObjectId();
			index++;
		}
		// All handles are released in a single native call.
		JNICtrlPoint.releaseDevices(m_ObjId.get(), objIds);
	}
	
	/**
	 * Clear the array of previously discovered devices instance returned by getDevices() 
	 * 
	 * @param udn UDN of the device target
	 */
	public void releaseDevice(String udn) {
		if( m_ObjId.get() == 0 || udn == null) 
			return;

		JNICtrlPoint.ReleaseDevice(m_ObjId.get(), udn);
		
		return;
	}
	
	/**
	 * Send HTTP Requesting. Notice IConstrolPointListener.onHttpResponse.
	 *<PRE>
	 * <Example. Get ContentType>
	 * 
	 * String filePath = "/xyz.png";
	 * String host = "192.168.0.45"
     * HttpHeaderList <IHttpHeader> listHeader = new HttpHeaderList();
     * listHeader.AddHttpHeader(new HttpHeader("Host", host));
     * HttpRequest hreq = new HttpRequest("GET", filePath, "Head", listHeader);
     * NetworkInfo niCP = new NetworkInfo("192.168.0.44", 5050);
     * Object appContext = null; //user context which can be received asynchronously 
     * long ID = sendHttpReq(hreq, niCP, appContext);
     * 
     * public void onHttpResponse(EError error, long actionID, HttpResponse hres, Object appContext);
     *</PRE>
	 * 
	 * @param httpReq Message for transmission 
	 * @param ni Remote network domain name
	 * @param appContext user context which can be received asynchronously
	 * @return transaction ID of transfer or 0
	 */
	public long sendHttpReq(HttpRequest httpReq, NetworkInfo ni, Object appContext){
		if( m_ObjId.get() == 0 || httpReq == null || ni == null ) {
			return 0;
		}
		return JNICtrlPoint.SendHttpReq(m_ObjId.get(), httpReq.getObjectId(), ni, appContext);
	}
	
	/**
	 * Cancel previous sendHttpReq() 
	 * 
	 * @param actionID Transmission ID
	 */
	public ResultData cancelHttpReq(long actionID) {
		if( m_ObjId.get() == 0 || actionID == 0) {
			return new ResultData();
		}
		return JNICtrlPoint.CancelHttpReq(m_ObjId.get(), actionID);
	}
	
	/**
	 * Checks if the device with the specified serviceType has already been discovered. 
	 * If the device is not discovered, the method does nothing,
	 * but if it has been discovered it causes the Control Point (calling this method)
	 * to again notify the Device Control Point's onDeviceFinded() callback function with the device that matches the serviceType.
	 * 
	 * @param deviceType device type description
	 * @param personalIP
	 * @return transaction ID of transfer or 0
	 */
	public long findDevice(String deviceType, NetworkInfo personalIP, boolean isSearch) {
		// An empty deviceType or a null personalIP returns 0 without a native call.
		if( m_ObjId.get() == 0 || deviceType.length() == 0 || personalIP == null ) {
			return 0;
		}
		return JNICtrlPoint.FindDevice(m_ObjId.get(), deviceType, personalIP, isSearch);
	}
	
	/**
	 * Cancel previous FindDevice() 
	 * 
	 * @param findID Transmission ID
	 */
	public ResultData cancelFindDevice(long findID) {
		if( m_ObjId.get() == 0 || findID == 0) {
			return new ResultData();
		}
		return JNICtrlPoint.CancelFindDevice(m_ObjId.get(), findID);
	}
	
	/**
	 * Destroy the control point.
	 */
	public synchronized void destroy() {
		if(m_ObjId.get() != 0) {
			// The handle is cleared before the native destroy, so later calls on this object see 0
			// and skip native code. Because the method is synchronized, two destroy calls cannot
			// both free the same handle.
			long tmpId = m_ObjId.get();  
			m_ObjId.set(0);
			JNICtrlPoint.destroy(tmpId);
		}
	}

	/**
	 * Checks whether the service has been subscribed or not.
	 * 
 	 * @param service The subscribed service.
	 * @return true if subscribed, false if not. 
	 */
	public boolean isSubscribed(IServiceInfo service) {
		if( m_ObjId.get() == 0 || service == null) {
			return false;
		}
		return JNICtrlPoint.IsSubscribed(m_ObjId.get(), ((ServiceInfo)service).getObjectId());
	}

	/**
	 * Check if the control point is running or not
	 * 
	 * @return <ul><li>true: The control point is running.
     *             <li>false: The control point is stopped. 
	 */
	public boolean isRunning() {
		if(m_ObjId.get() != 0) {
			return JNICtrlPoint.IsRunning(m_ObjId.get());
		}
		return false;
	}

	/**
	 * Add an IP address so devices in that IP will be ignored at the time of receiving.
	 * The added IP address will be used by the device list manager during device search.
	 * 
 	 * @param remoteIP The IP address of a device of which messages need to be ignored.
	 * @return true:The IP is added successfully, false: The IP is not added successfully. 
	 */
	public boolean addToSearchIPFilter(String remoteIP) {
		if(m_ObjId.get() != 0 && remoteIP != null) {
			return JNICtrlPoint.AddToSearchIPFilter(m_ObjId.get(), remoteIP);
		}
		return false;
	}

	/**
	 * Remove the IP address so devices with that IP will not be ignored at the time of receiving.
	 * The removed IP address will be used by the device list manager during device search.
	 * 
 	 * @param remoteIP The IP address of a device of which messages need to be ignored.
	 * @return true:The IP is removed successfully, false: The IP is not removed successfully. 
	 */
	public boolean removeFromSearchIPFilter(String remoteIP) {
		if(m_ObjId.get() != 0 && remoteIP != null) {
			return JNICtrlPoint.RemoveFromSearchIPFilter(m_ObjId.get(), remoteIP);
		}
		return false;
	}
	
	/**
	 * Set user defined headers.
	 * 
 	 * @param userHeaders User defined headers.
	 * @return true: The headers are set successfully, false: The headers cannot be set. 
	 */
	public boolean setUserHeaderList(List<IHttpHeader> userHeaders) {
		if(m_ObjId.get() != 0) {
			// A null list is passed as a null array, and an empty list as a zero-length array.
			IHttpHeader[] arrHttpHeader = null;
			if(userHeaders != null) {
				arrHttpHeader = new IHttpHeader[userHeaders.size()];
				userHeaders.toArray(arrHttpHeader);
			}
			return JNICtrlPoint.SetUserHeaderList(m_ObjId.get(), arrHttpHeader);
		}
		return false;
	}
	
	/**
	 * Get user defined headers.
	 * 
 	 * @return User defined headers array.
	 */
	public ArrayList<IHttpHeader> getUserHeaderList() {
		if(m_ObjId.get() != 0) {
			IHttpHeader[] arrHeader = JNICtrlPoint.GetUserHeaderList(m_ObjId.get());
			if(arrHeader != null) {
				ArrayList<IHttpHeader> list = new ArrayList<IHttpHeader>();
				// Null entries from native code are dropped. The method returns null, not an empty
				// list, when there is no handle or native code returns null.
				for(IHttpHeader httpHeader : arrHeader) {
					if(httpHeader != null) {
						list.add(httpHeader);
					}
				}
				return list;
			}
		}
		return null;
	}
	
	/**
	 * Refresh network interface information.
	 */
	public void refreshNetworks() {
		if(m_ObjId.get() != 0) {
			JNICtrlPoint.RefreshNetworks(m_ObjId.get());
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
		// srcPort must be within 0..65535 and portCnt within 1..255. Any portCnt in that range
		// fits a short unchanged, so 255 becomes (short)255, which is still 255. On rejection the
		// result is Result(-1), not the default Result.
		if(m_ObjId.get() != 0 && ipAddr != null && srcPort >= 0 && srcPort <= 65535 && portCnt >= 1 && portCnt <= 255){
			return JNICtrlPoint.setSourcePortRange(m_ObjId.get(), ipAddr, ipv6, srcPort, (short)portCnt);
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
		// Same portCnt bounds and the same Result(-1) on rejection as setSourcePortRange.
		if(m_ObjId.get() != 0 && ipAddr != null && portCnt >= 1 && portCnt <= 255){
			return JNICtrlPoint.changePortRangeSize(m_ObjId.get(), ipAddr, ipv6, (short)portCnt);
		} else {
			return new Result(Result.E_UPNP_FAILURE);
		}		
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// Same steps as destroy(). If destroy already ran, the handle is 0 and nothing is
			// freed twice.
			if (m_ObjId.get() != 0) {
				long tmpId = m_ObjId.get();  
				m_ObjId.set(0);
				JNICtrlPoint.destroy(tmpId);
			}
		} finally {
			// Placed in finally, so super.finalize runs even if the native destroy throws.
			super.finalize();
		}
	}
}
