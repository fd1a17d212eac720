/*
 * Carries three integer-returning calls across a Binder boundary. A caller gets an
 * ILgDataUiManager from Stub.asInterface, which returns the in-process Stub directly or wraps a
 * remote binder in a Proxy. Each Proxy method packs the interface token and its int or String
 * arguments into a pooled Parcel, makes a blocking transact with a fixed code, rethrows any remote
 * exception and then reads the int result. On the service side, onTransact checks the token, reads
 * the same fields, calls the abstract method a subclass supplies, and writes an empty exception
 * header followed by the result. The two halves share nothing but the descriptor string and the
 * code constants.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "lgdataui" (data UI popups) service; client: LgDataUiManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILgDataUiManager extends IInterface {
    int sendDataUiMessage(int event) throws RemoteException;
    int sendDataUiIntMessage(int event, int arg1) throws RemoteException;
    int sendDataUiStringMessage(int event, String obj) throws RemoteException;

    public static abstract class Stub extends Binder implements ILgDataUiManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILgDataUiManager";
        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes are 1, 2 and 3; the String call gets 3 only
         * because it is declared third.
         */
        static final int TRANSACTION_sendDataUiMessage = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_sendDataUiIntMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendDataUiStringMessage = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface find
            // it in asInterface, so same-process callers skip parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILgDataUiManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILgDataUiManager) ? (ILgDataUiManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before the switch and without a token
            // check, since that query carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_sendDataUiMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = sendDataUiMessage(data.readInt());
                    // The header has to come before the result because Proxy calls readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sendDataUiIntMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so event is read before arg1, the
                    // order in which Proxy.sendDataUiIntMessage wrote them.
                    int _result = sendDataUiIntMessage(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sendDataUiStringMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = sendDataUiStringMessage(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Codes this interface does not define go to Binder.onTransact, which serves
                    // framework codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILgDataUiManager {
            /**
             * The target of every transact here, and the object that asBinder reports instead of
             * the proxy.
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
            public int sendDataUiMessage(int event) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, even when
                // transact or readException throws; neither may be touched after recycling.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    // Flags 0 makes this a two-way call, so transact blocks until the service has
                    // filled _reply.
                    mRemote.transact(Stub.TRANSACTION_sendDataUiMessage, _data, _reply, 0);
                    // Rethrows an exception the service sent back in place of a result; without
                    // this step readInt would take the header word for the result.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int sendDataUiIntMessage(int event, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_sendDataUiIntMessage, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int sendDataUiStringMessage(int event, String obj) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    _data.writeString(obj);
                    mRemote.transact(Stub.TRANSACTION_sendDataUiStringMessage, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
