/*
 * Adds two wallpaper-type calls that travel over an existing wallpaper manager binder, using that
 * binder's descriptor and the fixed codes 10000 and 10001. On the client side, asInterface wraps
 * that binder in a Proxy that sends a boolean as 1 or 0. On the serving side, onTransasct is a
 * static helper that a binder's own onTransact can call with an implementation. It returns false
 * for any code it does not handle, so the caller can fall back to its usual dispatch.
 */
package android.app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Extra wallpaper type transactions carried over the IWallpaperManager binder.
 */
public interface IWallpaperManagerEx {
    static class Stub {
        /**
         * Matches the wallpaper manager's descriptor, so enforceInterface accepts transactions
         * sent on that binder.
         */
        private static final String DESCRIPTOR = "android.app.IWallpaperManager";
        static final int TRANSACTION_setWallpaperType = (10000);
        static final int TRANSACTION_getWallpaperType = (10001);

        public static IWallpaperManagerEx asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            // Converts the binder through IWallpaperManager.Stub.asInterface first. The overload
            // below then takes its asBinder, so local and remote objects both end up as a raw
            // binder.
            return asInterface(IWallpaperManager.Stub.asInterface(obj));
        }

        public static IWallpaperManagerEx asInterface(IWallpaperManager obj) {
            // Always builds a new Proxy with no local shortcut, so every call is parceled and sent
            // through transact.
            return new Proxy(obj);
        }

        public static boolean onTransasct(IWallpaperManagerEx obj, int code,
                Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                case TRANSACTION_setWallpaperType: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true; Proxy sends only 1 or 0.
                    obj.setWallpaperType(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getWallpaperType: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = obj.getWallpaperType();
                    reply.writeNoException();
                    // Writes the exception header before the result, matching readException
                    // followed by readInt in Proxy.
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }

                default: {
                    // Returning false signals that this helper did not consume the code.
                    return false;
                }
            }
        }

        private static class Proxy implements IWallpaperManagerEx {
            private final IBinder mRemote;

            public Proxy(IWallpaperManager remote) {
                // Only the raw binder is kept, and a null remote fails here.
                mRemote = remote.asBinder();
            }

            @Override
            public void setWallpaperType(boolean isLiveWallpaper) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt((isLiveWallpaper ? 1 : 0));
                    mRemote.transact(TRANSACTION_setWallpaperType, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getWallpaperType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getWallpaperType, data, reply, 0);
                    reply.readException();
                    return (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public void setWallpaperType(boolean isLiveWallpaper) throws RemoteException;
    public boolean getWallpaperType() throws RemoteException;
    
}
