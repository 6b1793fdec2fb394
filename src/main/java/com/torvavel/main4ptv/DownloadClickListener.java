/*
 * Click listener that keeps its first_java activity and hands every click, with the clicked view,
 * to the activity's Download method.
 */
package com.torvavel.main4ptv;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final first_java activity;

    DownloadClickListener(first_java p)
    {
        activity = p;
    }

    /**
     * Forwards the click to the activity's Download handler.
     * @param v the clicked view
     */
    public void onClick(View v)
    {
        activity.Download(v);
    }
}
