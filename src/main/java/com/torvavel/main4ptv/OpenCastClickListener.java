/*
 * Click handler that starts the cast activity from the given first_java activity with an explicit
 * Intent.
 */
package com.torvavel.main4ptv;

import android.content.Intent;
import android.view.View;

class OpenCastClickListener implements View.OnClickListener {

    final first_java activity;

    OpenCastClickListener(first_java activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,cast.class));
    }
}
