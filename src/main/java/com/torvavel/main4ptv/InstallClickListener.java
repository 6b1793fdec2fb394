/*
 * Opens the store page for splash.playerPackage from the StartClickListener's activity. MenuTest
 * expects that page after the install dialog's positive button, and no intent after its negative
 * one.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

/**
 * Positive button of the install dialog: opens the player app's store page.
 */
class InstallClickListener implements DialogInterface.OnClickListener {
    final StartClickListener owner;

    InstallClickListener(StartClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        UpdateClickListener.openStorePage(owner.activity, splash.playerPackage);
    }
}
