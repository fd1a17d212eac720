/*
 * Wraps a binder system service for SD card encryption in a client-side proxy whose public methods
 * each forward one call to the remote interface and turn any failure into a fixed fallback value.
 * The remote handle is looked up lazily through getService the first time a method finds it
 * missing. A death recipient clears the handle, so the next call repeats the lookup. After logging
 * an error, int methods fall back to -1, boolean ones to false and String ones to null when the
 * service cannot be found or the call throws RemoteException. One static helper reports device
 * support from a system property and a resource flag, without touching the service.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class LGSDEncManager {
    private static final String TAG = LGSDEncManager.class.getSimpleName();

    public static final String FEATURE_NAME = "com.lge.software.sdencryption";

    /**
     * Cached remote interface. It is null until the first successful lookup, and becomes null
     * again after the binder dies or linking fails, which makes the next public call try
     * getService once more.
     */
    private ILGSDEncManager mService;

    /**
     * Package-private, so instances are created by code in this package. The context is not
     * stored, and no lookup happens until the first method call.
     */
    LGSDEncManager(Context context) {
    }

    /**
     * Returns the cached handle, or looks up the registered binder and converts it with
     * asInterface. The result can still be null when the service is not registered, and callers
     * treat that as a connection error.
     */
    private final ILGSDEncManager getService() {
        if (mService == null) {
            mService = ILGSDEncManager.Stub
                    .asInterface(ServiceManager.getService("lgsdencryption"));
            if (mService != null) {
                try {
                    // linkToDeath throws RemoteException if the binder is already dead. The catch
                    // below then drops the handle rather than caching a proxy to a dead process.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {

                        @Override
                        public void binderDied() {
                            // Runs on a binder thread when the remote process dies. Clearing the
                            // field makes the next public call re-run the lookup instead of
                            // reusing the stale proxy.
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

    /**
     * Every forwarding method has this shape: look up the service if needed, copy the field into a
     * local, call through, and otherwise log and return the fallback.
     */
    public int externalSDCardEnableEncryption(String url) {
        if (mService == null)
            getService();

        // The local copy matters because binderDied can null the field from another thread between
        // the check and the call. The local keeps one reference for both the null test and the
        // call.
        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardEnableEncryption(url);
            }
        } catch (RemoteException e) {
            // After the stack trace, control falls through to the same log line and -1 as the
            // not-connected case. Callers cannot tell a missing service from a failed call by the
            // return value.
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        // Results other than -1 can only come from the remote call; this class produces -1 itself
        // only on failure.
        return -1;

    }

    /**
     * The URL and password are passed to the service unchanged; nothing here checks them for null
     * or emptiness.
     */
    public int externalSDCardEnableEncryptionUserPassword(String url, String password) {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardEnableEncryptionUserPassword(url, password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    public int externalSDCardDisableEncryption(String password) {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardDisableEncryption(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    /**
     * Same pattern with no arguments sent; only the brace style differs.
     */
    public int externalSDCardDeleteMetaDir() {
        if (mService == null) {
            getService();
        }

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardDeleteMetaDir();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    public int externalSDCardFullEnableEncryption(String url) {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardFullEnableEncryption(url);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    public int externalSDCardFullDisableEncryption(String url) {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardFullDisableEncryption(url);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    /**
     * The long is forwarded as is. Zero or negative sizes reach the service with no range check on
     * this side.
     */
    public int externalSDCardFullTotalMemory(long totalMemory) {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardFullTotalMemory(totalMemory);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    public int externalSDCardMediaEnableEncryption() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardMediaEnableEncryption();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    public int externalSDCardMediaDisableEncryption() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardMediaDisableEncryption();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    /**
     * The url argument is not forwarded. This overload calls the no-argument version, so its
     * result and fallback are identical to that method's.
     */
    public int externalSDCardMediaEnableEncryption(String url) {
        return externalSDCardMediaEnableEncryption();
    }

    /**
     * Like the overload above, this drops url and delegates to the no-argument disable call.
     */
    public int externalSDCardMediaDisableEncryption(String url) {
        return externalSDCardMediaDisableEncryption();
    }

    public int externalSDCardMountComplete(String url) {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardMountComplete(url);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    public int StorageEncryptionStatus() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.StorageEncryptionStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    /**
     * String results fall back to null rather than -1, so callers must null-check the path before
     * using it.
     */
    public String getInternalSDCardMountPath() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.getInternalSDCardMountPath();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return null;

    }

    public String getExternalSDCardMountPath() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.getExternalSDCardMountPath();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return null;

    }

    /**
     * Boolean queries fall back to false, which looks the same as a genuine false answer from the
     * service.
     */
    public boolean MDMStorageEncryptionStatus() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.MDMStorageEncryptionStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return false;

    }

    /**
     * Static and independent of the service connection. It returns false when the build
     * characteristics property contains the substring nosdcard; otherwise it returns the
     * config_sd_encrypt resource boolean. For example, a property value of tablet,nosdcard yields
     * false without reading the resource, while tablet alone defers to the resource.
     */
    public static boolean getSDEncSupportStatus(Context context) {
        String buildCharacteristics = SystemProperties.get("ro.build.characteristics");
        if (!buildCharacteristics.contains("nosdcard")) {
            return context.getResources().getBoolean(
                    com.lge.internal.R.bool.config_sd_encrypt);
        } else
            return false;
    }

    public int externalSDCardCheckMemory() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.externalSDCardCheckMemory();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    /**
     * The flag is stored by the service, and isProgressing reads it back from there, so the state
     * lives remotely rather than in this object. A failed call returns -1.
     */
    public int setProgressing(boolean progress) {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.setProgressing(progress);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;

    }

    /**
     * Returns false both when the service reports no operation in progress and when it cannot be
     * reached.
     */
    public boolean isProgressing() {
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.isProgressing();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "LGSDEncService connection error");

        return false;

    }

    /**
     * The new password is forwarded unchanged, and -1 covers both a missing service and a
     * RemoteException.
     */
    public int changepw(String password){
        if (mService == null)
            getService();

        ILGSDEncManager service = mService;
        try {
            if (service != null) {
                return service.changepw(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

       Log.e(TAG,"LGSDEncService connection error");

       return -1;
    }

    /**
     * Here the null check sits outside the try, unlike the earlier methods, but the outcome is the
     * same: the error log and then -1 when the service is missing or throws.
     */
    public int lockDevice(){
       if (mService == null)
          getService();

       ILGSDEncManager service = mService;
       if (service != null) {
          try{
             return service.lockDevice();
          }catch (RemoteException e) {
             e.printStackTrace();
          }
       }
       Log.e(TAG,"LGSDEncService connection error");

       return -1;
    }

    /**
     * The password goes to the service unchanged; the same -1 fallback applies.
     */
    public int unlockDevice(String passwd){
       if (mService == null)
          getService();

       ILGSDEncManager service = mService;
       if (service != null) {
          try{
             return service.unlockDevice(passwd);
          }catch (RemoteException e) {
             e.printStackTrace();
          }
       }
       Log.e(TAG,"LGSDEncService connection error");

       return -1;
    }

    /**
     * Uses the same outside-the-try layout as lockDevice, with false as the fallback, so an
     * unreachable service reads as no meta file.
     */
    public boolean isExistSDEncMetaFile(){
       if (mService == null)
          getService();

       ILGSDEncManager service = mService;
       if (service != null) {
          try{
             return service.isExistSDEncMetaFile();
          }catch (RemoteException e) {
             e.printStackTrace();
          }
       }
       Log.e(TAG,"LGSDEncService connection error");

       return false;
    }
}
