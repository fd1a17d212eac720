/*
 * Defines a one-method binder contract that asks a remote network-statistics service to clear
 * usage for a NetworkTemplate and returns whether it did. A client gets an implementation from
 * Stub.asInterface. Proxy.clearUsage writes a presence flag followed by the template, or only the
 * flag when the template is null. Stub.onTransact reads them back the same way and passes the
 * result to the subclass's clearUsage. The boolean answer travels back as an int.
 */
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INetworkStatsServiceEx extends IInterface {
    boolean clearUsage(NetworkTemplate networkTemplate) throws RemoteException;

    abstract class Stub extends Binder implements INetworkStatsServiceEx {
        private static final String DESCRIPTOR = "android.net.INetworkStatsServiceEx";
        static final int TRANSACTION_clearUsage = 1;

        public Stub() {
            attachInterface(this, "android.net.INetworkStatsServiceEx");
        }

        /**
         * Returns null for a null binder. It returns the local object when it implements this
         * interface under the descriptor; otherwise it wraps the binder in a Proxy.
         */
        public static INetworkStatsServiceEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.net.INetworkStatsServiceEx");
            if (iin == null || !(iin instanceof INetworkStatsServiceEx)) {
                return new Proxy(obj);
            }
            return (INetworkStatsServiceEx) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result = false;
            switch (code) {
                case TRANSACTION_clearUsage /*1*/:
                    data.enforceInterface("android.net.INetworkStatsServiceEx");
                    NetworkTemplate _arg0;
                    // A 0 flag means the caller passed null, so the template is only unparcelled
                    // through CREATOR when the flag is nonzero.
                    if (data.readInt() != 0) {
                        _arg0 = NetworkTemplate.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result2 = clearUsage(_arg0);
                    reply.writeNoException();
                    if (_result2) {
                        _result = true;
                    }
                    // Encodes the boolean as 1 or 0 after the exception marker, the layout Proxy
                    // reads back.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("android.net.INetworkStatsServiceEx");
                    return true;
                default:
                    // Any code other than clearUsage and the descriptor query goes to Binder's
                    // default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INetworkStatsServiceEx {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "android.net.INetworkStatsServiceEx";
            }

            @Override
            public boolean clearUsage(NetworkTemplate template) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("android.net.INetworkStatsServiceEx");
                    // Writes 1 and then the template's own fields, or just 0 for null, so
                    // onTransact knows whether to read a template.
                    if (template != null) {
                        _data.writeInt(1);
                        template.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_clearUsage, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply int counts as success. The result stays false unless the
                    // service wrote a nonzero value.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
