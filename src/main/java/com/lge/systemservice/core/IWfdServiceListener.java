/*
 * Carries a two-outcome result callback across a Binder boundary. A sender holding a Proxy writes
 * the interface token and, for a failure, one int reason into a Parcel, then sends it under a
 * numbered code. On the receiving side Stub.onTransact checks the token, reads the same fields in
 * the same order and calls the concrete onSuccess or onFailure. asInterface picks the path: it
 * returns the Stub itself when the binder lives in the same process, so no Parcel is built. Both
 * calls go out with flags 0, so the sender waits until the listener returns.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that the "wfdService" service calls with the result of a Wi-Fi Display request;
 * implemented by WfdServiceListener.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IWfdServiceListener extends IInterface {
    void onSuccess() throws RemoteException;
    void onFailure(int reason) throws RemoteException;

    public static abstract class Stub extends Binder implements IWfdServiceListener {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWfdServiceListener";
        /**
         * FIRST_CALL_TRANSACTION is 1, so onSuccess travels as code 1 and onFailure as code 2; a
         * method inserted before them would renumber both for any peer built against the old
         * layout.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it and skip the Proxy for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IWfdServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof IWfdServiceListener) ? (IWfdServiceListener) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reason int is the only payload after the token, and the Proxy writes it
                    // immediately after writeInterfaceToken, so the read here lines up with that
                    // write.
                    onFailure(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWfdServiceListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    // Rethrows an exception the listener side reported in place of
                    // writeNoException; on the normal path the reply holds nothing after that
                    // header.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onFailure(int reason) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reason);
                    mRemote.transact(Stub.TRANSACTION_onFailure, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
