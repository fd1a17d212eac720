package com.lge.lgdrm;

/**
 * One HTTP step of a DRM download, filled by the native agent through setNextRequest and run by
 * DrmDldClient. httpMethod 16 means GET, any other value POST with data as the body.
 */
public class DrmDldRequest {
    public int requestType;
    public int httpMethod;
    public String url;
    public byte[] data;

    public DrmDldRequest() {
    }
}
