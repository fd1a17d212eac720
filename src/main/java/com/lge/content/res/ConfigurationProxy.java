/*
 * Reads and writes the fontTypeIndex field of a wrapped Configuration through a field handle that
 * ProxyUtil.loadField resolves once, when the class loads, and that all instances share.
 */
package com.lge.content.res;

import android.content.res.Configuration;

import com.lge.util.ProxyUtil;

public class ConfigurationProxy {

    private static Object sFontTypeIndex = ProxyUtil.loadField(
            Configuration.class, "fontTypeIndex");

    /**
     * Every get and set call acts on this one Configuration.
     */
    private Configuration mConfiguration;

    public ConfigurationProxy(Configuration configuration) {
        mConfiguration = configuration;
    }

    /**
     * 
     * Get the fontTypeIndex.
     * 
     * @return The fontTypeIndex value.
     * @throws UnsupportedOperationException
     */
    public int getFontTypeIndex() throws UnsupportedOperationException {
        // ProxyUtil.getField returns the value as an object, and it is unboxed to int here.
        return (Integer) ProxyUtil.getField(sFontTypeIndex, mConfiguration);
    }

    /**
     * 
     * set the fontTypeIndex.
     * 
     * @param fontTypeIndex The fontTypeIndex value.
     * @throws UnsupportedOperationException
     */
    public void setFontTypeIndex(int fontTypeIndex)
            throws UnsupportedOperationException {
        ProxyUtil.setField(sFontTypeIndex, mConfiguration, fontTypeIndex);
    }
}
