// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services), written from
// this app's callers only; not Google's code. FusedLocationProviderApi turns it into platform
// LocationManager requests.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;
    private int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** The platform's minimum time between fixes: the fastest interval, capped by the interval. */
    long getMinUpdateInterval() {
        return Math.min(interval, fastestInterval);
    }

    int getPriority() {
        return priority;
    }
}
