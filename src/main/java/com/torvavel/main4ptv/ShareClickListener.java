/*
 * Click listener that keeps its first_java activity and hands every click, with the view, to the
 * activity's Share method.
 */
package com.torvavel.main4ptv;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final first_java activity;

    ShareClickListener(first_java p)
    {
        activity = p;
    }

    /**
     * Forwards the click to the activity's Share handler.
     * @param v the clicked view
     */
    public void onClick(View v)
    {
    	activity.Share(v);
    }
}
