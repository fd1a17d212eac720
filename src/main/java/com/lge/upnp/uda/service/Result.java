/*
 * Holds one integer result code that callers read or overwrite; among the constants, zero is
 * success, negatives are failures and positives are non-error states such as already started.
 */
package com.lge.upnp.uda.service;

public class Result
{
    public static final int E_UPNP_SUCCESS = 0;
    public static final int E_UPNP_FAILURE = -1;
    public static final int E_UPNP_XML_ERROR = -2;
    public static final int E_UPNP_SUBSCRIBER_NOT_FOUND = -3;
    public static final int E_UPNP_DEVINFO_NOT_LOADED = -4;        
    public static final int E_UPNP_INVALID_SERVICE = -5; 
    public static final int E_UPNP_INVALID_PORT = -6;         
    public static final int E_UPNP_INVALID_STATE = -7;         
    public static final int E_UPNP_ALREADY_STARTED = 1;         
    public static final int E_UPNP_INPROGRESS = 2;
    public static final int E_UPNP_HD_RUNNING = 3;
    public static final int E_UPNP_ALREADY_LOADED = 4;
    public static final int E_UPNP_SUBSCRIBED_ALREADY = 5;
    private int mResCode;
    
    
    /**
     * Defaults to failure, so a Result left unset never reads as success.
     */
    public Result()
    {
        mResCode = E_UPNP_FAILURE;
    }
    
    /**
     * Any int is kept as given, with no check against the constants.
     */
    public Result(int resCode)
    {
        mResCode = resCode;
    }
    public int getResultCode()
    {
        return mResCode;
    }
    
    public void setResultCode(int resCode)
    {
        mResCode = resCode;
    }
}
