package com.torvavel.main4ptv;

import android.util.Log;
import android.view.View;

// Shows the interstitial if it is loaded, then queues the playlist request.
class ShowAdRunnable implements Runnable {
    final recycleview owner;
    final d.a.a.r queue;
    final d.a.a.a.q request;
    ShowAdRunnable(recycleview o, d.a.a.r requestQueue, d.a.a.a.q playlistRequest) {
        this.owner = o; this.queue = requestQueue; this.request = playlistRequest;
    }
    public void run() {
        if (owner.interstitialAd != null && owner.interstitialAd.isLoaded()) {
            owner.interstitialAd.show();
            first_java.interstitialShown = true;
            Log.d("update_statut", "Showing Interstitial AD in recycleview");
        }
        queue.a(request);
        owner.progressBar.setVisibility(View.INVISIBLE);
        Log.d("update_statut", "Show JsonData , time value is : " + owner.adDelayMs);
        owner.refreshButton.setClickable(true);
    }
}
