/*
 * Carries twenty-one storage encryption and device lock calls between processes over Binder. Their
 * arguments are strings, a long, a boolean or nothing, and their results are an int, a boolean or
 * a string. A client obtains an ILGSDEncManager from Stub.asInterface. When the service runs in
 * another process, each method goes through Proxy, which writes the interface token and the
 * arguments into a pooled Parcel, transacts a fixed code, and reads back a status header and the
 * result. The service subclasses Stub, whose onTransact turns the code back into a method call,
 * checks the token, reads the arguments in the order Proxy wrote them, and writes the status and
 * the result.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "lgsdencryption" (SD-card encryption) service; client: LGSDEncManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGSDEncManager extends IInterface {
    /**
     * Each int result is written with writeInt by onTransact and read with readInt by Proxy
     * without change, so its meaning rests entirely with the service implementation.
     */
    int externalSDCardEnableEncryption(String url) throws RemoteException;
    /**
     * Both arguments are strings, so nothing on the wire checks their order: Proxy writes url then
     * password and onTransact reads them in the same sequence, and a mismatch would swap them
     * without any error.
     */
    int externalSDCardEnableEncryptionUserPassword(String url, String password) throws RemoteException;
    int externalSDCardDisableEncryption(String password) throws RemoteException;
    int externalSDCardDeleteMetaDir() throws RemoteException;
    int externalSDCardFullEnableEncryption(String url) throws RemoteException;
    int externalSDCardFullDisableEncryption(String url) throws RemoteException;
    /**
     * The only long argument in the interface; it takes eight bytes in the Parcel, so writer and
     * reader must both use the long form or the value read back would not match.
     */
    int externalSDCardFullTotalMemory(long totalMemory) throws RemoteException;
    int externalSDCardMediaEnableEncryption() throws RemoteException;
    int externalSDCardMediaDisableEncryption() throws RemoteException;
    int externalSDCardMountComplete(String url) throws RemoteException;
    int StorageEncryptionStatus() throws RemoteException;
    /**
     * String results can be null; writeString and readString carry a null across as null, so a
     * caller must be ready for it.
     */
    String getInternalSDCardMountPath() throws RemoteException;
    String getExternalSDCardMountPath() throws RemoteException;
    /**
     * Boolean results travel as an int: the Stub writes 1 or 0 and Proxy treats any nonzero value
     * as true; the same holds for isProgressing and isExistSDEncMetaFile.
     */
    boolean MDMStorageEncryptionStatus() throws RemoteException;
    int externalSDCardCheckMemory() throws RemoteException;
    /**
     * The boolean argument is also sent as an int, 1 for true and 0 for false, and it is decoded
     * with != 0 on the serving side.
     */
    int setProgressing(boolean progress) throws RemoteException;
    boolean isProgressing() throws RemoteException;
    int changepw(String password) throws RemoteException;
    int lockDevice() throws RemoteException;
    int unlockDevice(String passwd) throws RemoteException;
    boolean isExistSDEncMetaFile() throws RemoteException;

    /**
     * Base class for the serving side: the service supplies all twenty-one methods, and Binder
     * delivers each incoming remote call to onTransact, which dispatches on the code.
     */
    public static abstract class Stub extends Binder implements ILGSDEncManager {
        /**
         * Every Proxy method writes this string as the interface token, every onTransact case
         * enforces it, and it is the answer to INTERFACE_TRANSACTION, so both ends must carry it
         * exactly.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGSDEncManager";
        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 20 in declaration order.
         * ILGPowerManagerHelper uses the same numbers for its own methods, so it is the enforced
         * descriptor, not the code, that stops a call meant for one interface from being run as
         * the other.
         */
        static final int TRANSACTION_externalSDCardEnableEncryption = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_externalSDCardEnableEncryptionUserPassword = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_externalSDCardDisableEncryption = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_externalSDCardDeleteMetaDir = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_externalSDCardFullEnableEncryption = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_externalSDCardFullDisableEncryption = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_externalSDCardFullTotalMemory = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_externalSDCardMediaEnableEncryption = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_externalSDCardMediaDisableEncryption = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_externalSDCardMountComplete = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_StorageEncryptionStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getInternalSDCardMountPath = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getExternalSDCardMountPath = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_MDMStorageEncryptionStatus = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_externalSDCardCheckMemory = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setProgressing = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_isProgressing = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_changepw = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_lockDevice = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_unlockDevice = IBinder.FIRST_CALL_TRANSACTION + 19;
        /**
         * Renumbering any code breaks every client that still sends the current value, so a new
         * method needs the next free offset, + 21.
         */
        static final int TRANSACTION_isExistSDEncMetaFile = IBinder.FIRST_CALL_TRANSACTION + 20;

        public Stub() {
            // Makes queryLocalInterface on this object return the object itself under DESCRIPTOR;
            // without it, asInterface would wrap even a same-process service in a Proxy and
            // marshal every call.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGSDEncManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Null unless the binder is a local object registered under DESCRIPTOR; a remote
            // binder yields null here, and that is when a Proxy is built around it.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGSDEncManager) ? (ILGSDEncManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before the switch and without
            // enforceInterface, because that request carries no token to check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_externalSDCardEnableEncryption: {
                    // Throws SecurityException unless the data begins with DESCRIPTOR; the check
                    // also moves the read position past the token, so the reads that follow start
                    // at the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = externalSDCardEnableEncryption(data.readString());
                    // The success header goes before the result because Proxy's readException
                    // consumes it first; reversing the two would make the client misread the
                    // reply.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardEnableEncryptionUserPassword: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the two readString calls left to right, so the first string
                    // read is url and the second is password, as Proxy wrote them.
                    int _result = externalSDCardEnableEncryptionUserPassword(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardDisableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = externalSDCardDisableEncryption(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardDeleteMetaDir: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments: after the token check nothing more is read from data.
                    int _result = externalSDCardDeleteMetaDir();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardFullEnableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    // The enable and disable cases for full encryption share this layout: one
                    // string read after the token, and one int written after the status header.
                    int _result = externalSDCardFullEnableEncryption(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardFullDisableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = externalSDCardFullDisableEncryption(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardFullTotalMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads eight bytes to match Proxy's writeLong; the value goes to the
                    // implementation, whose int result is sent back.
                    int _result = externalSDCardFullTotalMemory(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardMediaEnableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = externalSDCardMediaEnableEncryption();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardMediaDisableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    // Argument-less calls still start the reply with the status header, so Proxy's
                    // readException-then-read sequence holds for every case here.
                    int _result = externalSDCardMediaDisableEncryption();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardMountComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = externalSDCardMountComplete(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_StorageEncryptionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = StorageEncryptionStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getInternalSDCardMountPath: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null returned by the implementation is written as a null string, not as an
                    // error, and it reaches the client as null.
                    String _result = getInternalSDCardMountPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getExternalSDCardMountPath: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same null handling as getInternalSDCardMountPath: whatever string or null
                    // the implementation returns is written unchanged.
                    String _result = getExternalSDCardMountPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_MDMStorageEncryptionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = MDMStorageEncryptionStatus();
                    reply.writeNoException();
                    // Written as 1 or 0 so that Proxy can rebuild the boolean with readInt() != 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_externalSDCardCheckMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = externalSDCardCheckMemory();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setProgressing: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int is taken as true; Proxy only sends 1 or 0.
                    int _result = setProgressing(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isProgressing: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reports its boolean the same way, and since it takes no arguments, nothing
                    // is read after the token.
                    boolean _result = isProgressing();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_changepw: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single string argument is passed to the implementation exactly as read,
                    // including null.
                    int _result = changepw(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_lockDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // lockDevice and unlockDevice share the int-result layout; only unlockDevice
                    // reads an argument.
                    int _result = lockDevice();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unlockDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same single-string layout as changepw; the int result from the
                    // implementation is passed back as is.
                    int _result = unlockDevice(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isExistSDEncMetaFile: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isExistSDEncMetaFile();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Codes outside the twenty-one listed fall to Binder.onTransact, which handles
                    // framework codes and returns false for the rest, telling the caller the call
                    // was not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client half, created by asInterface only for a binder with no local ILGSDEncManager;
         * each method makes one blocking transact and keeps nothing between calls apart from
         * mRemote.
         */
        private static class Proxy implements ILGSDEncManager {
            /**
             * The only state: the binder that every transact goes to, fixed at construction.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, whereas Stub returns itself; either way the
                // caller gets the binder that receives the calls.
                return mRemote;
            }

            @Override
            public int externalSDCardEnableEncryption(String url) throws RemoteException {
                // Both parcels are obtained from the pool on each call and recycled in finally,
                // whether or not transact or readException throws; the result is copied out before
                // the return, so no parcel is read after recycling.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    // Flags 0 makes the call two-way, so this blocks until the service has written
                    // _reply, and a dead remote process shows up as RemoteException.
                    mRemote.transact(Stub.TRANSACTION_externalSDCardEnableEncryption, _data, _reply, 0);
                    // Throws any exception the service side recorded in the reply; otherwise it
                    // steps over the status header, so the next read is the result.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardEnableEncryptionUserPassword(String url, String password) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // url is written first and password second, the order in which onTransact
                    // reads them.
                    _data.writeString(url);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardEnableEncryptionUserPassword, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardDisableEncryption(String password) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardDisableEncryption, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardDeleteMetaDir() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardDeleteMetaDir, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardFullEnableEncryption(String url) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardFullEnableEncryption, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardFullDisableEncryption(String url) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardFullDisableEncryption, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardFullTotalMemory(long totalMemory) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeLong keeps the full 64-bit value; narrowing it to an int on either side
                    // would change large values.
                    _data.writeLong(totalMemory);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardFullTotalMemory, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardMediaEnableEncryption() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardMediaEnableEncryption, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardMediaDisableEncryption() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardMediaDisableEncryption, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardMountComplete(String url) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardMountComplete, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int StorageEncryptionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_StorageEncryptionStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getInternalSDCardMountPath() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getInternalSDCardMountPath, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service wrote null, so this method can
                    // return null without an exception.
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getExternalSDCardMountPath() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getExternalSDCardMountPath, _data, _reply, 0);
                    _reply.readException();
                    // Same as getInternalSDCardMountPath: a null from the service comes back as
                    // null.
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean MDMStorageEncryptionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_MDMStorageEncryptionStatus, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, matching the 1 or 0 that the Stub writes.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int externalSDCardCheckMemory() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardCheckMemory, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setProgressing(boolean progress) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, setProgressing(true) sends the token followed by the int 1,
                    // which onTransact turns back into true.
                    _data.writeInt(progress ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setProgressing, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isProgressing() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No argument is written, so the service reads only the token before calling
                    // isProgressing.
                    mRemote.transact(Stub.TRANSACTION_isProgressing, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int changepw(String password) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string is written as given, so a null password reaches the service as
                    // null.
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_changepw, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int lockDevice() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    // Nothing goes into _data beyond the token, so the parcel the service reads
                    // holds only DESCRIPTOR.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_lockDevice, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int unlockDevice(String passwd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // passwd is written as the only argument, matching the single readString in
                    // onTransact's unlockDevice case.
                    _data.writeString(passwd);
                    mRemote.transact(Stub.TRANSACTION_unlockDevice, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isExistSDEncMetaFile() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isExistSDEncMetaFile, _data, _reply, 0);
                    _reply.readException();
                    // Last of the twenty-one calls; like the other boolean results, it is decoded
                    // from an int with != 0.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
