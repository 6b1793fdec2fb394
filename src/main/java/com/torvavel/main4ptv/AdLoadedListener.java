/*
 * Ad listener bound to one recycleview screen; a finished banner load sets that screen's shared
 * bannerLoaded field to true.
 */
package com.torvavel.main4ptv;

import com.google.android.gms.ads.AdListener;

// Ad loaded — set the recycleview's loaded flag.
class AdLoadedListener extends AdListener {
    final recycleview owner;
    AdLoadedListener(recycleview o) { this.owner = o; }

    @Override
    public void onAdLoaded() {
        owner.bannerLoaded = true;
    }
}
