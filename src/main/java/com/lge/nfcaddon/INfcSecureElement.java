/*
 * Carries fourteen secure-element calls over Binder, using the same Stub and Proxy pairing as the
 * adapter interface. A client reaches it through the binder that
 * INfcAdapterNxp.getNfcSecureElementInterface returns. Handles, channel numbers, element ids and
 * state values all cross the wire as plain ints, and APDU data and UIDs cross as length-prefixed
 * byte arrays. Lists come back as int arrays. The interface keeps no state of its own, so it is up
 * to the caller and the server to pair each open with later calls and a close.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the NXP secure-element interface that INfcAdapterNxp hands out; client:
 * NfcSecureElement. Route numbers: host 0, SmartMX 1, UICC 2.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface INfcSecureElement extends IInterface {
    /**
     * Each int result is passed back exactly as the server produced it; this layer gives none of
     * these values a meaning.
     */
    int openSecureElementConnection() throws RemoteException;
    /**
     * The data array may be null: the Proxy writes a null array as length -1, and the server's
     * createByteArray rebuilds it as null. An empty array arrives as an empty array.
     */
    byte[] exchangeAPDU(int nativeHandle, byte[] data) throws RemoteException;
    int closeSecureElementConnection(int nativeHandle) throws RemoteException;
    int[] getSecureElementTechList(int nativeHandle) throws RemoteException;
    byte[] getSecureElementUid(int nativeHandle) throws RemoteException;
    int openSecureElementConnectionForTTIA(int seChanNum) throws RemoteException;
    /**
     * enable is an int that is sent unchanged, unlike the boolean of setSecureElementState, so
     * values other than 0 and 1 also reach the server.
     */
    int setSecureElementStateForTTIA(int enable) throws RemoteException;
    int getSelectedSecureElement() throws RemoteException;
    int deselectSecureElement() throws RemoteException;
    int[] getSecureElementList() throws RemoteException;
    int selectSecureElement(int seId) throws RemoteException;
    /**
     * The void methods still wait for a reply, so an exception thrown on the server side still
     * reaches the caller through readException.
     */
    void storeSePreference(int seId) throws RemoteException;
    void activeSwp() throws RemoteException;
    void setSecureElementState(boolean state) throws RemoteException;

    public static abstract class Stub extends Binder implements INfcSecureElement {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.INfcSecureElement";
        /**
         * Codes run from 1 for openSecureElementConnection to 14 for setSecureElementState; both
         * sides must have the same list in the same order, and new methods belong at the end.
         */
        static final int TRANSACTION_openSecureElementConnection = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_exchangeAPDU = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_closeSecureElementConnection = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getSecureElementTechList = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSecureElementUid = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_openSecureElementConnectionForTTIA = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setSecureElementStateForTTIA = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getSelectedSecureElement = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_deselectSecureElement = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getSecureElementList = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_selectSecureElement = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_storeSePreference = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_activeSwp = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setSecureElementState = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            // Registering under DESCRIPTOR is what makes asInterface return this object directly
            // to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static INfcSecureElement asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof INfcSecureElement) ? (INfcSecureElement) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query comes with no interface token, so it is handled before the
            // enforceInterface checks below.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_openSecureElementConnection: {
                    // enforceInterface rejects any parcel whose leading token is not DESCRIPTOR by
                    // throwing SecurityException, so the implementation is never called with
                    // misaligned data.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = openSecureElementConnection();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_exchangeAPDU: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the handle is read before the
                    // byte array, matching the Proxy's writeInt then writeByteArray.
                    byte[] _result = exchangeAPDU(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    // A null result is written as length -1 and reaches the client as null, while
                    // a zero-length result reaches it as an empty array; callers may need to
                    // handle both.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_closeSecureElementConnection: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = closeSecureElementConnection(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSecureElementTechList: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = getSecureElementTechList(data.readInt());
                    reply.writeNoException();
                    // writeIntArray follows the same rule as byte arrays: a null list is sent as
                    // length -1 and returned to the client as null.
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_getSecureElementUid: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = getSecureElementUid(data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_openSecureElementConnectionForTTIA: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = openSecureElementConnectionForTTIA(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSecureElementStateForTTIA: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = setSecureElementStateForTTIA(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSelectedSecureElement: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getSelectedSecureElement();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deselectSecureElement: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = deselectSecureElement();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSecureElementList: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = getSecureElementList();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_selectSecureElement: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = selectSecureElement(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_storeSePreference: {
                    data.enforceInterface(DESCRIPTOR);
                    // For void methods the reply holds only the no-exception header, and the Proxy
                    // reads nothing after it.
                    storeSePreference(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_activeSwp: {
                    data.enforceInterface(DESCRIPTOR);
                    activeSwp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSecureElementState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int is taken as true; the Proxy only ever sends 1 or 0.
                    setSecureElementState(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling, which returns false
                    // for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INfcSecureElement {
            /**
             * mRemote is the only state a Proxy holds, so one Proxy can be shared wherever the
             * same remote binder is used.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder means that passing this Proxy to another call sends
                // the original service object rather than a new wrapper.
                return mRemote;
            }

            @Override
            public int openSecureElementConnection() throws RemoteException {
                // Both parcels come from a pool and are returned in the finally block even if
                // transact or readException throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, so the calling thread blocks until the
                    // server's method has returned.
                    mRemote.transact(Stub.TRANSACTION_openSecureElementConnection, _data, _reply, 0);
                    // readException must be read before the result, because the reply begins with
                    // the exception header; if the server reported a failure, it is rethrown here
                    // and no result is read.
                    _reply.readException();
                    // The result is read into a local before the finally block runs, because the
                    // reply parcel cannot be read after it is recycled.
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public byte[] exchangeAPDU(int nativeHandle, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nativeHandle);
                    // writeByteArray writes the length and then the bytes; a null array is written
                    // as length -1.
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_exchangeAPDU, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray allocates a new array that the caller owns, or returns null
                    // when the server wrote null.
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int closeSecureElementConnection(int nativeHandle) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nativeHandle);
                    mRemote.transact(Stub.TRANSACTION_closeSecureElementConnection, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int[] getSecureElementTechList(int nativeHandle) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nativeHandle);
                    mRemote.transact(Stub.TRANSACTION_getSecureElementTechList, _data, _reply, 0);
                    _reply.readException();
                    // createIntArray likewise returns a new array, or null when the server sent
                    // none.
                    int[] _result = _reply.createIntArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public byte[] getSecureElementUid(int nativeHandle) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nativeHandle);
                    mRemote.transact(Stub.TRANSACTION_getSecureElementUid, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int openSecureElementConnectionForTTIA(int seChanNum) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(seChanNum);
                    mRemote.transact(Stub.TRANSACTION_openSecureElementConnectionForTTIA, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setSecureElementStateForTTIA(int enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is sent raw, with no 1-or-0 conversion, so the server sees exactly
                    // the value the caller passed.
                    _data.writeInt(enable);
                    mRemote.transact(Stub.TRANSACTION_setSecureElementStateForTTIA, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getSelectedSecureElement() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSelectedSecureElement, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int deselectSecureElement() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_deselectSecureElement, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int[] getSecureElementList() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSecureElementList, _data, _reply, 0);
                    _reply.readException();
                    // The element list is a new int array that may be null, so callers should
                    // check for null before using its length.
                    int[] _result = _reply.createIntArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int selectSecureElement(int seId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(seId);
                    mRemote.transact(Stub.TRANSACTION_selectSecureElement, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void storeSePreference(int seId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(seId);
                    mRemote.transact(Stub.TRANSACTION_storeSePreference, _data, _reply, 0);
                    // Even with nothing to return, readException is needed to surface any failure
                    // reported by the server.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void activeSwp() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_activeSwp, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setSecureElementState(boolean state) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean travels as 1 or 0 because the parcel carries it as an int.
                    _data.writeInt(state ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setSecureElementState, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
