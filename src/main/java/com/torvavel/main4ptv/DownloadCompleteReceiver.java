/*
 * Broadcast receiver that waits for the splash screen's DownloadManager job to finish, then opens
 * the downloaded APK with the package installer, unregisters itself and closes the splash screen.
 */
package com.torvavel.main4ptv;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final splash.DownloadTask downloadTask;
    DownloadCompleteReceiver(splash.DownloadTask d) { this.downloadTask = d; }
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the broadcast carries no id, so such a broadcast is ignored
        // unless downloadId is also -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Completion broadcasts for other downloads reach this receiver too, and only the id
        // stored on the splash owner is acted on.
        if (downloadTask.owner.downloadId == id){
            Log.i("update_statut", "Download Completed" );
            Intent intent2 = new Intent();
            intent2.setAction(Intent.ACTION_VIEW);
            // The path must match where the download was saved: the public Downloads folder plus
            // the task's fileName.
            File apkToInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) , downloadTask.fileName);
            intent2.setDataAndType(Uri.fromFile(apkToInstall), "application/vnd.android.package-archive");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
            // Unregistering here means the install intent fires only once per registration.
            downloadTask.owner.unregisterReceiver(this);
            downloadTask.owner.finish();
        }
    }
}
