/*
 * Carries fourteen binder calls between processes, as a Stub the service extends and a Proxy its
 * clients use. Each Proxy method takes two pooled parcels and writes the interface token and any
 * argument. It then makes a blocking transact with its code, rethrows any remote exception and
 * reads the result. The Stub's onTransact switches on the code, checks the token and reads
 * arguments in the same order. It then calls the matching abstract method and writes a success
 * header followed by the result. Ten of the calls take no argument and return nothing, so their
 * parcels hold only the token and the header.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "cliptray" (clip tray UI) service; client: CliptrayManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ICliptrayService extends IInterface {
    void showCliptraycue() throws RemoteException;
    void showCliptraycueClose() throws RemoteException;
    void hideCliptraycue() throws RemoteException;
    void hideCliptrayIfNeeded() throws RemoteException;
    /**
     * Returned as a raw int; neither side restricts its range, so what each value means rests with
     * the implementation.
     */
    int getVisibility() throws RemoteException;
    boolean isCliptraycueShowing() throws RemoteException;
    /**
     * Sent as one int with no checking on either side; the Stub hands the exact value to its
     * implementation.
     */
    void setInputType(int type) throws RemoteException;
    /**
     * The flag crosses as an int, 1 for true and 0 for false, and the answer comes back the same
     * way.
     */
    boolean isAvailable(boolean isOwner) throws RemoteException;
    void doCopyAnimation() throws RemoteException;
    void cleanClipTrayItems() throws RemoteException;
    void showImageLimitReachedToast() throws RemoteException;
    void showCliptrayCopiedToast() throws RemoteException;
    void showCopyFailedToast() throws RemoteException;
    void showDecodeErrorToast() throws RemoteException;

    public static abstract class Stub extends Binder implements ICliptrayService {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ICliptrayService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, in declaration order:
         * showCliptraycue is 1, getVisibility is 5 and isAvailable is 8.
         */
        static final int TRANSACTION_showCliptraycue = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_showCliptraycueClose = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_hideCliptraycue = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_hideCliptrayIfNeeded = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getVisibility = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isCliptraycueShowing = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setInputType = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isAvailable = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_doCopyAnimation = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_cleanClipTrayItems = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_showImageLimitReachedToast = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_showCliptrayCopiedToast = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_showCopyFailedToast = IBinder.FIRST_CALL_TRANSACTION + 12;
        /**
         * The last call is 1 + 13 = 14; any code not listed here reaches Binder's own handling
         * through the default branch of onTransact.
         */
        static final int TRANSACTION_showDecodeErrorToast = IBinder.FIRST_CALL_TRANSACTION + 13;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the object
         * itself and asInterface skips the Proxy for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ICliptrayService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ICliptrayService) ? (ICliptrayService) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before any token check: a client asking for the interface name gets
            // DESCRIPTOR back in the reply.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_showCliptraycue: {
                    // Each case first consumes and checks the interface token; a mismatch throws
                    // SecurityException before the implementation is called.
                    data.enforceInterface(DESCRIPTOR);
                    showCliptraycue();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showCliptraycueClose: {
                    data.enforceInterface(DESCRIPTOR);
                    showCliptraycueClose();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideCliptraycue: {
                    data.enforceInterface(DESCRIPTOR);
                    hideCliptraycue();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideCliptrayIfNeeded: {
                    data.enforceInterface(DESCRIPTOR);
                    hideCliptrayIfNeeded();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getVisibility();
                    // The header must come before the int because the Proxy calls readException
                    // before readInt; swapping these two writes would make the Proxy misread the
                    // result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isCliptraycueShowing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isCliptraycueShowing();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0; the Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setInputType: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int the Proxy wrote right after the token; the request
                    // carries no other data.
                    setInputType(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nonzero decodes as true, matching the 1 or 0 the Proxy writes.
                    boolean _result = isAvailable(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_doCopyAnimation: {
                    data.enforceInterface(DESCRIPTOR);
                    doCopyAnimation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cleanClipTrayItems: {
                    data.enforceInterface(DESCRIPTOR);
                    cleanClipTrayItems();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showImageLimitReachedToast: {
                    data.enforceInterface(DESCRIPTOR);
                    showImageLimitReachedToast();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showCliptrayCopiedToast: {
                    data.enforceInterface(DESCRIPTOR);
                    showCliptrayCopiedToast();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showCopyFailedToast: {
                    data.enforceInterface(DESCRIPTOR);
                    showCopyFailedToast();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showDecodeErrorToast: {
                    data.enforceInterface(DESCRIPTOR);
                    showDecodeErrorToast();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the platform's own
                    // codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side used when the service lives in another process; every method is a blocking
         * round trip through mRemote.
         */
        private static class Proxy implements ICliptrayService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showCliptraycue() throws RemoteException {
                // Both parcels come from the platform pool and return to it in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call, so the caller waits until the service
                    // method has returned; if the service process has died, transact throws a
                    // RemoteException here.
                    mRemote.transact(Stub.TRANSACTION_showCliptraycue, _data, _reply, 0);
                    // Rethrows an exception the Stub recorded in the reply header; if none was
                    // recorded it returns and the call is complete.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void showCliptraycueClose() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showCliptraycueClose, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void hideCliptraycue() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hideCliptraycue, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void hideCliptrayIfNeeded() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hideCliptrayIfNeeded, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getVisibility() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVisibility, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, because the int sits behind the reply header.
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isCliptraycueShowing() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCliptraycueShowing, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setInputType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written directly after the token, the position from which the Stub's readInt
                    // takes it.
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_setInputType, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isAvailable(boolean isOwner) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true becomes 1 and false becomes 0; for example, isAvailable(true) sends 1
                    // and the Stub passes true to its implementation.
                    _data.writeInt(isOwner ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_isAvailable, _data, _reply, 0);
                    _reply.readException();
                    // Read after the header; a nonzero value gives true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void doCopyAnimation() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // As in the other calls with no arguments, only the token is sent and only the
                    // header comes back.
                    mRemote.transact(Stub.TRANSACTION_doCopyAnimation, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void cleanClipTrayItems() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cleanClipTrayItems, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void showImageLimitReachedToast() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showImageLimitReachedToast, _data, _reply, 0);
                    // An exception thrown on the service side reaches the caller from this line;
                    // the parcels are still recycled by the finally block.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void showCliptrayCopiedToast() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showCliptrayCopiedToast, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void showCopyFailedToast() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showCopyFailedToast, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void showDecodeErrorToast() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showDecodeErrorToast, _data, _reply, 0);
                    // The last call in the table, code 14; its request and reply hold only the
                    // token and the header.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
