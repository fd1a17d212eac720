/*
 * Carries quiet-mode state changes from the service back to its client. The client extends Stub
 * and passes it in registerCallback, and the service holds a Proxy whose onBleQuietmodeState sends
 * two ints per call. onTransact checks the token, reads state and then errorCode in the order the
 * Proxy wrote them, and calls the client's implementation.
 */
package com.lge.bluetooth.le.quietmode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the BLE quiet-mode service with state changes; implemented in LGBleQuietmodeAdapter.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGBleQuietmodeAdapterCallback extends IInterface {
    /**
     * Both values are plain ints whose meaning the service defines; they cross the binder
     * unchanged.
     */
    void onBleQuietmodeState(int state, int errorCode) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGBleQuietmodeAdapterCallback {
        private static final String DESCRIPTOR = "com.lge.bluetooth.le.quietmode.ILGBleQuietmodeAdapterCallback";
        static final int TRANSACTION_onBleQuietmodeState = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Attaching under DESCRIPTOR lets a service in the same process reach this callback
            // directly, with no parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGBleQuietmodeAdapterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGBleQuietmodeAdapterCallback) ? (ILGBleQuietmodeAdapterCallback) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_onBleQuietmodeState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt is state and
                    // the second errorCode, matching the Proxy's write order.
                    onBleQuietmodeState(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGBleQuietmodeAdapterCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onBleQuietmodeState(int state, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(errorCode);
                    // Flags 0 make the call two-way, so the calling thread blocks until the
                    // client's onTransact returns.
                    mRemote.transact(Stub.TRANSACTION_onBleQuietmodeState, _data, _reply, 0);
                    // Rethrows any exception recorded in the reply; when none was recorded the
                    // call simply completes.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
