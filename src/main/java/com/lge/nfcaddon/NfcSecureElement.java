/*
 * Client-side wrapper around a secure-element binder interface that converts remote failures and
 * error results into IOException. Each element is named two ways: by integer route types that the
 * service's route and selection calls use, and by string IDs that callers pass in. A session opens
 * a connection to get a handle, uses that handle for APDU exchange, UID or technology queries,
 * then closes it. The selection methods read the service's currently selected element, deselect it
 * or select another by route, and switch card emulation on or off for whatever is selected.
 */
package com.lge.nfcaddon;

import android.nfc.ErrorCodes;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;

public final class NfcSecureElement
{
    private static final String TAG = "NfcSecureElement";

    /**
     * Route types sent to the service; each String ID below names the same element, for example
     * UICC_ID pairs with UICC_ID_TYPE (2).
     */
    public static final int HOST_ID_TYPE = 0;
    public static final int SMART_MX_ID_TYPE = 1;
    public static final int UICC_ID_TYPE = 2;
    public static final int ALL_SE_ID_TYPE = 3;

    public static final String HOST_ID = "com.nxp.host.ID";
    public static final String SMART_MX_ID = "com.nxp.smart_mx.ID";
    public static final String UICC_ID = "com.nxp.uicc.ID";
    public static final String ALL_SE_ID = "com.nxp.all_se.ID";

    /**
     * Only openSecureElementConnectionForTTIA checks this for null before using it.
     */
    private INfcSecureElement mService;

    public NfcSecureElement(INfcSecureElement service)
    {
        mService = service;
    }

    /**
     * Only the smart_mx ID is served. A result of 0 means the service refused, and any other value
     * is the handle for exchangeAPDU, the query methods and closeSecureElementConnection. The UICC
     * ID and every other string fail with different messages.
     */
    public int openSecureElementConnection(String SE_ID) throws IOException
    {
        if (SE_ID.equals("com.nxp.smart_mx.ID"))
        {
            try
            {
                int res = mService.openSecureElementConnection();
                if (res == 0)
                {
                    // Thrown inside the try but not matched by the RemoteException catch, so it
                    // reaches the caller with this message.
                    throw new IOException("SmartMX connection not allowed");
                }
                return res;
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "RemoteException in openSecureElementConnection(): ", e);
                throw new IOException("RemoteException in openSecureElementConnection()");
            }
        }
        if (SE_ID.equals("com.nxp.uicc.ID"))
        {
            throw new IOException("UICC connection not supported");
        }
        throw new IOException("Unknown Secure Element type");
    }

    /**
     * The service signals failure with a null array. The initial empty array never reaches the
     * caller, because every path that does not throw overwrites it.
     */
    public byte[] exchangeAPDU(int conection_handle, byte[] command) throws IOException
    {
        byte[] result = new byte[0];
        try
        {
            result = mService.exchangeAPDU(conection_handle, command);
            if (result == null)
            {
                throw new IOException("Exchange APDU failed");
            }
        }
        catch (RemoteException e)
        {
            Log.e(TAG, "RemoteException in exchangeAPDU(): ", e);
            throw new IOException("RemoteException in exchangeAPDU()");
        }
        return result;
    }

    public void closeSecureElementConnection(int conection_handle) throws IOException
    {
        try
        {
            int res = mService.closeSecureElementConnection(conection_handle);
            // Result codes that ErrorCodes.isError flags become IOException; any other code counts
            // as a successful close.
            if (ErrorCodes.isError(res))
            {
                throw new IOException("Error during the conection close");
            }
        }
        catch (RemoteException e)
        {
            Log.e(TAG, "RemoteException in closeSecureElement(): ", e);
            throw new IOException("RemoteException in closeSecureElement()");
        }
    }

    /**
     * Unlike exchangeAPDU and getSecureElementUid, this does not check the result, so a null array
     * from the service is returned as is.
     */
    public int[] getSecureElementTechList(int conection_handle) throws IOException
    {
        int[] result = new int[0];
        try
        {
            result = mService.getSecureElementTechList(conection_handle);
        }
        catch (RemoteException e)
        {
            Log.e(TAG, "RemoteException in getSecureElementTechList(): ", e);
            throw new IOException("RemoteException in getSecureElementTechList()");
        }
        return result;
    }

    public byte[] getSecureElementUid(int conection_handle) throws IOException
    {
        byte[] result = new byte[0];
        try
        {
            result = mService.getSecureElementUid(conection_handle);
            if (result == null)
            {
                throw new IOException("Get Secure Element UID failed");
            }
        }
        catch (RemoteException e)
        {
            Log.e(TAG, "RemoteException in getSecureElementUid(): ", e);
            throw new IOException("RemoteException in getSecureElementUid()");
        }
        return result;
    }

    /**
     * Like openSecureElementConnection, but it forwards a channel number and checks for a missing
     * service first. It returns the service's handle, throws on 0, and returns -1 only when an
     * unexpected runtime exception was caught.
     */
    public int openSecureElementConnectionForTTIA(String seType, int seChanNum)
            throws IOException
    {
        if (seType.equals("com.nxp.smart_mx.ID"))
        {
            if (mService == null)
            {
                throw new IOException("Service is null");
            }
            try
            {
                int res = mService.openSecureElementConnectionForTTIA(seChanNum);
                if (res == 0)
                {
                    throw new IOException("SmartMX connection not allowed");
                }
                return res;
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "RemoteException in openSecureElementConnection(): ", e);
                throw new IOException("RemoteException in openSecureElementConnection()");
            }
            catch (IOException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Reached only after the generic catch has printed an exception.
            return -1;
        }
        if (seType.equals("com.nxp.uicc.ID"))
        {
            throw new IOException("UICC connection not supported");
        }
        throw new IOException("Unknown Secure Element type");
    }

    /**
     * Any exception, RemoteException included, becomes IOException. On success the service's
     * status code is returned without interpretation.
     */
    public int setSecureElementStateForTTIA(int enable) throws IOException
    {
        try
        {
            Log.e(TAG, "In setSecureElementStateForTTIA in NfcSecureElement");
            int res = mService.setSecureElementStateForTTIA(enable);
            Log.e(TAG, "In setSecureElementStateForTTIA in NfcSecureElement. status : " + res);
            return res;
        }
        catch (Exception e)
        {
            Log.e(TAG, "setSecureElementStateForTTIA failed");
            throw new IOException("setSecureElementStateForTTIA failed");
        }
    }

    /**
     * Accepts only the UICC and smart_mx IDs. It first deselects the current element unless it
     * already matches the request, then selects the route if the service lists it. For example,
     * asking for UICC with a list of [1, 2] selects route 2; with a list of [1], it stores 2 as
     * the preference and throws "UICC not detected".
     */
    public void selectDefaultSecureElement(String secure_element) throws IOException
    {
        int route;
        if (secure_element.equals("com.nxp.uicc.ID"))
        {
            route = UICC_ID_TYPE;
        }
        else
        {
            if (secure_element.equals("com.nxp.smart_mx.ID"))
            {
                route = SMART_MX_ID_TYPE;
            }
            else
            {
                Log.e(TAG, "selectDefaultSecureElement: wrong Secure Element ID");
                throw new IOException("selectDefaultSecureElement failed: Wrong Secure Element ID");
            }
        }
        try
        {
            // Compares against the same selected-element codes that
            // getDefaultSelectedSecureElement maps: 11259375 for smart_mx and 11259376 for UICC.
            if (mService.getSelectedSecureElement() != (route == SMART_MX_ID_TYPE ? 11259375 : 11259376))
            {
                mService.deselectSecureElement();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "selectDefaultSecureElement: getSelectedSecureElement failed", e);
            throw new IOException("Failure in deselecting the selected Secure Element");
        }
        try
        {
            // A null list from the service raises an exception here, which is reported as
            // "selectDefaultSecureElement failed".
            int[] secure_element_list = mService.getSecureElementList();
            boolean set_ok = false;
            if (secure_element_list.length != 0)
            {
                // The loop does not stop at the first match, so duplicate entries in the list call
                // selectSecureElement again.
                for (int i = 0; i < secure_element_list.length; i++) {
                    if (secure_element_list[i] == route)
                    {
                        mService.selectSecureElement(route);
                        set_ok = true;
                    }
                }
            }
            // At this point the route came from one of the two accepted IDs, so exactly one branch
            // below runs and always throws.
            if (!set_ok)
            {
                // Remember the requested element so it can be selected once it is detected
                if (secure_element.equals("com.nxp.uicc.ID")) {
                    mService.storeSePreference(route);
                    throw new IOException("UICC not detected");
                }
                if (secure_element.equals("com.nxp.smart_mx.ID")) {
                    mService.storeSePreference(route);
                    throw new IOException("SMART_MX not detected");
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "selectUiccCardEmulation: getSecureElementList failed", e);
            // Passes the "not detected" exceptions through unchanged; other failures get the
            // generic message.
            if (e instanceof IOException)
            {
                throw (IOException) e;
            }
            throw new IOException("selectDefaultSecureElement failed");
        }
    }

    /**
     * Requires UICC to be the selected element. If nothing is selected,
     * getDefaultSelectedSecureElement throws IOException; if another element is selected, an
     * unchecked IllegalStateException is thrown instead.
     */
    public void activeSwp() throws IOException
    {
        String to_use = getDefaultSelectedSecureElement();
        if (to_use.compareTo("com.nxp.uicc.ID") != 0)
        {
            throw new IllegalStateException("UICC is not selected");
        }
        try
        {
            mService.activeSwp();
        }
        catch (Exception e)
        {
            Log.e(TAG, "activeSwp failed", e);
            throw new IOException("activeSwp failed");
        }
    }

    /**
     * Any code other than the two known ones raises "No Secure Element selected", but the catch
     * below replaces it, so callers only ever see "getSelectedSecureElement failed".
     */
    public String getDefaultSelectedSecureElement() throws IOException
    {
        try
        {
            switch (mService.getSelectedSecureElement())
            {
                case 11259375:
                    return "com.nxp.smart_mx.ID";
                case 11259376:
                    return "com.nxp.uicc.ID";
            }
            throw new IOException("No Secure Element selected");
        }
        catch (Exception e)
        {
            Log.e(TAG, "getSelectedSecureElement failed", e);
            throw new IOException("getSelectedSecureElement failed");
        }
    }

    public void deSelectedSecureElement() throws IOException
    {
        try
        {
            mService.deselectSecureElement();
        }
        catch (Exception e)
        {
            Log.e(TAG, "deselectSecureElement failed", e);
            throw new IOException("deselectSecureElement failed");
        }
    }

    /**
     * A selected code of 0 is treated as no selection. Every inner IOException, including the
     * enable and disable failures, is caught by the outer catch and rethrown as
     * "getSelectedSecureElement failed". The logs still record which step failed.
     */
    public void setDefaultSecureElementState(boolean trigger) throws IOException
    {
        try
        {
            if (mService.getSelectedSecureElement() == 0) {
                throw new IOException("No Secure Element selected");
            }
            if (trigger)
            {
                try
                {
                    mService.setSecureElementState(true);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Enable card emulation failed", e);
                    throw new IOException("Enable card emulation failed");
                }
            }
            else
            {
                try
                {
                    mService.setSecureElementState(false);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Disable card emulation failed", e);
                    throw new IOException("Disable card emulation failed");
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getSelectedSecureElement failed", e);
            throw new IOException("getSelectedSecureElement failed");
        }
    }
} // end of class
