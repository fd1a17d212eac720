package com.lge.upnp.uda.device;

import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;

import java.util.ArrayList;

/**
 * Events of a HostDevice. The UPnP library reaches onSubscriptionRequested through
 * JNIHostDeviceListener: the listener adds to stateVarInfoList the state variables whose values
 * the new subscriber receives first.
 */
public interface IHostDeviceListener {
	void onSubscriptionRequested(EError errCode, ISubscriberInfo subscriberInfo, INetworkInfo remoteDomain,
			ArrayList<IStateVarInfo> stateVarInfoList);
}
