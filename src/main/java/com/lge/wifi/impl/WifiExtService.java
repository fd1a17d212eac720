/*
 * Binder-side implementation of IWifiExtManager that hands each call to the WifiServiceExtension
 * singleton. When that singleton is missing, it returns a fallback (null, 0, -1 or false) instead.
 * The constructor must run first: it stores the context and calls initWifiServiceExt, which
 * registers the extension's broadcast receiver. Both fields are static, so a second construction
 * replaces them for every instance.
 */
package com.lge.wifi.impl;

import android.content.Context;
import android.util.Log;

public class WifiExtService extends IWifiExtManager.Stub  {

	static{
		System.loadLibrary("wifiext_jni");
	}
	
	private static WifiServiceExtension mWifiServiceExt;
	private static Context mContext;

	private static final String TAG = "WifiExtService"; 
    private static final boolean DBG = false;  	
	
	public WifiExtService(Context context)
	{
		mContext = context;
		
		mWifiServiceExt = WifiServiceExtension.getInstance();
		
		mWifiServiceExt.initWifiServiceExt(mContext);
		
		Log.d(TAG, "start WifiExtService = " + mWifiServiceExt);
	}
	
	public WifiExtInfo getConnectionExtInfo()
	{
		if(mWifiServiceExt == null)
			return null;
		return mWifiServiceExt.getConnectionExtInfo();
	}
	
	public int getSecurityType()
	{
		if(mWifiServiceExt == null)
			return 0;
		else
			return mWifiServiceExt.getSecurityType();
	}
	
	public int getP2pState()
	{
		// Fixed answer; the extension is not consulted.
		return 0;
	}

    public String getMacAddress(){

    	// Reads straight from the native layer, so it does not depend on mWifiServiceExt being
    	// set.
    	return WifiLgeExtNative.getMacAddress();
    	
    }

    public boolean setDlnaUsing(boolean isEnable){
		if(mWifiServiceExt == null)
			return false;
		else
			return mWifiServiceExt.setDlnaUsing(isEnable);

    }
    
    public boolean isInternetCheckAvailable()
    {    	
		if(mWifiServiceExt == null) {
			return false;
		}
		else
		{
			return mWifiServiceExt.isInternetCheckAvailable();
		}
    }
    
    public void setProvisioned(boolean isProvisioned) {
		if(mWifiServiceExt == null)
			return;
		else
			mWifiServiceExt.setProvisioned(isProvisioned);
    }
    
    public boolean isVZWMobileHotspotEnabled(){
	if(mWifiServiceExt == null) {
			return false;
		}
		else
		{
			return mWifiServiceExt.isVZWMobileHotspotEnabled();
		}
    }
    
    public boolean setVZWMobileHotspot(boolean enabled){
	if(mWifiServiceExt == null) {
			return false;
		}
		else
		{
			return mWifiServiceExt.setVZWMobileHotspot(enabled);
		}
	}
    
    public int getSoftApMaxScb(int maxSCB)
    {
    	if(mWifiServiceExt == null) {
			return -1;
		}
		else
		{
			Log.d(TAG, "getSoftApMaxScb");
			return mWifiServiceExt.getSoftApMaxScb(maxSCB);
		}
    }

    public void setCallingWifiUid(int callingWifiUid)
    {
    	if(mWifiServiceExt == null) {
			return;
		}
    	else
        {
    		mWifiServiceExt.setCallingWifiUid(callingWifiUid);
        }
    }
    
    public int getCallingWifiUid()
    {
    	if(mWifiServiceExt == null) {
			return -1;
		}
    	else
        {
    		return mWifiServiceExt.getCallingWifiUid();
        }
    }
}
