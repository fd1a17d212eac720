package com.lge.upnp.uda.service;

/**
 * Result of a cancel request of the control point: the result code and the user data of the
 * cancelled request, as the UPnP library fills them.
 */
public class ResultData extends Result {
    private Object mData;

    public ResultData() {
        super();
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
