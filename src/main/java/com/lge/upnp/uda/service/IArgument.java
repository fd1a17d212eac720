package com.lge.upnp.uda.service;

/**
 * An argument of a UPnP action: name, value, direction and related state variable.
 */
public abstract class IArgument {

    public IArgument() {
    }

    public abstract void setArgument(String name, String value);

    public abstract void setArgumentName(String ArgName);

    public abstract void setArgumentValue(String ArgVal);

    public abstract String getArgumentValue();

    public abstract String getArgumentName();

    public abstract String getDirection();

    public abstract IStateVarInfo getRelStateVarInfo();

    public abstract String getRelatedStateVariable();
}
