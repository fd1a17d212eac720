/*
 * Defines the binder interface through which a docked client is queried and notified: asked for
 * its app name and client rectangle, given a dock state, told where an undock ends, and asked
 * about a rectangle in its dock area. A caller turns an IBinder into the interface with
 * Stub.asInterface, which gives the object itself when it lives in the same process and a Proxy
 * otherwise. Each Proxy method packs the interface token and its arguments into a pooled Parcel
 * and transacts synchronously. It then reads back either an exception or the result.
 * Stub.onTransact checks the token, reads the same fields in the same order and calls the client's
 * implementation.
 */
package com.lge.dockservice;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of a dock client, called back by DockWindowService. Proxy writes and onTransact
 * reads each transaction in the same order, so the two sides must change together.
 */
public interface IBaseDockWindow extends IInterface {

    public static abstract class Stub extends Binder implements IBaseDockWindow {

        /**
         * Every Proxy call writes this string as the interface token, and enforceInterface checks
         * it on the receiving side, so both ends must carry the same value or each call fails.
         */
        private static final String DESCRIPTOR = "com.lge.dockservice.IBaseDockWindow";
        /**
         * onTransact switches on these codes, which are offsets from FIRST_CALL_TRANSACTION; if
         * one side renumbers them alone, a call lands in the wrong method.
         */
        static final int TRANSACTION_getAppName = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_updateDockState = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onFinishingUndockAt = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getClientRect = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isInDockArea = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * attachInterface registers this object under DESCRIPTOR so that queryLocalInterface in
         * asInterface finds it in-process and calls skip the parcel round trip.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself in its own process, else a Proxy.
         */
        public static IBaseDockWindow asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface gives a non-null object only when the binder lives in this
            // process, in which case calls go straight to it.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iface != null) && (iface instanceof IBaseDockWindow))) {
                return ((IBaseDockWindow)iface);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

    private static class Proxy implements IBaseDockWindow {
        /**
         * The remote binder that every call transacts on; asBinder hands it back so the proxy can
         * be passed on as a binder.
         */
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
        public String getAppName() throws RemoteException {
            // Both parcels come from the pool and are recycled in the finally block, so they go
            // back even when transact or readException throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // Flags 0 make the call synchronous: this thread blocks until the client's
                // onTransact has returned and filled the reply.
                mRemote.transact(Stub.TRANSACTION_getAppName, _data, _reply, 0);
                // Rethrows an exception that the remote side reported in the reply; it has to be
                // read before the result, because writeNoException or the exception comes first in
                // the reply.
                _reply.readException();
                return _reply.readString();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void updateDockState(int dockState) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(dockState);
                mRemote.transact(Stub.TRANSACTION_updateDockState, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void onFinishingUndockAt(int x, int y) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // x is written before y, the same order in which onTransact reads them.
                _data.writeInt(x);
                _data.writeInt(y);
                mRemote.transact(Stub.TRANSACTION_onFinishingUndockAt, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public Rect getClientRect() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getClientRect, _data, _reply, 0);
                _reply.readException();
                // A leading 0 stands for a null rectangle.
                return (_reply.readInt() != 0) ? Rect.CREATOR.createFromParcel(_reply) : null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public int isInDockArea(Rect rect) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // A null rectangle travels as a single 0; onTransact reads this flag before it
                // decides whether to build a Rect.
                if (rect != null) {
                    _data.writeInt(1);
                    rect.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                mRemote.transact(Stub.TRANSACTION_isInDockArea, _data, _reply, 0);
                _reply.readException();
                return _reply.readInt();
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
                    // A descriptor query is answered with DESCRIPTOR without checking any token.
                    case INTERFACE_TRANSACTION: {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    case TRANSACTION_getAppName: {
                        // The token sits at the front of the parcel, so it must be checked before
                        // any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        String result = getAppName();
                        // writeNoException goes first and the result after it, which is the order
                        // Proxy reads them in.
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case TRANSACTION_updateDockState: {
                        data.enforceInterface(DESCRIPTOR);
                        updateDockState(data.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_onFinishingUndockAt: {
                        data.enforceInterface(DESCRIPTOR);
                        int x = data.readInt();
                        int y = data.readInt();
                        onFinishingUndockAt(x, y);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_getClientRect: {
                        data.enforceInterface(DESCRIPTOR);
                        Rect result = getClientRect();
                        reply.writeNoException();
                        // Uses the same 1/0 flag encoding for null that Proxy.getClientRect
                        // decodes.
                        if (result != null) {
                            reply.writeInt(1);
                            result.writeToParcel(reply, 0);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_isInDockArea: {
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the flag that Proxy wrote; only when it is non-zero does the
                        // rectangle's content follow.
                        Rect rect = (data.readInt() != 0) ? Rect.CREATOR.createFromParcel(data) : null;
                        int result = isInDockArea(rect);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                }
                // Any code not handled above goes to Binder.onTransact, which returns false for
                // codes it does not know.
                return super.onTransact(code, data, reply, flags);
            }
    }

    public String getAppName() throws RemoteException;
    public void updateDockState(int dockState) throws RemoteException;
    public void onFinishingUndockAt(int x, int y) throws RemoteException;
    public Rect getClientRect() throws RemoteException;
    public int isInDockArea(Rect rect) throws RemoteException;
}
