/*
 * Binder interface with two one-way calls, activityStarting and activityResuming, each carrying a
 * single string. A caller gets an implementation through Stub.asInterface: an object in the same
 * process is used directly, otherwise a Proxy writes the interface token and the string into a
 * parcel and sends it with the matching transaction code. On the receiving side, Stub.onTransact
 * checks the token, reads the string and calls the abstract method that a subclass implements.
 */
package com.lge.frameworks;

public interface IActivityTrigger extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.lge.frameworks.IActivityTrigger
  {
    private static final java.lang.String DESCRIPTOR = "com.lge.frameworks.IActivityTrigger";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.lge.frameworks.IActivityTrigger interface,
     * generating a proxy if needed.
     */
    public static com.lge.frameworks.IActivityTrigger asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local object is returned as is, so calls on it run directly without any parceling.
      if (((iin!=null)&&(iin instanceof com.lge.frameworks.IActivityTrigger))) {
        return ((com.lge.frameworks.IActivityTrigger)iin);
      }
      return new com.lge.frameworks.IActivityTrigger.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        // No reply is written, because the Proxy sends these calls one-way with a null reply
        // parcel.
        case TRANSACTION_activityStarting: {
          // Throws SecurityException if the parcel does not start with this descriptor's token.
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.activityStarting(_arg0);
          return true;
        }
        case TRANSACTION_activityResuming: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.activityResuming(_arg0);
          return true;
        }
      }
      // Unknown codes go to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements com.lge.frameworks.IActivityTrigger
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
      @Override public void activityStarting(java.lang.String intentStr) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(intentStr);
          // FLAG_ONEWAY makes transact return without waiting for the remote method, so any
          // exception thrown there does not reach this caller.
          mRemote.transact(Stub.TRANSACTION_activityStarting, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // Recycled in finally so the pooled parcel is returned even when transact throws.
          _data.recycle();
        }
      }
      @Override public void activityResuming(java.lang.String intentStr) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(intentStr);
          mRemote.transact(Stub.TRANSACTION_activityResuming, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    /**
     * These codes must match in every process that talks over this interface, since the Stub
     * dispatches on the numbers alone.
     */
    static final int TRANSACTION_activityStarting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_activityResuming = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void activityStarting(java.lang.String intentStr) throws android.os.RemoteException;
  public void activityResuming(java.lang.String intentStr) throws android.os.RemoteException;
}
