/*
 * Dialog button handler that sends the user from first_java back to the splash screen and finishes
 * first_java so it is not left beneath.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;
import android.content.Intent;

class SplashRedirectListener implements DialogInterface.OnClickListener {
    final first_java activity;
    SplashRedirectListener(first_java f) { this.activity = f; }
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, splash.class));
        activity.finish();
    }
}
