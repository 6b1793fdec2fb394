/*
 * Click listener that forwards any tap to openStorePage() on the activity_update it was built
 * with.
 */
package com.torvavel.main4ptv;

import android.view.View;

class UpdateStoreClickListener implements View.OnClickListener {

    final activity_update updateActivity;

    UpdateStoreClickListener(activity_update parent_activity) {
        this.updateActivity = parent_activity;
    }

    @Override
    public void onClick(View v) {
        updateActivity.openStorePage();
    }


}
