package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.EError;

/**
 * Events of a ControlPoint, called by the UPnP library. The answer to sendHttpReq comes to
 * onHttpResponse with the transaction id that sendHttpReq returned and the caller's appContext.
 */
public interface IControlPointListener {
	void onHttpResponse(EError error, long actionID, IHttpResponse hres, Object appContext);
}
