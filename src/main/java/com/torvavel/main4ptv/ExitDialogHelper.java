package com.torvavel.main4ptv;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Common helper methods for exit dialogs.
 */

public class ExitDialogHelper {

    /**
     * Shows a standard exit dialog.
     * @param applicationContext Context to show the dialog in.
     */
    public static void showExitDialog(Context applicationContext) {
        // The parameter must be an activity context despite its name, because a dialog needs a
        // window to attach to.
        AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
        builder.setTitle("Are you sure to Exit ?");
        builder.setPositiveButton("Yes", new ExitAppListener(applicationContext));
        builder.setCancelable(true);
        builder.setNegativeButton("No", new EmptyClickListener());
        builder.show();
    }

}
