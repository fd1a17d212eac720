/*
 * Declares nineteen calls on one Binder service. They cover int and boolean state queries, two
 * lookups that hand back further Binder interfaces, preference and power setters, string lookups
 * by key or type, a uid setter, and registration of an ILGSharingMessageCallback. A client turns
 * the raw service binder into an INfcAdapterAddon through Stub.asInterface and calls the Proxy,
 * which marshals each argument in parameter order and blocks on transact. The service side extends
 * Stub and implements the methods, while onTransact checks the token, unmarshals in the same
 * order, and writes the exception header before any result.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "nfcaddon" (NFC add-on state, preferences, config) service; client:
 * NfcAdapterAddon.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface INfcAdapterAddon extends IInterface {
    /**
     * The four state getters return raw ints carried unchanged through writeInt and readInt, and
     * this contract gives those values no range.
     */
    int getNfcSysState() throws RemoteException;
    int getNfcCardState() throws RemoteException;
    int getNfcDiscoveryState() throws RemoteException;
    int getNfcP2pState() throws RemoteException;
    /**
     * Each boolean in this interface travels as an int, 1 for true and 0 for false, and any
     * nonzero value read back counts as true.
     */
    boolean isNfcSystemEnabled() throws RemoteException;
    boolean isNfcCardModeEnabled() throws RemoteException;
    boolean isNfcRwModeEnabled() throws RemoteException;
    boolean isNfcP2pModeEnabled() throws RemoteException;
    /**
     * These two return interfaces rather than data: the service hands back a binder object, so
     * later calls on the result go to that object and not through this interface.
     */
    ICardEmulationAddon getCardEmulationInterface() throws RemoteException;
    IGsmaNfcController getGsmaNfcControllerInterface() throws RemoteException;
    boolean sendNfcTestCommand(int type, byte[] payload) throws RemoteException;
    /**
     * which selects a preference by integer, and neither side of this contract checks it against
     * any range; the setter reports its outcome as a boolean produced by the service.
     */
    boolean getNfcAddonPreference(int which) throws RemoteException;
    boolean setNfcAddonPreference(int which, boolean flag) throws RemoteException;
    boolean isWirelessChargingModeOn() throws RemoteException;
    /**
     * Takes an int that this contract does not validate and reports success as a boolean.
     */
    boolean setNfcPowerStatus(int value) throws RemoteException;
    /**
     * getNfcConfigureValue and getNfcInfo both return strings that can be null.
     */
    String getNfcConfigureValue(String key) throws RemoteException;
    /**
     * Returns nothing but is still a two-way call, so the caller blocks until the service finishes
     * and still receives any exception it reports.
     */
    void setPresentUid(int uid) throws RemoteException;
    /**
     * Passes a binder for the callback, so the service can later call createPayload on it, and
     * that call crosses back into the registering process.
     */
    boolean setLGSharingModeCallback(String packageName, ILGSharingMessageCallback callback) throws RemoteException;
    String getNfcInfo(int type) throws RemoteException;

    public static abstract class Stub extends Binder implements INfcAdapterAddon {
        /**
         * Written first in every request parcel and checked by enforceInterface, so both sides
         * must agree on it exactly.
         */
        private static final String DESCRIPTOR = "com.lge.nfcaddon.INfcAdapterAddon";
        static final int TRANSACTION_getNfcSysState = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getNfcCardState = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getNfcDiscoveryState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getNfcP2pState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isNfcSystemEnabled = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isNfcCardModeEnabled = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isNfcRwModeEnabled = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isNfcP2pModeEnabled = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getCardEmulationInterface = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getGsmaNfcControllerInterface = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_sendNfcTestCommand = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getNfcAddonPreference = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setNfcAddonPreference = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isWirelessChargingModeOn = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setNfcPowerStatus = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getNfcConfigureValue = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setPresentUid = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setLGSharingModeCallback = IBinder.FIRST_CALL_TRANSACTION + 17;
        /**
         * With FIRST_CALL_TRANSACTION equal to 1, codes run from 1 for getNfcSysState to 19 for
         * getNfcInfo; a peer compiled with a different method list would dispatch the same number
         * to a different method.
         */
        static final int TRANSACTION_getNfcInfo = IBinder.FIRST_CALL_TRANSACTION + 18;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it and asInterface skips the Proxy, which makes in-process calls
            // plain Java calls with no parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static INfcAdapterAddon asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields null from queryLocalInterface, so each call
            // here wraps it in a fresh Proxy.
            return (iface instanceof INfcAdapterAddon) ? (INfcAdapterAddon) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the platform's descriptor query; answering it lets a remote
            // peer learn which interface this binder serves without calling any method.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getNfcSysState: {
                    // enforceInterface reads the token the Proxy wrote first and throws if it is
                    // not DESCRIPTOR, so a parcel meant for another interface is rejected before
                    // any argument is read; every case below starts the same way.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getNfcSysState();
                    // The no-exception header must come before the result because the Proxy calls
                    // readException before reading the value; if the method throws, neither is
                    // written here and the exception reaches the caller through the reply instead.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNfcCardState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getNfcCardState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNfcDiscoveryState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getNfcDiscoveryState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNfcP2pState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getNfcP2pState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isNfcSystemEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isNfcSystemEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNfcCardModeEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isNfcCardModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNfcRwModeEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isNfcRwModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNfcP2pModeEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isNfcP2pModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCardEmulationInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    ICardEmulationAddon _result = getCardEmulationInterface();
                    reply.writeNoException();
                    // Guards against a null result by sending a null binder instead of calling
                    // asBinder on null.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getGsmaNfcControllerInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    IGsmaNfcController _result = getGsmaNfcControllerInterface();
                    reply.writeNoException();
                    // Same null guard as the card-emulation case.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_sendNfcTestCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so type is read before payload,
                    // matching the Proxy's write order; createByteArray returns null when the
                    // Proxy sent a null array.
                    boolean _result = sendNfcTestCommand(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNfcAddonPreference: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = getNfcAddonPreference(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setNfcAddonPreference: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads which first and then flag; flag arrives as an int and any nonzero
                    // value becomes true, so 1 from the Proxy gives true and 0 gives false.
                    boolean _result = setNfcAddonPreference(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isWirelessChargingModeOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isWirelessChargingModeOn();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setNfcPowerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = setNfcPowerStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNfcConfigureValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null key sent by the Proxy arrives as null, and a null result is written
                    // as a null string and read back as null.
                    String _result = getNfcConfigureValue(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setPresentUid: {
                    data.enforceInterface(DESCRIPTOR);
                    // No result follows the header, matching the Proxy, which reads only the
                    // exception.
                    setPresentUid(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLGSharingModeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null callback through asInterface, so the
                    // implementation receives null when no callback was given; a non-null binder
                    // from another process becomes a Proxy whose createPayload goes back to the
                    // registering process.
                    boolean _result = setLGSharingModeCallback(data.readString(), ILGSharingMessageCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNfcInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getNfcInfo(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder.onTransact, which serves the platform's
                    // own transaction codes, so any code outside 1 to 19 lands here instead of in
                    // a case.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INfcAdapterAddon {
            /**
             * The remote service binder; every call below goes through its transact.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this Proxy, so passing it in another
                // parcel sends the service itself.
                return mRemote;
            }

            @Override
            public int getNfcSysState() throws RemoteException {
                // Parcels are pooled: each method obtains a request parcel and a reply parcel and
                // recycles both in finally, even when transact or readException throws, so the
                // result is read into a local before returning.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a blocking two-way call: the thread waits for the
                    // service to fill the reply, and a dead service process surfaces as a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_getNfcSysState, _data, _reply, 0);
                    // readException consumes the header written by writeNoException, or rethrows
                    // locally the exception the service reported; only after that is the result
                    // read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getNfcCardState() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNfcCardState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getNfcDiscoveryState() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNfcDiscoveryState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getNfcP2pState() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNfcP2pState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isNfcSystemEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNfcSystemEnabled, _data, _reply, 0);
                    _reply.readException();
                    // Booleans are decoded as readInt() != 0, so a reply of 2 would also read as
                    // true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isNfcCardModeEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNfcCardModeEnabled, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isNfcRwModeEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNfcRwModeEnabled, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isNfcP2pModeEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNfcP2pModeEnabled, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public ICardEmulationAddon getCardEmulationInterface() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCardEmulationInterface, _data, _reply, 0);
                    _reply.readException();
                    // Converts the returned binder with ICardEmulationAddon.Stub.asInterface, so
                    // the caller gets an object whose calls go to that binder and not to this
                    // service.
                    ICardEmulationAddon _result = ICardEmulationAddon.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public IGsmaNfcController getGsmaNfcControllerInterface() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getGsmaNfcControllerInterface, _data, _reply, 0);
                    _reply.readException();
                    // Same conversion as above, for IGsmaNfcController.
                    IGsmaNfcController _result = IGsmaNfcController.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean sendNfcTestCommand(int type, byte[] payload) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // The payload follows type, the order in which the Stub reads them; a null
                    // payload is sent with a length of -1 and arrives as null.
                    _data.writeByteArray(payload);
                    mRemote.transact(Stub.TRANSACTION_sendNfcTestCommand, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean getNfcAddonPreference(int which) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(which);
                    mRemote.transact(Stub.TRANSACTION_getNfcAddonPreference, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setNfcAddonPreference(int which, boolean flag) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(which);
                    // flag goes out as 1 or 0 after which, matching the Stub's two readInt calls.
                    _data.writeInt(flag ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setNfcAddonPreference, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isWirelessChargingModeOn() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isWirelessChargingModeOn, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setNfcPowerStatus(int value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setNfcPowerStatus, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getNfcConfigureValue(String key) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, so a null key reaches the service as null.
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_getNfcConfigureValue, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setPresentUid(int uid) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(uid);
                    mRemote.transact(Stub.TRANSACTION_setPresentUid, _data, _reply, 0);
                    // Only the exception header is read, since there is no result to unpack.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setLGSharingModeCallback(String packageName, ILGSharingMessageCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Sends the callback's binder so the service can call back into this process,
                    // or a null binder when callback is null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setLGSharingModeCallback, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getNfcInfo(int type) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // type is written as a single int, and the reply string may be null if the
                    // service returned null.
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_getNfcInfo, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service wrote a null string.
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
