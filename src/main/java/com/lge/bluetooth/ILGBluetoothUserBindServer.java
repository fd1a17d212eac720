/*
 * Defines a binder interface of five boolean-returning calls together with its marshalling. Proxy
 * turns each call into a Parcel sent through IBinder.transact, and Stub.onTransact on the
 * receiving side reads that Parcel back, calls the abstract method and writes the result. Both
 * halves depend on one wire contract: the descriptor string, the five transaction codes and the
 * field order of each request. A device travels as an int flag, 1 when present and 0 for null,
 * followed by the device's own parcel data. Each reply is an exception header followed by an int
 * that is 0 for false. Callers reach a remote implementation through Stub.asInterface, since Proxy
 * is private to Stub.
 */
package com.lge.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILGBluetoothUserBindServer extends IInterface
{
  public boolean checkNapRole(BluetoothDevice device) throws RemoteException;

  public boolean getTrustState(BluetoothDevice device) throws RemoteException;

  public boolean setPasskey(BluetoothDevice device, boolean confirm, int type, int pin) throws RemoteException;

  public boolean setTrustState(BluetoothDevice device, boolean trust) throws RemoteException;

  public boolean startAlertSound() throws RemoteException;

  /**
   * Receiving half of the interface: a subclass supplies the five methods, and calls from another
   * process reach them through onTransact on a binder thread.
   */
  public static abstract class Stub extends Binder
    implements ILGBluetoothUserBindServer
  {
    /**
     * The same text is repeated as a literal in every token write, enforceInterface check and
     * descriptor reply below, so changing it means changing every copy on both sides, or each call
     * fails the interface check.
     */
    private static final String DESCRIPTOR = "com.lge.bluetooth.ILGBluetoothUserBindServer";
    /**
     * These codes are part of the wire format and must match on caller and receiver; their values
     * do not follow the declaration order, for example getTrustState is 1 and checkNapRole is 3.
     */
    static final int TRANSACTION_checkNapRole = 3;
    static final int TRANSACTION_getTrustState = 1;
    static final int TRANSACTION_setPasskey = 4;
    static final int TRANSACTION_setTrustState = 2;
    static final int TRANSACTION_startAlertSound = 5;

    public Stub()
    {
      // Registers this object under the descriptor so that queryLocalInterface in asInterface
      // finds it when caller and implementation share a process.
      attachInterface(this, "com.lge.bluetooth.ILGBluetoothUserBindServer");
    }

    public static ILGBluetoothUserBindServer asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      // A local match is returned as is, so in-process calls skip parceling entirely; otherwise a
      // Proxy wraps the remote binder, and a null binder gives null.
      IInterface iin = obj.queryLocalInterface("com.lge.bluetooth.ILGBluetoothUserBindServer");
      if ((iin != null) && ((iin instanceof ILGBluetoothUserBindServer)))
        return (ILGBluetoothUserBindServer)iin;
      return new Proxy(obj);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case INTERFACE_TRANSACTION:
      {
        reply.writeString("com.lge.bluetooth.ILGBluetoothUserBindServer");
        return true;
      }
      case TRANSACTION_getTrustState:
      {
        // Checks the token written by writeInterfaceToken in Proxy; a mismatch makes Parcel throw
        // SecurityException before any argument is read.
        data.enforceInterface("com.lge.bluetooth.ILGBluetoothUserBindServer");
        // Reads the presence flag first; 0 yields a null device, so implementations must accept
        // null.
        BluetoothDevice _arg0 = data.readInt() != 0
            ? BluetoothDevice.CREATOR.createFromParcel(data) : null;
        boolean _result = getTrustState(_arg0);
        // The exception header has to come before the result int, because the proxy calls
        // readException before readInt.
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case TRANSACTION_setTrustState:
      {
        data.enforceInterface("com.lge.bluetooth.ILGBluetoothUserBindServer");
        BluetoothDevice _arg0 = data.readInt() != 0
            ? BluetoothDevice.CREATOR.createFromParcel(data) : null;
        boolean _arg1 = data.readInt() != 0;
        boolean _result = setTrustState(_arg0, _arg1);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case TRANSACTION_checkNapRole:
      {
        data.enforceInterface("com.lge.bluetooth.ILGBluetoothUserBindServer");
        BluetoothDevice _arg0 = data.readInt() != 0
            ? BluetoothDevice.CREATOR.createFromParcel(data) : null;
        boolean _result = checkNapRole(_arg0);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case TRANSACTION_setPasskey:
      {
        data.enforceInterface("com.lge.bluetooth.ILGBluetoothUserBindServer");
        BluetoothDevice _arg0 = data.readInt() != 0
            ? BluetoothDevice.CREATOR.createFromParcel(data) : null;
        // Reads confirm, type and pin in the exact order Proxy.setPasskey writes them; reordering
        // either side shifts every value.
        boolean _arg1 = data.readInt() != 0;
        int _arg2 = data.readInt();
        int _arg3 = data.readInt();
        boolean _result = setPasskey(_arg0, _arg1, _arg2, _arg3);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case TRANSACTION_startAlertSound:
      {
        data.enforceInterface("com.lge.bluetooth.ILGBluetoothUserBindServer");
        boolean _result = startAlertSound();
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      default:
        // Other codes fall through to Binder, which handles its own system transactions and
        // returns false for an unknown code.
        return super.onTransact(code, data, reply, flags);
      }
    }

    /**
     * Caller-side half: each method writes the token and arguments, blocks in transact until the
     * receiver replies, then decodes the boolean.
     */
    private static class Proxy
      implements ILGBluetoothUserBindServer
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

      public boolean checkNapRole(BluetoothDevice device)
        throws RemoteException
      {
        // Starts true and turns false only on a reply of 0, so any nonzero int, not just 1, reads
        // as true.
        boolean result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.lge.bluetooth.ILGBluetoothUserBindServer");
          if (device != null)
          {
            _data.writeInt(1);
            device.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          // Flag 0 makes this a two-way call that waits for the reply; a dead remote surfaces as a
          // RemoteException from transact.
          this.mRemote.transact(TRANSACTION_checkNapRole, _data, _reply, 0);
          // Rethrows an exception that the receiving side recorded in the reply header, before the
          // result int is read.
          _reply.readException();
          int _result = _reply.readInt();
          if (_result == 0)
            result = false;
          return result;
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws; they must not be touched afterwards.
          _reply.recycle();
          _data.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        return "com.lge.bluetooth.ILGBluetoothUserBindServer";
      }

      public boolean getTrustState(BluetoothDevice device)
        throws RemoteException
      {
        boolean result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.lge.bluetooth.ILGBluetoothUserBindServer");
          if (device != null)
          {
            _data.writeInt(1);
            device.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_getTrustState, _data, _reply, 0);
          _reply.readException();
          int _result = _reply.readInt();
          if (_result == 0)
            result = false;
          return result;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean setPasskey(BluetoothDevice device, boolean confirm, int type, int pin)
        throws RemoteException
      {
        boolean result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.lge.bluetooth.ILGBluetoothUserBindServer");
          if (device != null)
          {
            _data.writeInt(1);
            device.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          // After the device come confirm as 1 or 0, then type, then pin, mirroring the reads in
          // onTransact.
          _data.writeInt(confirm ? 1 : 0);
          _data.writeInt(type);
          _data.writeInt(pin);
          this.mRemote.transact(TRANSACTION_setPasskey, _data, _reply, 0);
          _reply.readException();
          int _result = _reply.readInt();
          if (_result == 0)
            result = false;
          return result;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean setTrustState(BluetoothDevice device, boolean trust)
        throws RemoteException
      {
        boolean result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.lge.bluetooth.ILGBluetoothUserBindServer");
          if (device != null)
          {
            _data.writeInt(1);
            device.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          _data.writeInt(trust ? 1 : 0);
          this.mRemote.transact(TRANSACTION_setTrustState, _data, _reply, 0);
          _reply.readException();
          int _result = _reply.readInt();
          if (_result == 0)
            result = false;
          return result;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean startAlertSound()
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.lge.bluetooth.ILGBluetoothUserBindServer");
          this.mRemote.transact(TRANSACTION_startAlertSound, _data, _reply, 0);
          _reply.readException();
          int _result = _reply.readInt();
          // Same decoding as the other methods, written inline: any nonzero reply is true.
          return _result != 0;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
