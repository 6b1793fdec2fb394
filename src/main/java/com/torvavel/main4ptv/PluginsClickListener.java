/*
 * Click listener for the cast screen that opens a fixed plugins web page through whatever app
 * handles ACTION_VIEW.
 */
package com.torvavel.main4ptv;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PluginsClickListener implements View.OnClickListener {

    final cast castActivity;

    PluginsClickListener(cast parent_activity) {
        this.castActivity = parent_activity;
    }

    @Override
    public void onClick(View view) {

        // An http address, so a browser or other viewer app must exist, otherwise startActivity
        // throws ActivityNotFoundException.
        Intent pointToDetails = new Intent(Intent.ACTION_VIEW, Uri.parse("http://xmtvplayer.com/plugins"));
        castActivity.startActivity(pointToDetails);
    }


}
