/*
 * Answers whether a network is up by asking the ConnectivityManager system service on every call,
 * so the result reflects the moment of the call rather than construction time.
 */
package com.zentaria.glassphotoframes.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, from the system's ConnectivityManager.
 */
public class NetworkChecker {

    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a network that exists but is
        // still connecting also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
