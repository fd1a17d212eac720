// Stand-in for Google Play services' Api (com.google.android.gms.common.api), part of the stand-in
// Wearable data layer (see com.google.android.gms.wearable.StandInDataLayer): the name of an API a
// GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
