/*
 * Reads supplicant event lines on a background thread and turns them into messages for a state
 * machine. startMonitoring creates a WfdsMonitorThread whose run method connects through the
 * static WfdsNative calls, posts WFDS_SUPPLICANT_CONNECTED, then blocks on waitForEvent in a loop.
 * Each line is filtered by interface and routed by prefix to handleWfdsEvent, handleP2pEvent or
 * handleConnectionEvent, which parse it, sometimes into WfdsDevice or Wi-Fi P2P objects, and post
 * a message. stopMonitoring interrupts the thread and closes the supplicant link; the loop only
 * sees the interrupt after waitForEvent returns.
 */
package com.lge.wfds;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.net.wifi.p2p.WifiP2pGroup;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.util.StateMachine;

public class WfdsMonitor {
    /**
     * Base for the message codes below, which run from BASE + 1 to BASE + 23 so each event gets
     * its own Message.what value.
     */
    private static final int BASE = 0x902000;
    private static final String TAG = "WfdsMonitor";
    /**
     * A line starting with this goes to handleP2pEvent, but only if it did not already match the
     * WFDS prefix.
     */
    private static final String P2P_EVENT_PREFIX_STR = "P2P";
    private static final String WFDS_EVENT_PREFIX_STR = "WFDS";
    private static final String AP_STA_CONNECTED_STR = "AP-STA-CONNECTED";
    private static final String AP_STA_DISCONNECTED_STR = "AP-STA-DISCONNECTED";
    private static final String WFDS_EVENT_SUPP_CONNECTED_STR = "WFDS-SUPPLICANT-CONNECTED";
    /**
     * The trailing space is part of the match, so the word must be followed by a space in the
     * event line.
     */
    private static final String WFDS_EVENT_SUPP_TERMINATING_STR = "CTRL-EVENT-TERMINATING ";
    private static final String WFDS_EVENT_DEVICE_FOUND_STR = "WFDS-DEVICE-FOUND";
    private static final String WFDS_EVENT_PROV_DISC_REQ_STR = "WFDS-PROV-DISC-REQ";
    private static final String WFDS_EVENT_PROV_DISC_ACCEPT_STR = "WFDS-PROV-DISC-ACCEPT";
    private static final String WFDS_EVENT_PROV_DISC_REQ_SENT_STR = "WFDS-PROV-DISC-SENT";
    private static final String WFDS_EVENT_PROV_DISC_PBC_REQ_STR = "WFDS-PROV-DISC-PBC-REQ";
    private static final String WFDS_EVENT_PROV_DISC_PBC_RESP_STR = "WFDS-PROV-DISC-PBC-RESP";
    private static final String WFDS_EVENT_PROV_DISC_DEF_PIN_STR = "WFDS-PROV-DISC-DEF-PIN";
    private static final String WFDS_EVENT_PROV_DISC_DISPLAY_STR = "WFDS-PROV-DISC-SHOW-PIN";
    private static final String WFDS_EVENT_PROV_DISC_KEYPAD_STR = "WFDS-PROV-DISC-ENTER-PIN";
    private static final String WFDS_EVENT_PROV_DISC_PERSISTENT_RESULT_STR = "WFDS-PROV-DISC-PERSISTENT-RESULT";
    private static final String WFDS_EVENT_PROV_DISC_FAIL_STR = "P2P-PROV-DISC-FAILURE";
    private static final String WFDS_EVENT_GO_NEG_FAIL_STR = "P2P-GO-NEG-FAILURE";
    private static final String WFDS_EVENT_GROUP_REMOVED_STR = "P2P-GROUP-REMOVED";
    private static final String WFDS_EVENT_GROUP_FORMATION_FAIL_STR = "P2P-GROUP-FORMATION-FAILURE";
    private static final String WFDS_EVENT_PERSISTENT_UNKNOWN_GROUP_STR = "WFDS-PERSISTENT-UNKNOWN-GROUP";
    private static final String WFDS_EVENT_GO_NEG_REQUEST_STR = "WFDS-GO-NEG-REQUEST";
    private static final String WFDS_EVENT_PROV_DISC_DEFER_STR = "WFDS-PROV-DISC-DEFER";
    private static final String WFDS_EVENT_DEVICE_INFO_LOST_STR = "WFDS-DEVICE-INFO-LOST";
    private static final String WFDS_EVENT_DEVICE_LOST_STR = "WFDS-DEVICE-LOST";

    /**
     * Codes posted to the state machine as Message.what; each event string constant above maps to
     * one of these, and the rest are produced from AP-STA events.
     */
    public static final int WFDS_SUPPLICANT_CONNECTED = BASE + 1;
    public static final int WFDS_SUPPLICANT_TERMINATING = BASE + 2;

    // Device Event
    public static final int WFDS_DEVICE_FOUND_EVENT = BASE + 3;
    public static final int WFDS_PROV_DISC_REQ_EVENT = BASE + 4;
    public static final int WFDS_PROV_DISC_REQ_SENT_EVENT = BASE + 5;
    public static final int WFDS_PROV_DISC_ACCEPT_EVENT = BASE + 6;
    public static final int WFDS_PROV_DISC_FAIL_EVENT = BASE + 7;

    // Device PD Event
    public static final int WFDS_PROV_DISC_PBC_REQ_EVENT = BASE + 8;
    public static final int WFDS_PROV_DISC_PBC_RESP_EVENT = BASE + 9;
    public static final int WFDS_PROV_DISC_DEF_PIN_EVENT = BASE + 10;
    public static final int WFDS_PROV_DISC_DISPLAY_EVENT = BASE + 11;
    public static final int WFDS_PROV_DISC_KEYPAD_EVENT = BASE + 12;
    public static final int WFDS_PROV_DISC_PERSISTENT_EVENT = BASE + 13;

    // Device Role Negotiation Event
    public static final int WFDS_PERSISTENT_UNKNOWN_EVENT = BASE + 14;
    public static final int WFDS_GO_NEG_REQUEST_EVENT = BASE + 15;
    public static final int WFDS_GO_NEG_FAIL_EVENT = BASE + 16;
    public static final int WFDS_PROV_DISC_DEFER_EVENT = BASE + 17;
    public static final int WFDS_P2P_GROUP_REMOVED_EVENT = BASE + 18;
    public static final int WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT = BASE + 19;
    public static final int WFDS_GET_INTERFACE_ADDRESS_EVENT = BASE + 20;
    public static final int WFDS_P2P_DISCONNECTED_EVENT = BASE + 21;
    // Device Expire Event
    public static final int WFDS_DEVICE_LOST_EVENT = BASE + 22;
    public static final int WFDS_DEVICE_INFO_LOST_EVENT = BASE + 23;

    private Context mContext;
    private WfdsNative mWfdsNative;
    private StateMachine mWfdsStateMachine;
    /**
     * Cached copy of the global scan-always-available setting, filled in at construction and
     * refreshed by handleWifiScanAlwaysAvailable.
     */
    private boolean mScanAlwaysAvailable;
    /**
     * The runnable currently driving mThread; together they describe the one monitor thread this
     * object owns.
     */
    private WfdsMonitorThread mWfdsMonitor;
    private Thread mThread;

    public WfdsMonitor(Context context, StateMachine wfdsStateMachine, WfdsNative native_interface) {
        mContext = context;
        mWfdsStateMachine = wfdsStateMachine;
        mWfdsNative = native_interface;

        mScanAlwaysAvailable = getScanAlwaysAvailable();
    }

    /**
     * Starts a new thread when there is none or the old one has died. If a live thread already
     * exists, no second reader is created and only WFDS_SUPPLICANT_CONNECTED is re-posted, so
     * callers still get the connected signal.
     */
    public void startMonitoring() {
        if (mWfdsMonitor == null || mThread == null || !mThread.isAlive()) {
            mWfdsMonitor = new WfdsMonitorThread();
            mThread = new Thread(mWfdsMonitor);
            mThread.start();
            Log.d(TAG, "WFDS Monitor is created and started");
        } else {
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_CONNECTED);
        }
    }

    /**
     * Interrupts the thread and also closes the supplicant link directly, which can unblock a
     * pending waitForEvent. The thread's own run method calls disconnectToSupplicant again when it
     * exits its loop.
     */
    public void stopMonitoring() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }

        if (mWfdsMonitor != null) {
            mWfdsMonitor.disconnectToSupplicant();
            mWfdsMonitor = null;
        }
        Log.d(TAG, "WFDS Monitor is stopped");
    }

    /**
     * Synchronized on this monitor so concurrent refreshes of the cached flag do not interleave.
     */
    synchronized void handleWifiScanAlwaysAvailable() {
        mScanAlwaysAvailable = getScanAlwaysAvailable();
        Log.d(TAG, "Set ScanAlwaysAvailable to " + mScanAlwaysAvailable);
    }

    /**
     * True only when the global setting equals 1; a missing setting reads as the default 0 and
     * gives false.
     */
    public boolean getScanAlwaysAvailable() {
        return Settings.Global.getInt(mContext.getContentResolver(),
                Settings.Global.WIFI_SCAN_ALWAYS_AVAILABLE, 0) == 1;
    }

    /**
     * Runnable that owns the supplicant connection state for one monitoring session.
     */
    class WfdsMonitorThread implements Runnable {
        /**
         * Set by connectToSupplicant on success and cleared by disconnectToSupplicant.
         */
        private boolean isConnect = false;

        public WfdsMonitorThread() {
            Log.d(TAG, "WfdsMonitorThread create");
        }

        @Override
        public void run() {
            // If the connection cannot be made, or the retry wait is interrupted, the thread ends
            // without posting any connected message.
            if (!connectToSupplicant()) {
                Log.d(TAG, "Failed to setup control channel");
                return;
            }
            Log.d(TAG, "Supplicant connection established");
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_CONNECTED);
            // The interrupt flag is checked only between events, so an interrupt takes effect once
            // waitForEvent returns.
            while (!Thread.currentThread().isInterrupted()) {
                String eventStr = WfdsNative.waitForEvent();
                // A null read is skipped and the loop waits again.
                if (eventStr == null) {
                    continue;
                }

                // Lines tagged with an interface are kept only for p2p0 or p2p- interfaces. For
                // example "IFNAME=p2p-wlan0-0 <3>P2P-GROUP-REMOVED x" gives ifName "p2p-wlan0-0"
                // and becomes "P2P-GROUP-REMOVED x", while a line for wlan0 is dropped. Lines
                // without the tag pass through unchanged.
                if (eventStr.startsWith("IFNAME=")) {
                    int space = eventStr.indexOf(' ');
                    // A tagged line with no space has no event text after the tag, so it is
                    // ignored.
                    if (space == -1) {
                        continue;
                    }
                    // Index 7 is the length of "IFNAME=", so the name runs from there up to the
                    // first space.
                    String ifName = eventStr.substring(7, space);
                    if (ifName.startsWith("p2p0") || ifName.startsWith("p2p-")) {
                        eventStr = eventStr.substring(space + 1);
                        // Drop the three-character level prefix such as "<3>"
                        if (eventStr.startsWith("<")) {
                            eventStr = eventStr.substring(3);
                        }
                    } else {
                        continue;
                    }
                }
                Log.d(TAG, "Event [" + eventStr + "]");
                // WFDS is tested before P2P; lines matching neither family nor the AP-STA or
                // terminating prefixes are logged and dropped.
                if (eventStr.startsWith(WFDS_EVENT_PREFIX_STR)) {
                    handleWfdsEvent(eventStr);
                } else if (eventStr.startsWith(P2P_EVENT_PREFIX_STR)) {
                    handleP2pEvent(eventStr);
                } else if (eventStr.startsWith(AP_STA_CONNECTED_STR)
                        || eventStr.startsWith(AP_STA_DISCONNECTED_STR)) {
                    handleConnectionEvent(eventStr);
                } else if (eventStr.startsWith(WFDS_EVENT_SUPP_TERMINATING_STR)) {
                    mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_TERMINATING);
                }
            }
            Log.d(TAG, "WfdsMonitorThread is received the interrupt - closing");
            disconnectToSupplicant();
        }

        /**
         * Returns at once if already connected. Otherwise it makes one attempt plus up to ten
         * retries, sleeping one second before each retry: after the eleventh failure nRetries is
         * 11, which exceeds MAX_RETRIES, and false is returned.
         */
        public boolean connectToSupplicant() {
            if (isConnect) {
                return isConnect;
            }

            int nRetries = 0;
            final int MAX_RETRIES = 10;
            while (true) {
                if (WfdsNative.connectToSupplicant() == true) {
                    isConnect = true;
                    break;
                } else {
                    nRetries++;
                    if (nRetries <= MAX_RETRIES) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "Interrupted Exception : " + e);
                            Thread.currentThread().interrupt();
                            break;
                        }
                        continue;
                    }
                }
                break;
            }
            return isConnect;
        }

        /**
         * Synchronized on the runnable because both stopMonitoring's thread and the monitor thread
         * itself can call it.
         */
        public synchronized void disconnectToSupplicant() {
            WfdsNative.disconnectToSupplicant();
            isConnect = false;
        }

        /**
         * Maps each WFDS event line to one message. Device found and provision request lines are
         * parsed into a WfdsDevice, negotiation and defer lines into P2P config objects, and
         * several others are forwarded as the raw line.
         */
        void handleWfdsEvent(String event) {
            if (event.startsWith(WFDS_EVENT_SUPP_CONNECTED_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_CONNECTED);
            } else if (event.startsWith(WFDS_EVENT_DEVICE_FOUND_STR)) {
                final WfdsDevice device = new WfdsDevice(event);
                mWfdsStateMachine.sendMessage(WFDS_DEVICE_FOUND_EVENT, device);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_REQ_STR)) {
                final WfdsDevice device = new WfdsDevice(event);
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_REQ_EVENT, device);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_REQ_SENT_STR)) {
                // Posts the second space-separated token, e.g. "WFDS-PROV-DISC-SENT abc" yields
                // "abc".
                String[] wfdsEvent = event.split(" ");
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_REQ_SENT_EVENT, wfdsEvent[1]);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_ACCEPT_STR)) {
                String[] wfdsEvent = event.split(" ");
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_ACCEPT_EVENT, wfdsEvent[1]);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_PBC_REQ_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PBC_REQ_EVENT);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_PBC_RESP_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PBC_RESP_EVENT, event);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_DEF_PIN_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DEF_PIN_EVENT, event);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_DISPLAY_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DISPLAY_EVENT, event);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_KEYPAD_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_KEYPAD_EVENT, event);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_PERSISTENT_RESULT_STR)) {
                // Needs exactly two tokens; any other count is logged and no message is posted.
                String[] wfdsEvent = event.split(" ");
                if (wfdsEvent.length != 2) {
                    Log.d(TAG, "Invailed Arguments Length");
                    return;
                }
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PERSISTENT_EVENT, wfdsEvent[1]);
            } else if (event.startsWith(WFDS_EVENT_PERSISTENT_UNKNOWN_GROUP_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_PERSISTENT_UNKNOWN_EVENT, event);
            } else if (event.startsWith(WFDS_EVENT_GO_NEG_REQUEST_STR)) {
                final WifiP2pConfig config = new WifiP2pConfig(event);
                mWfdsStateMachine.sendMessage(WFDS_GO_NEG_REQUEST_EVENT, config);
            } else if (event.startsWith(WFDS_EVENT_PROV_DISC_DEFER_STR)) {
                final WifiP2pConfigEx configEx = new WifiP2pConfigEx(event);
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DEFER_EVENT, configEx);
            } else if (event.startsWith(WFDS_EVENT_DEVICE_LOST_STR)) {
                // Takes the second token and posts the text after its first '=', e.g.
                // "WFDS-DEVICE-LOST key=value" yields "value".
                final String wfdsEvent = event.split(" ")[1];
                final String deviceAddress = wfdsEvent.split("=")[1];
                mWfdsStateMachine.sendMessage(WFDS_DEVICE_LOST_EVENT, deviceAddress);
            } else if (event.startsWith(WFDS_EVENT_DEVICE_INFO_LOST_STR)) {
                final String wfdsEvent = event.split(" ")[1];
                final String deviceAddress = wfdsEvent.split("=")[1];
                mWfdsStateMachine.sendMessage(WFDS_DEVICE_INFO_LOST_EVENT, deviceAddress);
            }
        }

        /**
         * Handles only the four failure and group-removed P2P events; other P2P lines produce no
         * message.
         */
        void handleP2pEvent(String event) {
            if (event.startsWith(WFDS_EVENT_PROV_DISC_FAIL_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_FAIL_EVENT, event);
            } else if (event.startsWith(WFDS_EVENT_GROUP_REMOVED_STR)) {
                final WifiP2pGroup group = new WifiP2pGroup(event);
                mWfdsStateMachine.sendMessage(WFDS_P2P_GROUP_REMOVED_EVENT, group);
            } else if (event.startsWith(WFDS_EVENT_GO_NEG_FAIL_STR)) {
                // The parsed error code travels in arg1 with arg2 fixed at 0, e.g.
                // "P2P-GO-NEG-FAILURE status=1" gives arg1 = 1.
                mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(WFDS_GO_NEG_FAIL_EVENT,
                        getError(event), 0));
            } else if (event.startsWith(WFDS_EVENT_GROUP_FORMATION_FAIL_STR)) {
                mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(
                        WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT, getError(event), 0));
            }
        }

        /**
         * A connected line is forwarded whole, leaving its parsing to the state machine.
         */
        void handleConnectionEvent(String event) {
            if (event.startsWith(AP_STA_CONNECTED_STR)) {
                mWfdsStateMachine.sendMessage(WFDS_GET_INTERFACE_ADDRESS_EVENT, event);
            } else if (event.startsWith(AP_STA_DISCONNECTED_STR)) {
                final String[] key = event.split(" ");
                // Only lines with at least three tokens are used; the value after '=' in the third
                // token is posted as the peer address.
                if (key.length > 2) {
                    final String deviceAddress = key[2].split("=")[1];
                    mWfdsStateMachine.sendMessage(WFDS_P2P_DISCONNECTED_EVENT, deviceAddress);
                }
            }
        }

        /**
         * Reads the integer after '=' in the second token. Returns 12 when there is no second
         * token or it does not split into exactly two parts around '=', and returns 7 when that
         * value is not an integer; "X reason=abc" therefore gives 7.
         */
        private int getError(String string) {
            int err = 7;
            String[] key = string.split(" ");
            if (key.length < 2) {
                return 12;
            }
            String[] reason = key[1].split("=");
            if (reason.length != 2) {
                return 12;
            }
            try {
                err = Integer.parseInt(reason[1]);
            } catch (NumberFormatException e) {
            }
            return err;
        }
    }
}
