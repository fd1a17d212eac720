/*
 * Callback that receives the id and name of the device whose remove button was clicked.
 */
package com.lge.app2.interfaces;

public interface RemoveTrustedDeviceButtonClickListener {
	public void onRemoveButtonClick(String deviceId, String deviceName);
}
