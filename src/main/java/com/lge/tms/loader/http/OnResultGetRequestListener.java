/*
 * Callback that receives one request's result as a string.
 */
package com.lge.tms.loader.http;

public interface OnResultGetRequestListener {
	public void onResultGetRequest(String result);
}
