/*
 * Carries two binder calls between processes, as a Stub the service extends and a Proxy its
 * clients use. register sends a binder token followed by a parcelable response object and gets
 * back only a success header. unregister sends the same kind of token and gets back a boolean. The
 * Proxy writes arguments after the interface token in the order the Stub reads them, so the token
 * always comes before the response.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "deathmonitor" (process-death callbacks) service; client: DeathMonitor.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IDeathMonitor extends IInterface {
    /**
     * The token crosses as a binder reference, so the service receives a handle to the caller's
     * own binder object.
     */
    void register(IBinder processtoken, DeathMonitorResponse response) throws RemoteException;
    boolean unregister(IBinder processtoken) throws RemoteException;

    public static abstract class Stub extends Binder implements IDeathMonitor {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IDeathMonitor";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, which is 1: register is 1
         * and unregister is 2.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IDeathMonitor asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof IDeathMonitor) ? (IDeathMonitor) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the binder is read before the
                    // response, matching the Proxy's write order; readTypedObject yields null when
                    // the Proxy wrote a null response.
                    register(data.readStrongBinder(), data.readTypedObject(DeathMonitorResponse.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = unregister(data.readStrongBinder());
                    reply.writeNoException();
                    // The boolean comes back as 1 or 0, placed after the header.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDeathMonitor {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void register(IBinder processtoken, DeathMonitorResponse response) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(processtoken);
                    // writeTypedObject writes a 0 marker for a null response, and otherwise 1
                    // followed by the object's fields, which the Stub's readTypedObject rebuilds
                    // through CREATOR.
                    _data.writeTypedObject(response, 0);
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean unregister(IBinder processtoken) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(processtoken);
                    mRemote.transact(Stub.TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int read after the header means true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
