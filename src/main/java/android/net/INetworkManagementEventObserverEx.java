/*
 * Defines a binder callback contract through which another process delivers network-interface and
 * daemon events to an observer. The sender obtains a Proxy through Stub.asInterface and calls one
 * of seven methods. Each Proxy call writes the descriptor token and its arguments, then waits for
 * the observer's reply. On the observer side, Stub.onTransact checks the token, reads the
 * arguments in the same order and invokes the matching abstract method on the Stub subclass. Codes
 * it does not handle go to the base Binder.
 */
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INetworkManagementEventObserverEx extends IInterface {
    void DnsFailed(String ip, int attempts) throws RemoteException;

    void DsqnNotification(String iface, int msg_code) throws RemoteException;

    void GeneralNotification(String iface, String msg_code) throws RemoteException;

    void PlayerEvNotification(String iface, int msg_code) throws RemoteException;

    void interfaceLinkStateChanged(String iface, boolean up) throws RemoteException;

    void interfaceThrottleStateChanged(String iface, int state) throws RemoteException;
    
    void netdConnected() throws RemoteException;

    abstract class Stub extends Binder implements INetworkManagementEventObserverEx {
        private static final String DESCRIPTOR = "android.net.INetworkManagementEventObserverEx";
        /**
         * Transaction codes 1 to 7 must match between Proxy and onTransact, and each code must
         * stay unique. Their numbering is independent of the order the methods are declared in.
         */
        static final int TRANSACTION_DnsFailed = 3;
        static final int TRANSACTION_DsqnNotification = 4;
        static final int TRANSACTION_GeneralNotification = 2;
        static final int TRANSACTION_PlayerEvNotification = 5;
        static final int TRANSACTION_interfaceLinkStateChanged = 1;
        static final int TRANSACTION_interfaceThrottleStateChanged = 6;
        static final int TRANSACTION_netdConnected = 7;

        public Stub() {
            // Registers this object under its descriptor so asInterface can hand back the local
            // object without marshalling.
            attachInterface(this, "android.net.INetworkManagementEventObserverEx");
        }

        /**
         * Returns null for a null binder. It returns the local object when one implements this
         * interface under the descriptor; otherwise it returns a Proxy over the binder.
         */
        public static INetworkManagementEventObserverEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.net.INetworkManagementEventObserverEx");
            if (iin == null || !(iin instanceof INetworkManagementEventObserverEx)) {
                return new Proxy(obj);
            }
            return (INetworkManagementEventObserverEx) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _arg1;
            switch (code) {
                case TRANSACTION_netdConnected /*7*/:
                    // Each event case verifies the token before reading. A parcel from a different
                    // interface is rejected instead of being misread.
                    data.enforceInterface("android.net.INetworkManagementEventObserverEx");
                    netdConnected();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_interfaceThrottleStateChanged /*6*/:
                    data.enforceInterface("android.net.INetworkManagementEventObserverEx");
                    // Reads the interface name string before the int state, the order the Proxy
                    // writes them.
                    interfaceThrottleStateChanged(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_PlayerEvNotification /*5*/:
                    data.enforceInterface("android.net.INetworkManagementEventObserverEx");
                    PlayerEvNotification(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_DsqnNotification /*4*/:
                    data.enforceInterface("android.net.INetworkManagementEventObserverEx");
                    DsqnNotification(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_DnsFailed /*3*/:
                    data.enforceInterface("android.net.INetworkManagementEventObserverEx");
                    DnsFailed(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_GeneralNotification /*2*/:
                    data.enforceInterface("android.net.INetworkManagementEventObserverEx");
                    // Both arguments are strings here, unlike the string-plus-int shape of the
                    // neighbouring notifications.
                    GeneralNotification(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    // Descriptor queries are answered without token enforcement, which the binder
                    // framework requires for this code.
                    reply.writeString("android.net.INetworkManagementEventObserverEx");
                    return true;
                case TRANSACTION_interfaceLinkStateChanged /*1*/:
                    data.enforceInterface("android.net.INetworkManagementEventObserverEx");
                    String _arg0 = data.readString();
                    // The link state travels as an int; any nonzero value means up. For example,
                    // the Proxy writes 1 for up, which arrives as true.
                    if (data.readInt() != 0) {
                        _arg1 = true;
                    } else {
                        _arg1 = false;
                    }
                    interfaceLinkStateChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's own handling rather than returning
                    // false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INetworkManagementEventObserverEx {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "android.net.INetworkManagementEventObserverEx";
            }

            @Override
            public void interfaceLinkStateChanged(String iface, boolean up) throws RemoteException {
                // Starts at 0 for a down link and becomes 1 only when up is true, matching the
                // nonzero test in onTransact.
                int upValue = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.INetworkManagementEventObserverEx");
                    _data.writeString(iface);
                    if (up) {
                        upValue = 1;
                    }
                    _data.writeInt(upValue);
                    // Flags 0 makes the sender wait until the observer finishes handling the
                    // event, so a slow observer slows the sender.
                    this.mRemote.transact(TRANSACTION_interfaceLinkStateChanged, _data, _reply, 0);
                    // Rethrows any exception the observer recorded in the reply.
                    _reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool, whether the transaction
                    // succeeds or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void GeneralNotification(String tag, String msg_code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.INetworkManagementEventObserverEx");
                    _data.writeString(tag);
                    // The tag is written first and the message string second, the order onTransact
                    // reads them.
                    _data.writeString(msg_code);
                    this.mRemote.transact(TRANSACTION_GeneralNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void DnsFailed(String ip, int attempts) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.INetworkManagementEventObserverEx");
                    _data.writeString(ip);
                    // The ip string precedes the attempt count; swapping them would break decoding
                    // on the observer side.
                    _data.writeInt(attempts);
                    this.mRemote.transact(TRANSACTION_DnsFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void DsqnNotification(String tag, int msg_code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.INetworkManagementEventObserverEx");
                    _data.writeString(tag);
                    // Same layout as the other tag-and-int notifications; only the transaction
                    // code differs, so the code alone selects the handler.
                    _data.writeInt(msg_code);
                    this.mRemote.transact(TRANSACTION_DsqnNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void PlayerEvNotification(String tag, int msg_code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.INetworkManagementEventObserverEx");
                    _data.writeString(tag);
                    _data.writeInt(msg_code);
                    this.mRemote.transact(TRANSACTION_PlayerEvNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void interfaceThrottleStateChanged(String iface, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.INetworkManagementEventObserverEx");
                    _data.writeString(iface);
                    _data.writeInt(state);
                    this.mRemote.transact(TRANSACTION_interfaceThrottleStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void netdConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.INetworkManagementEventObserverEx");
                    // Carries no arguments beyond the token; only the transaction code conveys the
                    // event.
                    this.mRemote.transact(TRANSACTION_netdConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
