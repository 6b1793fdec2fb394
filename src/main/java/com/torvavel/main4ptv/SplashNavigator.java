/*
 * Runnable on the splash screen that picks the next step from UpdateChecker's static flags.
 */
package com.torvavel.main4ptv;

import android.util.Log;

// Shows the update dialog when the installed version is outdated, otherwise goes on with the interstitial.
class SplashNavigator implements Runnable {
    final splash owner;
    SplashNavigator(splash o) { this.owner = o; }
    public void run() {
        // A config that never loaded counts as passing the check, so the app continues; only
        // loaded data with upToDate false shows the update dialog.
        if (UpdateChecker.upToDate || !UpdateChecker.dataLoaded) {
            Log.d("update_statut", "Interstitial_SHOW");
            owner.showAdOrStart();
        } else {
            owner.showUpdateDialog();
            Log.d("update_statut", "Update dialog " );
        }
    }
}
