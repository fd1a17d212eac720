/*
 * Defines the binder contract for the card emulation addon, with its Stub and Proxy pair. A caller
 * holding an IBinder calls Stub.asInterface, which returns the local implementation within the
 * same process, or a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments into a Parcel, transacts with a fixed code, and reads back the exception status and
 * result. On the service side, Stub.onTransact matches the code, checks the token, reads the
 * arguments in the same order, calls the implementation and writes the reply. Codes and argument
 * order must stay in step between Proxy and onTransact.
 */
package com.lge.nfcaddon;

import android.nfc.cardemulation.ApduServiceInfoGsma;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface to the card emulation addon service.
 */
public interface ICardEmulationAddon extends IInterface
{
    public int getDefaultRoute() throws RemoteException;

    public boolean setDefaultRoute(int defaultRoute) throws RemoteException;

    public List<ApduServiceInfoGsma> getServices(int userId, String category) throws RemoteException;

    public static abstract class Stub extends Binder implements ICardEmulationAddon
    {
        /**
         * Written as the token by every Proxy call, checked by enforceInterface, and returned for
         * INTERFACE_TRANSACTION. Both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.lge.nfcaddon.ICardEmulationAddon";

        /**
         * Codes start at 1, which equals IBinder.FIRST_CALL_TRANSACTION. Each code selects one
         * case in onTransact and must match the Proxy that sends it.
         */
        static final int TRANSACTION_getDefaultRoute = 1;
        static final int TRANSACTION_setDefaultRoute = 2;
        static final int TRANSACTION_getServices = 3;

        public Stub()
        {
            // Registering the descriptor is what lets queryLocalInterface find this object in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, not a Proxy.
         */
        public static ICardEmulationAddon asInterface(IBinder obj)
        {
            if (obj == null)
                return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ICardEmulationAddon))
            {
                return (ICardEmulationAddon) iin;
            }
            // No local object was found, so calls are marshalled across the process boundary.
            return new Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
            // Answers descriptor queries without checking the token.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_getDefaultRoute:
                // enforceInterface throws SecurityException if the caller wrote a different token.
                data.enforceInterface(DESCRIPTOR);
                int route = getDefaultRoute();
                reply.writeNoException();
                reply.writeInt(route);
                return true;

            case TRANSACTION_setDefaultRoute:
                data.enforceInterface(DESCRIPTOR);
                boolean result = setDefaultRoute(data.readInt());
                reply.writeNoException();
                // The boolean is sent as 1 or 0, and the Proxy treats any nonzero value as true.
                reply.writeInt(result?1:0);
                return true;
            case TRANSACTION_getServices:
                data.enforceInterface(DESCRIPTOR);
                // Reads the user id and then the category, the same order the Proxy writes them.
                int userId = data.readInt();
                String category = data.readString();
                List<ApduServiceInfoGsma> services = getServices(userId, category);
                reply.writeNoException();
                // A null list is written as length -1, and createTypedArrayList turns that back
                // into null.
                reply.writeTypedList(services);
                return true;
            }

            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICardEmulationAddon
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            public IBinder asBinder()
            {
                return this.mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return ICardEmulationAddon.Stub.DESCRIPTOR;
            }

            public int getDefaultRoute() throws RemoteException
            {
                // Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(ICardEmulationAddon.Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDefaultRoute, data, reply, 0);
                    // Rethrows any exception the service reported; a normal reply starts with the
                    // marker from writeNoException.
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean setDefaultRoute(int defaultRoute) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(ICardEmulationAddon.Stub.DESCRIPTOR);
                    data.writeInt(defaultRoute);
                    this.mRemote.transact(TRANSACTION_setDefaultRoute, data, reply, 0);
                    reply.readException();
                    // The reply is the 1/0 integer written by onTransact.
                    int result = reply.readInt();
                    return result != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public List<ApduServiceInfoGsma> getServices(int userId, String category) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(ICardEmulationAddon.Stub.DESCRIPTOR);
                    // userId is written before category, matching the read order in onTransact.
                    data.writeInt(userId);
                    data.writeString(category);
                    this.mRemote.transact(TRANSACTION_getServices, data, reply, 0);
                    reply.readException();
                    // Each element is built with ApduServiceInfoGsma.CREATOR.
                    return reply.createTypedArrayList(ApduServiceInfoGsma.CREATOR);
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
