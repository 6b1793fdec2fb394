/*
 * Gives first_java a dialog button whose click only closes the dialog; MenuTest checks that the
 * premium dialog's No button starts no intent.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

class PremiumCancelListener implements DialogInterface.OnClickListener {

    final first_java activity;

    PremiumCancelListener(first_java activity) {
        this.activity = activity;
    }

    /**
     * Does nothing itself. An AlertDialog button still closes the dialog after its listener runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
