// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): never loads an ad, fires no callback.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request) {}

    /**
     * The library gives true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {}

    public void setAdListener(AdListener listener) {}
}
