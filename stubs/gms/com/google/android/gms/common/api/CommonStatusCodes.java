// Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Google Play services), written
// from this app's callers only; not Google's code. The SMS retriever broadcast carries a Status
// with one of these codes (read by Utils.MySMSBroadcastReceiver); the stand-in Places screen
// answers a request for no place fields with DEVELOPER_ERROR.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int DEVELOPER_ERROR = 10;
    public static final int TIMEOUT = 15;
}
