/*
 * Carries eleven binder calls between processes, as a Stub the service extends and a Proxy its
 * clients use. Inputs cross as a byte array, a float or an int, and outputs come back as an int or
 * as a boolean encoded as 1 or 0. Five calls take a String[] that the Proxy sends with the
 * caller's length and entries. The Stub rebuilds that array, lets the implementation fill its
 * slots and writes it back after the result. The Proxy then copies the returned entries into the
 * caller's own array.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "FeliCaService" (FeliCa factory and RF calibration) service; client:
 * FeliCaManager. The String[] buffers travel both ways: the service fills them in.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IFeliCaManager extends IInterface {
    /**
     * The byte array is sent once and is not written back, unlike the String[] parameters that
     * follow.
     */
    boolean cmdEXTIDM(byte[] data) throws RemoteException;
    /**
     * The caller must size the array: the service can only fill existing slots, because the array
     * it receives keeps the length the Proxy sent.
     */
    boolean cmdIDM(String[] buf) throws RemoteException;
    /**
     * The only call whose result is a raw int rather than a boolean; neither side enforces a
     * range.
     */
    int cmdRFIDCK() throws RemoteException;
    /**
     * The float travels as a 32-bit IEEE value, so the service sees exactly the value the caller
     * passed.
     */
    boolean cmdFreqCalWrite(float value) throws RemoteException;
    boolean cmdFreqCalRead(String[] freqlist) throws RemoteException;
    boolean cmdFreqCalRange(String[] freqlist) throws RemoteException;
    boolean cmdSwitchRange(String[] freqlist) throws RemoteException;
    boolean cmdSwitchWrite(int value) throws RemoteException;
    boolean cmdSwitchRead(String[] buf) throws RemoteException;
    boolean cmdRFRegCalLoad() throws RemoteException;
    boolean cmdRFRegCalCheck() throws RemoteException;

    public static abstract class Stub extends Binder implements IFeliCaManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IFeliCaManager";
        /**
         * Codes run from FIRST_CALL_TRANSACTION, which is 1, in declaration order: cmdEXTIDM is 1,
         * cmdFreqCalWrite is 4 and cmdRFRegCalCheck is 11.
         */
        static final int TRANSACTION_cmdEXTIDM = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_cmdIDM = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cmdRFIDCK = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cmdFreqCalWrite = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cmdFreqCalRead = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_cmdFreqCalRange = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_cmdSwitchRange = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_cmdSwitchWrite = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_cmdSwitchRead = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_cmdRFRegCalLoad = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_cmdRFRegCalCheck = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IFeliCaManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof IFeliCaManager) ? (IFeliCaManager) iface : new Stub.Proxy(obj);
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
                case TRANSACTION_cmdEXTIDM: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray yields null when the Proxy wrote a null array, so a null
                    // argument reaches the implementation as null.
                    boolean _result = cmdEXTIDM(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cmdIDM: {
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilt from the request with the caller's length and contents; the
                    // implementation writes its output into this same array.
                    String[] buf = data.createStringArray();
                    boolean _result = cmdIDM(buf);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    // Written after the boolean because the Proxy reads the result first and the
                    // array second; with a three-element array, the reply holds the header, the
                    // result int, the length 3 and three strings.
                    reply.writeStringArray(buf);
                    return true;
                }
                case TRANSACTION_cmdRFIDCK: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = cmdRFIDCK();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cmdFreqCalWrite: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = cmdFreqCalWrite(data.readFloat());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cmdFreqCalRead: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] freqlist = data.createStringArray();
                    boolean _result = cmdFreqCalRead(freqlist);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    // The array is sent back even when the result is false, so on a normal return
                    // the caller sees whatever the implementation left in it.
                    reply.writeStringArray(freqlist);
                    return true;
                }
                case TRANSACTION_cmdFreqCalRange: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] freqlist = data.createStringArray();
                    boolean _result = cmdFreqCalRange(freqlist);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeStringArray(freqlist);
                    return true;
                }
                case TRANSACTION_cmdSwitchRange: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] freqlist = data.createStringArray();
                    boolean _result = cmdSwitchRange(freqlist);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeStringArray(freqlist);
                    return true;
                }
                case TRANSACTION_cmdSwitchWrite: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is passed through unchanged; neither side limits its value.
                    boolean _result = cmdSwitchWrite(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cmdSwitchRead: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] buf = data.createStringArray();
                    boolean _result = cmdSwitchRead(buf);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeStringArray(buf);
                    return true;
                }
                case TRANSACTION_cmdRFRegCalLoad: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = cmdRFRegCalLoad();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cmdRFRegCalCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = cmdRFRegCalCheck();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Codes above 11 or otherwise unknown fall to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFeliCaManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean cmdEXTIDM(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray writes a length of -1 for null, which the Stub turns back
                    // into null.
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_cmdEXTIDM, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdIDM(String[] buf) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The caller's array goes out with its length and current entries, which the
                    // service receives as input.
                    _data.writeStringArray(buf);
                    mRemote.transact(Stub.TRANSACTION_cmdIDM, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    // readStringArray copies the returned strings into buf in place and throws if
                    // the returned length differs from buf.length; when the lengths match, the
                    // caller's own array ends up holding the service's output.
                    _reply.readStringArray(buf);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int cmdRFIDCK() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cmdRFIDCK, _data, _reply, 0);
                    _reply.readException();
                    // Returned unchanged, as the service produced it.
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdFreqCalWrite(float value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written right after the token, where the Stub's readFloat expects it.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_cmdFreqCalWrite, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdFreqCalRead(String[] freqlist) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(freqlist);
                    mRemote.transact(Stub.TRANSACTION_cmdFreqCalRead, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    // Read after the result because the Stub writes the boolean before the array;
                    // for a freqlist of length 2, both entries are overwritten with the service's
                    // values.
                    _reply.readStringArray(freqlist);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdFreqCalRange(String[] freqlist) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(freqlist);
                    mRemote.transact(Stub.TRANSACTION_cmdFreqCalRange, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    // Same in-place copy as cmdFreqCalRead; entries the service left null come
                    // back as null.
                    _reply.readStringArray(freqlist);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdSwitchRange(String[] freqlist) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(freqlist);
                    mRemote.transact(Stub.TRANSACTION_cmdSwitchRange, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    // The caller's array is overwritten entry by entry, so it should hold no data
                    // that must survive the call.
                    _reply.readStringArray(freqlist);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdSwitchWrite(int value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a plain int right after the token.
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_cmdSwitchWrite, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdSwitchRead(String[] buf) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(buf);
                    mRemote.transact(Stub.TRANSACTION_cmdSwitchRead, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    // Filled in place like the buffer of cmdIDM; the caller reads the output from
                    // buf after the call returns.
                    _reply.readStringArray(buf);
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdRFRegCalLoad() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cmdRFRegCalLoad, _data, _reply, 0);
                    _reply.readException();
                    // Nonzero means true; the request carries only the token.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean cmdRFRegCalCheck() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cmdRFRegCalCheck, _data, _reply, 0);
                    _reply.readException();
                    // The last call in the table: the token goes out, and a header plus one
                    // boolean int come back.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
