package com.lge.wfds;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.lge.wfds.session.AspSession;

import java.util.HashMap;

/**
 * ASPSM is WFDS framework for developers.
 * It enables to develop applications supporting WFDS feature over Wi-Fi P2P.
 * So, currently WFDS relies on Wi-Fi P2P service.
 * The main objective of WFDS is to expedite service discovery, session connection, and
 * display connection of application.
 *
 * To use this class, you should import WfdsManager and related classes as below.
 * import com.lge.wfds.WfdsManager
 * import com.lge.wfds.WfdsManager.Channel
 */
public class WfdsManager {
    public static final String TAG = "WfdsManager";
    public static final String FEATURE_NAME = "com.lge.wfds.asp";
    /**
     * Every command and reply code is this base plus an offset. For example, CMD_ADVERTISE_SERVICE
     * is 9437184 + 1 = 9437185, and CMD_GET_DEVICE_ADDRESS is 9437184 + 0x5b = 9437275. New codes
     * must not reuse an offset already taken among 1–14, 31–40, 0x33–0x39 or 0x5b–0x5e.
     */
    private static final int BASE_WFDS_MANAGER = 9437184;
    /**
     * This is cleared to null by the death recipient, so every use checks for null first.
     */
    private static IWfdsManager mWfdsService;
    private static WfdsManager mWfdsManager;

    public static final String SERVICE_NAME = "WfdsService";

    /**
     * @hide
     */
    public static final String EXTRA_WIFI_P2P_DEVICE = "wifiP2pDevice";

    // Broadcast actions
    public static final String WFDS_PERSISTENT_RESULT_ACTION =
            "com.lge.wfds.PERSISTENT_RESULT";
    public static final String WFDS_PERSISTENT_UNKNOWN_GROUP_ACTION =
            "com.lge.wfds.PERSISTENT_UNKNOWN_GROUP";
    public static final String WFDS_PD_CHANGED_ACTION =
            "com.lge.wfds.PROVISION_DISCOVERY_CHANGED";
    public static final String WFDS_DEVICE_CHANGED_ACTION =
            "com.lge.wfds.DEVICE_CHANGED";
    public static final String WFDS_DEVICE_LOST_ACTION =
            "com.lge.wfds.DEVICE_LOST";
    public static final String WFDS_DEVICE_INFO_LOST_ACTION =
            "com.lge.wfds.DEVICE_INFO_LOST";
    public static final String WFDS_CREATE_GROUP_ACTION =
            "com.lge.wfds.CREATE_GROUP";

    public static final String EXTRA_WFDS_PERSISTENT_UNKNOWN_GROUP =
            "wfdsUnknownGroupId";
    public static final String EXTRA_WFDS_PROV_EVENT = "wfdsPdEvent";

    /**
     * @hide
     */
    public static final String APP_PKG_BUNDLE_KEY = "appPkgName";
    /**
     * @hide
     */
    public static final String RESET_DIALOG_LISTENER_BUNDLE_KEY = "dialogResetFlag";

    /**
     * @hide
     */
    public static final int WFDS_PORT_STATUS_LOCAL_PORT_ALLOWED = 0;
    public static final int WFDS_PORT_STATUS_LOCAL_PORT_BLOCKED = 1;
    public static final int WFDS_PORT_STATUS_FAILURE = 2;
    public static final int WFDS_PORT_STATUS_REMOTE_PORT_ALLOWED = 3;

    /**
     * @hide
     */
    public static final int CMD_ADVERTISE_SERVICE   = BASE_WFDS_MANAGER + 1;
    /**
     * @hide
     */
    public static final int CMD_SERVICE_STATUS_CHANGE   = BASE_WFDS_MANAGER + 2;
    /**
     * @hide
     */
    public static final int CMD_CANCEL_ADVERTISE    = BASE_WFDS_MANAGER + 3;
    /**
     * @hide
     */
    public static final int CMD_SEEK_SERVICE        = BASE_WFDS_MANAGER + 4;
    /**
     * @hide
     */
    public static final int CMD_CONNECT_SESSION        = BASE_WFDS_MANAGER + 5;
    /**
     * @hide
     */
    public static final int CMD_SESSION_READY       = BASE_WFDS_MANAGER + 6;
    /**
     * @hide
     */
    public static final int CMD_CLOSE_SESSION       = BASE_WFDS_MANAGER + 7;
    /**
     * @hide
     */
    public static final int CMD_BOUND_PORT          = BASE_WFDS_MANAGER + 8;
    /**
     * @hide
     */
    public static final int CMD_RELEASE_PORT        = BASE_WFDS_MANAGER + 9;
    /**
     * @hide
     */
    public static final int CMD_CANCEL_SEEK_SERVICE = BASE_WFDS_MANAGER + 10;
    /**
     * @hide
     */
    public static final int CMD_REJECT_SESSION      = BASE_WFDS_MANAGER + 11;
    /**
     * @hide
     */
    public static final int CMD_GET_SESSION         = BASE_WFDS_MANAGER + 12;
    /**
     * @hide
     */
    public static final int CMD_CONFIRM_SESSION     = BASE_WFDS_MANAGER + 13;
    /**
     * @hide
     */
    public static final int CMD_DISCONNECT_SESSION  = BASE_WFDS_MANAGER + 14;

    /**
     * @hide
     */
    public static final int CMD_GET_DEVICE_ADDRESS  = BASE_WFDS_MANAGER + 0x5b;
    /**
     * @hide
     */
    public static final int CMD_GET_LISTEN_CHANNEL  = BASE_WFDS_MANAGER + 0x5c;
    /**
     * @hide
     */
    public static final int CMD_SET_LISTEN_CHANNEL  = BASE_WFDS_MANAGER + 0x5d;
    /**
     * @hide
     */
    public static final int CMD_CONFIRM_LISTEN_CHANNEL  = BASE_WFDS_MANAGER + 0x5e;

    /**
     * @hide
     */
    public static final int CMD_TEST_SET_CONNECT_CAPA  = BASE_WFDS_MANAGER + 0x33;
    /**
     * @hide
     */
    public static final int CMD_TEST_GET_CONNECT_CAPA  = BASE_WFDS_MANAGER + 0x34;
    /**
     * @hide
     */
    public static final int CMD_TEST_SET_WSC_CONFIG_METHOD  = BASE_WFDS_MANAGER + 0x35;
    /**
     * @hide
     */
    public static final int CMD_TEST_GET_DISPLAY_PIN  = BASE_WFDS_MANAGER + 0x36;
    /**
    * @hide
    */
    public static final int CMD_TEST_CREATE_GROUP = BASE_WFDS_MANAGER + 0x37;
    /**
    * @hide
    */
    public static final int CMD_TEST_SET_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 0x38;
    /**
    * @hide
    */
    public static final int CMD_TEST_SET_CERTIFICATION_MODE = BASE_WFDS_MANAGER + 0x39;

    /**
     * @hide
     */
    public static final int CMD_ACTION_LISTENER_FAILED  = BASE_WFDS_MANAGER + 31;
    /**
     * @hide
     */
    public static final int CMD_ACTION_LISTENER_SUCCEEDED  = BASE_WFDS_MANAGER + 32;
    /**
     * @hide
     */
    public static final int CMD_INT_LISTENER_FAILED  = BASE_WFDS_MANAGER + 33;
    /**
     * @hide
     */
    public static final int CMD_INT_LISTENER_SUCCEEDED  = BASE_WFDS_MANAGER + 34;
    /**
     * @hide
     */
    public static final int CMD_STR_LISTENER_FAILED  = BASE_WFDS_MANAGER + 35;
    /**
     * @hide
     */
    public static final int CMD_STR_LISTENER_SUCCEEDED  = BASE_WFDS_MANAGER + 36;
    /**
     * @hide
     */
    public static final int CMD_INT_STR_LISTENER_FAILED  = BASE_WFDS_MANAGER + 37;
    /**
     * @hide
     */
    public static final int CMD_INT_STR_LISTENER_SUCCEEDED  = BASE_WFDS_MANAGER + 38;
    /**
     * @hide
     */
    public static final int CMD_ASPSESSION_LISTENER_FAILED  = BASE_WFDS_MANAGER + 39;
    /**
     * @hide
     */
    public static final int CMD_ASPSESSION_LISTENER_SUCCEEDED  = BASE_WFDS_MANAGER + 40;

    // errors
    /**
     * The requested operation is not available.
     */
    public static final int REASON_DUPLICATED = 1;
    /**
     * Error
     */
    public static final int REASON_FAILURE = 2;
    /**
     * Operation timed out
     */
    public static final int REASON_TIMEOUT = 3;
    /**
     * The requested operaton is not available.
     */
    public static final int REASON_USER_REQUEST = 4;
    /**
     * The requested operation is not available.
     */
    public static final int REASON_BUSY = 5;
    /**
     * The requested operation is not available, because pairing role of each devices are same.
     */
    public static final int REASON_ROLE_CONFLICT = 6;

    // WfdsSessionState
    public static final int WFDS_SESSION_STATE_OPEN = 0;
    public static final int WFDS_SESSION_STATE_INITIATED = 1;
    public static final int WFDS_SESSION_STATE_REQUESTED = 2;
    public static final int WFDS_SESSION_STATE_CLOSED = 3;

    // Session Status
    public static final int WFDS_SESSION_STATUS_OK = 0;
    public static final int WFDS_SESSION_STATUS_DISASSOCIATED = 1;
    public static final int WFDS_SESSION_STATUS_LOCAL_CLOSED = 2;
    public static final int WFDS_SESSION_STATUS_REMOTE_CLOSED = 3;
    public static final int WFDS_SESSION_STATUS_SYSTEM_FAILURE = 4;
    public static final int WFDS_SESSION_STATUS_NO_RESPONSE_FROM_REMOTE = 5;

    // service request status code
    public static final int SERVICE_REQUEST_SENT            = 1;
    public static final int SERVICE_REQUEST_DEFERRED        = 2;
    public static final int SERVICE_REQUEST_ACCEPT          = 3;
    public static final int SERVICE_REQUEST_REJECT          = 4;
    public static final int SERVICE_REQUEST_TIMEOUT         = 5;
    public static final int SERVICE_REQUEST_CONNECTED       = 6;
    public static final int SERVICE_REQUEST_FAILED          = 7;
    public static final int SERVICE_REQUEST_DISCONNECTED    = 8;

    /**
     * GO negotiation capability Used in configuration interface of connect capability
     */
    public static final int WFDS_CONNECTION_CAPABILITY_NEW = 0x00000001;
    /**
     * GO negotiation capability Used in configuration interface of connect capability
     */
    public static final int WFDS_CONNECTION_CAPABILITY_CLI = 0x00000002;
    /**
     * GO negotiation capability Used in configuration interface of connect capability
     */
    public static final int WFDS_CONNECTION_CAPABILITY_GO  = 0x00000004;
    /**
     * GO negotiation capability Used in configuration interface of connect capability
     */
    public static final int WFDS_CONNECTION_CAPABILITY_NEW_GO = 0x00000005;
    /**
     * GO negotiation capability Used in configuration interface of connect capability
     */
    public static final int WFDS_CONNECTION_CAPABILITY_CLI_GO = 0x00000006;

    /**
     * @hide
     */
    public static final int CMD_WFDS_SERVICE_BASE          = BASE_WFDS_MANAGER + 0x1000;

    /**
     * The service reference is static, not per instance. This lets the death recipient in
     * getInstance clear it together with the cached manager.
     */
    private WfdsManager(IWfdsManager service) {
        mWfdsService = service;
    }

    /**
     * This method can be called for making an instance of WFDS device after WFDS subsystem
     * initialization. The service initialization
     * is weird at the initial phase of boot and if this method is called before completing
     * the service initialization for some reason, this method will return null instead.
     *
     * @return a reference to an WFDS
     * null if WFDS subsystem has not been initialized.
     */
    public static WfdsManager getInstance() {
        // The instance is created lazily once and cached in a static field. After the binder dies,
        // both statics are cleared, so the next call looks the service up again and links a new
        // death recipient.
        if (null == mWfdsManager) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            // If no service is registered under SERVICE_NAME, this yields null. The manager is
            // still created and returned. With mWfdsService left null, initialize returns null and
            // initEventListener returns -1.
            IWfdsManager wfdsService = IWfdsManager.Stub.asInterface(b);
            mWfdsManager = new WfdsManager(wfdsService);
            if (mWfdsService != null) {
                try {
                    // The death recipient clears both statics. A Channel already built keeps its
                    // AsyncChannels and learns of the loss only through CMD_CHANNEL_DISCONNECTED.
                    mWfdsService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                            @Override
                            public void binderDied() {
                                Log.e(TAG, "binderDied()");
                                mWfdsService = null;
                                mWfdsManager = null;
                            }
                        }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead. Clearing both statics
                    // makes this call return null and lets the next call retry.
                    mWfdsService = null;
                    mWfdsManager = null;
                }
            }
        }
        return mWfdsManager;
    }

    /**
     * Throws IllegalArgumentException for a null Channel.
     */
    private static void checkChannel(Channel c) {
        if (c == null)
            throw new IllegalArgumentException("[WFDS] Channel needs to be initialized");
    }

    private static void checkMethod(WfdsDiscoveryMethod mtd) {
        if (mtd == null)
            throw new IllegalArgumentException("[WFDS] method info is null");
    }

    /**
     * Register the application for using upper WFDS framework with Wi-Fi P2P service.
     * It should be called right after when application start.
     * This must be called before any other WFDS operation
     *
     * @param context for connection with WfdsService
     * @param srcLooper looper for when this application want to get callback
     * @param listener callback
     * @return an instance of {@link Channel}.
     * null if Wi-Fi P2P subsystem is not ready.
     */
    public Channel initialize(Context context, Looper srcLooper,
            WfdsChannelListener listener) {
        // A null messenger means the service is missing or threw RemoteException. In either case
        // no Channel is built.
        Messenger messenger = getMessenger();
        if (messenger == null)
            return null;
        Messenger sessionmessenger = getSessionMessenger();
        if (sessionmessenger == null) {
            return null;
        }

        Channel c = new Channel(context, srcLooper, listener);
        // Both AsyncChannels deliver to the same WfdsHandler, so replies from the main and session
        // messengers share one listener map and one disconnect callback. The Channel is returned
        // only if both connections succeed.
        if ((c.mAsyncChannel.connectSync(context, c.mHandler, messenger) != AsyncChannel.STATUS_SUCCESSFUL)
                || (c.mAsyncChannelSession.connectSync(context, c.mHandler,
                        sessionmessenger) != AsyncChannel.STATUS_SUCCESSFUL)) {
            return null;
        }
        return c;
    }

    /**
     * WFDS - To receive callback for WFDS PD
     * @param listener
     * @return the unique key of the listener or valid value less than 0
     *
     * @hide
     */
    public int initEventListener(IWfdsEventListener listener) {
        // -1 is returned when the listener is null, when the service is missing, or when the
        // remote call throws. Callers should treat any negative value as not registered.
        int res = -1;
        IWfdsManager service = mWfdsService;

        try {
            if (listener != null && service != null) {
                res = service.initEventListener(listener);
            }
        } catch (RemoteException e) {
        }
        return res;
    }

    /**
     * WFDS - To delete callback for WFDS PD with the unique key
     * @param key
     *
     * @hide
     */
    public void deinitEventListener(int key) {
        try {
            // This is a silent no-op when the service is gone. A RemoteException is swallowed as
            // well.
            IWfdsManager service = mWfdsService;
            if (service != null) {
                service.deinitEventListener(key);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * This configures the connection behavior of the Wi-Fi P2P group.
     * Application can tell the preferred behavior. By default,
     * If remote device calls connection, local device can accept and becomes intent Value : 15
     * GO with peer device.
     *
     * Intent Value : 0 - Never want to be GO
     * Intent Value : 15 - Always want to be GO
     *
     * @param c is the channel created at {@link #initialize}
     * @param connectCapability
     * Intent Value :
     *        WFDS_CONNECTION_CAPABILITY_NEW (decide it by intent value)
     *            -> ignore the group information(if there is group)
     *        WFDS_CONNECTION_CAPABILITY_CLI (be client)
     *            -> the decision depends on group information (group exist ? join : fail)
     *        WFDS_CONNECTION_CAPABILITY_GO  (be granted to be GO)
     *            (decide it by intent value) -> if client join, ignore the group's psk-hex and
     *                                           use the ssid and passphrase
     *        WFDS_CONNECTION_CAPABILITY_CLI_GO -> if the group is existed, join to group but
     *                                            discard the prepared ssid and passphrase
     *        WFDS_CONNECTION_CAPABILITY_NEW_GO -> ignore the group and don't make new group.
     *                                             If other group is joined, leave that group.
     * @param listener for callback when channel is lost
     */
    public void setConnectCapability(Channel c, int connectCapability, WfdsActionListener listener) {
        Log.d(TAG, "setConnectCapability method called");
        checkChannel(c);
        // connectCapability goes in arg1 and the listener key in arg2. The combined capability
        // values are bitwise ORs of the single ones: NEW_GO = NEW | GO = 1 | 4 = 5, and CLI_GO =
        // CLI | GO = 2 | 4 = 6.
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_CONNECT_CAPA, connectCapability,
                                    c.putListener(listener));
    }

    /**
     * This configures the connection behavior of the Wi-Fi P2P group.
     * Application can know the preferred behavior.
     *
     * @param c is the channel created at {@link #initialize}
     * @param listener is WfdsIntListener object
     *
     * @hide
     */
    public void getConnectCapability(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "getConnectCapability method called");
        Message msg = Message.obtain();
        msg.what = CMD_TEST_GET_CONNECT_CAPA;
        // In these requests, arg1 carries the event listener id given to setEventListenerId. It
        // stays 0 until that id is set.
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * This configures the method of the WSC.
     * Application can tell the preferred behavior. By default, no WSC.
     *
     * @param c is the channel created at {@link #initialize}
     * @param wfdsWscConfigMethod <WPS section>
     *      WFDS_WSC_CONFIG_METHOD_DISPLAY_PIN:  Display PIN in the local UI,
     *          a WPS Registrar will use this PIN to connect to local device via WPS
     *
     *      WFDS_WSC_CONFIG_METHOD_LABEL_PIN:  Pass the proper PIN value entered in the
     *          application, database, or hardcoded manually
     *
     *      WFDS_WSC_CONFIG_METHOD_NONE:  no PIN is associated with this local device,
     *          it is assumed that remote device uses the PBC method or has already been
     *          configured
     *
     *      Path Description
     *      DISPLAY PIN Path
     *          -> CMD_TEST_SET_WSC_CONFIG_METHOD(WFDS_WSC_CONFIG_METHOD_DISPLAY_PIN)
     *              // exchange capabilities
     *          -> CMD_TEST_GET_DISPLAY_PIN
     *              // exchange discovery request
     *          -> Should know the DISPLAY PIN to give this as the result of the
     *          CMD_TEST_GET_DISPLAY_PIN
     *              // and others do the connect session
     *
     *      LABEL PIN Path
     *          -> CMD_TEST_SET_WSC_CONFIG_METHOD(WFDS_WSC_CONFIG_METHOD_LABEL_PIN)
     *              // exchange capabilities
     *          -> CMD_CONNECT_SESSION(PIN string)
     *              // exchange provision discovery request
     *
     * @param listener for callback when channel is lost
     */
    public void setConfigMethod(Channel c, int wfdsWscConfigMethod, WfdsActionListener listener) {
        Log.d(TAG, "setConfigMethod is called: method (" + wfdsWscConfigMethod + ")");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_WSC_CONFIG_METHOD, wfdsWscConfigMethod,
                                    c.putListener(listener));
    }

    /**
     * This returns the PIN when config method is DISPLAY_PIN
     *
     * @param c is the channel created at {@link #initialize}
     * @param listener is WfdsIntListener object
     *
     * @hide
     */
    public void getDisplayPin(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "get Display PIN: method called");
        Message msg = Message.obtain();
        msg.what = CMD_TEST_GET_DISPLAY_PIN;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Application calls this when wants to expose its service.
     *
     * According to {@link WfdsAdvertiseMethod#mAcceptMethod}, search result can be deferred.
     * When upper application gets CB, details should be accepted by
     * confirmSession.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceName WFDS_SERVICE_NAME
     * @param predefinedMethod accept method
     * @param serviceInfo WFDS_SERVICE_INFO
     * @param status WFDS_SERVICE_STATUS_AVAILABLE or ...
     * @param networkRole network role
     * @param networkConfig network config
     * @param userData WFDS_SERVICE_USER_DATA
     * @param listener for callback when channel is lost
     */
    public void advertiseService(Channel c, String serviceName, int predefinedMethod,
                                 String serviceInfo, int status, int networkRole,
                                 int networkConfig, String userData, WfdsIntListener listener){
        Log.d(TAG, "AdvertiseService method called");
        // A null serviceName returns silently without registering the listener, so the caller gets
        // neither onSuccess nor onFailure.
        if (serviceName == null)
            return;

        WfdsDiscoveryMethod mtd = new WfdsDiscoveryMethod(serviceName, WfdsDiscoveryMethod.WFDS_ADVERTISER);

        if (null == mtd || null == mtd.mAdvertiseMethod) {
            Log.d(TAG, "AdvertiseService is failed");
            return;
        }

        mtd.mAdvertiseMethod.setAcceptMethod(predefinedMethod);
        mtd.mAdvertiseMethod.setServiceStatus(status);
        mtd.mAdvertiseMethod.setServiceInfo(serviceInfo);
        mtd.mAdvertiseMethod.setNetworkRole(networkRole);
        mtd.mAdvertiseMethod.setNetworkConfig(networkConfig);

        Message msg = Message.obtain();
        msg.what = CMD_ADVERTISE_SERVICE;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        // The payload is stored under the null key. The receiving side must read it back with the
        // same null key.
        msg.getData().putParcelable(null, mtd);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
     }

    /**
     * Stops advertising service.
     *
     * If it is already connected or occupied, no effect.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param listener for callback when channel is lost
     */
    public void cancelAdvertiseService(Channel c, int serviceId, WfdsActionListener listener) {
        Log.d(TAG, "cancelAdvertiseService method called");

        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CANCEL_ADVERTISE, serviceId, c.putListener(listener));
    }

    /**
     * This status can show the readiness of upper application.
     * You can change this anytime you want, but for your beneficial effect, this
     * command is checked first than others.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param status
     * @param listener for callback when channel is lost
     */
    public void serviceStatusChange(Channel c, int serviceId, int status,
                                    WfdsActionListener listener) {
        Log.d(TAG, "ServiceStatusChange method called");
        WfdsDiscoveryMethod mtd = new WfdsDiscoveryMethod(serviceId, WfdsDiscoveryMethod.WFDS_ADVERTISER);

        if (null == mtd || null == mtd.mAdvertiseMethod) {
            Log.d(TAG, "ServiceStatusChange is failed");
            return;
        }

        mtd.mAdvertiseMethod.setServiceStatus(status);

        Message msg = Message.obtain();
        msg.what = CMD_SERVICE_STATUS_CHANGE;
        // Unlike the other requests, arg1 here carries the serviceId rather than the event
        // listener id.
        msg.arg1 = serviceId;
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mtd);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Searching for requested service. The result will be return as a callback of listener.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceName WFDS_SERVICE_NAME
     * @param predefinedMethod search method
     * @param deviceAddress WFDS_SERVICE_ADDRESS
     * @param reqData WFDS_SERVICE_REQUEST_INFO (can be null)
     * @param listener for callback when channel is lost
     */
    public void seekService(Channel c, String serviceName, int predefinedMethod, String deviceAddress,
                            String reqData, WfdsIntListener listener) {
        Log.d(TAG, "SeekService method called");
        if (serviceName == null)
            return;

        WfdsDiscoveryMethod mtd = new WfdsDiscoveryMethod(serviceName, WfdsDiscoveryMethod.WFDS_SEEKER);

        if (null == mtd || null == mtd.mSeekMethod) {
            Log.d(TAG, "SeekService is failed");
            return;
        }

        mtd.mSeekMethod.setSearchMethod(predefinedMethod);
        mtd.mSeekMethod.setP2pAddress(deviceAddress);
        // reqData may be null, as the parameter notes allow.
        mtd.mSeekMethod.setServiceInfoRequest(reqData);

        Message msg = Message.obtain();
        msg.what = CMD_SEEK_SERVICE;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mtd);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * To stop searching.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param listener for callback when channel is lost
     */
    public void cancelSeekService(Channel c, int serviceId, WfdsActionListener listener) {
        Log.d(TAG, "cancelSeekService method called");

        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CANCEL_SEEK_SERVICE, serviceId, c.putListener(listener));
    }

    /**
     * Connecting with discovered device
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId discovered service id
     * @param predefinedMethod connection method
     * @param wscPassword WSC password
     * @param intentValue GO intent value
     * @param carrierData carrier data
     * @param listener for callback when channel is lost
     */
    public void connectSessions(Channel c, String serviceId, int predefinedMethod,
                                String wscPassword, int intentValue, int carrierData,
                                WfdsIntStrListener listener) {
        // A null serviceId returns silently, with no callback to the listener.
        if (serviceId == null)
            return;

        // predefinedMethod is logged as eight hex digits. For example, 5 prints as "0x00000005".
        Log.d(TAG, "ConnectSessions method called " + serviceId + " "
                  + String.format("0x%08x", predefinedMethod)
                  + " " + intentValue + " " + carrierData);

        WfdsPdMethod pdMtd = new WfdsPdMethod(serviceId, predefinedMethod, wscPassword, intentValue,
                                              carrierData);

        Message msg = Message.obtain();
        msg.what = CMD_CONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, pdMtd);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * This is the response to the given session. The result can be
     * either accept or reject.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param sessionId assigned unique seession id
     * @param accept proper decision
     * @param deviceAddr
     * @param listener for callback when channel is lost
     */
    public void confirmSessions(Channel c, String serviceId,  int sessionId, boolean accept,
                                String deviceAddr, WfdsActionListener listener) {
        // A null serviceId or a sessionId of -1 returns silently. The listener is never
        // registered, so no callback of any kind follows.
        if ((serviceId == null) || (sessionId == -1))
            return;

        Log.d(TAG, "ConfirmSessions method called " + serviceId + " " + sessionId +
                      " " + accept + " " + deviceAddr);

        Message msg = Message.obtain();

        // A sessionId of 0 is answered as a plain text confirmation on the main channel. "false"
        // means reject, "true" means accept, and "true <deviceAddr>" means accept with the address
        // appended. For example, accept with "aa:bb:cc:dd:ee:ff" sends "true aa:bb:cc:dd:ee:ff".
        // The address is dropped when accept is false.
        if (sessionId == 0) {
            msg.what = CMD_CONFIRM_SESSION;
            String confirmResponse = "false";
            if (accept == true) {
                if (deviceAddr != null) {
                    confirmResponse = "true " + deviceAddr;
                } else {
                    confirmResponse = "true";
                }
            }
            msg.getData().putString("confirmMsg", confirmResponse);
        } else {
            // Any other sessionId is answered with an AspSession on the session channel.
            // CMD_SESSION_READY means accept, and CMD_REJECT_SESSION means reject.
            AspSession session = new  AspSession(serviceId, sessionId);

            if (accept == true) {
                msg.what = CMD_SESSION_READY;
            } else {
                msg.what = CMD_REJECT_SESSION;
            }
            msg.getData().putParcelable(null, session);
        }
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        // The routing must follow the message code. CMD_CONFIRM_SESSION goes to the main
        // messenger, while the session commands go to the session messenger, just as getSession,
        // setSesstionReady, closeSession and the port methods do.
        if (msg.what == CMD_CONFIRM_SESSION)
            c.mAsyncChannel.sendMessage(msg);
        else
            c.mAsyncChannelSession.sendMessage(msg);
    }

    /**
    * Creates a group with the specified operating channel.
    * WFDS Test only!!
    *
    * @param c is the channel created at {@link #initialize}
    * @param freq is the desired channel.
    * @param ssid
    * @param listener for callbacks on success or failure. Can be null.
    */
   public void createGroup(Channel c, int freq, String ssid,
                           WfdsActionListener listener) {
       Log.d(TAG, "createGroup method is called");

       Message msg = Message.obtain();
       msg.what = CMD_TEST_CREATE_GROUP;
       // arg1 carries the frequency here, and the ssid travels in the Bundle under "ssid".
       msg.arg1 = freq;
       msg.arg2 = c.putListener(listener);
       msg.getData().putString("ssid", ssid);

       checkChannel(c);
       c.mAsyncChannel.sendMessage(msg);
   }

    /**
     * Obtain the session information.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param sessionId
     * @param listener for callback when channel is lost or when receive failure indication.
     */
    public void getSession(Channel c, String serviceId, int sessionId,
                                    WfdsAspSessionListener listener) {
        if ((serviceId == null) || (sessionId == -1))
            return;

        Log.d(TAG, "GetSession method called " + serviceId + " " + sessionId);

        AspSession session = new AspSession(serviceId, sessionId);

        Message msg = Message.obtain();
        msg.what = CMD_GET_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, session);

        checkChannel(c);
        // Session queries go over the session messenger, not the main one.
        c.mAsyncChannelSession.sendMessage(msg);
     }

    /**
     * Application communication is ready.
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param sessionId
     * @param listener for callback when channel is lost
     */
    public void setSesstionReady(Channel c, String serviceId, int sessionId,
                                 WfdsActionListener listener) {
        if ((serviceId == null) || (sessionId == -1))
            return;

        Log.d(TAG, "SetSesstionReady method called " + serviceId + " " + sessionId);

        AspSession session = new AspSession(serviceId, sessionId);

        Message msg = Message.obtain();
        msg.what = CMD_SESSION_READY;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, session);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
        return;
    }

    /**
     * Close session of WFDS
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param sessionId
     * @param listener for callback when channel is lost
     */
    public void closeSession(Channel c, String serviceId, int sessionId,
                             WfdsActionListener listener) {
        if ((serviceId == null) || (sessionId == -1))
        return;

        Log.d(TAG, "ClosePort method called " + serviceId + " " + sessionId);

        AspSession session = new AspSession(serviceId, sessionId);
        Message msg = Message.obtain();
        msg.what = CMD_CLOSE_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, session);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
        return;
    }

    /**
     * Bind a port
     *
     * @param c is the channel created at {@link #initialize}
     * @param serviceId
     * @param sessionId
     * @param portName
     * @param port
     * @param portState
     * @param listener for callback when channel is lost
     */
    public void boundPort(Channel c, String serviceId, int sessionId, String portName,
                          int port, int portState, WfdsActionListener listener) {
        if ((serviceId == null) || (sessionId == -1))
            return;

        Log.d(TAG, "BoundPort method called " + serviceId + " " + sessionId + " "
                  + portName + " " + port + " " + portState);

        AspSession session = new  AspSession(serviceId, sessionId);
        // Only the port number and state go into the session. portName appears in the log alone.
        session.addPort(port, portState);

        Message msg = Message.obtain();
        msg.what = CMD_BOUND_PORT;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, session);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
        return;
    }


    /**
     * The same null serviceId and -1 sessionId rule applies as in boundPort: the request is
     * dropped with no callback.
     */
    public void releasePort(Channel c, String serviceId, int sessionId, String portName,
                            int port, int portState, WfdsActionListener listener) {
        if ((serviceId == null) || (sessionId == -1))
            return;

        Log.d(TAG, "ReleasePort method called " + serviceId + " " + sessionId + " "
                + portName + " " + port + " " + portState);

        // Unlike boundPort, the port name is passed into the AspSession here as well as the number
        // and state.
        AspSession session = new  AspSession(serviceId, sessionId, portName);
        session.addPort(port, portState);

        Message msg = Message.obtain();
        msg.what = CMD_RELEASE_PORT;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, session);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
        return;
    }

    /**
     * The device is disconnected and becomes the idle state.
     *
     * It is used both when client and group owner want to disconnect from group.
     *
     * @param c is the channel created at {@link #initialize}
     * @param listener for callback when channel is lost
     */
    public void disconnectSession(Channel c, WfdsActionListener listener) {
        // This request carries no payload beyond the event listener id and the listener key, and
        // it goes over the main channel.
        Message msg = Message.obtain();
        msg.what = CMD_DISCONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
        return;
    }

    /**
     * This returns the device address
     *
     * @param c is the channel created at {@link #initialize}
     * @param listener is WfdsStrListener object
     *
     * @hide
     */
    public void getDeviceAddress(Channel c, WfdsStrListener listener) {
        Log.d(TAG, "getDeviceAddress method called");
        Message msg = Message.obtain();
        msg.what = CMD_GET_DEVICE_ADDRESS;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
        return;
    }

    /**
     * This returns the current wfds listen channel
     *
     * @param c is the channel created at {@link #initialize}
     * @param listener is WfdsIntListener object
     *
     * @hide
     */
    public void getListenChannel(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "getListenChannel method called");
        Message msg = Message.obtain();
        msg.what = CMD_GET_LISTEN_CHANNEL;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
        return;
    }

    /**
     * This sets the listen channel for wfds
     *
     * @param c is the channel created at {@link #initialize}
     * @param channel listen channel to set
     * @param listener for callback when channel is lost
     *
     * @hide
     */
    public void setListenChannel(Channel c, int channel, WfdsActionListener listener) {
        Log.d(TAG, "setListenChannel method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_SET_LISTEN_CHANNEL, channel, c.putListener(listener));
        return;
    }

    /**
     * This notifies host of result of Listen Started channel confirmed
     *
     * @param c is the channel created at {@link #initialize}
     * @param channel listen channel confirmed
     * @param listener is WfdsIntListener object
     *
     * @hide
     */
    public void confirmListenChannel(Channel c, int channel, WfdsIntListener listener) {
        Log.d(TAG, "confirmListenChannel method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CONFIRM_LISTEN_CHANNEL, channel, c.putListener(listener));
        return;
    }

    /**
     * This sets the listen channel for wfds
     * WFDS Test only!!
     *
     * @param c is the channel created at {@link #initialize}
     * @param channel listen channel to set
     * @param listener for callback when channel is lost
     */
    public void setWfdsListenChannel(Channel c, int channel, WfdsActionListener listener) {
        Log.d(TAG, "setWfdsListenChannel method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_LISTEN_CHANNEL, channel, c.putListener(listener));
        return;
    }

   /**
    * This sets the Certification mode for WFDS test
    * WFDS Test only!!
    *
    * @param enabled certification mode (true:enable/false:disable)
    */
   public void setWfdsCertificationMode(Channel c, boolean enabled, WfdsActionListener listener) {
       Log.d(TAG, "setWfdsCertificationMode method called [" + enabled + "]");

       Message msg = Message.obtain();
       msg.what = CMD_TEST_SET_CERTIFICATION_MODE;
       msg.arg1 = c.getEventListenerId();
       msg.arg2 = c.putListener(listener);
       // The flag is stored under the null key, like the other Bundle payloads.
       msg.getData().putBoolean(null, enabled);

       checkChannel(c);
       c.mAsyncChannel.sendMessage(msg);
   }

    /**
     * Interface for callback invocation on an action
     *
     * @hide
     */
    public interface WfdsActionListener {
        public void onSuccess();
        public void onFailure(int reason);
    }

    /**
     * Interface for results type of int
     *
     * @hide
     */
    public interface WfdsIntListener {
        public void onSuccess(int state);
        public void onFailure(int reason);
    }

    /**
     * Interface for results type of String
     *
     * @hide
     */
    public interface WfdsStrListener {
        public void onSuccess(String state);
        public void onFailure(int reason);
    }

    /**
     * Interface for results type of int and String
     *
     * @hide
     */
    public interface WfdsIntStrListener {
        public void onSuccess(int intRes, String Res);
        public void onFailure(int reason);
    }

    /**
     * Interface for aspSession result
     *
     * @hide
     */
    public interface WfdsAspSessionListener {
        public void onSuccess(AspSession state);
        public void onFailure(int reason);
    }

    /**
     * A channel that connects the application to the Wifi data framework
     * Most WFDS operations require a Channel as an argument. An instance of Channel is obtained
     * by doing a WFDS {@link #initialize}
     *
     * @hide
     */
    public static class Channel {
        /**
         * The handler is bound to the given looper, so every listener callback for this Channel
         * runs on that looper's thread.
         */
        Channel(Context context, Looper looper, WfdsChannelListener l) {
            mHandler = new WfdsHandler(looper);
            mChannelListener = l;
            mContext = context;
        }
        /*
         * the event listener id for WfdsService
         * */
        private int mEventListenerId;
        /**
         * This id is sent in arg1 of most requests. Its default is 0 until setEventListenerId is
         * called.
         */
        public int getEventListenerId() {
            return mEventListenerId;
        }
        public void setEventListenerId(int id) {
            mEventListenerId = id;
        }

        /**
         * Key 0 is reserved to mean "no listener". putListener never hands it out, and getListener
         * returns null for it without touching the map.
         */
        private static final int INVALID_LISTENER_KEY = 0;
        private WfdsHandler mHandler;
        /**
         * The main channel carries discovery, configuration and confirmation commands. The session
         * channel below carries the AspSession commands.
         */
        AsyncChannel mAsyncChannel = new AsyncChannel();
        AsyncChannel mAsyncChannelSession = new AsyncChannel();
        private WfdsChannelListener mChannelListener;
        private int mListenerKey = 0;
        private Object mListenerMapLock = new Object();
        private HashMap<Integer, Object> mListenerMap = new HashMap<Integer, Object>();
        Context mContext;

        /**
         * Returns the key that travels in arg2 of the request. The service is expected to echo it
         * back in arg2 of its reply so that WfdsHandler can find the listener. A null listener
         * gets key 0, which never enters the map, so replies to that request are only logged.
         */
        private int putListener(Object listener) {
            if (listener == null) return INVALID_LISTENER_KEY;
            int key;
            // The lock is needed because callers may register listeners from any thread, while
            // WfdsHandler removes them on the looper given to initialize.
            synchronized (mListenerMapLock) {
                // Keys come from a running counter, and 0 is skipped because it is
                // INVALID_LISTENER_KEY. With the counter starting at 0, the first registered
                // listener gets key 1, the next 2, and so on. After 2^31 - 1 the int wraps into
                // negative keys and later passes 0 again, which the loop skips once more. A key is
                // reused only if the listener that held it has had no reply in the meantime.
                do {
                    key = mListenerKey++;
                } while (key == INVALID_LISTENER_KEY);
                mListenerMap.put(key, listener);
            }
            return key;
        }

        private Object getListener(int key) {
            if (key == INVALID_LISTENER_KEY) return null;
            synchronized (mListenerMapLock) {
                // Removing on lookup makes each listener single-use. The first reply carrying a
                // key consumes it, and any later reply with the same key finds null and is only
                // logged.
                return mListenerMap.remove(key);
            }
        }

        class WfdsHandler extends Handler {
            WfdsHandler(Looper looper) {
                super(looper);
            }
            @Override
            public void handleMessage(Message message) {
                // The listener is looked up and removed before the switch, for every message,
                // including CMD_CHANNEL_DISCONNECTED and unknown codes. A key that arrives in arg2
                // of such a message is therefore dropped without any callback.
                Object listener = getListener(message.arg2);
                // The reply code alone picks the cast below. The object stored for the key must
                // implement the interface that matches the reply, or the cast throws
                // ClassCastException on the looper thread. For example, a WfdsIntListener answered
                // with CMD_ACTION_LISTENER_SUCCEEDED would throw.
                switch (message.what) {
                    case AsyncChannel.CMD_CHANNEL_DISCONNECTED:
                        if (mChannelListener != null) {
                            mChannelListener.onChannelDisconnected();
                            // Clearing the listener makes onChannelDisconnected fire at most once
                            // per Channel, even though both AsyncChannels deliver to this same
                            // handler.
                            mChannelListener = null;
                        }
                        break;
                    case CMD_ACTION_LISTENER_FAILED:
                        // The log shows the offset from BASE_WFDS_MANAGER rather than the raw
                        // code. For example, CMD_ACTION_LISTENER_FAILED logs as 31, and
                        // CMD_ASPSESSION_LISTENER_SUCCEEDED logs as 40.
                        Log.e(TAG, "WfdsHandler : WfdsActionListener.onFailure for [" +
                                    (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsActionListener) listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_ACTION_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : WfdsActionListener.onSuccess for [" +
                                (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsActionListener) listener).onSuccess();
                        }
                        break;
                    case CMD_INT_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : WfdsIntListener.onFailure for [" +
                                    (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsIntListener) listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_INT_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : WfdsIntListener.onSuccess for [" +
                                (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsIntListener) listener).onSuccess(message.arg1);
                        }
                        break;
                    case CMD_STR_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : WfdsStrListener.onFailure for [" +
                                    (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsStrListener) listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_STR_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : WfdsStrListener.onSuccess for [" +
                                (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            String result = new String();
                            // The string is read under the null key, the same key the request side
                            // uses for its payloads. If the reply carries no such entry, onSuccess
                            // receives null.
                            result = message.getData().getString(null, null);
                            ((WfdsStrListener) listener).onSuccess(result);
                        }
                        break;
                    case CMD_INT_STR_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : WfdsIntStrListener.onFailure for [" +
                                    (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsIntStrListener) listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_INT_STR_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : WfdsIntStrListener.onSuccess for [" +
                                (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            String result = new String();
                            result = message.getData().getString(null, null);
                        ((WfdsIntStrListener) listener).onSuccess(message.arg1, result);
                        }
                        break;
                    case CMD_ASPSESSION_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : WfdsAspSessionListener.onFailure for [" +
                                    (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsAspSessionListener) listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_ASPSESSION_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : WfdsAspSessionListener.onSuccess for [" +
                                (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            // The class loader has to be set before getParcelable. Without it, the
                            // Bundle cannot resolve AspSession when unparcelling a reply that
                            // crossed processes.
                            message.getData().setClassLoader(AspSession.class.getClassLoader());
                            AspSession session = (AspSession)
                                                        message.getData().getParcelable(null);
                            ((WfdsAspSessionListener) listener).onSuccess(session);
                        }
                        break;
                    // The codes handled above are only the ten reply codes, base + 31 to base +
                    // 40, plus channel disconnect. Request codes that arrive here are logged by
                    // their offset and otherwise ignored.
                    default:
                        Log.w(TAG, "WfdsHandler : Ignored " + (message.what - BASE_WFDS_MANAGER));
                        break;
                }
            }
        }
    }

    /**
     * Interface for callback invocation when framework channel is lost.
     * @hide
     */
    public static interface WfdsChannelListener {
        /**
         * The channel to the framework has been disconnected.
         * Application could try re-initializing using {@link #initialize}
         */
        public void onChannelDisconnected();
    }

    /**
     * Returns null both when the service reference is cleared and when the remote call throws, so
     * callers cannot tell the two apart.
     */
    private Messenger getMessenger() {
        IWfdsManager service = mWfdsService;
        try {
            if (service != null)
                return service.getMessenger();
        } catch (RemoteException e) { }
        return null;
    }

    private Messenger getSessionMessenger() {
        IWfdsManager service = mWfdsService;
        try {
            if (service != null)
                return service.getSessionMessenger();
        } catch (RemoteException e) { }
        return null;
    }
}
