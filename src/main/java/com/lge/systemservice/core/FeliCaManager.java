/*
 * Client for the remote "FeliCaService". Each public command logs, calls the matching method on a
 * cached proxy, and returns its result. getService throws RemoteException when no proxy can be
 * had, and each command catches that the same way as a failed remote call. So an unavailable
 * service and a remote failure both produce false, or 0 for cmdRFIDCK. The proxy is cached in a
 * volatile field and cleared by a death recipient or a failed linkToDeath, so the next command
 * looks the service up again.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class FeliCaManager {
    private static final String TAG = "FeliCaManager";

    //binder service
    static final String SERVICE_NAME = "FeliCaService";
    /**
     * Volatile because binderDied runs on a binder thread and clears it while commands may be
     * reading it on other threads.
     */
    private volatile IFeliCaManager mService;

    FeliCaManager(Context context){
    }

    /**
     * Caches the proxy and clears it when the binder dies, so the next call looks the service up
     * again. Throws RemoteException if the service is not registered or linkToDeath fails.
     */
    private final IFeliCaManager getService() throws RemoteException {
        // Read once into a local so that binderDied setting mService to null cannot turn the
        // checked value null before it is returned.
        IFeliCaManager service = mService;
        if (service == null) {
            service = IFeliCaManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            // Stored before linkToDeath so the death recipient clears this same proxy. Two threads
            // that both find null each look the service up, and the later write wins.
            mService = service;

            if (service != null) {
                try {
                    //To know when the service is died
                    service.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                            public void binderDied() {
                                mService = null;
                            }
                        }, 0);
                }
                catch (RemoteException ex) {
                    mService = null;
                    // The local is cleared too, so the check below throws instead of returning a
                    // proxy with no death link.
                    service = null;
                }
            }
        }

        // Turning absence into RemoteException lets every command use a single catch for both
        // cases.
        if (service == null) {
            throw new RemoteException(SERVICE_NAME + " is not available");
        }
        return service;
    }


    public boolean cmdEXTIDM(byte[] data){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdEXTIDM is called.");
        	// Whatever the remote call returns is passed straight back. Any RuntimeException from
        	// it is not caught here.
        	ret = getService().cmdEXTIDM(data);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdEXTIDM is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdIDM(String[] buf){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdIDM is called.");
        	ret = getService().cmdIDM(buf);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdIDM is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public int cmdRFIDCK(){
    	int id = 0;
        try {
        	Log.v(TAG, "cmdRFIDCK is called.");
        	// 0 is both the failure value and a possible service result, so callers cannot tell
        	// them apart from the return value alone.
        	id = getService().cmdRFIDCK();
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdRFIDCK is failed.");
            e.printStackTrace();
            id = 0;
        }
        return id;
    }

    public boolean cmdFreqCalWrite(float value){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdFreqCalWrite is called.");
        	ret = getService().cmdFreqCalWrite(value);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdFreqCalWrite is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdFreqCalRead(String[] freqlist){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdFreqCalRead is called.");
        	// The array goes to the remote call as given. These wrappers neither check it for null
        	// nor read it afterwards.
        	ret = getService().cmdFreqCalRead(freqlist);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdFreqCalRead is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdFreqCalRange(String[] freqlist){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdFreqCalRange is called.");
        	ret = getService().cmdFreqCalRange(freqlist);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdFreqCalRange is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdSwitchRange(String[] freqlist){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdSwitchRange is called.");
        	ret = getService().cmdSwitchRange(freqlist);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdSwitchRange is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdSwitchWrite(int value){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdSwitchWrite is called.");
        	ret = getService().cmdSwitchWrite(value);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdSwitchWrite is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdSwitchRead(String[] buf){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdSwitchRead is called.");
        	ret = getService().cmdSwitchRead(buf);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdSwitchRead is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdRFRegCalLoad(){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdRFRegCalLoad is called.");
        	// Takes no arguments and returns the service's boolean, or false when the service is
        	// unreachable.
        	ret = getService().cmdRFRegCalLoad();
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdRFRegCalLoad is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean cmdRFRegCalCheck(){
    	boolean ret = false;
        try {
        	Log.v(TAG, "cmdRFRegCalCheck is called.");
        	ret = getService().cmdRFRegCalCheck();
        }
        catch (RemoteException e) {
        	Log.e(TAG, "cmdRFRegCalCheck is failed.");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

}
