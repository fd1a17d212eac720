/*
 * Gives a process-wide singleton that forwards calls to a remote service object held in the static
 * mService. getDefaultAdapter looks up a named system service, and the constructor registers
 * mManagerCallback with it, taking the service object the registration returns. Later, the
 * callback swaps mService on service up or down events and passes each event on to listeners added
 * through getBluetoothService. Every forwarding method reads mService while holding the lock on
 * mManagerCallback, which also guards the listener list. Each returns false when the service is
 * absent or the remote call throws RemoteException.
 */
package com.lge.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.systemservice.core.ILGBluetoothAPIManager;

import java.util.ArrayList;

public final class LGBluetoothAPIAdapter
{
  private static final boolean DBG = true;
  private static final String SERVICE_NAME = "lg_bluetoothapi_service";
  private static final String TAG = "LGBluetoothAPIAdapter";
  private static Context mContext;
  private static LGBluetoothAPIAdapter mLGAPIAdapter;
  private static ILGBluetoothAPIAdapter mService;
  /**
   * Runs when the service goes away or comes back; each handler updates mService and then notifies
   * every listed listener in order, all under the shared lock, so forwarding calls cannot
   * interleave with the swap.
   */
  private final ILGBluetoothAPIAdapterCallback mManagerCallback = new ILGBluetoothAPIAdapterCallback.Stub()
  {
    public void onBluetoothServiceDown()
    {
      Log.d("LGBluetoothAPIAdapter", "onBluetoothServiceDown: " + LGBluetoothAPIAdapter.mService);
      synchronized (LGBluetoothAPIAdapter.this.mManagerCallback)
      {
        LGBluetoothAPIAdapter.mService = null;
        for (ILGBluetoothAPIAdapterCallback cb : LGBluetoothAPIAdapter.this.mProxyServiceStateCallbacks)
        {
          try
          {
            if (cb != null)
            {
              cb.onBluetoothServiceDown();
              continue;
            }

            Log.d("LGBluetoothAPIAdapter", "onBluetoothServiceDown: cb is null!!!");
          }
          catch (Exception e)
          {
            // Catching Exception means a failing listener, remote or local, never stops the rest
            // from being told of the down event.
            Log.e("LGBluetoothAPIAdapter", "", e);
          }
        }
      }
    }

    public void onBluetoothServiceUp(ILGBluetoothAPIAdapter bluetoothService)
    {
      Log.d("LGBluetoothAPIAdapter", "onBluetoothServiceUp: " + bluetoothService);
      synchronized (LGBluetoothAPIAdapter.this.mManagerCallback)
      {
        LGBluetoothAPIAdapter.mService = bluetoothService;
        for (ILGBluetoothAPIAdapterCallback cb : LGBluetoothAPIAdapter.this.mProxyServiceStateCallbacks)
        {
          try
          {
            if (cb != null)
            {
              cb.onBluetoothServiceUp(bluetoothService);
              continue;
            }

            Log.d("LGBluetoothAPIAdapter", "onBluetoothServiceUp: cb is null!!!");
          }
          catch (RemoteException e)
          {
            // Only RemoteException is caught here, so a runtime exception from a listener leaves
            // the loop and the remaining listeners miss the up event.
            Log.e("LGBluetoothAPIAdapter", "[BTUI] RemoteException", e);
          }
        }
      }
    }
  };
  /**
   * Listeners added by getBluetoothService, kept free of duplicates by equals; every access holds
   * the lock on mManagerCallback.
   */
  private ArrayList<ILGBluetoothAPIAdapterCallback> mProxyServiceStateCallbacks = new ArrayList<>();

  private final ILGBluetoothAPIManager mLGAPIManager;

  LGBluetoothAPIAdapter(ILGBluetoothAPIManager lgAPIManager)
  {
    if (lgAPIManager == null)
      throw new IllegalArgumentException("LGBluetoothAPIManager service is null");
    // Field initializers have already run, so mManagerCallback and the listener list exist before
    // registration can trigger any callback; a failed unregister is only logged and registration
    // still goes ahead.
    if ((lgAPIManager != null) && (this.mManagerCallback != null))
      try
      {
        lgAPIManager.unregisterAdapter(this.mManagerCallback);
      }
      catch (RemoteException e)
      {
        Log.e("LGBluetoothAPIAdapter", "[BTUI] unregisterAdapter RemoteException", e);
      }
    try
    {
      // On RemoteException, mService keeps its previous value, which can be null.
      mService = lgAPIManager.registerAdapter(this.mManagerCallback);
    }
    catch (RemoteException e)
    {
      Log.e("LGBluetoothAPIAdapter", "[BTUI] RemoteException", e);
    }
    this.mLGAPIManager = lgAPIManager;
  }

  public static synchronized LGBluetoothAPIAdapter getDefaultAdapter()
  {
    // A new adapter, with a new registration, is built whenever either static is null, so after a
    // down event the next call reconnects; if the service is not found, the old adapter, possibly
    // null, is returned.
    if ((mLGAPIAdapter == null) || (mService == null))
    {
      IBinder b = ServiceManager.getService("lg_bluetoothapi_service");
      if (b != null)
      {
        ILGBluetoothAPIManager managerService = ILGBluetoothAPIManager.Stub.asInterface(b);
        mLGAPIAdapter = new LGBluetoothAPIAdapter(managerService);
      }
      else
      {
        Log.e("LGBluetoothAPIAdapter", "Bluetooth binder is null");
      }
    }
    return mLGAPIAdapter;
  }

  public boolean a2dpSetContentProtectionType(int cp_type)
  {
    Log.w("LGBluetoothAPIAdapter", "[BTUI] Call a2dpSetContentProtectionType :  cp_type =" + cp_type);
    try
    {
      // The lock is held across the remote call, so an up or down event waits until it returns;
      // with no service the method falls through to false.
      synchronized (this.mManagerCallback)
      {
        if (mService != null)
        {
          Log.w("LGBluetoothAPIAdapter", "[BTUI] Call a2dpSetContentProtectionType :  cp_type =" + cp_type);
          if (mService == null)
            Log.w("LGBluetoothAPIAdapter", "mService is Null");
          return mService.a2dpSetContentProtectionType(cp_type);
        }
      }
    }
    catch (RemoteException e)
    {
      Log.e("LGBluetoothAPIAdapter", "[BTUI] RemoteException", e);
    }
    return false;
  }

  /**
   * Adds the listener, ignoring null and repeats, then returns the current service object, which
   * is read after the lock is released and may be null.
   */
  ILGBluetoothAPIAdapter getBluetoothService(ILGBluetoothAPIAdapterCallback cb)
  {
    synchronized (this.mManagerCallback)
    {
      if (cb == null)
        Log.w("LGBluetoothAPIAdapter", "getBluetoothService() called with no BluetoothManagerCallback");
      else if (!this.mProxyServiceStateCallbacks.contains(cb))
        this.mProxyServiceStateCallbacks.add(cb);
    }

    return mService;
  }

  public boolean getTrustState(BluetoothDevice device)
  {
    try
    {
      synchronized (this.mManagerCallback)
      {
        if (mService != null)
        {
          Log.w("LGBluetoothAPIAdapter", "[BTUI] LGBluetoothAPIAdapter  : getTrustState");
          if (mService == null)
            Log.w("LGBluetoothAPIAdapter", "mService is Null");
          return mService.getTrustState(device);
        }
      }
    }
    catch (RemoteException e)
    {
      Log.e("LGBluetoothAPIAdapter", "[BTUI] RemoteException", e);
    }
    return false;
  }

  /**
   * No result comes back, so an absent service or a RemoteException is silent apart from the log.
   */
  public void onProfileConnectionStateChanged(BluetoothDevice device, int profile, int newState, int rssi)
  {
    try
    {
      synchronized (this.mManagerCallback)
      {
        if (mService != null)
        {
          Log.w("LGBluetoothAPIAdapter", "[BTUI] LGBluetoothAPIAdapter  : onProfileConnectionStateChanged");
          if (mService == null)
            Log.w("LGBluetoothAPIAdapter", "mService is Null");
          mService.onProfileConnectionStateChanged(device, profile, newState, rssi);
        }
      }
    }
    catch (RemoteException e)
    {
      Log.e("LGBluetoothAPIAdapter", "[BTUI] RemoteException", e);
    }
  }

  void removeServiceStateCallback(ILGBluetoothAPIAdapterCallback cb)
  {
    synchronized (this.mManagerCallback)
    {
      // ArrayList.remove uses equals and does nothing when the listener is not in the list.
      this.mProxyServiceStateCallbacks.remove(cb);
      return;
    }
  }

  public boolean setTrustState(BluetoothDevice device, boolean trust)
  {
    try
    {
      synchronized (this.mManagerCallback)
      {
        if (mService != null)
        {
          Log.w("LGBluetoothAPIAdapter", "[BTUI] LGBluetoothAPIAdapter  : setTrustState");
          if (mService == null)
            Log.w("LGBluetoothAPIAdapter", "mService is Null");
          return mService.setTrustState(device, trust);
        }
      }
    }
    catch (RemoteException e)
    {
      Log.e("LGBluetoothAPIAdapter", "[BTUI] RemoteException", e);
    }
    return false;
  }

  /**
   * Unregisters the callback when the adapter is collected; super.finalize runs in finally even if
   * the unregister call throws.
   */
  protected void finalize()
    throws Throwable
  {
    try
    {
      this.mLGAPIManager.unregisterAdapter(this.mManagerCallback);
    }
    catch (RemoteException e)
    {
      Log.e("LGBluetoothAPIAdapter", "", e);
    }
    finally
    {
      super.finalize();
    }
  }
}
