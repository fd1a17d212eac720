/*
 * Turns hotspot events into broadcasts sent to all users through the given Context. Each event has
 * its own action string, and state events carry the state as an int extra. onConnectedRequest also
 * records the device through the proxy before broadcasting.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

public class MHPEventLoop {
	private final String TAG = "MHPEventLoop";
	private MHPProxy mProxy = null;
	private Context  mContext = null;

	public MHPEventLoop(Context context, MHPProxy proxy) {
		mProxy = proxy;
		mContext = context;
	}
	
	public void onAddAllowedDevice() {
		Intent intent = new Intent("com.lge.mobilehotspot.action.DONE_ADD_ALLOWED_DEVICE");
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}

	public void onConnectedRequest(String assignedMAC, String assignedName) {
		// Done before the broadcast, so the device is recorded before any receiver runs.
		mProxy.addConnectedDevice(assignedMAC, assignedName);
		Intent intent = new Intent("com.lge.mobilehotspot.action.CONNECTION_REQUEST");
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}

	public void onMobileHotspotStateChanged(int state) {
		MHPLog.w(TAG,"[MHP_TRACE] onMobileHotspotStateChanged >> (state : " + state +")");
		Intent intent = new Intent("com.lge.mobilehotspot.action.STATE_CHANGED");
		intent.putExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT_STATE", state);
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}	

	public void onDHCPStateChanged(int state) {
		MHPLog.w(TAG,"[MHP_TRACE] onDHCPStateChanged >> (state : " + state +")");
		// DHCP state uses the com.lge.dhcp action and extra names, not the mobilehotspot ones.
		Intent intent = new Intent("com.lge.dhcp.action.STATE_CHANGED");
		intent.putExtra("com.lge.dhcp.extra.DHCP_STATE", state);
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}	
	
	public void onDisabled() {
	}

	public void onDhcpEnabled() {
	}

	public void onDhcpDisabled() {
	}

	public void onStationStatusChanged(int state) {
		MHPLog.w(TAG,"[MHP_TRACE] onStationStatusChanged >> (state : " + state +")");
		Intent intent = new Intent("com.lge.mobilehotspot.action.STATION_STATE_CHANGED");
		// The extra key uses the com.lge.dhcp prefix although the action is a mobilehotspot one;
		// receivers must read this exact key.
		intent.putExtra("com.lge.dhcp.extra.STATION_STATE", state);
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}
	
	// for hostapd connected
	public void onHostapdConnected(){
		MHPLog.d(TAG,"[MHP_TRACE] onHostapdConnected");
		
		// Carries no extras; the action alone signals the connection.
		Intent intent = new Intent("com.lge.mobilehotspot.action.HOSTAPD_CONNECTED");
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}
}
