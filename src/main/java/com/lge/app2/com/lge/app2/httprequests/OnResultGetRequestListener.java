/*
 * Callback that receives a GET response body, or null after an exception.
 */
package com.lge.app2.com.lge.app2.httprequests;

public interface OnResultGetRequestListener {

     void onResultGetRequest(String result);
}
