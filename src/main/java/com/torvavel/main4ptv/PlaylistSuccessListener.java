/*
 * Turns the playlist server's JSON reply into the recycleview screen's item list and adapter. The
 * reply must hold an array of items and an update array whose first entry carries a time string.
 * Each item needs name, image and link strings, which stay encrypted until the adapter reads them.
 * Field names are produced at run time by AppConfig.shiftCharsUpFive rather than written out.
 */
package com.torvavel.main4ptv;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the playlist response on success. Populates the ArrayList of
 * EncryptedPlaylistItem, sets the adapter on the RecyclerView and shows
 * the time from the "update" array.
 */
class PlaylistSuccessListener implements com.android.volley.Response.Listener<String> {
    final recycleview owner;
    PlaylistSuccessListener(recycleview o) { this.owner = o; }

    public void onResponse(String response) {
        // The list is replaced, not cleared, so a refresh drops the previous items even if parsing
        // fails later.
        owner.items = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // The array lookup uses the string returned by shiftCharsUpFive.
            String itemsKey = AppConfig.shiftCharsUpFive("dkoqZgdno");
            AppConfig.applyOffsetA(itemsKey);
            JSONArray jsonArray = jsonObject.getJSONArray(itemsKey);
            // Keys are rebuilt for every item. A missing key throws JSONException and stops the
            // loop, leaving the items read so far in the new list but no new adapter set.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String nameKey = AppConfig.shiftCharsUpFive("i\\h`");
                AppConfig.applyOffsetA(nameKey);
                String name = object.getString(nameKey);
                String imgKey = AppConfig.shiftCharsUpFive("dhbZpmg");
                AppConfig.applyOffsetA(imgKey);
                String imageUrl = object.getString(imgKey);
                String linkKey = AppConfig.shiftCharsUpFive("gdnoZpmg");
                AppConfig.applyOffsetA(linkKey);
                String link = object.getString(linkKey);
                EncryptedPlaylistItem encryptedPlaylistItem = new EncryptedPlaylistItem(name, imageUrl, link);
                owner.items.add(encryptedPlaylistItem);
            }
            // The adapter is created only after the whole array has parsed, and it shares the same
            // list object as the screen.
            owner.adapter = new PlaylistAdapter(owner.items, owner);
            owner.recyclerView.setAdapter(owner.adapter);

            // Get the update time of the playlist
            JSONArray updateArray = jsonObject.getJSONArray("update");
            // Only the first update entry is read, and an empty array throws JSONException after
            // the list is already on screen.
            JSONObject updateObject = updateArray.getJSONObject(0);
            String updateTime = updateObject.getString("time");
            owner.updateText.setText("Last Update : " + updateTime);
        } catch (JSONException e) {
            // Any parse error shows the same toast as a network failure.
            Toast.makeText(owner.getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
            Log.i("json", "" + e.getMessage());
        }
    }
}
