/*
 * Stores float, int, long and String values under a key for a given user id in the binder service
 * named by SERVICE_NAME. Each put method fetches the cached proxy through getService, forwards
 * key, value and userId unchanged and returns the service's boolean result. A missing service
 * returns false silently, while a RemoteException prints its stack trace and also returns false. A
 * death link on the proxy clears mService, so the service is looked up again after its process
 * dies.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

public class SecureSettingsManager{
    private static final String TAG = "SecureSettingsManager";

    public static final String SERVICE_NAME = "SecureSettingsService";

    private ISecureSettingsManager mService;

    private static final String TITLE = "SecureSettingsManager";

    /**
     * Only the first call, or the first after the service dies, does the lookup. If linkToDeath
     * throws, the field is reset and null is returned, so the put methods answer false.
     */
    private final ISecureSettingsManager getService() {
        if (mService == null) {
            mService = ISecureSettingsManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    mService = null;
                }
            }
        }

        return mService;
    }

    SecureSettingsManager(Context context) {
    }

    public boolean putFloat(String key, float value, int userId) {
        ISecureSettingsManager service = getService();
        // The null check sits before the try, so the absent-service case prints no stack trace.
        if (service == null) {
            return false;
        } else {
            try{
                return service.putFloat(key, value, userId);
            }catch(RemoteException e){
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean putInt(String key, int value, int userId) {
        ISecureSettingsManager service = getService();
        if (service == null) {
            return false;
        } else {
            try{
                return service.putInt(key, value, userId);
            }catch(RemoteException e){
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean putLong(String key, long value, int userId) {
        ISecureSettingsManager service = getService();
        if (service == null) {
            return false;
        } else {
            try{
                return service.putLong(key, value, userId);
            }catch(RemoteException e){
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean putString(String key, String value, int userId) {
        ISecureSettingsManager service = getService();
        if (service == null) {
            return false;
        } else {
            try{
                return service.putString(key, value, userId);
            }catch(RemoteException e){
                e.printStackTrace();
                return false;
            }
        }
    }
}
