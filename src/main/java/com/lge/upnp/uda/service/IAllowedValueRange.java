package com.lge.upnp.uda.service;

/**
 * The allowed value range of a state variable: maximum, minimum and step.
 */
public abstract class IAllowedValueRange {

    public IAllowedValueRange() {
    }

    public abstract String getMaxValue();

    public abstract int getMaxValueInt();

    public abstract String getMinValue();

    public abstract int getMinValueInt();

    public abstract String getStepValue();

    public abstract int getStepValueInt();
}
