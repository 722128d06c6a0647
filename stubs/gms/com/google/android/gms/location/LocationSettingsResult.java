// Stand-in for com.google.android.gms.location.LocationSettingsResult (Google Play services),
// written from this app's callers only; not Google's code.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
