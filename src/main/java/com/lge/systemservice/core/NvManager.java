/*
 * Reads, writes and queries entries in the binder service named by SERVICE_NAME, keyed by an int
 * id. The entries come in several families: service commands with their modem DB variants, service
 * items, item commands, item modem DB entries, item command values and raw NV items as byte
 * arrays, plus operation-mode and status calls. Each method takes the proxy from getService
 * outside its try block, forwards its arguments unchanged and returns the service's result. When
 * the service is missing or the call throws RemoteException, it returns a typed default instead:
 * "" for strings, 0 for ints, false for booleans and an empty array for bytes. Only the exception
 * case is logged.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class NvManager {
    private static final String TAG = "NvManager";

    static final String SERVICE_NAME = "nvitemservice";

    /**
     * Cached proxy, set by getService and cleared by the death recipient or by a failed link.
     */
    private INvManager mService;


    private Context mContext;

    NvManager(Context context) {
        mContext = context;
    }

    /**
     * Does the lookup only while mService is null. linkToDeath registers a recipient that nulls
     * the field when the service process dies, so the next call looks the service up again. If
     * linking throws, the field is reset and null is returned, which sends the caller to its
     * default.
     */
    private final INvManager getService() {
        if (mService == null) {
            mService = INvManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (mService != null) {
                // Drop the cached binder when the service process dies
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

    public String getServiceCommandValue(int target) {
        // Starts as "", so a missing service yields an empty string; a null string returned by the
        // service is passed through as is.
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceCommandValue(target);
            }
        } catch (RemoteException e) {
            // The exception is passed as the throwable argument, so its stack trace is logged
            // together with the id.
            Log.d(TAG,"Failed to getServiceCommandValue: ID-" + target,e);
        }

        return returnValue;
    }

    public void setServiceCommandValue(int target, String value) {
        final INvManager svc = getService();
        try {
            if(svc != null){
                svc.setServiceCommandValue(target,value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceCommandValue: ID-" + target + " Value- "+value,e);
        }
    }

    public String getServiceCommand(int target) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceCommand(target);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceCommand: ID-" + target,e);
        }

        return returnValue;
    }

    public int setServiceCommand(int target, String value) {
        // 0 is returned both for a missing service and for a RemoteException, so the result alone
        // cannot show whether the service ran.
        int returnValue = 0;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.setServiceCommand(target,value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceCommand: ID-" + target + " Value- "+value,e);
        }

        return returnValue;
    }

    /**
     * Same shape as getServiceCommand but forwarded to the modem DB variant of the remote call;
     * failures give "".
     */
    public String getServiceCommandModemDB(int target) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceCommandModemDB(target);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceCommandModemDB: ID-" + target,e);
        }

        return returnValue;
    }

    public int setServiceCommandModemDB(int target, String value) {
        int returnValue = 0;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.setServiceCommandModemDB(target,value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceCommandModemDB: ID-" + target + " Value- "+value,e);
        }

        return returnValue;
    }

    /**
     * target_value is passed through unchanged together with target. When the service cannot be
     * reached, the query returns "" and writes both into the debug log.
     */
    public String queryServiceCommand(int target, String target_value) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.queryServiceCommand(target,target_value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to queryServiceCommand: ID-" + target + " Value- "+target_value,e);
        }

        return returnValue;
    }

    /**
     * mode is forwarded unchanged; false covers both an absent service and a RemoteException.
     */
    public boolean sendServiceCommandOperationtMode(int mode) {
        boolean returnValue = false;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.sendServiceCommandOperationtMode(mode);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to sendServiceCommandOperationtMode: mode-" + mode,e);
        }

        return returnValue;
    }

    /**
     * Reports false without logging when the service is missing, and false with a debug log when
     * the call throws; a true result always comes from the service.
     */
    public boolean getServiceStatus() {
        boolean returnValue = false;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceStatus();
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceStatus",e);
        }

        return returnValue;
    }

    /**
     * The items family follows the command family: reads default to "", and writes default to
     * false for this boolean setter or 0 for the int-returning setters below.
     */
    public String getServiceItems(int int_Value) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceItems(int_Value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceItems: ID-" + int_Value,e);
        }

        return returnValue;
    }

    /**
     * Unlike setServiceCommand, this setter returns a boolean, so failure is reported as false.
     */
    public boolean setServiceItems(int target,String item_value) {
        boolean returnValue = false;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.setServiceItems(target,item_value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceItems: ID-" + target + " itemValue- "+item_value,e);
        }

        return returnValue;
    }

    public boolean sendServiceItemsOperationtMode(int oprt_mode) {
        boolean returnValue = false;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.sendServiceItemsOperationtMode(oprt_mode);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to sendServiceItemsOperationtMode: oprt_mode-" + oprt_mode,e);
        }

        return returnValue;
    }

    /**
     * Item-command calls take the same int id and string value; the failure log labels the id as
     * commandId.
     */
    public String getServiceItemsCommands(int int_Value) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceItemsCommands(int_Value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceItemsCommands: commandId-" + int_Value,e);
        }

        return returnValue;
    }

    public int setServiceItemsCommands(int target,String item_value) {
        int returnValue = 0;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.setServiceItemsCommands(target,item_value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceItemsCommands: commandId-" + target + " itemValue- "+item_value,e);
        }

        return returnValue;
    }

    public String getServiceItemsModemDB(int target) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceItemsModemDB(target);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceItemsModemDB: commandId-" + target,e);
        }

        return returnValue;
    }

    public int setServiceItemsModemDB(int target,String item_value) {
        int returnValue = 0;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.setServiceItemsModemDB(target,item_value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceItemsModemDB: commandId-" + target + " itemValue- "+item_value,e);
        }

        return returnValue;
    }

    /**
     * Both arguments are logged on failure, and the query returns "" when the service is missing
     * or throws.
     */
    public String queryServiceItemsCommands(int target, String item_value) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.queryServiceItemsCommands(target,item_value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to queryServiceItemsCommands: commandId-" + target + " itemValue- "+item_value,e);
        }

        return returnValue;
    }

    public byte[] getServiceNvItem(int item_id) {
        // A fresh empty array, not null, is returned when the service is missing or throws, so
        // callers can read its length without a null check unless the service itself returns null.
        byte[] returnValue = new byte[0];
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceNvItem(item_id);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceNvItem: itemID-" + item_id,e);
        }

        return returnValue;
    }

    /**
     * The given bytes go to the service and its byte array reply is returned; the failure log
     * writes "[byte]" in place of the contents.
     */
    public byte[] setServiceNvItem(int item_id, byte[] item_value) {
        byte[] returnValue = new byte[0];
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.setServiceNvItem(item_id,item_value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceNvItem: itemID-" + item_id + " item_value- [byte]",e);
        }

        return returnValue;
    }

    /**
     * Item command values take the same get/set/query shape keyed by item_id, with defaults "", 0
     * and "" for the three.
     */
    public String getServiceItemsCommandValue(int item_id) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.getServiceItemsCommandValue(item_id);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to getServiceItemsCommandValue: itemID-" + item_id,e);
        }

        return returnValue;
    }

    public int setServiceItemsCommandValue(int item_id, String value) {
        int returnValue = 0;
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.setServiceItemsCommandValue(item_id,value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to setServiceItemsCommandValue: itemID-" + item_id + " value - "+value,e);
        }

        return returnValue;
    }

    public String queryServiceItemsCommandValue(int item_id, String value) {
        String returnValue = "";
        final INvManager svc = getService();
        try {
            if(svc != null){
                returnValue = svc.queryServiceItemsCommandValue(item_id,value);
            }
        } catch (RemoteException e) {
            Log.d(TAG,"Failed to queryServiceItemsCommandValue: itemID-" + item_id + " value - "+value,e);
        }

        return returnValue;
    }

    /**
     * Gives static access to the same name getService uses for the lookup, so it can be read
     * without an instance.
     */
    public static String getServiceName() {
        return SERVICE_NAME;
    }
}
