/*
 * Binder callback object that NfcUtility.waitSimBoot passes to the service. When the service calls
 * SimBootComplete, it forwards the call to whichever caller callback is stored, or only logs if
 * none is set.
 */
package com.lge.nfcaddon;

import android.util.Log;

public final class NfcUtilityManager extends INfcUtilityCallback.Stub{


	private static final String TAG = "NfcUtilityManager";
	private static final boolean DBG = true;

	/**
	 * Static, so a callback set through any instance replaces it for all instances.
	 */
	static NfcUtility.NfcUtilityCallback nfcUtilityCallback;

	public NfcUtilityManager() {
		//empty
    }

	public NfcUtilityManager(NfcUtility.NfcUtilityCallback cb) {
		setNfcUtilityCallback(cb);
	}

	public void setNfcUtilityCallback(NfcUtility.NfcUtilityCallback cb) {
		this.nfcUtilityCallback = cb;
	}

	@Override
	public void SimBootComplete() {
		if(DBG) Log.d(TAG, "SimBootComplete()");
        if(nfcUtilityCallback != null){
			if(DBG) Log.d(TAG, "nfcUtilityCallback.SimBootComplete()");
			nfcUtilityCallback.SimBootComplete();
		}
		else{
			if(DBG) Log.d(TAG, "nfcUtilityCallback is null");
		}
	}
}
