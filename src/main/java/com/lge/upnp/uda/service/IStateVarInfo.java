package com.lge.upnp.uda.service;

/**
 * A UPnP state variable: name, value, data type, default, allowed values and eventing.
 */
public abstract class IStateVarInfo {

    public IStateVarInfo() {
    }

    public abstract String[] getAllowedValueList();

    public abstract IAllowedValueRange getAllowedValueRange();

    public abstract String getDataType();

    public abstract String getDefaultValue();

    public abstract boolean getSendEvents();

    public abstract String getStateVariableName();

    public abstract String getStateVariableValue();

    public abstract void setStateVariableName(String svName);

    public abstract void setStateVariableValue(String svValue);
}
