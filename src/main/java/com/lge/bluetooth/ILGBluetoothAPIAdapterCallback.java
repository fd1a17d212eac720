/*
 * Binder plumbing for the service up and down notifications. Proxy, on the notifying side, packs
 * each call and sends it synchronously. Stub.onTransact, on the receiving side, unpacks the call
 * and runs the implementation. The up call carries the adapter itself as a binder, so the receiver
 * gets an ILGBluetoothAPIAdapter it can call through. That is a Proxy across processes, or the
 * adapter's own Stub within one.
 */
package com.lge.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of "lg_bluetoothapi_service" for Bluetooth service up/down; implemented in LGBluetoothAPIAdapter.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGBluetoothAPIAdapterCallback extends IInterface {
    void onBluetoothServiceDown() throws RemoteException;
    void onBluetoothServiceUp(ILGBluetoothAPIAdapter bluetoothService) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGBluetoothAPIAdapterCallback {
        private static final String DESCRIPTOR = "com.lge.bluetooth.ILGBluetoothAPIAdapterCallback";
        /**
         * The codes are 1 and 2, fixed by declaration order. Reordering the methods swaps which
         * notification a code means.
         */
        static final int TRANSACTION_onBluetoothServiceDown = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onBluetoothServiceUp = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Attaching under DESCRIPTOR lets asInterface return this object directly to callers in
         * the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGBluetoothAPIAdapterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGBluetoothAPIAdapterCallback) ? (ILGBluetoothAPIAdapterCallback) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface query gets only the descriptor; the two calls below check the token
            // before reading.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onBluetoothServiceDown: {
                    // Throws SecurityException when the parcel's token names another interface.
                    data.enforceInterface(DESCRIPTOR);
                    onBluetoothServiceDown();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBluetoothServiceUp: {
                    data.enforceInterface(DESCRIPTOR);
                    // The adapter arrives as a strong binder and goes through
                    // ILGBluetoothAPIAdapter.Stub.asInterface. A null binder stays null, a binder
                    // from this process gives back its own Stub, and any other becomes a Proxy.
                    onBluetoothServiceUp(ILGBluetoothAPIAdapter.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than these two fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGBluetoothAPIAdapterCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onBluetoothServiceDown() throws RemoteException {
                // Both Parcels are handed back in finally, also when the transaction throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The down call has no arguments; only the interface token travels.
                    mRemote.transact(Stub.TRANSACTION_onBluetoothServiceDown, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onBluetoothServiceUp(ILGBluetoothAPIAdapter bluetoothService) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null adapter is sent as a null binder, and asInterface on the receiving
                    // side turns it back into null.
                    _data.writeStrongBinder(bluetoothService != null ? bluetoothService.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_onBluetoothServiceUp, _data, _reply, 0);
                    // Reading the reply passes an exception thrown by the receiver's
                    // implementation back to this caller.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
