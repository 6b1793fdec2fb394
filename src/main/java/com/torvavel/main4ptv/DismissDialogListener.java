/*
 * Click handler for a dialog button on the recycleview screen that either closes only the dialog
 * or closes the whole screen.
 */
package com.torvavel.main4ptv;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final recycleview owner;
    final boolean dismissOnClick;
    final AlertDialog dialog;
    DismissDialogListener(recycleview o, boolean d, AlertDialog dialog) {
        this.owner = o; this.dismissOnClick = d; this.dialog = dialog;
    }
    public void onClick(View view) {
        // The flag is fixed at construction, so one instance always takes the same branch.
        if (dismissOnClick) {
            dialog.dismiss();
        } else {
            owner.finish();
        }
    }
}
