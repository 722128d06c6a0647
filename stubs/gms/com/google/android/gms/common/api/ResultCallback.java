// Stand-in for com.google.android.gms.common.api.ResultCallback (Google Play services), written
// from this app's callers only; not Google's code.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
