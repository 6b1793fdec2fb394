/*
 * Click handler that passes the clicked view to Premium(v) on the first_java activity it was
 * given.
 */
package com.torvavel.main4ptv;

import android.view.View;

class PremiumClickListener implements View.OnClickListener {

    final first_java activity;

    PremiumClickListener(first_java activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.Premium(v);
    }
}
