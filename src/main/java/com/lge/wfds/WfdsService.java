/*
 * Runs the Wi-Fi Direct service-discovery and session layer on top of the platform Wi-Fi P2P
 * stack. Client requests arrive as Messages on the hierarchical WfdsStateMachine through
 * getMessenger, and replies go back through each request's replyTo messenger with arg2 copied. A
 * broadcast receiver turns supplicant, P2P state, connection, peer and alarm-timeout broadcasts
 * into state machine messages, and events with WfdsMonitor codes are handled by the same machine.
 * The machine moves from disabled to enabled, through provision discovery and P2P connection, into
 * group states where peer IP addresses are found and sessions are handed to the SessionController
 * thread. Fields such as mGroupInfo, mPeerConfigEx, mPeerDevice and mLatestAspSession carry the
 * current negotiation between states, and three AlarmManager timeouts bound each phase.
 */
package com.lge.wfds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pProvDiscEventEx;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.android.internal.util.IState;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import com.lge.wfds.session.AspSession;
import com.lge.wifi.impl.WifiExtManager;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/**
 * Binder entry point: its remote methods only hand out Messengers and register event listeners, so
 * requests then run as messages on the state machine's handler or the session controller's handler
 * rather than on binder threads.
 */
public class WfdsService extends IWfdsManager.Stub {
    private static final String TAG = "WfdsService";

    /**
     * Public message code handled in IpObtainingState, where it triggers a lookup of the connected
     * client's IP address; the DhcpFileObserver created there is handed the state machine.
     */
    public static final int WFDS_DHCP_FILE_MODIFIED = 9441303;

    /***************************************
     * Inner Event
     ***************************************/
    private static final int BASE = 0x901000;

    private static final int WFDS_DISABLE = BASE + 1;
    private static final int WFDS_ENABLE = BASE + 2;
    private static final int WIFI_SUPPLICANT_CONNECTED = BASE + 3;
    private static final int WIFI_SUPPLICANT_DISCONNECTED = BASE + 4;
    /**
     * Posted by the connection-info callback when no group is formed; only WifiP2pConnectedState
     * acts on it, returning to WfdsEnabledState.
     */
    private static final int WIFI_P2P_DISCONNECTED = BASE + 5;
    /**
     * Posted by the connection-info callback when a group is formed; its handlers read mGroupInfo,
     * which only the group-info callback fills in.
     */
    private static final int WFDS_PEER_CONNECT_COMPLETED = BASE + 6;
    /**
     * Posted when the platform reports a FAILED connection state or when WifiP2pManager.connect
     * fails; arg1 is 0 in both places.
     */
    private static final int WFDS_CONNECTION_FAILED = BASE + 7;
    /**
     * The receiver maps each alarm broadcast action to one of these three timeout codes, so
     * timeouts reach whichever state is current.
     */
    private static final int WFDS_PD_DEFERRED_TIMEOUT = BASE + 8;
    private static final int WFDS_PD_RECEIVED_TIMEOUT = BASE + 9;
    private static final int WFDS_CONNECTION_TIMEOUT = BASE + 10;
    /**
     * Posted after the scan-always-available setting changes; only WfdsDisabledState acts on it,
     * starting or stopping the monitor.
     */
    private static final int WFDS_SCAN_ALWAYS_MODE_CHANGED = BASE + 11;
    private static final int WFDS_SESSION_OPENING_START = BASE + 12;
    /**
     * Only AutonomousGoState handles this code; posted from another leaf state it climbs to
     * DefaultState and is only logged there.
     */
    private static final int WFDS_REMOVE_AUTONOMOUS_GROUP = BASE + 13;
    private static final int WFDS_PEER_DEVICE_DISCONNECTED = BASE + 14;
    /**
     * WFDS_CONTINUALLY_SCAN_EVENT starts a listen loop and WFDS_START_LISTEN repeats it, both
     * handled in WfdsEnabledState.
     */
    private static final int WFDS_CONTINUALLY_SCAN_EVENT = BASE + 15;
    private static final int WFDS_START_LISTEN = BASE + 16;

    /***************************************
     * Monitor / Dialog / Session Constant
     **************************************/
    public static final int WFDS_MONITOR_BASE = 9445376;

    public static final int WFDS_DIALOG_BASE = 9441320;

    public static final int WFDS_SESSION_CONTROLLER_BASE = 9441330;

    /**
     * Handled in ConnectionCompleteState, which reports SERVICE_REQUEST_FAILED for the AspSession
     * carried in msg.obj.
     */
    public static final int WFDS_SESSION_OPENING_FAILED = 9441301;

    /**
     * Posted after a connection timeout inside a group; the group leaf states decide whether to
     * keep the group, hand off to AutonomousGoState or remove it.
     */
    public static final int WFDS_SESSION_REQUEST_DISCONNECT = 9441302;

    /***************************************
     * Display Method Constant
     **************************************/
    private static final int WFDS_DISPLAY_METHOD = 1;
    private static final int WFDS_KEYPAD_METHOD = 2;


    /***************************************
     * Timer Value
     ***************************************/
    private static final int WFDS_PD_DEFERRED_TIME = 120000;
    /**
     * Timer lengths in milliseconds: a sent provision request waits 10 s for a response, a
     * deferred one may wait 120 s for the user, and a P2P connection gets 30 s.
     */
    private static final int WFDS_PD_RECEIVED_TIME = 10000;
    private static final int WFDS_CONNECTION_TIME =  30000;
    /**
     * Threshold for WFDS_SUPPLICANT_TERMINATING events; with a post-increment test, the monitor is
     * force-stopped on the sixth event seen while connected.
     */
    private static final int SUPPLICANT_DISCONNECT_COUNT = 5;
    /**
     * Listen duration in milliseconds passed to p2pListen while the user enters a keypad PIN.
     */
    private static final int LISTEN_TIMEOUT = 12000;

    /***************************************
     * Preferred Scan Channel Information
     ***************************************/
    public static final int PREFERRED_SCAN_CHANNEL_6  = 6;
    /**
     * 185 is the sum 149 + 36 that selectPreferredScanChannel builds when the radio reports both
     * channels; confirmScanOnlyChannel turns it into 149 when the caller confirms it.
     */
    private static final int PREFERRED_SCAN_CHANNEL_36_149 = 185;
    private static final int PREFERRED_SCAN_CHANNEL_149 = 149;
    private static final int PREFERRED_SCAN_CHANNEL_36 = 36;

    /***************************************
     * Timeout Action
     **************************************/
    private static final String WFDS_PD_DEFERRED_TIMEOUT_ACTION = "com.lge.wfds.PD_DEFER_TIMEOUT";
    /**
     * Actions carried by the alarm PendingIntents; all three are in the receiver's filter, which
     * converts them into the matching timeout messages.
     */
    private static final String WFDS_PD_RECEIVED_TIMEOUT_ACTION = "com.lge.wfds.PD_RECEIVE_TIMEOUT";
    private static final String WFDS_CONNECTION_TIMEOUT_ACTION =  "com.lge.wfds.CONNECTION_TIMEOUT";

    /***************************************
     * Scanner
     **************************************/
    private static final int WFDS_RESCAN_INTERVAL_MS = 5000;


    /***************************************
     * Objects Declaration
     **************************************/
    // external object
    private Context mContext;
    private WifiManager mWifiManager = null;
    /**
     * Native control of the p2p0 interface; every supplicant command issued by the states goes
     * through this object.
     */
    private WfdsNative mWfdsNative = null;
    private WfdsEvent mWfdsEvent = null;
    private WifiP2pManager mWifiP2pManager = null;
    private BroadcastReceiver mWfdsBroadcastReceiver = null;
    private String  mInterfaceName;
    /**
     * Periodic p2p find driver, paused while a connection or discovery change is in progress and
     * resumed after a successful advertise or seek.
     */
    private Scanner mScanner;


    // internal object
    private WfdsStateMachine mWfdsStateMachine;
    private WfdsDialog mWfdsDialog = null;
    private WfdsPeerList mWfdsPeerList = null;
    /**
     * Used only for sending replies; it is not connected anywhere in this class, so each reply
     * travels through the request's own replyTo messenger.
     */
    private AsyncChannel mReplyChannel = new AsyncChannel();
    /**
     * Last group reported by the group-info callback, cleared on entering WfdsDisabledState;
     * GO-or-client decisions, client lists and owner addresses all read it, and a null value makes
     * most group paths bail out.
     */
    private WifiP2pGroup mGroupInfo;
    /**
     * Set both from the connection broadcast and from the connection-info callback; a client reads
     * groupOwnerAddress from it to reach the group owner.
     */
    private WifiP2pInfo mP2pInfo;
    /**
     * Updated from the this-device broadcast; its address is compared with the group owner's to
     * tell whether this device owns the group.
     */
    private WifiP2pDevice mThisP2pDevice;
    /**
     * Peer of the current negotiation; its wfdsInfo carries advertise id, session info, requested
     * role and interface address used while connecting.
     */
    private WfdsDevice mPeerDevice;
    /**
     * Address, WPS setup and PIN for the current peer, passed to connect, deviceAuth and
     * confirmService; many handlers create it lazily when it is still null.
     */
    private WifiP2pConfigEx mPeerConfigEx;
    private WfdsDiscoveryStore mWfdsDiscoveryStore; // store the ASP objects (Advertise and Search Method)
    private WfdsMonitor mWfdsMonitor;
    /**
     * Created the first time this device is group owner in IpObtainingState and reused afterwards.
     */
    private DhcpFileObserver mDhcpFileObserver = null;
    /**
     * Runs on its own HandlerThread; states talk to it only through sendMessage and its session
     * queries.
     */
    private SessionController mSessionController;
    private WifiP2pManager.Channel mP2pChannel;

    // internal variable
    private boolean mWifiP2pEnabled = false;
    /**
     * Mirrors the supplicant connection extra; the state machine is told of each change.
     */
    private boolean mSuppConnected = false;
    /**
     * True while the peer has deferred provision discovery; it selects which timer to cancel and
     * how default-PIN events are treated, and is cleared on entering WfdsEnabledState and on
     * leaving ProvisionState or ConnectingWithinGroupState.
     */
    private boolean mPdDeferred = false;
    /**
     * Set when a default-PIN event carries its go flag and this device does not already own the
     * group; cleared by join or plain default-PIN events and once AutonomousGoState removes the
     * group.
     */
    private boolean mAutonomousGroup = false;
    /**
     * When AutonomousGoState removes the group with this flag true, the persistent group entry is
     * kept; when false, the entry with mAutonomousGroupId is deleted first.
     */
    private boolean mRemoveAutonomousGroup = false;
    private boolean mWfdsMonitorConnected = false;
    /**
     * Counts WFDS_SUPPLICANT_TERMINATING events; reset on supplicant reconnect, after a forced
     * stop and on entering WfdsDisabledState.
     */
    private int mSuppDisconnectCount = 0;
    /**
     * Network id of the autonomous group, recorded when a peer connects in AutonomousGoState; -1
     * means none recorded.
     */
    private int mAutonomousGroupId = -1;
    /**
     * PIN shown for a display-method connection, 0 when none has been parsed.
     */
    private int mDisplayPin = 0;
    /**
     * Keypad event saved by ProvisionState until the user supplies the PIN; procPeerConnUserAccept
     * appends the PIN to it and then clears it.
     */
    private String mKeypadEventString = null;
    /**
     * Cached P2P MAC of this device; a session whose session_mac equals it was started by this
     * device.
     */
    private String mThisDeviceAddress = null;
    private String mGroupOwnerAddress = null;
    /**
     * Session of the negotiation in progress; status reports go to it, and it is cleared on
     * entering ConnectionCompleteState.
     */
    private AspSession  mLatestAspSession = null;
    private AlarmManager mAlarmManager;
    /**
     * Each PendingIntent is non-null only while its alarm is armed; the remove helpers cancel and
     * null it.
     */
    private PendingIntent mPdDeferredTimeoutIntent;
    private PendingIntent mPdReceivedTimeoutIntent;
    private PendingIntent mConnectionTimeoutIntent;

    /**
     * Channel that discovery is limited to; 0 means no limit and the scanner runs a full find.
     */
    private int mScanOnlyOneChannel = 0;
    /**
     * Channel choice from the radio's capabilities: 0 until selected, then 6, 36, 149 or 185.
     */
    private int mPreferredScanOnlyOneChannel = 0;
    /**
     * Test-only listen channel; when non-zero it changes the channel chosen by advertise and seek
     * requests.
     */
    private int mListenChannelForTest = 0;
    private boolean mIsCertificationMode = false;


    /**
     * Builds components in dependency order: the native library before WfdsNative, the discovery
     * store and event dispatcher before the SessionController that uses them, and the started
     * state machine before the controller, dialog and broadcast receiver use it. The controller
     * gets its own HandlerThread so session work runs off the state machine's thread.
     */
    public WfdsService(Context context) {
        Log.i(TAG, "WfdsService is created");

        /* Load the wfds_jni library */
        System.loadLibrary("wfds_jni");

        mContext = context;
        mInterfaceName = "p2p0";
        // All native commands for the service go to the p2p0 interface named here.
        mWfdsNative = new WfdsNative(mInterfaceName);

        mWifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);

        mWifiP2pManager = (WifiP2pManager) mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        if (mWifiP2pManager != null) {
            // Platform P2P callbacks for this channel are delivered on the main looper; without
            // the P2P manager, the callers that check for null skip their platform requests.
            mP2pChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), null);
        }

        mWfdsDiscoveryStore = new WfdsDiscoveryStore(mWfdsNative);
        mWfdsEvent = new WfdsEvent();
        HandlerThread sessionThread = new HandlerThread("WfdsAspSession");
        sessionThread.start();
        mSessionController = new SessionController(mContext, mWfdsNative, mWfdsEvent, mWfdsDiscoveryStore, sessionThread.getLooper());
        mSessionController.start();

        mWfdsStateMachine = new WfdsStateMachine(TAG);
        mWfdsStateMachine.start();

        mSessionController.setWfdsStateMachine(mWfdsStateMachine);

        mWfdsPeerList = new WfdsPeerList(mContext, mWfdsEvent, mWfdsNative);
        mWfdsDialog = new WfdsDialog(mContext, mWfdsStateMachine, mWfdsPeerList);

        registerWfdsBroadcastReceiver();

        registerScanModeChange();

        // Turns the asynchronous connection-info reply into WFDS_PEER_CONNECT_COMPLETED when a
        // group is formed and WIFI_P2P_DISCONNECTED otherwise, including when the info is null.
        mConnectionInfoListener = new WifiP2pManager.ConnectionInfoListener() {

            @Override
            public void onConnectionInfoAvailable(WifiP2pInfo info) {
                mP2pInfo = info;
                if ((mP2pInfo != null) && mP2pInfo.groupFormed) {
                    mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_COMPLETED);
                } else {
                    mWfdsStateMachine.sendMessage(WIFI_P2P_DISCONNECTED);
                }
            }
        };

        // Stores the group reported by the platform and forwards a non-null group to the session
        // controller, which needs the group details to open sessions.
        mGroupInfoListener = new WifiP2pManager.GroupInfoListener() {

            @Override
            public void onGroupInfoAvailable(WifiP2pGroup group) {
                mGroupInfo = group;
                if (mGroupInfo != null) {
                    Log.d(TAG, "GroupInfoAvailable: " + mGroupInfo.toString());
                    // group information for the session controller
                    mSessionController.sendMessage(SessionController.EVT_P2P_GROUP_INFO_AVLBL, mGroupInfo);
                }
                else
                    Log.d(TAG, "GroupInfoAvailable: mGroupInfo is null");
            }
        };

        mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        // Handler created without a Looper argument, so it binds to the looper of the constructing
        // thread and its find commands run there.
        mScanner = new Scanner();
    }

    /**
     * Converts platform and alarm broadcasts into state machine messages so that all state changes
     * happen on the state machine thread.
     */
    private class WfdsBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                // A missing extra counts as disconnected; the boolean picks the connected or
                // disconnected message.
                mSuppConnected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
                Log.d(TAG, "Supplicant Connection state is changed : " + mSuppConnected);
                mWfdsStateMachine.sendMessage(mSuppConnected ? WIFI_SUPPLICANT_CONNECTED : WIFI_SUPPLICANT_DISCONNECTED);
            } else if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                processP2pStateChanged(intent);
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                Log.d(TAG, "WIFI_P2P_CONNECTION_CHANGED_ACTION");
                processP2pConnectionChanged(intent);
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                Log.d(TAG, "WIFI_P2P_THIS_DEVICE_CHANGED_ATCION");
                mThisP2pDevice = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                // Only updates the cached device and logs its status.
                updateP2pInterfaceState();
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                Log.d(TAG, "WIFI_P2P_PEERS_CHANGED_ACTION");

                // Starts an asynchronous peer request whose result refreshes the WFDS peer list.
                updateP2pPeersList();
            } else if (WFDS_PD_DEFERRED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "WFDS_PD_DEFERRED_TIMEOUT_ACTION");

                mWfdsStateMachine.sendMessage(WFDS_PD_DEFERRED_TIMEOUT);
            } else if (WFDS_PD_RECEIVED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "WFDS_PD_RECEIVED_TIMEOUT_ACTION");

                mWfdsStateMachine.sendMessage(WFDS_PD_RECEIVED_TIMEOUT);
            } else if (WFDS_CONNECTION_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "WFDS_CONNECTION_TIMEOUT_ACTION");

                mWfdsStateMachine.sendMessage(WFDS_CONNECTION_TIMEOUT);
            } else {
                Log.e(TAG, "Invaild intent");
            }
        }

        private void processP2pStateChanged(Intent intent) {
            // Any state other than ENABLED counts as disabled, and a missing extra defaults to
            // DISABLED.
            mWifiP2pEnabled = (intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED)
                    == WifiP2pManager.WIFI_P2P_STATE_ENABLED) ? true : false;

            Log.d(TAG, "WifiP2pState is changed : " + mWifiP2pEnabled);

            if (mWifiP2pEnabled) {
                // The stale peer list is dropped before the enable request reaches the state
                // machine.
                mWfdsPeerList.clearPeerDevice();
                mWfdsStateMachine.sendMessage(WFDS_ENABLE);
            } else {
                mWfdsStateMachine.sendMessage(WFDS_DISABLE);
            }
        }

        private void processP2pConnectionChanged(Intent intent) {
            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            mP2pInfo = (WifiP2pInfo) intent
                    .getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);

            if (mWifiP2pManager != null) {
                // The group-info request is issued before the connection-info request; both answer
                // asynchronously through the listeners set in the constructor.
                mWifiP2pManager.requestGroupInfo(mP2pChannel, mGroupInfoListener);
                mWifiP2pManager.requestConnectionInfo(mP2pChannel, mConnectionInfoListener);
            }

            if (networkInfo != null) {

                Log.d(TAG, "isConnected: " + networkInfo.isConnected());

                // Only a FAILED detailed state produces a message here; connection success is
                // reported by the connection-info callback instead.
                if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
                    Log.d(TAG, "Connection Failed from P2pService");

                    mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(
                            WFDS_CONNECTION_FAILED, 0, 0));
                }

            }
        }
    }

    /**
     * Hierarchical machine: a message a state does not handle climbs to its parent, ending at
     * DefaultState, which always returns HANDLED. deferMessage re-queues a message to be
     * redelivered after the next state transition.
     */
    private class WfdsStateMachine extends StateMachine {

        private DefaultState mDefaultState = new DefaultState();

        private WfdsDisabledState mWfdsDisabledState = new WfdsDisabledState();

        private WfdsEnabledState mWfdsEnabledState = new WfdsEnabledState();

        private WifiP2pConnectedState mWifiP2pConnectedState = new WifiP2pConnectedState();

        private ProvisionState mProvisionState = new ProvisionState();

        private ProvisionDeferredState mProvisionDeferredState = new ProvisionDeferredState();

        private P2pConnectingState mP2pConnectingState = new P2pConnectingState();

        private GroupExistedState mGroupExistedState = new GroupExistedState();

        private AutonomousGoState mAutonomousGoState = new AutonomousGoState();

        private IpObtainingState mIpObtainingState = new IpObtainingState();

        private ConnectingWithinGroupState mConnectingWithinGroupState = new ConnectingWithinGroupState();

        private ConnectionCompleteState mConnectionCompleteState = new ConnectionCompleteState();

        /**
         * Hierarchy: Disabled and Enabled under Default; WifiP2pConnected, Provision,
         * ProvisionDeferred, P2pConnecting and GroupExisted under Enabled; AutonomousGo,
         * IpObtaining, ConnectingWithinGroup and ConnectionComplete under GroupExisted. No
         * transition targets GroupExistedState directly, so it is only entered as the parent of
         * one of its children.
         */
        WfdsStateMachine(String name) {
            super(name);

            addState(mDefaultState);
                addState(mWfdsDisabledState, mDefaultState);
                addState(mWfdsEnabledState, mDefaultState);
                    addState(mWifiP2pConnectedState, mWfdsEnabledState);
                    addState(mProvisionState, mWfdsEnabledState);
                    addState(mProvisionDeferredState, mWfdsEnabledState);
                    addState(mP2pConnectingState, mWfdsEnabledState);
                    addState(mGroupExistedState, mWfdsEnabledState);
                    addState(mAutonomousGoState, mGroupExistedState);
                    addState(mIpObtainingState, mGroupExistedState);
                    addState(mConnectingWithinGroupState, mGroupExistedState);
                    addState(mConnectionCompleteState, mGroupExistedState);

            setInitialState(mWfdsDisabledState);
        }

        /**
         * Last resort for every message: client commands that no lower state accepted get a
         * REASON_FAILURE reply, while channel, address and certification commands are served here
         * in every state.
         */
        class DefaultState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE : DefaultState - enter");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                        break;
                    case WfdsManager.CMD_SERVICE_STATUS_CHANGE:
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                        break;
                    case WfdsManager.CMD_SEEK_SERVICE:
                        Log.d(TAG, "DefaultState - SEEK_SERVICE is received");
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                        break;
                    case WfdsManager.CMD_CONNECT_SESSION:
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                        break;
                    case WfdsManager.CMD_GET_DEVICE_ADDRESS: {
                        String address = getDeviceAddress();
                        // getDeviceAddress returns all-ff when no address can be found, so that
                        // value is reported as a failure.
                        if (address != null && !"ff:ff:ff:ff:ff:ff".equals(address)) {
                            replyToMessage(msg, WfdsManager.CMD_STR_LISTENER_SUCCEEDED, address);
                        } else {
                            replyToMessage(msg, WfdsManager.CMD_STR_LISTENER_FAILED, 0);
                        }
                        break;
                    }
                    case WfdsManager.CMD_GET_LISTEN_CHANNEL: // preferred scan channel request
                        // Replies with the preferred channel, which falls back to 6 while any
                        // advertisement or search exists.
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, getPreferredScanChannel());
                        break;
                    case WfdsManager.CMD_SET_LISTEN_CHANNEL:
                        // Stores the channel without checking it; confirmScanOnlyChannel is the
                        // path that adjusts a requested channel.
                        setScanOnlyChannel(msg.arg1);
                        Log.d(TAG, "SET_LISTEN_CHANNEL : mScanOnlyOneChannel = " + getScanOnlyChannel());
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                        break;
                    case WfdsManager.CMD_CONFIRM_LISTEN_CHANNEL:
                        // The reply carries the channel actually stored, which may differ from
                        // msg.arg1; see confirmScanOnlyChannel.
                        confirmScanOnlyChannel(msg.arg1);
                        Log.d(TAG, "CONFIRM_LISTEN_CHANNEL : requested Channel = " + getScanOnlyChannel());
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, getScanOnlyChannel());
                        break;
                    case WfdsManager.CMD_TEST_SET_CERTIFICATION_MODE:
                    {
                        // The flag travels in the request bundle under the null key, the same
                        // convention used for parcelable payloads.
                        boolean val = msg.getData().getBoolean(null);
                        Log.d(TAG, "CMD_TEST_SET_CERTIFICATION_MODE [" + val + "]");
                        mIsCertificationMode = val;
                        mSessionController.setCertiMode(mIsCertificationMode);
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                        break;
                    }
                    case WFDS_DISABLE:
                    // Reached when no lower state handled the enable or disable request, and
                    // nothing is done.
                    case WFDS_ENABLE:
                        Log.d(TAG, "DefaultState - WFDS_ENABLE(DISABLE)");
                        break;
                    case WIFI_SUPPLICANT_CONNECTED: {
                        Log.d(TAG, "DefaultState - WIFI_SUPPLICANT_CONNECTED");

                        // Restarts the monitor only if it is not already connected, then clears
                        // the terminate counter.
                        if (!mWfdsMonitorConnected) {
                            setWfdsMonitor(true);
                            Log.d(TAG, "WiFi: Supplicant connection re-established");
                        }
                        mSuppDisconnectCount = 0;
                        break;
                    }
                    case WIFI_SUPPLICANT_DISCONNECTED: {
                        Log.d(TAG, "DefaultState - WIFI_SUPPLICANT_DISCONNECTED");

                        // Forced stop, so the monitor stops even when scan-always mode would
                        // otherwise keep it running.
                        setWfdsMonitor(false, true);
                        break;
                    }
                    case WfdsMonitor.WFDS_SUPPLICANT_TERMINATING: {
                        if (mWfdsMonitorConnected) {
                            // Post-increment compare: events seen with counts 0 to 4 do nothing,
                            // and the sixth event, seen with count 5, force-stops the monitor and
                            // resets the count.
                            if ((mSuppDisconnectCount++) >= SUPPLICANT_DISCONNECT_COUNT) {
                                setWfdsMonitor(false, true);

                                mSuppDisconnectCount = 0;

                                Log.d(TAG, "DefaultState - Received WFDS_SUPPLICANT_TERMINATING Event, so close the sockets related with supplicant");
                            }
                        }
                        break;
                    }
                    default:
                        Log.w(TAG, "DefaultState - msg [" + msg.what + "] is not handled");
                        break;
                }
                return HANDLED;
            }

            @Override
            public void exit() {

            }
        }

        /**
         * Initial state and the state after P2P is disabled; it waits for the monitor to reach the
         * supplicant before enabling WFDS.
         */
        class WfdsDisabledState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE : WfdsDisabledState - enter");

                // Drops all cached negotiation and group data so nothing from a previous P2P
                // session leaks into the next one.
                mGroupInfo = null;
                mP2pInfo = null;
                mPeerDevice = null;
                mPeerConfigEx = null;
                mSuppDisconnectCount = 0;

                if (mScanner != null) {
                    mScanner.pause();
                }

                // Removes all configured advertisements and searches, and the session controller
                // is told to reset itself.
                mWfdsDiscoveryStore.clearDiscoveryMap();

                if (mSessionController != null) {
                    // reset the session controller
                    mSessionController.sendMessage(SessionController.EVT_P2P_DISABLED);
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsMonitor.WFDS_SUPPLICANT_CONNECTED: {
                        Log.d(TAG, "Connected to the supplicant for wfds");
                        // The monitor's connection only enables WFDS while P2P is enabled;
                        // otherwise the state stays disabled.
                        if (mWifiP2pEnabled) {
                            mWfdsNative.setWfdsEnabled(true);
                            mWfdsMonitorConnected = true;

                            transitionTo(mWfdsEnabledState);
                        }
                        break;
                    }
                    case WFDS_ENABLE:
                        Log.d(TAG, "Receive the WFDS_ENABLE Method");

                        // Only starts the monitor; the transition waits for the monitor's
                        // WFDS_SUPPLICANT_CONNECTED message.
                        setWfdsMonitor(true);
                        break;
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        Log.d(TAG, "WfdsDisabledState: CMD_ADVERTISE(SEEK)_SERVICE");
                        // While Wi-Fi is still turning on, requests are held and redelivered after
                        // the next transition, normally into WfdsEnabledState; otherwise
                        // DefaultState replies with a failure.
                        if (mWifiManager != null && mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                            Log.d(TAG, "WIFI_STATE_ENABLING: defer CMD_ADVERTISE(SEEK)_SERVICE");
                            deferMessage(msg);

                            return HANDLED;
                        }
                        return NOT_HANDLED;
                    }
                    case WFDS_SCAN_ALWAYS_MODE_CHANGED: {

                        // Starts the monitor when scan-always mode is on, otherwise stops it.
                        setWfdsMonitor(mWfdsMonitor.getScanAlwaysAvailable());
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            @Override
            public void exit() {

            }
        }

        /**
         * Idle enabled state and parent of all connection states; it owns discovery requests, peer
         * tracking and the provision-discovery events that start a connection. Any transition to
         * it, even from a descendant or from itself, exits and re-runs enter, so timers and
         * deferral flags are reset.
         */
        class WfdsEnabledState extends State {
            @Override
            public void enter() {
                mPdDeferred = false;
                mDisplayPin = 0;

                // Cancels all three alarms so no timeout from a previous negotiation fires in the
                // idle state.
                resetWfdsTimer();

                // The address is cached only once and kept across later re-entries.
                if (mThisDeviceAddress == null) {
                    mThisDeviceAddress = mWfdsNative.getP2pMacAddress();
                }

                // Runs only until a preferred channel has been found, because the selection
                // returns early once it is non-zero.
                selectPreferredScanChannel();

                Log.d(TAG, "STATE : WfdsEnabledState - enter: this device mac " + mThisDeviceAddress);
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    // Can arrive here when the monitor reconnects after an enable, so the native
                    // flag and connection flag are set again and the address is read if still
                    // missing.
                    case WfdsMonitor.WFDS_SUPPLICANT_CONNECTED: {
                        Log.d(TAG, "Received the Event that WfdsMonitor is connected to supplicant");
                        mWfdsNative.setWfdsEnabled(true);
                        mWfdsMonitorConnected = true;

                        if (mThisDeviceAddress == null) {
                            mThisDeviceAddress = mWfdsNative.getP2pMacAddress();
                            Log.d(TAG, "this device mac " + mThisDeviceAddress);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_DEVICE_FOUND_EVENT: {
                        WfdsDevice dev = (WfdsDevice) msg.obj;

                        if (dev != null && dev.deviceAddress != null) {
                            Log.d(TAG, "WFDS device is found [" + dev.deviceAddress + "]");

                            // The peer is stored, announced by sticky broadcast and passed to the
                            // service as a search result, in that order.
                            mWfdsPeerList.addPeerDevice(dev);
                            sendWfdsPeersChangedBroadcast(dev);
                            mWfdsEvent.notifySearchResultToService(1, dev);
                        }

                        break;
                    }
                    case WfdsMonitor.WFDS_GET_INTERFACE_ADDRESS_EVENT: {
                        // Expected as "<event> <interface address> p2p_dev_addr=<device address>";
                        // the interface address is kept only for the current peer, because
                        // getIpAddrOfClient later uses it to find the peer's DHCP lease.
                        String [] splitParam = ((String)msg.obj).split(" ");
                        if (splitParam.length >= 3) {
                            splitParam[2] = splitParam[2].replace("p2p_dev_addr=", "");
                            if ((mPeerDevice != null) && (mPeerDevice.deviceAddress.equals(splitParam[2]))) {
                                if(mPeerDevice.wfdsInfo == null)
                                    mPeerDevice.wfdsInfo = new WfdsInfo();

                                mPeerDevice.wfdsInfo.mWfdsInterfaceAddress = splitParam[1];
                            }
                          }
                        break;
                    }
                    case WfdsMonitor.WFDS_DEVICE_LOST_EVENT: {
                        if ((String) msg.obj != null) {
                            String devAddr = (String) msg.obj;

                            Log.d(TAG, "WFDS device is lost [" + devAddr + "]");

                            WfdsDevice dev = mWfdsPeerList.getPeerDevice(devAddr);

                            if (dev != null) {
                                // Removes the device and reports its service as lost before the
                                // broadcast goes out.
                                procLostWfdsDevice(dev);
                                sendWfdsPeerLostBroadcast(devAddr);
                            }
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_DEVICE_INFO_LOST_EVENT: {
                        if ((String) msg.obj != null) {
                            String devAddr = (String) msg.obj;

                            Log.d(TAG, "WFDS device INFO is lost [" + devAddr + "]");

                            WfdsDevice dev = mWfdsPeerList.getPeerDevice(devAddr);

                            if (dev != null) {
                                // The device is first reported lost, then re-added built from its
                                // plain P2P device, so it stays in the peer list without its
                                // service information.
                                procLostWfdsDevice(dev);
                                dev = new WfdsDevice(dev.getWifiP2pDevice());
                                mWfdsPeerList.addPeerDevice(dev);
                                sendWfdsPeerInfoLostBroadcast(dev);
                            }
                        }
                        break;
                    }
                    case WfdsManager.CMD_ADVERTISE_SERVICE: {
                        Log.d(TAG, "Receive the ADVERTISE_SERVICE Method");

                        // The payload is a parcelable under the null key, so the bundle needs this
                        // class loader to rebuild the custom type.
                        msg.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod method = (WfdsDiscoveryMethod) msg.getData().getParcelable(null);

                        enableAdvertiseService(msg, method, false);
                        break;
                    }
                    case WfdsManager.CMD_SERVICE_STATUS_CHANGE: {
                        Log.d(TAG, "Receive the SERVICE_STATUS_CHANGE");

                        int advertiseId = msg.arg1;
                        msg.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod config = (WfdsDiscoveryMethod) msg.getData().getParcelable(null);

                        // The current scan-only channel is passed so the changed advertisement
                        // keeps the same channel limit.
                        changeServiceStatus(msg, advertiseId, config, getScanOnlyChannel());
                        break;
                    }
                    case WfdsManager.CMD_CANCEL_ADVERTISE: {
                        int advertiseId = msg.arg1;

                        cancelAdvertiseService(msg, advertiseId);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        Log.d(TAG, "WfdsEnabledState - Receive the SEEK_SERVICE Method");

                        msg.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod method = (WfdsDiscoveryMethod) msg.getData().getParcelable(null);
                        enableSeekService(msg, method, false);
                        break;
                    }
                    case WfdsManager.CMD_CANCEL_SEEK_SERVICE: {
                        Log.d(TAG, "Receive the CANCEL_SEEK_SERVICE");

                        int seekId = msg.arg1;
                        cancelSeekService(msg, seekId);
                        break;
                    }
                    // Advertiser side: a peer asks to connect to one of this device's services.
                    case WfdsMonitor.WFDS_PROV_DISC_REQ_EVENT: { // provision discovery request from peer
                        processProvDiscReq((WfdsDevice) msg.obj);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_REQ_SENT_EVENT: {
                        // Reports to the service that this device's request has been sent for the
                        // latest session.
                        sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_SENT);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT: {
                        handleProvDiscFailure(msg);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT: {
                        processProvDiscDefaultPin((String) msg.obj);
                        // When the event left this device to form its own group, a 30 s connection
                        // timer is armed here because AutonomousGoState does not arm one;
                        // P2pConnectingState arms its own on enter.
                        if (mAutonomousGroup) {
                            setConnectionTimeout();

                            transitionTo(mAutonomousGoState);
                        } else {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DISPLAY_EVENT: {
                        String request = (String) msg.obj;
                        // The response arrived, so the 10 s response timer is cancelled; the state
                        // changes only when the PIN dialog could be shown.
                        removeProvisionReceivedTimeout();
                        if (processProvDiscDisplay(request, true)) {

                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT: {
                        sendWfdsPersistentResultBroadcast(mPeerDevice);

                        transitionTo(mP2pConnectingState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PERSISTENT_UNKNOWN_EVENT: { // persistent unknown group
                        processPersistentUnknown((String) msg.obj);
                        break;
                    }
                    // Swallowed so it neither changes state nor reaches DefaultState's warning
                    // log.
                    case WfdsMonitor.WFDS_GO_NEG_REQUEST_EVENT: {
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT: {
                        // Advertiser side: the peer deferred, so the local user must decide. The
                        // peer is looked up first among WFDS peers, then among plain P2P peers,
                        // and may still be null.
                        mPeerConfigEx = (WifiP2pConfigEx) msg.obj;
                        Log.d(TAG, "Advertiser: DEFER_EVENT: " + mPeerConfigEx.toString());

                        mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                        if (mPeerDevice == null) {
                            mPeerDevice = mWfdsPeerList.getP2pPeerDevice(mPeerConfigEx.deviceAddress);
                        }

                        // Setup value 5 shows the accept dialog and KEYPAD shows the PIN entry
                        // dialog; the state changes only if the dialog was shown.
                        if (mPeerConfigEx.wps.setup == 5) {
                            if (mWfdsDialog.showProvDeferUserInputDialog(mPeerConfigEx.deviceAddress)) {
                                transitionTo(mProvisionDeferredState);
                            }
                        } else if (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD
                                && mWfdsDialog.showProvDiscEnterPinDialog(mPeerConfigEx.deviceAddress, mPeerConfigEx.wps)) {
                            transitionTo(mProvisionDeferredState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT: { // group formation failure
                        processP2pGroupFormationFailure();
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION: {
                        Log.d(TAG, "Received the CONNECT_SESSION cmd");

                        msg.getData().setClassLoader(WfdsPdMethod.class.getClassLoader());
                        WfdsPdMethod pdMethod = (WfdsPdMethod) msg.getData().getParcelable(null);
                        // connectSession already replied with the session id and MAC when it
                        // returns true; on false the failure reply is sent here.
                        if (connectSession(msg, pdMethod, false)) {
                            transitionTo(mProvisionState);
                        } else {
                            replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                        }
                        break;
                    }
                    case WFDS_DISABLE: {
                        Log.d(TAG, "WfdsEnabledState: Receive the WFDS_DISABLE message");

                        // Non-forced stop, so the monitor keeps running while scan-always mode is
                        // on.
                        setWfdsMonitor(false);
                        transitionTo(mWfdsDisabledState);
                        break;
                    }
                    // Reaching this handler means no WFDS negotiation claimed the new group,
                    // including when ProvisionState or ProvisionDeferredState pass it up, so it is
                    // treated as a plain P2P connection.
                    case WFDS_PEER_CONNECT_COMPLETED: {
                        Log.d(TAG, "It is not a connection between Wfds devices");

                        transitionTo(mWifiP2pConnectedState);
                        break;
                    }
                    case WFDS_CONNECTION_FAILED: {

                        Log.d(TAG, "Connection Failed: " + msg.arg1);

                        // Clears the native provision information; the returned peer address is
                        // only logged.
                        String listenDev = mWfdsNative.clearPdInformation();
                        if (listenDev != null) {
                            Log.d(TAG, "Connection failed with " + listenDev);
                        }

                        // Re-entering this state re-runs enter, which cancels every alarm and
                        // clears the PIN and deferral flag.
                        transitionTo(mWfdsEnabledState);

                        break;
                    }
                    case WfdsManager.CMD_TEST_GET_DISPLAY_PIN: {
                        Log.d(TAG, "GET_DISPLAY_PIN: " + mDisplayPin);

                        // With no parsed PIN the reply falls back to 12345670, the same digits
                        // used as the fixed PIN on the default-PIN path.
                        if (mDisplayPin == 0)
                            replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, 12345670);
                        else
                            replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, mDisplayPin);

                        // when received the GET_DISPLAY_PIN, remove the dialog
                        mWfdsDialog.dismissShowPinDialog();
                        break;
                    }
                    case WfdsManager.CMD_TEST_SET_CONNECT_CAPA: {
                        // Test hooks: the capability and config method go straight to native code,
                        // and the get reply is 1 for group owner, 0 for client, or a failure with
                        // -1 when there is no group.
                        setConnectCapa(msg, msg.arg1);
                        break;
                    }
                    case WfdsManager.CMD_TEST_GET_CONNECT_CAPA: {
                        getConnectCapa(msg);
                        break;
                    }
                    case WfdsManager.CMD_TEST_SET_WSC_CONFIG_METHOD: {
                        setConfigMethod(msg, msg.arg1);
                        break;
                    }
                    case WfdsManager.CMD_TEST_CREATE_GROUP: {
                        int operatingChannel  = msg.arg1;
                        String ssid = msg.getData().getString("ssid");

                        Log.d(TAG, "CREATE_GROUP: Operating channel " + operatingChannel + ", ssid " + ssid);

                        // The broadcast goes out before the native group add, so it is sent
                        // whether or not the group is created.
                        sendWfdsCreatGroupBroadcast();

                        if (mWfdsNative.wfdsGroupAdd(operatingChannel, ssid)) {
                            Log.d(TAG, "Autonomous Group is created");

                            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                            transitionTo(mAutonomousGoState);
                        } else {
                            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                        }
                        break;
                    }
                    case WFDS_SCAN_ALWAYS_MODE_CHANGED: {
                        Log.d(TAG, "Do not process WFDS_SCAN_ALWAYS_MODE_CHANGES event in WfdsEnabledState");
                        break;
                    }
                    case WFDS_CONTINUALLY_SCAN_EVENT: {
                        try {
                            // Sleeps 5 s on the state machine thread, then sets channel 8 and
                            // starts the listen loop.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Interrupted Exception : " + e);
                        }
                        mWfdsNative.p2pSetChannel(8);
                        sendMessage(WFDS_START_LISTEN);
                        break;
                    }
                    case WFDS_START_LISTEN: {
                        // Each run listens for 5000 ms and schedules the next run after the same
                        // interval, so the listen repeats every 5 s.
                        mWfdsNative.p2pListen(WFDS_RESCAN_INTERVAL_MS);
                        sendMessageDelayed(obtainMessage(WFDS_START_LISTEN), WFDS_RESCAN_INTERVAL_MS);

                        break;
                    }
                    case WfdsManager.CMD_TEST_SET_LISTEN_CHANNEL: {
                        Log.d(TAG, "WfdsEnabledState: CMD_TEST_SET_LISTEN_CHANNEL to " + msg.arg1);

                        // The test channel is applied to the platform and later changes the
                        // channels picked by advertise and seek.
                        setListenChannelForTest(msg, msg.arg1);
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            /**
             * Builds the latest session from the service details the peer sent, makes that peer
             * the current one, pauses scanning and tells the service about the incoming request; a
             * peer without wfdsInfo is only logged.
             */
            private void processProvDiscReq(WfdsDevice dev) {
                if (dev != null) {
                    if (dev.wfdsInfo != null) {
                        if (mScanner != null) {
                            mScanner.pause();
                        }

                        // Session MAC, id and advertise id come from the peer's request, so
                        // session_mac differs from this device's address, which later marks this
                        // device as the advertiser.
                        mLatestAspSession = new AspSession(dev.deviceAddress, dev.wfdsInfo.mWfdsSessionMac, dev.wfdsInfo.mWfdsSessionId, dev.wfdsInfo.mWfdsAdvertiseId, dev.wfdsInfo.mWfdsSessionInfo);
                        mPeerDevice = dev;

                        if (mPeerConfigEx == null) {
                            mPeerConfigEx = new WifiP2pConfigEx();
                        }

                        mPeerConfigEx.deviceAddress = dev.deviceAddress;

                        mWfdsEvent.notifyConnectSessionRequestToService(dev);

                    } else {
                        Log.e(TAG, "processProvDiscReq : wfdsInfo is NULL");
                    }
                } else {
                    Log.e(TAG, "processProvDiscReq : dev is NULL");
                }
            }

            /**
             * Removes the device and, when it carried service data, reports its service with
             * status lost so searchers drop it.
             */
            private void procLostWfdsDevice(WfdsDevice dev) {
                if (dev != null) {
                    mWfdsPeerList.removePeerDevice(dev);

                    if (dev.wfdsInfo != null) {
                        dev.wfdsInfo.mWfdsServiceStatus = WfdsInfo.WFDS_SERVICE_STATUS_LOST;

                        // set the Service Status to lost to report to service
                        mWfdsEvent.notifySearchResultToService(1, dev);
                    }
                }
            }

            @Override
            public void exit() {

            }
        }

        /**
         * A plain P2P group not set up through WFDS is active; discovery requests wait until that
         * group is gone.
         */
        class WifiP2pConnectedState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE : WifiP2pConnectedState - enter");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE: {
                        Log.d(TAG, "WifiP2pConnectedState : CMD_ADVERTISE_SERVICE");

                        procWfdsSvcReq(msg);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        Log.d(TAG, "WifiP2pConnectedState : CMD_SEEK_SERVICE");

                        procWfdsSvcReq(msg);
                        break;
                    }
                    case WIFI_P2P_DISCONNECTED: {
                        Log.d(TAG, "WifiP2pConnectedState : WIFI_P2P_DISCONNECTED");

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            /**
             * The request is deferred and the group removed; when WIFI_P2P_DISCONNECTED returns
             * the machine to WfdsEnabledState, the deferred request is redelivered and served
             * there.
             */
            private void procWfdsSvcReq(Message msg) {
                deferMessage(msg);

                removeGroup();
            }

            @Override
            public void exit() {

            }
        }

        /**
         * Seeker side: this device has sent a provision request for the latest session and waits
         * for the peer's answer, bounded by the 10 s response timer.
         */
        class ProvisionState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE : ProvisionState - enter");

                // All four objects must come from connectSession; if any is missing no request is
                // sent and the machine returns to the enabled state.
                if (mPeerDevice == null || mPeerConfigEx == null || mLatestAspSession == null || mPeerDevice.wfdsInfo == null) {

                    // fail to provisioning with peer!!
                    transitionTo(mWfdsEnabledState);
                } else {
                    int connectCapa = 0;

                    // connection capability depends on the role requested by the peer
                    if(mPeerDevice.wfdsInfo.mWfdsRequestRole == 1)
                        connectCapa = WfdsManager.WFDS_CONNECTION_CAPABILITY_GO;
                    else
                        connectCapa = WfdsManager.WFDS_CONNECTION_CAPABILITY_NEW;

                    // Sends the native service request and then the platform connect; failures
                    // come back as WFDS_CONNECTION_FAILED.
                    requestP2pConnection(mPeerConfigEx, mPeerDevice.deviceAddress,
                                mPeerDevice.wfdsInfo.mWfdsAdvertiseId,
                                mLatestAspSession.session_id, mPeerDevice.wfdsInfo.mWfdsSessionInfo,
                                connectCapa);

                    setProvisionReceivedTimeout();
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch(msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION: {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WFDS_CONNECTION_FAILED: {
                        Log.d(TAG, "The connection request is ignored from WifiP2pService");

                        // It means that request from framework is ignored
                        // So, we will return the wfdsEnableState
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    case WFDS_PD_RECEIVED_TIMEOUT: {
                        Log.d(TAG, "WFDS_PD_DEFERRED/RECEIVED_TIMEOUT");

                        handleProvDiscTimeout();

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DISPLAY_EVENT: {
                        // The peer's answer arrived, so the deferred timer is cancelled before the
                        // PIN is recorded and broadcast.
                        removeProvisionDeferredTimeout();

                        processProvDiscDisplay((String) msg.obj, false);

                        transitionTo(mP2pConnectingState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_KEYPAD_EVENT: {
                        String keypadEvent = (String) msg.obj;
                        WifiP2pProvDiscEventEx keypadData = new WifiP2pProvDiscEventEx(keypadEvent);

                        // Parses the keypad event and cancels the 10 s response timer before
                        // checking it against the current peer.
                        removeProvisionReceivedTimeout();

                        Log.d(TAG, "Process the WFDS_PROV_DISC_KEYPAD_EVENT");

                        // Only when the keypad setup, peer address and shown dialog all match is
                        // the event saved for procPeerConnUserAccept and a 12 s listen started
                        // while the user types the PIN.
                        if (mPeerConfigEx != null && mPeerConfigEx.wps.setup == WpsInfo.KEYPAD
                                && mPeerConfigEx.deviceAddress.equals(keypadData.device.deviceAddress)
                                && mWfdsDialog.showProvDiscEnterPinDialog(mPeerConfigEx.deviceAddress, mPeerConfigEx.wps)) {
                            mKeypadEventString = keypadEvent;
                            mWfdsNative.p2pListen(LISTEN_TIMEOUT);
                            transitionTo(mProvisionDeferredState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PBC_REQ_EVENT: { // provision discovery request
                        Log.d(TAG, "Received the WFDS Provision Discovery Request from peer");

                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_ACCEPT_EVENT: {
                        Log.d(TAG, "Received WFDS_PROV_DISC_ACCEPT_EVENT: " + (String) msg.obj);

                        // The peer accepted: the deferred timer is cancelled and the service told,
                        // but the state waits for the following connection events.
                        removeProvisionDeferredTimeout();
                        sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_ACCEPT);

                        dismissAllDialog();
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT: {
                        handleProvDiscFailure(msg);

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PBC_RESP_EVENT: { // provision discovery response
                        String respData = (String) msg.obj;
                        // A missing payload is ignored; otherwise only a response from the current
                        // peer moves on to connecting.
                        if (respData == null)
                            break;

                        WifiP2pDevice dev = new WifiP2pProvDiscEventEx(respData).device;
                        Log.d(TAG, "Received the WFDS Provision Discovery Response from peer");

                        if (dev.deviceAddress.equals(mPeerDevice.deviceAddress)) {
                            sendWfdsProvisionDiscoveryChangedBroadcast(respData);

                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT: {
                        String noPinEvent = (String) msg.obj;
                        // The response timer is cancelled before the shared default-PIN handling,
                        // which acts differently here depending on mPdDeferred.
                        removeProvisionReceivedTimeout();
                        processProvDiscDefaultPin(noPinEvent);
                        if (mAutonomousGroup) {
                            setConnectionTimeout();

                            transitionTo(mAutonomousGoState);
                        } else {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_GO_NEG_REQUEST_EVENT: {
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT: {
                        String peerDev = (String) msg.obj;
                        // Creates a config holding only the peer address when none exists, then
                        // cancels whichever timer is armed, chosen by mPdDeferred.
                        if (mPeerConfigEx == null) {
                            mPeerConfigEx = new WifiP2pConfigEx();
                            mPeerConfigEx.deviceAddress = peerDev;
                        }

                        if (mPdDeferred) {
                            removeProvisionDeferredTimeout();
                        } else {
                            removeProvisionReceivedTimeout();
                        }

                        sendWfdsPersistentResultBroadcast(mPeerDevice);

                        transitionTo(mP2pConnectingState);

                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT: {
                        WifiP2pConfigEx deferPeerConfigEx = (WifiP2pConfigEx) msg.obj;
                        Log.d(TAG, "Seeker: DEFER_EVENT: " + deferPeerConfigEx.toString());
                        // Only a defer from the current peer counts: the 10 s response timer is
                        // swapped for the 120 s deferred timer and mPdDeferred is set.
                        if (deferPeerConfigEx != null && mPeerConfigEx != null && mPeerConfigEx.deviceAddress.equals(deferPeerConfigEx.deviceAddress)) {
                            mPdDeferred = true;
                            removeProvisionReceivedTimeout();
                            setProvisionDeferredTimeout();

                            // When the peer uses DISPLAY, its PIN is copied and shown here;
                            // otherwise the service is told the request was deferred.
                            if (deferPeerConfigEx.wps.setup == WpsInfo.DISPLAY) {
                                mPeerConfigEx.wps.setup = WpsInfo.DISPLAY;
                                mPeerConfigEx.wps.pin = deferPeerConfigEx.pin;

                                try{
                                    // A non-numeric PIN is still shown, but mDisplayPin falls back
                                    // to 0.
                                    mDisplayPin = Integer.parseInt(deferPeerConfigEx.pin);
                                    Log.d(TAG, "Display Pin Number: " + mDisplayPin);
                                } catch (NumberFormatException e) {
                                    Log.d(TAG, "NumberFormatException: " + e);
                                    mDisplayPin = 0;
                                }

                                mWfdsDialog.showProvDiscShowPinDialog(mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.pin);
                            } else
                                sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_DEFERRED);
                        }
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            @Override
            public void exit() {
                // Clears the deferral flag so the next negotiation starts without it.
                if (mPdDeferred) {
                    mPdDeferred = false;
                }
            }
        }

        /**
         * Waits up to 120 s for the local user, or for the peer after the user answered; user
         * answers arrive as accept and reject messages.
         */
        class ProvisionDeferredState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE : ProvisionDeferredState - enter");

                setProvisionDeferredTimeout();
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION: {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CONFIRM_SESSION: {
                        String confirmMsg = msg.getData().getString("confirmMsg");

                        Log.d(TAG, "CMD_CONFIRM_SESSION: " + confirmMsg);

                        // A message starting with "true" accepts and one starting with "false"
                        // rejects; "true <pin>" with exactly two tokens also stores the PIN, and a
                        // missing config drops the message.
                        if (confirmMsg.startsWith("true")) {
                            String [] splitParam = confirmMsg.split(" ");
                            if (splitParam.length == 2) {
                                if (mPeerConfigEx == null)
                                    break;
                                mPeerConfigEx.wps.pin = splitParam[1];
                            }

                            // Posted to the machine itself so the accept handler below runs next,
                            // with a null obj so the stored PIN is kept.
                            sendMessage(WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT);
                        } else if (confirmMsg.startsWith("false")) {
                            sendMessage(WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT);
                        } else {
                            Log.d(TAG, "Invaild confirm message");
                        }

                        break;
                    }
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    case WFDS_PD_RECEIVED_TIMEOUT: {
                        Log.d(TAG, "WFDS_PD_DEFERRED/RECEIVED_TIMEOUT");

                        handleProvDiscTimeout();

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT: { // user accept
                        Log.d(TAG, "Provision Discovery: user accept");

                        // Only the keypad path with a saved keypad event returns true; other
                        // accepts stay here waiting for the peer's next event.
                        if (procPeerConnUserAccept(msg)) {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT: { // user reject
                        Log.d(TAG, "Provision Discovery: user reject");

                        procPeerConnUserReject();

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT: {
                        removeProvisionReceivedTimeout();

                        sendWfdsPersistentResultBroadcast(mPeerDevice);

                        transitionTo(mP2pConnectingState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_KEYPAD_EVENT: {
                        String keypadEvent = (String) msg.obj;
                        WifiP2pProvDiscEventEx keypadData = new WifiP2pProvDiscEventEx(keypadEvent);

                        removeProvisionReceivedTimeout();

                        if (mPeerConfigEx != null && mPeerConfigEx.wps.setup == WpsInfo.KEYPAD
                                && mPeerConfigEx.deviceAddress.equals(keypadData.device.deviceAddress)
                                && mPeerConfigEx.wps.pin != null) {
                            mWfdsNative.deviceAuth(mPeerConfigEx);

                            String event = keypadEvent + " " + mPeerConfigEx.wps.pin;

                            Log.d(TAG, "KEYPAD Event: " + event);
                            sendWfdsProvisionDiscoveryChangedBroadcast(event);

                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT: {
                        Log.d(TAG, "ProvisionDeferredState - P2P Group Removed..");

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT: {
                        handleProvDiscFailure(msg);

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT: {
                        String noPinEvent = (String) msg.obj;
                        removeProvisionReceivedTimeout();
                        // Here the shared default-PIN handling stops discovery, authenticates the
                        // peer and broadcasts the event.
                        processProvDiscDefaultPin(noPinEvent);
                        if (mAutonomousGroup) {
                            setConnectionTimeout();

                            transitionTo(mAutonomousGoState);
                        } else {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_GO_NEG_REQUEST_EVENT: {
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT: {
                        // A second defer is not expected here and is only logged.
                        Log.d(TAG, "Invaild Event (WFDS_PROV_DISC_DEFER_EVENT)");

                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            @Override
            public void exit() {

            }
        }

        /**
         * Provision discovery is done and the P2P group is forming; the 30 s connection timer
         * bounds this phase.
         */
        class P2pConnectingState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE : P2pConnectingState - enter : connect to "
                        + (mPeerConfigEx != null ? mPeerConfigEx.deviceAddress : null));

                // Armed on every entry; it is cancelled once procPeerConnComp accepts the new
                // group.
                setConnectionTimeout();
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CANCEL_ADVERTISE: {
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CANCEL_SEEK_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION: {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT: {
                        // Swallowed so WfdsEnabledState does not restart provisioning while a
                        // connection is in progress.
                        break;
                    }
                    case WFDS_PEER_CONNECT_COMPLETED: {
                        Log.d(TAG, "P2pConnectingState: WFDS_PEER_CONNECT_COMPLETED");

                        // If the group is unknown or has no client yet, the machine stays here and
                        // the connection timer keeps running.
                        if (procPeerConnComp()) {
                            transitionTo(mIpObtainingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_GO_NEG_FAIL_EVENT:
                    case WfdsMonitor.WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT: {
                        // Reports the failure for the latest session but keeps the state; the
                        // connection timer or a group removal moves it on.
                        processP2pGroupFormationFailure();
                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT: {
                        Log.d(TAG, "P2pConnectingState: WFDS_P2P_GROUP_REMOVED_EVENT");

                        processP2pGroupFormationFailure();

                        transitionTo(mWfdsEnabledState);

                        break;
                    }
                    case WFDS_CONNECTION_TIMEOUT: {
                        Log.d(TAG, "P2pConnectingState: WFDS_CONNECTION_TIMEOUT");

                        // The failure is reported only when a peer address is known; provision
                        // data is then cleared and the pending connect cancelled.
                        if ((mPeerConfigEx != null) && (mPeerConfigEx.deviceAddress != null)) {
                            sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
                        }

                        mWfdsNative.clearPdInformation();

                        cancelConnect();

                        transitionTo(mWfdsEnabledState);

                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            /**
             * Accepts a formed group only when mGroupInfo exists and, as owner, has at least one
             * client; it cancels the connection timer and fills in the peer address from the
             * group.
             */
            private boolean procPeerConnComp() {
                if ((mGroupInfo == null) || ((mGroupInfo != null) && mGroupInfo.isGroupOwner() && mGroupInfo.isClientListEmpty())) {
                    return false;
                }

                removeConnectionTimeout();

                if (mGroupInfo.isGroupOwner()) {
                    // Each client overwrites the address in turn, so with several clients the last
                    // one iterated becomes the peer.
                    Collection<WifiP2pDevice> client = mGroupInfo.getClientList();
                    if (client != null) {
                        for (WifiP2pDevice dev : client) {
                            if (mPeerConfigEx == null) {
                                mPeerConfigEx = new WifiP2pConfigEx();
                            }

                            Log.d(TAG, "Client Address: " + dev.deviceAddress);
                            mPeerConfigEx.deviceAddress = dev.deviceAddress;
                         }
                     }

                     // Only when no peer is known yet is it looked up in the WFDS peer list, which
                     // can return null.
                     if ((mPeerConfigEx != null) && (mPeerDevice == null)) {
                         mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                     }
                } else {
                    // As client, the group owner is the peer.
                    WifiP2pDevice dev = mGroupInfo.getOwner();

                    if (mPeerConfigEx == null) {
                        mPeerConfigEx = new WifiP2pConfigEx();
                    }

                    mPeerConfigEx.deviceAddress = dev.deviceAddress;

                    if (mPeerDevice == null) {
                        mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                    }
                }

                return true;
            }

            @Override
            public void exit() {

            }
        }

        /**
         * Parent of all states that exist while a group is up; it serves discovery and session
         * requests inside the group and reacts to group removal, peer disconnects and timeouts on
         * behalf of its children.
         */
        class GroupExistedState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE: GroupExistedState, entered");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch(msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE: {
                        Log.d(TAG, "GroupExistedState: ADVERTISE_SERVICE");

                        msg.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod method = (WfdsDiscoveryMethod) msg.getData().getParcelable(null);

                        // Passing true lets the helpers adapt to the group role: a client
                        // advertisement is marked not available and a client search is refused.
                        enableAdvertiseService(msg, method, true);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        Log.d(TAG, "GroupExistedState: SEEK_SERVICE");

                        msg.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod method = (WfdsDiscoveryMethod) msg.getData().getParcelable(null);

                        enableSeekService(msg, method, true);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION: {
                        Log.d(TAG, "GroupExistedState: CONNECT_SESSION");

                        msg.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsPdMethod pdMethod = (WfdsPdMethod) msg.getData().getParcelable(null);

                        // In a group, connectSession replies success itself and the state does not
                        // change; the failure reply is sent here.
                        if (!connectSession(msg, pdMethod, true)) {
                            replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                        }
                        break;
                    }
                    case WfdsManager.CMD_DISCONNECT_SESSION: {
                        Log.d(TAG, "GroupExistedState: DISCONNECT_SESSION");
                        removeGroup();
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT: {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_DEF_PIN_EVENT");
                        // Handles the timers and stops discovery, then waits for the connection in
                        // ConnectingWithinGroupState.
                        processProvDiscDefaultPinWithinGroup();
                        transitionTo(mConnectingWithinGroupState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT: {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_PERSISTENT_EVENT");
                        // A persistent-group answer leads to connecting within the group, bounded
                        // by the 30 s connection timer.
                        setConnectionTimeout();
                        transitionTo(mConnectingWithinGroupState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT: {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_DEFER_EVENT");

                        // If this device started the session, only the response timer is
                        // cancelled; otherwise this device is the advertiser and the user is asked
                        // through the input dialog.
                        if (mLatestAspSession.session_mac.equals(mThisDeviceAddress)) {
                            removeProvisionReceivedTimeout();
                        } else {
                            mPeerConfigEx = (WifiP2pConfigEx) msg.obj;

                            mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);

                            if (mPeerDevice == null) {
                                mPeerDevice = mWfdsPeerList.getP2pPeerDevice(mPeerConfigEx.deviceAddress);
                            }

                            mWfdsDialog.showProvDeferUserInputDialog(mPeerConfigEx.deviceAddress);
                        }

                        // Both sides then wait on the 120 s deferred timer in
                        // ConnectingWithinGroupState.
                        mPdDeferred = true;

                        setProvisionDeferredTimeout();

                        transitionTo(mConnectingWithinGroupState);

                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT: {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_FAIL_EVENT");

                        handleProvDiscFailure(msg);

                        // With no open session left in an autonomous group, the group is flagged
                        // and a removal posted; only AutonomousGoState acts on that message.
                        if (!mSessionController.hasOpenedSession() && mAutonomousGroup) {
                            mRemoveAutonomousGroup = true;
                            sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
                        }
                        break;
                    }
                    case WFDS_PEER_CONNECT_COMPLETED: {
                        Log.d(TAG, "GroupExistedState: WFDS_PEER_CONNECT_COMPLETED");

                        // This variant also requires a latest session and does not set the peer
                        // when this device is a client.
                        if (procPeerConnComp()) {
                            transitionTo(mIpObtainingState);
                        }

                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT: {
                        Log.d(TAG, "GroupExistedState: WFDS_P2P_GROUP_REMOVED_EVENT");

                        // msg.obj is the removed group; the owner address comes from the cached
                        // group, which is empty when no group was cached.
                        WifiP2pGroup group = (WifiP2pGroup) msg.obj;
                        String groupOwnerdeviceAddress = "";

                        if (mGroupInfo != null) {
                            groupOwnerdeviceAddress = mGroupInfo.getOwner().deviceAddress;
                        }

                        // Report the disconnection of each session, then remove all sessions
                        Iterator<AspSession> iSession = mSessionController.getSessionList();
                        while (iSession.hasNext()) {
                            AspSession appSession = iSession.next();
                            if (appSession != null) {
                                // When this device owned the removed group every session is
                                // reported disconnected; as client, only sessions whose service
                                // MAC matches the owner, ignoring case.
                                if (group.isGroupOwner()) {
                                    sendConnectStatus(appSession, WfdsManager.SERVICE_REQUEST_DISCONNECTED);
                                } else {
                                    if(groupOwnerdeviceAddress.length() > 0) {
                                        if(appSession.service_mac.equalsIgnoreCase(groupOwnerdeviceAddress)) {
                                            Log.d(TAG, "DISCONNECTED: Report to each service");
                                            sendConnectStatus(appSession, WfdsManager.SERVICE_REQUEST_DISCONNECTED);
                                        }
                                    }
                                    else {
                                        Log.e(TAG, "groupOwnerdeviceAddress.length() is 0");
                                    }
                                }
                            }
                        }
                        // The controller drops its sessions on its own thread.
                        mSessionController.sendMessage(SessionController.EVT_P2P_GROUP_REMOVED);

                        try {
                            // Sleeps 300 ms on the state machine thread before leaving the group
                            // states, so no other message is processed during that pause.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Interrupted Exception : " + e);
                        }

                        transitionTo(mWfdsEnabledState);

                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_DISCONNECTED_EVENT: {
                        Log.d(TAG, "GroupExistedState: WFDS_P2P_DISCONNECTED_EVENT");
                        // Only a group owner tracks per-client disconnects; the client address is
                        // in msg.obj.
                        if (mGroupInfo != null && mGroupInfo.isGroupOwner()) {
                            String clientAddress = (String)msg.obj;

                            // Notify the session controller about disconnecting peer
                            Iterator<AspSession> clientSessions = mSessionController.getSession(clientAddress);
                            while (clientSessions.hasNext()) {
                                AspSession appSession = clientSessions.next();
                                // Uses exact, case-sensitive address equality, unlike the
                                // group-removed path.
                                if (appSession.service_mac.equals(clientAddress)) {
                                    sendConnectStatus(appSession, WfdsManager.SERVICE_REQUEST_DISCONNECTED);
                                }
                            }
                            mSessionController.sendMessage(SessionController.EVT_P2P_DISCONNECTED, clientAddress);
                            // Posted 100 ms later so the leaf state can decide, after the
                            // controller has been told, whether the group is still needed.
                            sendMessageDelayed(WFDS_PEER_DEVICE_DISCONNECTED, clientAddress, 100);
                        }
                        break;
                    }
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    case WFDS_PD_RECEIVED_TIMEOUT: {
                        Log.d(TAG, "GroupExistedState: WFDS_PD_DEFERRED(RECEIVED)_TIMEOUT");
                        handleProvDiscTimeout();

                        // Same autonomous-group cleanup as after a provision failure.
                        if (!mSessionController.hasOpenedSession() && mAutonomousGroup) {
                            mRemoveAutonomousGroup = true;
                            sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
                        }
                        break;
                    }
                    case WFDS_CONNECTION_TIMEOUT: {
                        Log.d(TAG, "GroupExistedState: WFDS_CONNECTION_TIMEOUT");

                        if ((mPeerConfigEx != null) && (mPeerConfigEx.deviceAddress != null)) {
                            sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
                        }
                        mWfdsNative.clearPdInformation();
                        cancelConnect();
                        // Left for the leaf state to decide whether the group stays, goes to
                        // AutonomousGoState or is removed.
                        sendMessage(WFDS_SESSION_REQUEST_DISCONNECT);
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            private boolean procPeerConnComp() {
                // Rejects the event when there is no group or session, or when this device owns a
                // group with no clients yet.
                if ((mGroupInfo == null) || (mLatestAspSession == null) || ((mGroupInfo != null) && mGroupInfo.isGroupOwner() && mGroupInfo.isClientListEmpty())) {
                    Log.d(TAG, "Invaild parameter");
                    return false;
                }

                if (mGroupInfo.isGroupOwner()) {
                    Collection<WifiP2pDevice> client = mGroupInfo.getClientList();
                    if (client != null) {
                        for (WifiP2pDevice dev : client) {
                            if (mPeerConfigEx == null) {
                                mPeerConfigEx = new WifiP2pConfigEx();
                            }

                            Log.d(TAG, "Client Address: " + dev.deviceAddress);
                            mPeerConfigEx.deviceAddress = dev.deviceAddress;
                         }
                     }

                     if ((mPeerConfigEx != null) && (mPeerDevice == null)) {
                         mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                     }
                }
                return true;
            }

            @Override
            public void exit() {
            }
        }

        /**
         * A new session is being set up with a peer inside an existing group; on failure or
         * rejection changeState picks where to go based on the open sessions.
         */
        class ConnectingWithinGroupState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE: ConnectingWithinGroupState, entered");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION: {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT: {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_DEF_PIN_EVENT");

                        // Timers are handled and a 30 s connection timer is armed, while the state
                        // stays the same.
                        processProvDiscDefaultPinWithinGroup();
                        setConnectionTimeout();
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT: {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_PERSISTENT_EVENT");
                        setConnectionTimeout();
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_ACCEPT_EVENT: {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_ACCEPT_EVENT");
                        // The peer accepted: the deferred timer is cancelled and the service told.
                        removeProvisionDeferredTimeout();
                        sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_ACCEPT);

                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT: {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_FAIL_EVENT");
                        handleProvDiscFailure(msg);

                        changeState();
                        break;
                    }
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    case WFDS_PD_RECEIVED_TIMEOUT: {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PD_DEFERRED(RECEIVED)_TIMEOUT");
                        handleProvDiscTimeout();

                        changeState();
                        break;
                    }
                    case WFDS_SESSION_REQUEST_DISCONNECT: {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_SESSION_REQUEST_DISCONNECT");
                        changeState();
                        break;
                    }
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT: { // user accept
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PEEF_CONNECT_USER_ACCEPT");
                        // Accept only answers the peer; the outcome arrives as later provision or
                        // connection events.
                        procPeerConnUserAccept(msg);
                        // do not transition state...
                        break;
                    }
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT: { // user reject
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PEEF_CONNECT_USER_REJECT");
                        procPeerConnUserReject();
                        changeState();
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            /**
             * Keeps the group while any session is open; otherwise an autonomous group is flagged
             * for removal in AutonomousGoState, and any other group leads back to the enabled
             * state.
             */
            private void changeState() {
                if (mSessionController.hasOpenedSession()) {
                    transitionTo(mConnectionCompleteState);
                } else if (mAutonomousGroup) {
                    mRemoveAutonomousGroup = true;
                    transitionTo(mAutonomousGoState);
                } else {
                    transitionTo(mWfdsEnabledState);
                }
            }

            @Override
            public void exit() {
                if (mPdDeferred) {
                    mPdDeferred = false;
                }
            }
        }

        /**
         * The group is formed and this device needs the peer's IP address before the session can
         * be opened: a group owner waits for the DHCP lease file, a client uses the owner's
         * address directly.
         */
        class IpObtainingState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE: IpObtainingState, entered");

                // Provision data is no longer needed once the group exists.
                mWfdsNative.clearPdInformation();

                // Without group info there is no way to tell the role, so the machine returns to
                // the enabled state.
                if (mGroupInfo == null) {
                    transitionTo(mWfdsEnabledState);

                    return;
                }

                if (mGroupInfo.isGroupOwner()) {
                    if (mDhcpFileObserver == null) {
                        // Watches the lease file under the data directory's misc/dhcp folder;
                        // changes arrive as WFDS_DHCP_FILE_MODIFIED.
                        mDhcpFileObserver = new DhcpFileObserver(mWfdsStateMachine, Environment
                                .getDataDirectory()
                                + "/misc/dhcp/", "dnsmasq.leases");
                    }
                    if (mDhcpFileObserver != null) {
                        mDhcpFileObserver.startObserving();
                    } else {
                        sendMessage(WFDS_SESSION_REQUEST_DISCONNECT);
                        sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
                        return;
                    }
                } else if (mP2pInfo != null) {
                    // A client already knows the owner's address, so the session opening is posted
                    // at once.
                    InetAddress groupOwnerAddr = mP2pInfo.groupOwnerAddress;
                    Log.d(TAG, "Client - GO IP : " + groupOwnerAddr.getHostAddress());
                    mLatestAspSession.setIpAddress(groupOwnerAddr.getHostAddress());
                    sendMessage(WFDS_SESSION_OPENING_START, mLatestAspSession);
                }
                // Connection counts as done on both roles once this point is reached: the timer is
                // cancelled and CONNECTED reported, even while a group owner still waits for the
                // lease.
                removeConnectionTimeout();
                sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_CONNECTED);

            }

            /**
             * For a group owner: finds the client IP from the lease file through the peer's
             * interface address, stops watching once found, and posts the session opening 150 ms
             * later unless the session already holds that same address.
             */
            private void procDhcpFileModified() {
                if (mGroupInfo.isGroupOwner()) {
                    InetAddress client = getIpAddrOfClient(mPeerConfigEx.deviceAddress);

                    // Copies the address the controller already stored for this session, so an
                    // unchanged lease does not open the session twice.
                    if (mLatestAspSession != null) {
                        AspSession tempSession = mSessionController.getSession(mLatestAspSession.session_id, mLatestAspSession.session_mac);
                        if(tempSession != null)
                            mLatestAspSession.setIpAddress(tempSession.ip_address);
                    }
                    if (client != null && mLatestAspSession != null) {
                        Log.d(TAG, "GO - Client IP : " + client.getHostAddress());

                        if (mDhcpFileObserver != null)
                            mDhcpFileObserver.stopObserving();

                        // Example: a stored address equal to the lease address posts nothing; a
                        // null or different stored address is replaced and the opening posted.
                        if (mLatestAspSession.ip_address == null || !(mLatestAspSession.ip_address).equals(client.getHostAddress())) {
                            mLatestAspSession.setIpAddress(client.getHostAddress());
                            sendMessageDelayed(WFDS_SESSION_OPENING_START, mLatestAspSession, 150);
                        }
                    }
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    case WfdsManager.CMD_SEEK_SERVICE: {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION: {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
                        break;
                    }
                    case WFDS_SESSION_OPENING_START: {
                        Log.d(TAG, "IpObtainingState: WFDS_SESSION_OPENING_START Event");

                        AspSession appSession = (AspSession) msg.obj;
                        // send the session details to the session controller
                        mSessionController.sendMessage(SessionController.EVT_REQUEST_OPEN_SESSION, appSession);
                        transitionTo(mConnectionCompleteState);
                        break;
                    }
                    case WFDS_PEER_DEVICE_DISCONNECTED: {
                        Log.d(TAG, "IpObtainingState: WFDS_PEER_DEVICE_DISCONNECTED");
                        String clientAddress = (String)msg.obj;
                        // For the current peer: an open session keeps the group, an autonomous
                        // group goes to removal, otherwise nothing changes; a disconnect for
                        // another peer is deferred until the next transition.
                        if (clientAddress != null && mLatestAspSession != null && mLatestAspSession.service_mac.equals(clientAddress)) {
                            if (mSessionController.hasOpenedSession()) {
                                transitionTo(mConnectionCompleteState);
                            } else if (mAutonomousGroup) {
                                mRemoveAutonomousGroup = true;
                                transitionTo(mAutonomousGoState);
                            }
                        } else {
                            deferMessage(msg);
                        }
                        break;
                    }
                    case WFDS_SESSION_REQUEST_DISCONNECT: {
                        Log.d(TAG, "IpObtainingState: WFDS_SESSION_REQUEST_DISCONNECT Event");
                        // Open sessions keep the group; an autonomous group defers the request so
                        // AutonomousGoState receives it after the transition and removes the
                        // group; any other group is removed here.
                        if (mSessionController.hasOpenedSession()) {
                            transitionTo(mConnectionCompleteState);
                        } else if (mAutonomousGroup) {
                            deferMessage(msg);
                            transitionTo(mAutonomousGoState);
                        } else {
                            removeGroup();
                        }
                        break;
                    }
                    case WFDS_DHCP_FILE_MODIFIED: {
                        Log.d(TAG, "IpObtainingState: DHCP_FILE_MODIFIED Event");
                        procDhcpFileModified();
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            @Override
            public void exit() {
            }
        }

        /**
         * The session has been handed to the controller; the group stays up while sessions remain
         * open, and leaving the state restores advertisements that were marked not available.
         */
        class ConnectionCompleteState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE: ConnectionCompleteState, entered");
                // Clears the negotiation session so later events cannot report against the
                // completed one.
                mLatestAspSession = null;

                if (mIsCertificationMode && mGroupInfo != null) {
                    String ssid = mGroupInfo.getNetworkName();

                    // In certification mode, a group whose name contains that string starts the
                    // continual listen loop.
                    if (ssid !=null && ssid.contains("4.1.1.6")) {
                        sendMessage(WFDS_CONTINUALLY_SCAN_EVENT);
                    }
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WFDS_PEER_DEVICE_DISCONNECTED: {
                        Log.d(TAG, "ConnectionCompleteState: WFDS_PEER_DEVICE_DISCONNECTED");

                        // An autonomous group with no open session left is removed through
                        // AutonomousGoState.
                        if (!mSessionController.hasOpenedSession() && mAutonomousGroup) {
                            mRemoveAutonomousGroup = true;
                            transitionTo(mAutonomousGoState);
                        }
                        break;
                    }
                    case WFDS_SESSION_OPENING_FAILED: {
                        Log.d(TAG, "ConnectionCompleteState: WFDS_SESSION_OPENING_FAILED");
                        AspSession appSession = (AspSession) msg.obj;
                        sendConnectStatus(appSession, WfdsManager.SERVICE_REQUEST_FAILED);
                        break;
                    }
                    case WFDS_SESSION_REQUEST_DISCONNECT: {
                        Log.d(TAG, "ConnectionCompleteState: WFDS_SESSION_REQUEST_DISCONNECT");
                        // A group owner with open sessions keeps the group; otherwise the group is
                        // removed and the machine returns to the enabled state.
                        if ((mGroupInfo != null) && mGroupInfo.isGroupOwner() && mSessionController.hasOpenedSession()) {
                            break;
                        }
                        removeGroup();
                        transitionTo(mWfdsEnabledState);
                        break;
                    }

                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            @Override
            public void exit() {
                checkServiceStatusAndChange();
            }

            /**
             * Advertisements marked not available while this device was a group client are set
             * back to available; the scanner is paused during the changes and resumed once if
             * anything changed.
             */
            private void checkServiceStatusAndChange() {
                if (!mWfdsDiscoveryStore.hasAdvertisement()) return;

                Log.d(TAG, "ConnectionCompleteState: exist: checkServiceStatusAndChange");

                boolean isChanged = false;

                Collection<WfdsDiscoveryMethod> method = mWfdsDiscoveryStore.getConfiguredAllAdvertise();

                for (WfdsDiscoveryMethod config : method) {
                    // restore the advertisements whose service status was set to not available
                    if ((config.mAdvertiseMethod != null)
                            && (config.mAdvertiseMethod.getServiceStatus() == WfdsDiscoveryMethod.WFDS_ADVERTISE_NOT_AVAILABLE_STATE)) {
                        mScanner.pause();

                        Log.d(TAG, "ConnectionCompleteState: exist: change the service status value");

                        mWfdsDiscoveryStore.changeServiceStatus(config.mAdvertiseMethod.getAdvertiseId(),
                                WfdsDiscoveryMethod.WFDS_ADVERTISE_AVAILABLE_STATE,
                                getScanOnlyChannel());

                        isChanged = true;
                    }
                }

                if (isChanged)
                    mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
            }
        }

        /**
         * This device runs its own group; the state records the group's network id and removes the
         * group when asked, deciding whether its persistent entry is deleted.
         */
        class AutonomousGoState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE: AutonomousGoState, entered");
                // A flag set by the state that led here means the group should go, so the removal
                // message is posted at once.
                if (mRemoveAutonomousGroup) {
                    sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WFDS_PEER_CONNECT_COMPLETED: {
                        Log.d(TAG, "AutonomousGoState: WFDS_PEER_CONNECT_COMPLETED");
                        // Records the network id, then passes the event up so GroupExistedState
                        // moves to IP obtaining.
                        mAutonomousGroupId = mGroupInfo.getNetworkId();
                        return NOT_HANDLED;
                    }
                    case WFDS_SESSION_REQUEST_DISCONNECT:
                    case WFDS_REMOVE_AUTONOMOUS_GROUP: {
                        Log.d(TAG, "AutonomousGoState: WFDS_SESSION_REQUEST_DISCONNECT or WFDS_REMOVE_AUTONOMOUS_GROUP");
                        // Example: a connection timeout posts the disconnect with the flag false,
                        // so the persistent entry with the recorded id is deleted; a removal
                        // flagged by changeState keeps that entry.
                        if (!mRemoveAutonomousGroup) {
                            if (mAutonomousGroupId != -1 )
                                deletePersistentGroup(mAutonomousGroupId);
                        }
                        mRemoveAutonomousGroup = false;
                        mAutonomousGroup = false;
                        mAutonomousGroupId = -1;
                        removeGroup();
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }
                return HANDLED;
            }

            @Override
            public void exit() {
            }
        }

        /**
         * Registers an advertisement and replies with its id, or -1 as a failure; isGroupExisted
         * tells whether the request came from inside a group.
         */
        private void enableAdvertiseService(Message msg, WfdsDiscoveryMethod config, boolean isGroupExisted) {
            if (config == null || config.mAdvertiseMethod == null) {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
                return;
            }

            // Flushes P2P state unless a group with an open session exists, in which case only the
            // current find is stopped so the session is kept.
            if ((mGroupInfo == null) || (mGroupInfo != null) && !mSessionController.hasOpenedSession()) {
                mWfdsNative.p2pFlush();
            } else {
                mWfdsNative.p2pStopFind();
            }

            if (mScanner != null) {
                mScanner.pause();
            }

            int listenOnlyChannel = 0;

            // A group client cannot accept connections, so its advertisement is stored as not
            // available; a group owner instead waits 3 s on the state machine thread.
            if (isGroupExisted && mGroupInfo != null && !mGroupInfo.isGroupOwner()) {
                config.mAdvertiseMethod.setServiceStatus(WfdsDiscoveryMethod.WFDS_ADVERTISE_NOT_AVAILABLE_STATE);
            } else if (isGroupExisted && mGroupInfo != null && mGroupInfo.isGroupOwner()) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ie) {
                    Log.d(TAG, "Interrupted Exception : " + ie);
                }
            }

            // Listen channel priority: the scan-only channel, then the test channel, otherwise 0.
            if (getScanOnlyChannel() != 0) {
                listenOnlyChannel = getScanOnlyChannel();
            } else if (mListenChannelForTest != 0) {
                listenOnlyChannel = mListenChannelForTest;
            }

            int advertiseId = mWfdsDiscoveryStore.requestAdvertise(config,
                    listenOnlyChannel);
            if (advertiseId != -1) {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED,
                        advertiseId);

                // Scanning restarts only on success; after a failure it stays paused.
                if (mScanner != null)
                    mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
            } else {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED,
                        WfdsManager.REASON_FAILURE);
            }

            return;
        }

        /**
         * Removes an advertisement and always replies success; when nothing is left to advertise
         * or search, the scan-only channel is cleared instead of resuming the scanner.
         */
        private void cancelAdvertiseService(Message msg, int advertiseId) {
            Log.d(TAG, "Receive the CANCEL_ADVERTISE Method: " + String.format("0x%08x", advertiseId));

            mWfdsNative.p2pStopFind();

            if (mScanner != null)
                mScanner.pause();

            if (mWfdsDiscoveryStore.removeAdvertise(advertiseId)) {
                if (mWfdsDiscoveryStore.hasAdvertisement() || mWfdsDiscoveryStore.hasSearch()) {
                    if (mScanner != null)
                        mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
                } else {
                    // Clearing a non-zero channel also moves the P2P channel to a random one of 1,
                    // 6 or 11; see setScanOnlyChannel.
                    setScanOnlyChannel(0);
                }
            }

            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
            return;
        }

        /**
         * Applies the service status from config to the advertisement and replies with the
         * outcome; scanning is paused around the change and resumed afterwards in both cases.
         */
        private void changeServiceStatus(Message msg, int advertiseId,
                WfdsDiscoveryMethod config, int channel) {
            if (config == null) {
                Log.d(TAG, "SERVICE_STATUS_CHANGE failed because method is null");

                return;
            }

            mScanner.pause();
            if (mWfdsDiscoveryStore.changeServiceStatus(advertiseId,
                    config.mAdvertiseMethod.getServiceStatus(),
                    channel)) {
                replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
            } else {
                replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED,
                        WfdsManager.REASON_FAILURE);
            }
            mScanner.resume(WFDS_RESCAN_INTERVAL_MS);

            return;
        }

        /**
         * Registers a search and replies with its id; inside a group only the owner may search,
         * and a client gets REASON_ROLE_CONFLICT.
         */
        private void enableSeekService(Message msg, WfdsDiscoveryMethod config, boolean isGroupExisted) {
            if ((config == null) || (config.mSeekMethod == null)) {
                searchTerminated(msg, WfdsManager.CMD_INT_LISTENER_FAILED,
                        WfdsManager.REASON_FAILURE);
                return;
            }

            if (isGroupExisted)
                if(mGroupInfo != null && !mGroupInfo.isGroupOwner()) {
                    searchTerminated(msg, WfdsManager.CMD_INT_LISTENER_FAILED,
                            WfdsManager.REASON_ROLE_CONFLICT);
                    return;
                }


            if (mScanner != null)
                mScanner.pause();

            mWfdsNative.p2pStopFind();

            // Scan channel priority: the scan-only channel; 0 when a test listen channel is set;
            // otherwise channel 6.
            int scanOnlyChannel;
            if (getScanOnlyChannel() != 0) {
                scanOnlyChannel = getScanOnlyChannel();
            } else if (mListenChannelForTest != 0) {
                scanOnlyChannel = 0;
            } else {
                scanOnlyChannel = PREFERRED_SCAN_CHANNEL_6;
            }

            int seekId = mWfdsDiscoveryStore.requestSearch(config,
                    scanOnlyChannel);

            if (seekId != -1) {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED,
                        seekId);

                if (mScanner != null)
                    mScanner.resume(WFDS_RESCAN_INTERVAL_MS);

            } else {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED,
                        WfdsManager.REASON_FAILURE);
            }

            return;
        }

        private void cancelSeekService(Message msg, int seekId) {
            mWfdsNative.p2pStopFind();

            if (mScanner != null)
                mScanner.pause();

            if (mWfdsDiscoveryStore.removeSearch(seekId)) {
                if (mWfdsDiscoveryStore.hasAdvertisement() || mWfdsDiscoveryStore.hasSearch())
                {
                    if (mScanner != null)
                        mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
                } else {
                   setScanOnlyChannel(0);
                }
            }

            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
            return;
        }

        private void setConnectCapa(Message msg, int connCapa) {
            mWfdsNative.setConnectionCapability(connCapa);
            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Reports the group role as 1 for owner and 0 for client, or fails with -1 when there is
         * no group.
         */
        private void getConnectCapa(Message msg) {
            if (mGroupInfo != null) {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, mGroupInfo.isGroupOwner() ? 1 : 0);
            } else {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, -1);
            }
        }

        private void setConfigMethod(Message msg, int configMethod) {
            mWfdsNative.setConfigMethod(configMethod);
            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Sets both the listen and operating P2P channels to the test value; the reply is sent
         * before the asynchronous result, which is only logged.
         */
        private void setListenChannelForTest(Message msg, int channel) {
            mListenChannelForTest = channel;

            mWifiP2pManager.setWifiP2pChannels(mP2pChannel, mListenChannelForTest, mListenChannelForTest,
                    new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, " setP2pChannels successful");
                        }

                        @Override
                        public void onFailure(int reason) {
                            Log.e(TAG, " setP2pChannels fail " + reason);
                        }
                    });

            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        // Appends the ignore marker to the event string.
        private String attachIgnoreAtEventString(String eventStr) {
            eventStr = eventStr + " " + "ignore";
            return eventStr;
        }

        /**
         * Handles a default-PIN provision event. getCurrentState returns the leaf state even when
         * a parent handles the message, so any leaf other than the enabled, provision or deferred
         * state is treated as the enabled state.
         */
        private void processProvDiscDefaultPin(String eventStr) {

            IState currentIS = getCurrentState();

            if(currentIS != mWfdsEnabledState &&
               currentIS != mProvisionState &&
               currentIS != mProvisionDeferredState)
                currentIS = mWfdsEnabledState;

            Log.d(TAG, "processProvDiscDefaultPin currentState:" + currentIS.getName());

            // The event's go and join flags choose one of three paths: this device's own group,
            // joining the peer's group, or a default PIN with no group role given.
            WifiP2pProvDiscEventEx event = new WifiP2pProvDiscEventEx(eventStr);

            if (event.go) {
                // If this device already owns the cached group only discovery stops; otherwise an
                // autonomous group is expected.
                if ((mGroupInfo != null) && mGroupInfo.getOwner().deviceAddress
                        .equals(mThisP2pDevice.deviceAddress)) {
                    mWfdsNative.p2pStopFind();
                } else {
                    mAutonomousGroup = true;

                    if (currentIS == mWfdsEnabledState) {
                        // In the idle enabled state the event is broadcast with " ignore"
                        // appended; in provisioning states discovery is stopped instead.
                        eventStr = attachIgnoreAtEventString(eventStr);
                        sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
                    } else {
                        mWfdsNative.p2pStopFind();
                    }
                }
            } else if (event.join) {
                // Joining the peer's group is not autonomous; discovery stops and the event is
                // broadcast unchanged.
                mAutonomousGroup = false;
                mWfdsNative.p2pStopFind();

                sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
            } else {
                if (mPeerConfigEx == null) {
                    mPeerConfigEx = new WifiP2pConfigEx();
                }

                mPeerConfigEx.deviceAddress = event.device.deviceAddress;
                // The default path stores setup value 5 and the fixed PIN string for the peer
                // named in the event.
                mPeerConfigEx.wps.setup = 5;
                mPeerConfigEx.wps.pin = "12345670";
                mAutonomousGroup = false;

                // Idle, or provisioning after a deferral: the deferral flag is cleared and the
                // event broadcast with the ignore marker. Deferred state, or provisioning without
                // a deferral: discovery stops, the peer is authenticated and the event broadcast
                // unchanged.
                if (currentIS == mWfdsEnabledState
                        || (currentIS == mProvisionState && mPdDeferred)) {
                    mPdDeferred = false;
                    eventStr = attachIgnoreAtEventString(eventStr);

                    sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
                } else if (currentIS == mProvisionDeferredState
                        || (currentIS == mProvisionState && !mPdDeferred)) {
                    mWfdsNative.p2pStopFind();

                    mWfdsNative.deviceAuth(mPeerConfigEx);

                    sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
                }
            }
        }

        /**
         * Inside a group, cancels the response timer on the side still waiting for it and stops
         * discovery; nothing happens without a latest session.
         */
        private void processProvDiscDefaultPinWithinGroup() {
            if (mLatestAspSession == null) return;

            boolean isClient = ((mLatestAspSession.session_mac.equals(mThisDeviceAddress)) ? true : false);
            // Example: this device started the session and nothing was deferred, so its response
            // timer is cancelled; when the peer deferred, the advertiser's timer is cancelled
            // instead.
            if ((!mPdDeferred && isClient) ||
                (mPdDeferred && !isClient))
                removeProvisionReceivedTimeout();

            mWfdsNative.p2pStopFind();
        }

        /**
         * Records the DISPLAY PIN from the event for the peer, optionally shows the PIN dialog,
         * and broadcasts the event; returns false only when a needed dialog could not be shown.
         */
        private boolean processProvDiscDisplay(String eventStr, boolean isNeedDialog) {
            WifiP2pProvDiscEventEx event = new WifiP2pProvDiscEventEx(eventStr);

            if (mPeerConfigEx == null) {
                mPeerConfigEx = new WifiP2pConfigEx();
            }

            mPeerConfigEx.deviceAddress = event.device.deviceAddress;
            mPeerConfigEx.wps.setup = WpsInfo.DISPLAY;
            mPeerConfigEx.wps.pin = event.pin;

            try{
                // A non-numeric PIN is kept as a string for the dialog while mDisplayPin falls
                // back to 0.
                mDisplayPin = Integer.parseInt(mPeerConfigEx.wps.pin);
                Log.d(TAG, "Display Pin Number: " + mDisplayPin);
            } catch (NumberFormatException e) {
                mDisplayPin = 0;
                Log.d(TAG, "NumberFormatException: " + e);
            }

            if (isNeedDialog && !mWfdsDialog.showProvDiscShowPinDialog(
                    mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.pin)) {
                return false;
            }

            sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
            return true;
        }

        /**
         * Accepts only events of exactly three space-separated tokens; the second token becomes
         * the peer address when no config exists, and the whole event is broadcast.
         */
        private void processPersistentUnknown(String event) {
            if (event == null) return;

            String [] groupEventParam = event.split(" ");
            if (groupEventParam.length !=  3) return;

            if (mPeerConfigEx == null) {
                mPeerConfigEx = new WifiP2pConfigEx();
                mPeerConfigEx.deviceAddress = groupEventParam[1];
            }

            sendWfdsPersistentUnknownGroupBroadcast(event);
        }

        /**
         * Clears native provision data and reports failure for the latest session only when the
         * peer address returned by native code is a MAC that matches the session's service MAC.
         */
        private void processP2pGroupFormationFailure() {
            Log.d(TAG, "GO Negotiation / Group Formation Failed");

            String listenDev = mWfdsNative.clearPdInformation();
            if (listenDev != null && WfdsUtility.isMacAddress(listenDev)) {
                if (mLatestAspSession != null) {
                    Log.d(TAG, "Group Formation failure with " + listenDev);

                    if(listenDev.equals(mLatestAspSession.service_mac)) {
                        sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
                    } else {
                        Log.e(TAG, "peerAddr is not equals with ["+ mLatestAspSession.service_mac + "]");
                    }
                }
            }
        }

        /**
         * Stops discovery and parses the failure; only a parsed reason of 0 or more triggers
         * cleanup, so malformed events change nothing.
         */
        private void handleProvDiscFailure(Message msg) {
            mWfdsNative.p2pStopFind();

            WfdsProvDiscFailData failData = new WfdsProvDiscFailData((String) msg.obj);

            if (failData != null && failData.reason >= 0)
            {
                Log.d(TAG, "WFDS_PROV_DISC_FAIL_EVENT: " + failData.peerAddr + " " + failData.reason);

                mPdDeferred = false;

                // Clears the deferral flag, native provision data and P2P state before reporting,
                // so a new request starts clean.
                mWfdsNative.clearPdInformation();

                mWfdsNative.p2pFlush();

                // Reason 11 cancels the deferred timer and reports a rejection, reason 3 only
                // removes an existing group, and any other reason reports a failure.
                if (failData.reason == 11) {
                    removeProvisionDeferredTimeout();
                    sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_REJECT);
                } else if (failData.reason == 3) {
                    if (mGroupInfo != null) {
                        removeGroup();
                    }
                } else {
                    sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
                }
            }
        }

        /**
         * Ends a provisioning that timed out: with no session or peer address it does nothing,
         * otherwise it cleans up and reports SERVICE_REQUEST_TIMEOUT for the latest session.
         */
        private void handleProvDiscTimeout() {
            IState currentIS = getCurrentState();

            if (mLatestAspSession == null || mPeerConfigEx == null || mPeerConfigEx.deviceAddress == null)
                return;

            // When this device started the session and is still in ProvisionState, native code is
            // told the peer timed out; otherwise dialogs are dismissed because the user was being
            // asked.
            if (mLatestAspSession.session_mac.equals(mThisDeviceAddress)
                    && currentIS == mProvisionState) {
                mWfdsNative.provisionTimeoutOccurred(mPeerConfigEx.deviceAddress);
            } else {
                dismissAllDialog();
            }

            mPdDeferred = false;

            mWfdsNative.clearPdInformation();

            mWfdsNative.p2pFlush();

            sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_TIMEOUT);
        }

        private void dismissAllDialog() {
            mWfdsDialog.dismissUserInputDialog();
            mWfdsDialog.dismissShowPinDialog();
            mWfdsDialog.dismissEnterPinDialog();
        }

        /**
         * Cancels the deferred timer, then with a known peer tells native code of the refusal,
         * clears P2P state, restarts discovery, reports the rejection and closes the dialogs.
         */
        private void procPeerConnUserReject() {
            removeProvisionDeferredTimeout();

            if(mPeerConfigEx == null) return;

            mWfdsNative.confirmService(false, mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.setup);

            mWfdsNative.clearPdInformation();

            mWfdsNative.p2pFlush();

            mWfdsNative.p2pFind(false);
            sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_REJECT);

            dismissAllDialog();
        }

        /**
         * Answers a user accept according to the WPS setup and returns true only when a keypad PIN
         * completes a saved keypad event, meaning the connection can proceed.
         */
        private boolean procPeerConnUserAccept(Message msg) {
            removeProvisionDeferredTimeout();

            if (mPeerConfigEx == null) return false;

            boolean ret = false;

            // Setup 5 and a keypad accept without a saved event both confirm the service to the
            // peer and arm the 10 s response timer for its answer.
            if (mPeerConfigEx.wps.setup == 5) {
                setProvisionReceivedTimeout();
                if (mWfdsNative.confirmService(true, mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.setup))
                    Log.d(TAG, "ConfirmService (User Accept) is succeeded");
                else
                    Log.d(TAG, "ConfirmService (User Accept) is failed");
            } else if (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD) {
                // A PIN supplied with the message replaces any stored PIN.
                if (msg.obj != null)
                    mPeerConfigEx.wps.pin = (String)msg.obj;

                // A saved keypad event means the peer already asked for the PIN: the peer is
                // authenticated, the event broadcast with the PIN, and the saved event cleared.
                if (mKeypadEventString != null) {
                    mWfdsNative.deviceAuth(mPeerConfigEx);

                    String event = mKeypadEventString + " " + mPeerConfigEx.wps.pin;

                    Log.d(TAG, "User input the pin: Event: " + event);
                    sendWfdsProvisionDiscoveryChangedBroadcast(event);

                    mKeypadEventString = null;      //resetKeypad event string..
                    ret = true;
                } else {
                    setProvisionReceivedTimeout();
                    if (mWfdsNative.confirmService(true, mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.setup))
                        Log.d(TAG, "ConfirmService is succeeded");
                    else
                        Log.d(TAG, "ConfirmService is failed");
                }
            }

            dismissAllDialog();

            return ret;
        }

        /**
         * Returns true once the native service request succeeds and the platform connect has been
         * issued; a later connect failure arrives only as WFDS_CONNECTION_FAILED.
         */
        private boolean requestP2pConnection(WifiP2pConfigEx config, String service_mac, int advertise_id, int session_id, String info, int connCap) {
            boolean ret = false;
            if (mWfdsNative.requestService(service_mac, advertise_id,
                    session_id, info, connCap)) {
                mWifiP2pManager.connect(mP2pChannel, config, new WifiP2pManager.ActionListener() {

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, " connect successful");
                    }

                    @Override
                    public void onFailure(int reason) {
                        Log.e(TAG, " connect fail " + reason);

                        mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(
                                WFDS_CONNECTION_FAILED, 0, 0));
                    }
                });

                ret = true;
            }

            return ret;
        }

        /**
         * True when the peer is already in the cached group: as owner, among its clients compared
         * ignoring case; as client, the group owner.
         */
        private boolean isPostAssociation(String peerAddr) {
            // Check the Group Formation is already done or not which is corresponding to specified peerAddr..
            if ((mGroupInfo == null) || (peerAddr == null))
                return false;

            if (mGroupInfo.isGroupOwner()) {
                Collection<WifiP2pDevice> client = mGroupInfo.getClientList();
                for (WifiP2pDevice dev : client) {
                    if (peerAddr.equalsIgnoreCase(dev.deviceAddress))
                        return true;
                }
            } else {
                if (peerAddr.equalsIgnoreCase(mGroupInfo.getOwner().deviceAddress))
                    return true;
            }

            return false;
        }

        /**
         * Only a group owner looks up a client IP, through the peer's interface address in the
         * lease observer; every other case returns null.
         */
        private InetAddress getIpAddrOfClient(String peerAddr) {

            if (mGroupInfo.isGroupOwner()) {
                /******* For GO - get the IP address based on DhcpFileObserver***************/
                if (mPeerDevice == null) {
                    mPeerDevice = mWfdsPeerList.getPeerDevice(peerAddr);
                }

                if (mPeerDevice != null && mPeerDevice.wfdsInfo != null) {
                    if (mDhcpFileObserver != null)
                        return mDhcpFileObserver.getPeerIpAddress(mPeerDevice.wfdsInfo.mWfdsInterfaceAddress);
                }
            }
            return null;
        }

        /**
         * A network config of 2 uses the native config method, DISPLAY or KEYPAD, and any other
         * native value makes the result INVALID; any other network config selects setup 5.
         */
        private int selectWpsConfig(int peerConnCap) {
            int wpsMethod = WpsInfo.KEYPAD;

            Log.d(TAG, "createPeerConfigEx: Network Config value = " + peerConnCap);

            if (peerConnCap == 2) {
                int configMethod = mWfdsNative.getConfigMethod();

                if (configMethod == WpsInfo.DISPLAY) {
                    wpsMethod = WpsInfo.DISPLAY;
                } else if (configMethod != WpsInfo.KEYPAD) {
                    Log.e(TAG, "Config Method: INVALID");
                    wpsMethod = WpsInfo.INVALID;
                }
            } else {
                wpsMethod = 5;
            }

            Log.d(TAG, "Config Method: " + wpsMethod);
            return wpsMethod;
        }

        /**
         * Prepares the peer, session and WPS config for a seeker's connect request and returns
         * false when the request cannot be served. Outside a group it only replies with the
         * session id and MAC, leaving the connection to ProvisionState; inside a group it opens or
         * requests the connection here.
         */
        private boolean connectSession(Message msg, WfdsPdMethod pdConfig, boolean isAutonomousGroup) {
            if (pdConfig == null) return false;

            mPeerDevice = mWfdsPeerList.getPeerDevice(pdConfig.getPeerAddress());

            if (mPeerDevice == null || mPeerDevice.wfdsInfo == null) return false;

            // The advertise id, session info and requested role are written into the peer's
            // wfdsInfo, where ProvisionState and requestP2pConnection read them.
            mPeerDevice.wfdsInfo.mWfdsAdvertiseId = pdConfig.getAdvertiseId();
            mPeerDevice.wfdsInfo.mWfdsSessionInfo = pdConfig.getSessionInfo();
            mPeerDevice.wfdsInfo.mWfdsRequestRole = pdConfig.getGoRole();

            // This device's address is the session MAC with session id -1 until generateSessionId
            // assigns one.
            mLatestAspSession = new AspSession(pdConfig.getPeerAddress(), mThisDeviceAddress, -1, pdConfig.getAdvertiseId(), pdConfig.getSessionInfo(), pdConfig.getNetworkConfig());
            mLatestAspSession.generateSessionId();

            mPeerConfigEx = new WifiP2pConfigEx();
            mPeerConfigEx.deviceAddress = mPeerDevice.deviceAddress;

            // An INVALID method stops here after mPeerDevice and mLatestAspSession were already
            // replaced.
            int wpsMethod = selectWpsConfig(pdConfig.getNetworkConfig());
            if (wpsMethod == WpsInfo.INVALID) return false;
            mPeerConfigEx.wps.setup = wpsMethod;

            if (mScanner != null) {
                mScanner.pause();
            }

            if (!isAutonomousGroup) {
                replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_SUCCEEDED,
                        mLatestAspSession.session_id,
                        mLatestAspSession.session_mac);
                mWfdsNative.setUpdateConfig(true);
            } else {
                // A peer already in the group needs no new P2P connection: its IP is found and the
                // session opened directly; as owner, a missing client IP removes the group and
                // fails.
                if (isPostAssociation(pdConfig.getPeerAddress())) {
                    InetAddress address = null;
                    if (mGroupInfo.isGroupOwner()) {
                        address = getIpAddrOfClient(pdConfig.getPeerAddress());
                        if (address != null)
                            Log.d(TAG, "GO - Client IP : " + address.getHostAddress());
                        else {
                            Log.e(TAG, "GO - Client IP : Not Available!");
                            removeGroup();
                            return false;
                        }
                    } else {
                        address = mP2pInfo.groupOwnerAddress;
                        Log.d(TAG, "Client - GO IP : " + address.getHostAddress());
                    }
                    mLatestAspSession.setIpAddress(address.getHostAddress());
                    // send the session details to the session controller
                    mSessionController.sendMessage(SessionController.EVT_REQUEST_OPEN_SESSION, mLatestAspSession);
                } else {
                    // Otherwise a provision request is sent from within the group, advertising the
                    // owner capability when this device owns the group.
                    int connCapa = 0;
                    if ((mGroupInfo != null) && mGroupInfo.getOwner().deviceAddress
                        .equals(mThisP2pDevice.deviceAddress)) {
                        // device role is GO
                        connCapa = WfdsManager.WFDS_CONNECTION_CAPABILITY_GO;
                    } else {
                        connCapa = WfdsManager.WFDS_CONNECTION_CAPABILITY_NEW;
                    }
                    Log.d(TAG, "Connection Capability is " + String.format("0x%02x", connCapa));
                    if (!requestP2pConnection(mPeerConfigEx, mPeerConfigEx.deviceAddress,
                            mPeerDevice.wfdsInfo.mWfdsAdvertiseId,
                            mLatestAspSession.session_id, mPeerDevice.wfdsInfo.mWfdsSessionInfo,
                            connCapa)) return false;
                }
                // Replies success only after the group-side work was started.
                replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_SUCCEEDED,
                                mLatestAspSession.session_id,
                                mLatestAspSession.session_mac);
            }

            return true;
        }

        private void cancelConnect() {
            if (mWifiP2pManager != null) {
                mWifiP2pManager.cancelConnect(mP2pChannel, new WifiP2pManager.ActionListener() {

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Successfully cancel the connection");
                    }

                    @Override
                    public void onFailure(int reason) {
                        Log.d(TAG, "Fail: Cancel Connection " + reason);
                    }
                });
            }
        }

        /**
         * Asynchronous group removal; the result is only logged, and group-removed events drive
         * the state changes.
         */
        private void removeGroup() {
            if (mWifiP2pManager == null) return;

            mWifiP2pManager.removeGroup(mP2pChannel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "Successfully remove the group");
                }

                @Override
                public void onFailure(int reason) {
                    Log.d(TAG, "Fail: Remove Group " + reason);
                }
            });
        }

        private void deletePersistentGroup(int netId) {
            if (mWifiP2pManager == null) return;

            mWifiP2pManager.deletePersistentGroup(mP2pChannel, netId, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "Successfully delete the persistent group");
                }

                @Override
                public void onFailure(int reason) {
                    Log.d(TAG, "Fail: Delete the persistent group " + reason);
                }
            });
        }

        private void searchTerminated(Message msg, int cmd, int reason) {
            replyToMessage(msg, cmd, reason);
        }

        /**
         * Replies are skipped when the request has no replyTo messenger; each overload copies arg2
         * from the request so the caller can match reply to request.
         */
        private void replyToMessage(Message msg, int what) {
            if (msg.replyTo == null) {
                return;
            }
            Message dstMsg = obtainMessage(msg);
            dstMsg.what = what;
            mReplyChannel.replyToMessage(msg, dstMsg);
        }

        private void replyToMessage(Message msg, int what, int arg1) {
            if (msg.replyTo == null) {
                return;
            }
            Message dstMsg = obtainMessage(msg);
            dstMsg.what = what;
            dstMsg.arg1 = arg1;
            mReplyChannel.replyToMessage(msg, dstMsg);
        }

        private void replyToMessage(Message msg, int what, int arg1, String result) {
            if (msg.replyTo == null) {
                return;
            }
            Message dstMsg = obtainMessage(msg);
            dstMsg.what = what;
            dstMsg.arg1 = arg1;
            // String results go into the reply bundle under the null key, mirroring how request
            // payloads are read.
            dstMsg.getData().putString(null, result);
            mReplyChannel.replyToMessage(msg, dstMsg);
        }

        private void replyToMessage(Message msg, int what, String result) {
            if (msg.replyTo == null) {
                return;
            }
            Message dstMsg = obtainMessage(msg);
            dstMsg.what = what;
            dstMsg.getData().putString(null, result);
            mReplyChannel.replyToMessage(msg, dstMsg);
        }

        /**
         * Fresh Message carrying only the request's arg2, the field used to match replies.
         */
        private Message obtainMessage(Message srcMsg) {
            Message msg = Message.obtain();
            msg.arg2 = srcMsg.arg2;
            return msg;
        }

        // Parses "<event> <key>=<peer address> <key>=<reason>"
        private class WfdsProvDiscFailData {
            String peerAddr = null;
            int reason = -1;

            /**
             * Example: "<event> x=<peer address> y=11" gives that peer address and reason 11;
             * anything other than three tokens, or a non-numeric reason, leaves reason at -1.
             */
            public WfdsProvDiscFailData(String failEvent) {
                if (failEvent == null) return;

                String [] splitParam = failEvent.split(" ");
                if (splitParam.length != 3) return;

                peerAddr = splitParam[1].substring(splitParam[1].indexOf("=") + 1);
                try {
                    reason = Integer.parseInt(splitParam[2].substring(splitParam[2].indexOf("=") + 1));
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException: " + e);
                }
            }
        }
    }

    /**
     * Registers the receiver once, not exported, for supplicant, P2P and the three alarm actions;
     * a second call only logs.
     */
    private void registerWfdsBroadcastReceiver () {
        if (mWfdsBroadcastReceiver == null) {
            IntentFilter wfdsFilter = new IntentFilter();
            wfdsFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
            wfdsFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
            wfdsFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            wfdsFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
            wfdsFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            wfdsFilter.addAction(WFDS_PD_DEFERRED_TIMEOUT_ACTION);
            wfdsFilter.addAction(WFDS_PD_RECEIVED_TIMEOUT_ACTION);
            wfdsFilter.addAction(WFDS_CONNECTION_TIMEOUT_ACTION);

            mWfdsBroadcastReceiver = new WfdsBroadcastReceiver();
            mContext.registerReceiver(mWfdsBroadcastReceiver, wfdsFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            Log.d(TAG, "registerWfdsBroadcastRecevier: already registered");
        }
    }

    /**
     * Unregisters and forgets the receiver so a later register call can add it again.
     */
    private void unregisterWfdsBroadcastReceiver() {
        if (mWfdsBroadcastReceiver != null) {
            mContext.unregisterReceiver(mWfdsBroadcastReceiver);
            mWfdsBroadcastReceiver = null;
        } else {
            Log.d(TAG, "unregisterWfdsBroadcastReceiver: already unregistered");
        }
    }

    /**
     * Watches the global scan-always-available setting; a change is acted on only once the monitor
     * exists, first by the monitor and then by the state machine.
     */
    private void registerScanModeChange() {
        ContentObserver contentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                Log.d(TAG, "WifiScanAlwaysAvailable is changed");

                if (mWfdsMonitor != null) {
                    mWfdsMonitor.handleWifiScanAlwaysAvailable();
                    mWfdsStateMachine.sendMessage(WFDS_SCAN_ALWAYS_MODE_CHANGED);
                }
            }
        };

        mContext.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(Settings.Global.WIFI_SCAN_ALWAYS_AVAILABLE),
                false, contentObserver);
    }

    /**
     * Stops a starting or running soft AP before turning Wi-Fi on.
     */
    private void enableWifi() {
        int wifiApState = mWifiManager.getWifiApState();
        if ((wifiApState == WifiManager.WIFI_AP_STATE_ENABLING) ||
                (wifiApState == WifiManager.WIFI_AP_STATE_ENABLED)) {
            mWifiManager.stopSoftAp();
        }

        mWifiManager.setWifiEnabled(true);
    }

    private void updateP2pInterfaceState() {
        if (mThisP2pDevice != null) {
            Log.d(TAG, "Update P2p Interface State: " + mThisP2pDevice.status);
        }
    }

    /**
     * Asynchronous peer request; the reply replaces the peer list's view of platform peers.
     */
    private void updateP2pPeersList() {
        if (mWifiP2pManager == null) return;

        mWifiP2pManager.requestPeers(mP2pChannel, new WifiP2pManager.PeerListListener() {
            @Override
            public void onPeersAvailable(WifiP2pDeviceList peers) {
                mWfdsPeerList.updatePeerList(peers);
            }
        });
    }

    private void setWfdsMonitor(boolean isStart) {
        setWfdsMonitor(isStart, false);
    }

    /**
     * Start creates the monitor lazily and starts it. Stop is skipped while scan-always mode is on
     * unless forced; a real stop also clears mWfdsMonitorConnected so the next supplicant connect
     * restarts it.
     */
    private void setWfdsMonitor(boolean isStart, boolean isForceSetting) {
        Log.d(TAG, "Set the WFDS Monitor: " + isStart);

        if (isStart) {
            if(mWfdsMonitor == null)
                mWfdsMonitor = new WfdsMonitor(mContext, mWfdsStateMachine, mWfdsNative);

            mWfdsMonitor.startMonitoring();
        } else {
            if (mWfdsMonitor != null) {
                if (!isForceSetting && mWfdsMonitor.getScanAlwaysAvailable() == true) {
                    Log.d(TAG, "Do not stopped the monitor because of ScanAlwaysAvailable mode");
                    return;
                }

                mWfdsMonitor.stopMonitoring();
                mWfdsMonitorConnected = false;
            }
        }
    }

    @Override
    public Messenger getMessenger() {
        // Both Wi-Fi state permissions are checked before a Messenger to the state machine's
        // handler is given out.
        enforceAccessPermission();
        enforceChangePermission();
        return new Messenger(mWfdsStateMachine.getHandler());
    }

    @Override
    public Messenger getSessionMessenger() {
        // Same checks, but the Messenger targets the session controller's handler.
        enforceAccessPermission();
        enforceChangePermission();
        return new Messenger(mSessionController.getHandler());
    }

    @Override
    public int initEventListener(IWfdsEventListener listener) {
        // Returns -1 when there is no event dispatcher, otherwise the index the dispatcher
        // assigns, which deinitEventListener takes back.
        if (mWfdsEvent == null) return -1;

        return mWfdsEvent.initEventListener(listener);
    }

    @Override
    public void deinitEventListener(int index) {
        if (mWfdsEvent == null) return;

        mWfdsEvent.deinitEventListener(index);
    }

    private void enforceAccessPermission() {
        mContext.enforceCallingOrSelfPermission(
                android.Manifest.permission.ACCESS_WIFI_STATE,
                "WifiP2pService");
    }

    private void enforceChangePermission() {
        mContext.enforceCallingOrSelfPermission(
                android.Manifest.permission.CHANGE_WIFI_STATE,
                "WifiP2pService");
    }

    /**
     * Each sender returns early on a null payload; the others announce peers, provision events and
     * group creation as sticky broadcasts, so later receivers still get the last one.
     */
    private void sendWfdsPeersChangedBroadcast(WfdsDevice dev) {
        if (dev == null) return;

        Log.d(TAG, "WfdsPeersChangedBroadcast");

        final Intent intent = new Intent("com.lge.wfds.DEVICE_CHANGED");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, dev);
        mContext.sendStickyBroadcast(intent);
    }

    private void sendWfdsPeerLostBroadcast(String devAddress) {
        if (devAddress == null) return;

        Log.d(TAG, "WfdsPeersLostBroadcast");

        final Intent intent = new Intent("com.lge.wfds.DEVICE_LOST");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The lost-device broadcast carries the address string under the device extra key.
        intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, devAddress);
        mContext.sendStickyBroadcast(intent);
    }

    private void sendWfdsPeerInfoLostBroadcast(WfdsDevice dev) {
        if (dev == null) return;

        Log.d(TAG, "WfdsPeerInfoLostBroadcast");

        final Intent intent = new Intent("com.lge.wfds.DEVICE_INFO_LOST");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, dev);
        mContext.sendStickyBroadcast(intent);
    }

    private void sendWfdsProvisionDiscoveryChangedBroadcast(String event) {
        if (event == null) return;

        Log.d(TAG, "WfdsProvisionDiscoveryBroadcast");

        final Intent intent = new Intent("com.lge.wfds.PROVISION_DISCOVERY_CHANGED");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The raw event string, possibly with the ignore marker or a PIN appended, travels under
        // the key wfdsPdEvent.
        intent.putExtra("wfdsPdEvent", event);
        mContext.sendStickyBroadcast(intent);
    }

    private void sendWfdsPersistentResultBroadcast(WfdsDevice dev) {
        if (dev == null) return;

        Log.d(TAG, "WfdsPersistentResultBroadcast");

        final Intent intent = new Intent("com.lge.wfds.PERSISTENT_RESULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, dev);
        mContext.sendStickyBroadcast(intent);
    }

    private void sendWfdsPersistentUnknownGroupBroadcast(String groupEvent) {
        if (groupEvent == null) return;

        final Intent intent = new Intent("com.lge.wfds.PERSISTENT_UNKNOWN_GROUP");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wfdsUnknownGroupId", groupEvent);
        mContext.sendStickyBroadcast(intent);
    }

    private void sendWfdsCreatGroupBroadcast() {
        Log.d(TAG, "sendWfdsCreatGroupBroadcast");

        final Intent intent = new Intent("com.lge.wfds.CREATE_GROUP");
        mContext.sendStickyBroadcast(intent);
    }

    /**
     * Null sessions are logged and dropped; otherwise the service gets the session MAC, id and
     * status, with the id logged in hex.
     */
    private void sendConnectStatus (AspSession appSession, int status) {
        if (appSession == null) {
            Log.e(TAG, "Send ConnectStatus: session is null");
            return;
        }

        String sessionId = String.format("0x%08x", appSession.session_id);
        Log.d(TAG, "Send ConnectStatus: status = " + status + ", SessionMAC = "
                + appSession.session_mac + ", SessionID = " + sessionId);
        mWfdsEvent.notifyConnectStatusToService(appSession.session_mac,
                appSession.session_id, status, null);
    }

    /**
     * Arms the 10 s response alarm; its broadcast becomes WFDS_PD_RECEIVED_TIMEOUT. The three
     * timeout pairs follow the same pattern with different actions and lengths.
     */
    private void setProvisionReceivedTimeout() {
        Intent intent = new Intent(WFDS_PD_RECEIVED_TIMEOUT_ACTION);
        mPdReceivedTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        if (mPdReceivedTimeoutIntent != null) {

            Log.d(TAG, "setProvisionReceivedTimeout");
            // Wall-clock RTC_WAKEUP time, now plus the delay, so the alarm fires even while the
            // device sleeps.
            long time = System.currentTimeMillis();
            time += WFDS_PD_RECEIVED_TIME;

            mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, mPdReceivedTimeoutIntent);
        }
    }

    private void removeProvisionReceivedTimeout() {
        if (mPdReceivedTimeoutIntent != null) {
            Log.d(TAG, "removeProvisionReceivedTimeout");
            mAlarmManager.cancel(mPdReceivedTimeoutIntent);
        }
        // Nulling the field marks the alarm as disarmed, making a second remove only a null check.
        mPdReceivedTimeoutIntent = null;
    }

    private void setProvisionDeferredTimeout() {
        Intent intent = new Intent(WFDS_PD_DEFERRED_TIMEOUT_ACTION);
        mPdDeferredTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        if (mPdDeferredTimeoutIntent != null) {
            Log.d(TAG, "setProvisionDeferredTimeout");

            long time = System.currentTimeMillis();
            time += WFDS_PD_DEFERRED_TIME;

            mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, mPdDeferredTimeoutIntent);
        }
    }

    private void removeProvisionDeferredTimeout() {
        if (mPdDeferredTimeoutIntent != null) {
            Log.d(TAG, "removeProvisionDeferredTimeout");

            mAlarmManager.cancel(mPdDeferredTimeoutIntent);
        }

        mPdDeferredTimeoutIntent = null;
    }

    /**
     * Arms the 30 s connection alarm, delivered as WFDS_CONNECTION_TIMEOUT.
     */
    private void setConnectionTimeout() {
        Intent intent = new Intent(WFDS_CONNECTION_TIMEOUT_ACTION);
        mConnectionTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        if (mConnectionTimeoutIntent != null) {

            Log.d(TAG, "setConnectionTimeout");
            long time = System.currentTimeMillis();
            time += WFDS_CONNECTION_TIME;

            mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, mConnectionTimeoutIntent);
        }
    }

    private void removeConnectionTimeout() {
        if (mConnectionTimeoutIntent != null) {
            Log.d(TAG, "removeConnectionTimeout");
            mAlarmManager.cancel(mConnectionTimeoutIntent);
        }
        mConnectionTimeoutIntent = null;
    }

    /**
     * Cancels all three alarms; called on every entry to WfdsEnabledState.
     */
    private void resetWfdsTimer() {
        removeProvisionReceivedTimeout();
        removeProvisionDeferredTimeout();
        removeConnectionTimeout();
    }

     /***********************
     * Scanner Section
     *************************/
     private class Scanner extends Handler {

         /**
          * Schedules the next find only when none is pending, so repeated resumes do not stack
          * scans; messages use code 0.
          */
         void resume(int ms) {
             if (!hasMessages(0))
                 sendEmptyMessageDelayed(0, ms);
         }

         /**
          * Removes the pending find; handleMessage reschedules itself, so this is the only way the
          * cycle stops.
          */
         void pause() {
             removeMessages(0);
         }

         @Override
         public void handleMessage(Message msg) {
             // A scan-only channel limits find to that channel; otherwise a full find runs, and
             // each run schedules the next one 5000 ms later.
             if (getScanOnlyChannel() != 0)
                 mWfdsNative.p2pFind(getScanOnlyChannel());
             else
                 mWfdsNative.p2pFind(true);

             sendEmptyMessageDelayed(0, WFDS_RESCAN_INTERVAL_MS);
         }
     }

    /**
     * The stored preference is offered only while no advertisement or search is configured;
     * otherwise, or before any selection, the answer is 6.
     */
    private int getPreferredScanChannel() {
        if (mPreferredScanOnlyOneChannel != 0 && !mWfdsDiscoveryStore.hasAdvertisement() && !mWfdsDiscoveryStore.hasSearch())
            return mPreferredScanOnlyOneChannel;

        return PREFERRED_SCAN_CHANNEL_6;
    }

    /**
     * Asks the wlan0 interface for its channel list and sums the matches: 149 only gives 149, 36
     * only gives 36, both give 185, neither gives 6. A null list leaves 0, so selection is tried
     * again on the next enable.
     */
    private void selectPreferredScanChannel() {
        if (mPreferredScanOnlyOneChannel == 0) {
            WfdsNative wfdsNative = new WfdsNative("wlan0");
            String channels = null;

            channels = wfdsNative.getCapabilies("channels");

            if (channels != null) {
                if (channels.contains("149")) {
                    mPreferredScanOnlyOneChannel += PREFERRED_SCAN_CHANNEL_149;
                }

                if (channels.contains("36")) {
                    mPreferredScanOnlyOneChannel += PREFERRED_SCAN_CHANNEL_36;
                }

                if (mPreferredScanOnlyOneChannel == 0)
                    mPreferredScanOnlyOneChannel = PREFERRED_SCAN_CHANNEL_6;
            }
        }

        Log.d(TAG, "selectPreferredScanChannel [" + mPreferredScanOnlyOneChannel + "]");
    }

    /**
     * Reconciles a requested channel with the preference and stores the result. Examples: equal
     * values are kept, except 185 becomes 149; a request for 6 stays 6; with preference 185, a
     * request for 36 or 149 stays; 36 against 149 or 149 against 36 becomes 6; anything else
     * becomes the preference, so preference 149 with request 11 gives 149.
     */
    private int confirmScanOnlyChannel(int channel) {
        int preferredChannel = getPreferredScanChannel();

        Log.d(TAG, "confirmScanOnlyChannel [" + preferredChannel + "/" + channel + "]");

        if (preferredChannel != channel) {
            if (channel != PREFERRED_SCAN_CHANNEL_6
                && !(preferredChannel == PREFERRED_SCAN_CHANNEL_36_149
                     && (channel == PREFERRED_SCAN_CHANNEL_36 || channel == PREFERRED_SCAN_CHANNEL_149))) {
                if ((channel == PREFERRED_SCAN_CHANNEL_36 && preferredChannel == PREFERRED_SCAN_CHANNEL_149) ||
                    (channel == PREFERRED_SCAN_CHANNEL_149 && preferredChannel == PREFERRED_SCAN_CHANNEL_36)) {
                    channel = PREFERRED_SCAN_CHANNEL_6;
                } else {
                    channel = preferredChannel;
                }
            }
        } else {
            if (preferredChannel == PREFERRED_SCAN_CHANNEL_36_149)
                channel = PREFERRED_SCAN_CHANNEL_149;
            else
                channel = preferredChannel;
        }

        // Stored through setScanOnlyChannel so discovery and advertising use the confirmed
        // channel.
        setScanOnlyChannel(channel);

        return channel;
    }

    /**
     * Returns the cached P2P address when known; otherwise derives one from the Wi-Fi MAC, which
     * must be 12 hex digits with no separators, and falls back to all-ff.
     */
    private String getDeviceAddress() {
        String newMac;

        if (mThisDeviceAddress != null) {
            newMac = mThisDeviceAddress;
        } else {
            WifiExtManager wem = WifiExtManager.getInstance();
            if (wem != null) {
                String mac = wem.getMacAddress();
                if (mac != null && mac.length() == 12) {
                    // set the locally administered bit of the first octet
                    int firstOctet = (Integer.parseInt(mac.substring(0, 2), 16) | 2) & 0xff;
                    // Example: MAC 001122334455 gives first octet 0x00 OR 0x02 = 0x02 and the
                    // address 02:11:22:33:44:55.
                    newMac = String.format("%02x:%2s:%2s:%2s:%2s:%2s", firstOctet, mac.substring(2, 4), mac.substring(4, 6), mac.substring(6, 8), mac.substring(8, 10), mac.substring(10, 12));
                } else
                    newMac = null;
            } else
                newMac = null;
        }

        if (newMac == null) {
            newMac = "ff:ff:ff:ff:ff:ff";
        }

        Log.d(TAG, "getDeviceAddress [" + newMac + "]");

        return newMac;
    }

    /**
     * Clearing a non-zero channel first moves the P2P channel to a random choice: nextInt(256) % 3
     * is 0, 1 or 2, times 5 plus 1 gives channel 1, 6 or 11.
     */
    private void setScanOnlyChannel(int channel) {
        if(mScanOnlyOneChannel != 0 && channel == 0) {
            Random random = new Random();
            int sendChannel = ((random.nextInt(256)%3) * 5) + 1;

            mWfdsNative.p2pSetChannel(sendChannel);
        }

        mScanOnlyOneChannel = channel;
    }

    private int getScanOnlyChannel() {
        return mScanOnlyOneChannel;
    }

    /*******************************
     * Objects definition
     ******************************/
    private WifiP2pManager.ConnectionInfoListener mConnectionInfoListener;

    /**
     * Both listeners are set in the constructor and used for every group and connection info
     * request made from the receiver.
     */
    private WifiP2pManager.GroupInfoListener mGroupInfoListener;
}
