/*
 * Volley JSON request used by UpdateChecker that sends every call with a JSON content type and an
 * HTTP Basic authorization header built from two AppConfig tokens.
 */
package com.torvavel.main4ptv;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AuthJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    final UpdateChecker owner;

    AuthJsonRequest(UpdateChecker owner, int method, String url,
                    JSONObject body,
                    com.android.volley.Response.Listener<JSONObject> onSuccess,
                    com.android.volley.Response.ErrorListener onError) {
        super(method, url, body, onSuccess, onError);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // Basic credentials take the form user:password, so the quaternary token is the user part
        // and the primary token the password part.
        String credential = String.format("%s:%s",
                AppConfig.fetchQuaternaryToken(),
                AppConfig.fetchPrimaryToken());
        // NO_WRAP keeps the Base64 output on one line, since a line break inside a header value
        // would corrupt the request.
        String encoded = Base64.encodeToString(credential.getBytes(), Base64.NO_WRAP);
        headers.put("Authorization", "Basic " + encoded);
        return headers;
    }
}
