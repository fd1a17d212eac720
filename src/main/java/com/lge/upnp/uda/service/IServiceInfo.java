package com.lge.upnp.uda.service;

/**
 * A UPnP service of a device: its type, id, URLs, subscribers, actions and state variables.
 */
public abstract class IServiceInfo {

    public IServiceInfo() {
    }

    public abstract String getServiceType();

    public abstract String getServiceId();

    public abstract String getSCPDURL();

    public abstract String getControlURL();

    public abstract String getEventSubURL();

    public abstract int getSubScriberCount();

    public abstract IActionInfo[] getActionInfoList();

    public abstract IStateVarInfo[] getStateVarInfoList();
}
