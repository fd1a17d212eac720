/*
 * Declares the calls a service extension offers: a context setup call, paired getters and setters
 * for provisioned state, security type and calling uid, and checks on SSIDs and feature flags.
 * LgWifiManager caches a single instance of it.
 */
package com.lge.wifi.extension;

import android.content.Context;

/**
 * Interface for LG Wifi Extension
 *
 */
public interface IWifiServiceExtension {
    
    public boolean isUPlusAP(String ssid);
    
    public void initWifiServiceExt(Context context);
     
	public void setProvisioned(boolean provisioned) ;
    public boolean isProvisioned();

	public void setSecurityType(int securityType);
	public int getSecurityType();
	
    public boolean isShowKTPayPopup();
 
	public int getSoftApMaxScb(int stationScb);
	public boolean isInternetCheckAvailable();
	public boolean isHotspotSSIDKSC5601(StringBuilder hotspotAPSsid);
	
	public void setVhtCapabilityType(boolean enabled);
	
	public boolean isGigaWifi();

    public boolean setDlnaUsing(boolean using);

    public int getCallingWifiUid();
    public void setCallingWifiUid(int uid);
}
