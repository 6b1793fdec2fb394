/*
 * isNetworkAvailable only forwards to isConnected, so both always give the same answer.
 */
package com.torvavel.main4ptv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection checks for first_java and recycleview: true when there is an active, connected network.
 */
class NetworkUtils {
    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network counts as offline; the tests reach this case by clearing the active
        // network info.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}
