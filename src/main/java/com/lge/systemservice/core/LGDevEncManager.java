/*
 * Client for the device encryption service registered under LGContext.LGDEVENC_SERVICE, whose
 * unencrypt, quick encrypt or unencrypt, wipe and phone-lock calls pass a password and a mode or
 * type straight to the remote side. getService looks the binder up lazily, caches it in mService
 * and links a death recipient that clears the cache. Each operation returns the service's int
 * result, or -1 after logging when no service is found or the remote call throws.
 * getDevEncSupportStatus is a static check of a framework boolean resource and needs no service.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.internal.R;

public class LGDevEncManager {
    public static final String FEATURE_NAME = "com.lge.software.devencryption";
    /**
     * Cleared by the death recipient or a failed link, which makes the next operation look the
     * service up again.
     */
    private ILGDevEncManager mService;
    private static final String TAG = LGDevEncManager.class.getSimpleName();

    public LGDevEncManager(Context context) {
       mService = null;
    }

    private final ILGDevEncManager getService() {
        if (mService == null) {
            mService = ILGDevEncManager.Stub.asInterface(ServiceManager.getService(LGContext.LGDEVENC_SERVICE));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);

                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead, so the proxy is dropped
                    // rather than cached.
                    mService = null;
                }
            }
        }
        return mService;
    }

    public int unencryptStorage(String passwd) throws IllegalArgumentException {
        // getService performs the same null check itself; the local copy below keeps this call on
        // one proxy even if a death callback nulls the field meanwhile. The other operations
        // repeat this pattern.
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.unencryptStorage(passwd);
            } catch (RemoteException e) {
                // After the stack trace, control falls through to the error log and the -1 return,
                // so callers see a remote failure the same way as a missing service.
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncService connection error");
        return -1;
    }

    public int quicklyencryptStorage(int type, String passwd)
            throws IllegalArgumentException {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.quicklyencryptStorage(type, passwd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

    public int quicklyunencryptStorage(String passwd)
            throws IllegalArgumentException {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.quicklyunencryptStorage(passwd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

    public int unencryptWipeStorage(String passwd) throws IllegalArgumentException {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.unencryptWipeStorage(passwd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncService connection error");
        return -1;
    }

    public int activatePhonelock(int type, String passwd)
            throws IllegalArgumentException {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.activatePhonelock(type, passwd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }


    /**
     * Reads config_data_encrypt from the given context's resources; there is no catch here, so a
     * NotFoundException from getBoolean reaches the caller.
     */
    public static boolean getDevEncSupportStatus(Context context) {
        if (context.getResources().getBoolean(
                R.bool.config_data_encrypt) == true) {
            return true;
        } else {
            return false;
        }
    }
}
