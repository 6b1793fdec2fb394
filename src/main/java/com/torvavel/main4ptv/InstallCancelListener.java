/*
 * Handler for the Exit button of the install dialog built by StartClickListener. It keeps that
 * listener but takes no action of its own.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
    /**
     * Negative button of the install dialog
     */

    final StartClickListener owner;

    InstallCancelListener(StartClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog closes by itself
    }
}
