/*
 * Defines a binder interface of three one-way calls, with a Stub that receives them and a Proxy
 * that sends them. Stub.asInterface gives back the local object when the binder lives in this
 * process and wraps the binder in a Proxy otherwise. Each Proxy method writes the descriptor token
 * and its arguments into a pooled Parcel and transacts with FLAG_ONEWAY, so the caller does not
 * wait for the receiver. Stub.onTransact checks the token, reads the arguments in the same order
 * and calls the abstract method that the receiving side implements.
 */
package com.lge.internal.statusbar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStatusBarEx extends IInterface
{
    public abstract static class Stub extends Binder implements IStatusBarEx
    {
        /**
         * Used when the binder belongs to another process; it holds only the remote binder and
         * keeps no other state.
         */
        private static final class Proxy
            implements IStatusBarEx
        {

            public IBinder asBinder()
            {
                return mRemote;
            }

            public void disableNaviBtn(int state)
                throws RemoteException
            {
                Parcel data;
                data = Parcel.obtain();
                // The parcel comes from the shared pool, so the finally block returns it whether
                // or not transact throws a RemoteException.
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarEx");
                    data.writeInt(state);
                    // one-way call, no reply parcel
                    mRemote.transact(Stub.TRANSACTION_disableNaviBtn, data, null, IBinder.FLAG_ONEWAY);
                    return;
                }
                finally
                {
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor()
            {
                return "com.lge.internal.statusbar.IStatusBarEx";
            }

            public void notifyNavigationBarColor(int color)
                throws RemoteException
            {
                Parcel data;
                data = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarEx");
                    data.writeInt(color);
                    mRemote.transact(Stub.TRANSACTION_notifyNavigationBarColor, data, null, IBinder.FLAG_ONEWAY);
                    return;
                }
                finally
                {
                    data.recycle();
                }
            }

            public void setIconShift()
                throws RemoteException
            {
                Parcel data;
                data = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarEx");
                    mRemote.transact(Stub.TRANSACTION_setIconShift, data, null, IBinder.FLAG_ONEWAY);
                    return;
                }
                finally
                {
                    data.recycle();
                }
            }

            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }


        /**
         * Returns null for a null binder; when queryLocalInterface finds an IStatusBarEx in this
         * process that object is used directly with no parceling, otherwise calls go through a new
         * Proxy.
         */
        public static IStatusBarEx asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.lge.internal.statusbar.IStatusBarEx");
            if(localInterface != null && (localInterface instanceof IStatusBarEx))
                return (IStatusBarEx)localInterface;
            else
                return new Proxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Dispatches by code, and unknown codes fall through to Binder.onTransact. No case writes
         * a result to reply, which matches the one-way calls made by Proxy. enforceInterface
         * rejects a parcel whose token does not name this descriptor before any argument is read.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch(code)
            {
            default:
                return super.onTransact(code, data, reply, flags);

            case IBinder.INTERFACE_TRANSACTION: 
                reply.writeString("com.lge.internal.statusbar.IStatusBarEx");
                return true;

            case TRANSACTION_disableNaviBtn:
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarEx");
                disableNaviBtn(data.readInt());
                return true;

            case TRANSACTION_notifyNavigationBarColor:
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarEx");
                notifyNavigationBarColor(data.readInt());
                return true;

            case TRANSACTION_setIconShift:
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarEx");
                setIconShift();
                return true;
            }
        }

        /**
         * Codes are shared by Proxy and onTransact and must stay equal on both sides; they are
         * local to this interface and do not line up with the codes of IStatusBarServiceEx.
         */
        static final int TRANSACTION_disableNaviBtn = 1;
        static final int TRANSACTION_notifyNavigationBarColor = 2;
        static final int TRANSACTION_setIconShift = 3;
        private static final String DESCRIPTOR = "com.lge.internal.statusbar.IStatusBarEx";

        public Stub()
        {
            attachInterface(this, "com.lge.internal.statusbar.IStatusBarEx");
        }
    }


    public abstract void disableNaviBtn(int state)
        throws RemoteException;

    public abstract void notifyNavigationBarColor(int color)
        throws RemoteException;

    public abstract void setIconShift()
        throws RemoteException;
}
