/*
 * Exposes methods that each forward one call to a remote binder service found in the system
 * service manager under SERVICE_NAME, turning lookup and call failures into a fixed return value
 * instead of an exception. The only shared state is the cached proxy in mWifiLgeExtManager.
 * getIWifiLgeExtManager fills it on first use, and a death notification clears it so a later call
 * looks the service up again. Every public method runs the same steps: get the proxy, return the
 * failure value if it is null, log at verbose priority, forward the arguments unchanged, and on
 * RemoteException or NullPointerException log and return the failure value. Boolean methods use
 * false and int methods use -1 as that value, and the class imposes no call order, so sequencing
 * such as start before stop is left to the remote service.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Each instance keeps its own proxy cache, so two instances each do their own lookup and register
 * their own death recipient.
 */
public class WifiLgeExtManager {
    /**
     * Every log line from every wrapper uses this one tag, so filtering on it collects the
     * messages of all methods together.
     */
    private static final String TAG = "WifiLgeExtManager";

    /**
     * Package-private, so only code in this package can read the lookup name. It must match the
     * name the service registers under; otherwise every lookup returns null and every method
     * returns its failure value.
     */
    static final String SERVICE_NAME = "wifiLgeExtService";

    /**
     * Null until the first successful lookup. It is set back to null only by the death recipient
     * or by a failed linkToDeath, never by the wrappers themselves.
     */
    private IWifiLgeExtManager mWifiLgeExtManager;

    /**
     * The context argument is neither stored nor used, and no lookup happens here, so an
     * unavailable service shows up only when a method is first called. The constructor is
     * package-private, so instances are created from within this package.
     */
    WifiLgeExtManager(Context context) {
    }

    /**
     * Lazily binds to the service and drops the cached reference when the binder dies.
     */
    private final IWifiLgeExtManager getIWifiLgeExtManager() {
        // Checking for null first means the service is looked up on every call until it is found,
        // and not again until the binder dies. A service that registers late is therefore picked
        // up by the next call.
        if (mWifiLgeExtManager == null) {
            // ServiceManager.getService returns null when nothing is registered under the name,
            // and the generated asInterface returns null for a null binder, so the field stays
            // null in that case.
            mWifiLgeExtManager = IWifiLgeExtManager.Stub.asInterface(ServiceManager
                    .getService(SERVICE_NAME));
            // linkToDeath is attempted only on a real proxy; with no service, control falls
            // through and the method returns null.
            if (mWifiLgeExtManager != null)
                try {
                    // Registering the death recipient right after the lookup keeps the cache from
                    // pointing at a dead process. Without it, every later call would reach the
                    // dead binder and fail with RemoteException, because the wrappers never clear
                    // the field themselves.
                    mWifiLgeExtManager
                            .asBinder().linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    // Clearing the field here is what lets the next call to
                                    // getIWifiLgeExtManager repeat the lookup and reach the
                                    // service once it is registered again.
                                    mWifiLgeExtManager = null;
                                }
                            }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws RemoteException when the remote process has already died,
                    // so the proxy is dropped and this call returns null, which sends the caller
                    // down its failure path.
                    mWifiLgeExtManager = null;
                }
        }
        // The result may be null, and each public method checks for that. Callers keep it in a
        // local variable, so a death notification clearing the field mid-call does not change the
        // proxy that call uses.
        return mWifiLgeExtManager;
    }

    /**
     * Template for every wrapper below. Example: if the service is not registered,
     * getIWifiLgeExtManager returns null and this returns false without any remote call; if the
     * remote call returns true, that value is passed back unchanged. A false result can therefore
     * mean the service was missing, the call threw, or the service itself answered false.
     */
    public boolean OpenDUT_HiddenMenu(boolean bFlag) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            // This false comes before any remote call, so nothing has been sent to the service on
            // this path.
            return false;
        }
        try {
            // The verbose log is written before the call, so it appears even when the call then
            // throws.
            Log.v(TAG, "[WifiManager] OpenDUT_HiddenMenu is called.");
            // bFlag is passed through without interpretation; its meaning is defined by the
            // service.
            return service.OpenDUT_HiddenMenu(bFlag);
        } catch (RemoteException e) {
            // The cached proxy is not cleared here, so later calls reuse the same proxy until the
            // death recipient resets it.
            Log.e(TAG, "[WifiManager] OpenDUT_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] OpenDUT_HiddenMenu is failed.");
        }
        // Reached only after one of the two catches. Other runtime exceptions are not caught here
        // and propagate to the caller.
        return false;
    }
    /**
     * Same sequence as OpenDUT_HiddenMenu, forwarding bFlag to the matching remote method. This
     * class does not check that an open call came first.
     */
    public boolean CloseDUT_HiddenMenu(boolean bFlag) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] CloseDUT_HiddenMenu is called.");
            return service.CloseDUT_HiddenMenu(bFlag);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] CloseDUT_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] CloseDUT_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * bFlag is forwarded unchanged. Nothing here tracks state between this method and
     * TxStop_HiddenMenu, so repeated start calls each reach the service.
     */
    public boolean TxStart_HiddenMenu(boolean bFlag) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxStart_HiddenMenu is called.");
            return service.TxStart_HiddenMenu(bFlag);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * Can be called without a prior TxStart_HiddenMenu; the result then depends only on the remote
     * service.
     */
    public boolean TxStop_HiddenMenu(boolean bFlag) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxStop_HiddenMenu is called.");
            return service.TxStop_HiddenMenu(bFlag);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * RxStart_HiddenMenu and RxStop_HiddenMenu run the same wrapper steps, and the boolean is
     * forwarded as given.
     */
    public boolean RxStart_HiddenMenu(boolean bFlag) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] RxStart_HiddenMenu is called.");
            return service.RxStart_HiddenMenu(bFlag);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] RxStart_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] RxStart_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * A false here cannot be told apart from a missing service without checking the error log for
     * the lookup message.
     */
    public boolean RxStop_HiddenMenu(boolean bFlag) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] RxStop_HiddenMenu is called.");
            return service.RxStop_HiddenMenu(bFlag);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] RxStop_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] RxStop_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * The data-rate string is forwarded as given, with no parsing, null check or format check in
     * this class, so an unexpected value is reported only through the service's own return value.
     */
    public boolean TxDataRate_HiddenMenu(String sDataRate) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate_HiddenMenu is called.");
            return service.TxDataRate_HiddenMenu(sDataRate);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDataRate_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * Differs from TxDataRate_HiddenMenu only in the remote method called; sData is forwarded
     * unchanged.
     */
    public boolean TxDataRate5G_HiddenMenu(String sData) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is called.");
            return service.TxDataRate5G_HiddenMenu(sData);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * The three integers are forwarded in the same order to the remote method, with no range check
     * here. Swapping arguments at a call site would not be caught by this class.
     */
    public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nGuard, int nCoding) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is called.");
            return service.TxDataRate11n_HiddenMenu(nDataRate, nGuard, nCoding);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * Same three integer parameters as TxDataRate11n_HiddenMenu, forwarded in order to a separate
     * remote method.
     */
    public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nGuard, int nCoding) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is called.");
            return service.TxDataRate11n40M_HiddenMenu(nDataRate, nGuard, nCoding);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * Again forwards nDataRate, nGuard and nCoding unchanged; only the remote method called
     * differs.
     */
    public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nGuard, int nCoding) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is called.");
            return service.TxDataRate11n5G_HiddenMenu(nDataRate, nGuard, nCoding);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * Same three-integer pass-through as the other 11n rate wrappers, targeting its own remote
     * method.
     */
    public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nGuard, int nCoding) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is called.");
            return service.TxDataRate11n5G40M_HiddenMenu(nDataRate, nGuard, nCoding);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * Adds a fourth integer, nVHTSigB, forwarded after nCoding; the argument order must match the
     * remote method's parameter order.
     */
    public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nGuard, int nCoding, int nVHTSigB) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is called.");
            return service.TxDataRate11ac_HiddenMenu(nDataRate, nGuard, nCoding, nVHTSigB);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * channel
     *
     * @return true if the operation succeeds
     */
    public boolean Channel_HiddenMenu(int nChannel, int nBandWidth) {
        // nChannel and nBandWidth go through unchanged; any conversion or validation of these
        // values happens outside this class.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] Channel_HiddenMenu is called.");
            return service.Channel_HiddenMenu(nChannel, nBandWidth);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] Channel_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] Channel_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * Channel5G
     *
     * @return true if the operation succeeds
     */
    public boolean Channel5G_HiddenMenu(int nChannelIndex, int nBandWidth){
        // The first argument is named as an index rather than a channel number, but this class
        // passes it on as is, so the service decides how it is interpreted.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] Channel5G_HiddenMenu is called.");
            return service.Channel5G_HiddenMenu(nChannelIndex, nBandWidth);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] Channel5G_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] Channel5G_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * TX Gain
     *
     * @return true if the operation succeeds
     */
    public boolean TxGain_HiddenMenu(int nTxGain) {
        // nTxGain is forwarded without range checking, so out-of-range values reach the service
        // and are judged only by its return value.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxGain_HiddenMenu is called.");
            return service.TxGain_HiddenMenu(nTxGain);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxGain_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxGain_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * TX various Burst interval
     *
     * @return true if the operation succeeds
     */
    public boolean TxBurstInterval_HiddenMenu(int nTxInterval) {
        // nTxInterval is passed as an int with no unit conversion here; whatever units the service
        // expects, callers must supply them directly.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is called.");
            return service.TxBurstInterval_HiddenMenu(nTxInterval);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * TX Payload Length
     *
     * @return true if the operation succeeds
     */
    public boolean TxPayloadLength_HiddenMenu(int nPayloadLength) {
        // nPayloadLength is forwarded unchanged; zero or negative values are not rejected by this
        // class.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is called.");
            return service.TxPayloadLength_HiddenMenu(nPayloadLength);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is failed.");
        }
        return false;
    }
    /**
     * TX various Burst Frame
     *
     * @return true if the operation succeeds
     */
    public boolean TxBurstFrames_HiddenMenu(int nBurstFrames) {
        // nBurstFrames goes through as given, and no bound or default is applied here.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is called.");
            return service.TxBurstFrames_HiddenMenu(nBurstFrames);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * TX Destination Address
     *
     * @return true if the operation succeeds
     */
    public boolean TxDestAddress_HiddenMenu(String sDestAddr) {
        // The address string is passed as given; no format or length validation is done here.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDestAddress_HiddenMenu is called.");
            return service.TxDestAddress_HiddenMenu(sDestAddr);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDestAddress_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxDestAddress_HiddenMenu is failed.");
        }
        return false;
    }

    /*            	returns true for success
    * 11bg Preamble
    */

    public boolean SetPreamble_HiddenMenu(int enable) {
        // The int named enable is forwarded as an int and not converted to a boolean, so any
        // value, not only 0 or 1, reaches the service.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] SetPreamble_HiddenMenu is called.");
            return service.SetPreamble_HiddenMenu( enable);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] SetPreamble_HiddenMenu is failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] SetPreamble_HiddenMenu is failed.");
        }
        return false;
    }

    /*            	returns true for success
    * 11n Preamble
    */
    public boolean Set11nPreamble_HiddenMenu(int enable) {
        // Same int pass-through as SetPreamble_HiddenMenu, sent to a separate remote method.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is called.");
            return service.Set11nPreamble_HiddenMenu( enable);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is is failed.");
        }
        return false;
    }

    /**
     *     Returns the total received frame count, or -1 on failure
     */
    public int FRTotal_HiddenMenu() {
        // Int-returning wrappers use -1 as the failure value. A -1 returned by the service itself
        // looks the same to the caller.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "[WifiManager] FRTotal_HiddenMenu is called.");
            return service.FRTotal_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] FRTotal_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] FRTotal_HiddenMenu is failed.");
        }
        // Reached after either catch, giving the same -1 as the missing-service path above.
        return -1;
    }

    /**
     *     Returns the good received frame count, or -1 on failure
     */
    public int FRGood_HiddenMenu() {
        // Same int-returning steps as FRTotal_HiddenMenu; the service's reply is returned without
        // adjustment.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "[WifiManager] FRGood_HiddenMenu is called.");
            return service.FRGood_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] FRGood_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] FRGood_HiddenMenu is failed.");
        }
        return -1;
    }

    /**
     *     Returns the received frame error count, or -1 on failure
     */
    public int FRError_HiddenMenu() {
        // The count comes straight from the service; this class neither caches nor accumulates it
        // between calls.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "[WifiManager] FRError_HiddenMenu is called.");
            return service.FRError_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] FRError_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] FRError_HiddenMenu is failed.");
        }
        return -1;
    }

    /**
     *     Returns RSSI, or -1 on failure
     */
    public int RSSI_HiddenMenu() {
        // The value is returned exactly as the service reports it, and a reported -1 is
        // indistinguishable from the failure value.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "[WifiManager] RSSI_HiddenMenu is called.");
            return service.RSSI_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] RSSI_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] RSSI_HiddenMenu is failed.");
        }
        return -1;
    }


    /**
     * channelNumber is a String here, unlike the int channel taken by Channel_HiddenMenu, and it
     * is forwarded without conversion along with accuracyValue.
     */
    public boolean FrequencyAccuracy_HiddenMenu(String channelNumber, int accuracyValue) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][jdoe] FrequencyAccuracy_HiddenMenu called.");
            return service.FrequencyAccuracy_HiddenMenu(channelNumber,accuracyValue);
        } catch (RemoteException e) {
            // A RemoteException is logged at debug priority here, while a missing service and a
            // NullPointerException log at error priority, so with debug logging filtered out only
            // the latter two appear.
            Log.d(TAG, "[WifiManager][jdoe] FrequencyAccuracy_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager][jdoe] FrequencyAccuracy_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Same steps and log priorities as FrequencyAccuracy_HiddenMenu, with only the remote method
     * differing.
     */
    public boolean FrequencyAccuracy5G_HiddenMenu(String channelNumber, int accuracyValue) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][jdoe] FrequencyAccuracy5G_HiddenMenu called.");
            return service.FrequencyAccuracy5G_HiddenMenu(channelNumber,accuracyValue);
        } catch (RemoteException e) {
            Log.d(TAG, "[WifiManager][jdoe] FrequencyAccuracy5G_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager][jdoe] FrequencyAccuracy5G_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * bandWidthValue is forwarded unchanged; its RemoteException path also logs at debug priority.
     */
    public boolean TXBW_40M_HiddenMenu(int bandWidthValue){
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][jdoe] TXBW_40M_HiddenMenu called.");
            return service.TXBW_40M_HiddenMenu(bandWidthValue);
        } catch (RemoteException e) {
            Log.d(TAG, "[WifiManager][jdoe] TXBW_40M_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager][jdoe] TXBW_40M_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Mirrors TXBW_40M_HiddenMenu with a different remote method, using the same pass-through of
     * bandWidthValue.
     */
    public boolean TXBW_80M_HiddenMenu(int bandWidthValue){
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][asmith] TXBW_80M_HiddenMenu called.");
            return service.TXBW_80M_HiddenMenu(bandWidthValue);
        } catch (RemoteException e) {
            Log.d(TAG, "[WifiManager][asmith] TXBW_80M_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager][asmith] TXBW_80M_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Takes no arguments, so the remote call carries no data; only the service's boolean reply
     * comes back.
     */
    public boolean OtaEnable_HiddenMenu()
    {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] OtaEnable_HiddenMenu called.");
            return service.OtaEnable_HiddenMenu();
        } catch (RemoteException e) {
            // The logged name here differs in spelling from the method name, so a log search for
            // the exact method name does not find this line.
            Log.d(TAG, "[WifiManager][jdoe] OtaEnabled_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager][jdoe] OtaEnabled_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Also argument-free. Like OtaEnable_HiddenMenu, it does not track whether an enable call came
     * first.
     */
    public boolean OtaDisable_HiddenMenu()
    {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] OtaDisable_HiddenMenu called.");
            return service.OtaDisable_HiddenMenu();
        } catch (RemoteException e) {
            Log.d(TAG, "[WifiManager][jdoe] OtaDisable_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager][jdoe] OtaDisable_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Takes no arguments and maps to the remote NoModTxStart_HiddenMenu.
     */
    public boolean NoModTxStart_HiddenMenu() {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            // The log text names TxStart_HiddenMenu, so log lines from this method and from
            // TxStart_HiddenMenu read the same, and the tag and text alone do not tell which was
            // called.
            Log.v(TAG, "[WifiManager] TxStart_HiddenMenu is called.");
            return service.NoModTxStart_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * mode is forwarded unchanged, and this variant is separate from NoModTxStart_HiddenMenu on
     * the remote side.
     */
    public boolean NoModTxStart_BCM_HiddenMenu(int mode) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is called.");
            return service.NoModTxStart_BCM_HiddenMenu(mode);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Argument-free counterpart call; it does not require NoModTxStart_HiddenMenu or
     * NoModTxStart_BCM_HiddenMenu to have been called first.
     */
    public boolean NoModTxStop_HiddenMenu() {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            // As with the start call, the log text names TxStop_HiddenMenu rather than this
            // method.
            Log.v(TAG, "[WifiManager] TxStop_HiddenMenu is called.");
            return service.NoModTxStop_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * A false result covers a missing service, a failing call and a service answering false, so on
     * its own it does not show that nothing is running.
     */
    public boolean IsRunning_HiddenMenu() {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] IsRunning_HiddenMenu called.");
            return service.IsRunning_HiddenMenu();
        } catch (RemoteException e) {
            Log.d(TAG, "[WifiManager][jdoe] IsRunning_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager][jdoe] IsRunning_HiddenMenu failed.");
        }
        return false;
    }

    /*
     * TX PER
     */
    public int TxPER_HiddenMenu(String cmd) {
        // The missing-service path returns -1. A failed remote call also falls through to -1.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "TxPER_HiddenMenu called.");
            // cmd goes through unchanged, and the service's int reply is returned as is.
            return service.TxPER_HiddenMenu(cmd);
        } catch (RemoteException e) {
            Log.d(TAG, "TxPER_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "TxPER_HiddenMenu failed.");
        }
        // -1 is returned after either exception, the same value as the missing-service path.
        return -1;
    }
    /*
     * RX PER
     */
    public int RxPER_HiddenMenu(String cmd) {
        // As in TxPER_HiddenMenu, -1 means no service or that the call threw.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "RxPER_HiddenMenu called.");
            // Same pass-through of cmd as TxPER_HiddenMenu; these log lines carry no bracketed
            // prefix, unlike the missing-service message.
            return service.RxPER_HiddenMenu(cmd);
        } catch (RemoteException e) {
            Log.d(TAG, "RxPER_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "RxPER_HiddenMenu failed.");
        }
        return -1;
    }
    /*  Op Mode
     */
    public int OpMode_HiddenMenu(String cmd) {
        // As in TxPER_HiddenMenu, -1 means no service or that the call threw.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "OpMode_HiddenMenu called.");
            // The string command and the int reply both pass through without interpretation in
            // this class.
            return service.OpMode_HiddenMenu(cmd);
        } catch (RemoteException e) {
            Log.d(TAG, "OpMode_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "OpMode_HiddenMenu failed.");
        }
        return -1;
    }
    /* Code Rate
    */
    public int CodeRate_HiddenMenu(String cmd) {
        // As in TxPER_HiddenMenu, -1 means no service or that the call threw.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "CodeRate_HiddenMenu called.");
            // cmd is forwarded as given, and any parsing of it happens in the service.
            return service.CodeRate_HiddenMenu(cmd);
        } catch (RemoteException e) {
            Log.d(TAG, "CodeRate_HiddenMenu failed");
        } catch (NullPointerException e){
            Log.e(TAG, "CodeRate_HiddenMenu failed.");
        }
        return -1;
    }

    /*
    * Set the antenna
    */
    public boolean SetChain_HiddenMenu(int chain) {
        // chain is forwarded as an int with no check against a set of allowed values.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] SetChain_HiddenMenu is called.");
            return service.SetChain_HiddenMenu(chain);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] SetChain_HiddenMenu is failed.");
        } catch (NullPointerException e){
            // The distinct failed2 text marks the NullPointerException path, separating it in the
            // logs from the RemoteException message above.
            Log.e(TAG, "[WifiManager] SetChain_HiddenMenu is failed2.");
        }
        return false;
    }

    /**
     * Same steps as SetChain_HiddenMenu but calls the remote SetChainExt_HiddenMenu. The two are
     * independent here, and neither calls the other.
     */
    public boolean SetChainExt_HiddenMenu(int chain) {
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] SetChainExt_HiddenMenu is called.");
            return service.SetChainExt_HiddenMenu(chain);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] SetChainExt_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] SetChainExt_HiddenMenu is failed2.");
        }
        return false;
    }

    /*
    * Set the Transmit Beamforming
    */
    public boolean SetTxBF_HiddenMenu(int txBF) {
        // txBF is forwarded as given; like the other setters, any value reaches the service and
        // only its boolean reply reports whether it was accepted.
        IWifiLgeExtManager service = getIWifiLgeExtManager();
        if (service == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] SetTxBF_HiddenMenu is called.");
            return service.SetTxBF_HiddenMenu(txBF);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] SetTxBF_HiddenMenu is failed.");
        } catch (NullPointerException e){
            Log.e(TAG, "[WifiManager] SetTxBF_HiddenMenu is failed2.");
        }
        return false;
    }
}
