/*
 * Defines the four WFDS service calls and the binder plumbing that carries them. asInterface hands
 * a caller either the Stub itself, when the service lives in the same process, or a Proxy that
 * packs each call into a Parcel, sends it under its transaction code and unpacks the reply. On the
 * service side onTransact checks the interface token, reads the arguments in the order the Proxy
 * wrote them, calls the abstract method, and writes the exception header before any result.
 * Messengers cross as a presence int followed by the Messenger itself, so a null Messenger comes
 * back as null, and the event listener crosses as a binder.
 */
package com.lge.wfds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the WFDS service ("WfdsService"): WfdsManager is the client and WfdsService the
 * implementation. The two messengers carry the AsyncChannel commands; event listeners get the
 * service's callbacks.
 */
public interface IWfdsManager extends IInterface {

    public static abstract class Stub extends Binder implements IWfdsManager {

        /**
         * Written first in every request and checked by enforceInterface, and also the key that
         * attachInterface registers, so Proxy and Stub must hold the same string or every call
         * fails the check.
         */
        private static final String DESCRIPTOR = "com.lge.wfds.IWfdsManager";
        /** Transaction codes follow the declaration order below; both sides must use the same numbers. */
        static final int TRANSACTION_getMessenger = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Code 2, one above getMessenger, because FIRST_CALL_TRANSACTION is 1.
         */
        static final int TRANSACTION_getSessionMessenger = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_initEventListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_deinitEventListener = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it, so
            // in-process callers skip marshalling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object for an in-process Stub, and a Proxy for
         * any other binder.
         */
        public static IWfdsManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type registered under the same descriptor fails the
            // instanceof test and is wrapped in a Proxy instead of being cast.
            if (((iface != null) && (iface instanceof IWfdsManager))) {
                return ((IWfdsManager)iface);
            }
            // A new Proxy is made on every call; nothing is cached.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the descriptor query without reading a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getMessenger: {
                    // Throws SecurityException before the service method runs when the request
                    // does not start with DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    Messenger _result = this.getMessenger();
                    reply.writeNoException();
                    // A 1 flag precedes the parceled Messenger and a lone 0 stands for null; the
                    // Proxy reads the flag first, so both sides must keep this layout.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getSessionMessenger: {
                    data.enforceInterface(DESCRIPTOR);
                    Messenger _result = this.getSessionMessenger();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_initEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder sent by the Proxy comes back null through asInterface, so
                    // initEventListener can receive a null listener.
                    IWfdsEventListener _arg0 = IWfdsEventListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.initEventListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deinitEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.deinitEventListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder, which returns false for codes it does not
            // know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdsManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Messenger getMessenger() throws RemoteException {
                // Both parcels come from the pool and go back in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Messenger _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: it blocks until the service replies and
                    // throws RemoteException if the service process has died.
                    mRemote.transact(Stub.TRANSACTION_getMessenger, _data, _reply, 0);
                    // Rethrows an exception the service recorded in the reply, before the result
                    // is read.
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? (Messenger.CREATOR.createFromParcel(_reply)) : (null));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Messenger getSessionMessenger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Messenger _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSessionMessenger, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? (Messenger.CREATOR.createFromParcel(_reply)) : (null));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int initEventListener(IWfdsEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the Stub turns back into
                    // null.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_initEventListener, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void deinitEventListener(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index is the only argument, and the reply carries just the exception
                    // header.
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_deinitEventListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public Messenger getMessenger() throws RemoteException;
    public Messenger getSessionMessenger() throws RemoteException;
    public int initEventListener(IWfdsEventListener listener) throws RemoteException;
    public void deinitEventListener(int index) throws RemoteException;
}
