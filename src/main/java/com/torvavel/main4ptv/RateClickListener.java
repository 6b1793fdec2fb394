/*
 * Click listener that keeps its first_java activity and hands every click, with the view, to the
 * activity's Rate method.
 */
package com.torvavel.main4ptv;

import android.view.View;

class RateClickListener implements View.OnClickListener {

    final first_java activity;

    RateClickListener(first_java p)
    {
        activity = p;
    }

    /**
     * Forwards the click to the activity's Rate handler.
     * @param v the clicked view
     */
    public void onClick(View v)
    {
    	activity.Rate(v);
    }
}
