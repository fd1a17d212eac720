/*
 * Declares the binder calls that drive notification LEDs and carries both ends of each call. Stub
 * receives a transaction, unpacks its arguments and dispatches to the abstract methods, while
 * Proxy packs the same arguments into a Parcel and sends them through the remote IBinder.
 * asInterface chooses between the two, so callers inside the service's own process skip
 * marshalling entirely. Every call is synchronous, opens with the interface token, and returns one
 * int read after the reply's exception header. Nothing in a parcel labels a field, so Stub and
 * Proxy must agree exactly on codes and field order.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "emotionled" (notification LED) service; client: LEDManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILEDManager extends IInterface {
    /**
     * The record travels as a typed object, so a null record is allowed and arrives as null on the
     * service side.
     */
    int start(String type, int notificationId, LGLedRecord record) throws RemoteException;
    int stop(String type, int notificationId) throws RemoteException;
    int update(String type, int notificationId, LGLedRecord record) throws RemoteException;
    int clearAllLeds() throws RemoteException;
    int restart() throws RemoteException;
    /**
     * All six leading parameters are plain ints on the wire, so swapping two of them in either
     * Proxy or onTransact would still compile and still be accepted, silently mixing up colour,
     * timings, id and priority.
     */
    int updateLightList(int type, int color, int onMS, int offMS, int notificationId, int priority, String packageName) throws RemoteException;
    int setBrightness(int settingsLevel) throws RemoteException;
    int getEmotionalLedType() throws RemoteException;

    public static abstract class Stub extends Binder implements ILEDManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILEDManager";
        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes run from 1 for start to 8 for
         * getEmotionalLedType; inserting a method anywhere but the end shifts every later code and
         * breaks clients built against the old numbering.
         */
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clearAllLeds = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_restart = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_updateLightList = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setBrightness = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getEmotionalLedType = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it and return the object itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILEDManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process returns null from queryLocalInterface, so the
            // instanceof test fails and a Proxy is built around it.
            return (iface instanceof ILEDManager) ? (ILEDManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query, the one behind getInterfaceDescriptor on a
            // remote binder; that request carries no interface token, so it is handled before any
            // enforceInterface call could reject it.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_start: {
                    // Checks the token Proxy wrote with writeInterfaceToken and throws a
                    // SecurityException if the caller named a different descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the string, the int and the
                    // record are consumed in exactly the order Proxy.start wrote them.
                    int _result = start(data.readString(), data.readInt(), data.readTypedObject(LGLedRecord.CREATOR));
                    // The exception header must come before the result because Proxy calls
                    // readException before readInt; if start throws, neither write happens here.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = stop(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as start: string, int, then the typed record with its null
                    // marker.
                    int _result = update(data.readString(), data.readInt(), data.readTypedObject(LGLedRecord.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearAllLeds: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = clearAllLeds();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = restart();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateLightList: {
                    data.enforceInterface(DESCRIPTOR);
                    // Seven reads in argument order, six ints and then the package name, mirroring
                    // the writes in Proxy.updateLightList.
                    int _result = updateLightList(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBrightness: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = setBrightness(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getEmotionalLedType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getEmotionalLedType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder, which handles its own framework codes
                    // and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILEDManager {
            /**
             * asBinder returns this remote binder, so passing the proxy on to another process
             * forwards the service's binder rather than the proxy.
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
            public int start(String type, int notificationId, LGLedRecord record) throws RemoteException {
                // Both parcels come from the shared pool and go back in finally, even when
                // transact or readException throws; the result is read before that, since a
                // recycled parcel must not be read.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeInt(notificationId);
                    // Writes a presence marker before the record, zero for null, which is what
                    // readTypedObject expects; flags 0 asks for no special write behaviour.
                    _data.writeTypedObject(record, 0);
                    // Flags 0 makes the call synchronous, so transact blocks until the service has
                    // written its reply.
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    // Rethrows any exception the service reported in the reply header; only after
                    // that is the int result read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int stop(String type, int notificationId) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeInt(notificationId);
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int update(String type, int notificationId, LGLedRecord record) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeInt(notificationId);
                    _data.writeTypedObject(record, 0);
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int clearAllLeds() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, but the reply still carries the exception
                    // header before the int.
                    mRemote.transact(Stub.TRANSACTION_clearAllLeds, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int restart() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_restart, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int updateLightList(int type, int color, int onMS, int offMS, int notificationId, int priority, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(color);
                    _data.writeInt(onMS);
                    _data.writeInt(offMS);
                    _data.writeInt(notificationId);
                    _data.writeInt(priority);
                    // packageName goes last, after all six ints, matching the read order in
                    // onTransact.
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_updateLightList, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setBrightness(int settingsLevel) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single int; onTransact reads it with one readInt before calling
                    // setBrightness.
                    _data.writeInt(settingsLevel);
                    mRemote.transact(Stub.TRANSACTION_setBrightness, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getEmotionalLedType() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEmotionalLedType, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
