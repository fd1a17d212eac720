/*
 * Carries twenty-two calls to a service over Binder, passing strings, ints, booleans and raw byte
 * arrays; every call except getServiceStatus starts with an int argument. Stub.asInterface gives a
 * caller either the in-process Stub or a Proxy wrapping the remote binder. Each Proxy method
 * writes the interface token, the int and, where declared, a String or byte array, performs a
 * blocking transact and decodes the reply. onTransact mirrors this on the service side: it checks
 * the token, reads the same fields, calls the abstract method a subclass implements and writes the
 * exception header plus the encoded result. Booleans travel as ints, and one setter sends back
 * nothing but the header.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "nvitemservice" (modem NV items) service; client: NvManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface INvManager extends IInterface {
    /**
     * Returns a String that may be null; Parcel.writeString and readString carry a null through
     * unchanged.
     */
    String getServiceCommandValue(int target) throws RemoteException;
    /**
     * The only call with no result: its reply holds just the exception header, so a caller learns
     * of a failure only through a thrown exception.
     */
    void setServiceCommandValue(int target, String value) throws RemoteException;
    String getServiceCommand(int target) throws RemoteException;
    /**
     * The int result is handed back exactly as the service produced it; nothing in this layer
     * interprets it.
     */
    int setServiceCommand(int target, String value) throws RemoteException;
    /**
     * ModemDB variants have the same shape as their plain counterparts, a String getter and an
     * int-returning setter, but their own transaction codes.
     */
    String getServiceCommandModemDB(int target) throws RemoteException;
    int setServiceCommandModemDB(int target, String value) throws RemoteException;
    /**
     * Query calls both send and return a String, alongside the int argument.
     */
    String queryServiceCommand(int target, String target_value) throws RemoteException;
    /**
     * Boolean results cross the wire as an int, 1 for true and 0 for false, and the proxy treats
     * any non-zero int as true.
     */
    boolean sendServiceCommandOperationtMode(int mode) throws RemoteException;
    /**
     * Takes no arguments, so its data parcel carries only the interface token.
     */
    boolean getServiceStatus() throws RemoteException;
    /**
     * getServiceItems and getServiceItemsCommands name their argument int_Value; on the wire it is
     * the same single int that the other getters call target or item_id.
     */
    String getServiceItems(int int_Value) throws RemoteException;
    boolean setServiceItems(int target, String item_value) throws RemoteException;
    boolean sendServiceItemsOperationtMode(int oprt_mode) throws RemoteException;
    String getServiceItemsCommands(int int_Value) throws RemoteException;
    int setServiceItemsCommands(int target, String item_value) throws RemoteException;
    String getServiceItemsModemDB(int target) throws RemoteException;
    int setServiceItemsModemDB(int target, String item_value) throws RemoteException;
    String queryServiceItemsCommands(int target, String item_value) throws RemoteException;
    /**
     * Byte arrays are length-prefixed in the parcel; a null array is written with length -1 and
     * comes back from createByteArray as null.
     */
    byte[] getServiceNvItem(int item_id) throws RemoteException;
    /**
     * Sends one byte array and receives another, so the contents are copied into and out of
     * parcels in both directions.
     */
    byte[] setServiceNvItem(int item_id, byte[] item_value) throws RemoteException;
    String getServiceItemsCommandValue(int item_id) throws RemoteException;
    int setServiceItemsCommandValue(int item_id, String value) throws RemoteException;
    String queryServiceItemsCommandValue(int item_id, String value) throws RemoteException;

    public static abstract class Stub extends Binder implements INvManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.INvManager";
        /**
         * FIRST_CALL_TRANSACTION is 1, so codes here run from 1 to 22; for example,
         * setServiceNvItem is 1 + 18 = 19.
         */
        static final int TRANSACTION_getServiceCommandValue = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setServiceCommandValue = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getServiceCommand = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setServiceCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getServiceCommandModemDB = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setServiceCommandModemDB = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_queryServiceCommand = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_sendServiceCommandOperationtMode = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getServiceStatus = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getServiceItems = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setServiceItems = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_sendServiceItemsOperationtMode = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getServiceItemsCommands = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setServiceItemsCommands = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getServiceItemsModemDB = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setServiceItemsModemDB = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_queryServiceItemsCommands = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getServiceNvItem = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setServiceNvItem = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getServiceItemsCommandValue = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setServiceItemsCommandValue = IBinder.FIRST_CALL_TRANSACTION + 20;
        /**
         * The last code is 22. A call appended after it would take 23 and leave every existing
         * code alone, whereas one inserted earlier would shift every code after it and break peers
         * built with the old numbers.
         */
        static final int TRANSACTION_queryServiceItemsCommandValue = IBinder.FIRST_CALL_TRANSACTION + 21;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface, given this binder in the
            // same process, returns the object itself and calls run without parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static INvManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local interface of the right type means caller and service share a process;
            // otherwise every call goes through Proxy and transact.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof INvManager) ? (INvManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so one object serves as both interface and transport.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query with DESCRIPTOR before any token check,
            // since that query carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getServiceCommandValue: {
                    // Every case starts with enforceInterface, which throws SecurityException when
                    // the token the proxy wrote does not match DESCRIPTOR, so a misrouted parcel
                    // stops before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceCommandValue(data.readInt());
                    reply.writeNoException();
                    // writeString accepts null, so a null result from the implementation reaches
                    // the proxy as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setServiceCommandValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads target before value because Java evaluates arguments left to right,
                    // the order in which Proxy.setServiceCommandValue writes them.
                    setServiceCommandValue(data.readInt(), data.readString());
                    // Nothing follows the header for this void call; the proxy reads only the
                    // exception.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getServiceCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceCommand(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setServiceCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = setServiceCommand(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // The ModemDB cases decode exactly like getServiceCommand and setServiceCommand;
                // only the code and the method called differ.
                case TRANSACTION_getServiceCommandModemDB: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceCommandModemDB(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setServiceCommandModemDB: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = setServiceCommandModemDB(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryServiceCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = queryServiceCommand(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendServiceCommandOperationtMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read and passed on unchanged; which values are accepted is left
                    // to the implementation.
                    boolean _result = sendServiceCommandOperationtMode(data.readInt());
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0, which the proxy turns back into a boolean
                    // with a != 0 test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getServiceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // No argument is read: after enforceInterface the data parcel has nothing else
                    // in it.
                    boolean _result = getServiceStatus();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getServiceItems: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceItems(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setServiceItems: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike the other setters that take an int and a String, which return an int
                    // or nothing, setServiceItems answers with a boolean, so its reply is encoded
                    // as 1 or 0.
                    boolean _result = setServiceItems(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendServiceItemsOperationtMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = sendServiceItemsOperationtMode(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getServiceItemsCommands: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceItemsCommands(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setServiceItemsCommands: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = setServiceItemsCommands(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getServiceItemsModemDB: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceItemsModemDB(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setServiceItemsModemDB: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = setServiceItemsModemDB(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryServiceItemsCommands: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = queryServiceItemsCommands(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getServiceNvItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // writeByteArray copies the returned array into the reply; a null result is
                    // sent as length -1.
                    byte[] _result = getServiceNvItem(data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_setServiceNvItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray builds a new array from the incoming bytes, or yields null
                    // when the proxy sent a null array, and the implementation receives that array
                    // or null.
                    byte[] _result = setServiceNvItem(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getServiceItemsCommandValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceItemsCommandValue(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setServiceItemsCommandValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = setServiceItemsCommandValue(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryServiceItemsCommandValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = queryServiceItemsCommandValue(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    // Codes outside 1 to 22, other than the descriptor query, go to
                    // Binder.onTransact, which serves framework codes and returns false for the
                    // rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INvManager {
            /**
             * The binder this proxy transacts with; asBinder returns it rather than the proxy.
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
            public String getServiceCommandValue(int target) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, whether the
                // call succeeds or transact or readException throws; every method below follows
                // the same pattern.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    // The token is written first because onTransact calls enforceInterface before
                    // it reads any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    // Flags 0 means a two-way call that blocks until the service has written the
                    // reply; transact throws RemoteException, for example DeadObjectException once
                    // the service's process has died, and finally still recycles both parcels.
                    mRemote.transact(Stub.TRANSACTION_getServiceCommandValue, _data, _reply, 0);
                    // Rethrows an exception the service reported; only when none was reported does
                    // the result follow in the reply.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setServiceCommandValue(int target, String value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_setServiceCommandValue, _data, _reply, 0);
                    // With no result to read, readException is the only check, so a remote failure
                    // shows up here as a thrown exception.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getServiceCommand(int target) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    mRemote.transact(Stub.TRANSACTION_getServiceCommand, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setServiceCommand(int target, String value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    // A null value is written as a null string and reaches the implementation as
                    // null.
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_setServiceCommand, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getServiceCommandModemDB(int target) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    mRemote.transact(Stub.TRANSACTION_getServiceCommandModemDB, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setServiceCommandModemDB(int target, String value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_setServiceCommandModemDB, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String queryServiceCommand(int target, String target_value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    _data.writeString(target_value);
                    mRemote.transact(Stub.TRANSACTION_queryServiceCommand, _data, _reply, 0);
                    _reply.readException();
                    // queryServiceCommand sends a String along with the int and reads one back,
                    // unlike the getters, which send only the int.
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean sendServiceCommandOperationtMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_sendServiceCommandOperationtMode, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, so the decode also accepts values other
                    // than the 1 that Stub writes.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean getServiceStatus() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the data parcel holds no arguments for this call.
                    mRemote.transact(Stub.TRANSACTION_getServiceStatus, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getServiceItems(int int_Value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // int_Value is the call's only argument, written in the same slot that the
                    // other getters use for target or item_id.
                    _data.writeInt(int_Value);
                    mRemote.transact(Stub.TRANSACTION_getServiceItems, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setServiceItems(int target, String item_value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    _data.writeString(item_value);
                    mRemote.transact(Stub.TRANSACTION_setServiceItems, _data, _reply, 0);
                    _reply.readException();
                    // Decodes a boolean reply, unlike setServiceItemsCommands below, which returns
                    // the raw int.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean sendServiceItemsOperationtMode(int oprt_mode) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(oprt_mode);
                    mRemote.transact(Stub.TRANSACTION_sendServiceItemsOperationtMode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getServiceItemsCommands(int int_Value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(int_Value);
                    mRemote.transact(Stub.TRANSACTION_getServiceItemsCommands, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setServiceItemsCommands(int target, String item_value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    // The order target, then item_value, matches the reads in the
                    // setServiceItemsCommands case of onTransact.
                    _data.writeString(item_value);
                    mRemote.transact(Stub.TRANSACTION_setServiceItemsCommands, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getServiceItemsModemDB(int target) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    mRemote.transact(Stub.TRANSACTION_getServiceItemsModemDB, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setServiceItemsModemDB(int target, String item_value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    _data.writeString(item_value);
                    // Sends code 16 (1 + 15); the service must map that same number to
                    // setServiceItemsModemDB, or a different method will run.
                    mRemote.transact(Stub.TRANSACTION_setServiceItemsModemDB, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String queryServiceItemsCommands(int target, String item_value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(target);
                    _data.writeString(item_value);
                    mRemote.transact(Stub.TRANSACTION_queryServiceItemsCommands, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public byte[] getServiceNvItem(int item_id) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(item_id);
                    mRemote.transact(Stub.TRANSACTION_getServiceNvItem, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray returns a new array owned by the caller, or null if the
                    // service returned null.
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public byte[] setServiceNvItem(int item_id, byte[] item_value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(item_id);
                    // writeByteArray stores the length and then the bytes; a null item_value is
                    // sent as length -1 and read back as null in onTransact.
                    _data.writeByteArray(item_value);
                    mRemote.transact(Stub.TRANSACTION_setServiceNvItem, _data, _reply, 0);
                    _reply.readException();
                    // The reply array is built from the reply parcel, separate from item_value, so
                    // changing one does not affect the other.
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getServiceItemsCommandValue(int item_id) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(item_id);
                    mRemote.transact(Stub.TRANSACTION_getServiceItemsCommandValue, _data, _reply, 0);
                    _reply.readException();
                    // A null from the service comes back as null, so a caller has to check before
                    // using the string.
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setServiceItemsCommandValue(int item_id, String value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(item_id);
                    _data.writeString(value);
                    // Sends code 21 (1 + 20); the int reply is passed back without any
                    // interpretation.
                    mRemote.transact(Stub.TRANSACTION_setServiceItemsCommandValue, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String queryServiceItemsCommandValue(int item_id, String value) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(item_id);
                    _data.writeString(value);
                    // Uses the last code, 22; as with the other query calls, the String reply is
                    // read only after the exception check.
                    mRemote.transact(Stub.TRANSACTION_queryServiceItemsCommandValue, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
