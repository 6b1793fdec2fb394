/*
 * Reacts to the interstitial ad held by the first_java activity. When the ad closes, a fresh ad is
 * requested and the next screen opens. When a load fails, the request is repeated a bounded number
 * of times, counted in the activity's adRetryCount.
 */
package com.torvavel.main4ptv;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdEventListener extends AdListener {
	final first_java activity;
	
	AdEventListener(first_java p)
	{
		activity = p;
	}
	
    /**
     *When The Ad has been closed 
     */
    public void onAdClosed()
    {
    	Log.d("update_statut" ,"onAdClosed , Requesting new adRequest and Starting next Activity");
    	
    	AdRequest adRequest = new AdRequest.Builder().build();
    	// The ad is reloaded before navigating so the shared ad object has a new ad ready for its
    	// next show.
    	activity.interstitialAd.loadAd(adRequest);

        activity.startActivity(activity.premiumEnabled ? new Intent(activity, recycleview.class) : new Intent(activity, iptv_definition.class));
    }

    /**** Called when an ad request has failed and the ad was not loaded
     * @param errorCode the error which caused the request to fail.
     */
	@Override
	public void onAdFailedToLoad(int errorCode) {

		// With the count starting at 0, requests are repeated at counts 0, 1, 2 and 3, so at most
		// four extra loads happen. The count is never reset here.
		if (activity.adRetryCount > 3)
			return;

        Log.d("update_statut", "onAdFailedToLoad , Starting recycleview Activity Count " + activity.adRetryCount);

        AdRequest adRequest = new AdRequest.Builder().build();
        activity.interstitialAd.loadAd(adRequest);
        activity.adRetryCount++;
	}
}
