package com.lge.wifi.extension;

/**
 * Interface for the LG mobile hotspot extension, handed out by
 * LgWifiManager.getWifiMobileHotspotIface().
 */
public interface IWifiMobileHotspot {

    public boolean isMHPEnabled();

    public boolean disableMobileHotspot();

    public String getName();

    public boolean enableMobileHotspot(boolean flag);
}
