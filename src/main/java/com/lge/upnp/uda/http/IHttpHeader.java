package com.lge.upnp.uda.http;

/**
 * An HTTP header as a name and a value.
 */
public abstract class IHttpHeader {

    public IHttpHeader() {
    }

    public abstract String getHeader();

    public abstract String getValue();

    public abstract void setHeader(String name);

    public abstract void setValue(String value);
}
