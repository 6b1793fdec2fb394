/*
 * Dialog button handler that finishes the first_java activity it was built with and then ends the
 * whole process; the context must be a first_java instance, or the cast throws.
 */
package com.torvavel.main4ptv;

import android.content.Context;
import android.content.DialogInterface;

final class ExitAppListener implements DialogInterface.OnClickListener {
    final Context context;
    ExitAppListener(Context c) { this.context = c; }
    public void onClick(DialogInterface d, int w) {
        ((first_java) context).finish();
        System.exit(0);
    }
}
