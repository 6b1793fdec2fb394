package com.torvavel.main4ptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashTest extends AppTest {

    @Test
    public void launchChecksPackageFetchesSettingsAndOpensMenuSevenSecondsLater() {
        splash activity = Host.launchSplash();
        // The package check is expected to stop with a NullPointerException raised inside
        // AppConfig.verifyPackageName, and the launch still goes on to its animations and the
        // settings fetch.
        assertTrue(Host.packageCheckStop instanceof NullPointerException);
        assertTrue(Arrays.toString(Host.packageCheckStop.getStackTrace()).contains("AppConfig.verifyPackageName"));
        assertNotNull(activity.findViewById(R.id.img_circle).getAnimation());
        assertNotNull(activity.findViewById(R.id.txtwelcome).getAnimation());
        assertTrue(splash.playerPackage.startsWith("com."));

        // The "Redirecting..." toast marks the end of the settings read; by then the first request
        // has gone to the settings path with a Basic Authorization header.
        Host.runUntil(() -> ShadowToast.showedToast("Redirecting..."));
        assertTrue(backend.requests.get(0).startsWith("/settings Basic "));
        assertTrue(UpdateChecker.dataLoaded);
        assertTrue(UpdateChecker.upToDate);
        // popupKey and sKey are served encrypted, so equality here shows the app decrypted them
        // into updateMessage and storePackage.
        assertEquals(values.getProperty("popupKey"), UpdateChecker.updateMessage);
        assertEquals(values.getProperty("sKey"), UpdateChecker.storePackage);
        // Nothing is started at the toast; only after 7000 ms of idle time does the next intent
        // appear, which Host.start uses to open first_java, and the splash is then finishing.
        assertNull(Host.nextIntent());
        idle(7000);
        Host.start(first_java.class, Host.nextIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorFetchesOnceMoreThenMenuShowsConnectionError() {
        // With status 500 both the first fetch and its single retry fail, giving two requests in
        // all.
        backend.status = 500;
        launch();
        assertEquals(2, backend.requests.size());
        assertTrue(ShadowToast.showedToast("Error ... Reconnecting"));
        first_java menu = Host.start(first_java.class, Host.nextIntent());
        // Title and message come from string resources; button1 is the positive OK and button2 the
        // negative Exit, as AlertDialog numbers them.
        assertEquals(Arrays.asList(app.getString(R.string.connectionerror_title), app.getString(R.string.connectionerror_msg), "Exit", "OK"),
                texts(dialog()));
        // OK restarts splash and finishes the menu.
        click(dialog(), android.R.id.button1);
        assertEquals(splash.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // A second menu, started with a plain intent, shows the same dialog, and Exit there ends
        // the app.
        Host.start(first_java.class, new Intent(app, first_java.class));
        assertExits(() -> click(dialog(), android.R.id.button2));
    }

    @Test
    public void replyMissingAKeyFetchesOnceMoreAndGoesOn() {
        values.remove("ON_version");
        launch();
        assertEquals(2, backend.requests.size());
        assertTrue(ShadowToast.showedToast("Error ... Reconnecting"));
        assertFalse(UpdateChecker.dataLoaded);
        Host.start(first_java.class, Host.nextIntent());
    }

    @Test
    public void eitherVersionMatchingIsUpToDate() {
        // loads collects each call to the third constructor argument.
        List<String> loads = new ArrayList<>();
        UpdateChecker checker = new UpdateChecker(app, info -> {}, loads::add);
        // Expected upToDate per pair: ("1.0","0.9") true, as the first is not "0.9"; ("0.9","1.0")
        // true, as the second is "1.0"; ("0.9","0.8") false.
        for (String[] versions : new String[][] {{"1.0", "0.9"}, {"0.9", "1.0"}, {"0.9", "0.8"}}) {
            UpdateChecker.onVersion = versions[0];
            UpdateChecker.upVersion = versions[1];
            checker.compareVersions();
            assertEquals(!versions[0].equals("0.9") || versions[1].equals("1.0"), UpdateChecker.upToDate);
        }
        // Three comparisons give two calls, the same count as the up-to-date pairs.
        assertEquals(2, loads.size());
    }

    /**
     * Serves versions 0.9 and 0.8, the pair the comparison above finds out of date, with is_GP
     * choosing the update route, and checks the update dialog's texts before returning the
     * launched splash.
     */
    splash outdated(String isGooglePlay) {
        values.setProperty("ON_version", "0.9");
        values.setProperty("UP_version", "0.8");
        values.setProperty("is_GP", isGooglePlay);
        splash activity = launch();
        assertEquals(Arrays.asList("New Version Avaible", "Please Update To New Version To Continue Using Main4PTV", "Exit", "UPDATE"),
                texts(dialog()));
        return activity;
    }

    @Test
    public void outdatedVersionShowsUpdateDialogWhoseExitEndsTheApp() {
        outdated("false");
        // The update dialog holds the app on the splash: no intent is started.
        assertNull(Host.nextIntent());
        assertExits(() -> click(dialog(), android.R.id.button2));
    }

    @Test
    public void updateFromGooglePlayOpensStorePage() {
        outdated("true");
        click(dialog(), android.R.id.button1);
        // With is_GP "true", UPDATE opens the store page for the app's own package.
        assertOpens("market://details?id=com.torvavel.main4ptv");
    }

    @Test
    public void updateWithoutStoragePermissionAsksForItAndShowsDialogAgain() {
        splash activity = outdated("false");
        // Without the storage permission, UPDATE asks for read access and shows the update dialog
        // again, so two dialogs have been shown.
        click(dialog(), android.R.id.button1);
        assertTrue(ShadowToast.showedToast("Please Allow Permission to Update App."));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void failedDownloadClosesProgressAndShowsUpdateDialogAgain() {
        // Both storage permissions are granted so UPDATE goes on to the download instead of the
        // permission request of the previous test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash activity = outdated("false");
        click(dialog(), android.R.id.button1);
        // Waits until the progress dialog closes after the failed download; it must have been
        // shown, and the update dialog is back with no intent started.
        Host.runUntil(() -> !activity.progressDialog.isShowing());
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        assertEquals("New Version Avaible", texts(dialog()).get(0));
        assertTrue(dialog().isShowing());
        assertNull(Host.nextIntent());
    }

    @Test
    public void updateDownloadsApkAndOpensInstallerThroughFileProvider() throws Exception {
        // 5000 bytes, all 7, give a body whose exact copy on disk can be checked.
        byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        backend.files.put("/main4ptv-update.apk", apk);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the apk MIME type with Robolectric's map so the installer intent can carry it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
        splash activity = outdated("false");
        click(dialog(), android.R.id.button1);
        // A one-element array lets the polling lambda keep the first intent it sees.
        Intent[] installer = new Intent[1];
        Host.runUntil(() -> (installer[0] = Host.nextIntent()) != null);

        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        // The file is handed out through the app's FileProvider authority under its download path,
        // not as a file URI.
        assertEquals("content://com.torvavel.main4ptv.fileProvider/download/main4ptv-update.apk", installer[0].getDataString());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        // Progress ends at 100 and the saved file matches the served bytes byte for byte.
        assertEquals(100, activity.progressDialog.getProgress());
        File saved = new File(Environment.getExternalStorageDirectory(), "download/main4ptv-update.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
