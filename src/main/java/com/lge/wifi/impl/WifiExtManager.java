/*
 * Client-side access to the system service registered as wifiExtService. getInstance looks the
 * binder up through ServiceManager, wraps it as IWifiExtManager and caches both the wrapper and
 * the proxy in static fields. Every call then reads the cached proxy and forwards to the remote
 * service. A missing service or a RemoteException becomes a fixed fallback value (null, 0, -1 or
 * false) instead of an exception. The static methods share that same proxy, so they return their
 * fallback until getInstance has found the service at least once.
 */
package com.lge.wifi.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class WifiExtManager {

	private static final String TAG = "WifiExtManager"; 

    public static final String SERVICE_NAME = "wifiExtService";

    public static final String ACTION_HS20_ANQP_FETCH_START = "android.net.wifi.HS20_ANQP_FETCH_START";
    public static final String ACTION_HS20_AP_EVENT = "android.net.wifi.HS20_AP_EVENT";
    public static final String ACTION_HS20_TRY_CONNECTION = "android.net.wifi.HS20_TRY_CONNECTION";
    public static final String EXTRA_HS20_BSSID = "bssid";
    public static final String EXTRA_HS20_OPERATOR_FRIENDLY_NAME = "operator";
    public static final String EXTRA_HS20_RC_IND = "roamingInd";
    public static final String EXTRA_HS20_SSID = "ssid";
    public static final String EXTRA_HS20_VENUE_NAME = "venue";
	
	/**
	 * Both fields are static and shared by every caller; the constructor overwrites mService, so
	 * the most recent lookup wins.
	 */
	private static WifiExtManager mWifiExtManager;
	private static IWifiExtManager mService;

	private static IWifiExtManager getService() {
    	return mService;
    }     
	
	private WifiExtManager(IWifiExtManager service) {
		mService = service;
	}
	public static WifiExtManager getInstance()
	{
		// The lookup is retried whenever the proxy is null, for example when the service was not
		// yet registered, so a later call can recover; once both are set the cached instance is
		// returned without a new lookup.
		if (mWifiExtManager == null || mService == null) {
    		IBinder b = ServiceManager.getService(SERVICE_NAME);
    		IWifiExtManager svc = IWifiExtManager.Stub.asInterface(b);
    		mWifiExtManager = new WifiExtManager(svc);
    		Log.d(TAG, "WifiExtManager service = " + svc);
        }
        return mWifiExtManager;

	}
	
	public WifiExtInfo getConnectionExtInfo()
	{
		IWifiExtManager service = getService();
		
        if (service == null) return null;
        try {
            return service.getConnectionExtInfo();
        } catch (RemoteException e) {
            return null;
        }
	}

	public int getSecurityType()
	{
		IWifiExtManager service = getService();

		if (service == null) return 0;
		
		try{
			return service.getSecurityType();
		}catch (RemoteException e) {
            return 0;
        }
	}

	public int getP2pState()
	{
		IWifiExtManager service = getService();

		if (service == null) return -1;
		
		try{
			return service.getP2pState();
		}catch (RemoteException e) {
            return -1;
        }
	}
	
    public String getMacAddress(){
    	IWifiExtManager service = getService();
    	
    	if (service == null)  return null;
    	
    	try{
    		return service.getMacAddress();
    	}catch (RemoteException e){
    		return null;
    	}
    }
    
	/**
	 * Only enabling is exposed here: the service is always asked with true, and false comes back
	 * when it cannot be reached.
	 */
	public boolean setDLNAEnabled()
	{
		IWifiExtManager service = getService();

		if (service == null) return false;
		
		try{
			return service.setDlnaUsing(true);
		}catch (RemoteException e) {
            return false;
        }

	}
	
	public boolean isInternetCheckAvailable()
	{
		IWifiExtManager service = getService();
		
		if (service == null) return false;
		
		try{
			return service.isInternetCheckAvailable();
		}catch (RemoteException e) {
            return false;
        }
		
	}
	
    public void setProvisioned(boolean provisioned) {
    	IWifiExtManager service = getService();
    	
    	if (service == null) return;
    	
    	try {
    		service.setProvisioned(provisioned);
    	} catch (RemoteException e) {
    	}
    }

	/**
	 * Static, so it uses whatever proxy an earlier getInstance stored; without one it reports
	 * false.
	 */
	public static boolean isVZWMobileHotspotEnabled()
	{
		IWifiExtManager service = getService();
		
		if (service == null) return false;
		
		try{
			return service.isVZWMobileHotspotEnabled();
		}catch (RemoteException e) {
            return false;
        }

	}
    
	public static boolean setVZWMobileHotspot(boolean enabled)
	{
		IWifiExtManager service = getService();
		
		if (service == null) return false;
		
		try{
			return service.setVZWMobileHotspot(enabled);
		}catch (RemoteException e) {
            return false;
        }
	}  
	/**
	 * -1 marks an unreachable service; otherwise the answer comes from the extension's
	 * getSoftApMaxScb, which returns maxSCB or something smaller, never more.
	 */
	public static int getSoftApMaxScb(int maxSCB)
	{
		IWifiExtManager service = getService();
		
		if (service == null) return -1;
		
		try{
			return service.getSoftApMaxScb(maxSCB);
		}catch (RemoteException e) {
            return -1;
        }
	}

	public void setCallingWifiUid(int callingWifiUid)
	{
		IWifiExtManager service = getService();
		
		if (service == null) return;
		
		try{
			service.setCallingWifiUid(callingWifiUid);
		}catch (RemoteException e) {
			// Unlike setProvisioned, a failed remote call is logged here rather than silently
			// ignored.
			Log.e(TAG, "setCallingWifiUid failed", e);
        }
	}
	
	public int getCallingWifiUid()
	{
		IWifiExtManager service = getService();
		
		if (service == null) return -1;
		
		try{
			return service.getCallingWifiUid();
		}catch (RemoteException e) {
            return -1;
        }
	}
}
