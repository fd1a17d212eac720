/*
 * Offers vendor NFC utility calls through a process-wide singleton that shares one static binder
 * proxy. The proxy is resolved from the "nfcvendor" service only when the vendor system property
 * holds this class's expected value. get re-resolves the proxy on every call, and each query
 * method returns false or 0 instead of throwing when the proxy is missing or a remote call fails.
 * waitSimBoot registers the caller's callback on a shared NfcUtilityManager binder, which the
 * service calls when SIM boot completes.
 */
package com.lge.nfcaddon;

import android.nfc.NfcAdapter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class NfcUtility {

	static final private String TAG = "NfcUtility";
	private static final boolean DBG = true;
	private static NfcUtility sSingleton;
	private static INfcUtility sService;
	private static NfcUtilityManager nfcUtilManager;
    /**
     * Number of lookup attempts in initServivce; the attempts run back to back with no delay
     * between them.
     */
    private static final int  CHECK_LOOP_MAX_COUNT= 2;

	public interface NfcUtilityCallback {
		public void SimBootComplete();
	}

	private NfcUtility() {
		//empty
    }

	private static INfcUtility getNfcUtilityInterface() {

		String nfc_vendor = SystemProperties.get("lge.nfc.vendor");

		if (nfc_vendor.equals("sony") == false) return null;

		IBinder b = ServiceManager.getService("nfcvendor");
		if (b == null) {
            Log.e(TAG, "nfcsony binder null!!");
			return null;
		}
		return INfcUtility.Stub.asInterface(b);
	}

	/**
	 * If both lookups return null, sService keeps whatever value it had before rather than being
	 * cleared.
	 */
	private static void initServivce(NfcAdapter adapter){
        int i = 0;
        if (DBG) Log.d(TAG, "initServivce()");

        for(i = 0; i < NfcUtility.CHECK_LOOP_MAX_COUNT; i++){
            INfcUtility service = NfcUtility.getNfcUtilityInterface();

            if(service != null){
                if (DBG) Log.d(TAG, "[initServivce] get INfcUtility service instance.");
                sService = service;
                break;
            }
            else{
                Log.e(TAG, "[initServivce] service is null...");
            }
        }
    }

    /**
     * A null adapter, or one without a context, fails before any lookup. Inside the class lock,
     * the proxy is re-resolved on every call, while the singleton and the callback manager are
     * created only once. The returned instance is non-null even when no service was found.
     */
    public static NfcUtility get(NfcAdapter adapter) {

		if (DBG) Log.d(TAG, "get()");

		if (adapter.getContext() == null) {
            throw new UnsupportedOperationException(
                    "You must pass a context to your NfcAdapter to use the NFC Utility APIs");
        }

		synchronized (NfcUtility.class) {
				initServivce(adapter);
				if (sSingleton == null) {
					try {
						sSingleton = new NfcUtility();
						nfcUtilManager = new NfcUtilityManager();
					} finally {
						// Clears the proxy only if creating the instance left sSingleton unset.
						if(sSingleton == null){
							sService = null;
						}
					}
				}
			}
		return sSingleton;
	}

	/**
	 * Stores the callback before registering, so a completion that arrives during registration
	 * still reaches it. Because the manager's callback field is static, each call replaces the
	 * previous callback. Returns false if the proxy is missing or the call fails.
	 */
	public boolean waitSimBoot(NfcUtilityCallback cb, boolean enable) {

		boolean result = false;
        Log.d(TAG, "waitSimBoot(NfcUtilityCallback)");

		if(sService == null){
			Log.e(TAG, "waitSimBoot sServie is null ...");
			return false;
		}

		try {
			if(DBG) Log.d(TAG, "sService.waitSimBoot() start");
			nfcUtilManager.setNfcUtilityCallback(cb);
			result = sService.waitSimBootCallback(nfcUtilManager, enable);
			if(DBG) Log.d(TAG, "sService.waitSimBoot() end");
		} catch (RemoteException e) {
			Log.e(TAG, "waitSimBoot sServie is null ...");
			result = false;
		}

        return result;
	}

	/**
	 * Returns false both when the service reports false and when it cannot be reached.
	 */
	public boolean isNfcLock() {

		boolean result = false;

		if(sService == null){
			Log.e(TAG, "isNfcLock sServie is null ...");
			return false;
		}

		try {
			result = sService.isNfcLock();
		} catch (RemoteException e) {
			Log.e(TAG, "isNfcLock sServie is null ...");
			result = false;
		}

        return result;
	}

    public boolean isNfcRecoveryMode() {

		boolean result = false;

		if(sService == null){
			Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
			return false;
		}

        try {
			result = sService.isNfcRecoveryMode();
		} catch (RemoteException e) {
			Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
			result = false;
		}

        return result;
    }

    /**
     * Forwards enable unchanged and returns false on a missing proxy or a remote failure.
     */
    public boolean setCashbeeMode(int enable) {

        boolean result = false;
        if(sService == null){
            Log.e(TAG, "enableCashbee sServie is null ...");
            return false;
        }

        try {
            result = sService.setCashbeeMode(enable);
        } catch (RemoteException e) {
            Log.e(TAG, "enableCashbee sServie is null ...");
            result = false;
        }

        return result;
    }

    /**
     * A returned 0 may be the real state or a missing or failing service; callers cannot tell
     * these apart.
     */
    public int getCashbeeState() {

        int result = 0;

        if(sService == null){
            Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
            return 0;
        }

        try {
            result = sService.getCashbeeState();
        } catch (RemoteException e) {
            Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
            result = 0;
        }

        return result;
    }

} // end of class
