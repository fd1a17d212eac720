/*
 * Carries four calls to the NXP vendor service over Binder. Stub runs in the serving process,
 * checks each incoming parcel and hands the decoded arguments to its abstract methods. The nested
 * Proxy, which clients get from Stub.asInterface, turns each method call into a parcel sent
 * through the remote binder. The three route setters send one int and three flags encoded as ints
 * 1 or 0. getNfcSecureElementInterface returns a second binder, wrapped as INfcSecureElement, so
 * secure-element calls travel over their own channel.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "nfcvendor" service on NXP chips; client: NfcAdapterNxp.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface INfcAdapterNxp extends IInterface {
    /**
     * route is sent unchanged, while each flag becomes 1 or 0 on the wire; the receiving side
     * treats any nonzero int as true.
     */
    void MifareDesfireRouteSet(int route, boolean on_off, boolean switch_on, boolean switch_off) throws RemoteException;
    void DefaultRouteSet(int route, boolean swp_switch_on_enable, boolean fg_mode, boolean enable) throws RemoteException;
    void MifareCLTRouteSet(int route, boolean on_off, boolean switch_on, boolean switch_off) throws RemoteException;
    INfcSecureElement getNfcSecureElementInterface() throws RemoteException;

    public static abstract class Stub extends Binder implements INfcAdapterNxp {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.INfcAdapterNxp";
        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes run from 1 to 4; adding a method anywhere
         * but the end shifts every later code, and a peer built with the old list would then run
         * the wrong method.
         */
        static final int TRANSACTION_MifareDesfireRouteSet = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_DefaultRouteSet = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_MifareCLTRouteSet = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getNfcSecureElementInterface = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // in-process callers of asInterface get the Stub itself and skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static INfcAdapterNxp asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof INfcAdapterNxp) ? (INfcAdapterNxp) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, which carries no
            // interface token; it is answered before the switch so a peer can learn which
            // interface this binder serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_MifareDesfireRouteSet: {
                    // enforceInterface checks the token the Proxy wrote first and throws
                    // SecurityException on a mismatch, so a parcel meant for another interface
                    // never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    // The four reads share one argument list and rely on Java's left-to-right
                    // evaluation to match the Proxy's write order: route, on_off, switch_on,
                    // switch_off.
                    MifareDesfireRouteSet(data.readInt(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
                    // This line runs only if the method returned normally; an exception from the
                    // implementation leaves onTransact first and is passed to Binder's own
                    // transaction handling.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DefaultRouteSet: {
                    data.enforceInterface(DESCRIPTOR);
                    DefaultRouteSet(data.readInt(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_MifareCLTRouteSet: {
                    data.enforceInterface(DESCRIPTOR);
                    MifareCLTRouteSet(data.readInt(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNfcSecureElementInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    INfcSecureElement _result = getNfcSecureElementInterface();
                    reply.writeNoException();
                    // A null result is written as a null binder, and the Proxy's asInterface turns
                    // that back into null rather than into a Proxy.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                default:
                    // Codes not listed above go to Binder's default handling, which returns false
                    // for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INfcAdapterNxp {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void MifareDesfireRouteSet(int route, boolean on_off, boolean switch_on, boolean switch_off) throws RemoteException {
                // Parcels come from a shared pool, and the finally block returns both of them even
                // when transact throws; neither may be used after recycle.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(route);
                    _data.writeInt(on_off ? 1 : 0);
                    _data.writeInt(switch_on ? 1 : 0);
                    _data.writeInt(switch_off ? 1 : 0);
                    // Flags 0 makes the call synchronous, so transact blocks until the server has
                    // run the method and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_MifareDesfireRouteSet, _data, _reply, 0);
                    // readException consumes the header written by writeNoException, or rethrows
                    // the exception the server reported.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void DefaultRouteSet(int route, boolean swp_switch_on_enable, boolean fg_mode, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(route);
                    _data.writeInt(swp_switch_on_enable ? 1 : 0);
                    _data.writeInt(fg_mode ? 1 : 0);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_DefaultRouteSet, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void MifareCLTRouteSet(int route, boolean on_off, boolean switch_on, boolean switch_off) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(route);
                    _data.writeInt(on_off ? 1 : 0);
                    _data.writeInt(switch_on ? 1 : 0);
                    _data.writeInt(switch_off ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_MifareCLTRouteSet, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public INfcSecureElement getNfcSecureElementInterface() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNfcSecureElementInterface, _data, _reply, 0);
                    _reply.readException();
                    // The returned binder becomes a Proxy when it comes from another process, or
                    // the local Stub when it comes from the same one.
                    return INfcSecureElement.Stub.asInterface(_reply.readStrongBinder());
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
