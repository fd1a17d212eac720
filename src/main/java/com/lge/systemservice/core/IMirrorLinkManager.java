/*
 * Defines a Binder interface of four methods, each sending byte arrays and an int to a service and
 * getting an int result back, with the arrays updated in place. Callers get an implementation
 * through Stub.asInterface, which yields the service object itself in the same process or a Proxy
 * otherwise. Proxy packs the arguments into a Parcel and makes a blocking transact call.
 * Stub.onTransact on the service side unpacks them in the same order, calls the concrete method,
 * and writes the result and arrays back. Both sides must agree on the transaction codes and on the
 * order of every read and write.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMirrorLinkManager extends IInterface {

    /**
     * Service-side base: a service extends Stub and implements the four methods, and Binder
     * delivers incoming calls to onTransact.
     */
    public static abstract class Stub extends Binder implements IMirrorLinkManager {

        /**
         * Each Proxy call writes this as the interface token, and onTransact checks it with
         * enforceInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IMirrorLinkManager";

        /**
         * These codes pick the method a transaction targets; Proxy and onTransact must use the
         * same value per method, or calls reach the wrong method.
         */
        static final int TRANSACTION_tzReadPCR = 2;
        static final int TRANSACTION_tzTPMExtend = 3;
        static final int TRANSACTION_tzTPMQuote = 4;
        static final int TRANSACTION_tzWritePCR = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process, so their calls skip Parcel marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMirrorLinkManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local result means the service lives in this process and is used
            // directly; otherwise the binder is remote and calls go through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IMirrorLinkManager)) {
                return (IMirrorLinkManager) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each method case reads the arguments in the order Proxy wrote them and calls the
         * implementation. It then writes an exception marker, the int result and the possibly
         * modified arrays, which Proxy reads back in that same order.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            byte[] _arg0;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_tzWritePCR:
                    // Throws SecurityException if the caller's token is not DESCRIPTOR, rejecting
                    // transactions meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createByteArray();
                    _result = tzWritePCR(_arg0, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Sending the array back lets the implementation return data through it, such
                    // as bytes it filled in.
                    reply.writeByteArray(_arg0);
                    return true;
                case TRANSACTION_tzReadPCR:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createByteArray();
                    _result = tzReadPCR(_arg0, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    return true;
                case TRANSACTION_tzTPMExtend:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createByteArray();
                    _result = tzTPMExtend(_arg0, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    return true;
                case TRANSACTION_tzTPMQuote:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    // The implementation may change all three arrays, and they are returned in
                    // argument order: nontype, mask, pcr.
                    _result = tzTPMQuote(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    return true;
                default:
                    // Codes not handled here, including other system transactions, go to Binder's
                    // default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMirrorLinkManager {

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

            public int tzWritePCR(byte[] pcr, int rtSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pcr);
                    _data.writeInt(rtSize);
                    // Flag 0 makes the call block until the service replies.
                    mRemote.transact(Stub.TRANSACTION_tzWritePCR, _data, _reply, 0);
                    // Rethrows any exception the service reported in the reply, before the result
                    // is read.
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the returned bytes into the caller's pcr array; Parcel.readByteArray
                    // requires the returned length to equal pcr.length and throws otherwise.
                    _reply.readByteArray(pcr);
                    return _result;
                } finally {
                    // The parcels go back to the shared pool in finally, so they are released even
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int tzReadPCR(byte[] pcr, int rtSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pcr);
                    _data.writeInt(rtSize);
                    mRemote.transact(Stub.TRANSACTION_tzReadPCR, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(pcr);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int tzTPMExtend(byte[] pcr, int rtSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pcr);
                    _data.writeInt(rtSize);
                    mRemote.transact(Stub.TRANSACTION_tzTPMExtend, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(pcr);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int tzTPMQuote(byte[] nontype, int sel, byte[] mask, byte[] pcr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(nontype);
                    _data.writeInt(sel);
                    _data.writeByteArray(mask);
                    _data.writeByteArray(pcr);
                    mRemote.transact(Stub.TRANSACTION_tzTPMQuote, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Read order must match the write order in onTransact, or the caller's arrays
                    // receive each other's bytes.
                    _reply.readByteArray(nontype);
                    _reply.readByteArray(mask);
                    _reply.readByteArray(pcr);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Through a Proxy, the caller's pcr array receives whatever bytes the service wrote back to
     * it.
     */
    int tzReadPCR(byte[] pcr, int rtSize) throws RemoteException;

    int tzTPMExtend(byte[] pcr, int rtSize) throws RemoteException;

    int tzTPMQuote(byte[] nontype, int sel, byte[] mask, byte[] pcr) throws RemoteException;

    int tzWritePCR(byte[] pcr, int rtSize) throws RemoteException;
}
