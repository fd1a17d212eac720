// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), part of the
// stand-in Wearable data layer (see com.google.android.gms.wearable.StandInDataLayer): the outcome
// of connecting a GoogleApiClient, a status code.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        String[] names = {"SUCCESS", "SERVICE_MISSING", "SERVICE_VERSION_UPDATE_REQUIRED", "SERVICE_DISABLED"};
        return "ConnectionResult{statusCode=" + (statusCode >= 0 && statusCode < names.length
                ? names[statusCode] : "UNKNOWN(" + statusCode + ")") + "}";
    }
}
