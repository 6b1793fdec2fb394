/*
 * Volley string request for the playlist that attaches the same JSON content type and Basic
 * authorization headers as AuthJsonRequest.
 */
package com.torvavel.main4ptv;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

class PlaylistRequest extends com.android.volley.toolbox.StringRequest {
    final recycleview owner;
    PlaylistRequest(recycleview o, int method, String url, com.android.volley.Response.Listener<String> onSuccess, com.android.volley.Response.ErrorListener onError) {
        super(method, url, onSuccess, onError);
        this.owner = o;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // getHeaders runs for each request, so the AppConfig tokens are read and joined with a
        // colon every time rather than stored.
        String credential = String.format("%s:%s",
                AppConfig.fetchQuaternaryToken(),
                AppConfig.fetchPrimaryToken());
        String encoded = Base64.encodeToString(credential.getBytes(), Base64.NO_WRAP);
        headers.put("Authorization", "Basic " + encoded);
        return headers;
    }
}
