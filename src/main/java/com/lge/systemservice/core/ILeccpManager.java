/*
 * Defines the remote calls of the leccp service and the Binder plumbing that carries them between
 * processes. A caller gets an ILeccpManager from Stub.asInterface. In the service's own process
 * that is the Stub subclass itself. Elsewhere it is a Proxy that flattens each argument into a
 * Parcel, sends it under a numbered transaction code and unflattens the reply. On the service
 * side, Stub.onTransact switches on that code, checks the interface token, reads the arguments in
 * the Proxy's write order, calls the abstract method and writes a no-exception header followed by
 * any result.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder contract of the "leccp" (connected-device cards) service; client: LeccpManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILeccpManager extends IInterface {
    /**
     * The listener is sent as a binder the service can call back through; unregister carries only
     * the int, no listener.
     */
    void register(ILeccpManagerListener listener, int pid) throws RemoteException;
    void unregister(int pid) throws RemoteException;
    LeccpInfo.Status getStatus() throws RemoteException;
    boolean isBLEServerEnabled() throws RemoteException;
    void setBLEServerEnabled(boolean isEnabled) throws RemoteException;
    void startDiscovery() throws RemoteException;
    /**
     * A null array is preserved across the wire, so implementations receive null distinct from an
     * empty array.
     */
    void startDiscoveryWithServices(int[] serviceTypes) throws RemoteException;
    void stopDiscovery() throws RemoteException;
    void discoverService(int serviceType) throws RemoteException;
    List<LeccpInfo.Card> getCards() throws RemoteException;
    LeccpInfo.Card getCard(String cardId) throws RemoteException;
    List<LeccpInfo.Card> getMyCards() throws RemoteException;
    LeccpInfo.Card getMyCard(String cardId) throws RemoteException;
    boolean addMyCard(String cardId) throws RemoteException;
    boolean removeMyCard(String cardId) throws RemoteException;
    boolean clearMyCard() throws RemoteException;
    String requestAction(String cardId, LeccpInfo.ActionRequest actionRequest) throws RemoteException;
    void setFriendCheck(boolean enabled) throws RemoteException;
    boolean isFriendCheck() throws RemoteException;
    boolean isPhoneSpeakerEnabled() throws RemoteException;
    void setPhoneSpeakerEnabled(boolean isEnabled) throws RemoteException;

    /**
     * Server-side base: a service subclasses Stub, implements the abstract methods and hands the
     * instance out as an IBinder. Incoming remote transactions reach onTransact on Binder threads,
     * so implementations may run concurrently.
     */
    public static abstract class Stub extends Binder implements ILeccpManager {
        /**
         * Proxy writes this token first in every request, and onTransact checks it with
         * enforceInterface, which throws SecurityException on a mismatch. It is also the key
         * attachInterface stores for queryLocalInterface, so changing it on one side only breaks
         * both the check and local lookup.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILeccpManager";
        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 for register to 21 for
         * setPhoneSpeakerEnabled. Inserting a method anywhere but the end shifts every later code,
         * and a peer using different numbering would invoke the wrong method.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isBLEServerEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setBLEServerEnabled = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_startDiscovery = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startDiscoveryWithServices = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_stopDiscovery = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_discoverService = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getCards = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCard = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getMyCards = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getMyCard = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_addMyCard = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_removeMyCard = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_clearMyCard = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_requestAction = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setFriendCheck = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_isFriendCheck = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_isPhoneSpeakerEnabled = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setPhoneSpeakerEnabled = IBinder.FIRST_CALL_TRANSACTION + 20;

        /**
         * attachInterface stores this object under DESCRIPTOR; that is what lets
         * queryLocalInterface in asInterface return it directly to in-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILeccpManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface is non-null only for a Binder in this process registered under
            // DESCRIPTOR; a handle to another process yields null and gets wrapped in a Proxy.
            // In-process callers therefore get the object itself and pass arguments by reference,
            // with no Parcel copies.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILeccpManager) ? (ILeccpManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, so the object given out is the one onTransact runs on.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query carries no interface token, so it is answered
            // before any enforceInterface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_register: {
                    // readStrongBinder plus the listener's asInterface turns a null binder into a
                    // null listener and a binder from another process into a listener Proxy. Java
                    // evaluates arguments left to right, so the binder is read before the int,
                    // matching the Proxy's write order.
                    data.enforceInterface(DESCRIPTOR);
                    register(ILeccpManagerListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    unregister(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // writeNoException must come before the result, because Proxy calls
                    // readException first and only then reads the payload. An exception thrown by
                    // getStatus skips both writes.
                    LeccpInfo.Status _result = getStatus();
                    reply.writeNoException();
                    // writeTypedObject writes a 0 marker for null, or 1 and then the object, so a
                    // null status reaches the caller as null through readTypedObject.
                    // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                    // return value.
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_isBLEServerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isBLEServerEnabled();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; readers test != 0, so
                    // any nonzero value counts as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setBLEServerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    setBLEServerEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    startDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startDiscoveryWithServices: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray reads the length that writeIntArray wrote. A null array was
                    // written as length -1 and comes back as null, so the implementation can
                    // receive null as well as an empty array.
                    startDiscoveryWithServices(data.createIntArray());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    stopDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_discoverService: {
                    data.enforceInterface(DESCRIPTOR);
                    discoverService(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCards: {
                    data.enforceInterface(DESCRIPTOR);
                    List<LeccpInfo.Card> _result = getCards();
                    reply.writeNoException();
                    // writeTypedList writes -1 for a null list, else the count and each element
                    // with its own null marker. The Proxy's createTypedArrayList turns -1 back
                    // into null, so a null return is not converted to an empty list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getCard: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString yields null when the caller passed a null cardId, so the
                    // implementation can receive a null id; the same holds for the other cardId
                    // methods below.
                    LeccpInfo.Card _result = getCard(data.readString());
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getMyCards: {
                    data.enforceInterface(DESCRIPTOR);
                    List<LeccpInfo.Card> _result = getMyCards();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    LeccpInfo.Card _result = getMyCard(data.readString());
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_addMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = addMyCard(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = removeMyCard(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = clearMyCard();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_requestAction: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read left to right, the card id then the request, matching the
                    // Proxy's write order. A null request arrives as null through the typed-object
                    // marker, and writeString carries a null result back as null.
                    String _result = requestAction(data.readString(), data.readTypedObject(LeccpInfo.ActionRequest.CREATOR));
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setFriendCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    setFriendCheck(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isFriendCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isFriendCheck();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPhoneSpeakerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isPhoneSpeakerEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPhoneSpeakerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    setPhoneSpeakerEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside this table go to Binder's own handling, which serves framework
                    // codes such as dump requests and returns false for a code it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation over a handle to another process: each method is one
         * synchronous transaction built from pooled Parcels.
         */
        private static class Proxy implements ILeccpManager {
            /**
             * Every call goes through this handle. asBinder returns it, so passing a Proxy on to
             * another call forwards the same remote binder rather than wrapping the Proxy again.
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
            public void register(ILeccpManagerListener listener, int pid) throws RemoteException {
                // Parcel.obtain takes Parcels from a shared pool. The finally block returns both
                // even when transact or readException throws, and neither may be touched after
                // recycle.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    // The token must be written first, because enforceInterface on the service
                    // side reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the service's asInterface
                    // turns back into null. A non-null one is sent as its binder so the service
                    // can call it back.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(pid);
                    // Flags 0 makes the call synchronous: the calling thread blocks until the
                    // service's onTransact has returned and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    // Reads the header written by writeNoException and rethrows an exception the
                    // remote side reported in its place; this must precede reading any result.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void unregister(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    mRemote.transact(Stub.TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public LeccpInfo.Status getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // The result is copied out of _reply before the finally block recycles it; a 0
                    // marker yields a null Status.
                    LeccpInfo.Status _result = _reply.readTypedObject(LeccpInfo.Status.CREATOR);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isBLEServerEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isBLEServerEnabled, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setBLEServerEnabled(boolean isEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the readInt() != 0 test in onTransact.
                    _data.writeInt(isEnabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBLEServerEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void startDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void startDiscoveryWithServices(int[] serviceTypes) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeIntArray writes length -1 for null, else the length and each element.
                    // For example, three service types occupy four ints after the token: 3 and
                    // then the three values.
                    _data.writeIntArray(serviceTypes);
                    mRemote.transact(Stub.TRANSACTION_startDiscoveryWithServices, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void stopDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void discoverService(int serviceType) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(serviceType);
                    mRemote.transact(Stub.TRANSACTION_discoverService, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public List<LeccpInfo.Card> getCards() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCards, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArrayList builds a fresh ArrayList from the count and per-element
                    // markers, so the caller gets its own list, detached from _reply. A count of
                    // -1 gives null.
                    List<LeccpInfo.Card> _result = _reply.createTypedArrayList(LeccpInfo.Card.CREATOR);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public LeccpInfo.Card getCard(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString encodes a null cardId so that readString on the service side
                    // yields null.
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_getCard, _data, _reply, 0);
                    _reply.readException();
                    LeccpInfo.Card _result = _reply.readTypedObject(LeccpInfo.Card.CREATOR);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public List<LeccpInfo.Card> getMyCards() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMyCards, _data, _reply, 0);
                    _reply.readException();
                    List<LeccpInfo.Card> _result = _reply.createTypedArrayList(LeccpInfo.Card.CREATOR);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public LeccpInfo.Card getMyCard(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_getMyCard, _data, _reply, 0);
                    _reply.readException();
                    LeccpInfo.Card _result = _reply.readTypedObject(LeccpInfo.Card.CREATOR);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean addMyCard(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_addMyCard, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean removeMyCard(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_removeMyCard, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean clearMyCard() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearMyCard, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String requestAction(String cardId, LeccpInfo.ActionRequest actionRequest) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    // Flags 0 writes the request as a plain argument: a 1/0 null marker, then the
                    // object's own fields. The String result read below may be null.
                    _data.writeTypedObject(actionRequest, 0);
                    mRemote.transact(Stub.TRANSACTION_requestAction, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setFriendCheck(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setFriendCheck, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isFriendCheck() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isFriendCheck, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isPhoneSpeakerEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPhoneSpeakerEnabled, _data, _reply, 0);
                    _reply.readException();
                    // An int of 1 or 0 follows the no-exception header; != 0 maps it back to the
                    // boolean.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setPhoneSpeakerEnabled(boolean isEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnabled ? 1 : 0);
                    // No result is read, yet the call still waits for the reply, so an exception
                    // on the service side reaches the caller through readException.
                    mRemote.transact(Stub.TRANSACTION_setPhoneSpeakerEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
