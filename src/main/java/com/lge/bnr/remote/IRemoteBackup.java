/*
 * Lets a backup agent call the backup service across processes. The agent wraps the service binder
 * with asInterface and registers its callback. It then makes blocking calls that enable backup
 * with a file count, report progress and completion with an optional fail item, and send chunks of
 * backup data. registerCallback and setBackupStreamData are the only calls that return a result.
 * Each Proxy method writes the interface token and then its arguments, and onTransact on the
 * service reads them in the same order and calls the matching method of the Stub subclass. A
 * Parcelable argument is preceded by an int flag: 1 and then the object, or 0 for null.
 */
package com.lge.bnr.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;

/**
 * Binder contract of the backup service (action com.lge.bnr.service.REMOTE_SERVICE in package
 * com.lge.bnr) as LGBackupAgent uses it: the agent registers its IRemoteBackupCallback and then
 * reports progress, completion, fail items and streamed backup data. Transaction codes follow the
 * declaration order, and Proxy and onTransact must change together.
 */
public interface IRemoteBackup extends IInterface {

    /**
     * The service extends this class and implements the eleven methods declared below; onTransact
     * dispatches each incoming code to one of them.
     */
    public static abstract class Stub extends Binder implements IRemoteBackup {
        /**
         * Token checked on every call; it must match the peer's string exactly, or
         * enforceInterface rejects the request.
         */
        private static final String DESCRIPTOR = "com.lge.bnr.remote.IRemoteBackup";
        /**
         * Eleven codes run from FIRST_CALL_TRANSACTION + 0 to + 10; inserting or reordering one
         * shifts every later code and breaks any peer whose table is not changed the same way.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setBackupProgress = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setRestoreProgress = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setBackupComplete = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setRestoreComplete = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setEnableBackup = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setEnableRestore = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setFailItem = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setBackupProgressforCopyFile = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setBackupStreamData = (IBinder.FIRST_CALL_TRANSACTION + 10);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the service lives in this process,
         * and otherwise a Proxy around the remote binder.
         */
        public static IRemoteBackup asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof already excludes null; a remote binder yields null here and falls through
            // to the Proxy.
            if (iin != null && iin instanceof IRemoteBackup) {
                return (IRemoteBackup) iin;
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token first, then reads arguments in the Proxy's write order;
            // reading one value too few or too many would misread every field after it.
            switch (code) {
                // The framework's descriptor query carries no token and gets the bare string back.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder; asInterface returns the agent's own Stub
                    // in-process, a Proxy otherwise, and null for a null binder.
                    IRemoteBackupCallback cb = IRemoteBackupCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerCallback(cb);
                    reply.writeNoException();
                    // The reply holds the exception header and then the result as 1 or 0, which
                    // the Proxy's registerCallback reads back in that order.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IRemoteBackupCallback cb = IRemoteBackupCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int progress = data.readInt();
                    this.setBackupProgress(packageName, progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRestoreProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int progress = data.readInt();
                    this.setRestoreProgress(packageName, progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    // The int flag tells whether a fail item follows: 0 gives null and reads
                    // nothing more, while any non-zero value builds the item from the bytes that
                    // follow.
                    BNRFailItem failItem = (0 != data.readInt()) ? BNRFailItem.CREATOR.createFromParcel(data) : null;
                    this.setBackupComplete(packageName, failItem);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRestoreComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    BNRFailItem failItem = (0 != data.readInt()) ? BNRFailItem.CREATOR.createFromParcel(data) : null;
                    this.setRestoreComplete(packageName, failItem);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableBackup: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int totalFileCount = data.readInt();
                    this.setEnableBackup(packageName, totalFileCount);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableRestore: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    this.setEnableRestore(packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFailItem: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    BNRFailItem failItem = (0 != data.readInt()) ? BNRFailItem.CREATOR.createFromParcel(data) : null;
                    this.setFailItem(packageName, failItem);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupProgressforCopyFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int readByte = data.readInt();
                    this.setBackupProgressforCopyFile(packageName, readByte);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupStreamData: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    // Same flag scheme; a present chunk is read as name, valid byte count and then
                    // the byte array, the order in which BNRZipByteData writes them.
                    BNRZipByteData zipData = (0 != data.readInt()) ? BNRZipByteData.CREATOR.createFromParcel(data) : null;
                    int _result = this.setBackupStreamData(packageName, zipData);
                    reply.writeNoException();
                    // The int result goes back after the exception header; its value comes from
                    // the service's setBackupStreamData.
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not matched above go to Binder, which handles the remaining system
            // transactions and returns false for unknown codes.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteBackup {
            /**
             * Binder of the remote service, set in the constructor and used by every call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token that every request from this Proxy carries.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean registerCallback(IRemoteBackupCallback cb) throws RemoteException {
                // Parcels come from the platform pool and go back to it in finally, whether
                // transact succeeds or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flags 0 make this a blocking two-way call; the agent's thread waits for the
                    // service to write the reply.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows any exception the service recorded; it comes before the result in
                    // the reply, so it is read first.
                    _reply.readException();
                    // Any non-zero int reads as true; the Stub writes 1 or 0.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void unregisterCallback(IRemoteBackupCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, so the request keeps the layout
                    // the Stub reads.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBackupProgress(String packageName, int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_setBackupProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRestoreProgress(String packageName, int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_setRestoreProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBackupComplete(String packageName, BNRFailItem failItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The presence flag goes before the item so the Stub knows whether to read
                    // one: with an item, 1 and then its fields; with null, only 0. BNRFailItem
                    // writes no fields, so a present item adds just the flag.
                    if (failItem != null) {
                        _data.writeInt(1);
                        failItem.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setBackupComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRestoreComplete(String packageName, BNRFailItem failItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (failItem != null) {
                        _data.writeInt(1);
                        failItem.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setRestoreComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEnableBackup(String packageName, int totalFileCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The file count sent when the agent enables backup travels as a single int.
                    _data.writeInt(totalFileCount);
                    mRemote.transact(Stub.TRANSACTION_setEnableBackup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEnableRestore(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Only the package name follows the token, matching the single readString in
                    // the Stub's case.
                    mRemote.transact(Stub.TRANSACTION_setEnableRestore, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFailItem(String packageName, BNRFailItem failItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (failItem != null) {
                        _data.writeInt(1);
                        failItem.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setFailItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBackupProgressforCopyFile(String packageName, int readByte) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Sent as a plain int, which the Stub passes on unchanged.
                    _data.writeInt(readByte);
                    mRemote.transact(Stub.TRANSACTION_setBackupProgressforCopyFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setBackupStreamData(String packageName, BNRZipByteData zipData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // With data, the flag 1 is followed by the name, mReadByte and only the first
                    // mReadByte bytes of the buffer; a 4096-byte buffer holding 100 valid bytes
                    // sends 100 bytes. With null, only the flag 0 is sent.
                    if (zipData != null) {
                        _data.writeInt(1);
                        zipData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setBackupStreamData, _data, _reply, 0);
                    _reply.readException();
                    // The int follows the exception header and is returned after both parcels have
                    // been recycled.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * The callback is sent as its binder so the service can call the agent back; the boolean is
     * whatever the service's implementation returns.
     */
    boolean registerCallback(IRemoteBackupCallback cb) throws RemoteException;

    void unregisterCallback(IRemoteBackupCallback cb) throws RemoteException;

    void setBackupProgress(String packageName, int progress) throws RemoteException;

    void setRestoreProgress(String packageName, int progress) throws RemoteException;

    void setBackupComplete(String packageName, BNRFailItem failItem) throws RemoteException;

    void setRestoreComplete(String packageName, BNRFailItem failItem) throws RemoteException;

    void setEnableBackup(String packageName, int totalFileCount) throws RemoteException;

    void setEnableRestore(String packageName) throws RemoteException;

    void setFailItem(String packageName, BNRFailItem failItem) throws RemoteException;

    void setBackupProgressforCopyFile(String packageName, int readByte) throws RemoteException;

    /**
     * The only call here that returns an int; a null zipData reaches the service as null.
     */
    int setBackupStreamData(String packageName, BNRZipByteData zipData) throws RemoteException;
}
