/*
 * Carries five calls to the Sony vendor service over Binder. Stub decodes incoming parcels in the
 * serving process and calls its abstract methods, while the nested Proxy turns client calls into
 * parcels. Booleans travel in both directions as ints 1 or 0. waitSimBootCallback differs from the
 * other calls: it sends a callback binder, so the server gets an INfcUtilityCallback through which
 * it can call back into the caller's process. The remaining calls are queries or take a single
 * int.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "nfcvendor" service on Sony chips; client: NfcUtility.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface INfcUtility extends IInterface {
    /**
     * The callback crosses the wire as a binder; a null callback is sent as a null binder and
     * reaches the implementation as null.
     */
    boolean waitSimBootCallback(INfcUtilityCallback callback, boolean enable) throws RemoteException;
    boolean isNfcLock() throws RemoteException;
    boolean isNfcRecoveryMode() throws RemoteException;
    /**
     * enable is a plain int sent without conversion, while the result comes back as a boolean
     * decoded from 1 or 0.
     */
    boolean setCashbeeMode(int enable) throws RemoteException;
    int getCashbeeState() throws RemoteException;

    public static abstract class Stub extends Binder implements INfcUtility {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.INfcUtility";
        /**
         * Codes run from 1 for waitSimBootCallback to 5 for getCashbeeState; reordering the
         * methods above changes these codes and breaks peers built with the old order.
         */
        static final int TRANSACTION_waitSimBootCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isNfcLock = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isNfcRecoveryMode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setCashbeeMode = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getCashbeeState = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // attachInterface makes queryLocalInterface return this object, which is how
            // asInterface avoids a Proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static INfcUtility asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof INfcUtility) ? (INfcUtility) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_waitSimBootCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Left-to-right argument evaluation reads the binder before the flag, matching
                    // the Proxy's write order; asInterface gives the server a Proxy to a callback
                    // in another process, or the caller's own Stub if both run in one process.
                    boolean _result = waitSimBootCallback(INfcUtilityCallback.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0);
                    reply.writeNoException();
                    // The boolean result is sent as 1 or 0, and the Proxy treats any nonzero value
                    // as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNfcLock: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isNfcLock();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNfcRecoveryMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isNfcRecoveryMode();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setCashbeeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = setCashbeeMode(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCashbeeState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCashbeeState();
                    reply.writeNoException();
                    // The state int is sent unchanged; this layer gives its values no meaning.
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Codes not handled above go to Binder's default handling, which returns false
                    // for unknown codes.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INfcUtility {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean waitSimBootCallback(INfcUtilityCallback callback, boolean enable) throws RemoteException {
                // The finally block returns both pooled parcels even when the transaction throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // asBinder gives the callback's own binder when the callback is a Stub, or its
                    // remote binder when it is a Proxy, so the server always talks to the original
                    // callback object.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(enable ? 1 : 0);
                    // The call is synchronous, so this thread waits until the server's
                    // waitSimBootCallback has returned.
                    mRemote.transact(Stub.TRANSACTION_waitSimBootCallback, _data, _reply, 0);
                    _reply.readException();
                    // The reply is an exception header followed by the result; readException above
                    // must come first, or the header would be read as the result.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isNfcLock() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNfcLock, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isNfcRecoveryMode() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNfcRecoveryMode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setCashbeeMode(int enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written as passed, so any value the caller chooses reaches the
                    // server unchanged.
                    _data.writeInt(enable);
                    mRemote.transact(Stub.TRANSACTION_setCashbeeMode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getCashbeeState() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCashbeeState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
