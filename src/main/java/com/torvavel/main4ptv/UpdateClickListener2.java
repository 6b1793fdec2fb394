package com.torvavel.main4ptv;

import android.view.View;

/**
 * Forwards a view click to openStorePage on the held activity_update.
 */
class UpdateClickListener2 implements View.OnClickListener {

    final activity_update updateActivity;

    UpdateClickListener2(activity_update parent_activity) {
        this.updateActivity = parent_activity;
    }

    @Override
    public void onClick(View v) {
        updateActivity.openStorePage();
    }


}
