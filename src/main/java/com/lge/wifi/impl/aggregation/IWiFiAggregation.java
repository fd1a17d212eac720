/*
 * Defines a Binder interface with two calls, init returning a boolean and enable returning
 * nothing, together with the Stub and Proxy that carry them across processes. Stub.asInterface
 * wraps an IBinder as either the local object or a Proxy. The Proxy writes the token and code and
 * reads the reply, while Stub.onTransact checks the token, runs the method and writes the reply in
 * the same order.
 */
package com.lge.wifi.impl.aggregation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWiFiAggregation extends IInterface {
    public abstract class Stub extends Binder implements IWiFiAggregation {
        /**
         * The Proxy writes this as the interface token and onTransact checks it with
         * enforceInterface, so both sides must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.aggregation.IWiFiAggregation";
        /**
         * Caller and callee must agree on these codes, or a call lands in the wrong case or falls
         * through to Binder's default handling.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION + 1;

        private static class Proxy implements IWiFiAggregation {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {return mRemote;}

            public String getInterfaceDescriptor() {return DESCRIPTOR;}

            @Override
            public boolean init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded before the result is read.
                    _reply.readException();
                    // The boolean travels as an int: onTransact writes 1 or 0, and any nonzero
                    // value reads as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    // Recycling happens in finally so both parcels return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void enable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object to callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IWiFiAggregation asInterface(IBinder obj) {
            if (obj == null) {return null;}

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            // Same-process callers get the object itself and skip parceling, while all other
            // callers go through a Proxy.
            if (iin != null && iin instanceof IWiFiAggregation) {return (IWiFiAggregation)iin;}

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {return this;}

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = init();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enable: {
                    data.enforceInterface(DESCRIPTOR);
                    enable();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handler.
            return super.onTransact(code, data, reply, flags);
        }
    }

    boolean init() throws RemoteException;
    void enable() throws RemoteException;
}
