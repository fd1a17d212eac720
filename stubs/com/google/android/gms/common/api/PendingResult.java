// Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api), part of the
// stand-in Wearable data layer (see com.google.android.gms.wearable.StandInDataLayer). The stand-in
// answers at once: await() returns the result, and a result callback runs on the main thread, as
// Google Play services calls it.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
