// Stand-in for com.google.android.gms.tasks.OnFailureListener (Google Play services), written from
// this app's callers only; not Google's code.
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
