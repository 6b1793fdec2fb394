/*
 * Dialog button handler that opens activity.premiumLink with ACTION_VIEW; the link is read on each
 * click, not when the listener is built.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {

    final first_java activity;

    OpenUrlDialogListener(first_java activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.premiumLink)));
    }
}
