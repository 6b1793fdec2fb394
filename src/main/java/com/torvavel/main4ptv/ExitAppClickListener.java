/*
 * Dialog button listener that finishes the given activity_update and then ends the whole process.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

class ExitAppClickListener implements DialogInterface.OnClickListener {
    final activity_update updateActivity;

    ExitAppClickListener(activity_update parent_activity) {
        this.updateActivity = parent_activity;
    }

@Override
public void onClick(DialogInterface dialog, int id) {  
    updateActivity.finish();
    // Runs after finish() so the activity is asked to close first; exit(0) then stops the process
    // with a success status.
    System.exit(0);
}

}
