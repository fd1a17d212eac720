package android.net;

/**
 * Listener for ePDG (IWLAN) state, registered through ConnectivityManagerEx.ePDGlisten. Only its
 * binder callback travels to the connectivity service.
 */
public class ePDGStateListener {

    IePDGStateListener callback = new IePDGStateListener.Stub() {
    };

    public ePDGStateListener() {
    }
}
