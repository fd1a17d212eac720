/*
 * Declares five calls that send a password string, two of them with an int type selector ahead of
 * it, to a storage-encryption and phone-lock service and get back an int status. Stub unpacks each
 * request and dispatches to the abstract methods; Proxy writes the same fields into a Parcel and
 * sends them synchronously through the remote binder. In the two-argument calls the int always
 * precedes the string, and Stub reads them in that order. asInterface returns the service object
 * itself inside its own process, so those callers bypass the parcel entirely.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "lgdevencryption" (device encryption) service; client: LGDevEncManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGDevEncManager extends IInterface {
    int unencryptStorage(String passwd) throws RemoteException;
    int quicklyencryptStorage(int type, String passwd) throws RemoteException;
    int quicklyunencryptStorage(String passwd) throws RemoteException;
    int unencryptWipeStorage(String passwd) throws RemoteException;
    int activatePhonelock(int type, String passwd) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGDevEncManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGDevEncManager";
        /**
         * Codes run from 1 for unencryptStorage to 5 for activatePhonelock; new methods must go at
         * the end to keep existing numbers stable.
         */
        static final int TRANSACTION_unencryptStorage = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_quicklyencryptStorage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_quicklyunencryptStorage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unencryptWipeStorage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_activatePhonelock = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface recognise this object in-process and
            // return it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGDevEncManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // Only a binder living in another process fails the instanceof test and gets a Proxy
            // around it.
            return (iface instanceof ILGDevEncManager) ? (ILGDevEncManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query arrives without an interface token, so it is answered before
            // any enforceInterface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_unencryptStorage: {
                    // Rejects a transaction whose interface token differs from DESCRIPTOR before
                    // the password string is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = unencryptStorage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_quicklyencryptStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments evaluate left to right, so the int type is read before the
                    // password, matching the write order in Proxy.
                    int _result = quicklyencryptStorage(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_quicklyunencryptStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = quicklyunencryptStorage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unencryptWipeStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = unencryptWipeStorage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_activatePhonelock: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same int-then-string layout as quicklyencryptStorage, under its own code.
                    int _result = activatePhonelock(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Unmatched codes go to Binder, which returns false for codes it does not
                    // know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGDevEncManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int unencryptStorage(String passwd) throws RemoteException {
                // Both parcels are recycled in finally, also when transact or readException
                // throws, and only after the result has been read.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and readString on the service side returns null
                    // for it, so a null password reaches the implementation unchanged.
                    _data.writeString(passwd);
                    mRemote.transact(Stub.TRANSACTION_unencryptStorage, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int quicklyencryptStorage(int type, String passwd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The type must stay before the password, since onTransact reads readInt first
                    // and readString second.
                    _data.writeInt(type);
                    _data.writeString(passwd);
                    // Flags 0 makes this a blocking call that waits for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_quicklyencryptStorage, _data, _reply, 0);
                    // Rethrows an exception the service reported before trying to read the int
                    // status.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int quicklyunencryptStorage(String passwd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(passwd);
                    mRemote.transact(Stub.TRANSACTION_quicklyunencryptStorage, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int unencryptWipeStorage(String passwd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(passwd);
                    // Same single-string layout as unencryptStorage, but under its own code, so
                    // the service runs unencryptWipeStorage.
                    mRemote.transact(Stub.TRANSACTION_unencryptWipeStorage, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int activatePhonelock(int type, String passwd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // As in quicklyencryptStorage, the int is written before the string; the two
                    // calls differ only in transaction code.
                    _data.writeString(passwd);
                    mRemote.transact(Stub.TRANSACTION_activatePhonelock, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
