/*
 * Carries control of a Wi-Fi Display session between a caller and the "wfdService" service over
 * Binder: switching the display, peer discovery and connection, mode, target URL and RTSP port,
 * and state queries. asInterface gives the caller the in-process Stub or a Proxy. Each Proxy
 * method writes the interface token and its arguments, transacts synchronously, reads the status
 * header and then any return value. onTransact checks the token, reads the arguments in the same
 * order, calls the concrete Stub subclass, and writes the header and result. Three calls pass an
 * IWfdServiceListener as a binder handle rather than as parceled data.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "wfdService" (Wi-Fi Display) service; client: WfdManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IWfdManager extends IInterface {
    boolean setWifiDisplayEnabled(boolean enable) throws RemoteException;
    boolean setWifiDisplayEnabledWithPopUp(boolean enable) throws RemoteException;
    boolean cancelWifiDisplayConnect() throws RemoteException;
    void informConnectionRequstedUdn(String connectedUdn) throws RemoteException;
    void discoverWfdPeers(IWfdServiceListener listener) throws RemoteException;
    void requestConnect(String connectedUdn, int setting, IWfdServiceListener listener) throws RemoteException;
    void cancelP2pConnect(IWfdServiceListener listener) throws RemoteException;
    void setUiState(boolean uiOn) throws RemoteException;
    void setWfdMode(int wfdmode) throws RemoteException;
    int getWfdMode() throws RemoteException;
    void setTargetUrl(String targetUrl) throws RemoteException;
    String getTargetUrl() throws RemoteException;
    void setTargetRtspPort(int port) throws RemoteException;
    void setTargetIpAddress_Url(int port) throws RemoteException;
    boolean clientConnect() throws RemoteException;
    int getWfdState() throws RemoteException;
    int getRtspState() throws RemoteException;

    public static abstract class Stub extends Binder implements IWfdManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWfdManager";
        /**
         * Seventeen codes from FIRST_CALL_TRANSACTION (1) upward, so setWifiDisplayEnabled is 1
         * and getRtspState is 1 + 16 = 17; a method inserted before the end shifts every code
         * after it and breaks a peer built with the old table.
         */
        static final int TRANSACTION_setWifiDisplayEnabled = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setWifiDisplayEnabledWithPopUp = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cancelWifiDisplayConnect = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_informConnectionRequstedUdn = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_discoverWfdPeers = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_requestConnect = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_cancelP2pConnect = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setUiState = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setWfdMode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getWfdMode = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setTargetUrl = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getTargetUrl = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setTargetRtspPort = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setTargetIpAddress_Url = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_clientConnect = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getWfdState = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getRtspState = IBinder.FIRST_CALL_TRANSACTION + 16;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface find this Stub, so an
            // in-process caller skips the Proxy and all parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IWfdManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // For a binder from another process queryLocalInterface returns null, so the
            // instanceof test fails and the caller gets a Proxy.
            return (iface instanceof IWfdManager) ? (IWfdManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The platform's interface query is answered with DESCRIPTOR alone, without the token
            // check that the method codes need.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each case checks the token, reads its arguments, calls the implementation, and
            // writes the status header before any result.
            switch (code) {
                case TRANSACTION_setWifiDisplayEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy sends the flag as 1 or 0; any non-zero int is taken as true.
                    boolean _result = setWifiDisplayEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setWifiDisplayEnabledWithPopUp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = setWifiDisplayEnabledWithPopUp(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelWifiDisplayConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Methods without arguments still check the token, since the Proxy writes it
                    // for every call.
                    boolean _result = cancelWifiDisplayConnect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_informConnectionRequstedUdn: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null string written by the Proxy arrives here as null.
                    informConnectionRequstedUdn(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_discoverWfdPeers: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder handle and is rebuilt through
                    // IWfdServiceListener.Stub.asInterface before the call.
                    discoverWfdPeers(IWfdServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read left to right in the Proxy's write order: the UDN string,
                    // the setting int, then the listener binder.
                    requestConnect(data.readString(), data.readInt(), IWfdServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelP2pConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // As in discoverWfdPeers, only a listener binder is read and rebuilt through
                    // IWfdServiceListener.Stub.asInterface.
                    cancelP2pConnect(IWfdServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUiState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Void methods write nothing after the status header; the Proxy reads only the
                    // header.
                    setUiState(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setWfdMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The mode int is passed through unchanged; this layer does not check its
                    // range.
                    setWfdMode(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getWfdMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int result is written after the status header, the order in which the
                    // Proxy reads them.
                    int _result = getWfdMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setTargetUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    setTargetUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTargetUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getTargetUrl();
                    reply.writeNoException();
                    // A null URL from the implementation is written as a null string and reaches
                    // the Proxy as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setTargetRtspPort: {
                    data.enforceInterface(DESCRIPTOR);
                    setTargetRtspPort(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTargetIpAddress_Url: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads one int, as setTargetRtspPort does; the two differ only in the code
                    // and the method they reach.
                    setTargetIpAddress_Url(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clientConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments and returns its success as the same 1/0 int used by the
                    // other boolean methods.
                    boolean _result = clientConnect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getWfdState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The state int is written right after the header and the Proxy reads it back
                    // unchanged.
                    int _result = getWfdState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getRtspState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getRtspState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Other codes go to Binder.onTransact, which serves the platform's own codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds only the remote handle; every method builds fresh Parcels, so calls share no state
         * through this object.
         */
        private static class Proxy implements IWfdManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote handle, so passing this Proxy on to another call sends the
                // original service binder.
                return mRemote;
            }

            @Override
            public boolean setWifiDisplayEnabled(boolean enable) throws RemoteException {
                // Parcels come from the platform pool; the finally block returns both even when
                // transact or readException throws, and every Proxy method here follows this
                // pattern.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A boolean is sent as an int, 1 for true and 0 for false, matching readInt()
                    // != 0 in onTransact.
                    _data.writeInt(enable ? 1 : 0);
                    // Flags 0 asks for a two-way call: transact blocks until the service has run
                    // the method and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_setWifiDisplayEnabled, _data, _reply, 0);
                    // Consumes the status header and rethrows an exception the service reported;
                    // it must precede reading the result, which sits after the header.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setWifiDisplayEnabledWithPopUp(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setWifiDisplayEnabledWithPopUp, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cancelWifiDisplayConnect() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request holds only the token; the transaction code alone selects the
                    // method.
                    mRemote.transact(Stub.TRANSACTION_cancelWifiDisplayConnect, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void informConnectionRequstedUdn(String connectedUdn) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(connectedUdn);
                    mRemote.transact(Stub.TRANSACTION_informConnectionRequstedUdn, _data, _reply, 0);
                    // Even a void call waits for the reply, so a failure the service reports
                    // surfaces here as an exception.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void discoverWfdPeers(IWfdServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, not skipped, so the Stub still
                    // reads one binder slot at this position.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_discoverWfdPeers, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void requestConnect(String connectedUdn, int setting, IWfdServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(connectedUdn);
                    _data.writeInt(setting);
                    // The listener binder goes last, after the UDN and the setting, where
                    // onTransact reads it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_requestConnect, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void cancelP2pConnect(IWfdServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_cancelP2pConnect, _data, _reply, 0);
                    // Errors the service reports come back through this call too, since it is
                    // two-way like the others.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setUiState(boolean uiOn) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(uiOn ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setUiState, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setWfdMode(int wfdmode) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The mode goes as a raw int; any value reaches the service.
                    _data.writeInt(wfdmode);
                    mRemote.transact(Stub.TRANSACTION_setWfdMode, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getWfdMode() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWfdMode, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, since the int follows the status header in the
                    // reply.
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setTargetUrl(String targetUrl) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null URL is written as a null string and handed to the service's
                    // setTargetUrl as null.
                    _data.writeString(targetUrl);
                    mRemote.transact(Stub.TRANSACTION_setTargetUrl, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getTargetUrl() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTargetUrl, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service returned null, since readString gives back
                    // null for a null string.
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setTargetRtspPort(int port) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(port);
                    mRemote.transact(Stub.TRANSACTION_setTargetRtspPort, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setTargetIpAddress_Url(int port) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes one int, the same layout as setTargetRtspPort; only the transaction
                    // code tells the service which setter to run.
                    _data.writeInt(port);
                    mRemote.transact(Stub.TRANSACTION_setTargetIpAddress_Url, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean clientConnect() throws RemoteException {
                // Both Parcels go back to the pool in the finally block, so neither may be used
                // after this method returns.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clientConnect, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero reply int is treated as true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getWfdState() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWfdState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getRtspState() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRtspState, _data, _reply, 0);
                    _reply.readException();
                    // Like getWfdState, the state comes back as a plain int; this side gives its
                    // values no meaning.
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
