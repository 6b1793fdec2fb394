/*
 * Interstitial listener for the recycleview screen that reloads the ad after a failed load,
 * counting attempts in the screen's shared adRetryCount.
 */
package com.torvavel.main4ptv;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class RetryAdListener extends AdListener {
    final recycleview owner;
    RetryAdListener(recycleview o) { this.owner = o; }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // With <= 3, a count starting at 0 allows four reloads before failures are left alone.
        if (owner.adRetryCount <= 3) {
            Log.d("update_statut", "onAdFailedToLoad in recycleview Activity");
            AdRequest adRequest = new AdRequest.Builder().build();
            owner.interstitialAd.loadAd(adRequest);
            owner.adRetryCount++;
        }
    }
}
