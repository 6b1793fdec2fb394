/*
 * Chooses between two update paths when clicked: the store page for this app's own package, or a
 * new DownloadTask on splash. openStorePage is static and also serves ConfirmDialogListener and
 * InstallClickListener with the player's package.
 */
package com.torvavel.main4ptv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * UPDATE button of splash's update dialog: opens this app's store page when the update comes
 * from Google Play, otherwise downloads the new version with splash's DownloadTask.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final splash owner;
    /**
     * Boxed, so a null value would throw NullPointerException when onClick unboxes it.
     */
    final Boolean isGooglePlay;

    UpdateClickListener(splash owner, Boolean isGooglePlay) {
        this.owner = owner;
        this.isGooglePlay = isGooglePlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isGooglePlay) {
            openStorePage(owner, owner.getPackageName());
        } else {
            // Inner-class creation: the task is bound to owner and also gets owner as its
            // argument.
            owner.new DownloadTask(owner).execute();
        }
    }

    // The store app's page for the package, falling back to the Play Store website.
    static void openStorePage(Context context, String packageName) {
        try {
            // The market scheme goes to an installed store app. When no activity handles it,
            // startActivity throws ActivityNotFoundException and the web store page is tried
            // instead, as MenuTest shows once only a browser is registered.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
