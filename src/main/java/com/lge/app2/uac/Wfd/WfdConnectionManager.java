/*
 * initialize() has to run first. Until it finds the service, setWfdEnabled does nothing,
 * getWfdState reports unknown, and startDiscoverDeviceAndConnect reports onFailed at once.
 * Connecting takes two asynchronous steps, peer discovery and then the connect request. Either
 * step can end in onFailed, straight away when the service refuses the request, or later through
 * its callback. The state receiver stays registered from initialize until
 * unregisterBroadcastReceiver.
 */
package com.lge.app2.uac.Wfd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lge.app2.util.LLog;
import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.WfdManager;
import com.lge.systemservice.core.WfdServiceListener;

/**
 * Starts and stops screen sharing (Miracast) to the TV through the phone's Wi-Fi Display service
 * (WfdManager, "wfdService" of the system). initialize() finds the service and follows its state
 * broadcasts; startDiscoverDeviceAndConnect(mac) searches the Wi-Fi Display peers and connects to
 * the TV with that P2P address as the source. The outcome goes to the MiracastListener, the
 * service turning off to the WFDStateListener.
 */
public abstract class WfdConnectionManager {
    private static final String TAG = "WfdConnectionManager";

    /**
     * The receiver reaches this listener only for WFD_STATE_DISABLED; it just logs every other
     * state.
     */
    public interface WFDStateListener {
        void onDisabled();
    }

    /**
     * Hears the result of startDiscoverDeviceAndConnect. onFailed can come from a synchronous
     * refusal or from either step's callback.
     */
    public interface MiracastListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Both registering and unregistering the state receiver use this context, so the receiver is
     * removed from the same context it was added to.
     */
    protected final Context mContext;
    protected final MiracastListener mMiracastListener;
    protected WfdManager mWfdManager;
    private WFDStateListener mWfdListener;
    /**
     * Stops a repeated initialize() from registering the receiver twice. Also stops
     * unregisterBroadcastReceiver from unregistering one that is not registered, which Android
     * answers with IllegalArgumentException.
     */
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the state extra reads as unknown, so it is never taken for the
            // service turning off.
            int state = intent.getIntExtra(WfdManager.EXTRA_WFD_STATE, WfdManager.WFD_STATE_UNKNOWN);
            LLog.d(TAG, "wfd state " + state);
            if (state == WfdManager.WFD_STATE_DISABLED && mWfdListener != null) {
                mWfdListener.onDisabled();
            }
        }
    };

    protected WfdConnectionManager(Context context, MiracastListener listener) {
        mContext = context;
        mMiracastListener = listener;
    }

    /** False when the phone has no Wi-Fi Display service. */
    public boolean initialize() {
        // Each call asks the system again and replaces the manager held before.
        mWfdManager = (WfdManager) new LGContext(mContext).getLGSystemService(LGContext.WFD_SERVICE);
        if (mWfdManager == null) {
            return false;
        }
        if (!mReceiverRegistered) {
            mContext.registerReceiver(mStateReceiver, new IntentFilter(WfdManager.WFD_STATE_CHANGED_ACTION));
            mReceiverRegistered = true;
        }
        return true;
    }

    public void setWfdListener(WFDStateListener listener) {
        mWfdListener = listener;
    }

    public void setWfdEnabled(boolean enable) {
        if (mWfdManager != null) {
            mWfdManager.setWifiDisplayEnabled(enable);
        }
    }

    /** WfdManager.WFD_STATE_* (0 = off); unknown without the service. */
    public int getWfdState() {
        return mWfdManager == null ? WfdManager.WFD_STATE_UNKNOWN : mWfdManager.getWfdState();
    }

    /**
     * false from discoverWfdPeers means the service did not take the request, and the listener
     * hears onFailed at once. Otherwise the result comes later. Success chains into connect with
     * the same P2P address.
     */
    public void startDiscoverDeviceAndConnect(final String macAddress) {
        if (mWfdManager == null
                || !mWfdManager.discoverWfdPeers(new WfdServiceListener() {
                    @Override
                    public void onSuccess() {
                        connect(macAddress);
                    }

                    @Override
                    public void onFailure(int reason) {
                        LLog.e(TAG, "discoverWfdPeers failed " + reason);
                        mMiracastListener.onFailed();
                    }
                })) {
            mMiracastListener.onFailed();
        }
    }

    private void connect(String macAddress) {
        // WFD_SET_TO_SOURCE asks for the phone to be the sending side. A false return is reported
        // as onFailed straight away, without waiting for a callback.
        if (!mWfdManager.requestConnect(macAddress, WfdManager.WFD_SET_TO_SOURCE, new WfdServiceListener() {
            @Override
            public void onSuccess() {
                mMiracastListener.onSuccess();
            }

            @Override
            public void onFailure(int reason) {
                LLog.e(TAG, "requestConnect failed " + reason);
                mMiracastListener.onFailed();
            }
        })) {
            mMiracastListener.onFailed();
        }
    }

    /**
     * Calling this twice, or before a successful initialize, does nothing.
     */
    public void unregisterBroadcastReceiver() {
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mStateReceiver);
            mReceiverRegistered = false;
        }
    }
}
