package com.torvavel.main4ptv;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final first_java activity;

    DismissDialogListener2(first_java activity) {
        this.activity = activity;
    }

    /**
     * Does nothing itself. An AlertDialog button still closes the dialog after its listener runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
