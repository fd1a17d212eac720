/*
 * Success and error callbacks, each passed the int code of the calling fragment.
 */
package com.lge.app2.interfaces;

public interface TmsManagerCallback {
    public void onSuccess(int callerFragment);
    public void onError(int callerFragment);
}
