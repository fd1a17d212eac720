/*
 * Carries mobile hotspot control calls across binder. asInterface gives a caller either the
 * in-process Stub or a Proxy; the Proxy turns each of the 102 calls into a Parcel tagged with its
 * transaction code, and onTransact on the service side reads the arguments back and invokes the
 * abstract method of the same name. Each request starts with the interface token, and each reply
 * starts with the exception header followed, for non-void calls, by one value: an int, a 1 or 0
 * int for a boolean, a string, or a string array. Codes, argument order and result types must
 * match on both sides, so an edit to one side needs the same edit on the other.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the mobile hotspot service ("mobilehotspot"): MHPProxy is the client and MHPService
 * the implementation. Proxy writes and onTransact reads each transaction in the same order.
 */
public interface IMobileHotspot extends IInterface {

    public static abstract class Stub extends Binder implements IMobileHotspot {

        /**
         * Sent at the head of every request, checked by enforceInterface, returned for
         * INTERFACE_TRANSACTION, and used as the attachInterface key, so both ends must hold the
         * same string.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.mobilehotspot.IMobileHotspot";
        /** Transaction codes follow the declaration order below; both sides must use the same numbers. */
        static final int TRANSACTION_setEmergencyCall = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * FIRST_CALL_TRANSACTION is 1, so each code is its offset plus one: init travels as 2.
         */
        static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isUsed = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_clearNATRule = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_mhsCdmaDataRestart = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isMhsDataAvailable = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_mhsCdmaDataDisconnect = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_mhsCdmaDataConnect = (IBinder.FIRST_CALL_TRANSACTION + 7);
        /**
         * enable is code 9. Inserting a method above it would shift this code and every later one,
         * and any client built with the old numbering would then reach the wrong method.
         */
        static final int TRANSACTION_enable = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_dhcpRestart = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_disable = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_dhcpDisable = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_dhcpEnable = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setName = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getMobileHotspotState = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_setMobileHotspotState = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setCountryCode = (IBinder.FIRST_CALL_TRANSACTION + 18);
        /**
         * Code 20, the first of the three calls here whose reply is a string array rather than a
         * single value.
         */
        static final int TRANSACTION_listAllowedDevices = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_listConnectedDevices = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_listConnectedDevicesname = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_removeAllAllowedDevices = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_removeAllConnectedDevices = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_insertDeniedList = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_removeDeniedList = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_removeAlltheList = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_addMacFilter = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_updateAllowedDevice = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_removeAllowedDevice = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_set802Mode = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_get802Mode = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_setBatteryUsageTime = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_setBroadcastChannel = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_getBroadcastChannel = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_setBroadcastSSID = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_getBroadcastSSID = (IBinder.FIRST_CALL_TRANSACTION + 36);
        /**
         * Codes 38 to 49 cover the WPA key and the four WEP key slots, one transaction per slot.
         */
        static final int TRANSACTION_setWPAKey = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_getWPAKey = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_getWEPKeyIndex = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_setWEPKeyIndex = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_getWEPKey1 = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_getWEPKey2 = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_getWEPKey3 = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_getWEPKey4 = (IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_setWEPKey1 = (IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_setWEPKey2 = (IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_setWEPKey3 = (IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_setWEPKey4 = (IBinder.FIRST_CALL_TRANSACTION + 48);
        static final int TRANSACTION_setAuthentication = (IBinder.FIRST_CALL_TRANSACTION + 49);
        static final int TRANSACTION_setEncryption = (IBinder.FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_getEncryption = (IBinder.FIRST_CALL_TRANSACTION + 51);
        static final int TRANSACTION_getAuthentication = (IBinder.FIRST_CALL_TRANSACTION + 52);
        static final int TRANSACTION_setMacaddracl = (IBinder.FIRST_CALL_TRANSACTION + 53);
        static final int TRANSACTION_setMaxClients = (IBinder.FIRST_CALL_TRANSACTION + 54);
        /**
         * setMaxClients and setMaxAssoc, codes 55 and 56, are separate transactions with the same
         * single int argument, so sending one under the other's code would run the wrong method
         * without any parse error.
         */
        static final int TRANSACTION_setMaxAssoc = (IBinder.FIRST_CALL_TRANSACTION + 55);
        static final int TRANSACTION_getMaxClients = (IBinder.FIRST_CALL_TRANSACTION + 56);
        static final int TRANSACTION_getMacFilterByIndex = (IBinder.FIRST_CALL_TRANSACTION + 57);
        static final int TRANSACTION_getMacFilterCount = (IBinder.FIRST_CALL_TRANSACTION + 58);
        static final int TRANSACTION_getMacFilterMode = (IBinder.FIRST_CALL_TRANSACTION + 59);
        static final int TRANSACTION_setMacFilterByIndex = (IBinder.FIRST_CALL_TRANSACTION + 60);
        static final int TRANSACTION_setMacFilterCount = (IBinder.FIRST_CALL_TRANSACTION + 61);
        static final int TRANSACTION_addMacFilterAllowList = (IBinder.FIRST_CALL_TRANSACTION + 62);
        static final int TRANSACTION_addMacFilterDenyList = (IBinder.FIRST_CALL_TRANSACTION + 63);
        static final int TRANSACTION_setMacFilterMode = (IBinder.FIRST_CALL_TRANSACTION + 64);
        static final int TRANSACTION_deAuthMac = (IBinder.FIRST_CALL_TRANSACTION + 65);
        static final int TRANSACTION_connectFromRemoteDevice = (IBinder.FIRST_CALL_TRANSACTION + 66);
        static final int TRANSACTION_setDhcpStartIp = (IBinder.FIRST_CALL_TRANSACTION + 67);
        static final int TRANSACTION_setDhcpEndIp = (IBinder.FIRST_CALL_TRANSACTION + 68);
        static final int TRANSACTION_setDhcpGateway = (IBinder.FIRST_CALL_TRANSACTION + 69);
        static final int TRANSACTION_setDhcpMask = (IBinder.FIRST_CALL_TRANSACTION + 70);
        static final int TRANSACTION_setDhcpDNS1 = (IBinder.FIRST_CALL_TRANSACTION + 71);
        static final int TRANSACTION_getDhcpStartIp = (IBinder.FIRST_CALL_TRANSACTION + 72);
        static final int TRANSACTION_getDhcpEndIp = (IBinder.FIRST_CALL_TRANSACTION + 73);
        static final int TRANSACTION_getDhcpGateway = (IBinder.FIRST_CALL_TRANSACTION + 74);
        static final int TRANSACTION_getDhcpMask = (IBinder.FIRST_CALL_TRANSACTION + 75);
        static final int TRANSACTION_getDhcpDNS1 = (IBinder.FIRST_CALL_TRANSACTION + 76);
        static final int TRANSACTION_getDhcpDNS2 = (IBinder.FIRST_CALL_TRANSACTION + 77);
        /**
         * Codes 79 and 80 are two of the five void calls here whose reply is only the exception
         * header.
         */
        static final int TRANSACTION_setStaticIp = (IBinder.FIRST_CALL_TRANSACTION + 78);
        static final int TRANSACTION_setStaticSubnet = (IBinder.FIRST_CALL_TRANSACTION + 79);
        static final int TRANSACTION_getStaticIp = (IBinder.FIRST_CALL_TRANSACTION + 80);
        static final int TRANSACTION_getStaticSubnet = (IBinder.FIRST_CALL_TRANSACTION + 81);
        static final int TRANSACTION_getAssocListCount = (IBinder.FIRST_CALL_TRANSACTION + 82);
        static final int TRANSACTION_getAssocIPAddress = (IBinder.FIRST_CALL_TRANSACTION + 83);
        static final int TRANSACTION_getAssocIpHostname = (IBinder.FIRST_CALL_TRANSACTION + 84);
        static final int TRANSACTION_initIpTable = (IBinder.FIRST_CALL_TRANSACTION + 85);
        static final int TRANSACTION_clearPortFilterRule = (IBinder.FIRST_CALL_TRANSACTION + 86);
        static final int TRANSACTION_setPortFiltering = (IBinder.FIRST_CALL_TRANSACTION + 87);
        static final int TRANSACTION_clearPortForwardingrRule = (IBinder.FIRST_CALL_TRANSACTION + 88);
        static final int TRANSACTION_setMasquerade = (IBinder.FIRST_CALL_TRANSACTION + 89);
        static final int TRANSACTION_disableNatMasquerade = (IBinder.FIRST_CALL_TRANSACTION + 90);
        static final int TRANSACTION_setForward = (IBinder.FIRST_CALL_TRANSACTION + 91);
        static final int TRANSACTION_setMssChange = (IBinder.FIRST_CALL_TRANSACTION + 92);
        static final int TRANSACTION_setPortforwarding = (IBinder.FIRST_CALL_TRANSACTION + 93);
        static final int TRANSACTION_setSoftapIsolation = (IBinder.FIRST_CALL_TRANSACTION + 94);
        static final int TRANSACTION_getSoftapIsolation = (IBinder.FIRST_CALL_TRANSACTION + 95);
        static final int TRANSACTION_setFrequency = (IBinder.FIRST_CALL_TRANSACTION + 96);
        static final int TRANSACTION_getFrequency = (IBinder.FIRST_CALL_TRANSACTION + 97);
        static final int TRANSACTION_setTxPower = (IBinder.FIRST_CALL_TRANSACTION + 98);
        static final int TRANSACTION_getPortFilteringList = (IBinder.FIRST_CALL_TRANSACTION + 99);
        static final int TRANSACTION_getPortforwardingList = (IBinder.FIRST_CALL_TRANSACTION + 100);
        /**
         * Highest code, 102; anything larger reaches Binder's default handling in onTransact.
         */
        static final int TRANSACTION_setAllowAll = (IBinder.FIRST_CALL_TRANSACTION + 101);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this binder return the
            // Stub, which asInterface then uses directly without marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object for an in-process Stub, and a Proxy for
         * any other binder.
         */
        public static IMobileHotspot asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result before calling through
            // it.
            if ((obj == null)) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type registered under this descriptor fails the instanceof
            // test and is wrapped in a Proxy instead of being cast.
            if (((iface != null) && (iface instanceof IMobileHotspot))) {
                return ((IMobileHotspot)iface);
            }
            // Each call makes a fresh Proxy around the binder; a caller that keeps the result
            // avoids repeating the allocation.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case checks the token, reads the arguments in the Proxy's write order, calls
            // the method, then writes the exception header followed by at most one result.
            switch (code) {
                // Descriptor query, answered without reading a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Code 1. Any nonzero int becomes true, and since the call is void the reply holds
                // only the exception header.
                case TRANSACTION_setEmergencyCall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setEmergencyCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Code 2. Nothing is read after the token, and the boolean result goes back as 1
                // or 0 after the header.
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.init();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 3. Same shape as init: a bare request answered with a 1 or 0 int.
                case TRANSACTION_isUsed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isUsed();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 4. Nothing is read and nothing follows the header, so the Proxy learns only
                // whether the call threw.
                case TRANSACTION_clearNATRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearNATRule();
                    reply.writeNoException();
                    return true;
                }
                // Code 5. The boolean result is encoded as 1 or 0, and the Proxy treats any
                // nonzero value as true.
                case TRANSACTION_mhsCdmaDataRestart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.mhsCdmaDataRestart();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 6. An argument-free query answered with a 1 or 0 int.
                case TRANSACTION_isMhsDataAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMhsDataAvailable();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 7. Paired with code 8 below; both take nothing and return a 1 or 0 success
                // int.
                case TRANSACTION_mhsCdmaDataDisconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.mhsCdmaDataDisconnect();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 8. As in code 7, the result is written only after writeNoException, which
                // the Proxy must read first.
                case TRANSACTION_mhsCdmaDataConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.mhsCdmaDataConnect();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 9. The usb flag is read as nonzero-is-true, so a sender writing 2 still
                // means true.
                case TRANSACTION_enable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.enable(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 10. No arguments; the 1 or 0 reply is the method's own return value.
                case TRANSACTION_dhcpRestart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.dhcpRestart();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 11. Mirrors enable, reading the usb flag before calling disable.
                case TRANSACTION_disable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.disable(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 12. One boolean in and one boolean out, both as ints.
                case TRANSACTION_dhcpDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.dhcpDisable(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 13. Same layout as dhcpDisable; only the code tells them apart.
                case TRANSACTION_dhcpEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.dhcpEnable(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 14. A null name written by the Proxy arrives here as null and is passed on
                // unchanged.
                case TRANSACTION_setName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setName(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 15. The string result may be null; writeString records that, and the
                // Proxy's readString returns null.
                case TRANSACTION_getName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 16. A 1 or 0 answer to a request with no arguments.
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isEnabled();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 17. The state int is written as returned, with no mapping between the two
                // sides.
                case TRANSACTION_getMobileHotspotState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMobileHotspotState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 18. Takes the state int and returns nothing but the header.
                case TRANSACTION_setMobileHotspotState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setMobileHotspotState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Code 19. Int in, int out; the returned int goes back untouched rather than as a
                // 1 or 0 flag.
                case TRANSACTION_setCountryCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setCountryCode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 20. writeStringArray keeps the length and null entries, and a null array is
                // read back as null by createStringArray on the Proxy side.
                case TRANSACTION_listAllowedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.listAllowedDevices();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Code 21. Same array encoding as code 20.
                case TRANSACTION_listConnectedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.listConnectedDevices();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Code 22. A third string array with the code 20 encoding; each list travels in
                // its own transaction, so two lists can be read at different moments.
                case TRANSACTION_listConnectedDevicesname: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.listConnectedDevicesname();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Code 23. No input; returns the 1 or 0 outcome.
                case TRANSACTION_removeAllAllowedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeAllAllowedDevices();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 24. Same shape as code 23.
                case TRANSACTION_removeAllConnectedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeAllConnectedDevices();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 25. One string, possibly null, then a 1 or 0 result.
                case TRANSACTION_insertDeniedList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.insertDeniedList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 26. The counterpart of code 25, with the same one-string layout.
                case TRANSACTION_removeDeniedList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.removeDeniedList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 27. No input; boolean result as an int.
                case TRANSACTION_removeAlltheList: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeAlltheList();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 28. Reads address, device name, then mode, in the Proxy's write order;
                // reading the two strings the other way round would hand the name in as the
                // address.
                case TRANSACTION_addMacFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    boolean _result = this.addMacFilter(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 29. Three strings in the order old item, new item, device name; any of them
                // may be null.
                case TRANSACTION_updateAllowedDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = this.updateAllowedDevice(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 30. One string in, 1 or 0 out.
                case TRANSACTION_removeAllowedDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.removeAllowedDevice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 31. The mode int passes through unchecked, so any range rule is the
                // implementation's.
                case TRANSACTION_set802Mode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.set802Mode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 32. The int is written raw after the header.
                case TRANSACTION_get802Mode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.get802Mode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 33. The minutes int is passed on as read, negative values included.
                case TRANSACTION_setBatteryUsageTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setBatteryUsageTime(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 34. Channel int in, success flag out.
                case TRANSACTION_setBroadcastChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setBroadcastChannel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 35. Channel int returned as is.
                case TRANSACTION_getBroadcastChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBroadcastChannel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 36. An int goes in and an int comes back, not a boolean, so the reply is
                // the raw return value.
                case TRANSACTION_setBroadcastSSID: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setBroadcastSSID(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 37. Int result only.
                case TRANSACTION_getBroadcastSSID: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBroadcastSSID();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 38. The key string is read and passed on, and null arrives as null.
                case TRANSACTION_setWPAKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setWPAKey(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 39. String reply that keeps null.
                case TRANSACTION_getWPAKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWPAKey();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 40. The index int, unchanged.
                case TRANSACTION_getWEPKeyIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getWEPKeyIndex();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 41. Index int in, 1 or 0 out.
                case TRANSACTION_setWEPKeyIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setWEPKeyIndex(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Codes 42 to 45 read key slots 1 to 4 with identical layouts; only the code picks
                // the slot.
                case TRANSACTION_getWEPKey1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey1();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 43, key slot 2.
                case TRANSACTION_getWEPKey2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 44, key slot 3.
                case TRANSACTION_getWEPKey3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey3();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 45, key slot 4.
                case TRANSACTION_getWEPKey4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey4();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Codes 46 to 49 write key slots 1 to 4, one string each, with a 1 or 0 reply.
                case TRANSACTION_setWEPKey1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setWEPKey1(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 47, key slot 2.
                case TRANSACTION_setWEPKey2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setWEPKey2(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 48, key slot 3.
                case TRANSACTION_setWEPKey3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setWEPKey3(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 49, key slot 4.
                case TRANSACTION_setWEPKey4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setWEPKey4(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 50. Mode int in, success flag out.
                case TRANSACTION_setAuthentication: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setAuthentication(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 51. Same layout as code 50, for the encryption mode.
                case TRANSACTION_setEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setEncryption(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 52. Raw int reply.
                case TRANSACTION_getEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getEncryption();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 53. Raw int reply.
                case TRANSACTION_getAuthentication: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAuthentication();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 54. One int in, 1 or 0 out.
                case TRANSACTION_setMacaddracl: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setMacaddracl(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 55. Client count read as an int.
                case TRANSACTION_setMaxClients: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setMaxClients(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 56. Same int layout as code 55, but a separate method.
                case TRANSACTION_setMaxAssoc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setMaxAssoc(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 57. Int reply.
                case TRANSACTION_getMaxClients: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMaxClients();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 58. Index in, string out; a null reply survives the trip.
                case TRANSACTION_getMacFilterByIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = this.getMacFilterByIndex(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 59. Int reply.
                case TRANSACTION_getMacFilterCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMacFilterCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 60. Int reply.
                case TRANSACTION_getMacFilterMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMacFilterMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 61. The int index is read before the address string, matching the Proxy's
                // write order.
                case TRANSACTION_setMacFilterByIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    boolean _result = this.setMacFilterByIndex(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 62. Count int in, success flag out.
                case TRANSACTION_setMacFilterCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setMacFilterCount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 63. Address string, then rule int.
                case TRANSACTION_addMacFilterAllowList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _result = this.addMacFilterAllowList(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 64. Same layout as code 63.
                case TRANSACTION_addMacFilterDenyList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _result = this.addMacFilterDenyList(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 65. Mode int in, 1 or 0 out.
                case TRANSACTION_setMacFilterMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.setMacFilterMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 66. One address string in; the boolean result is sent as 1 or 0.
                case TRANSACTION_deAuthMac: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.deAuthMac(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 67. Address, then info, both strings.
                case TRANSACTION_connectFromRemoteDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.connectFromRemoteDevice(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Codes 68 to 72 each read one string and answer 1 or 0; the address text is
                // passed on without parsing.
                case TRANSACTION_setDhcpStartIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setDhcpStartIp(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 69, end address.
                case TRANSACTION_setDhcpEndIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setDhcpEndIp(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 70, gateway.
                case TRANSACTION_setDhcpGateway: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setDhcpGateway(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 71, mask.
                case TRANSACTION_setDhcpMask: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setDhcpMask(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 72, first DNS server.
                case TRANSACTION_setDhcpDNS1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.setDhcpDNS1(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Codes 73 to 78 each return one string and read nothing after the token.
                case TRANSACTION_getDhcpStartIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpStartIp();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 74.
                case TRANSACTION_getDhcpEndIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpEndIp();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 75.
                case TRANSACTION_getDhcpGateway: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpGateway();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 76.
                case TRANSACTION_getDhcpMask: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpMask();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 77.
                case TRANSACTION_getDhcpDNS1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpDNS1();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 78.
                case TRANSACTION_getDhcpDNS2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpDNS2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 79. Void, so only the header follows the call.
                case TRANSACTION_setStaticIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setStaticIp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Code 80. Same void layout as code 79.
                case TRANSACTION_setStaticSubnet: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setStaticSubnet(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Code 81. String reply.
                case TRANSACTION_getStaticIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getStaticIp();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 82. String reply.
                case TRANSACTION_getStaticSubnet: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getStaticSubnet();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 83. Int reply.
                case TRANSACTION_getAssocListCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAssocListCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 84. A MAC string in and a string out; either may be null.
                case TRANSACTION_getAssocIPAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getAssocIPAddress(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 85. MAC string in, string array out, with null kept as null.
                case TRANSACTION_getAssocIpHostname: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _result = this.getAssocIpHostname(_arg0);
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Code 86. No arguments and no result.
                case TRANSACTION_initIpTable: {
                    data.enforceInterface(DESCRIPTOR);
                    this.initIpTable();
                    reply.writeNoException();
                    return true;
                }
                // Code 87. Void and argument-free.
                case TRANSACTION_clearPortFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearPortFilterRule();
                    reply.writeNoException();
                    return true;
                }
                // Code 88. Four ints read as min port, max port, protocol, enable; their position
                // is the only thing that tells them apart.
                case TRANSACTION_setPortFiltering: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    boolean _result = this.setPortFiltering(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 89. Void and argument-free.
                case TRANSACTION_clearPortForwardingrRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearPortForwardingrRule();
                    reply.writeNoException();
                    return true;
                }
                // Code 90. No input, 1 or 0 out.
                case TRANSACTION_setMasquerade: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setMasquerade();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 91. No input, 1 or 0 out.
                case TRANSACTION_disableNatMasquerade: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.disableNatMasquerade();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 92. No input, 1 or 0 out.
                case TRANSACTION_setForward: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setForward();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 93. No input, 1 or 0 out.
                case TRANSACTION_setMssChange: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setMssChange();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 94. Int, string, int in that order: protocol, ip, port.
                case TRANSACTION_setPortforwarding: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    boolean _result = this.setPortforwarding(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 95. Boolean in as nonzero-is-true, boolean out as 1 or 0.
                case TRANSACTION_setSoftapIsolation: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.setSoftapIsolation(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 96. Boolean reply.
                case TRANSACTION_getSoftapIsolation: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getSoftapIsolation();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                // Code 97. Void setter taking the frequency int.
                case TRANSACTION_setFrequency: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setFrequency(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Code 98. Int reply.
                case TRANSACTION_getFrequency: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getFrequency();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 99. Int in, raw int out.
                case TRANSACTION_setTxPower: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setTxPower(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code 100. String array reply.
                case TRANSACTION_getPortFilteringList: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getPortFilteringList();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Code 101. String array reply.
                case TRANSACTION_getPortforwardingList: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getPortforwardingList();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Code 102, the last: boolean in and boolean out, both as ints.
                case TRANSACTION_setAllowAll: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.setAllowAll(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
            }
            // Unknown codes go to Binder, which returns false when it does not handle them either.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when asInterface finds no local Stub. Every method follows one
         * pattern: obtain two parcels, write the token and arguments, transact, rethrow any remote
         * exception, read the result, and recycle both parcels.
         */
        private static class Proxy implements IMobileHotspot {
            /**
             * The service's binder; every transact goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so passing the result on hands over
                // the service itself.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Returns the constant locally rather than asking the service through
                // INTERFACE_TRANSACTION.
                return DESCRIPTOR;
            }

            /**
             * Sends ecm as 1 or 0 under code 1 and reads only the exception header.
             */
            @Override
            public void setEmergencyCall(boolean ecm) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((ecm)) ? (1) : (0));
                    // Flag 0 waits for the reply; a dead service process surfaces here as
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_setEmergencyCall, _data, _reply, 0);
                    // Must come before any result read, because an exception recorded by the
                    // service is rethrown here.
                    _reply.readException();
                } finally {
                    // Runs on every path, so the pooled parcels are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under code 2 and turns the reply int into a boolean, with any
             * nonzero value reading as true.
             */
            @Override
            public boolean init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 3. The result is read only after readException has confirmed a normal return.
             */
            @Override
            public boolean isUsed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isUsed, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 4 with no payload. It returns once the reply arrives, so the service method has
             * finished by then.
             */
            @Override
            public void clearNATRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearNATRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 5. Blocks until the service answers, then reads the 1 or 0 result.
             */
            @Override
            public boolean mhsCdmaDataRestart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_mhsCdmaDataRestart, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 6. An argument-free query whose reply int becomes the boolean.
             */
            @Override
            public boolean isMhsDataAvailable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isMhsDataAvailable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 7. The result is assigned inside try, so a thrown exception skips the return
             * entirely.
             */
            @Override
            public boolean mhsCdmaDataDisconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_mhsCdmaDataDisconnect, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 8. Same pattern as code 7: one 1 or 0 int read after the header.
             */
            @Override
            public boolean mhsCdmaDataConnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_mhsCdmaDataConnect, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes usb as 1 or 0 after the token, sends code 9, and reads the success flag.
             */
            @Override
            public boolean enable(boolean usb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((usb)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_enable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 10. Token only, boolean reply.
             */
            @Override
            public boolean dhcpRestart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_dhcpRestart, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 11. usb goes out as 1 or 0, read by the Stub as for enable.
             */
            @Override
            public boolean disable(boolean usb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((usb)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_disable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 12. One boolean each way.
             */
            @Override
            public boolean dhcpDisable(boolean usb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((usb)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_dhcpDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 13. Same layout as dhcpDisable, told apart only by the code.
             */
            @Override
            public boolean dhcpEnable(boolean usb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((usb)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_dhcpEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 14. name goes through writeString, which also encodes null.
             */
            @Override
            public boolean setName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_setName, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 15. readString returns null when the service wrote null.
             */
            @Override
            public String getName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 16. The reply int is mapped to a boolean.
             */
            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 17. Returns the service's int without translation.
             */
            @Override
            public int getMobileHotspotState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMobileHotspotState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 18. Sends state and reads just the header.
             */
            @Override
            public void setMobileHotspotState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_setMobileHotspotState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 19. The returned int is the service method's value, not a 1 or 0 flag.
             */
            @Override
            public int setCountryCode(int countryCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(countryCode);
                    mRemote.transact(Stub.TRANSACTION_setCountryCode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 20. createStringArray builds a new array from the reply, or returns null if the
             * service sent null.
             */
            @Override
            public String[] listAllowedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_listAllowedDevices, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 21. Same decoding as code 20.
             */
            @Override
            public String[] listConnectedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_listConnectedDevices, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 22. A separate round trip from code 21, so the two arrays can reflect different
             * moments.
             */
            @Override
            public String[] listConnectedDevicesname() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_listConnectedDevicesname, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 23. No payload, boolean reply.
             */
            @Override
            public boolean removeAllAllowedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removeAllAllowedDevices, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 24. No payload, boolean reply.
             */
            @Override
            public boolean removeAllConnectedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removeAllConnectedDevices, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 25. The address is written as a string, and the encoding allows null.
             */
            @Override
            public boolean insertDeniedList(String address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    mRemote.transact(Stub.TRANSACTION_insertDeniedList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 26. One string out, one boolean back.
             */
            @Override
            public boolean removeDeniedList(String address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    mRemote.transact(Stub.TRANSACTION_removeDeniedList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 27. No payload, boolean reply.
             */
            @Override
            public boolean removeAlltheList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removeAlltheList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 28. Writes address, deviceName, then filterMode, in the order the Stub reads
             * them.
             */
            @Override
            public boolean addMacFilter(String address, String deviceName, int filterMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    _data.writeString(deviceName);
                    _data.writeInt(filterMode);
                    mRemote.transact(Stub.TRANSACTION_addMacFilter, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 29. Three strings written as old item, new item, device name.
             */
            @Override
            public boolean updateAllowedDevice(String oldItem, String newItem, String deviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(oldItem);
                    _data.writeString(newItem);
                    _data.writeString(deviceName);
                    mRemote.transact(Stub.TRANSACTION_updateAllowedDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 30. One string out, 1 or 0 back.
             */
            @Override
            public boolean removeAllowedDevice(String item) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(item);
                    mRemote.transact(Stub.TRANSACTION_removeAllowedDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 31. The mode int is sent unchecked.
             */
            @Override
            public boolean set802Mode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_set802Mode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 32. Raw int reply.
             */
            @Override
            public int get802Mode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_get802Mode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 33. minutes is sent as given.
             */
            @Override
            public boolean setBatteryUsageTime(int minutes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(minutes);
                    mRemote.transact(Stub.TRANSACTION_setBatteryUsageTime, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 34. Channel int out, flag back.
             */
            @Override
            public boolean setBroadcastChannel(int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(channel);
                    mRemote.transact(Stub.TRANSACTION_setBroadcastChannel, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 35. Int reply.
             */
            @Override
            public int getBroadcastChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBroadcastChannel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 36. The hide int goes out and an int comes back rather than a boolean.
             */
            @Override
            public int setBroadcastSSID(int hide) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(hide);
                    mRemote.transact(Stub.TRANSACTION_setBroadcastSSID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 37. Int reply.
             */
            @Override
            public int getBroadcastSSID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBroadcastSSID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 38. The key is written as a string in the request parcel.
             */
            @Override
            public boolean setWPAKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWPAKey, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 39. String reply, with null kept.
             */
            @Override
            public String getWPAKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWPAKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 40. Int reply.
             */
            @Override
            public int getWEPKeyIndex() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKeyIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 41. The index is sent unchecked.
             */
            @Override
            public boolean setWEPKeyIndex(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_setWEPKeyIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Codes 42 to 45 fetch key slots 1 to 4, each in its own round trip.
             */
            @Override
            public String getWEPKey1() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 43.
             */
            @Override
            public String getWEPKey2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 44.
             */
            @Override
            public String getWEPKey3() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 45.
             */
            @Override
            public String getWEPKey4() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey4, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Codes 46 to 49 set key slots 1 to 4, one string each.
             */
            @Override
            public boolean setWEPKey1(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey1, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 47.
             */
            @Override
            public boolean setWEPKey2(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey2, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 48.
             */
            @Override
            public boolean setWEPKey3(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey3, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 49.
             */
            @Override
            public boolean setWEPKey4(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey4, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 50. Mode int out, flag back.
             */
            @Override
            public boolean setAuthentication(int authMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(authMode);
                    mRemote.transact(Stub.TRANSACTION_setAuthentication, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 51. Mode int out, flag back.
             */
            @Override
            public boolean setEncryption(int encryptionMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(encryptionMode);
                    mRemote.transact(Stub.TRANSACTION_setEncryption, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 52. Int reply.
             */
            @Override
            public int getEncryption() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEncryption, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 53. Int reply.
             */
            @Override
            public int getAuthentication() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAuthentication, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 54. The int argument is sent as given.
             */
            @Override
            public boolean setMacaddracl(int macaddracl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(macaddracl);
                    mRemote.transact(Stub.TRANSACTION_setMacaddracl, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 55.
             */
            @Override
            public boolean setMaxClients(int clients) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(clients);
                    mRemote.transact(Stub.TRANSACTION_setMaxClients, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 56. Its parameter is also named clients, but it travels under its own code.
             */
            @Override
            public boolean setMaxAssoc(int clients) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(clients);
                    mRemote.transact(Stub.TRANSACTION_setMaxAssoc, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 57. Int reply.
             */
            @Override
            public int getMaxClients() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMaxClients, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 58. Index out, string back, possibly null.
             */
            @Override
            public String getMacFilterByIndex(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_getMacFilterByIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 59. Int reply.
             */
            @Override
            public int getMacFilterCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMacFilterCount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 60. Int reply.
             */
            @Override
            public int getMacFilterMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMacFilterMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 61. The index is written before addr, as the Stub expects.
             */
            @Override
            public boolean setMacFilterByIndex(int index, String addr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(addr);
                    mRemote.transact(Stub.TRANSACTION_setMacFilterByIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 62.
             */
            @Override
            public boolean setMacFilterCount(int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(count);
                    mRemote.transact(Stub.TRANSACTION_setMacFilterCount, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 63. Address, then rule.
             */
            @Override
            public boolean addMacFilterAllowList(String address, int rule) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    _data.writeInt(rule);
                    mRemote.transact(Stub.TRANSACTION_addMacFilterAllowList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 64. Address, then rule.
             */
            @Override
            public boolean addMacFilterDenyList(String address, int rule) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    _data.writeInt(rule);
                    mRemote.transact(Stub.TRANSACTION_addMacFilterDenyList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 65.
             */
            @Override
            public boolean setMacFilterMode(int filterMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(filterMode);
                    mRemote.transact(Stub.TRANSACTION_setMacFilterMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 66. Address string out, 1 or 0 back.
             */
            @Override
            public boolean deAuthMac(String address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    mRemote.transact(Stub.TRANSACTION_deAuthMac, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 67. Address, then info.
             */
            @Override
            public boolean connectFromRemoteDevice(String address, String info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_connectFromRemoteDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Codes 68 to 72 each send one address string, unparsed, and return the service's
             * flag.
             */
            @Override
            public boolean setDhcpStartIp(String startIp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(startIp);
                    mRemote.transact(Stub.TRANSACTION_setDhcpStartIp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 69.
             */
            @Override
            public boolean setDhcpEndIp(String endIp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(endIp);
                    mRemote.transact(Stub.TRANSACTION_setDhcpEndIp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 70.
             */
            @Override
            public boolean setDhcpGateway(String gateway) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gateway);
                    mRemote.transact(Stub.TRANSACTION_setDhcpGateway, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 71.
             */
            @Override
            public boolean setDhcpMask(String mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mask);
                    mRemote.transact(Stub.TRANSACTION_setDhcpMask, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 72.
             */
            @Override
            public boolean setDhcpDNS1(String dns) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dns);
                    mRemote.transact(Stub.TRANSACTION_setDhcpDNS1, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Codes 73 to 78 take nothing and return one string.
             */
            @Override
            public String getDhcpStartIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpStartIp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 74.
             */
            @Override
            public String getDhcpEndIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpEndIp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 75.
             */
            @Override
            public String getDhcpGateway() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpGateway, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 76.
             */
            @Override
            public String getDhcpMask() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpMask, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 77.
             */
            @Override
            public String getDhcpDNS1() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpDNS1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 78.
             */
            @Override
            public String getDhcpDNS2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpDNS2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 79. Void, so the reply holds only the header.
             */
            @Override
            public void setStaticIp(String staticip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(staticip);
                    mRemote.transact(Stub.TRANSACTION_setStaticIp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 80. Void.
             */
            @Override
            public void setStaticSubnet(String staticsubnet) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(staticsubnet);
                    mRemote.transact(Stub.TRANSACTION_setStaticSubnet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 81. String reply.
             */
            @Override
            public String getStaticIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStaticIp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 82. String reply.
             */
            @Override
            public String getStaticSubnet() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStaticSubnet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 83. Int reply.
             */
            @Override
            public int getAssocListCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAssocListCount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 84. The mac string goes out and a string comes back.
             */
            @Override
            public String getAssocIPAddress(String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    mRemote.transact(Stub.TRANSACTION_getAssocIPAddress, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 85. mac goes out and a string array comes back, built fresh by
             * createStringArray.
             */
            @Override
            public String[] getAssocIpHostname(String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    mRemote.transact(Stub.TRANSACTION_getAssocIpHostname, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 86. No payload in either direction.
             */
            @Override
            public void initIpTable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_initIpTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 87. No payload in either direction.
             */
            @Override
            public void clearPortFilterRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearPortFilterRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 88. Four ints written as minport, maxport, protocol, enable; swapping two would
             * still parse but change the rule.
             */
            @Override
            public boolean setPortFiltering(int minport, int maxport, int protocol, int enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(minport);
                    _data.writeInt(maxport);
                    _data.writeInt(protocol);
                    _data.writeInt(enable);
                    mRemote.transact(Stub.TRANSACTION_setPortFiltering, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 89. No payload in either direction.
             */
            @Override
            public void clearPortForwardingrRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearPortForwardingrRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 90. No payload, boolean reply.
             */
            @Override
            public boolean setMasquerade() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setMasquerade, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 91. No payload, boolean reply.
             */
            @Override
            public boolean disableNatMasquerade() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disableNatMasquerade, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 92. No payload, boolean reply.
             */
            @Override
            public boolean setForward() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setForward, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 93. No payload, boolean reply.
             */
            @Override
            public boolean setMssChange() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setMssChange, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 94. protocol, ip, port, in that order.
             */
            @Override
            public boolean setPortforwarding(int protocol, String ip, int port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocol);
                    _data.writeString(ip);
                    _data.writeInt(port);
                    mRemote.transact(Stub.TRANSACTION_setPortforwarding, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 95. isolationMode is sent as 1 or 0.
             */
            @Override
            public boolean setSoftapIsolation(boolean isolationMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isolationMode)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_setSoftapIsolation, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 96. Boolean reply.
             */
            @Override
            public boolean getSoftapIsolation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSoftapIsolation, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 97. Void.
             */
            @Override
            public void setFrequency(int freq) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(freq);
                    mRemote.transact(Stub.TRANSACTION_setFrequency, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 98. Int reply.
             */
            @Override
            public int getFrequency() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getFrequency, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 99. An int goes out and a raw int comes back.
             */
            @Override
            public int setTxPower(int txPower) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(txPower);
                    mRemote.transact(Stub.TRANSACTION_setTxPower, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 100. Array reply.
             */
            @Override
            public String[] getPortFilteringList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPortFilteringList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 101. Array reply.
             */
            @Override
            public String[] getPortforwardingList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPortforwardingList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code 102, the highest code: boolean out and boolean back.
             */
            @Override
            public boolean setAllowAll(boolean allowAll) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((allowAll)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_setAllowAll, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Void, so a caller learns only whether an exception was thrown.
     */
    public void setEmergencyCall(boolean ecm) throws RemoteException;
    public boolean init() throws RemoteException;
    public boolean isUsed() throws RemoteException;
    public void clearNATRule() throws RemoteException;
    public boolean mhsCdmaDataRestart() throws RemoteException;
    public boolean isMhsDataAvailable() throws RemoteException;
    public boolean mhsCdmaDataDisconnect() throws RemoteException;
    public boolean mhsCdmaDataConnect() throws RemoteException;
    public boolean enable(boolean usb) throws RemoteException;
    public boolean dhcpRestart() throws RemoteException;
    public boolean disable(boolean usb) throws RemoteException;
    public boolean dhcpDisable(boolean usb) throws RemoteException;
    public boolean dhcpEnable(boolean usb) throws RemoteException;
    public boolean setName(String name) throws RemoteException;
    public String getName() throws RemoteException;
    public boolean isEnabled() throws RemoteException;
    public int getMobileHotspotState() throws RemoteException;
    public void setMobileHotspotState(int state) throws RemoteException;
    /**
     * Returns an int code, not a success flag.
     */
    public int setCountryCode(int countryCode) throws RemoteException;
    /**
     * May return null; the array crosses binder with its length and entries.
     */
    public String[] listAllowedDevices() throws RemoteException;
    public String[] listConnectedDevices() throws RemoteException;
    public String[] listConnectedDevicesname() throws RemoteException;
    public boolean removeAllAllowedDevices() throws RemoteException;
    public boolean removeAllConnectedDevices() throws RemoteException;
    public boolean insertDeniedList(String address) throws RemoteException;
    public boolean removeDeniedList(String address) throws RemoteException;
    public boolean removeAlltheList() throws RemoteException;
    /**
     * The argument order is address, name, mode on both sides.
     */
    public boolean addMacFilter(String address, String deviceName, int filterMode) throws RemoteException;
    public boolean updateAllowedDevice(String oldItem, String newItem, String deviceName) throws RemoteException;
    public boolean removeAllowedDevice(String item) throws RemoteException;
    public boolean set802Mode(int mode) throws RemoteException;
    public int get802Mode() throws RemoteException;
    public boolean setBatteryUsageTime(int minutes) throws RemoteException;
    public boolean setBroadcastChannel(int channel) throws RemoteException;
    public int getBroadcastChannel() throws RemoteException;
    /**
     * Returns int, as setCountryCode and setTxPower do.
     */
    public int setBroadcastSSID(int hide) throws RemoteException;
    public int getBroadcastSSID() throws RemoteException;
    public boolean setWPAKey(String key) throws RemoteException;
    public String getWPAKey() throws RemoteException;
    public int getWEPKeyIndex() throws RemoteException;
    public boolean setWEPKeyIndex(int index) throws RemoteException;
    public String getWEPKey1() throws RemoteException;
    public String getWEPKey2() throws RemoteException;
    public String getWEPKey3() throws RemoteException;
    public String getWEPKey4() throws RemoteException;
    public boolean setWEPKey1(String key) throws RemoteException;
    public boolean setWEPKey2(String key) throws RemoteException;
    public boolean setWEPKey3(String key) throws RemoteException;
    public boolean setWEPKey4(String key) throws RemoteException;
    public boolean setAuthentication(int authMode) throws RemoteException;
    public boolean setEncryption(int encryptionMode) throws RemoteException;
    public int getEncryption() throws RemoteException;
    public int getAuthentication() throws RemoteException;
    public boolean setMacaddracl(int macaddracl) throws RemoteException;
    public boolean setMaxClients(int clients) throws RemoteException;
    public boolean setMaxAssoc(int clients) throws RemoteException;
    public int getMaxClients() throws RemoteException;
    /**
     * A null string return crosses as null.
     */
    public String getMacFilterByIndex(int index) throws RemoteException;
    public int getMacFilterCount() throws RemoteException;
    public int getMacFilterMode() throws RemoteException;
    public boolean setMacFilterByIndex(int index, String addr) throws RemoteException;
    public boolean setMacFilterCount(int count) throws RemoteException;
    public boolean addMacFilterAllowList(String address, int rule) throws RemoteException;
    public boolean addMacFilterDenyList(String address, int rule) throws RemoteException;
    public boolean setMacFilterMode(int filterMode) throws RemoteException;
    public boolean deAuthMac(String address) throws RemoteException;
    public boolean connectFromRemoteDevice(String address, String info) throws RemoteException;
    public boolean setDhcpStartIp(String startIp) throws RemoteException;
    public boolean setDhcpEndIp(String endIp) throws RemoteException;
    public boolean setDhcpGateway(String gateway) throws RemoteException;
    public boolean setDhcpMask(String mask) throws RemoteException;
    public boolean setDhcpDNS1(String dns) throws RemoteException;
    public String getDhcpStartIp() throws RemoteException;
    public String getDhcpEndIp() throws RemoteException;
    public String getDhcpGateway() throws RemoteException;
    public String getDhcpMask() throws RemoteException;
    public String getDhcpDNS1() throws RemoteException;
    public String getDhcpDNS2() throws RemoteException;
    /**
     * setStaticIp and setStaticSubnet return nothing, so failure shows only as an exception.
     */
    public void setStaticIp(String staticip) throws RemoteException;
    public void setStaticSubnet(String staticsubnet) throws RemoteException;
    public String getStaticIp() throws RemoteException;
    public String getStaticSubnet() throws RemoteException;
    public int getAssocListCount() throws RemoteException;
    public String getAssocIPAddress(String mac) throws RemoteException;
    public String[] getAssocIpHostname(String mac) throws RemoteException;
    public void initIpTable() throws RemoteException;
    public void clearPortFilterRule() throws RemoteException;
    /**
     * Four ints told apart only by position.
     */
    public boolean setPortFiltering(int minport, int maxport, int protocol, int enable) throws RemoteException;
    public void clearPortForwardingrRule() throws RemoteException;
    public boolean setMasquerade() throws RemoteException;
    public boolean disableNatMasquerade() throws RemoteException;
    public boolean setForward() throws RemoteException;
    public boolean setMssChange() throws RemoteException;
    public boolean setPortforwarding(int protocol, String ip, int port) throws RemoteException;
    public boolean setSoftapIsolation(boolean isolationMode) throws RemoteException;
    public boolean getSoftapIsolation() throws RemoteException;
    public void setFrequency(int freq) throws RemoteException;
    public int getFrequency() throws RemoteException;
    public int setTxPower(int txPower) throws RemoteException;
    public String[] getPortFilteringList() throws RemoteException;
    public String[] getPortforwardingList() throws RemoteException;
    /**
     * Last declaration; its code, 102, is the highest.
     */
    public boolean setAllowAll(boolean allowAll) throws RemoteException;
}
