/*
 * Defines a binder interface with three calls that return nothing, plus the stub and proxy that
 * carry them between processes. On the client side, asInterface wraps a binder in Proxy, which
 * writes the descriptor token and the arguments into a Parcel and calls transact with a per-method
 * code. On the server side, Stub.onTransact checks the token, reads the arguments back and calls
 * the implementation. For each method, the writes in Proxy must match the reads in onTransact in
 * order and type, and both ends must use the same transaction codes.
 */
package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.frameworks.IActivityTrigger;

public interface IActivityManagerEx extends IInterface {

    public static abstract class Stub extends Binder implements IActivityManagerEx {

        /**
         * Every Proxy call writes this token, and enforceInterface on the receiving side checks
         * it, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "android.app.IActivityManagerEx";
        /**
         * The codes count up by one from FIRST_CALL_TRANSACTION. Changing one breaks any peer that
         * still uses the other value.
         */
        static final int TRANSACTION_updateFlag = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerActivityTrigger = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_showLockTaskToastEx = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering under the descriptor lets asInterface in the same process find this
            // object and skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IActivityManagerEx asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder created in this process and registered with the same descriptor is returned
            // directly, so calls become plain method calls.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iface != null) && (iface instanceof IActivityManagerEx))) {
                return ((IActivityManagerEx)iface);
            }
            // Any other binder is treated as remote and wrapped in a new Proxy.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

    private static class Proxy implements IActivityManagerEx {
        private IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        public String getInterfaceDescriptor() {
            return DESCRIPTOR;
        }

        @Override
        public void updateFlag(int type, int value) throws RemoteException {
            // Both parcels come from the shared pool and are recycled in finally, even when
            // transact throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(type);
                _data.writeInt(value);
                mRemote.transact(Stub.TRANSACTION_updateFlag, _data, _reply, 0);
                // Rethrows an exception that the remote side recorded in the reply.
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void registerActivityTrigger(IActivityTrigger observer) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // A null observer is written as a null binder instead of being dereferenced.
                _data.writeStrongBinder((((observer != null)) ? (observer.asBinder()) : (null)));
                mRemote.transact(Stub.TRANSACTION_registerActivityTrigger, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void showLockTaskToastEx() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_showLockTaskToastEx, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
                switch (code) {
                    // Answers the generic descriptor query that binder clients send.
                    case INTERFACE_TRANSACTION: {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    case TRANSACTION_updateFlag: {
                        data.enforceInterface(DESCRIPTOR);
                        // Reads in the same order Proxy.updateFlag wrote: type first, then value.
                        int type = data.readInt();
                        int value = data.readInt();
                        updateFlag(type, value);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_registerActivityTrigger: {
                        data.enforceInterface(DESCRIPTOR);
                        // Turns the received binder back into an IActivityTrigger, either a local
                        // object or a proxy.
                        IActivityTrigger observer = IActivityTrigger.Stub.asInterface(data.readStrongBinder());
                        registerActivityTrigger(observer);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_showLockTaskToastEx: {
                        data.enforceInterface(DESCRIPTOR);
                        showLockTaskToastEx();
                        // The reply carries only the exception header; Proxy reads nothing after
                        // readException.
                        reply.writeNoException();
                        return true;
                    }
                }
                // Codes not listed above go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
    }

    /**
     * onTransact calls these with the unpacked arguments on the serving side.
     */
    public void updateFlag(int type, int value) throws RemoteException;
    public void registerActivityTrigger(IActivityTrigger observer) throws RemoteException;
    public void showLockTaskToastEx() throws RemoteException;
}
