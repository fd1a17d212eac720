/*
 * Callback that receives a HEAD-reported file size as formatted text, or null.
 */
package com.lge.app2.com.lge.app2.httprequests;

public interface OnResultHeadRequestListener {

     void onResultHeadRequest(String result);
}
