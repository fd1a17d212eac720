package com.lge.upnp.uda.service;

/**
 * An icon of a UPnP device: MIME type, size, depth and URL.
 */
public abstract class IIconInfo {

    public IIconInfo() {
    }

    public abstract String getMimeType();

    public abstract String getWidth();

    public abstract String getHeight();

    public abstract String getDepth();

    public abstract String getUrl();
}
