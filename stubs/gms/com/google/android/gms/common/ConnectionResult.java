// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services), written from
// this app's callers only; not Google's code. Callers compare against SUCCESS and receive it in
// GoogleApiClient.OnConnectionFailedListener, which this stand-in never has to call.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
