/*
 * Defines the binder contract for extended connectivity calls, with a Stub side that decodes
 * incoming transactions and a Proxy side that encodes outgoing ones. A client obtains an
 * implementation through Stub.asInterface. Each Proxy method writes the interface token and its
 * arguments in a fixed order, calls transact synchronously, rethrows any remote exception and
 * reads the result. Stub.onTransact must read the arguments back in that same order. Both sides
 * use the IConnectivityManager descriptor, so the base connectivity service's binder can answer
 * these extra codes alongside its own.
 */
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnectivityManagerEx extends IInterface {
    int startusingEPDGFeature(String iwlanConfig) throws RemoteException;

    int stopusingEPDGFeature(String iwlanConfig) throws RemoteException;

    void ePDGlisten(IePDGStateListener listener, int events) throws RemoteException;

    void setFQDN(boolean isFQDNAvailbale, String iwlanConfig) throws RemoteException;

    void ePDGPrefTechdone(int mPreferredTech) throws RemoteException;

    void ePDGHandOverStatus(int hoTechName) throws RemoteException;

    double[] getDebugInfo(int noOfTimeStampEntry, int typeOfEntry) throws RemoteException;

    int getNetPrefer(String iwlanConfig) throws RemoteException;
    
    int getLteRssi() throws RemoteException;

    abstract class Stub extends Binder implements IConnectivityManagerEx {
        /**
         * Stub never reads this field; every call site repeats the same literal, so a change to
         * the descriptor must be made at each of them.
         */
        private static final String DESCRIPTOR = "android.net.IConnectivityManager";
        /**
         * These codes are the only link between Proxy and onTransact. Both sides must agree on
         * each value, and no two may share one.
         */
        static final int TRANSACTION_startusingEPDGFeature = 10000;
        static final int TRANSACTION_stopusingEPDGFeature = 10001;
        static final int TRANSACTION_ePDGlisten = 10002;
        static final int TRANSACTION_setFQDN = 10003;
        static final int TRANSACTION_ePDGPrefTechdone = 10004;
        static final int TRANSACTION_ePDGHandOverStatus = 10005;
        static final int TRANSACTION_getDebugInfo = 10006;
        static final int TRANSACTION_getNetPrefer = 10007;
        static final int TRANSACTION_getLteRssi = 10008;

        public Stub() {
            // Registers this object under the shared descriptor, so queryLocalInterface on it
            // returns the object itself in-process.
            attachInterface(this, "android.net.IConnectivityManager");
        }

        /**
         * Returns null for a null binder. It returns the local object when one is registered under
         * the descriptor and implements this interface. Otherwise, including when the local object
         * implements only the base interface, it wraps the binder in a new Proxy.
         */
        public static IConnectivityManagerEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.net.IConnectivityManager");
            if (iin == null || !(iin instanceof IConnectivityManagerEx)) {
                return new Proxy(obj);
            }
            return (IConnectivityManagerEx) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Static dispatcher: the caller passes the implementation and forwards code, data and
         * reply. It returns true when it handled the code. For any other code it returns false,
         * leaving those codes to the caller.
         */
        public static boolean onTransact(IConnectivityManagerEx iConnectivityManagerEx, int code, Parcel data,
                Parcel reply, int flags) throws RemoteException {
            int _result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a descriptor query without checking a token, as the binder framework
                    // expects for this code.
                    reply.writeString("android.net.IConnectivityManager");
                    return true;
                case TRANSACTION_getLteRssi /*10008*/:
                    // enforceInterface rejects a parcel whose leading token is not the descriptor,
                    // which keeps the data reads below aligned with what the Proxy wrote.
                    data.enforceInterface("android.net.IConnectivityManager");
                    _result = iConnectivityManagerEx.getLteRssi();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_getNetPrefer /*10007*/:
                    data.enforceInterface("android.net.IConnectivityManager");
                    _result = iConnectivityManagerEx.getNetPrefer(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_getDebugInfo /*10006*/:
                    data.enforceInterface("android.net.IConnectivityManager");
                    // The first int read is the entry count and the second the entry type,
                    // matching the order the Proxy writes them.
                    double[] _debugInfo = iConnectivityManagerEx.getDebugInfo(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeDoubleArray(_debugInfo);
                    return true;
                case TRANSACTION_ePDGHandOverStatus:
                    data.enforceInterface("android.net.IConnectivityManager");
                    iConnectivityManagerEx.ePDGHandOverStatus(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ePDGPrefTechdone:
                    data.enforceInterface("android.net.IConnectivityManager");
                    iConnectivityManagerEx.ePDGPrefTechdone(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setFQDN:
                    data.enforceInterface("android.net.IConnectivityManager");
                    // Booleans travel as ints: any nonzero value becomes true, matching the 1 or 0
                    // the Proxy writes.
                    iConnectivityManagerEx.setFQDN(data.readInt() != 0, data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ePDGlisten:
                    data.enforceInterface("android.net.IConnectivityManager");
                    // Turns the received binder back into a listener. A null binder yields a null
                    // listener because asInterface(null) returns null.
                    iConnectivityManagerEx.ePDGlisten(IePDGStateListener.Stub.asInterface(data.readStrongBinder()),
                            data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopusingEPDGFeature:
                    data.enforceInterface("android.net.IConnectivityManager");
                    _result = iConnectivityManagerEx.stopusingEPDGFeature(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_startusingEPDGFeature:
                    data.enforceInterface("android.net.IConnectivityManager");
                    _result = iConnectivityManagerEx.startusingEPDGFeature(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                default:
                    return false;
            }
        }

        private static class Proxy implements IConnectivityManagerEx {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "android.net.IConnectivityManager";
            }

            @Override
            public int startusingEPDGFeature(String iwlanConfig) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first because the receiving side calls enforceInterface
                    // before reading any argument.
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    _data.writeString(iwlanConfig);
                    this.mRemote.transact(Stub.TRANSACTION_startusingEPDGFeature, _data, _reply, 0);
                    // Rethrows an exception the remote implementation recorded in the reply,
                    // before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    // Both parcels return to the pool in finally, on success and when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopusingEPDGFeature(String iwlanConfig) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    _data.writeString(iwlanConfig);
                    this.mRemote.transact(Stub.TRANSACTION_stopusingEPDGFeature, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ePDGlisten(IePDGStateListener callback, int events) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    // A null callback is sent as a null binder rather than rejected, so the remote
                    // side receives a null listener.
                    if (callback != null) {
                        _data.writeStrongBinder(callback.asBinder());
                    } else {
                        _data.writeStrongBinder(null);
                    }
                    _data.writeInt(events);
                    // Flags 0 makes this a blocking two-way call, even though no result is read.
                    this.mRemote.transact(Stub.TRANSACTION_ePDGlisten, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFQDN(boolean isFQDNAvailbale, String iwlanConfig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    // Encodes true as 1 and false as 0 for the nonzero test in onTransact.
                    _data.writeInt(isFQDNAvailbale ? 1 : 0);
                    _data.writeString(iwlanConfig);
                    this.mRemote.transact(Stub.TRANSACTION_setFQDN, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ePDGPrefTechdone(int mPreferredTech) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    _data.writeInt(mPreferredTech);
                    // Only the Proxy and the dispatcher reference this call; ConnectivityManagerEx
                    // exposes no wrapper for it.
                    this.mRemote.transact(Stub.TRANSACTION_ePDGPrefTechdone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ePDGHandOverStatus(int hoTechName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    _data.writeInt(hoTechName);
                    this.mRemote.transact(Stub.TRANSACTION_ePDGHandOverStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double[] getDebugInfo(int noOfTimeStampEntry, int typeOfEntry) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    // Argument order must match onTransact, which reads the count before the type.
                    _data.writeInt(noOfTimeStampEntry);
                    _data.writeInt(typeOfEntry);
                    this.mRemote.transact(Stub.TRANSACTION_getDebugInfo, _data, _reply, 0);
                    _reply.readException();
                    // Reads the array written by writeDoubleArray on the service side.
                    double[] _result = _reply.createDoubleArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getNetPrefer(String iwlanConfig) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    _data.writeString(iwlanConfig);
                    this.mRemote.transact(Stub.TRANSACTION_getNetPrefer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override
            public int getLteRssi() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.IConnectivityManager");
                    // Sends only the interface token; the reply carries the exception marker
                    // followed by one int.
                    this.mRemote.transact(Stub.TRANSACTION_getLteRssi, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
