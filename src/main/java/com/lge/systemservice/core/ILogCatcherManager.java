/*
 * Exposes four integer-returning operations over Binder: three take no arguments, and
 * copyLogsToStorage carries two ints. Stub.asInterface gives back the local Stub when the service
 * runs in the caller's process and a Proxy around the binder otherwise. A Proxy call writes the
 * interface token and any arguments, performs a blocking transact, rethrows a remote exception,
 * then reads one int. onTransact reverses this on the service side: it verifies the token,
 * dispatches to the subclass's implementation and replies with an empty exception header plus the
 * result. The descriptor and the code constants are the only state the two halves share.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "logcatcher" (log capture, quick dump) service; client: LogCatcherManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILogCatcherManager extends IInterface {
    int startQuickDump() throws RemoteException;
    int cancelQuickDump() throws RemoteException;
    int copyLogsToStorage(int id, int level) throws RemoteException;
    int cancelCopyLogs() throws RemoteException;

    public static abstract class Stub extends Binder implements ILogCatcherManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILogCatcherManager";
        static final int TRANSACTION_startQuickDump = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_cancelQuickDump = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_copyLogsToStorage = IBinder.FIRST_CALL_TRANSACTION + 2;
        /**
         * With FIRST_CALL_TRANSACTION equal to 1 the codes run from 1 to 4; a method inserted
         * above cancelCopyLogs would renumber it to 5 and break peers built with the old
         * numbering.
         */
        static final int TRANSACTION_cancelCopyLogs = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Binding the descriptor to this object lets asInterface hand it back unchanged to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILogCatcherManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when obj is a local Stub registered under
            // this same descriptor.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILogCatcherManager) ? (ILogCatcherManager) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_startQuickDump: {
                    // enforceInterface throws SecurityException when the caller's token differs,
                    // so a parcel meant for another interface never reaches the implementation; a
                    // call with no arguments carries only this token.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = startQuickDump();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelQuickDump: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = cancelQuickDump();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_copyLogsToStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are evaluated left to right, so id is read first and level second,
                    // matching the writes in Proxy.copyLogsToStorage.
                    int _result = copyLogsToStorage(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelCopyLogs: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = cancelCopyLogs();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles framework-defined codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILogCatcherManager {
            /**
             * The binder every call here is sent to; asBinder returns it rather than the proxy.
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
            public int startQuickDump() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 asks for a two-way call, so transact returns only once the service's
                    // reply is in _reply.
                    mRemote.transact(Stub.TRANSACTION_startQuickDump, _data, _reply, 0);
                    // Must come before readInt, since the reply begins with the exception header
                    // written by writeNoException or by a thrown exception on the service side.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int cancelQuickDump() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelQuickDump, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int copyLogsToStorage(int id, int level) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes id, then level; swapping these lines without also swapping the reads
                    // in onTransact would hand the service its arguments reversed.
                    _data.writeInt(id);
                    _data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_copyLogsToStorage, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int cancelCopyLogs() throws RemoteException {
                // Parcels come from the pool and go back in the finally block whether or not the
                // call throws, so a failing service does not leak them.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelCopyLogs, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
