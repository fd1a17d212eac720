/*
 * Abstract, mostly read-only view of a device description: text fields, services reachable by
 * position or by service id, icons by position or as an array, and the device tree through
 * getParentDevice and getChildren. Only the friendly name and the UUID have setters.
 */
package com.lge.upnp.uda.service;

import java.util.ArrayList;

/**
 * A UPnP device as the UPnP library describes it: description fields, services, icons, children
 * and the network it was found on.
 */
public abstract class IDeviceInfo {

    public IDeviceInfo() {
    }

    public abstract long getDevExpTime();

    public abstract String getDeviceType();

    public abstract String getFriendlyName();

    public abstract String getManfacturer();

    public abstract String getManfacutrerURL();

    public abstract String getModelDescription();

    public abstract String getModelName();

    public abstract String getModelNumber();

    public abstract String getModelURL();

    /**
     * Pairs with getService(int), which looks a service up by position; getService(String) looks
     * it up by service id instead.
     */
    public abstract int getNumServices();

    public abstract IDeviceInfo getParentDevice();

    public abstract String getPresentationURL();

    public abstract String getSchemaName();

    public abstract String getSerialNum();

    public abstract IServiceInfo getService(int index);

    public abstract IServiceInfo getService(String serviceId);

    public abstract String getUPC();

    public abstract String getURLBase();

    public abstract String getUniqueDeviceName();

    public abstract boolean hasChildren();

    public abstract boolean hasIcon();

    public abstract boolean hasServices();

    /**
     * isRootDevice and hasChildren tell a caller where the tree ends before it walks up with
     * getParentDevice or down with getChildren.
     */
    public abstract boolean isRootDevice();

    public abstract IDeviceInfo[] getChildren();

    public abstract IServiceInfo[] getServices();

    public abstract IIconInfo[] getIconList();

    public abstract IIconInfo getIcon(int index);

    public abstract INetworkInfo getNetworkInfo();

    public abstract String[] getDlnaDeviceNameList();

    public abstract void setFriendlyName(String frendlyName);

    public abstract void setUUID(String uuid);

    public abstract String getServerName();

    public abstract String getAbsPath();

    public abstract String getRelativeName();

    public abstract String getUniqueDeviceId();

    public abstract ArrayList<String> getExtraTagList();
}
