/*
 * Forwards hotspot requests to a remote IMobileHotspot service found in the system service
 * registry under "mobilehotspot". Nearly every public method wraps a single remote call, or a
 * fixed short sequence of them, and turns a RemoteException into a fallback value (false, -1, 0 or
 * null), usually after printing the stack trace. One shared instance is created on demand by the
 * synchronized static factory. Local state is only the service handle and a list of Callback
 * listeners, which addMacFilter and updateAllowedDevice notify after a successful remote call. The
 * device-list methods join the service's parallel address and name arrays into sets of
 * NetworkDevice.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MHPProxy {

    /**
     * Registry key the factory passes to ServiceManager.getService to locate the remote binder.
     */
    public static final String SERVICE_NAME = "mobilehotspot";

    /**
     * Log tag for instance methods; the static factory cannot read this instance field, so it logs
     * under the literal "MHPProxy".
     */
    public final String TAG = "MobileHotspotProxy";

    /**
     * Shared instance cached by the factory; it stays null until a proxy has been built
     * successfully, and it is read and written only inside the synchronized factory.
     */
    private static MHPProxy mProxy;
    /**
     * Remote handle used by every forwarding method; the IMobileHotspot constructor assigns it
     * once, after rejecting null.
     */
    private IMobileHotspot mService = null;
    /**
     * Listeners kept in registration order; additions are not checked, so the same listener may
     * appear more than once.
     */
    private ArrayList<Callback> mCallback = new ArrayList<Callback>();

    /**
     * Both error codes are -1, so a result equal to one of them also equals the other.
     */
    public static final int STATE_MHP_ERROR = -1;
    public static final int STATE_DHCP_ERROR = -1;

    /**
     * Codes in the 10s describe the hotspot itself, the 20s the DHCP server and the 30s station
     * association; error codes sit below all three ranges.
     */
    public static final int STATE_MHP_OFF = 10;
    public static final int STATE_MHP_TURNING_OFF = 11;
    public static final int STATE_MHP_ON = 12;
    public static final int STATE_MHP_TURNING_ON = 13;

    public static final int STATE_MHP_SUSPEND = 14;
    public static final int STATE_MHP_RESUME = 15;

    public static final int STATE_DHCP_ON = 20;
    public static final int STATE_DHCP_OFF = 21;

    public static final int STATE_STATION_ASSOC = 30;
    public static final int STATE_STATION_DISASSOC = 31;

    public MHPProxy(Context ctx) {
    }

    /**
     * Returns the shared proxy and builds it on the first call. Later calls return the cached
     * object and do not use the binder they look up.
     */
    public static synchronized MHPProxy getMobileHotspotServiceProxy() {

        // The lookup runs on every call, including calls where a proxy is already cached.
        IBinder b = ServiceManager.getService(SERVICE_NAME);

        // The check and the assignment run under the class lock, so only one proxy is ever built.
        if (mProxy == null) {
            MHPLog.w("MHPProxy", "[MHP_GOOKY] Create Proxy Object..");
            IMobileHotspot service = IMobileHotspot.Stub.asInterface(b);
            // If the lookup yields no interface, the constructor throws IllegalArgumentException
            // before mProxy is assigned, so the exception reaches the caller and the next call
            // tries again.
            mProxy = new MHPProxy(service);
        }

        return mProxy;
    }

    /**
     * Precondition: service must be non-null, and that check means every instance built through
     * this constructor has a usable handle.
     */
    public MHPProxy(IMobileHotspot service) {
        if (service == null) {
            throw new IllegalArgumentException("service is null");
        }

        mService = service;
    }

    /**
     * Reports false both when the service says the hotspot is off and when the call fails, and it
     * prints nothing on failure.
     */
    public boolean isMHPEnabled() {

        boolean returnValue = false;

        try {
            returnValue = mService.isEnabled();
        } catch (RemoteException e) {
            returnValue = false;
        }
        return returnValue;

    }

    /**
     * Returns the service's state code, or STATE_MHP_ERROR (-1) when the remote call throws.
     */
    public int getMobileHotspotState() {
        int returnValue = STATE_MHP_ERROR;

        try {
            returnValue = mService.getMobileHotspotState();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = STATE_MHP_ERROR;
        }
        return returnValue;
    }

    /**
     * The call returns nothing, so a remote failure is only printed and the caller cannot detect
     * it.
     */
    public void setMobileHotspotState(int value) {
        try {
            mService.setMobileHotspotState(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * False means either "not used" or a failed remote call; the two cases look the same to the
     * caller.
     */
    public boolean isUsed() {
        boolean returnValue = false;

        try {
            returnValue = mService.isUsed();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Each allowed address gets the name of the connected device with that address, else "No
     * name". Returns null when the service cannot be reached, which is different from an empty set
     * meaning no devices.
     */
    public Set<NetworkDevice> getAllowedDevicesList() {
        try {
            // The service is queried three times, once each for allowed addresses, connected
            // addresses and connected names; names are matched to addresses by position in the two
            // connected arrays.
            String[] allowed = mService.listAllowedDevices();
            List<String> connected = Arrays.asList(mService.listConnectedDevices());
            String[] connectedNames = mService.listConnectedDevicesname();
            String[] names = new String[allowed.length];
            for (int i = 0; i < allowed.length; i++) {
                // For example, with allowed {A, B}, connected {B, C} and names {nB, nC}: A is not
                // found (index -1) and gets "No name", while B is found at index 0 and gets nB.
                int index = connected.indexOf(allowed[i]);
                // The upper bound guards against a name array shorter than the connected array; an
                // address whose index lies past its end also gets "No name".
                names[i] = index >= 0 && index < connectedNames.length ? connectedNames[index] : "No name";
            }
            // names has exactly allowed.length entries, so createDevice's length filter drops none
            // of the allowed addresses.
            return createDevice(allowed, names);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Connected addresses paired by index with the connected-device names. Null only on a remote
     * failure.
     */
    public Set<NetworkDevice> getAllConnectedDeviceList() {
        try {
            // Java evaluates the arguments left to right, so the address list is fetched before
            // the name list.
            return createDevice(mService.listConnectedDevices(), mService.listConnectedDevicesname());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Only addresses that have a matching name entry are turned into devices
    private Set<NetworkDevice> createDevice(String[] deviceMac, String[] deviceName) {
        Set<NetworkDevice> deviceSet = new HashSet<NetworkDevice>();
        NetworkDevice device;
        // For example, addresses {A, B, C} with names {nA, nB} give devices for A and B only; C is
        // skipped because index 2 has no name.
        for (int i = 0; i < deviceMac.length; i++) {
            if (i < deviceName.length) {
                device = getRemoteDevice(deviceMac[i], deviceName[i]);
                deviceSet.add(device);
            }
        }
        // The whole set is logged on each call, at warning level.
        MHPLog.w(TAG, "[MHP_GOOKY] create device >> " + deviceSet.toString());
        return deviceSet;
    }

    /**
     * Builds a new NetworkDevice for each pair, with no caching or lookup.
     */
    private NetworkDevice getRemoteDevice(String address, String name) {
        return new NetworkDevice(address, name);
    }

    /**
     * Void wrapper; a remote failure is only printed, so the caller cannot tell whether the
     * address was added.
     */
    public void insertDeniedList(String address) {
        try {
            mService.insertDeniedList(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as insertDeniedList: failures are printed and dropped.
     */
    public void removeDeniedList(String address) {
        try {
            mService.removeDeniedList(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a clear request; nothing local is cleared and no callback fires.
     */
    public void removeAlltheList() {
        try {
            mService.removeAlltheList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and notifies no callbacks when the remote call failed.
     */
    public boolean addMacFilter(String deviceID, String deviceName, int status) {
        try {
            mService.addMacFilter(deviceID, deviceName, status);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        // Listeners run only after the remote call succeeded.
        changedAllowedDevice();
        return true;
    }

    /**
     * Like addMacFilter, this returns false and notifies no listeners when the remote call
     * fails.
     */
    public boolean updateAllowedDevice(String deviceold, String devicenew, String deviceName) {
        try {
            mService.updateAllowedDevice(deviceold, devicenew, deviceName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        changedAllowedDevice();
        return true;
    }

    /**
     * Returns the service's answer, or false on failure. Unlike addMacFilter, it notifies no
     * listeners, even when the removal succeeds.
     */
    public boolean removeAllowedDevice(String deviceID) {
        boolean returnValue = false;
        try {
            // Logged at error level before the remote call, so the line appears even if the call
            // then fails.
            MHPLog.e(TAG, "[MHP_GOOKY] removeAllowedDevice >> " + deviceID);
            returnValue = mService.removeAllowedDevice(deviceID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns the service's result, or false if the call throws; no listeners are notified.
     */
    public boolean removeAllAllowedDevices() {
        boolean returnValue = false;
        try {
            returnValue = mService.removeAllAllowedDevices();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Same contract as removeAllAllowedDevices, applied to connected devices.
     */
    public boolean removeAllConnectedDevices() {
        boolean returnValue = false;
        try {
            returnValue = mService.removeAllConnectedDevices();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns the service's raw address array without pairing names; null signals a remote
     * failure.
     */
    public String[] getConnecteddDevicesList() {
        try {
            return mService.listConnectedDevices();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calls listeners in registration order on the caller's thread. Size is re-read on each pass,
     * so a listener registered during notification is called in the same pass. An exception thrown
     * by one listener stops the loop and reaches the caller.
     */
    public void changedAllowedDevice() {
        for (int i = 0; i < mCallback.size(); i++) {
            mCallback.get(i).onChangedAllowedDevice();
        }
    }

    /**
     * Passes the wifiDirect flag through unchanged; the flag is logged before the call, so the log
     * appears even when the call fails.
     */
    public void enableDhcpServer(boolean wifiDirect) {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] Dhcp Power on >> " + wifiDirect);
            mService.dhcpEnable(wifiDirect);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of enableDhcpServer, calling dhcpDisable; failures are printed and dropped.
     */
    public void diableDhcpServer(boolean wifiDirect) {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] Dhcp Power off >> " + wifiDirect);
            mService.dhcpDisable(wifiDirect);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's restart result, or false on a remote failure.
     */
    public boolean dchpRestart() {
        try {
            return mService.dhcpRestart();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each DHCP setter in this group logs its argument, then forwards it; failures are printed
     * only.
     */
    public void setDhcpServerStartIp(String ipaddress) {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Start IP >> " + ipaddress);
            mService.setDhcpStartIp(ipaddress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setDhcpServerStartIp, for the end of the range.
     */
    public void setDhcpServerEndIp(String ipaddress) {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp End IP >> " + ipaddress);
            mService.setDhcpEndIp(ipaddress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, for the subnet mask.
     */
    public void setDhcpServerMask(String mask) {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Mask >> " + mask);
            mService.setDhcpMask(mask);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, for the gateway.
     */
    public void setDhcpServerGateway(String gateway) {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Gateway >> " + gateway);
            mService.setDhcpGateway(gateway);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this proxy, so it cannot overlap with the other synchronized instance
     * methods, such as disableMobileHotspot. Returns false when the service refuses or the call
     * fails.
     */
    public synchronized boolean enableMobileHotspot(boolean persist) {
        boolean returnValue = false;
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] Enable MobileHotspot >> " + persist);
            returnValue = mService.enable(persist);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Forwards to disableNatMasquerade; a failure is printed and dropped.
     */
    public void doDisableNATMasq() {
        try {
            MHPLog.w(TAG, "[antonio] MobileHotspot Clear NAT Rule");
            mService.disableNatMasquerade();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to clearNATRule; a failure is printed and dropped.
     */
    public void doClearNATRule() {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot Clear NAT Rule");
            mService.clearNATRule();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method and the two after it each log a line and make one remote data-connection call,
     * with failures printed only.
     */
    public void enableMhsCdmaDataRestart() {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot 3GData Restart");
            mService.mhsCdmaDataRestart();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void doMhsCdmaDataDisconnect() {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot 3GData MhsCdmaDataDisconnect");
            mService.mhsCdmaDataDisconnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void doMhsCdmaDataConnect() {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot 3GData MhsCdmaDataConnect");
            mService.mhsCdmaDataConnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * False covers both "not available" and a failed remote call.
     */
    public boolean isMhsAvailable() {
        try {
            MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot isMhsDataAvailable");
            return mService.isMhsDataAvailable();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always passes true to the service. A RemoteException is printed and otherwise swallowed.
     */
    public synchronized void disableMobileHotspot() {
        try {
            mService.disable(true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A remote failure is printed and otherwise dropped.
     */
    public void setEmergencyCall(boolean status) {
        try {
            mService.setEmergencyCall(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to connectFromRemoteDevice; no local list is changed and no listener is notified.
     */
    public void addConnectedDevice(String address, String deviceName) {
        try {
            mService.connectFromRemoteDevice(address, deviceName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's result for the address, or false on failure.
     */
    public boolean deAuthMac(String address) {
        boolean returnValue = false;
        try {
            returnValue = mService.deAuthMac(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * A remote failure is printed and otherwise dropped, as in getName.
     */
    public void setName(String name) {
        try {
            mService.setName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null may come from the service itself or from a failed call, and the caller cannot tell
     * which.
     */
    public String getName() {
        String returnValue = null;
        try {
            returnValue = mService.getName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Synchronized like getBroadcastSSID, so a set and a get on the same proxy never interleave.
     */
    public synchronized void setBroadcastSSID(int state) {
        try {
            mService.setBroadcastSSID(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the remote call fails.
     */
    public synchronized int getBroadcastSSID() {
        int returnValue = -1;
        try {
            returnValue = mService.getBroadcastSSID();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = -1;
        }
        return returnValue;
    }

    // 0: open, 1: shared WEP128, 2: WPA2-PSK with AES
    public void setSecurity(int security) {
        // A value other than 0, 1 or 2 matches no case, and nothing is sent. The boolean results
        // of the service calls are ignored.
        switch (security) {
            case 0:
                try {
                    // Case 0 sets authentication only, so the service's current encryption setting
                    // is left as it is.
                    mService.setAuthentication(MHPCommand.BCMP2P_WPA_AUTH_NONE);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    // Both calls share one try block, so if setAuthentication throws,
                    // setEncryption is never attempted.
                    mService.setAuthentication(MHPCommand.BCMP2P_WPA_AUTH_SHARED);
                    mService.setEncryption(MHPCommand.BCMP2P_ALGO_WEP128);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;

            case 2:
                try {
                    // As in case 1, a failure of the first call skips the second.
                    mService.setAuthentication(MHPCommand.BCMP2P_WPA_AUTH_WPA2PSK);
                    mService.setEncryption(MHPCommand.BCMP2P_ALGO_AES);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Returns the service's boolean, or false on failure; setSecurity calls the service directly
     * instead of going through this method.
     */
    public boolean setEncryption(int encryPtion) {
        boolean returnValue = false;
        try {
            returnValue = mService.setEncryption(encryPtion);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Same contract as setEncryption, for the authentication mode.
     */
    public boolean setAuthentication(int auth) {
        boolean returnValue = false;
        try {
            returnValue = mService.setAuthentication(auth);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * A remote failure is printed and otherwise dropped.
     */
    public void setWPAKey(String key) {
        try {
            mService.setWPAKey(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 on failure; a failure here is printed and -1 kept.
     */
    public int getAuthentication() {
        int returnValue = -1;
        try {
            returnValue = mService.getAuthentication();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Same failure value as getAuthentication.
     */
    public int getEncryption() {
        int returnValue = -1;
        try {
            returnValue = mService.getEncryption();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * This setter and the three after it return the service's result for one WEP key slot, or
     * false on failure.
     */
    public boolean setWEPKey1(String key) {
        boolean returnValue = false;
        try {
            returnValue = mService.setWEPKey1(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }

    public boolean setWEPKey2(String key) {
        boolean returnValue = false;
        try {
            returnValue = mService.setWEPKey2(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }

    public boolean setWEPKey3(String key) {
        boolean returnValue = false;
        try {
            returnValue = mService.setWEPKey3(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }

    public boolean setWEPKey4(String key) {
        boolean returnValue = false;
        try {
            returnValue = mService.setWEPKey4(key);
        } catch (RemoteException e) {

            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * This getter and the three after it return the key from one slot, or null when the call
     * fails.
     */
    public String getWEPKey1() {
        String returnValue = null;
        try {
            returnValue = mService.getWEPKey1();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = null;
        }
        return returnValue;
    }

    public String getWEPKey2() {
        String returnValue = null;
        try {
            returnValue = mService.getWEPKey2();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = null;
        }
        return returnValue;
    }

    public String getWEPKey3() {
        String returnValue = null;
        try {
            returnValue = mService.getWEPKey3();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = null;
        }
        return returnValue;
    }

    public String getWEPKey4() {
        String returnValue = null;
        try {
            returnValue = mService.getWEPKey4();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Returns the service's result, or false on failure.
     */
    public boolean setWEPKeyIndex(int value) {
        boolean returnValue = false;
        try {
            returnValue = mService.setWEPKeyIndex(value);
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Null when the remote call fails.
     */
    public String getWPAKey() {
        String returnValue = null;
        try {
            returnValue = mService.getWPAKey();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Returns -1 on failure.
     */
    public int getWEPKeyIndex() {
        int returnValue = -1;
        try {
            returnValue = mService.getWEPKeyIndex();
        } catch (RemoteException e) {
            e.printStackTrace();
            returnValue = -1;
        }
        return returnValue;
    }

    /**
     * A remote failure is printed and otherwise dropped.
     */
    public void setBroadcastChannel(int channelNumber) {
        try {
            mService.setBroadcastChannel(channelNumber);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 on failure.
     */
    public int getBroadcastChannel() {
        int returnValue = -1;
        try {
            returnValue = mService.getBroadcastChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Forwards to the service's set802Mode; failures are printed only.
     */
    public void set80211Mode(int mode) {
        try {
            mService.set802Mode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 on failure.
     */
    public int get80211Mode() {
        int returnValue = -1;
        try {
            returnValue = mService.get802Mode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * This DHCP getter and the ones below return null on failure without printing anything.
     */
    public String getDhcpStartIp() {
        try {
            return mService.getDhcpStartIp();
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getDhcpEndIp() {
        try {
            return mService.getDhcpEndIp();
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getDhcpMask() {
        try {
            return mService.getDhcpMask();
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getDhcpGateway() {
        try {
            return mService.getDhcpGateway();
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getDhcpDns1() {
        try {
            return mService.getDhcpDNS1();
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getDhcpDns2() {
        try {
            return mService.getDhcpDNS2();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Returns false on failure, and nothing is printed.
     */
    public boolean setDhcpDns1(String dns1) {
        try {
            return mService.setDhcpDNS1(dns1);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Null on failure, with nothing printed.
     */
    public String getStaticIp() {
        try {
            return mService.getStaticIp();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Failures are printed and dropped.
     */
    public void setStaticIp(String staticIp) {
        try {
            mService.setStaticIp(staticIp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null on failure, with nothing printed.
     */
    public String getStaticSubnet() {
        try {
            return mService.getStaticSubnet();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Failures are printed and dropped.
     */
    public void setStaticSubnet(String subnet) {
        try {
            mService.setStaticSubnet(subnet);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's result, or false on failure.
     */
    public boolean setMacaddracl(int macaddracl) {
        boolean returnValue = false;
        try {
            returnValue = mService.setMacaddracl(macaddracl);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Both this method and setMaxAssoc take a client count but forward it to different remote
     * methods; each returns false on failure.
     */
    public synchronized boolean setMaxClients(int inMaxClients) {
        boolean returnValue = false;
        try {
            returnValue = mService.setMaxClients(inMaxClients);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public synchronized boolean setMaxAssoc(int inMaxClients) {
        boolean returnValue = false;
        try {
            returnValue = mService.setMaxAssoc(inMaxClients);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns -1 on failure.
     */
    public int getMaxClients() {
        int returnValue = -1;
        try {
            returnValue = mService.getMaxClients();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Synchronized like the other MAC-filter setters below; returns false on failure.
     */
    public synchronized boolean addMacFilterAllowList(String mac, int rule) {
        boolean returnValue = false;
        try {
            returnValue = mService.addMacFilterAllowList(mac, rule);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Same contract as addMacFilterAllowList, for the deny list.
     */
    public synchronized boolean addMacFilterDenyList(String mac, int rule) {
        boolean returnValue = false;
        try {
            returnValue = mService.addMacFilterDenyList(mac, rule);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns false on failure.
     */
    public synchronized boolean setMacFilterByIndex(int index, String mac) {
        boolean returnValue = false;
        try {
            returnValue = mService.setMacFilterByIndex(index, mac);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Null on failure, or when the service returns null for that index.
     */
    public String getMacFilterByIndex(int index) {
        String returnValue = null;
        try {
            returnValue = mService.getMacFilterByIndex(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns false on failure.
     */
    public synchronized boolean setMacFilterMode(int value) {
        boolean returnValue = false;
        try {
            returnValue = mService.setMacFilterMode(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns -1 on failure.
     */
    public synchronized int getMacFilterMode() {
        int returnValue = -1;
        try {
            returnValue = mService.getMacFilterMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Not synchronized, unlike the other MAC-filter setters; returns false on failure.
     */
    public boolean setMacFilterCount(int inCount) {
        boolean returnValue = false;
        try {
            returnValue = mService.setMacFilterCount(inCount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns -1 on failure.
     */
    public int getMacFilterCount() {
        int returnValue = -1;
        try {
            returnValue = mService.getMacFilterCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Forwards to setBatteryUsageTime; failures are printed only.
     */
    public void setUsageTime(int time) {
        try {
            mService.setBatteryUsageTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 on failure, the same value as an empty association list.
     */
    public int getAssocListCount() {
        try {
            return mService.getAssocListCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Null on failure.
     */
    public String getAssocIPAddress(String macaddr) {
        try {
            return mService.getAssocIPAddress(macaddr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the service's array, or null on failure.
     */
    public String[] getAssocIpHostname(String macaddr) {
        try {
            return mService.getAssocIpHostname(macaddr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Failures are printed and dropped.
     */
    public void initIpTable() {
        try {
            mService.initIpTable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are printed and dropped.
     */
    public void clearPortFilterRule() {
        try {
            mService.clearPortFilterRule();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are passed unchanged; returns false on failure.
     */
    public boolean setPortFiltering(int mode, int protocl, int port, int target) {
        try {
            return mService.setPortFiltering(mode, protocl, port, target);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Failures are printed and dropped.
     */
    public void clearPortForwardingrRule() {
        try {
            mService.clearPortForwardingrRule();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null signals failure, which is distinct from an empty array returned by the service.
     */
    public String[] getPortFilteringList() {
        try {
            return mService.getPortFilteringList();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards to the service's setAllowAll; returns false on failure.
     */
    public boolean setAllowAllPort(boolean allow) {
        try {
            return mService.setAllowAll(allow);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This method and the next three return the service's boolean, or false on failure.
     */
    public boolean setMasquerade() {
        try {
            return mService.setMasquerade();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setForward() {
        try {
            return mService.setForward();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setPortforwarding(int protocol, String ip, int port) {
        try {
            return mService.setPortforwarding(protocol, ip, port);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setMssChange() {
        try {
            return mService.setMssChange();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null signals failure, which is distinct from an empty list.
     */
    public String[] getPortforwardingList() {
        try {
            return mService.getPortforwardingList();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Not synchronized and not checked for null or duplicates; a listener added twice is notified
     * twice.
     */
    public void registCallback(Callback callback) {
        mCallback.add(callback);
    }

    /**
     * Invoked synchronously by changedAllowedDevice, on the thread that called addMacFilter or
     * updateAllowedDevice.
     */
    public static interface Callback {
        public void onChangedAllowedDevice();
    }

    /**
     * Returns 0 when the remote call fails.
     */
    public int setCountryCode(int mode) {
        try {
            return mService.setCountryCode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns false on failure, so a failure reads the same as a refusal by the service.
     */
    public boolean setSoftapIsolation(boolean isolation) {
        try {
            return mService.setSoftapIsolation(isolation);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * False on failure, the same as "isolation off".
     */
    public boolean getSoftapIsolation() {
        try {
            return mService.getSoftapIsolation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A remote failure is printed and otherwise dropped.
     */
    public void setFrequency(int channel) {
        try {
            mService.setFrequency(channel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 on failure.
     */
    public int getFrequency() {
        int returnValue = -1;
        try {
            returnValue = mService.getFrequency();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns -1 on failure; the exception is dropped without printing.
     */
    public int setTxPower(int Tx) {
        try {
            return mService.setTxPower(Tx);
        } catch (RemoteException e) {
        }
        return -1;
    }
}
