/*
 * Volley error handler for the playlist request that shows a short retry toast on the recycleview
 * screen and logs the error; the list shown is left as it was.
 */
package com.torvavel.main4ptv;

import android.util.Log;
import android.widget.Toast;

class PlaylistErrorListener implements com.android.volley.Response.ErrorListener {
    final recycleview owner;
    PlaylistErrorListener(recycleview o) { this.owner = o; }

    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(owner.getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
        // Concatenating with an empty string logs the text null when the error has no message.
        Log.i("json", "" + error.getMessage());
    }
}
