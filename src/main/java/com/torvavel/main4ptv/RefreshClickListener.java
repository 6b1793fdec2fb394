/*
 * Button handler that calls refreshContent on its recycleview screen on every click.
 */
package com.torvavel.main4ptv;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final recycleview activity;
    RefreshClickListener(recycleview a) { this.activity = a; }
    public void onClick(View view) {
        activity.refreshContent();
    }
}
