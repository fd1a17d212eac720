/*
 * Defines a Binder interface with one one-way-looking but synchronous call,
 * sendP2PNotificaiton(int), plus its generated Stub and Proxy. A service extends Stub and
 * implements the method; clients call asInterface on the IBinder they hold. In another process
 * this returns a Proxy that writes the int into a Parcel and transacts. Stub.onTransact then reads
 * the int and runs the implementation.
 */
package com.lge.wifi.impl.mobilehotspot;

public interface IMHPNotificationReceiver extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver
  {
    /**
     * Written as the interface token by the proxy and checked by enforceInterface, so both sides
     * must use this exact string.
     */
    private static final java.lang.String DESCRIPTOR = "com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver interface,
     * generating a proxy if needed.
     */
    public static com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Same-process case: the Stub itself is returned and calls skip parceling.
      if (((iin!=null)&&(iin instanceof com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver))) {
        return ((com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver)iin);
      }
      // Each call on a remote binder wraps it in a new Proxy.
      return new com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        // Answers the framework's descriptor query without checking a token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_sendP2PNotificaiton:
        {
          // Throws SecurityException if the caller's token differs, before any argument is read.
          data.enforceInterface(DESCRIPTOR);
          int _arg0;
          _arg0 = data.readInt();
          this.sendP2PNotificaiton(_arg0);
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void sendP2PNotificaiton(int param) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(param);
          // Flags 0 make this a blocking call that waits for the reply Parcel.
          mRemote.transact(Stub.TRANSACTION_sendP2PNotificaiton, _data, _reply, 0);
          // Rethrows any exception the remote implementation wrote into the reply.
          _reply.readException();
        }
        finally {
          // Recycled in finally so both Parcels return to the pool even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Code 1, the first user transaction; proxy and stub must agree on it.
     */
    static final int TRANSACTION_sendP2PNotificaiton = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void sendP2PNotificaiton(int param) throws android.os.RemoteException;
}
