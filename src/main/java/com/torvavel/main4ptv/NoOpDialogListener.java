/*
 * Dialog button handler that does nothing, so pressing the button only lets the dialog close.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final PlaylistAdapter adapter;
    NoOpDialogListener(PlaylistAdapter adapter) { this.adapter = adapter; }
    public void onClick(DialogInterface dialogInterface, int i) {}
}
