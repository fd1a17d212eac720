/*
 * Carries calls to the Wi-Fi offloading service across a binder connection, with both ends written
 * out by hand. On the calling side, Proxy writes the interface token and any argument into a
 * Parcel, sends it under a fixed transaction code, and reads the exception header and then any
 * result. On the receiving side, Stub.onTransact checks the token, unpacks the argument, calls the
 * abstract method that a subclass implements, and writes the exception header and then the result.
 * Booleans travel as ints, 1 for true and 0 for false, and the receiver reads any nonzero value as
 * true. The two sides only work together if they use the same codes, the same descriptor and the
 * same read and write order.
 */
package com.lge.wifi.impl.offloading;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the Wi-Fi offloading service ("wifiOffloadingService"): WiFiOffloadingManager is
 * the client and WiFiOffloadingService the implementation.
 */
public interface IWiFiOffloading extends IInterface {

    /**
     * Receiving-side base class that a service extends, implementing the eleven interface methods.
     * It turns each incoming transaction into a direct call on this object.
     */
    public static abstract class Stub extends Binder implements IWiFiOffloading {

        /**
         * This token is written by every Proxy call and checked by enforceInterface. If it differs
         * between the two sides, each call except the descriptor query fails that check.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.offloading.IWiFiOffloading";
        /** Transaction codes follow the declaration order below; both sides must use the same numbers. */
        static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Each code is the base value plus a fixed offset, so start goes out as
         * FIRST_CALL_TRANSACTION + 1. If a number is reused or shifted on only one side, the call
         * lands in the wrong case of onTransact.
         */
        static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_disable_background = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isWifiAPOn = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isWifiOffloadingEnabled = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isOffloadingTimer_on = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isOffloadingReminder_on = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_disableWifioffloadTimerReminder = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_stopWifioffloadTimer = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_resetWifioffloadTimerReminder = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setWifiOffloadOngoing = (IBinder.FIRST_CALL_TRANSACTION + 10);

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it. A caller in the same process then gets the object itself rather than a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object for an in-process Stub, and a Proxy for
         * any other binder.
         */
        public static IWiFiOffloading asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This returns a non-null value only when the binder was attached locally under this
            // descriptor. The instanceof test also rejects an object registered under the same
            // string that does not implement this interface.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iface != null) && (iface instanceof IWiFiOffloading))) {
                return ((IWiFiOffloading)iface);
            }
            // For a binder in another process, calls go through Parcels and transact.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // This answers the framework's descriptor query before any token check, because
                // that query carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_init: {
                    // This checks that the caller wrote the same descriptor first, and stops the
                    // transaction if it did not. It has to run before any argument is read,
                    // because the token sits at the front of the Parcel.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.init();
                    // The exception header must come before the result, because Proxy calls
                    // readException before readInt. Swapping the two writes would make the client
                    // read the result as the header.
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is decoded as a boolean by comparing it with zero, so 1 gives true,
                    // 0 gives false, and any other value such as 7 also gives true.
                    boolean _arg0 = (0 != data.readInt());
                    boolean _result = this.start(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_disable_background: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.disable_background();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_isWifiAPOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isWifiAPOn();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_isWifiOffloadingEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int result is passed through unchanged, and nothing in this class limits
                    // or interprets its range.
                    int _result = this.isWifiOffloadingEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isOffloadingTimer_on: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isOffloadingTimer_on();
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_isOffloadingReminder_on: {
                    data.enforceInterface(DESCRIPTOR);
                    // Like isWifiOffloadingEnabled, this returns a raw int instead of a boolean,
                    // so the reply carries the full value.
                    int _result = this.isOffloadingReminder_on();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_disableWifioffloadTimerReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    // Methods with no result write only the exception header, and the matching
                    // Proxy method reads nothing after readException.
                    this.disableWifioffloadTimerReminder();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopWifioffloadTimer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopWifioffloadTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetWifioffloadTimerReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int argument is handed to the implementation exactly as it was written,
                    // with no range check here.
                    int _arg0 = data.readInt();
                    boolean _result = this.resetWifioffloadTimerReminder(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_setWifiOffloadOngoing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setWifiOffloadOngoing(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder.onTransact, which handles the framework's own
            // transaction codes.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Calling-side class that turns each interface method into one synchronous transact call
         * on the held remote binder.
         */
        private static class Proxy implements IWiFiOffloading {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * This is not part of IWiFiOffloading, and nothing shown in this class calls it.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean init() throws RemoteException {
                // Both Parcels come from the platform pool. The finally block returns them to the
                // pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 means the call is not one-way, so this blocks until the service has
                    // filled _reply.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // If the service side wrote an exception instead of the no-exception header,
                    // this rethrows it here in the caller. In that case the result is never read.
                    _reply.readException();
                    // The result int comes back as 1 or 0 and is turned back into a boolean by
                    // comparing it with zero.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean start(boolean forclose) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument is written after the token, which is the order in which Stub
                    // reads it back.
                    _data.writeInt(((forclose)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean disable_background() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disable_background, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isWifiAPOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isWifiAPOn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int isWifiOffloadingEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isWifiOffloadingEnabled, _data, _reply, 0);
                    _reply.readException();
                    // The result is returned as the raw int, with no conversion to a boolean.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isOffloadingTimer_on() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isOffloadingTimer_on, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int isOffloadingReminder_on() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isOffloadingReminder_on, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void disableWifioffloadTimerReminder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disableWifioffloadTimerReminder, _data, _reply, 0);
                    // Even with no result to read, the reply is still checked so that a failure in
                    // the service reaches the caller as an exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopWifioffloadTimer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopWifioffloadTimer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean resetWifioffloadTimerReminder(int data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written unchanged after the token, and Stub reads it back with
                    // readInt.
                    _data.writeInt(data);
                    mRemote.transact(Stub.TRANSACTION_resetWifioffloadTimerReminder, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setWifiOffloadOngoing(boolean value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The value is sent as 1 or 0, and Stub reads any nonzero value as true.
                    _data.writeInt(((value)) ? (1) : (0));
                    mRemote.transact(Stub.TRANSACTION_setWifiOffloadOngoing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The order of these declarations matches the offsets of the transaction codes, from init at +
     * 0 to setWifiOffloadOngoing at + 10. Each method throws RemoteException when reached through
     * a Proxy and the call across the binder fails.
     */
    public boolean init() throws RemoteException;
    public boolean start(boolean forclose) throws RemoteException;
    public boolean disable_background() throws RemoteException;
    public boolean isWifiAPOn() throws RemoteException;
    public int isWifiOffloadingEnabled() throws RemoteException;
    public boolean isOffloadingTimer_on() throws RemoteException;
    public int isOffloadingReminder_on() throws RemoteException;
    public void disableWifioffloadTimerReminder() throws RemoteException;
    public void stopWifioffloadTimer() throws RemoteException;
    public boolean resetWifioffloadTimerReminder(int data) throws RemoteException;
    public void setWifiOffloadOngoing(boolean value) throws RemoteException;
}
