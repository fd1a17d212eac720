/*
 * Lets a client drive the BLE quiet-mode service across processes: it can enable and disable the
 * mode, ask whether it is on or supported, and register a callback for state changes. The service
 * extends Stub and implements the five methods. For each call, onTransact checks the interface
 * token, calls the matching method and writes an exception slot, then the result as an int for the
 * four boolean calls. A client wraps the service binder with asInterface and gets either the local
 * object or a Proxy, which parcels each call, blocks on transact and reads the reply in the same
 * order.
 */
package com.lge.bluetooth.le.quietmode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the BLE quiet-mode system service (bound by intent action
 * com.lge.bluetooth.le.quietmode.ILGBleQuietmodeAdapter); client: LGBleQuietmodeAdapter.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGBleQuietmodeAdapter extends IInterface {
    /**
     * Each of the four boolean calls crosses the binder as one reply int after the exception
     * header, 1 for true and 0 for false.
     */
    boolean enable() throws RemoteException;
    boolean disable() throws RemoteException;
    boolean isEnabled() throws RemoteException;
    boolean isQuietmodeSupported() throws RemoteException;
    /**
     * The callback crosses as its binder; a null callback is sent as a null binder and reaches the
     * service as null again.
     */
    void registerCallback(ILGBleQuietmodeAdapterCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGBleQuietmodeAdapter {
        /**
         * Token written first into every request and checked by enforceInterface; both sides must
         * hold the identical string, or the checked call throws SecurityException.
         */
        private static final String DESCRIPTOR = "com.lge.bluetooth.le.quietmode.ILGBleQuietmodeAdapter";
        /**
         * Codes start at FIRST_CALL_TRANSACTION so they stay clear of system codes such as
         * INTERFACE_TRANSACTION; for example disable is FIRST_CALL_TRANSACTION + 1, which is 2
         * because FIRST_CALL_TRANSACTION is 1.
         */
        static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_disable = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isQuietmodeSupported = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it and asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGBleQuietmodeAdapter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also rejects the null that queryLocalInterface gives for a
            // remote binder, so that case takes the Proxy branch.
            return (iface instanceof ILGBleQuietmodeAdapter) ? (ILGBleQuietmodeAdapter) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query carries no token, so it is answered with the bare
            // string before any enforceInterface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_enable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = enable();
                    reply.writeNoException();
                    // Written as 1 or 0; the Proxy reads any non-zero value back as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = disable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isQuietmodeSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isQuietmodeSupported();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Turns the received binder into a callback: the caller's own Stub if it lives
                    // in this process, otherwise a Proxy that calls back over binder, and null for
                    // a null binder.
                    registerCallback(ILGBleQuietmodeAdapterCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not matched above go to Binder, which handles the remaining system
                    // transactions and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGBleQuietmodeAdapter {
            /**
             * Binder of the service, set once in the constructor; every call transacts on it, and
             * asBinder hands it back to callers.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean enable() throws RemoteException {
                // Both parcels come from the platform pool and go back to it in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call; the thread waits until the
                    // service's onTransact has written the reply.
                    mRemote.transact(Stub.TRANSACTION_enable, _data, _reply, 0);
                    // Rethrows here any exception the service recorded; it must be read first
                    // because the exception header comes before the result.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean disable() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disable, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isQuietmodeSupported() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isQuietmodeSupported, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void registerCallback(ILGBleQuietmodeAdapterCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder rather than skipped, so the
                    // request layout that onTransact reads stays fixed.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
