/*
 * Client facade over two binder services: ICardEmulationAddon for routing and service lists, and
 * IGsmaNfcController for certificate checks. Both handles are static, so each constructor call or
 * recovery replaces them for every instance. When its handle is null, a method returns a fallback
 * (INVALID_SECURE_ELEMENT_ROUTE, false or null). On any exception, the recovery callback refreshes
 * both handles and the method then throws IOException, leaving any retry to the caller.
 * getServices differs: it catches only RemoteException, runs no recovery and returns null.
 */
package com.lge.nfcaddon;

import android.nfc.cardemulation.ApduServiceInfoGsma;
import android.os.RemoteException;
import android.os.UserHandle;

import java.io.IOException;
import java.util.List;

public final class CardEmulationAddon {
    private static final String TAG = "CardEmulationAddon";

    /**
     * Static, so it is shared by all instances and replaced by each constructor call and each
     * recovery.
     */
    private static ICardEmulationAddon sService;
    
    public static final int INVALID_SECURE_ELEMENT_ROUTE = -1;
    public static final int SECURE_ELEMENT_ROUTE_HOST = 0;

    public static final int SECURE_ELEMENT_ROUTE_UICC = 0xF3;
    public static final int SECURE_ELEMENT_ROUTE_ESE = 0xF4;

    private static IGsmaNfcController sGsmaService;

    private NfcAddonRecovery mRecovery;
    
    /**
     * Overwrites the static handles, so instances built earlier also start using these services.
     * recovery may be null; failures then only turn into IOException, with no handle refresh.
     */
    public CardEmulationAddon(ICardEmulationAddon service, IGsmaNfcController gsmaService, NfcAddonRecovery recovery) {
        sService = service;
        sGsmaService = gsmaService;
        mRecovery = recovery;
    }

    public int getDefaultRoute() throws IOException{
       try {
           if (sService == null) {
               return INVALID_SECURE_ELEMENT_ROUTE;
           }
           // A RemoteException, or any other exception, from the call is caught below.
           return sService.getDefaultRoute();
       }
       catch (Exception e) {
           // Recovery runs before the throw, so a retry after the IOException already uses the
           // refreshed handles.
           attemptDeadServiceAddonRecovery(e);
           throw new IOException("getDefaultRoute Exception!");
       }
    }

    public boolean setDefaultRoute(int defaultRoute) throws IOException{
       try {
           if (sService == null) {
               return false;
           }
           return sService.setDefaultRoute(defaultRoute);
       }
       catch (Exception e) {
           attemptDeadServiceAddonRecovery(e);
           throw new IOException("getDefaultRoute Exception!");
       }
    }


    public boolean isCertificateAllowed(String packageName) throws IOException{
       try {
           if (sGsmaService == null) {
               return false;
           }
           return sGsmaService.isGSMACertificateAllowed(packageName);
       }
       catch (Exception e) {
           attemptDeadServiceAddonRecovery(e);
           throw new IOException("isCertificateAllowed Exception!");
       }
    }

    public boolean[] isCertificateAllowed(String[] packageNames) throws IOException{
       try {
           if (sGsmaService == null) {
               // Returns null, not an empty array, when the GSMA service is absent.
               return null;
           }
           return sGsmaService.isGSMACertificateAllowedArray(packageNames);
       }
       catch (Exception e) {
           attemptDeadServiceAddonRecovery(e);
           throw new IOException("isCertificateAllowed Exception!");
       }
    }

    /**
     * Get a handle to the CardEmulation Addon service.
     */
    public ICardEmulationAddon getService() {
        return sService;
    }

    public List<ApduServiceInfoGsma> getServices(String category) {
        try {
            // Passes the calling process's user id, so only that user's services are listed.
            return sService.getServices(UserHandle.myUserId(), category);
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Callback used to recover dead service addon connections.
     */
    public interface NfcAddonRecovery {
        /**
         * Both getters are read only after attemptDeadServiceAddonRecovery returns, so they should
         * return the rebuilt handles.
         */
        public ICardEmulationAddon getCardEmulationAddonServiceInterface();
        public IGsmaNfcController getGsmaNfcControllerServiceInterface();
        public void attemptDeadServiceAddonRecovery(Exception e);
    }

    /**
     * Order matters: the callback repairs the connection first, then both static handles are
     * re-read. Without a callback, the old handles stay in place.
     */
    private void attemptDeadServiceAddonRecovery(Exception e) {
        if (mRecovery == null) {
            return;
        }
        mRecovery.attemptDeadServiceAddonRecovery(e);
        sGsmaService = mRecovery.getGsmaNfcControllerServiceInterface();
        sService = mRecovery.getCardEmulationAddonServiceInterface();
    }

}
