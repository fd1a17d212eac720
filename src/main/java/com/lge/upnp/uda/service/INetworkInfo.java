package com.lge.upnp.uda.service;

/**
 * The local and remote ends of a UPnP exchange.
 */
public abstract class INetworkInfo {

    public INetworkInfo() {
    }

    public abstract String getLocalIPAddress();

    public abstract int getLocalPort();

    public abstract String getRemoteIPAddress();

    public abstract String getRemoteMACAddress();

    public abstract String getInterfaceName();

    public abstract int getRemotePort();
}
