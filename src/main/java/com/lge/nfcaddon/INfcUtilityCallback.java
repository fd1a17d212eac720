/*
 * Carries one binder call that takes no argument and returns no value between processes, as a Stub
 * that the receiving side extends and a Proxy that the calling side uses. The Proxy writes the
 * interface token, sends the call code, blocks until the reply arrives and rethrows any exception
 * recorded in it. The Stub checks the token, runs SimBootComplete on the implementing object and
 * writes an empty success header.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the "nfcvendor" service calls once the SIM has booted; implemented by NfcUtilityManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface INfcUtilityCallback extends IInterface {
    void SimBootComplete() throws RemoteException;

    public static abstract class Stub extends Binder implements INfcUtilityCallback {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.INfcUtilityCallback";
        /**
         * FIRST_CALL_TRANSACTION is 1, so this call goes out as code 1; any other code falls to
         * Binder's default handling instead.
         */
        static final int TRANSACTION_SimBootComplete = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static INfcUtilityCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof INfcUtilityCallback) ? (INfcUtilityCallback) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before the switch and without a token check, so any
            // client can ask this binder which interface it serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_SimBootComplete: {
                    // Throws SecurityException if the token the Proxy wrote is not this
                    // descriptor, so SimBootComplete is never run for such a call.
                    data.enforceInterface(DESCRIPTOR);
                    SimBootComplete();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INfcUtilityCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void SimBootComplete() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_SimBootComplete, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
