/*
 * Defines a binder interface of five two-way calls, with a Stub that receives them and a Proxy
 * that sends them. Stub.asInterface returns the local object when the binder lives in this process
 * and a Proxy otherwise. Every Proxy method writes the descriptor token and its arguments, then
 * transacts with flags 0 so the caller blocks until the receiver finishes. It then calls
 * readException, which rethrows any exception the receiver reported. The registration call is the
 * only one that returns data: it sends the binders of an IStatusBar and an IStatusBarEx and gets
 * back an icon list, an int array and a list of binders filled in by the receiver.
 */
package com.lge.internal.statusbar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.android.internal.statusbar.IStatusBar;
import com.android.internal.statusbar.StatusBarIconList;

import java.util.ArrayList;
import java.util.List;

public interface IStatusBarServiceEx extends IInterface
{
    public abstract static class Stub extends Binder implements IStatusBarServiceEx
    {
        private static final class Proxy
            implements IStatusBarServiceEx
        {

            public IBinder asBinder()
            {
                return mRemote;
            }

            public void disableNaviBtn(int state, IBinder token, String packageName)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarServiceEx");
                    // The write order of state, token and package name must match the
                    // left-to-right reads in onTransact.
                    data.writeInt(state);
                    data.writeStrongBinder(token);
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_disableNaviBtn, data, reply, 0);
                    // Rethrows an exception the receiver reported in place of the no-exception
                    // header.
                    reply.readException();
                    return;
                }
                finally
                {
                    // Both pooled parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor()
            {
                return "com.lge.internal.statusbar.IStatusBarServiceEx";
            }

            public void notifyNavigationBarColor(int color)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarServiceEx");
                    data.writeInt(color);
                    mRemote.transact(Stub.TRANSACTION_notifyNavigationBarColor, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onPanelRevealedWithLockStatus(int lockStatus)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarServiceEx");
                    data.writeInt(lockStatus);
                    mRemote.transact(Stub.TRANSACTION_onPanelRevealedWithLockStatus, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Works through out-parameters: iconList, values and binders are filled from the reply
             * rather than returned. iconList must be non-null because it is read into in place,
             * and binders has its contents replaced by the returned list.
             */
            public void registerStatusBarEx(IStatusBar statusBar, IStatusBarEx statusBarEx, StatusBarIconList iconList, int values[], List<IBinder> binders)
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarServiceEx");
                    IBinder statusBarBinder;
                    // A null object is sent as a null binder, which the receiving side turns back
                    // into null through asInterface.
                    if(statusBar != null)
                    {
                        statusBarBinder = statusBar.asBinder();
                    } else
                    {
                        statusBarBinder = null;
                    }
                    data.writeStrongBinder(statusBarBinder);
                    IBinder statusBarExBinder;
                    if(statusBarEx != null)
                    {
                        statusBarExBinder = statusBarEx.asBinder();
                    } else
                    {
                        statusBarExBinder = null;
                    }
                    data.writeStrongBinder(statusBarExBinder);
                    // only the array length is sent; contents come back in the reply
                    if(values == null)
                    {
                        // -1 tells the receiver there is no array; any other count makes it
                        // allocate a zeroed array of that length for the implementation to fill.
                        data.writeInt(-1);
                    } else
                    {
                        data.writeInt(values.length);
                    }
                    mRemote.transact(Stub.TRANSACTION_registerStatusBarEx, data, reply, 0);
                    reply.readException();
                    // A nonzero marker means the receiver wrote an icon list; with 0 the caller's
                    // iconList is left as it was.
                    if(reply.readInt() != 0)
                    {
                        iconList.readFromParcel(reply);
                    }
                    // Copies the returned ints into the caller's array in place; the returned
                    // length must equal values.length or readIntArray throws.
                    reply.readIntArray(values);
                    reply.readBinderList(binders);
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setIconShift()
                throws RemoteException
            {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.lge.internal.statusbar.IStatusBarServiceEx");
                    mRemote.transact(Stub.TRANSACTION_setIconShift, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }


        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Returns null for a null binder, the in-process implementation when queryLocalInterface
         * finds one, and a Proxy otherwise.
         */
        public static IStatusBarServiceEx asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.lge.internal.statusbar.IStatusBarServiceEx");
            if(localInterface != null && (localInterface instanceof IStatusBarServiceEx))
                return (IStatusBarServiceEx)localInterface;
            else
                return new Proxy(binder);
        }

        /**
         * Dispatches by transaction code, falling back to Binder.onTransact for codes it does not
         * know. Each case verifies the token with enforceInterface, calls the abstract method,
         * then writes the no-exception header before any result, which is the layout Proxy's
         * readException expects.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch(code)
            {
            default:
                return super.onTransact(code, data, reply, flags);

            case IBinder.INTERFACE_TRANSACTION: 
                reply.writeString("com.lge.internal.statusbar.IStatusBarServiceEx");
                return true;

            case TRANSACTION_registerStatusBarEx:
            {
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarServiceEx");
                // A null binder from the sender yields a null IStatusBar here, since asInterface
                // returns null for null.
                IStatusBar statusBar = com.android.internal.statusbar.IStatusBar.Stub.asInterface(data.readStrongBinder());
                IStatusBarEx statusBarEx = IStatusBarEx.Stub.asInterface(data.readStrongBinder());
                // Fresh out-objects are created for the implementation to fill. Only the array
                // length crossed the wire, so values starts as zeros; for example, a sent length
                // of 3 gives {0, 0, 0}.
                StatusBarIconList iconList = new StatusBarIconList();
                int length = data.readInt();
                int values[];
                if(length < 0)
                    values = null;
                else
                    values = new int[length];
                ArrayList<IBinder> binders = new ArrayList<IBinder>();
                registerStatusBarEx(statusBar, statusBarEx, iconList, values, binders);
                reply.writeNoException();
                // Writes the 1 marker followed by the icon list, the layout the Proxy checks
                // before calling readFromParcel.
                if(iconList != null)
                {
                    reply.writeInt(1);
                    iconList.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else
                {
                    reply.writeInt(0);
                }
                // A null values array is written as length -1, matching the -1 the Proxy sent for
                // a null array.
                reply.writeIntArray(values);
                reply.writeBinderList(binders);
                return true;
            }

            case TRANSACTION_disableNaviBtn:
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarServiceEx");
                // Java evaluates these reads left to right, so they consume state, token and
                // package name in the order Proxy wrote them.
                disableNaviBtn(data.readInt(), data.readStrongBinder(), data.readString());
                reply.writeNoException();
                return true;

            case TRANSACTION_notifyNavigationBarColor:
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarServiceEx");
                notifyNavigationBarColor(data.readInt());
                reply.writeNoException();
                return true;

            case TRANSACTION_setIconShift:
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarServiceEx");
                setIconShift();
                reply.writeNoException();
                return true;

            case TRANSACTION_onPanelRevealedWithLockStatus:
                data.enforceInterface("com.lge.internal.statusbar.IStatusBarServiceEx");
                onPanelRevealedWithLockStatus(data.readInt());
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Codes must match between Proxy and onTransact; renumbering them on one side alone sends
         * calls to the wrong method.
         */
        static final int TRANSACTION_registerStatusBarEx = 1;
        static final int TRANSACTION_disableNaviBtn = 2;
        static final int TRANSACTION_notifyNavigationBarColor = 3;
        static final int TRANSACTION_setIconShift = 4;
        static final int TRANSACTION_onPanelRevealedWithLockStatus = 5;
        private static final String DESCRIPTOR = "com.lge.internal.statusbar.IStatusBarServiceEx";

        public Stub()
        {
            // Registers this object under the descriptor so asInterface in the same process finds
            // it and skips parceling.
            attachInterface(this, "com.lge.internal.statusbar.IStatusBarServiceEx");
        }
    }


    public abstract void disableNaviBtn(int state, IBinder token, String packageName)
        throws RemoteException;

    public abstract void notifyNavigationBarColor(int color)
        throws RemoteException;

    public abstract void onPanelRevealedWithLockStatus(int lockStatus)
        throws RemoteException;

    public abstract void registerStatusBarEx(IStatusBar statusBar, IStatusBarEx statusBarEx, StatusBarIconList iconList, int values[], List<IBinder> binders)
        throws RemoteException;

    public abstract void setIconShift()
        throws RemoteException;
}
