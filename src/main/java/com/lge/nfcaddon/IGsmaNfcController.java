/*
 * Defines the Binder interface for a GSMA NFC controller service and the Stub and Proxy pair that
 * carries its nine calls between processes. A client passes a binder to asInterface and gets back
 * either the service's own Stub, when that object lives in the same process, or a Proxy. The Proxy
 * writes the interface token and the arguments into a pooled Parcel, sends them with transact
 * under a fixed code, and then reads an exception header and the result from the reply. On the
 * service side, onTransact checks the token, reads the arguments in the same order, calls the
 * abstract method the service implements, and writes a no-exception header followed by the result.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the GSMA NFC controller that INfcAdapterAddon hands out; clients:
 * GsmaNfcController and CardEmulationAddon.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IGsmaNfcController extends IInterface {
    /**
     * Each of the four callback methods sends its callback as a strong binder, so the service
     * receives a usable callback object, or null when the caller passed null.
     */
    boolean enableNfcControllerCallback(IGsmaNfcControllerCallback callback) throws RemoteException;
    boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback callback) throws RemoteException;
    boolean enableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException;
    boolean disableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException;
    String getActiveSecureElement() throws RemoteException;
    void enableMultiEvt_transactionReception(String seName) throws RemoteException;
    boolean isGSMACertificateAllowed(String packageName) throws RemoteException;
    /**
     * The reply is rebuilt with createBooleanArray, so a null array written by the service comes
     * back as null rather than an empty array.
     */
    boolean[] isGSMACertificateAllowedArray(String[] packageNames) throws RemoteException;
    /**
     * The service argument travels as a typed object, which writes a presence flag before its
     * fields, so a null service arrives as null.
     */
    void commitGsmaOffHostService(int userId, GsmaOffHostServiceInfo service) throws RemoteException;

    public static abstract class Stub extends Binder implements IGsmaNfcController {
        /**
         * Written at the head of every request and checked by enforceInterface, and also returned
         * for INTERFACE_TRANSACTION, so both sides must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.lge.nfcaddon.IGsmaNfcController";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, and rise by one per method; for
         * example, getActiveSecureElement is 1 + 4 = 5. Inserting or reordering a method shifts
         * every later code.
         */
        static final int TRANSACTION_enableNfcControllerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_enableNfcControllerPopupCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_enableNfcCardCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_disableNfcCardCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getActiveSecureElement = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_enableMultiEvt_transactionReception = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isGSMACertificateAllowed = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isGSMACertificateAllowedArray = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_commitGsmaOffHostService = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IGsmaNfcController asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // For a binder from another process, queryLocalInterface returns null, the instanceof
            // test fails, and a Proxy wraps the binder.
            return (iface instanceof IGsmaNfcController) ? (IGsmaNfcController) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Handled before the switch because this framework query carries no interface token to
            // enforce; the reply is just the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_enableNfcControllerCallback: {
                    // Reads the token written by writeInterfaceToken and throws if it differs,
                    // which also positions the parcel at the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder can yield null, and Stub.asInterface maps null to null, so
                    // implementations must accept a null callback.
                    boolean _result = enableNfcControllerCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enableNfcControllerPopupCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = enableNfcControllerPopupCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enableNfcCardCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = enableNfcCardCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disableNfcCardCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = disableNfcCardCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getActiveSecureElement: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getActiveSecureElement();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_enableMultiEvt_transactionReception: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null seName written by the Proxy is read back here as null.
                    enableMultiEvt_transactionReception(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isGSMACertificateAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isGSMACertificateAllowed(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isGSMACertificateAllowedArray: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean[] _result = isGSMACertificateAllowedArray(data.createStringArray());
                    reply.writeNoException();
                    reply.writeBooleanArray(_result);
                    return true;
                }
                case TRANSACTION_commitGsmaOffHostService: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy wrote them: the int userId first,
                    // then the typed object, which is null when its presence flag is 0.
                    commitGsmaOffHostService(data.readInt(), data.readTypedObject(GsmaOffHostServiceInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which serves the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGsmaNfcController {
            /**
             * The binder of the remote service; asBinder returns it, so two proxies for the same
             * service compare by this binder.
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
            public boolean enableNfcControllerCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                // Two pooled parcels are used per call, one for the request and one for the reply;
                // both are recycled in finally, even when transact throws, and must not be used
                // after that.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make the call synchronous: the caller blocks until the service's
                    // onTransact returns and the reply has been filled.
                    mRemote.transact(Stub.TRANSACTION_enableNfcControllerCallback, _data, _reply, 0);
                    // Rethrows an exception that the service wrote in place of writeNoException;
                    // it must come before reading the result, or the exception header would be
                    // read as the result int.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_enableNfcControllerPopupCallback, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean enableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_enableNfcCardCallback, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean disableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_disableNfcCardCallback, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getActiveSecureElement() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getActiveSecureElement, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service returned null, because writeString and
                    // readString keep null distinct from an empty string.
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void enableMultiEvt_transactionReception(String seName) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(seName);
                    mRemote.transact(Stub.TRANSACTION_enableMultiEvt_transactionReception, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isGSMACertificateAllowed(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_isGSMACertificateAllowed, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean[] isGSMACertificateAllowedArray(String[] packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written with length -1, and createStringArray on the service
                    // side turns it back into null.
                    _data.writeStringArray(packageNames);
                    mRemote.transact(Stub.TRANSACTION_isGSMACertificateAllowedArray, _data, _reply, 0);
                    _reply.readException();
                    boolean[] _result = _reply.createBooleanArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void commitGsmaOffHostService(int userId, GsmaOffHostServiceInfo service) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    // Flags 0 write the object without the PARCELABLE_WRITE_RETURN_VALUE hint,
                    // since this argument is only sent in and never returned.
                    _data.writeTypedObject(service, 0);
                    mRemote.transact(Stub.TRANSACTION_commitGsmaOffHostService, _data, _reply, 0);
                    // Void methods still wait for the reply and check it, so an exception thrown
                    // by the service reaches the caller.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
