package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

/**
 * A subscriber to a hosted service's events: its SID, timeout, event key, headers, service and device.
 */
public abstract class ISubscriberInfo {

    public ISubscriberInfo() {
    }

    public abstract int getTimeout();

    public abstract int getEventKeyValue();

    public abstract IServiceInfo getServiceInfo();

    public abstract String getSid();

    public abstract void setTimeout(int timeout);

    public abstract IHttpHeader[] getUserHeaderList();

    public abstract String getHeaderValue(String hdrName);

    public abstract IDeviceInfo getDeviceInfo();
}
