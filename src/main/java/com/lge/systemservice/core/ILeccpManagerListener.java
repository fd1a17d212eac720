/*
 * Defines the callback calls the leccp service makes into a registered client, plus the Binder
 * plumbing that carries them. The client subclasses Stub and passes it to the service's register
 * call. The service gets it back through asInterface, as a Proxy when the client is in another
 * process. Each Proxy method marshals its arguments under a numbered code, and the client's
 * onTransact dispatches that code to the matching method. Every call is synchronous, so the
 * service's calling thread waits until the client's method returns.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that the "leccp" service calls with discovery and card events; implemented in
 * LeccpManager and registered through ILeccpManager.register.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILeccpManagerListener extends IInterface {
    void onStatusChanged(LeccpInfo.Status status) throws RemoteException;
    void onBLEServerStatusChanged(boolean isEnabled) throws RemoteException;
    void onResponseAction(String cardId, boolean isAccepted, int reason) throws RemoteException;
    void onMyCardAdded(LeccpInfo.Card card) throws RemoteException;
    void onMyCardRemoved(String cardId) throws RemoteException;
    void onCardAdded(LeccpInfo.Card card) throws RemoteException;
    void onCardRemoved(String cardId) throws RemoteException;
    void onCardUpdated(LeccpInfo.Card card) throws RemoteException;
    /**
     * Carries no arguments and returns nothing, so the caller learns only whether the transaction
     * went through. Against a binder whose process has died, transact throws DeadObjectException,
     * a RemoteException.
     */
    void onDeadListenerCheck() throws RemoteException;

    /**
     * Client-side receiver. Callbacks from another process run on a Binder thread of the client's
     * process, not on its main thread, so any thread hand-off is the subclass's job.
     */
    public static abstract class Stub extends Binder implements ILeccpManagerListener {
        /**
         * Differs from the manager's descriptor, so a request carrying the manager's token fails
         * enforceInterface here.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILeccpManagerListener";
        /**
         * Numbered from 1 for onStatusChanged to 9 for onDeadListenerCheck, independently of
         * ILeccpManager's table. The service-side Proxy and the client-side Stub must use the same
         * numbering.
         */
        static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onBLEServerStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onResponseAction = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onMyCardAdded = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onMyCardRemoved = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onCardAdded = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onCardRemoved = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onCardUpdated = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onDeadListenerCheck = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILeccpManagerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the service and the listener share a process, the service gets the listener
            // object itself, and callbacks run directly on the calling thread with no copying.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILeccpManagerListener) ? (ILeccpManagerListener) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // A Status the service sent as null arrives as null through the typed-object
                    // marker.
                    onStatusChanged(data.readTypedObject(LeccpInfo.Status.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBLEServerStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    onBLEServerStatusChanged(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResponseAction: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java's left-to-right argument evaluation reads the card id, then the
                    // accepted flag, then reason, the order the Proxy writes them. Reordering the
                    // parameters on one side only would misread the fields.
                    onResponseAction(data.readString(), data.readInt() != 0, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMyCardAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    onMyCardAdded(data.readTypedObject(LeccpInfo.Card.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMyCardRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    onMyCardRemoved(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCardAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    onCardAdded(data.readTypedObject(LeccpInfo.Card.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCardRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    onCardRemoved(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCardUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    onCardUpdated(data.readTypedObject(LeccpInfo.Card.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeadListenerCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    onDeadListenerCheck();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's own handling, which returns false for
                    // codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Held on the service side for a listener in another process. Its calls block the service
         * thread until the client replies, and throw RemoteException if the transaction fails.
         */
        private static class Proxy implements ILeccpManagerListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStatusChanged(LeccpInfo.Status status) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes 0 for a null status, or 1 and then its fields.
                    _data.writeTypedObject(status, 0);
                    mRemote.transact(Stub.TRANSACTION_onStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onBLEServerStatusChanged(boolean isEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onBLEServerStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onResponseAction(String cardId, boolean isAccepted, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    // The flag becomes 1 or 0 ahead of reason. For example, ("c1", true, 3) sends
                    // the token, the string, then the ints 1 and 3.
                    _data.writeInt(isAccepted ? 1 : 0);
                    _data.writeInt(reason);
                    mRemote.transact(Stub.TRANSACTION_onResponseAction, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onMyCardAdded(LeccpInfo.Card card) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(card, 0);
                    mRemote.transact(Stub.TRANSACTION_onMyCardAdded, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onMyCardRemoved(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_onMyCardRemoved, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onCardAdded(LeccpInfo.Card card) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(card, 0);
                    mRemote.transact(Stub.TRANSACTION_onCardAdded, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onCardRemoved(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_onCardRemoved, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onCardUpdated(LeccpInfo.Card card) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(card, 0);
                    mRemote.transact(Stub.TRANSACTION_onCardUpdated, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void onDeadListenerCheck() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 means the caller waits for the client to run onDeadListenerCheck and
                    // reply; readException then surfaces anything the client reported.
                    mRemote.transact(Stub.TRANSACTION_onDeadListenerCheck, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
