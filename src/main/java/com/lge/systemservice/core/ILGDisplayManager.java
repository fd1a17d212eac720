/*
 * Carries a single colour-conversion request (two ints and two floats) across a binder boundary
 * and returns the callee's boolean answer. A client passes the service's IBinder to
 * Stub.asInterface and calls setColorConvert on the result. Across processes, the Proxy writes the
 * descriptor token and the four arguments into a parcel and makes a blocking transact call. On the
 * service side, Stub.onTransact checks the token, reads the arguments back in the same order,
 * calls the concrete implementation, and writes an exception header followed by the result.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "lgdisplay" (display colour conversion) service; client: LGDisplayManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGDisplayManager extends IInterface {
    /**
     * Across processes the boolean result travels as an int, 1 for true and 0 for false, and any
     * nonzero value reads back as true.
     */
    boolean setColorConvert(int mode, int index, float value, float intensity) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGDisplayManager {
        /**
         * The token is written first into every request and checked by enforceInterface before any
         * argument is read. It is also the key attachInterface registers, so queryLocalInterface
         * can find an in-process Stub.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGDisplayManager";
        static final int TRANSACTION_setColorConvert = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGDisplayManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGDisplayManager) ? (ILGDisplayManager) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_setColorConvert: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates these reads left to right, so they consume mode, index, value
                    // and intensity in the same order the Proxy wrote them.
                    boolean _result = setColorConvert(data.readInt(), data.readInt(), data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGDisplayManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean setColorConvert(int mode, int index, float value, float intensity) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(index);
                    _data.writeFloat(value);
                    _data.writeFloat(intensity);
                    mRemote.transact(Stub.TRANSACTION_setColorConvert, _data, _reply, 0);
                    // Rethrows any exception the service side reported in the reply header, before
                    // the result int is read.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
