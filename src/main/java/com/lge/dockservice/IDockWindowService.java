/*
 * Defines the binder interface for driving the dock service per package. Through it a caller can
 * set up a dock window with a token, icon, start point and visibility flag, pass it touch events,
 * replace its icon, read its position, undock it at a point or at the centre, and kill a dock if
 * one exists. Stub.asInterface gives the local service in-process and a Proxy otherwise. Each
 * Proxy method fills a pooled Parcel with the interface token and its arguments, sends it through
 * call, and recycles both parcels. onTransact checks the token, reads the arguments back in the
 * same order and calls the service's implementation.
 */
package com.lge.dockservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Binder contract of DockWindowService, called by DockWindowManager. Proxy writes and onTransact
 * reads each transaction in the same order, so the two sides must change together.
 */
public interface IDockWindowService extends IInterface {

    public static abstract class Stub extends Binder implements IDockWindowService {

        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so both sides must carry the same string.
         */
        private static final String DESCRIPTOR = "com.lge.dockservice.IDockWindowService";
        /**
         * onTransact switches on these offsets from FIRST_CALL_TRANSACTION; client and service
         * must number them alike, or a call reaches another method.
         */
        static final int TRANSACTION_killdockIfExists = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getDockPosition = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_undock = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_undockAtCenter = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_updateIconImage = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_handleDockTouchEvent = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_initDockWindow = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this object
         * when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself in its own process, else a Proxy.
         */
        public static IDockWindowService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This is non-null only when the binder is local; in that case the caller gets the
            // service object itself, and arguments are not flattened.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iface != null) && (iface instanceof IDockWindowService))) {
                return ((IDockWindowService)iface);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A parcelable travels as 1 and its content, or as 0 for null. */
        static void writeNullable(Parcel p, Parcelable value) {
            // The reading side must first read this flag int and then call the type's CREATOR only
            // when it is non-zero, as onTransact does for icon and event. A reader that skipped
            // the flag would take it for the parcelable's first field.
            if (value != null) {
                p.writeInt(1);
                value.writeToParcel(p, 0);
            } else {
                p.writeInt(0);
            }
        }

    private static class Proxy implements IDockWindowService {
        /**
         * The remote binder that call transacts on; asBinder returns it.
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

        /** Sends a prepared request and rethrows any exception the service wrote back. */
        private void call(int code, Parcel data, Parcel reply) throws RemoteException {
            // Flags 0 make the transaction synchronous. readException must be the first read from
            // the reply, because it rethrows an exception the service reported before any result.
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        }

        @Override
        public void killdockIfExists(String packageName) throws RemoteException {
            // The parcels come from the pool and are recycled in the finally block even when call
            // throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // writeString also takes null, and readString on the service side gives null back.
                _data.writeString(packageName);
                call(Stub.TRANSACTION_killdockIfExists, _data, _reply);
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public int[] getDockPosition(String packageName) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(packageName);
                call(Stub.TRANSACTION_getDockPosition, _data, _reply);
                // createIntArray reads a length and then that many ints; it gives null when the
                // service wrote a null array. The size and meaning of the entries are up to the
                // service's implementation.
                return _reply.createIntArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void undock(String packageName, int currentX, int currentY) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(packageName);
                // currentX goes before currentY, matching the order in which onTransact reads
                // them.
                _data.writeInt(currentX);
                _data.writeInt(currentY);
                call(Stub.TRANSACTION_undock, _data, _reply);
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void undockAtCenter(String packageName) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(packageName);
                call(Stub.TRANSACTION_undockAtCenter, _data, _reply);
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void updateIconImage(String packageName, Bitmap icon) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(packageName);
                // The icon may be null; writeNullable then writes only a 0.
                writeNullable(_data, icon);
                call(Stub.TRANSACTION_updateIconImage, _data, _reply);
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void handleDockTouchEvent(String packageName, IBinder token, Bitmap icon,
                MotionEvent event) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(packageName);
                // The token travels as a live binder reference, so the service receives the same
                // binder object and can compare it with the token from another call.
                _data.writeStrongBinder(token);
                writeNullable(_data, icon);
                // The field order here (package, token, icon flag and content, event flag and
                // content) is the order the handleDockTouchEvent case in onTransact reads back.
                writeNullable(_data, event);
                call(Stub.TRANSACTION_handleDockTouchEvent, _data, _reply);
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void initDockWindow(String packageName, IBinder token, Bitmap icon, int initPointX,
                int initPointY, boolean initToShow) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(packageName);
                _data.writeStrongBinder(token);
                writeNullable(_data, icon);
                _data.writeInt(initPointX);
                _data.writeInt(initPointY);
                // The boolean travels as an int; onTransact treats any non-zero value as true.
                _data.writeInt(initToShow ? 1 : 0);
                call(Stub.TRANSACTION_initDockWindow, _data, _reply);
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
                    // A descriptor query is answered with DESCRIPTOR without enforcing a token.
                    case INTERFACE_TRANSACTION: {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    case TRANSACTION_killdockIfExists: {
                        // The token sits at the front of the parcel, so it is checked before the
                        // package name is read.
                        data.enforceInterface(DESCRIPTOR);
                        killdockIfExists(data.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_getDockPosition: {
                        data.enforceInterface(DESCRIPTOR);
                        // The array is written after writeNoException, the order in which Proxy
                        // reads it with createIntArray.
                        int[] result = getDockPosition(data.readString());
                        reply.writeNoException();
                        reply.writeIntArray(result);
                        return true;
                    }
                    case TRANSACTION_undock: {
                        data.enforceInterface(DESCRIPTOR);
                        String packageName = data.readString();
                        int currentX = data.readInt();
                        int currentY = data.readInt();
                        undock(packageName, currentX, currentY);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_undockAtCenter: {
                        data.enforceInterface(DESCRIPTOR);
                        undockAtCenter(data.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_updateIconImage: {
                        data.enforceInterface(DESCRIPTOR);
                        String packageName = data.readString();
                        // Reads the 1/0 flag from writeNullable; a null icon reaches
                        // updateIconImage as null.
                        Bitmap icon = (data.readInt() != 0) ? Bitmap.CREATOR.createFromParcel(data) : null;
                        updateIconImage(packageName, icon);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_handleDockTouchEvent: {
                        data.enforceInterface(DESCRIPTOR);
                        String packageName = data.readString();
                        IBinder token = data.readStrongBinder();
                        Bitmap icon = (data.readInt() != 0) ? Bitmap.CREATOR.createFromParcel(data) : null;
                        // The event is decoded only after the icon, because Proxy wrote the icon's
                        // flag and content first.
                        MotionEvent event = (data.readInt() != 0) ? MotionEvent.CREATOR.createFromParcel(data) : null;
                        handleDockTouchEvent(packageName, token, icon, event);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_initDockWindow: {
                        data.enforceInterface(DESCRIPTOR);
                        String packageName = data.readString();
                        IBinder token = data.readStrongBinder();
                        Bitmap icon = (data.readInt() != 0) ? Bitmap.CREATOR.createFromParcel(data) : null;
                        int initPointX = data.readInt();
                        int initPointY = data.readInt();
                        // Proxy writes 1 or 0, and any non-zero value is read as true.
                        boolean initToShow = data.readInt() != 0;
                        initDockWindow(packageName, token, icon, initPointX, initPointY, initToShow);
                        reply.writeNoException();
                        return true;
                    }
                }
                // Any unknown code falls through to Binder.onTransact, which returns false for
                // codes it does not handle.
                return super.onTransact(code, data, reply, flags);
            }
    }

    public void killdockIfExists(String packageName) throws RemoteException;
    public int[] getDockPosition(String packageName) throws RemoteException;
    public void undock(String packageName, int currentX, int currentY) throws RemoteException;
    public void undockAtCenter(String packageName) throws RemoteException;
    public void updateIconImage(String packageName, Bitmap icon) throws RemoteException;
    public void handleDockTouchEvent(String packageName, IBinder token, Bitmap icon,
            MotionEvent event) throws RemoteException;
    public void initDockWindow(String packageName, IBinder token, Bitmap icon, int initPointX,
            int initPointY, boolean initToShow) throws RemoteException;
}
