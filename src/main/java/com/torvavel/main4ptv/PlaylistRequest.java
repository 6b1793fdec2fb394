package com.torvavel.main4ptv;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

class PlaylistRequest extends d.a.a.a.q {
    final recycleview owner;
    PlaylistRequest(recycleview o, int method, String url, d.a.a.s.b_2<String> onSuccess, d.a.a.s.a_2 onError) {
        super(method, url, onSuccess, onError);
        this.owner = o;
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
