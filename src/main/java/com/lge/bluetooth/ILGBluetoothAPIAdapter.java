/*
 * Carries four Bluetooth calls across processes by Binder. Proxy is the calling side: it writes
 * the interface token and the arguments into a Parcel, transacts with the call's code, and waits.
 * It then reads the reply's exception slot and, for the boolean calls, an int result.
 * Stub.onTransact is the receiving side: it checks the token, reads the arguments in the same
 * order, calls the real method and writes the reply. asInterface chooses which of the two a caller
 * gets.
 */
package com.lge.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Adapter interface that ILGBluetoothAPIManager.registerAdapter returns; client: LGBluetoothAPIAdapter.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGBluetoothAPIAdapter extends IInterface {
    boolean a2dpSetContentProtectionType(int cp_type) throws RemoteException;
    boolean getTrustState(BluetoothDevice device) throws RemoteException;
    void onProfileConnectionStateChanged(BluetoothDevice device, int profile, int newState, int rssi) throws RemoteException;
    boolean setTrustState(BluetoothDevice device, boolean trust) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGBluetoothAPIAdapter {
        private static final String DESCRIPTOR = "com.lge.bluetooth.ILGBluetoothAPIAdapter";
        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes run from 1 to 4. Inserting or reordering a
         * method shifts every later code, and the two sides then disagree about which call a code
         * means.
         */
        static final int TRANSACTION_a2dpSetContentProtectionType = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getTrustState = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onProfileConnectionStateChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setTrustState = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Registering itself under DESCRIPTOR makes queryLocalInterface on this binder return the
         * object itself, so a caller in the same process calls it directly without Parcels.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGBluetoothAPIAdapter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGBluetoothAPIAdapter) ? (ILGBluetoothAPIAdapter) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's interface query is answered with the descriptor alone. The per-call
            // cases below are the ones that check the token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_a2dpSetContentProtectionType: {
                    // enforceInterface reads the token that the Proxy writes first and throws
                    // SecurityException if it names another interface. The arguments are therefore
                    // read only from a parcel meant for this interface.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = a2dpSetContentProtectionType(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTrustState: {
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject returns null when the sender wrote a null device (a leading
                    // 0). Otherwise it rebuilds the BluetoothDevice through its CREATOR.
                    boolean _result = getTrustState(data.readTypedObject(BluetoothDevice.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onProfileConnectionStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three ints come out as
                    // profile, newState, rssi, the order the Proxy writes them. For example, a
                    // parcel holding a device, 2, 0, -60 gives profile 2, newState 0, rssi -60.
                    onProfileConnectionStateChanged(data.readTypedObject(BluetoothDevice.CREATOR), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTrustState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true; the Proxy sends only 1 or 0.
                    boolean _result = setTrustState(data.readTypedObject(BluetoothDevice.CREATOR), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, which answers its own system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Wraps a binder from another process; each method blocks until the remote side has
         * replied.
         */
        private static class Proxy implements ILGBluetoothAPIAdapter {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean a2dpSetContentProtectionType(int cp_type) throws RemoteException {
                // Both Parcels are taken from the pool and handed back in finally, also when
                // transact or readException throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cp_type);
                    // Flags 0 make the call synchronous: transact returns only after the remote
                    // onTransact has filled the reply.
                    mRemote.transact(Stub.TRANSACTION_a2dpSetContentProtectionType, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote in place of
                    // writeNoException, before any result is read.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean getTrustState(BluetoothDevice device) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes 0 for a null device, or else 1 followed by the
                    // device's own fields. This matches readTypedObject in onTransact.
                    _data.writeTypedObject(device, 0);
                    mRemote.transact(Stub.TRANSACTION_getTrustState, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onProfileConnectionStateChanged(BluetoothDevice device, int profile, int newState, int rssi) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(device, 0);
                    _data.writeInt(profile);
                    _data.writeInt(newState);
                    _data.writeInt(rssi);
                    mRemote.transact(Stub.TRANSACTION_onProfileConnectionStateChanged, _data, _reply, 0);
                    // There is no result, but the reply is still read, so a remote exception still
                    // reaches the caller.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setTrustState(BluetoothDevice device, boolean trust) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(device, 0);
                    // The flag is sent as 1 or 0 and read back in onTransact as nonzero or zero.
                    _data.writeInt(trust ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setTrustState, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
