// Stand-in for com.google.android.gms.tasks.OnSuccessListener (Google Play services), written from
// this app's callers only; not Google's code.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
