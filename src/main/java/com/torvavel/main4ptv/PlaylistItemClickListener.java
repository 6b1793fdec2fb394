/*
 * Binds one playlist item to its adapter, so a row click decrypts the item's link at click time.
 */
package com.torvavel.main4ptv;

import android.view.View;

/**
 * Click handler for each playlist item. Delegates to
 * PlaylistAdapter.openLink which opens http/https links, launches or
 * looks up "com." packages, or passes the link to the player app.
 */
class PlaylistItemClickListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final EncryptedPlaylistItem item;
    PlaylistItemClickListener(PlaylistAdapter adapter, EncryptedPlaylistItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String link = item.getLink();
        // A link that decrypts to the text null or to an empty string is ignored, and the click
        // does nothing.
        if (!link.equals("null") && !link.equals("")) {
            adapter.openLink(link);
        }
    }
}
