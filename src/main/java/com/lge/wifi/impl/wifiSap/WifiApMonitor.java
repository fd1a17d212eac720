package com.lge.wifi.impl.wifiSap;

import android.os.Handler;
import android.os.Message;

/**
 * Subclasses supply the event source and call these notify methods; each posts one message to the
 * handler given at construction, carrying only its what-code.
 */
abstract public class WifiApMonitor implements WifiSapTypes {

	private final Handler mWifiSapHandler;
	
	/**
	 * The handler must not be null, since every notify call sends its message to it.
	 */
	public WifiApMonitor(Handler wifiSapHandler) {
		mWifiSapHandler = wifiSapHandler;
	}
	
	abstract public void startMonitoring();

	abstract public void stopMonitoring();

	protected void notifyMaxClientReached() {
		Message.obtain(mWifiSapHandler, 4).sendToTarget();
	}
	
	protected void notifySoftApDisabled() {
		Message.obtain(mWifiSapHandler, 1).sendToTarget();
	}
	
	protected void notifySoftApEnabled() {
		Message.obtain(mWifiSapHandler, 0).sendToTarget();
	}
		
	protected void notifyStationAssociated() {
		Message.obtain(mWifiSapHandler, 2).sendToTarget();

	}
	
	protected void notifyStationDisassociated() {
		Message.obtain(mWifiSapHandler, 3).sendToTarget();
	}
	
	protected void notifyConnectedToHostapd() {
		Message.obtain(mWifiSapHandler, 5).sendToTarget();
	}
	
	protected void notifyDriverHungToHostapd() {
		Message.obtain(mWifiSapHandler, 12).sendToTarget();
	}
	
	// Maps supplicant event codes 0-5 to handler messages 6-11; other codes are ignored.
	protected void notifyWPStoToHostapd(int wpasEvent) {
		// The receiving handler must use these same numbers, so keep them in step with it.
		switch (wpasEvent){
		case 0:
			Message.obtain(mWifiSapHandler, 6).sendToTarget();
			break;
		case 1:
			Message.obtain(mWifiSapHandler, 7).sendToTarget();

			break;
		case 2:
			Message.obtain(mWifiSapHandler, 8).sendToTarget();
			break;
		case 3:
			Message.obtain(mWifiSapHandler, 9).sendToTarget();
			break;
		case 4:
			Message.obtain(mWifiSapHandler, 10).sendToTarget();
			break;
		case 5:
			Message.obtain(mWifiSapHandler, 11).sendToTarget();
			break;
		}
	}
	
	
}
