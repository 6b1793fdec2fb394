/*
 * Click listener that keeps the activity_update it was built with and does nothing when a dialog
 * button is pressed.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final activity_update updateActivity;

    DismissClickListener(activity_update parent_activity) {
        this.updateActivity = parent_activity;
    }
@Override
public void onClick(DialogInterface dialog, int id) {
}

}
