// Stand-in for com.google.android.gms.location.LocationServices (Google Play services), written
// from this app's callers only; not Google's code.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final SettingsApi SettingsApi = new SettingsApi();

    /** Disconnecting a client that added this API ends the location updates it requested. */
    public static final Api API = new Api() {
        @Override
        protected void onDisconnect(GoogleApiClient client) {
            FusedLocationApi.removeAll(client);
        }
    };

    private LocationServices() {
    }
}
