/*
 * Network error handler for the config request that marks the data as not loaded and retries
 * according to the shared retryCount.
 */
package com.torvavel.main4ptv;

import android.util.Log;
import android.widget.Toast;

class UpdateInfoErrorListener implements com.android.volley.Response.ErrorListener {
    final UpdateChecker updater;
    UpdateInfoErrorListener(UpdateChecker u) { this.updater = u; }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Log.i("json", "" + volleyError.getMessage());
        Toast.makeText(updater.context, "Error ... Reconnecting", Toast.LENGTH_SHORT).show();
        UpdateChecker.dataLoaded = false;
        // Trace from retryCount 1: the first error fetches again and sets 2, and the second error
        // runs compareVersions and sets 3. compareVersions takes its missing-version branch if no
        // earlier reply stored versions. Any later error does nothing beyond the toast.
        if (updater.retryCount <= 2) {
            Log.i("json", "Try " + updater.retryCount);
            if (updater.retryCount == 2) {
                updater.compareVersions();
                updater.retryCount++;
            } else {
                updater.fetchUpdateInfo();
                updater.retryCount++;
            }
        }
    }
}
