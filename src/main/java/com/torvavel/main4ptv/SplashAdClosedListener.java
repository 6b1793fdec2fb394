/*
 * Listener on the splash screen's interstitial that moves the user on to first_java once the ad is
 * dismissed.
 */
package com.torvavel.main4ptv;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

// Interstitial ad closed — clear the exit-on-stop flag and start first_java.
class SplashAdClosedListener extends AdListener {
    final splash owner;
    SplashAdClosedListener(splash o) { this.owner = o; }
    @Override
    public void onAdClosed() {
        Log.d("update_statut", "onAdClosed , Start first_java Activity");
        // exitOnStop is cleared before startActivity, because starting first_java stops the splash
        // screen.
        owner.exitOnStop = false;
        Intent intent = new Intent(owner, first_java.class);
        // NO_ANIMATION skips the transition, and finish removes the splash screen from the back
        // stack.
        owner.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        owner.finish();
    }
}
