/*
 * Declares a two-call binder contract: a client hands the service a callback binder and gets an
 * adapter binder back, and later hands the same callback in again to release it. Stub unwraps the
 * callback binder and dispatches to the abstract methods; Proxy sends the callback as a strong
 * binder and wraps the binder it receives as an adapter interface. Both directions carry binder
 * objects rather than data, so each object stays in its home process and calls on it travel back
 * there.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lge.bluetooth.ILGBluetoothAPIAdapter;
import com.lge.bluetooth.ILGBluetoothAPIAdapterCallback;

/**
 * Binder contract of the "lg_bluetoothapi_service" service; client: LGBluetoothAPIAdapter, which
 * registers a callback and gets the adapter interface back.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGBluetoothAPIManager extends IInterface {
    ILGBluetoothAPIAdapter registerAdapter(ILGBluetoothAPIAdapterCallback callback) throws RemoteException;
    void unregisterAdapter(ILGBluetoothAPIAdapterCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGBluetoothAPIManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGBluetoothAPIManager";
        /**
         * With FIRST_CALL_TRANSACTION at 1, registerAdapter is code 1 and unregisterAdapter code
         * 2.
         */
        static final int TRANSACTION_registerAdapter = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterAdapter = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGBluetoothAPIManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGBluetoothAPIManager) ? (ILGBluetoothAPIManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerAdapter: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is wrapped through the callback
                    // type's own asInterface before dispatch.
                    ILGBluetoothAPIAdapter _result = registerAdapter(ILGBluetoothAPIAdapterCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // A null adapter result is written as a null binder, so registerAdapter may
                    // return null without this write failing.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_unregisterAdapter: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterAdapter(ILGBluetoothAPIAdapterCallback.Stub.asInterface(data.readStrongBinder()));
                    // unregisterAdapter returns nothing, so the reply holds only the exception
                    // header.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGBluetoothAPIManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ILGBluetoothAPIAdapter registerAdapter(ILGBluetoothAPIAdapterCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than dereferenced.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerAdapter, _data, _reply, 0);
                    _reply.readException();
                    // The returned binder is wrapped through the adapter type's asInterface, so
                    // the caller gets an interface object rather than a raw IBinder.
                    ILGBluetoothAPIAdapter _result = ILGBluetoothAPIAdapter.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void unregisterAdapter(ILGBluetoothAPIAdapterCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterAdapter, _data, _reply, 0);
                    // Even with no result, the synchronous call waits for the reply, and
                    // readException surfaces any exception the service reported.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
