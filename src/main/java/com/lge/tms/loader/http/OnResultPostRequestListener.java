/*
 * Callback through which SendPostTask delivers the POST response text, or null on failure.
 */
package com.lge.tms.loader.http;

public interface OnResultPostRequestListener {
	public void onResultPostRequest(String result);
}
