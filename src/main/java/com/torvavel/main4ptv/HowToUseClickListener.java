/*
 * Click handler: when the activity's premiumEnabled flag is false, it opens a fixed video link
 * with ACTION_VIEW and returns; otherwise it delegates to activity.HowToUse(v).
 */
package com.torvavel.main4ptv;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HowToUseClickListener implements View.OnClickListener {

    final first_java activity;

    HowToUseClickListener(first_java activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.premiumEnabled) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/9yPIfpmX-8U")));
            return;
        }
        activity.HowToUse(v);
    }
}
