/*
 * Declares five Binder calls that each return a boolean: enable with a flag, disable and stop with
 * no arguments, start with an int key and a byte array, and config with two ints. The client side
 * wraps a service binder through Stub.asInterface and calls the Proxy, which writes the token and
 * arguments in parameter order, waits on a two-way transact, and reads the exception header and
 * then the boolean. The service side extends Stub, whose onTransact checks the token and reads the
 * arguments in the same order.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "nfcvendor" service on Broadcom chips; client: NfcAdapterBrcm.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface INfcAdapterBrcm extends IInterface {
    boolean enable(boolean init) throws RemoteException;
    boolean disable() throws RemoteException;
    boolean stop() throws RemoteException;
    /**
     * The byte array passed to start may be null; it is sent with a length of -1 and arrives as
     * null.
     */
    boolean start(int key, byte[] data) throws RemoteException;
    /**
     * config carries two ints that this contract does not range-check, leaving their meaning to
     * the implementation.
     */
    boolean config(int key, int data) throws RemoteException;

    public static abstract class Stub extends Binder implements INfcAdapterBrcm {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.INfcAdapterBrcm";
        static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_disable = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 3;
        /**
         * With FIRST_CALL_TRANSACTION equal to 1, the codes run from 1 to 5, so config is code 5.
         */
        static final int TRANSACTION_config = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Makes in-process lookups through asInterface return this Stub, so local callers skip
            // parceling and see exceptions directly rather than through a reply.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static INfcAdapterBrcm asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof INfcAdapterBrcm) ? (INfcAdapterBrcm) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                // Answers the platform's descriptor query without running any method.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_enable: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR before reading init;
                    // each case checks the same way.
                    data.enforceInterface(DESCRIPTOR);
                    // init arrives as an int with nonzero meaning true, so 1 from the Proxy gives
                    // true.
                    boolean _result = enable(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = disable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = stop();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are evaluated left to right, so key is read before the array,
                    // matching the Proxy's write order.
                    boolean _result = start(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_config: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both ints are read in order, key first and then data; because both are ints,
                    // swapping the order on either side would silently exchange the values.
                    boolean _result = config(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact rather than raising an error here.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INfcAdapterBrcm {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder itself so that it can be forwarded in another parcel.
                return mRemote;
            }

            @Override
            public boolean enable(boolean init) throws RemoteException {
                // Each method obtains pooled request and reply parcels and recycles both in
                // finally, so a failed transact or a rethrown service exception still returns them
                // to the pool.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(init ? 1 : 0);
                    // Flags of 0 make the call two-way: this thread blocks until the service
                    // replies, and a dead service surfaces as a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_enable, _data, _reply, 0);
                    // Rethrows any exception the service reported before the boolean is read.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean disable() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disable, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean stop() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean start(int key, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
                    // Written after key, matching the Stub's read order.
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean config(int key, int data) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
                    // data follows key, and the Stub reads them in this same order.
                    _data.writeInt(data);
                    mRemote.transact(Stub.TRANSACTION_config, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
