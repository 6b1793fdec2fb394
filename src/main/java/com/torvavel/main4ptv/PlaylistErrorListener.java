package com.torvavel.main4ptv;

import android.util.Log;
import android.widget.Toast;

class PlaylistErrorListener implements d.a.a.s.a_2 {
    final recycleview owner;
    PlaylistErrorListener(recycleview o) { this.owner = o; }

    public void a(d.a.a.x error) {
        Toast.makeText(owner.getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
        Log.i("json", "" + error.getMessage());
    }
}
