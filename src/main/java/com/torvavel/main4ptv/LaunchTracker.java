/*
 * Counts launches in the private savedate preferences, and once the count and the elapsed time are
 * high enough it replaces the calling screen with the update screen. The context passed in must be
 * a first_java activity, because the redirect casts it to finish it.
 */
package com.torvavel.main4ptv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Tracks app launches and decides whether to open the update screen.
 * It opens when:
 * - launch_count >= TRIGGER_COUNT (4), AND
 * - the first launch timestamp is at least THREE_DAYS_MS old, AND
 * - UpdateChecker.updateEnabled is set.
 */
public class LaunchTracker {
    /**
     * 3 days × 24 h × 3600 s × 1000 ms = 259,200,000 ms.
     */
    private static final long THREE_DAYS_MS   = 259_200_000L;
    private static final long TRIGGER_COUNT   = 4L;

    public static void recordLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("savedate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0);
        launchCount++;
        editor.putLong("launch_count", launchCount);
        long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
        // 0 means no launch was stored yet, so the first call stamps the current time and later
        // calls keep it.
        if (firstLaunchDate == 0) {
            firstLaunchDate = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunchDate);
        }
        // Example: on the fourth launch, with the first launch 72 hours ago and updateEnabled
        // true, all three checks pass and the update screen opens.
        if (launchCount >= TRIGGER_COUNT && System.currentTimeMillis() >= firstLaunchDate + THREE_DAYS_MS
                && UpdateChecker.updateEnabled) {
            Intent intent2 = new Intent(context, activity_update.class);
            context.startActivity(intent2);
            ((first_java) context).finish();
        }
        // apply runs after the redirect, so the new count is still saved when the screen finishes;
        // it writes to disk asynchronously.
        editor.apply();
    }
}
