/*
 * Client-side proxy for the soft AP (mobile hotspot) service registered under SERVICE_NAME: each
 * public method gets the IWifiSapManager Binder interface through getService() and forwards its
 * arguments unchanged. The interface is kept in a static field, which getInstance fills through
 * the private constructor and getService looks up again whenever it is still null. No method
 * throws. A missing service or a RemoteException becomes a fixed fallback: false for boolean
 * methods, null for object methods, -1 for every int getter and 0 for the other int methods. The
 * constructor is private, so callers must obtain the one instance through getInstance.
 */
package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.List;

public class WifiSapManager
{
    /**
     * Single shared instance, created on the first getInstance call and returned unchanged after
     * that.
     */
    private static WifiSapManager mWifiSapManager = null;

    /**
     * Static Binder interface read by every method. It stays null if the service was not
     * registered at lookup time, and getService then repeats the lookup on each call until one
     * succeeds.
     */
    private static IWifiSapManager mService = null;
    
    /**
     * getInstance and getService both use this name for the ServiceManager lookup, so it must
     * equal the name the service registers under.
     */
    public static final String SERVICE_NAME = "wifiSapService";
    /**
     * Intent action strings for hotspot state, station and WPS events; this class declares them
     * but sends and receives no broadcasts itself.
     */
    public static final String WIFI_SAP_ENABLED_ACTION = "com.lge.wifi.sap.ENABLED";
    public static final String WIFI_SAP_DISABLED_ACTION = "com.lge.wifi.sap.DISABLED";
    public static final String WIFI_SAP_STATION_ASSOC_ACTION = "com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC";
    public static final String WIFI_SAP_STATION_DISASSOC_ACTION = "com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC";
    public static final String WIFI_SAP_DHCP_INFO_CHANGED_ACTION = "com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED";
    public static final String WIFI_SAP_MAX_REACHED_ACTION = "com.lge.wifi.sap.WIFI_SAP_MAX_REACHED";
    public static final String WIFI_SAP_WPS_PBC_ACTIVE  = "com.lge.wifi.sap.WIFI_SAP_WPS_PBC_ACTIVE";
    public static final String WIFI_SAP_WPS_EVENT_SUCCESS = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_SUCCESS";
    public static final String WIFI_SAP_WPS_EVENT_FAIL = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_FAIL";
    public static final String WIFI_SAP_WPS_EVENT_TIMEOUT = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_TIMEOUT";
    public static final String WIFI_SAP_WPS_EVENT_DISABLE = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_DISABLE";
    public static final String WIFI_SAP_WPS_EVENT_REG_SUCCES = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_REG_SUCCES";
    public static final String WIFI_SAP_HUNG_EVENT = "com.lge.wifi.sap.WIFI_SAP_DRIVER_HUNG_EVENT";
    public static final String WIFI_SAP_HOSTAPD_CONNECTED_ACTION = "com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED";
    
    /**
     * The first call looks up the service and passes it to the private constructor, which stores
     * it in mService; later calls return the same object with no new lookup. If the lookup finds
     * nothing, the instance is still created and getService retries the lookup later.
     */
    public static WifiSapManager getInstance()
    {
        if (mWifiSapManager == null)
        {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            // asInterface returns null when b is null, so an unregistered service leaves the
            // interface null rather than failing here.
            IWifiSapManager service = IWifiSapManager.Stub.asInterface(b);

            mWifiSapManager = new WifiSapManager(service);
        }

        return mWifiSapManager;
    }

    /**
     * Returns the cached interface and does a fresh ServiceManager lookup only while mService is
     * null. Each public method calls this twice, once for the null check and once for the call,
     * and the second call reuses the cached value.
     */
    private static IWifiSapManager getService()
    {
    	if (mService == null)
    	{
	        IBinder b = ServiceManager.getService(SERVICE_NAME);
	        mService = IWifiSapManager.Stub.asInterface(b);
        }
        
        return mService;
    }

    /**
     * Constructor for WifiSapManager.
     **/
    private WifiSapManager(IWifiSapManager service)
    {
        // Assigns the static field, so the instance holds no state of its own and every method
        // reads the interface through getService.
        WifiSapManager.mService = service;
    }
    
    /**
     * Returns false when the service is not registered or the call fails.
     */
    public boolean addMacFilterAllowList(String mac, int rule)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		// mac and rule are passed through unchecked; this class gives rule no meaning of its
    		// own.
    		return getService().addMacFilterAllowList(mac, rule);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Returns false when the service is not registered or the call fails.
     */
    public boolean addMacFilterDenyList(String mac, int rule)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().addMacFilterDenyList(mac, rule);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Returns false when the service is missing or the call fails.
     */
    public boolean enableSoftAp(boolean enable)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		// The boolean comes from the service, and false is also the fallback, so a false
    		// result alone does not show whether the service refused or the call never arrived.
    		return getService().enableSoftAp(enable);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Returns false when the service is missing or the call fails.
     */
    public boolean enableSoftApWifiCfg(boolean enable, WifiConfiguration conf, String s, String s1)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		// conf and the two strings go to the service unchanged; this class reads none of them.
    		return getService().enableSoftApWifiCfg(enable, conf, s, s1);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Returns null when the service is missing or the call fails.
     */
    public String[] getAllAssocMacList()
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		// Callers must null-check the array before reading its length or indexing it.
    		return getService().getAllAssocMacList();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    /**
     * Returns the service's ScanResult list, or null, not an empty list, when the service is
     * missing or a RemoteException occurs.
     */
    public List<ScanResult> getAllAssocMacListATT()
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		return getService().getAllAssocMacListATT();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    /**
     * Same pattern as getAllAssocMacListATT through a separate service call, and it also gives
     * null on failure.
     */
    public List<ScanResult> getAllAssocMacListVZW()
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		return getService().getAllAssocMacListVZW();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    /* Returns the IP address of a device connected to the soft AP. */
    public String getAssocIPAddress(String assocStaMac)
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		// assocStaMac is sent unchanged. A null result means the service is missing, the call
    		// failed or the service itself returned null.
    		return getService().getAssocIPAddress(assocStaMac);
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }

    /**
     * Returns -1 on failure, so a failed call cannot be mistaken for a count of zero associated
     * stations.
     */
    public int getAssoStaMacListCount()
    {
    	if (getService() == null)
	    	return -1;
    	
    	try
    	{
    		return getService().getAssoStaMacListCount();
    	}
    	catch (RemoteException e)
    	{
    		return -1;
    	}
    }
    
    /**
     * -1 on failure; otherwise the value is returned as the service reports it, with no conversion
     * in this class.
     */
    public int getAutoShutOffTime()
    {
    	if (getService() == null)
	    	return -1;

    	try
    	{
    		return getService().getAutoShutOffTime();
    	}
    	catch (RemoteException e)
    	{
    		return -1;
    	}
    }
    
    /**
     * -1 on failure, which is not a valid Wi-Fi channel number, so callers can test for it before
     * using the value.
     */
    public int getChannel()
    {
    	if (getService() == null)
	    	return -1;

    	try
    	{
    		return getService().getChannel();
    	}
    	catch (RemoteException e)
    	{
    		return -1;
    	}
    }

	/* Country code */
	public String getCountryCode() 
	{
		// Returns null when the service is missing or the call fails.
		if (getService() == null) 
			return null;
	
		try 
		{
			return getService().getCountryCode();
		}
		catch (RemoteException e) 
		{
			return null;
		}
	}

    /**
     * false is returned both when the SSID is not hidden and when the service cannot be reached,
     * and this result cannot tell the two apart.
     */
    public boolean getHiddenSsid()
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().getHiddenSsid();
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * index is not range-checked in this class. getMacFilterCount gives the count the service
     * reports, and a -1 from it means the service could not be reached.
     */
    public String getMacFilterByIndex(int index)
    {
    	if (getService() == null)
	    	return null;
    	
    	try
    	{
    		return getService().getMacFilterByIndex(index);
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    public int getMacFilterCount()
    {
    	if (getService() == null)
	    	return -1;

    	try
    	{
    		return getService().getMacFilterCount();
    	}
    	catch (RemoteException e)
    	{
    		return -1;
    	}
    }
    
    /**
     * Returns the Parcelable wrapper, or null on failure. getFilterMode on a returned wrapper can
     * itself still be null.
     */
    public WifiSapMacFilterModeP getMacFilterMode()
    {
    	if (getService() == null)
	    	return null;
    	
    	try
    	{
    		return getService().getMacFilterMode();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    public int getMaxNumOfClients()
    {
    	if (getService() == null)
	    	return -1;
    	
    	try
    	{
    		return getService().getMaxNumOfClients();
    	}
    	catch (RemoteException e)
    	{
    		return -1;
    	}
    }
    
    /**
     * Like getMacFilterMode: null on failure, otherwise a wrapper whose getOpMode may be null.
     */
    public WifiSapOperationModeP getOperationMode()
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		return getService().getOperationMode();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    public boolean getPrivacySeparator()
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().getPrivacySeparator();
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Returns the WifiSapSecurityTypeP from the service, or null when the service is missing or
     * the call fails.
     */
    public WifiSapSecurityTypeP getSecurityType()
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		return getService().getSecurityType();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    /**
     * false when the service is missing or the call fails, so a false result does not prove the
     * soft AP is off.
     */
    public boolean getSoftApStatus()
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().getSoftApStatus();
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    public String getSsid()
    {
    	if (getService() == null)
	    	return null;
    	
    	try
    	{
    		return getService().getSsid();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    /**
     * Each of the four WEP key getters makes its own service call and returns null on failure,
     * independent of the others.
     */
    public String getWepKey1()
    {
    	if (getService() == null)
	    	return null;
    	
    	try
    	{
    		return getService().getWepKey1();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    public String getWepKey2()
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		return getService().getWepKey2();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    public String getWepKey3()
    {
    	if (getService() == null)
	    	return null;
    	
    	try
    	{
    		return getService().getWepKey3();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    public String getWepKey4()
    {
    	if (getService() == null)
	    	return null;
    	
    	try
    	{
    		return getService().getWepKey4();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    /**
     * -1 on failure, so a failure cannot be mistaken for key index 0.
     */
    public int getWepKeyIndex()
    {
    	if (getService() == null)
	    	return -1;

    	try
    	{
    		return getService().getWepKeyIndex();
    	}
    	catch (RemoteException e)
    	{
    		return -1;
    	}
    }
    
    /**
     * Returns the key string the service holds, or null when the service is missing or the call
     * fails.
     */
    public String getWpaKey()
    {
    	if (getService() == null)
	    	return null;

    	try
    	{
    		return getService().getWpaKey();
    	}
    	catch (RemoteException e)
    	{
    		return null;
    	}
    }
    
    /**
     * Returns 0 when the service is missing or the call fails; any other value comes from the
     * service unchanged.
     */
    public int MacFilterremoveAllowedList(String macAddr)
    {
    	if (getService() == null)
	    	return 0;

    	try
    	{
    		return getService().MacFilterremoveAllowedList(macAddr);
    	}
    	catch (RemoteException e)
    	{
    		return 0;
    	}
    }
    
    public int MacFilterremoveDeniedList(String macAddr)
    {
    	if (getService() == null)
	    	return 0;

    	try
    	{
    		return getService().MacFilterremoveDeniedList(macAddr);
    	}
    	catch (RemoteException e)
    	{
    		return 0;
    	}
    }
    
    /**
     * The int comes from the service unchanged, and this class gives 0 on failure.
     */
    public int removeAlltheList()
    {
    	if (getService() == null)
	    	return 0;
    	
    	try
    	{
    		return getService().removeAlltheList();
    	}
    	catch (RemoteException e)
    	{
    		return 0;
    	}
    }
    
    public int removeMacFilterAllowList()
    {
    	if (getService() == null)
	    	return 0;
    	
    	try
    	{
    		return getService().removeMacFilterAllowList();
    	}
    	catch (RemoteException e)
    	{
    		return 0;
    	}
    }
    
    /**
     * time is forwarded unchanged, with no range check in this class.
     */
    public boolean setAutoShutOffTime(int time)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setAutoShutOffTime(time);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * channel is not validated here, and a false result covers both a rejected channel and an
     * unreachable service.
     */
    public boolean setChannel(int channel)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setChannel(channel);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }

	/* Country code */
    public boolean setCountryCode(String code) 
	{
		// code is forwarded as given, including null.
		if (getService() == null)
	    	return false;
	
		try 
		{
			return getService().setCountryCode(code);
		}
		catch (RemoteException e) 
		{
			return false;
		}
    }
    
    /**
     * mac is sent to the service unchanged, and false also results when the service cannot be
     * reached.
     */
    public boolean setDisassociateStation(String mac)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setDisassociateStation(mac);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    public boolean setHiddenSsid(boolean hidden)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setHiddenSsid(hidden);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * acl is passed as a plain int and is not checked against any set of values here.
     */
    public boolean setMacaddracl(int acl)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setMacaddracl(acl);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Writes one entry at index, with no bounds check in this class.
     */
    public boolean setMacFilterByIndex(int index, String macAddr)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setMacFilterByIndex(index, macAddr);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * count goes to the service unchecked, including zero or negative values.
     */
    public boolean setMacFilterCount(int count)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setMacFilterCount(count);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Returns false when the service is missing or the call fails.
     */
    public boolean setMacFilterMode(WifiSapMacFilterModeP mac)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setMacFilterMode(mac);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * maxNum is forwarded unchecked. Reading it back with getMaxNumOfClients returns -1 if the
     * service cannot be reached.
     */
    public boolean setMaxNumOfClients(int maxNum)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setMaxNumOfClients(maxNum);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * All four arguments are forwarded unchanged; this class reads none of them.
     */
    public boolean setNstartMonitoring(boolean enable, WifiConfiguration conf, int i, int j)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setNstartMonitoring(enable, conf, i, j);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * operationMode crosses Binder through its writeToParcel, so a wrapper holding a null mode is
     * written as a null string.
     */
    public boolean setOperationMode(WifiSapOperationModeP operationMode)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setOperationMode(operationMode);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    public boolean setPrivacySeparator(boolean isolation)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setPrivacySeparator(isolation);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * sec crosses Binder as a Parcelable, and the result is false when the service is missing or
     * the call fails.
     */
    public boolean setSecurityType(WifiSapSecurityTypeP sec)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setSecurityType(sec);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * Sends conf, channel, maxClientNum and update in one service call instead of through the
     * separate setters, and returns false on a missing service or failed call.
     */
    public boolean setSoftApWifiCfg(WifiConfiguration conf, int channel, int maxClientNum, boolean update)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setSoftApWifiCfg(conf, channel, maxClientNum, update);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * ssid is forwarded unchanged, with no length or character check in this class.
     */
    public boolean setSsid(String ssid)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setSsid(ssid);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    public boolean setWepKeyIndex(int index)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setWepKeyIndex(index);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * setWepKey1 to setWepKey4 each forward one key string in their own call, so setting several
     * keys takes several Binder calls, each of which can fail on its own.
     */
    public boolean setWepKey1(String key)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setWepKey1(key);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    public boolean setWepKey2(String key)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setWepKey2(key);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    public boolean setWepKey3(String key)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setWepKey3(key);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    public boolean setWepKey4(String key)
    {
    	if (getService() == null)
	    	return false;
    	
    	try
    	{
    		return getService().setWepKey4(key);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * key is forwarded unchanged, with no length check in this class.
     */
    public boolean setWpaKey(String key)
    {
    	if (getService() == null)
	    	return false;

    	try
    	{
    		return getService().setWpaKey(key);
    	}
    	catch (RemoteException e)
    	{
    		return false;
    	}
    }
    
    /**
     * set TxPower
     **/
    public int setTxPower(int txPower)
    {
        // txPower is passed through with no range check here. The method returns 0 when the
        // service is missing or the call fails.
        if (getService() == null)
            return 0;
    	
    	try
        {
        	return getService().setTxPower(txPower);
    	}
        catch (RemoteException e)
        {
            return 0;
        }
    }
    
    // WPS support
    public int setWpsPin(String Pin, int ConnectTimeOut)
    {
        // Pin and ConnectTimeOut go to the service unchanged, and the result is 0 on a missing
        // service or failed call.
        if (getService() == null)
            return 0;
    	
    	try
        {
        	return getService().setWpsPin(Pin, ConnectTimeOut);
    	}
        catch (RemoteException e)
        {
            return 0;
        }
    }
    /**
     * Takes no arguments and returns 0 on failure.
     */
    public int setWpsCancel()
    {
        if (getService() == null)
            return 0;
    	
    	try
        {
        	return getService().setWpsCancel();
    	}
        catch (RemoteException e)
        {
            return 0;
        }
    }
    /**
     * Returns the service's int result, or 0 when the service is missing or the call fails.
     */
    public int setWpsPbc()
    {
        if (getService() == null)
            return 0;
    	
    	try
        {
        	return getService().setWpsPbc();
    	}
        catch (RemoteException e)
        {
            return 0;
        }
    }
    /**
     * token, DummyTime and rBand are passed through unchanged.
     */
    public int setWpsNfcPwToken(String token, int DummyTime, int rBand)
    {
        if (getService() == null)
            return 0;
    	
    	try
        {
        	return getService().setWpsNfcPwToken(token, DummyTime, rBand);
    	}
        catch (RemoteException e)
        {
            return 0;
        }
    }
    /**
     * Returns the token string from the service, or null if the service is missing or the call
     * fails.
     */
    public String getWpsNfcConfTokenFromAP(int DummyTime, int rBand)
    {
        if (getService() == null)
            return null;
    	
    	try
        {
        	return getService().getWpsNfcConfTokenFromAP(DummyTime, rBand);
    	}
        catch (RemoteException e)
        {
            return null;
        }
    }
    /**
     * null when the service is missing or the call fails.
     */
    public String getWpsNfcHandoverSelect(int dummy)
    {
        if (getService() == null)
            return null;
        
        try
        {
        	return getService().getWpsNfcHandoverSelect(dummy);
    	}
        catch (RemoteException e)
        {
            return null;
        }
    }
    /**
     * Both tokens go to the service unchanged, and the result is 0 on failure.
     */
    public int setWpsNfcReportHandover(String token1, String token2)
    {
        if (getService() == null)
            return 0;
        
        try
        {
        	return getService().setWpsNfcReportHandover(token1, token2);
    	}
        catch (RemoteException e)
        {
            return 0;
        }
    }
}
