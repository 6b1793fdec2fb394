/*
 * Button handler the splash screen uses for its exit choice; the dialog and button index passed in
 * are ignored.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

// Exit button: finishes the splash screen and exits the process.
class ExitClickListener implements DialogInterface.OnClickListener {
    final splash owner;
    ExitClickListener(splash o) { this.owner = o; }
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
        // System.exit runs straight after finish, so the process ends without waiting for the
        // activity's normal teardown.
        System.exit(0);
    }
}
