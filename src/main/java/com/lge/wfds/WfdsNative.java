/*
 * Builds supplicant control commands for P2P and WFDS operations and sends them through native
 * methods, returning a boolean, int or string reply. Instance commands go through
 * doBooleanCommand, doIntCommand or doStringCommand, which prepend the interface prefix chosen in
 * the constructor. The static natives take no prefix and are used by the monitor to connect,
 * disconnect and wait for events. Some methods first issue a preparatory command, such as setting
 * a listen channel, listening or stopping a find, before the main one.
 */
package com.lge.wfds;

import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WfdsNative {
    public final String mInterface;
    public final String mInterfacePrefix;
    private static final int DEFAULT_GROUP_OWNER_INTENT = 5;
    private static final int ROLE_ADVERTISER = 1;
    private static final int ROLE_SEEKER = 2;

    /**
     * iface must not be null because equals is called on it. For "p2p0" the prefix is empty; any
     * other name, e.g. "p2p-wlan0-0", gives "IFNAME=p2p-wlan0-0 ", which is put in front of every
     * instance command.
     */
    public WfdsNative(String iface) {
        mInterface = iface;
        if (!mInterface.equals("p2p0")) {
            mInterfacePrefix = "IFNAME=" + iface + " ";
        } else {
            mInterfacePrefix = "";
        }
    }

    private boolean doBooleanCommand(String command) {
        return doBooleanCommandNative(mInterfacePrefix + command);
    }

    private int doIntCommand(String command) {
        return doIntCommandNative(mInterfacePrefix + command);
    }

    private String doStringCommand(String command) {
        return doStringCommandNative(mInterfacePrefix + command);
    }

    public boolean setP2pDisable(int nDisable) {
        return doBooleanCommand("P2P_SET disabled " + nDisable);
    }

    public boolean p2pFlush() {
        return doBooleanCommand("P2P_FLUSH");
    }

    /**
     * True restricts the find to social channels; false runs an unrestricted find.
     */
    public boolean p2pFind(boolean classType) {
        if (classType) {
            return doBooleanCommand("P2P_FIND type=social");
        }
        return doBooleanCommand("P2P_FIND");
    }

    /**
     * A channel in 1 to 11 or 36 to 165 gives a single-channel find, e.g. 6 becomes "P2P_FIND
     * type=one channel=6"; any other value, such as 0, falls back to a plain "P2P_FIND".
     */
    public boolean p2pFind(int channel) {
        if ((channel >= 1 && channel <= 11) || (channel >= 36 && channel <= 165)) {
            return doBooleanCommand("P2P_FIND type=one channel=" + channel);
        }
        return doBooleanCommand("P2P_FIND");
    }

    public boolean p2pStopFind() {
        return doBooleanCommand("P2P_STOP_FIND");
    }

    public boolean p2pListen() {
        return doBooleanCommand("P2P_LISTEN");
    }

    public boolean p2pListen(int timeout) {
        return doBooleanCommand("P2P_LISTEN " + timeout);
    }

    public boolean setUpdateConfig(boolean update) {
        if (update) {
            return doBooleanCommand("SET update_config 1");
        } else {
            return doBooleanCommand("SET update_config 0");
        }
    }

    public static native boolean connectToSupplicant();

    public static native void disconnectToSupplicant();

    public static native boolean wfdsReinvokeNative(int netId, String bssid);

    public static native String p2pGetSsid(String address);

    public static native boolean p2pGroupAdd(int netId);

    private native boolean doBooleanCommandNative(String command);

    private native int doIntCommandNative(String command);

    private native String doStringCommandNative(String command);

    public static native String getP2pClientListNative(int native_void);

    public static native String waitForEvent();

    public String getP2pMacAddress() {
        return doStringCommand("WFDS_GET_MAC_ADDRESS");
    }

    /**
     * Builds "P2P_CONNECT <address> <method words> auth go_intent=N " and returns the supplicant's
     * string reply. Each parameter is followed by a space, so the command ends with one. A setup
     * value not listed adds no method words.
     */
    public String deviceAuth(final WifiP2pConfigEx config) {
        String command = "P2P_CONNECT ";
        List<String> parameters = new ArrayList<String>();
        final WpsInfo wps = config.wps;
        parameters.add(config.deviceAddress);
        switch (wps.setup) {
            case WpsInfo.PBC:
                parameters.add("pbc");
                break;
            case WpsInfo.DISPLAY:
                // With no PIN the literal word "pin" is sent in its place.
                if (TextUtils.isEmpty(wps.pin)) {
                    parameters.add("pin");
                } else {
                    parameters.add(wps.pin);
                }
                parameters.add("display");
                break;
            case WpsInfo.KEYPAD:
                parameters.add(wps.pin);
                parameters.add("keypad");
                break;
            case WpsInfo.LABEL:
                parameters.add(wps.pin);
                parameters.add("label");
                break;
            case 5: // WFDS default setup
                parameters.add("default");
                parameters.add("persistent");
                break;
            default:
                break;
        }
        parameters.add("auth");
        int goIntent = config.groupOwnerIntent;
        // The intent is capped to 0 through 5: out-of-range values and values above the default
        // both become 5, e.g. 12 or -1 become 5, while 3 stays 3.
        if (goIntent < 0 || goIntent > 15) {
            goIntent = DEFAULT_GROUP_OWNER_INTENT;
        } else if (goIntent > DEFAULT_GROUP_OWNER_INTENT) {
            goIntent = DEFAULT_GROUP_OWNER_INTENT;
        }
        parameters.add("go_intent=" + goIntent);
        for (String param : parameters) {
            command += param + " ";
        }
        return doStringCommand(command);
    }

    public boolean setWfdsEnabled(boolean enable) {
        String command = "WFDS_SET ";
        if (enable) {
            command += "TRUE";
        } else {
            command += "FALSE";
        }
        return doBooleanCommand(command);
    }

    /**
     * A channel of 0 first asks p2pSetChannel to set listen channel 6, ignoring that result; the
     * advertise command is sent in every case and its integer reply is returned.
     */
    public int requestAdvertise(String svcName, int bAutoAccept, int svcStatus, int role,
            int networkConfig, String svcInfo, int channel) {
        if (channel == 0) {
            p2pSetChannel(6);
        }
        return doIntCommand("WFDS_ADVERTISE forced_channel=" + channel + " service_status="
                + svcStatus + " auto_accept=" + bAutoAccept + " network_role=" + role
                + " network_config=" + networkConfig + " service_name=" + svcName
                + " service_information=" + svcInfo);
    }

    public boolean cancelAdvertise(int nAdvId) {
        return doBooleanCommand("WFDS_CANCEL_ADVERTISE adv_id=" + nAdvId);
    }

    public boolean changeServiceStatus(int advId, int nSvcStatus, int channel) {
        return doBooleanCommand("WFDS_CHANGE_SERVICE_STATUS forced_channel=" + channel
                + " adv_id=" + advId + " status=" + nSvcStatus);
    }

    public int getAvailableSearchId() {
        return doIntCommand("WFDS_GET_SEARCHID");
    }

    /**
     * A null info request is sent as an empty value after "service_information_request=", so the
     * seek command keeps the same fields either way.
     */
    public int requestSearch(String svcName, int bExact, String svcInfo, String svcInfoRequest,
            int channel) {

        if (svcInfoRequest != null) {
            return doIntCommand("WFDS_SEEK forced_channel=" + channel + " exact_search=" + bExact
                    + " service_name=" + svcName + " service_information_request="
                    + svcInfoRequest);
        }
        return doIntCommand("WFDS_SEEK forced_channel=" + channel + " exact_search=" + bExact
                + " service_name=" + svcName + " service_information_request=");
    }

    public boolean cancelSearch(int nSearchId) {
        return doBooleanCommand("WFDS_CANCEL_SEEK search_id=" + nSearchId);
    }

    /**
     * Starts listening before sending the request, without checking whether the listen command
     * succeeded.
     */
    public boolean requestService(String address, int advId, int sessionId, String sessionInfo,
            int connectCapa) {

        p2pListen();

        return doBooleanCommand(
                "WFDS_REQUEST_SERVICE " + address + " adv_id=" + advId + " connect_capa=" + connectCapa
                        + " session_id=" + sessionId + " session_info=" + sessionInfo);
    }

    /**
     * Stops any running find first, then sends the accept or reject command for the same address
     * and config method.
     */
    public boolean confirmService(boolean bConfirm, String address, int configMethod) {
        p2pStopFind();
        if (bConfirm) {
            return doBooleanCommand(
                    "WFDS_ACCEPT_REQUESTED_SERVICE " + address + " config_method=" + configMethod);
        }
        return doBooleanCommand(
                "WFDS_REJECT_REQUESTED_SERVICE " + address + " config_method=" + configMethod);
    }

    public boolean wfdsGroupAdd(int channel, String ssid) {
        return doBooleanCommand("P2P_GROUP_ADD persistent ssid=" + ssid + " channel=" + channel);
    }

    /**
     * Rejects channels outside 1 to 11 and 36 to 165 without sending anything; e.g. 14 returns
     * false, 36 sends the command.
     */
    public boolean p2pSetChannel(int channel) {
        if ((channel < 1 || channel > 11) && (channel < 36 || channel > 165)) {
            return false;
        }
        return doBooleanCommand("WFDS_SET listen_channel " + channel);
    }

    public String clearPdInformation() {
        return doStringCommand("WFDS_CLEAR_PD_INFO");
    }

    public boolean cancelConnect() {
        return doBooleanCommand("P2P_CANCEL");
    }

    /**
     * Maps PBC, DISPLAY and KEYPAD to 1, 2 and 3; every other setup value maps to 0.
     */
    private int getWpsSetupValue(int nWpsSetup) {
        int returnValue = 0;
        switch (nWpsSetup) {
            case WpsInfo.PBC:
                returnValue = 1;
                break;
            case WpsInfo.DISPLAY:
                returnValue = 2;
                break;
            case WpsInfo.KEYPAD:
                returnValue = 3;
                break;
            default:
                returnValue = 0;
                break;
        }
        return returnValue;
    }

    public boolean provisionTimeoutOccurred(String address) {
        return doBooleanCommand("WFDS_PD_TIMEOUT " + address);
    }

    public boolean setConnectionCapability(int value) {
        return doBooleanCommand("WFDS_SET_CAPA " + value);
    }

    public String p2pPeer(String address) {
        return doStringCommand("P2P_PEER " + address);
    }

    public String getConnectInformation(String bssid) {
        return doStringCommand("WFDS_GET_CONNECT_INFO " + bssid);
    }

    public boolean setConfigMethod(int method) {
        return doBooleanCommand("WFDS_SET_CONFIG_METHOD " + method);
    }

    public int getConfigMethod() {
        return doIntCommand("WFDS_GET_CONFIG_METHOD");
    }

    public boolean setP2pPowerSave(boolean enabled) {
        if (enabled) {
            return doBooleanCommand("P2P_SET ps 1");
        } else {
            return doBooleanCommand("P2P_SET ps 0");
        }
    }

    /**
     * Thin static wrappers that pass their arguments straight to the matching native methods.
     */
    public static String getP2pClientList(int native_void) {
        return getP2pClientListNative(native_void);
    }

    public static boolean wfdsReinvoke(int nNetworkId, String bssid) {
        return wfdsReinvokeNative(nNetworkId, bssid);
    }

    public String getCapabilies(String address) {
        return doStringCommand("GET_CAPABILITY " + address);
    }
}
