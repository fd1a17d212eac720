// Stand-in for Google Play services' ResultCallback (com.google.android.gms.common.api), part of the
// stand-in Wearable data layer (see com.google.android.gms.wearable.StandInDataLayer).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
