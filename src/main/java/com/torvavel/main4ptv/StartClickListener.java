/*
 * Decides what the start button does from the first_java activity's state. Without premium it runs
 * Start_definition. With premium and the player installed, it shows an ad before the list.
 * Otherwise it asks the user to install the player.
 */
package com.torvavel.main4ptv;

import android.app.AlertDialog;
import android.view.View;

class StartClickListener implements View.OnClickListener {

    final first_java activity;

    StartClickListener(first_java p) {
        activity = p;
    }

    public void onClick(View v) {
        if (!activity.premiumEnabled) {
            activity.Start_definition(v);
        } else {
            if (activity.isPlayerInstalled()) {
                activity.showAdThenRecycleView();
            } else {
                AlertDialog.Builder instructDialog = new AlertDialog.Builder(activity);

                instructDialog.setMessage("Please Install Maximal Player to play stream !");

                instructDialog.setCancelable(true);
                instructDialog.setPositiveButton(
                        "Install Maximal",
                        new InstallClickListener(this));
                instructDialog.setNegativeButton(
                        "Exit",
                        new InstallCancelListener(this));

                instructDialog.create();

                // The dialog is shown only while the activity is not finishing, because a window
                // cannot be attached to an activity that is going away.
                if (!activity.isFinishing())
                    instructDialog.show();
            }
        }
    }
}
