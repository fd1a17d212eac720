// Stand-in for Google Play services' Wearable Node (com.google.android.gms.wearable), part of the
// stand-in Wearable data layer (see StandInDataLayer): a device of the data layer.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
