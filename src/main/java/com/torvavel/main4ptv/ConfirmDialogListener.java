/*
 * Opens the store page for splash.playerPackage through the held PlaylistAdapter's context,
 * whatever button index arrives; if playerPackage is unset, the id reads null.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

/**
 * "Yes" when the player app is missing: opens the player app's store page.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final PlaylistAdapter adapter;
    ConfirmDialogListener(PlaylistAdapter adapter) { this.adapter = adapter; }
    public void onClick(DialogInterface dialogInterface, int i) {
        UpdateClickListener.openStorePage(adapter.context, splash.playerPackage);
    }
}
