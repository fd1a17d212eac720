/*
 * Callback that receives the HTTP URL built after a local IP lookup.
 */
package com.lge.app2.fota;

public interface OnResultSocketListener {
	public void onResultIPRequest(String url);
}
