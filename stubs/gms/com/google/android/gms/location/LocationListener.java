// Stand-in for com.google.android.gms.location.LocationListener (Google Play services), written
// from this app's callers only; not Google's code.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
