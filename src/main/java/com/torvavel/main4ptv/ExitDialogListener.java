/*
 * Dialog button handler that finishes the given first_java activity and then ends the whole
 * process with System.exit(0).
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final first_java activity;

    ExitDialogListener(first_java activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
