/*
 * Base class for the Robolectric tests. Before each test it loads the sample values, starts
 * BackendStandIn with them, sets splash.playerPackage, and installs a security manager that turns
 * System.exit into a SecurityException. After each test it removes that manager and stops the
 * backend. Tests change values before calling loadSettings, menu or launch, so the fetched
 * settings carry those changes.
 */
package com.torvavel.main4ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

/** Starts the backend stand-in with the sample values for each test, and traps System.exit. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    Properties values;
    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        values = Host.sampleValues();
        backend = Host.startBackend(values, Host.sampleFiles());
        // Set here the same way launchSplash sets it, so tests that never launch splash still have
        // the player's package.
        splash.playerPackage = AppConfig.decryptToken(app.getString(R.string.W_package_1));
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, including the later call that removes this manager.
            public void checkPermission(Permission permission) {}
            public void checkExit(int status) {
                // The message carries the exit status, which assertExits compares.
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    @After
    public void stopBackend() {
        System.setSecurityManager(null);
        backend.stop();
    }

    /** Fetches the settings through UpdateChecker, as splash does. */
    void loadSettings() {
        // dataLoaded is static; without this reset, a previous fetch would end the wait at once.
        UpdateChecker.dataLoaded = false;
        // Empty callbacks: only the static fields that UpdateChecker fills are used afterwards.
        new UpdateChecker(app, info -> {}, info -> {}).fetchUpdateInfo();
        Host.runUntil(() -> UpdateChecker.dataLoaded);
    }

    first_java menu() {
        loadSettings();
        // Built after the fetch, so first_java's setup sees the current settings.
        return Robolectric.buildActivity(first_java.class).setup().get();
    }

    /** Launches splash and runs it until its 7 s redirect delay is over. */
    splash launch() {
        splash activity = Host.launchSplash();
        // The Redirecting... toast marks the start of splash's delay; idle then moves the looper
        // clock 7000 ms past it.
        Host.runUntil(() -> ShadowToast.showedToast("Redirecting..."));
        idle(7000);
        return activity;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static List<String> texts(Dialog dialog) {
        return StartApp.texts(dialog.getWindow().getDecorView());
    }

    /** Clicks a dialog button: android.R.id.button1 positive, button2 negative. */
    static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // idle(0) runs the main looper tasks that are already due, such as those a click posts.
        idle(0);
    }

    static void click(View view) {
        view.performClick();
        idle(0);
    }

    static void assertExits(ThrowingRunnable action) {
        // A status other than 0 fails on the message, and no exit at all fails assertThrows.
        assertEquals("System.exit(0)", assertThrows(SecurityException.class, action).getMessage());
    }

    static void assertOpens(String uri) {
        // Consumes the intent, so consecutive assertOpens calls check consecutive launches.
        Intent intent = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /** Installs an app with a launcher activity. */
    void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        // A launcher activity named after the package plus .Main, e.g. com.example.sports.Main, so
        // a launch intent resolves for that package.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }
}
