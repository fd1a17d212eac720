/*
 * Passes a subscription request on to an IHostDeviceListener and keeps the state variables that
 * listener chose.
 */
package com.lge.upnp.uda.device;

import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;

import java.util.ArrayList;

class JNIHostDeviceListener {
	public IStateVarInfo[] stVarArr = null;
	
	public void onSubscriptionRequested(IHostDeviceListener listener, EError errCode, ISubscriberInfo subscriberInfo, INetworkInfo remoteDomain) {
		// The listener fills this empty list. It is then copied into stVarArr, replacing any
		// earlier array, so an empty list gives a zero-length array rather than null.
		ArrayList<IStateVarInfo> stateVarInfoList = new ArrayList<IStateVarInfo>();
		listener.onSubscriptionRequested(errCode, subscriberInfo, remoteDomain, stateVarInfoList);
		stVarArr = new IStateVarInfo[stateVarInfoList.size()];
		stateVarInfoList.toArray(stVarArr);
	}
	
}
