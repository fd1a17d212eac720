// Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics.Tracker of Google
// Play services): it keeps its tracking id and settings and sends no hit.
package com.google.android.gms.analytics;

public class Tracker {

    private final String trackingId;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
