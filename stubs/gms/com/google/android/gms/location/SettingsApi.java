// Stand-in for com.google.android.gms.location.SettingsApi (Google Play services), written from
// this app's callers only; not Google's code. There is no settings dialog to offer on this host:
// fixes come from whatever platform providers are on, so every check reports SUCCESS and the
// caller goes on to request updates.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(
                new Status(LocationSettingsStatusCodes.SUCCESS, request.getLocationRequests().size() + " location request(s) can be served")));
    }
}
