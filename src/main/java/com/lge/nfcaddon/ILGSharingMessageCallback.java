/*
 * Defines one Binder call, createPayload, that lets the holder of the callback ask its implementer
 * for a byte array. On the calling side, the Proxy writes the descriptor token, sends the call
 * synchronously, then reads the exception header and then the array. On the implementing side,
 * Stub.onTransact checks the token, runs createPayload, and writes the header and then the array
 * in that same order.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the "nfcaddon" service calls for the LG sharing payload; implemented in NfcAdapterAddon.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGSharingMessageCallback extends IInterface {
    byte[] createPayload() throws RemoteException;

    public static abstract class Stub extends Binder implements ILGSharingMessageCallback {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.ILGSharingMessageCallback";
        /**
         * FIRST_CALL_TRANSACTION is 1, so createPayload travels as code 1.
         */
        static final int TRANSACTION_createPayload = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGSharingMessageCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGSharingMessageCallback) ? (ILGSharingMessageCallback) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_createPayload: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = createPayload();
                    reply.writeNoException();
                    // A null result is allowed: writeByteArray records a length of -1, and the
                    // Proxy's createByteArray turns that back into null.
                    reply.writeByteArray(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGSharingMessageCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public byte[] createPayload() throws RemoteException {
                // Both parcels come from the platform pool and are recycled in the finally block
                // even when transact or readException throws, so the result is read into a local
                // before returning.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_createPayload, _data, _reply, 0);
                    // Rethrows on this side any exception the implementer reported in place of the
                    // no-exception header.
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
