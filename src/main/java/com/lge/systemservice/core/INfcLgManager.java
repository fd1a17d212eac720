/*
 * Defines a Binder interface with three calls to a service: one with no arguments that returns a
 * boolean, and two that send an int plus a byte array. Those two get back a String or a boolean,
 * with the array updated in place. Stub.asInterface hands callers either the in-process service
 * object or a Proxy over the remote binder. Proxy writes the token and arguments into a Parcel and
 * blocks on transact, while Stub.onTransact reads them in the same order, calls the
 * implementation, and writes the result followed by the array.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INfcLgManager extends IInterface {

    public static abstract class Stub extends Binder implements INfcLgManager {

        private static final String DESCRIPTOR = "com.lge.systemservice.core.INfcLgManager";

        /**
         * The code for each method must match between Proxy and onTransact, or a call reaches the
         * wrong method.
         */
        static final int TRANSACTION_createNfcFactoryObj = 2;
        static final int TRANSACTION_handleNfcFactory = 1;
        static final int TRANSACTION_sendNfcTestCommand = 3;

        private static class Proxy implements INfcLgManager {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public boolean createNfcFactoryObj() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result2 = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking call that waits for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_createNfcFactoryObj, _data, _reply, 0);
                    _reply.readException();
                    // Booleans travel as an int; any nonzero value reads as true, matching the 1
                    // or 0 that onTransact writes.
                    if (_reply.readInt() != 0) {
                        _result2 = true;
                    }
                    _result = _result2;
                    return _result;
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String handleNfcFactory(int nCmd, byte[] sInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    String _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nCmd);
                    _data.writeByteArray(sInfo);
                    mRemote.transact(Stub.TRANSACTION_handleNfcFactory, _data, _reply, 0);
                    _reply.readException();
                    // The String result comes before the array in the reply, matching the write
                    // order in onTransact; swapping either side misreads the reply.
                    _result = _reply.readString();
                    // Overwrites sInfo with the returned bytes; the lengths must be equal or
                    // Parcel.readByteArray throws.
                    _reply.readByteArray(sInfo);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean sendNfcTestCommand(int source, byte[] para) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result2 = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(source);
                    _data.writeByteArray(para);
                    mRemote.transact(Stub.TRANSACTION_sendNfcTestCommand, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result2 = true;
                    }
                    _result = _result2;
                    // para is refilled after the boolean, so the caller sees any change the
                    // service made to it.
                    _reply.readByteArray(para);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INfcLgManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local hit returns the service object itself, so its methods run directly without
            // Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof INfcLgManager)) {
                return (INfcLgManager) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case reads its arguments, calls the implementation, then writes the no-exception
         * marker before the results, which Proxy's readException expects first.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            byte[] _arg1;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_handleNfcFactory:
                    // Throws SecurityException when the token the caller wrote differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _arg1 = data.createByteArray();
                    String strResult = handleNfcFactory(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(strResult);
                    reply.writeByteArray(_arg1);
                    return true;
                case TRANSACTION_createNfcFactoryObj:
                    data.enforceInterface(DESCRIPTOR);
                    // This method has no arguments and no array in either direction, only the
                    // boolean result.
                    _result = createNfcFactoryObj();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_sendNfcTestCommand:
                    data.enforceInterface(DESCRIPTOR);
                    int source = data.readInt();
                    _arg1 = data.createByteArray();
                    _result = sendNfcTestCommand(source, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeByteArray(_arg1);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handler.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    boolean createNfcFactoryObj() throws RemoteException;

    String handleNfcFactory(int nCmd, byte[] sInfo) throws RemoteException;

    boolean sendNfcTestCommand(int source, byte[] para) throws RemoteException;
}
