/*
 * Callback that receives the decoded POST reply, empty on other statuses, or null.
 */
package com.lge.app2.com.lge.app2.httprequests;

public interface OnResultPostRequestListener {

     void onResultPostRequest(String result);
}
