/*
 * Carries six power and thermal calls between processes over Binder. A caller gets an
 * ILGPowerManagerHelper from Stub.asInterface. When the binder lives in another process, each call
 * goes through Proxy, which packs an interface token and the arguments into a Parcel and transacts
 * a fixed code. In the serving process, Stub.onTransact maps the code back to a method, checks the
 * token, unpacks the arguments, runs the service's implementation and writes a status header
 * followed by any result. A service implements the interface by subclassing Stub, whose
 * constructor registers it so that same-process callers get the object itself and skip
 * marshalling.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "lgpowermanagerhelper" (boost, thermal) service; client: LGPowerManagerHelper.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGPowerManagerHelper extends IInterface {
    void turnOffThermald() throws RemoteException;
    /**
     * The boolean crosses the wire as an int, 1 or 0, and the receiving side treats any nonzero
     * value as true.
     */
    int setPowerModePolicy(int level, boolean enable) throws RemoteException;
    int boost(int boost_Id) throws RemoteException;
    int boostCancel(int boost_Id) throws RemoteException;
    void setGoToSleep() throws RemoteException;
    boolean isThermalActionTriggered(String mitigationName) throws RemoteException;

    /**
     * Base class for the serving side: a service extends it and supplies the six methods, and
     * Binder hands each incoming remote call to onTransact.
     */
    public static abstract class Stub extends Binder implements ILGPowerManagerHelper {
        /**
         * Both ends must carry this exact string: Proxy writes it as the interface token,
         * onTransact enforces it, and it is also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGPowerManagerHelper";
        /**
         * Codes sit in the user range starting at FIRST_CALL_TRANSACTION, apart from framework
         * codes such as INTERFACE_TRANSACTION; turnOffThermald is + 0 and isThermalActionTriggered
         * is + 5.
         */
        static final int TRANSACTION_turnOffThermald = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setPowerModePolicy = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_boost = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_boostCancel = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setGoToSleep = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isThermalActionTriggered = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself, which lets asInterface hand the Stub straight back to same-process
            // callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGPowerManagerHelper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only for a local binder registered under the same descriptor; the
            // instanceof test also guards the cast if some other type was attached under that
            // string.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGPowerManagerHelper) ? (ILGPowerManagerHelper) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before the switch and without enforceInterface, because the descriptor
            // query carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_turnOffThermald: {
                    // Checks the token that writeInterfaceToken put first in the data and throws
                    // if it names another interface, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    turnOffThermald();
                    // Writes the success header that Proxy's readException consumes; for void
                    // methods this header is the whole reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPowerModePolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so level is read before the flag,
                    // matching the order Proxy writes them; setPowerModePolicy(3, true) arrives as
                    // token, 3, 1.
                    int _result = setPowerModePolicy(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_boost: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = boost(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_boostCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = boostCancel(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setGoToSleep: {
                    data.enforceInterface(DESCRIPTOR);
                    setGoToSleep();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isThermalActionTriggered: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isThermalActionTriggered(data.readString());
                    reply.writeNoException();
                    // Sent as 1 or 0 so that Proxy can rebuild the boolean with readInt() != 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, built by asInterface only when no local object is registered under
         * DESCRIPTOR, so every method here makes a real transact.
         */
        private static class Proxy implements ILGPowerManagerHelper {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void turnOffThermald() throws RemoteException {
                // Both parcels come from the platform pool and go back in finally even if transact
                // or readException throws, so results are copied out before the return leaves the
                // try block.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call two-way: transact blocks until the server has filled
                    // _reply, and it throws RemoteException if the remote process has died.
                    mRemote.transact(Stub.TRANSACTION_turnOffThermald, _data, _reply, 0);
                    // Rethrows an exception the server side recorded in the reply, and otherwise
                    // steps over the status header, so it must come before any result is read.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int setPowerModePolicy(int level, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    // Same layout that onTransact reads: level first, then the flag as 1 or 0.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setPowerModePolicy, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int boost(int boost_Id) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(boost_Id);
                    mRemote.transact(Stub.TRANSACTION_boost, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int boostCancel(int boost_Id) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(boost_Id);
                    mRemote.transact(Stub.TRANSACTION_boostCancel, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setGoToSleep() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setGoToSleep, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isThermalActionTriggered(String mitigationName) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mitigationName);
                    mRemote.transact(Stub.TRANSACTION_isThermalActionTriggered, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 that the Stub writes.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
