/*
 * Passes one key code from a caller to the "osservice" service over Binder. asInterface gives the
 * caller either the service's own Stub, when both share a process, or a Proxy that writes the
 * interface token and key code, transacts and waits. On the service side onTransact checks the
 * token, reads the code and calls the injectKeyEvent that a concrete Stub subclass supplies.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "osservice" service; client: OsManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IOsManager extends IInterface {
    void injectKeyEvent(int keyCode) throws RemoteException;

    public static abstract class Stub extends Binder implements IOsManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IOsManager";
        /**
         * With the platform's FIRST_CALL_TRANSACTION of 1 this code is 1; the Proxy and onTransact
         * must agree on it, or the call lands in the default branch.
         */
        static final int TRANSACTION_injectKeyEvent = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it, and in-process callers get the Stub itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IOsManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof IOsManager) ? (IOsManager) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_injectKeyEvent: {
                    // Reads the token the Proxy wrote and throws SecurityException if it names
                    // another interface, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    injectKeyEvent(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOsManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void injectKeyEvent(int keyCode) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    mRemote.transact(Stub.TRANSACTION_injectKeyEvent, _data, _reply, 0);
                    // Even with no return value the reply carries a status header, so an exception
                    // the service side reported is rethrown here.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
