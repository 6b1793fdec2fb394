package com.torvavel.main4ptv;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AuthJsonRequest extends d.a.a.a.l {
    final UpdateChecker owner;

    AuthJsonRequest(UpdateChecker owner, int method, String url,
                    JSONObject body,
                    d.a.a.s.b_2<JSONObject> onSuccess,
                    d.a.a.s.a_2 onError) {
        super(method, url, body, onSuccess, onError);
        this.owner = owner;
    }

    @Override
    public Map<String, String> e() {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        String credential = String.format("%s:%s",
                AppConfig.fetchQuaternaryToken(),
                AppConfig.fetchPrimaryToken());
        String encoded = Base64.encodeToString(credential.getBytes(), Base64.DEFAULT);
        headers.put("Authorization", "Basic " + encoded);
        return headers;
    }
}
