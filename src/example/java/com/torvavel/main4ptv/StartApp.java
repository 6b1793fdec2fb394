/*
 * Walks the app from splash to the main menu under Robolectric and prints what appears. It starts
 * BackendStandIn with the sample values and files, launches splash, and steps the looper until
 * splash fires an intent. It then starts first_java from that intent and steps until a dialog has
 * shown. printNews runs inside every step and keeps the toasts and dialogs counters, so each toast
 * and dialog is printed once.
 */
package com.torvavel.main4ptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric, its host here, against the backend stand-in serving the
 * sample values in stubs/sample, and prints what each screen shows. Not a test; the README's start
 * command runs it by name. It ends once the main menu and its popup are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Indexes of the next toast and the next dialog not yet printed; they only grow.
     */
    private int toasts, dialogs;

    @Test
    public void start() throws Exception {
        BackendStandIn backend = Host.startBackend(Host.sampleValues(), Host.sampleFiles());
        System.out.println("backend stand-in on " + backend.base + " (https connections go to its settings)");
        splash splash = Host.launchSplash();
        show("splash", splash);
        System.out.println("package check stopped splash.onCreate: " + Host.packageCheckStop);
        // A one-element array, because the lambda may capture only effectively final locals yet
        // must hand the intent out.
        Intent[] next = new Intent[1];
        Host.runUntil(() -> {
            printNews();
            // nextIntent removes the intent it returns, so it is kept here for Host.start.
            next[0] = Host.nextIntent();
            return next[0] != null;
        });
        first_java menu = Host.start(first_java.class, next[0]);
        show("main menu (first_java)", menu);
        // printNews always returns true, so this waits for dialogs > 0 while printing news on
        // every step.
        Host.runUntil(() -> printNews() && dialogs > 0);
        // Drains the remaining started intents; the loop stops at the first null.
        for (Intent other; (other = Host.nextIntent()) != null; ) System.out.println("intent for another app: " + other);
        backend.stop();
    }

    private boolean printNews() {
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            // The toast text is read from the shadow's text field by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            System.out.println("dialog: " + texts(shown.get(dialogs).getWindow().getDecorView()));
        }
        return true;
    }

    private void show(String name, Activity activity) {
        System.out.println("[" + name + "] " + texts(activity.getWindow().getDecorView()));
    }

    /** The visible texts of a view tree, buttons included. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth first, with children in index order: a dialog with a message and No and Yes
            // buttons gives [message, No, Yes], the order MenuTest checks.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
