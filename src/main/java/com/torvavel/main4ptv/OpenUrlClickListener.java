/*
 * Each click starts a view intent for the stored link from the recycleview activity.
 * ImageClickListener inherits this unchanged, so both promo controls open one link.
 */
package com.torvavel.main4ptv;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// OK button of the promo dialog: opens its link.
class OpenUrlClickListener implements View.OnClickListener {
    final recycleview owner;
    final String link;
    OpenUrlClickListener(recycleview o, String link) { this.owner = o; this.link = link; }
    public void onClick(View view) {
        owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
