/*
 * Defines a binder interface of eight two-way calls that return strings, arrays or a boolean, with
 * a Stub that receives them and a Proxy that sends them. Stub.asInterface returns the local
 * implementation when the binder is in this process and a Proxy otherwise. Each Proxy method
 * writes the descriptor token and its arguments, blocks in transact, lets readException rethrow a
 * failure reported by the receiver and then reads one result. Stub.onTransact mirrors this: it
 * checks the token, reads the arguments in the same order, calls the abstract method and writes
 * the no-exception header followed by the result.
 */
package com.lge.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPhoneSubInfoEx extends IInterface
{
    public abstract static class Stub extends Binder implements IPhoneSubInfoEx
    {
        /**
         * Client-side implementation that marshals each call over the remote binder it holds; it
         * keeps no other state.
         */
        private static class Proxy
            implements IPhoneSubInfoEx
        {

            /**
             * Returns the remote binder rather than this proxy, so passing the proxy on as a
             * binder hands over the original remote object.
             */
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * phoneId is passed unchanged as an int; no range is checked on this side.
             */
            public String getDeviceIdForVZW(int phoneId)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                String result;
                // result is assigned only inside try; if transact or readException throws, the
                // exception propagates after the parcels are recycled and nothing is returned.
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    data.writeInt(phoneId);
                    mRemote.transact(Stub.TRANSACTION_getDeviceIdForVZW, data, reply, 0);
                    reply.readException();
                    // The string may be null: the receiver writes whatever its implementation
                    // returned, and readString gives null back for a null string.
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getDmNodeHandlerDiagMonNetwork(boolean flag, int arg1, int arg2)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                String result;
                int flagValue;
                flagValue = 0;
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    // The boolean crosses as an int, 1 for true and 0 for false; the receiver
                    // treats any nonzero value as true.
                    if(flag)
                        flagValue = 1;
                    data.writeInt(flagValue);
                    // arg1 and arg2 follow the flag in this order because onTransact reads them
                    // left to right in the same sequence.
                    data.writeInt(arg1);
                    data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_getDmNodeHandlerDiagMonNetwork, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getEsn()
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                String result;
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    // Only the token is sent, since the call takes no arguments; the reply holds
                    // the exception header and one string.
                    mRemote.transact(Stub.TRANSACTION_getEsn, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getInterfaceDescriptor()
            {
                return "com.lge.internal.telephony.IPhoneSubInfoEx";
            }

            public String getMSIN()
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                String result;
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    mRemote.transact(Stub.TRANSACTION_getMSIN, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getMSINUsingSubId(long subId)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                String result;
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    // The sub id is sent as a 64-bit long, so the receiver must read it with
                    // readLong, not readInt.
                    data.writeLong(subId);
                    mRemote.transact(Stub.TRANSACTION_getMSINUsingSubId, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public long[] getTimeFromSIB16String()
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                long result[];
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    mRemote.transact(Stub.TRANSACTION_getTimeFromSIB16String, data, reply, 0);
                    reply.readException();
                    // createLongArray builds a new array from the reply and returns null when the
                    // receiver wrote a null array (length -1).
                    result = reply.createLongArray();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public int[] getValueFromSIB16String()
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                int result[];
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    mRemote.transact(Stub.TRANSACTION_getValueFromSIB16String, data, reply, 0);
                    reply.readException();
                    // As with the long variant, this is a new array, or null if the receiver
                    // returned null.
                    result = reply.createIntArray();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean setPttDrxMode(int mode)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                boolean result;
                try
                {
                    data.writeInterfaceToken("com.lge.internal.telephony.IPhoneSubInfoEx");
                    // mode goes as a plain int; no range is checked on this side.
                    data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setPttDrxMode, data, reply, 0);
                    reply.readException();
                    // The receiver sends 1 for true and 0 for false; any nonzero int is taken as
                    // true here.
                    int value = reply.readInt();
                    result = false;
                    if(value != 0)
                        result = true;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }


        /**
         * Returns null for a null binder, the in-process implementation when queryLocalInterface
         * finds one, and a Proxy otherwise.
         */
        public static IPhoneSubInfoEx asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
            if(localInterface != null && (localInterface instanceof IPhoneSubInfoEx))
                return (IPhoneSubInfoEx)localInterface;
            else
                return new Proxy(binder);
        }

        /**
         * The Stub is itself the binder, so local callers and remote clients reach the same
         * object.
         */
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Dispatches by transaction code, handing unknown codes to Binder.onTransact; the order of
         * the cases does not matter, only the constants do.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch(code)
            {
            default:
                return super.onTransact(code, data, reply, flags);

            case IBinder.INTERFACE_TRANSACTION: 
                reply.writeString("com.lge.internal.telephony.IPhoneSubInfoEx");
                return true;

            case TRANSACTION_getMSIN:
                // enforceInterface rejects a parcel whose token names another interface before any
                // argument is read.
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                // The method runs before the header is written, so if it throws, no result is
                // written and the exception leaves onTransact.
                String msin = getMSIN();
                reply.writeNoException();
                reply.writeString(msin);
                return true;

            case TRANSACTION_getMSINUsingSubId:
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                // readLong matches Proxy's writeLong; reading an int here would misread the 64-bit
                // sub id.
                String msinUsingSubId = getMSINUsingSubId(data.readLong());
                reply.writeNoException();
                reply.writeString(msinUsingSubId);
                return true;

            case TRANSACTION_getDeviceIdForVZW:
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                String deviceIdForVZW = getDeviceIdForVZW(data.readInt());
                reply.writeNoException();
                reply.writeString(deviceIdForVZW);
                return true;

            case TRANSACTION_getDmNodeHandlerDiagMonNetwork:
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                boolean flag;
                String dmNodeHandlerDiagMonNetwork;
                // Decodes the flag written by Proxy: 0 becomes false and any other value becomes
                // true; for example, 1 and -1 both give true.
                if(data.readInt() != 0)
                    flag = true;
                else
                    flag = false;
                // The two readInt calls are evaluated left to right, so arg1 and arg2 arrive in
                // the positions Proxy wrote them.
                dmNodeHandlerDiagMonNetwork = getDmNodeHandlerDiagMonNetwork(flag, data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeString(dmNodeHandlerDiagMonNetwork);
                return true;

            case TRANSACTION_getValueFromSIB16String:
            {
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                int valueFromSIB16String[] = getValueFromSIB16String();
                reply.writeNoException();
                // writeIntArray encodes a null result as length -1, which Proxy's createIntArray
                // turns back into null.
                reply.writeIntArray(valueFromSIB16String);
                return true;
            }

            case TRANSACTION_getTimeFromSIB16String:
            {
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                long timeFromSIB16String[] = getTimeFromSIB16String();
                reply.writeNoException();
                // writeLongArray pairs with createLongArray in Proxy, including the null case.
                reply.writeLongArray(timeFromSIB16String);
                return true;
            }

            case TRANSACTION_setPttDrxMode:
            {
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                boolean pttDrxModeSet = setPttDrxMode(data.readInt());
                reply.writeNoException();
                int result;
                // Encodes the boolean as 1 or 0 for Proxy's readInt check.
                if(pttDrxModeSet)
                    result = 1;
                else
                    result = 0;
                reply.writeInt(result);
                return true;
            }

            case TRANSACTION_getEsn:
                data.enforceInterface("com.lge.internal.telephony.IPhoneSubInfoEx");
                String esn = getEsn();
                reply.writeNoException();
                reply.writeString(esn);
                return true;
            }
        }

        /**
         * Codes 1 to 8 are shared by Proxy and onTransact and must stay equal on both sides; they
         * are independent of the codes in the other interfaces of this program.
         */
        static final int TRANSACTION_getMSIN = 1;
        static final int TRANSACTION_getMSINUsingSubId = 2;
        static final int TRANSACTION_getDeviceIdForVZW = 3;
        static final int TRANSACTION_getDmNodeHandlerDiagMonNetwork = 4;
        static final int TRANSACTION_getValueFromSIB16String = 5;
        static final int TRANSACTION_getTimeFromSIB16String = 6;
        static final int TRANSACTION_setPttDrxMode = 7;
        static final int TRANSACTION_getEsn = 8;
        private static final String DESCRIPTOR = "com.lge.internal.telephony.IPhoneSubInfoEx";

        public Stub()
        {
            // Registers this object under the descriptor so asInterface in the same process finds
            // it and skips parceling.
            attachInterface(this, "com.lge.internal.telephony.IPhoneSubInfoEx");
        }
    }


    public abstract String getDeviceIdForVZW(int phoneId)
        throws RemoteException;

    public abstract String getDmNodeHandlerDiagMonNetwork(boolean flag, int arg1, int arg2)
        throws RemoteException;

    public abstract String getEsn()
        throws RemoteException;

    public abstract String getMSIN()
        throws RemoteException;

    public abstract String getMSINUsingSubId(long subId)
        throws RemoteException;

    public abstract long[] getTimeFromSIB16String()
        throws RemoteException;

    public abstract int[] getValueFromSIB16String()
        throws RemoteException;

    public abstract boolean setPttDrxMode(int mode)
        throws RemoteException;
}
