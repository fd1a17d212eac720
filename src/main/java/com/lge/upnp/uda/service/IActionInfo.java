/*
 * Abstract contract for an action that callers build up and read back: arguments go in as Argument
 * objects or as name and value pairs, and come out as a list, as a map keyed by name, or singly by
 * name. QoS and user HTTP headers are kept alongside, and all state belongs to subclasses.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A UPnP action: its name, arguments, QoS and HTTP headers.
 */
public abstract class IActionInfo {

    public IActionInfo() {
    }

    public abstract void addActnInfoArgument(Argument Argument);

    public abstract void addActnInfoArgument(String ArgumentName, String ArgVal);

    public abstract void setActionName(String ActionName);

    public abstract String getActionName();

    public abstract ArrayList<IArgument> getArgumentList();

    public abstract HashMap<String, IArgument> getArgumentMap();

    public abstract String getArgumentValue(String ArgName);

    public abstract IArgument getArgument(String ArgName);

    public abstract void setQos(int qos);

    public abstract int getQos();

    public abstract ArrayList<IHttpHeader> getHeaderList();

    public abstract boolean setUserHeaderList(ArrayList<IHttpHeader> aHdrList);

    public abstract String getHeaderValue(String headerName);

    public abstract void addUserHttpHeader(String HdrName, String HdrVal);
}
