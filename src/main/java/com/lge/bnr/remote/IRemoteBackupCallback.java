/*
 * Declares a Binder callback interface with two calls, StartBackup and BackupCancle, along with
 * the usual Stub and Proxy pair. Stub.asInterface turns an IBinder into this interface, and Proxy
 * turns each call into a numbered transaction. On the receiving side, Stub.onTransact maps that
 * number back to the matching abstract method. The transaction codes and the descriptor string
 * must therefore be identical on both sides.
 */
package com.lge.bnr.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteBackupCallback extends IInterface {
    abstract class Stub extends Binder implements IRemoteBackupCallback {
        private static final String DESCRIPTOR = "com.lge.bnr.remote.IRemoteBackupCallback";
        /**
         * Proxy sends these codes and onTransact switches on them, so renumbering either constant
         * breaks the pairing between caller and receiver.
         */
        static final int TRANSACTION_BackupCancle = 2;
        static final int TRANSACTION_StartBackup = 1;

        private static class Proxy implements IRemoteBackupCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Writes only the interface token and waits for the reply, since flags are 0. It then
             * rethrows any exception the remote side recorded. Both parcels are recycled in
             * finally, even when transact or readException throws.
             */
            public void StartBackup() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_StartBackup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Follows the same steps as StartBackup, differing only in the transaction code.
             */
            public void BackupCancle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_BackupCancle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A local binder that already implements this interface is
         * returned as is, which skips parcel marshalling. Any other binder is wrapped in a Proxy.
         */
        public static IRemoteBackupCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IRemoteBackupCallback)) {
                return new Proxy(obj);
            }
            return (IRemoteBackupCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_StartBackup /*1*/:
                    // The call fails here unless the token written by Proxy carries this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    StartBackup();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_BackupCancle /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    BackupCancle();
                    reply.writeNoException();
                    return true;
                // Writes the descriptor without checking any token, so a caller can learn which
                // interface this binder serves.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void BackupCancle() throws RemoteException;

    void StartBackup() throws RemoteException;
}
