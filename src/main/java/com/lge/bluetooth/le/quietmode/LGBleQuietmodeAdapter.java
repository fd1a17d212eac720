package com.lge.bluetooth.le.quietmode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

/**
 * A proxy representing a BLE QuietMode Adapter. LGBleQuietmodeAdapter provides the ability to
 * enable BLE QuietMode and it's features.
 * 
 */
public final class LGBleQuietmodeAdapter {
	
	private static final String TAG = LGBleQuietmodeAdapter.class.getSimpleName();
	
	private static final int MESSAGE_QUIETMODE_STATE = 1;
	
	public static final int STATE_ENABLE_SUCCESS = 0x00;

	public static final int STATE_ENABLE_FAILURE = 0x01;
	
	public static final int STATE_DISABLE_COMPLETE = 0x02;

	/* No Error */
	public static final int ERROR_NONE = 20;

	/* Supporting Service already was enabled */
	public static final int ERROR_ALREADY_ENABLED = 21;
	
	/* Any Object is null. */
	public static final int ERROR_OBJECT_NULL = 22;

	/* Internal Service Error. */
	public static final int ERROR_INTERNAL_ERROR = 23;

	/* complete timer is expired and there has no response after doing enable/disable */
	public static final int ERROR_TIMEOUT = 24;
	
	/**
	 * Used as an interface to receive the callback for
	 * {@link #enable(LGBleQuietmodeEnableCallback)} invocation
	 */
	public interface LGBleQuietmodeEnableCallback {
		/**
		 * Method invoke when BleQuietmode enable command succeed.
		 */
		public void onEnableSuccess();

		/**
		 * Method invoke when BleQuietmode enable command fails.
		 */
		
		public void onEnableFailure(int errorCode);
	}

	/**
	 * Used as an interface to receive the callback for
	 * {@link #getQuietmodeAdapter(Context, LGBleQuietmodeProxyCallback)} invocation
	 */
	public interface LGBleQuietmodeProxyCallback {
		public void onAdapterAvailable(LGBleQuietmodeAdapter adapter);
	}
	
	/* Proxy Adapter */
	private static LGBleQuietmodeAdapter sAdapter;

	/* Service */
	private static ILGBleQuietmodeAdapter sService;

	/* Adapter service connection listener */
	private LGBleQuietmodeProxyCallback mAdapterProxyCallback;

	private LGBleQuietmodeEnableCallback mEnableCallback;

	private Context mContext;

	/**
	 * Get the proxy object for BleQuietmodeAdapter.
	 * 
	 * @param context
	 * @param callback
	 * @returns True if the adapter already exists or could be created
	 */
	public synchronized static boolean getQuietmodeAdapter(Context context, LGBleQuietmodeProxyCallback callback) {
		// A new proxy is built when none exists or when the service binding was lost, as after a
		// disconnect or finish(), and the previous proxy's binding is released first; an existing
		// proxy with a live service is reused and the callback is invoked at once.
		if (sAdapter == null || sService == null) {
			if (sAdapter != null && sAdapter.mContext != null) {
				try {
					sAdapter.mContext.unbindService(sAdapter.mConnection);
				} catch (IllegalArgumentException e) {
					Log.e(TAG, "Unable to unbind previous adapter", e);
				}
				sAdapter.mContext = null;
				// A caller still waiting on the released binding is handed the new proxy too.
				final LGBleQuietmodeProxyCallback pending = sAdapter.mAdapterProxyCallback, next = callback;
				if (pending != null) {
					callback = new LGBleQuietmodeProxyCallback() {
						public void onAdapterAvailable(LGBleQuietmodeAdapter adapter) {
							pending.onAdapterAvailable(adapter);
							if (next != null) next.onAdapterAvailable(adapter);
						}
					};
				}
			}
			try {
				sAdapter = new LGBleQuietmodeAdapter(context, callback);
			} catch (Throwable e) {
				Log.e(TAG, "Unable to get adapter", e);
				return false;
			}
		} else if (callback != null) {
			callback.onAdapterAvailable(sAdapter);
		}

		// True means only that construction did not throw. Binding may still have failed, and the
		// adapter is handed out through onAdapterAvailable.
		return true;
	}
	
	private LGBleQuietmodeAdapter(Context context, LGBleQuietmodeProxyCallback callback) {
		Log.d(TAG, "[BTUI] LGBleQuietmodeAdapter:");
		mContext = context;
		mAdapterProxyCallback = callback;
		doBind();
	}
	
	private boolean doBind() {
		Intent intent = new Intent(ILGBleQuietmodeAdapter.class.getName());
		ComponentName comp = intent.resolveSystemService(mContext.getPackageManager(), 0);
		intent.setComponent(comp);
		if (comp == null || !mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
			Log.e(TAG, "Could not bind to ILGBleQuietmodeAdapter Service with " + intent);
			return false;
		}

		return true;
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.d(TAG, "Quietmode onServiceConnected() name = " + className + ", service = " + service);
			// A null binder or failed init is only logged. The callback below still fires either
			// way, so the adapter it receives may have no service.
			if (service == null || !init(service)) {
				Log.e(TAG, "Unable to create adapter");
			}
			Log.i(TAG, "sAdapter:  " + sAdapter);
			// The proxy callback is one-shot: it is cleared after the first connection, so a
			// reconnect does not notify the caller again.
			if (mAdapterProxyCallback != null) {
				mAdapterProxyCallback.onAdapterAvailable(sAdapter);
				mAdapterProxyCallback = null;
			}			
		}

		public void onServiceDisconnected(ComponentName className) {
			Log.d(TAG, "Quietmode object disconnected");
			// Only the service reference is dropped. The next getQuietmodeAdapter call sees it
			// missing and creates a fresh proxy.
			sService = null;
		}
	};

	private boolean init(IBinder service) {
		try {
			sService = ILGBleQuietmodeAdapter.Stub.asInterface(service);
			Log.d(TAG, "[init]  sService :  " + sService);
			if (null != sService) {
				Log.i(TAG, "registerCallback :  ILGBleQuietmodeAdapterCallback" );
				// Registration is what routes onBleQuietmodeState events back to this proxy's
				// enable callback.
				sService.registerCallback(mBleQuietmodeServiceCallback);
				return true;
			}
		} catch (Throwable t) {
			Log.e(TAG, "", t);
		}
		return false;
	}
	
	/**
	 * Method to asynchronously enable Ble Quietmode.
	 * 
	 * @param callback object of type
	 *            {@link LGBleQuietmodeEnableCallback}
	 * @return True on successful invocation of method. False in case of invalid
	 *         parameter or internal error. Return false if the quietmode is not
	 *         supported feature.
	 */
	public boolean enable(LGBleQuietmodeEnableCallback callback) {
		Log.i(TAG, "0000 enable:  sService:  " + sService);
		
		// isQuietmodeSupported returns false while unbound, so every public call below returns
		// false until onServiceConnected has run.
		if(!isQuietmodeSupported()) {
			Log.e(TAG, "The quietmode is not supported..");
			return false;
		}
		
		// The callback is stored before the remote call so that a state event sent during or right
		// after enable() can reach it.
		mEnableCallback = callback;
		
		try {
			if (sService != null) 
				return sService.enable();
		} catch (RemoteException e) {
			Log.e(TAG, "", e);
		}
		return false;
	}
	
	/**
	 * disable BleQuietmode.
	 * 
	 * @return True on successful invocation of method. False in case of invalid
	 *         parameter or internal error.
	 */
	public boolean disable() {
		Log.i(TAG, "0000 disable:  ");
		
		if(!isQuietmodeSupported()) {
			Log.e(TAG, "The quietmode is not supported..");
			return false;
		}
		
		try {
			if (sService != null) 
				return sService.disable();
		} catch (RemoteException e) {
			Log.e(TAG, "", e);
		}
		
		return false;
	}
	
	/**
	 * Check the BleQuietmode whether enabled or not.
	 * 
	 * @return True if BleQuietmode is enabled. False if it is disabled, not
	 *         supported, or in case of internal error.
	 */
	public boolean isEnabled() {
		Log.i(TAG, "0000 isEnabled:  ");
		
		if(!isQuietmodeSupported()) {
			Log.e(TAG, "The quietmode is not supported..");
			return false;
		}
		
		try {
			if (sService != null) 
				return sService.isEnabled();
		} catch (RemoteException e) {
			Log.e(TAG, "", e);
		}
		
		return false;
	}

	/**
	 * Called for unbinding the service
	 */
	public void finish() {
		Log.i(TAG, "0000 finish:  ");
	    // Disable is requested while the service is still bound. Clearing sService afterwards
	    // makes later calls return false.
	    disable();
		
		if (mContext != null) {
			mContext.unbindService(mConnection);
			mContext = null;
		}
		mContext = null;
		sService = null;
	}
	
	// API to check Ble Quietmode support
	public boolean isQuietmodeSupported() {
		Log.i(TAG, "0000 isQuietmodeSupported:  ");		
		
		try {
			if (sService != null)
				return sService.isQuietmodeSupported();
		} catch (RemoteException e) {
			Log.e(TAG, "failed to get isQuietmodeSupported, error: ", e);			
		}
		return false;
	}
	
	/*
	 * Bluetooth Adapter Service callback
	 */
	private final ILGBleQuietmodeAdapterCallback mBleQuietmodeServiceCallback = new ILGBleQuietmodeAdapterCallback.Stub() {
		@Override
		public void onBleQuietmodeState(int state, int errorCode) throws RemoteException {
			Log.d(TAG, "onBleQuietmodeState:  state =  " + state);
			mHandler.obtainMessage(MESSAGE_QUIETMODE_STATE, state, errorCode).sendToTarget();
		}
	};
	
	/*
	 * Bluetooth Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the state and arg2 the error code, the same order as the service
			// callback.
			if (msg.what == MESSAGE_QUIETMODE_STATE) {
				Log.i(TAG, "case MESSAGE_QUIETMODE_STATE:");
				Log.d(TAG, "state:  " + msg.arg1 + ",  erroCode:  " + msg.arg2);

				updateBleQuietmodeCallback(msg.arg1, msg.arg2);
			}
		}
	};
	
	// call callback from service
	private void updateBleQuietmodeCallback(int state, int errorCode) {
		
		Log.i(TAG, "callbackBleQuietmodeEnableState:  mEnableCallback:  " + mEnableCallback);

		// The enable callback is never cleared, so every later state event also reaches it.
		// STATE_DISABLE_COMPLETE and unknown states are ignored.
		if (mEnableCallback != null) {
			if (state == STATE_ENABLE_SUCCESS) {
				mEnableCallback.onEnableSuccess();
			} else if (state == STATE_ENABLE_FAILURE) {
				mEnableCallback.onEnableFailure(errorCode);
			}
		}
	}
	
	/**
	 * Throws IllegalStateException if the service is not bound or BleQuietmode is not enabled.
	 */
	public static void checkBleQuietmodeStateOn() {
		
		try {
			// A RemoteException is logged and also reported as an IllegalStateException.
			if (sService == null || !sService.isEnabled()) {
				throw new IllegalStateException("BLE Quietmode is not turned ON");
			}
		} catch (RemoteException e) {
			Log.e(TAG, "", e);
			throw new IllegalStateException("BLE Quietmode is not turned ON");
		}
		
	}
}
