/*
 * Gives callers a process-wide handle to the binder service registered as SERVICE_NAME and asks it
 * to run aggregation. getInstance looks the service up once, links a death recipient that only
 * logs, and caches both the manager and the proxy in static fields. processingAggregation repeats
 * the lookup when the proxy is null or its binder is dead. It then calls init and, only if init
 * succeeds, enable.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class WiFiAggregationManager {

    public static final String SERVICE_NAME = "wifiAggregationService";

    private static IWiFiAggregation mWiFiAggregationService;
    private static WiFiAggregationManager mWiFiAggregationManager;
    private static final String TAG = "WiFiAggregation";

    /**
     * Does not look up or store the service; only getInstance sets mWiFiAggregationService.
     */
    public WiFiAggregationManager(Context ctx) {
    }

    private static IBinder.DeathRecipient deathBinderNotificator = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.d(TAG, " Binder death, we will clean-up rest thing");
        }
    };

    private WiFiAggregationManager(IWiFiAggregation service) {

        mWiFiAggregationService = service;
    }

    public static WiFiAggregationManager getInstance() {
        // A null service still yields a cached manager; processingAggregation later clears that
        // cache to look the service up again.
        if (mWiFiAggregationManager == null) {

            IWiFiAggregation service = IWiFiAggregation.Stub.asInterface(ServiceManager
                    .getService(SERVICE_NAME));
            if (service != null) {
                try {

                    service.asBinder().linkToDeath(deathBinderNotificator, 0);

                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            mWiFiAggregationManager = new WiFiAggregationManager(service);
            Log.e(TAG, "Get a service instance in WiFiAggregationManager() : "
                            + mWiFiAggregationService);
        }

        return mWiFiAggregationManager;
    }

    public void processingAggregation()
    {
		Log.e(TAG, "processingAggregation");

        if (null == mWiFiAggregationService || !mWiFiAggregationService.asBinder().isBinderAlive()) {
            Log.e(TAG, "null == mWiFiAggregationService");
			// Clearing the cache makes getInstance repeat the lookup and link the death recipient
			// again.
			mWiFiAggregationManager = null;
			mWiFiAggregationManager = getInstance();
            Log.e(TAG, "recheck mWiFiAggregationService : " + mWiFiAggregationService);
            if(null == mWiFiAggregationService){
                Log.e(TAG, "null == mWiFiAggregationService");
				return;
            }
        }

        try { 
            mWiFiAggregationService.init(); }
        catch (RemoteException e) { 
			Log.e(TAG, "Could not init aggregation in processingAggregation()");
			return; }

        // A failure in enable is only logged, after init has already run on the service.
        try { 
            mWiFiAggregationService.enable(); }
        catch (RemoteException e) { 
			Log.e(TAG, "Could not start aggregation in processingAggregation()"); }
    }

}
