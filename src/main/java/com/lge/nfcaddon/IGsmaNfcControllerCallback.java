package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback an application passes to the GSMA enable/disable calls; the service only holds it.
 * No method of it is called in this tree.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IGsmaNfcControllerCallback extends IInterface {

    public static abstract class Stub extends Binder implements IGsmaNfcControllerCallback {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.IGsmaNfcControllerCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IGsmaNfcControllerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof IGsmaNfcControllerCallback) ? (IGsmaNfcControllerCallback) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGsmaNfcControllerCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
