// Stand-in for com.google.android.gms.common.api.Api (Google Play services), written from this
// app's callers only; not Google's code. An API is added to a GoogleApiClient (LocationServices.API)
// and is told when that client disconnects, so it can drop what the client registered.
package com.google.android.gms.common.api;

public class Api {

    /** Called by {@link GoogleApiClient#disconnect()} for each API added to the client. */
    protected void onDisconnect(GoogleApiClient client) {
    }
}
