/*
 * Client-side proxy that forwards Wi-Fi display requests to a system service found by name through
 * ServiceManager, and holds the action strings, extra keys and integer codes that callers share
 * with that service. Every public method first calls getService, which caches the binder interface
 * in mService and links a death recipient that clears it. Each call then goes through a local copy
 * of that interface, and a RemoteException clears the cache so that the next call looks the
 * service up again. When the service cannot be reached, methods log an error and return a fallback
 * value instead of throwing. The WfdServiceListener overloads unwrap the listener's binder stub
 * before forwarding.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class WfdManager {

    /**
     * Cached binder interface. Null means it has not been looked up yet, or it was dropped after
     * the remote process died or a call failed; getService refills it lazily.
     */
    private IWfdManager mService;

    private static final String TAG = "WfdManager";

    /**
     * getService passes SERVICE_NAME to ServiceManager. FEATURE_NAME is not read anywhere in this
     * class.
     */
    public static final String SERVICE_NAME = "wfdService";
    public static final String FEATURE_NAME = "com.lge.software.wfdService";

    /**
     * Returns the cached interface, or looks it up by SERVICE_NAME. A null lookup leaves mService
     * null, so every later call retries the lookup until the service is registered. Once the
     * interface is found, a death recipient is linked so that the cache is cleared when the remote
     * process dies.
     */
    private final IWfdManager getService() {
        if (mService == null) {
            mService = IWfdManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (mService != null) {
                try {
                    // Flags of 0 are passed. The anonymous recipient only resets the cache; it
                    // does not reconnect, so reconnection waits for the next public call.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead. The freshly found
                    // interface is then discarded, and this call returns null to its caller.
                    mService = null;
                }
            }
        }
        return mService;
    }

    /**
     * Intent action strings. This class only declares them; it never sends or registers for them
     * itself.
     */
    public static final String WFD_REQ_ENABLE = "com.lge.systemservice.core.wfdmanager.WFD_ENABLE";
    public static final String WFD_REQ_DISABLE = "com.lge.systemservice.core.wfdmanager.WFD_DISABLE";
    public static final String WFD_STATE_CHANGED_ACTION = "com.lge.systemservice.core.wfdmanager.WFD_STATE_CHANGED";

    public static final String WFD_REQ_WHRZ_TRANSIT
            = "com.lge.systemservice.core.wfdmanager.WFD_REQ_WHRZ_TRANSIT";
    public static final String WFD_REQ_RESUME_FROM_WHRZ
            = "com.lge.systemservice.core.wfdmanager.WFD_REQ_RESUME_FROM_WHRZ";


    public static final String WFD_REQ_DLNA_TRANSIT
            = "lge.wfd.switch.start";

    public static final String WFD_REQ_RESUME_FROM_DLNA
            = "lge.wfd.switch.stop";

    /**
     * State codes 0 to 8. WFD_STATE_UNKNOWN (8) is also what getWfdState returns itself when the
     * service is unreachable or the call fails.
     */
    public static final int WFD_STATE_DISABLED = 0;
    public static final int WFD_STATE_ENABLING = 1;
    public static final int WFD_STATE_NOT_CONNECTED  = 2;
    public static final int WFD_STATE_CONNECTING = 3;
    public static final int WFD_STATE_LINK_CONNECTED = 4;
    public static final int WFD_STATE_WFD_PAIRED = 5;
    public static final int WFD_STATE_DISCONNECTING = 6;
    public static final int WFD_STATE_DISABLING = 7;
    public static final int WFD_STATE_UNKNOWN = 8;

    /**
     * Role codes 0 to 2. No method here checks an int against them before forwarding it.
     */
    public static final int WFD_SET_TO_SOURCE = 0;
    public static final int WFD_SET_TO_SINK = 1;
    public static final int WFD_SET_TO_ASK = 2;

    /**
     * Session callback codes 0 to 7. They are declared here but not referenced by any method of
     * this class.
     */
    public static final int SESSION_CB_NONE = 0;
    public static final int SESSION_CB_HDCP_CONNECT_SUCCESS  = 1;
    public static final int SESSION_CB_HDCP_CONNECT_FAIL = 2;
    public static final int SESSION_CB_UIBC_SUPPORTED  = 3;
    public static final int SESSION_CB_UIBC_NOT_SUPPORTED = 4;
    public static final int SESSION_CB_TEARDOWN_STARTED = 5;
    public static final int SESSION_CB_UIBC_ENABLED = 6;
    public static final int SESSION_CB_UIBC_DISABLED = 7;

    public static final String EXTRA_WFD_STATE = "wfd_state";
    public static final String EXTRA_PREVIOUS_WFD_STATE = "previous_wfd_state";
    public static final String EXTRA_DLNA_UDN = "dlna_udn";

    /**
     * Package-private constructor. The Context is ignored and no connection is made, so the first
     * service lookup happens on the first method call.
     */
    WfdManager(Context context) {

    }

    /**
     * Returns the service's own boolean. False also comes back when the service is unreachable or
     * the call throws, so a caller cannot tell a refusal from a transport failure.
     */
    public boolean setWifiDisplayEnabled(boolean enable) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "setWifiDisplayEnabled: fail to get WfdService");
            return false;
        }
        try {
            return service.setWifiDisplayEnabled(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Clearing the cache makes the next call of any method do a fresh lookup, so a
            // restarted service is picked up under its new binder.
            mService = null;
        }
        // Reached only after a RemoteException.
        return false;
    }

    /* Enable/Disable WiFiDisplay transmit */
    public boolean setWifiDisplayEnabledWithPopUp(boolean enable) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "setWifiDisplayEnabledWithPopUp: fail to get WfdService");
            return false;
        }
        try {
            return service.setWifiDisplayEnabledWithPopUp(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    public boolean cancelWifiDisplayConnect() {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "cancelWifiDisplayConnect: fail to get WfdService");
            return false;
        }
        try {
            return service.cancelWifiDisplayConnect();
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    /**
     * Nothing is returned, so an unreachable service shows only in the log.
     */
    public void informConnectionRequstedUdn(String connectedUdn) {

        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "informConnectionRequstedUdn: fail to get WfdService");
            return;
        }
        try {
            service.informConnectionRequstedUdn(connectedUdn);
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
    }

    /**
     * True means only that the remote call returned without a RemoteException; it carries no
     * result of the discovery itself.
     */
    public boolean discoverWfdPeers(IWfdServiceListener listener) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "discoverWfdPeers: fail to get WfdService");
            return false;
        }
        try {
            service.discoverWfdPeers(listener);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    /**
     * Forwards the stub that the WfdServiceListener created once, so one instance always maps to
     * the same remote callback object. A null listener throws NullPointerException here, before
     * any remote call, and that exception is not caught.
     */
    public boolean discoverWfdPeers(WfdServiceListener listener) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "discoverWfdPeers: fail to get WfdService");
            return false;
        }
        try {
            service.discoverWfdPeers(listener.getWfdServiceListener());
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    /**
     * connectedUdn and setting are forwarded unchanged. True has the same delivery-only meaning as
     * in discoverWfdPeers.
     */
    public boolean requestConnect(String connectedUdn, int setting, IWfdServiceListener listener) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "requestConnect: fail to get WfdService");
            return false;
        }
        try {
            service.requestConnect(connectedUdn, setting, listener);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    /**
     * Same as the overload above, but unwraps the listener's stub first, with the same null
     * behaviour as discoverWfdPeers.
     */
    public boolean requestConnect(String connectedUdn, int setting,
                                    WfdServiceListener listener) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "requestConnect: fail to get WfdService");
            return false;
        }
        try {
            service.requestConnect(connectedUdn, setting, listener.getWfdServiceListener());
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    /**
     * Delivery-only success, like discoverWfdPeers.
     */
    public boolean cancelP2pConnect(IWfdServiceListener listener) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "cancelP2pConnect: fail to get WfdService");
            return false;
        }
        try {
            service.cancelP2pConnect(listener);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    public boolean cancelP2pConnect(WfdServiceListener listener) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "cancelP2pConnect: fail to get WfdService");
            return false;
        }
        try {
            service.cancelP2pConnect(listener.getWfdServiceListener());
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    /**
     * Logs at info level on every call, even when the lookup then fails and the method returns
     * early.
     */
    public void setUiState(boolean uiOn) {
        IWfdManager service = getService();
        Log.i(TAG, "setUiState");
        if (service == null) {
            Log.e(TAG, "enterUi: fail to get WfdService");
            return;
        }
        try {
            service.setUiState(uiOn);
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
    }

    /**
     * The int is forwarded without being compared against the WFD_SET_TO_* codes.
     */
    public void setWfdMode(int wfdmode) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "setWfdMode: fail to get WfdService");
            return;
        }
        try {
            service.setWfdMode(wfdmode);
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
    }

    /**
     * -1 is the fallback for an unreachable service or a failed call. It matches none of the
     * WFD_SET_TO_* codes (0 to 2), so it can be told apart from a real mode.
     */
    public int getWfdMode() {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "getWfdMode: fail to get WfdService");
            return -1;
        }
        try {
            return service.getWfdMode();
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return -1;
    }

    public void setTargetUrl(String targetUrl) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "setTargetUrl: fail to get WfdService");
            return;
        }
        try {
            service.setTargetUrl(targetUrl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
    }

    /**
     * Null signals an unreachable service or a failed call; callers must null-check before using
     * the result.
     */
    public String getTargetUrl() {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "getTargetUrl: fail to get WfdService");
            return null;
        }
        try {
            return service.getTargetUrl();
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return null;
    }

    public void setTargetRtspPort(int port) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "setTargetRtspPort: fail to get WfdService");
            return;
        }
        try {
            service.setTargetRtspPort(port);
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
    }

    /**
     * Forwards its int argument unchanged to the service method of the same name.
     */
    public void setTargetIpAddress_Url(int port) {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "setTargetIpAddress_Url: fail to get WfdService");
            return;
        }
        try {
            service.setTargetIpAddress_Url(port);
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
    }
    
    /**
     * Returns the service's result. False is also the fallback when the lookup fails or the call
     * throws.
     */
    public boolean clientConnect() {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "clientConnect: fail to get WfdService");
            return false;
        }
        try {
            return service.clientConnect();
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return false;
    }

    /**
     * Both failure paths fall back to WFD_STATE_UNKNOWN (8), a value the state code list also
     * defines.
     */
    public int getWfdState() {
        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "getWfdState: fail to get WfdService");
            return WFD_STATE_UNKNOWN;
        }
        try {
            return service.getWfdState();
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return WFD_STATE_UNKNOWN;
    }

    //RTSP state
    public static final int RTSP_STATE_NEW = 0;
    /**
     * getRtspState returns codes from this set, 0 to 7.
     */
    public static final int RTSP_STATE_NOT_RUNNING = 1;
    public static final int RTSP_STATE_CREATING = 2;
    public static final int RTSP_STATE_LISTEN = 3;
    public static final int RTSP_STATE_INIT = 4;
    public static final int RTSP_STATE_READY = 5;
    public static final int RTSP_STATE_PLAYING = 6;
    public static final int RTSP_STATE_UNKNOWN = 7;

    public static final String EXTRA_RTSP_STATE = "rtsp_state";
    public static final String RTSP_STATE_CHANGED_ACTION =
            "com.lge.systemservice.core.wfdmanager.rtsp.STATE_CHANGE";

    /**
     * Unlike getWfdState, the fallback here is RTSP_STATE_NOT_RUNNING (1) rather than
     * RTSP_STATE_UNKNOWN (7). A caller therefore sees an unreachable service as a stopped RTSP
     * server.
     */
    public int getRtspState() {

        IWfdManager service = getService();
        if (service == null) {
            Log.e(TAG, "getRtspState: fail to get WfdService");
            return RTSP_STATE_NOT_RUNNING;
        }
        try {
            return service.getRtspState();
        } catch (RemoteException e) {
            e.printStackTrace();
            mService = null;
        }
        return RTSP_STATE_NOT_RUNNING;
    }

    public static final String EXTRA_SESSION_ID = "session_id";
    public static final String EXTRA_WFD_CALLBACK = "extra_wfd_callback";

    public static final String EXTRA_LG_MIRACAST_VER = "lg_wfd_version";

    public static final String EXTRA_HDCP_ENABLED = "hdcp_enabled";

    /**
     * Peer event codes 0 to 3. Zero means no event.
     */
    public static final int WFD_LG_PEER_EVENT_NONE = 0;
    public static final int WFD_LG_PEER_EVENT_PEER_INFO = 1;  //Peer info is coming...
    public static final int WFD_LG_PEER_EVENT_SRC_IP = 2;      //Peer src ip is coming...
    public static final int WFD_LG_PEER_EVENT_FAIL_REASON = 3; //connect is failed
    public static final String EXTRA_WIFI_FEATURE = "wifi_feature";
    public static final String EXTRA_WHRZ_PORTS = "whrz_ports";
    public static final String EXTRA_CONNECTED_UDN = "connected_udn";
    public static final String EXTRA_WFD_TRANSIT_FAIL_REASON = "extra_fail_reason";
    public static final String EXTRA_IGNORE_DIRECT_CONNECTION = "ignore_direct_connection";


    /**
     * Zero is reserved for unknown, so a default-initialized int reads as WIFI_FEATURE_UNKNOWN.
     */
    public static final int WIFI_FEATURE_UNKNOWN = 0;
    public static final int WIFI_FEATURE_WIFI = 1;
    public static final int WIFI_FEATURE_AP = 2;

    public static final int WIFI_STATE_NOT_CONNECTED = 0;
    public static final int WIFI_STATE_CONNECTED = 1;

    /**
     * This set follows the WFD_STATE numbering up to CONNECTED (4), but it has no paired state.
     * DISCONNECTING is 5 here and 6 in WFD_STATE, so codes must not be compared across the two
     * sets.
     */
    public static final int DIRECT_STATE_DISABLED = 0;
    public static final int DIRECT_STATE_ENABLING = 1;
    public static final int DIRECT_STATE_NOT_CONNECTED  = 2;
    public static final int DIRECT_STATE_CONNECTING = 3;
    public static final int DIRECT_STATE_CONNECTED = 4;
    public static final int DIRECT_STATE_DISCONNECTING = 5;
    public static final int DIRECT_STATE_DISABLING = 6;
    public static final int DIRECT_STATE_UNKNOWN = 7;

    public static final String WFD_TRANSIT_CALLBACK =
            "com.lge.systemservice.core.wfdmanager.WFD_TRANSIT_CALLBACK";

    public static final String WFD_REQUEST_WIFI_ENABLED_ACTION =
            "com.lge.systemservice.core.wfdmanager.WFD_REQUEST_WIFI_ENABLED_ACTION";

    //message
    public static final int WFD_TRANSIT_FAIL = 0;
    /**
     * WFD_TRANSIT_FAIL and WFD_TRANSIT_FAIL_NO_REASON below both equal 0, but one is a message
     * kind and the other a reason value.
     */
    public static final int WFD_TRANSIT_WFD_READY = 1;
    public static final int WFD_TRANSIT_DLNA_READY = 2;
    public static final int WFD_TRANSIT_WHRZ_READY = 3;

    //fail reason..
    public static final int WFD_TRANSIT_FAIL_NO_REASON = 0;
    public static final int WFD_TRANSIT_FAIL_NOT_SUPPORTED = 1;
    public static final int WFD_TRANSIT_FAIL_ALREADY_DONE = 2;      // Already do this transit!!
    public static final int WFD_TRANSIT_FAIL_OTHER_PLAYER_IS_RUNNING = 3;
    public static final int WFD_TRANSIT_FAIL_PEER_NOT_READY = 4;
    public static final int WFD_TRANSIT_FAIL_PEER_RESPONSE_TIMEOUT = 5;

    //forced pause
    //-- Begin DRM forced pause.
    public static final String EXTRA_PAUSE_REQ = "drm_pause_req";
    /**
     * Extra keys for the DRM pause status action declared below.
     */
    public static final String EXTRA_PLAYER = "drm_player";

    public static final String WFD_INFORM_DRM_STATUS =
            "com.lge.systemservice.core.wfdmanager.WFD_INFORM_DRM_STATUS";

    /**
     * DRM_REQ_NONE is 3, not 0; 0 is DRM_REQ_RESUME, so a default-initialized int reads as a
     * resume request.
     */
    public static final int DRM_REQ_RESUME = 0;
    public static final int DRM_REQ_PAUSE = 1;
    public static final int DRM_REQ_FORCED_PAUSE = 2;
    public static final int DRM_REQ_NONE = 3;
    //-- End DRM forced pause.


	//wi-fi display transit..
    public static final String EXTRA_DLNA_TRANSIT_ENABLE = "wfd_switch";

}
