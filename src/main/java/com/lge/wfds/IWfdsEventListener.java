/*
 * Binder interface for listener callbacks, split into a Stub that receives calls and a Proxy that
 * sends them. A Proxy method writes the interface token and its arguments into a Parcel, calls
 * transact with the method's code and reads back any exception. Stub.onTransact checks the token,
 * reads the arguments in the same order, calls the matching method and writes an exception-free
 * reply. The two sides share only DESCRIPTOR, the codes and the argument order, so each Proxy
 * write sequence and its case in onTransact must change together. All nine calls are synchronous
 * and return nothing.
 */
package com.lge.wfds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks from WfdsService to an application, sent by WfdsEvent to each listener registered through
 * IWfdsManager.initEventListener.
 */
public interface IWfdsEventListener extends IInterface {

    /**
     * Implementations extend Stub and supply the nine callbacks; asBinder returns the Stub itself,
     * so the object is its own Binder.
     */
    public static abstract class Stub extends Binder implements IWfdsEventListener {

        /**
         * Token written at the start of every request and checked by enforceInterface, which
         * rejects a Parcel carrying any other name.
         */
        private static final String DESCRIPTOR = "com.lge.wfds.IWfdsEventListener";
        /** Transaction codes follow the declaration order below; both sides must use the same numbers. */
        static final int TRANSACTION_wfdsSearchResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_wfdsConnectSessionRequest = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_wfdsConnectStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_wfdsSessionStatus = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_wfdsPortStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_wfdsSearchTerminated = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_wfdsAdvertiseStatus = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_wfdsSessionRequest = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_wfdsSessionConfigRequest = (IBinder.FIRST_CALL_TRANSACTION + 8);

        /**
         * Registers this object under DESCRIPTOR, which is what lets queryLocalInterface in
         * asInterface find it within the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object for an in-process Stub, and a Proxy for
         * any other binder.
         */
        public static IWfdsEventListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A Stub in this process is returned directly, so calls on it skip parceling.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iface != null) && (iface instanceof IWfdsEventListener))) {
                return ((IWfdsEventListener)iface);
            }
            // Any other binder is wrapped so that each call is marshalled through transact.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case handles one code; a code not listed falls to Binder.onTransact below.
            switch (code) {
                // Answers a descriptor query with the interface name; no token check is needed for
                // it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_wfdsSearchResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // search_id comes first, ahead of the device flag, matching the Proxy.
                    int _arg0 = data.readInt();
                    // A leading int tells whether a device follows: 0 gives null, and any other
                    // value reads a WfdsDevice from the rest of the Parcel, matching the 1 or 0
                    // the Proxy writes.
                    WfdsDevice _arg1 = ((0 != data.readInt()) ? (WfdsDevice.CREATOR.createFromParcel(data)) : (null));
                    this.wfdsSearchResult(_arg0, _arg1);
                    // Marks the reply as exception-free, which the Proxy's readException expects
                    // before returning.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsConnectSessionRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same null flag as wfdsSearchResult, but the device is the only argument.
                    WfdsDevice _arg0 = ((0 != data.readInt()) ? (WfdsDevice.CREATOR.createFromParcel(data)) : (null));
                    this.wfdsConnectSessionRequest(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsConnectStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mac, id, status and info in the Proxy's write order; reading the two
                    // ints in swapped order would silently mix up id and status, since both are
                    // ints.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    this.wfdsConnectStatus(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsSessionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Five values: mac, id, role, status and reason, with three ints between the
                    // two strings.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    this.wfdsSessionStatus(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsPortStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Strings and ints alternate here: mac, id, ip, then port, proto and status.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    this.wfdsPortStatus(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsSearchTerminated: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints, search id then reason.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.wfdsSearchTerminated(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsAdvertiseStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Three ints: advertise id, status and reason.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.wfdsAdvertiseStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsSessionRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Reads advertise id, mac, device name, session id and info before the boolean
                    // and auto_accept, the order the Proxy writes.
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    // A boolean travels as an int; any non-zero value reads as true, and the Proxy
                    // writes only 1 or 0.
                    boolean _arg5 = (0 != data.readInt());
                    int _arg6 = data.readInt();
                    this.wfdsSessionRequest(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wfdsSessionConfigRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Same int encoding for the boolean as in wfdsSessionRequest.
                    boolean _arg1 = (0 != data.readInt());
                    int _arg2 = data.readInt();
                    this.wfdsSessionConfigRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unlisted codes go to Binder's default handling, which returns false for codes it
            // does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface: holds the remote binder and turns each call into one
         * blocking transact.
         */
        private static class Proxy implements IWfdsEventListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so passing the Proxy on hands
                // over the original listener's binder.
                return mRemote;
            }

            /**
             * Not part of the interface; only exposes DESCRIPTOR.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void wfdsSearchResult(int search_id, WfdsDevice result) throws RemoteException {
                // Both Parcels come from the shared pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written right after the token, because the Stub reads search_id before the
                    // device flag.
                    _data.writeInt(search_id);
                    // Writes 1 and then the device, or only 0 for null; the Stub reads this flag
                    // before deciding whether to parse a device.
                    if ((result != null)) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it returns after the remote
                    // wfdsSearchResult has finished.
                    mRemote.transact(Stub.TRANSACTION_wfdsSearchResult, _data, _reply, 0);
                    // Rethrows here any exception the receiving side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsConnectSessionRequest(WfdsDevice result) throws RemoteException {
                // Same steps as wfdsSearchResult, without the leading search id.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((result != null)) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_wfdsConnectSessionRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsConnectStatus(String session_mac, int session_id, int status, String session_info_resp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Order mac, id, status, info must match the reads in the wfdsConnectStatus
                    // case.
                    _data.writeString(session_mac);
                    _data.writeInt(session_id);
                    _data.writeInt(status);
                    _data.writeString(session_info_resp);
                    mRemote.transact(Stub.TRANSACTION_wfdsConnectStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsSessionStatus(String session_mac, int session_id, int request_role, int status, String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order the wfdsSessionStatus case reads: mac, id, role,
                    // status, reason.
                    _data.writeString(session_mac);
                    _data.writeInt(session_id);
                    _data.writeInt(request_role);
                    _data.writeInt(status);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_wfdsSessionStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsPortStatus(String session_mac, int session_id, String ip, int port, int proto, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Order mac, id, ip, port, proto, status; for example, swapping port and proto
                    // would still parse but deliver each value in the other's place.
                    _data.writeString(session_mac);
                    _data.writeInt(session_id);
                    _data.writeString(ip);
                    _data.writeInt(port);
                    _data.writeInt(proto);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_wfdsPortStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsSearchTerminated(int search_id, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(search_id);
                    _data.writeInt(reason);
                    // Same blocking transact, with two ints as the whole payload.
                    mRemote.transact(Stub.TRANSACTION_wfdsSearchTerminated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsAdvertiseStatus(int adv_id, int status, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(adv_id);
                    _data.writeInt(status);
                    _data.writeInt(reason);
                    // Three ints in the payload: adv_id, status, reason.
                    mRemote.transact(Stub.TRANSACTION_wfdsAdvertiseStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsSessionRequest(int advertise_id, String session_mac, String session_dev_name, int session_id, String session_info, boolean get_auto, int auto_accept) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(advertise_id);
                    _data.writeString(session_mac);
                    _data.writeString(session_dev_name);
                    _data.writeInt(session_id);
                    _data.writeString(session_info);
                    // true becomes 1 and false 0; the Stub treats any non-zero int as true.
                    _data.writeInt(((get_auto)) ? (1) : (0));
                    _data.writeInt(auto_accept);
                    mRemote.transact(Stub.TRANSACTION_wfdsSessionRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wfdsSessionConfigRequest(int session_id, boolean get_network_config_PIN, int network_config_PIN) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(session_id);
                    // The PIN flag uses the same 1 or 0 encoding, followed by the PIN itself as an
                    // int.
                    _data.writeInt(((get_network_config_PIN)) ? (1) : (0));
                    _data.writeInt(network_config_PIN);
                    // Blocks until the remote wfdsSessionConfigRequest returns, like every call in
                    // this Proxy.
                    mRemote.transact(Stub.TRANSACTION_wfdsSessionConfigRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The callbacks below are called through Stub.onTransact on the receiving side; a null result
     * is sent as a 0 flag and arrives as null.
     */
    public void wfdsSearchResult(int search_id, WfdsDevice result) throws RemoteException;
    public void wfdsConnectSessionRequest(WfdsDevice result) throws RemoteException;
    public void wfdsConnectStatus(String session_mac, int session_id, int status, String session_info_resp) throws RemoteException;
    /**
     * request_role sits between session_id and status on the wire, all three ints, so their order
     * must be kept when either side changes.
     */
    public void wfdsSessionStatus(String session_mac, int session_id, int request_role, int status, String reason) throws RemoteException;
    /**
     * ip is the only String besides session_mac; port, proto and status follow as ints.
     */
    public void wfdsPortStatus(String session_mac, int session_id, String ip, int port, int proto, int status) throws RemoteException;
    public void wfdsSearchTerminated(int search_id, int reason) throws RemoteException;
    public void wfdsAdvertiseStatus(int adv_id, int status, int reason) throws RemoteException;
    /**
     * Carries seven values, the most of any call here; get_auto crosses the Binder as an int.
     */
    public void wfdsSessionRequest(int advertise_id, String session_mac, String session_dev_name, int session_id, String session_info, boolean get_auto, int auto_accept) throws RemoteException;
    public void wfdsSessionConfigRequest(int session_id, boolean get_network_config_PIN, int network_config_PIN) throws RemoteException;
}
