/*
 * Abstract base for soft access point monitors: subclasses implement startMonitoring and
 * stopMonitoring, and call the protected notify methods for each event they observe. Each notify
 * method posts a message carrying only a message code, with no arguments, to the handler given at
 * construction. The handler's thread then processes the message later, not the caller's thread.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Handler;
import android.os.Message;

abstract public class WifiApMonitor implements WifiSapTypes {

	/**
	 * Target of every posted message; it is fixed at construction and must be non-null, because
	 * sendToTarget dispatches through the message's handler.
	 */
	private final Handler mWifiSapHandler;
	
	public WifiApMonitor(Handler wifiSapHandler) {
		mWifiSapHandler = wifiSapHandler;
	}
	
	abstract public void startMonitoring();

	abstract public void stopMonitoring();

	protected void notifyMaxClientReached() {
		Message.obtain(mWifiSapHandler, MESSAGE_SAP_STA_MAX_REACHED).sendToTarget();
	}
	
	protected void notifySoftApDisabled() {
		Message.obtain(mWifiSapHandler, MESSAGE_AP_DISABLED).sendToTarget();
	}
	
	protected void notifySoftApEnabled() {
		Message.obtain(mWifiSapHandler, MESSAGE_AP_ENABLED).sendToTarget();
	}
		
	protected void notifyStationAssociated() {
		Message.obtain(mWifiSapHandler, MESSAGE_STA_ASSOCIATED).sendToTarget();

	}
	
	protected void notifyStationDisassociated() {
		Message.obtain(mWifiSapHandler, MESSAGE_STA_DISASSOCIATED).sendToTarget();
	}
	
	protected void notifyConnectedToHostapd() {
		Message.obtain(mWifiSapHandler, MESSAGE_SAP_HOSTAPD_CONNECTED).sendToTarget();
	}
	
	protected void notifyDriverHungToHostapd() {
		Message.obtain(mWifiSapHandler, MESSAGE_SAP_DRIVER_HUNG_EVENT).sendToTarget();
	}
	
	// Maps supplicant event codes 0-5 to handler messages 6-11; other codes are ignored.
	protected void notifyWPStoToHostapd(int wpasEvent) {
		switch (wpasEvent){
		case 0:
			// Example: a wpasEvent of 3 skips this case and sends only the success message at the
			// break below it.
			Message.obtain(mWifiSapHandler, MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE).sendToTarget();
			break;
		case 1:
			Message.obtain(mWifiSapHandler, MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE).sendToTarget();

			break;
		case 2:
			Message.obtain(mWifiSapHandler, MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT).sendToTarget();
			break;
		case 3:
			Message.obtain(mWifiSapHandler, MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS).sendToTarget();
			break;
		case 4:
			Message.obtain(mWifiSapHandler, MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL).sendToTarget();
			break;
		case 5:
			Message.obtain(mWifiSapHandler, MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS).sendToTarget();
			break;
		}
	}
	
	
}
