/*
 * Answers whether the device has a connected active network, using ConnectivityManager's active
 * NetworkInfo.
 */
package com.app.naagali.NetworkConnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check.
 */
public class NetworkStatus {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service there is nothing to ask, so the device counts as
        // offline.
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when no network is active, for example in airplane
        // mode, and that also yields false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
