/*
 * Runs the app's host side under Robolectric for StartApp and the tests. startBackend and the two
 * sample readers set up BackendStandIn from the stubs/sample directory. launchSplash creates
 * splash and then replays what its onCreate does after the package check. runUntil steps the main
 * looper, and nextIntent and start turn the intents the app fires into launched activities.
 * packageCheckStop is static and every launchSplash call resets it, so it only describes the
 * latest launch.
 */
package com.torvavel.main4ptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * The host's part, done here by Robolectric (the app's stand-in phone): starts the backend stand-in,
 * launches splash, runs the main looper and the clock, and starts the activities the app asks for.
 * Used by the start example (StartApp) and by the tests.
 */
public class Host {
    /**
     * A relative path, resolved against the working directory, so the start command and the tests
     * must run from the directory that holds stubs.
     */
    static final File SAMPLE = new File("stubs/sample");
    /**
     * Null after a launch whose create() finished; otherwise the RuntimeException that create()
     * threw.
     */
    public static RuntimeException packageCheckStop;

    /** The backend stand-in on 127.0.0.1, with every https connection of the app sent to it. */
    public static BackendStandIn startBackend(Properties values, Map<String, byte[]> files) throws IOException {
        BackendStandIn backend = new BackendStandIn(values, files);
        backend.start();
        backend.redirectHttps();
        return backend;
    }

    public static Properties sampleValues() throws IOException {
        Properties values = new Properties();
        // A missing values.properties throws from the FileReader constructor; try-with-resources
        // closes the reader even when load fails.
        try (FileReader reader = new FileReader(new File(SAMPLE, "values.properties"))) {
            values.load(reader);
        }
        return values;
    }

    public static Map<String, byte[]> sampleFiles() throws IOException {
        Map<String, byte[]> files = new HashMap<>();
        // Keys are request paths, e.g. thumb.png is stored under /thumb.png. listFiles returns
        // null when SAMPLE is not a directory, and this loop then throws NullPointerException.
        for (File file : SAMPLE.listFiles((dir, name) -> name.endsWith(".png"))) {
            files.put("/" + file.getName(), Files.readAllBytes(file.toPath()));
        }
        return files;
    }

    /**
     * Launches splash. Its package check (AppConfig.verifyPackageName) stops onCreate under this
     * build's package; the host goes on behind it with all that onCreate does after the check, in its order.
     * What stopped onCreate is kept in packageCheckStop.
     */
    public static splash launchSplash() {
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class);
        packageCheckStop = null;
        try {
            // Only RuntimeException is caught; an Error from create() still ends the launch.
            controller.create();
        } catch (RuntimeException e) {
            packageCheckStop = e;
        }
        // controller.get() returns the activity even when create() threw, so the steps below still
        // have it to work on.
        splash activity = controller.get();
        FirebaseAnalytics.getInstance(activity);
        OneSignal.initWithContext(activity);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        Toast.makeText(activity, "Loading Data...", Toast.LENGTH_SHORT).show();
        // splash is passed as the context and as both result callbacks, so the fetched update info
        // is reported back into the activity.
        new UpdateChecker(activity, activity, activity).fetchUpdateInfo();
        // Below API 21, progressDialog is left as create() left it.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Downloading new version ...");
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setCancelable(false);
        }
        // A static field that ConfirmDialogListener and InstallClickListener read later; it must
        // be set before their dialogs are clicked.
        splash.playerPackage = AppConfig.decryptToken(activity.getString(R.string.W_package_1));
        return activity;
    }

    /** Runs the main looper, moving the clock 100 ms a step, until done holds (20 s of real time at most). */
    public static void runUntil(BooleanSupplier done) {
        // The limit is wall time, while the looper clock moves 100 ms per step. With at least 10
        // ms of sleep per step, 20 s allows about 2000 steps, which is about 200 s of looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            // done is tested before each step, so a condition that already holds returns without
            // moving the clock.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The pause lets threads outside the main looper, such as network replies, make
                // progress between steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent the app started last, or null; it is taken off the list. */
    public static Intent nextIntent() {
        // Each call removes what it returns, so an intent can be read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts an activity of this app from the intent that asked for it, as the phone would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // An intent without an explicit component, or one for another class, fails here; a null
        // from nextIntent gives the message "got null".
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected an intent for " + type.getSimpleName() + ", got " + intent);
        }
        // setup() moves the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
