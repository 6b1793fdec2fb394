/*
 * Runnable that ends the recycleview screen's loading step. It may show the interstitial, then
 * sends the playlist request, hides the progress bar and makes the refresh button clickable again.
 */
package com.torvavel.main4ptv;

import android.util.Log;
import android.view.View;

// Shows the interstitial if it is loaded, then queues the playlist request.
class ShowAdRunnable implements Runnable {
    final recycleview owner;
    final com.android.volley.RequestQueue queue;
    final com.android.volley.toolbox.StringRequest request;
    ShowAdRunnable(recycleview o, com.android.volley.RequestQueue requestQueue, com.android.volley.toolbox.StringRequest playlistRequest) {
        this.owner = o; this.queue = requestQueue; this.request = playlistRequest;
    }
    public void run() {
        // The null check covers a screen with no interstitial object, and an ad that has not
        // loaded is skipped rather than waited for.
        if (owner.interstitialAd != null && owner.interstitialAd.isLoaded()) {
            owner.interstitialAd.show();
            // The static flag on first_java records the shown interstitial where other screens can
            // read it.
            first_java.interstitialShown = true;
            Log.d("update_statut", "Showing Interstitial AD in recycleview");
        }
        // The request is queued whether or not the ad showed, so the playlist loads behind the ad.
        queue.add(request);
        owner.progressBar.setVisibility(View.INVISIBLE);
        Log.d("update_statut", "Show JsonData , time value is : " + owner.adDelayMs);
        // The refresh button becomes clickable again only once the request has been queued.
        owner.refreshButton.setClickable(true);
    }
}
