/*
 * Carries four typed setting writes, each made of a key, a value and a user id, from a caller to
 * the "SecureSettingsService" service, and brings back a success flag. The caller gets a Proxy, or
 * the in-process Stub, from asInterface. The Proxy writes the token, key, value and user id,
 * transacts synchronously, then reads a status header and an int flag. onTransact reverses this:
 * it checks the token, reads the three arguments, calls the matching put method of the concrete
 * Stub subclass, and writes the header and the flag.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "SecureSettingsService" service; client: SecureSettingsManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ISecureSettingsManager extends IInterface {
    boolean putFloat(String key, float value, int userId) throws RemoteException;
    boolean putInt(String key, int value, int userId) throws RemoteException;
    boolean putLong(String key, long value, int userId) throws RemoteException;
    boolean putString(String key, String value, int userId) throws RemoteException;

    public static abstract class Stub extends Binder implements ISecureSettingsManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ISecureSettingsManager";
        /**
         * With FIRST_CALL_TRANSACTION at 1 these codes run from 1 to 4, e.g. putString is 1 + 3 =
         * 4; inserting a method above another renumbers it and breaks a peer built with the old
         * numbering.
         */
        static final int TRANSACTION_putFloat = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_putInt = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_putLong = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_putString = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Lets asInterface hand in-process callers this object directly, so their put calls
            // are plain method calls with no Parcel.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ISecureSettingsManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ISecureSettingsManager) ? (ISecureSettingsManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The platform's interface-name query is answered with DESCRIPTOR before any method
            // code is checked.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_putFloat: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads follow the Proxy's
                    // write order: key, then value, then user id.
                    boolean _result = putFloat(data.readString(), data.readFloat(), data.readInt());
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_putInt: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both ints are read in sequence: the first is the value and the second the
                    // user id, so swapping the Proxy's writes would silently swap them.
                    boolean _result = putInt(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_putLong: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = putLong(data.readString(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_putString: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = putString(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the platform's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Wraps a remote IBinder; every call here becomes a transaction on mRemote.
         */
        private static class Proxy implements ISecureSettingsManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean putFloat(String key, float value, int userId) throws RemoteException {
                // Both Parcels come from the platform pool and are returned in the finally block,
                // also when transact or readException throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeFloat(value);
                    _data.writeInt(userId);
                    // Flags 0 makes the call synchronous, so the reply is filled before transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_putFloat, _data, _reply, 0);
                    // Must come before readInt: it consumes the status header and rethrows an
                    // exception the service reported, which would otherwise be misread as the
                    // flag.
                    _reply.readException();
                    // Any non-zero int counts as true, matching the 1/0 encoding the Stub writes.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean putInt(String key, int value, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(value);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_putInt, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean putLong(String key, long value, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    // The value goes as a 64-bit long; the Stub's readLong must read the same
                    // width, or the user id after it is read from the wrong offset.
                    _data.writeLong(value);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_putLong, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean putString(String key, String value, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    // A null value can be written, and the Stub's readString returns it as null,
                    // so a null reaches putString on the service side.
                    _data.writeString(value);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_putString, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
