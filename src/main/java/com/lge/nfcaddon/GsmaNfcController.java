/*
 * Wraps IGsmaNfcController in calls that never throw service failures. Each forwarding method
 * catches any exception, asks the NfcAddonRecovery callback to repair the connection, refreshes
 * the static sService handle, and then returns false, null or nothing. sService is shared by all
 * instances, so each constructor replaces the handle used everywhere. The two enableNfcController
 * methods and enableNfcCard also require mContext, which only the three-argument constructor sets.
 * enableNfcCard and disableNfcCard first check the caller package's GSMA certificate through the
 * same service and throw SecurityException if it is refused.
 */
package com.lge.nfcaddon;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;

public class GsmaNfcController {
    private static final String TAG = "GsmaNfcController";

    private Context mContext;

    private static IGsmaNfcController sService;
    private NfcAddonRecovery mRecovery;

    /**
     * Context and service must both be non-null, or IllegalStateException is thrown; recovery is
     * optional.
     */
    public GsmaNfcController(Context context, IGsmaNfcController service, NfcAddonRecovery recovery) {
        if (context == null || service == null) {
            throw new IllegalStateException();
        }

        mContext = context;
        sService = service;
        mRecovery = recovery;
    }

    /**
     * Leaves mContext and mRecovery null. Calls that need a context then return false, and
     * failures trigger no recovery.
     */
    public GsmaNfcController(IGsmaNfcController service) {
        if (service == null) {
            throw new IllegalStateException();
        }

        sService = service;
    }

    /**
     * Returns false when the service or context is missing, and also after a failed call once
     * recovery has run.
     */
    public boolean enableNfcController(IGsmaNfcControllerCallback callback) {
        try {
            boolean result = false;
            if (sService != null && mContext != null) {
                result = sService.enableNfcControllerCallback(callback);
            }
            return result;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public boolean enableNfcControllerConfirmPopup(IGsmaNfcControllerCallback callback) {
        try {
            boolean result = false;
            if (sService != null && mContext != null) {
                result = sService.enableNfcControllerPopupCallback(callback);
            }
            return result;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public boolean enableNfcCard(IGsmaNfcControllerCallback callback) {
        // The check sits outside the try, so SecurityException reaches the caller.
        // isGSMACertificateAllowed returns false when its own call fails, so a dead service also
        // ends in SecurityException here.
        if (!isGSMACertificateAllowed(mContext.getPackageName())) {
            throw new SecurityException();
        }

        try {
            boolean result = false;
            if (sService != null && mContext != null) {
                result = sService.enableNfcCardCallback(callback);
            }
            return result;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public boolean disableNfcCard(IGsmaNfcControllerCallback callback) {
        if (!isGSMACertificateAllowed(mContext.getPackageName())) {
            throw new SecurityException();
        }

        try {
            boolean result = false;
            // Only sService is guarded here; mContext was already used for the certificate check
            // above.
            if (sService != null) {
                result = sService.disableNfcCardCallback(callback);
            }
            return result;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }
    public void setEvt_TransactionFgDispatch(PendingIntent intent, IntentFilter[] filters) {
        try {
            // Not implemented.
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
    }

    /**
     * Returns null both when there is no service and when the call fails.
     */
    public String getActiveSecureElement() {
        try {
            if (sService != null) {
                return sService.getActiveSecureElement();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return null;
    }

    /**
     * Failures are not reported to the caller; they only trigger recovery.
     */
    public void enableMultiEvt_transactionReception(String seName) {
        try {
            if (sService != null) {
                sService.enableMultiEvt_transactionReception(seName);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);	
        }
    }
    
    public boolean isGSMACertificateAllowed(String packageName) {
        try {
            if (sService != null) {
                return sService.isGSMACertificateAllowed(packageName);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * Returns null rather than an empty array when there is no service or the call fails.
     */
    public boolean[] isGSMACertificateAllowed(String[] packageNames) {
        try {
            if (sService != null) {
                return sService.isGSMACertificateAllowedArray(packageNames);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return null;
    }    	

    /**
     * A no-op when there is no service; a failed commit is visible only through the recovery
     * callback.
     */
    public void commitGsmaOffHostService(int userId, GsmaOffHostServiceInfo service) {
        try {
            if (sService != null) {
                sService.commitGsmaOffHostService(userId, service);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
    }

    /**
     * Unlike the CardEmulationAddon callback, this one supplies only the GSMA controller handle.
     */
    public interface NfcAddonRecovery {
        public IGsmaNfcController getGsmaNfcControllerServiceInterface();
        public void attemptDeadServiceAddonRecovery(Exception e);
    }

    /**
     * sService becomes whatever the callback returns. If that is null, later calls fall back to
     * their false or null results.
     */
    private void attemptDeadServiceAddonRecovery(Exception e) {
        if (mRecovery == null) {
            return;
        }
        mRecovery.attemptDeadServiceAddonRecovery(e);
        sService = mRecovery.getGsmaNfcControllerServiceInterface();
    }

    private IGsmaNfcController getService() {
        return sService;
    }

}
