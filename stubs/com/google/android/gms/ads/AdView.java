// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an empty banner view that never serves an ad
// and so takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Ignored here; the library lets the size be set only once.
     */
    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request) {}

    public void setAdListener(AdListener listener) {}
}
