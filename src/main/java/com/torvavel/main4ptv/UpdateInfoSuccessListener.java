/*
 * Reads a successful config reply into UpdateChecker's static fields and then runs the version
 * check. Most values arrive encrypted and go through AppConfig.decryptWithStoredKey under key
 * names held in AppConfig. The version names, act and is_GP are read as plain strings. Fields are
 * assigned one at a time, so a missing key stops partway and leaves the earlier fields from this
 * reply in place.
 */
package com.torvavel.main4ptv;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener — reads the response into the shared static config
 * fields. On a parse error it fetches again once, then falls back to
 * comparing versions.
 */
class UpdateInfoSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
    final UpdateChecker updater;
    UpdateInfoSuccessListener(UpdateChecker u) { this.updater = u; }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            // The toast appears on every successful reply, before any parsing.
            Toast.makeText(updater.context, "Please Wait ...", Toast.LENGTH_SHORT).show();
            Log.i("update_statut", "Start Fetch .");
            // appName is the only AppConfig-keyed value stored without decryption.
            UpdateChecker.appName = jsonObject.getString(AppConfig.primaryKey);
            UpdateChecker.updateMessage = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.popupKey));
            UpdateChecker.bannerId = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.hshKey));
            UpdateChecker.playlistBannerId = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.zKey));
            UpdateChecker.splashInterstitialId = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.gpgKey));
            UpdateChecker.interstitialId = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.mtmKey));
            UpdateChecker.howToUseLink = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.xKey));
            // Boolean.parseBoolean gives true only for the text true in any letter case; anything
            // else, including null, gives false.
            UpdateChecker.promoEnabled = Boolean.parseBoolean(AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.tyosKey)));
            UpdateChecker.promoImageUrl = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.bKey));
            UpdateChecker.promoLinkUrl = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.vKey));
            UpdateChecker.promoTitle = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.dialogMessageKey));
            UpdateChecker.promoCancelable = Boolean.parseBoolean(AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.zuywKey)));
            UpdateChecker.downloadUrl = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.exziKey));
            UpdateChecker.premiumLink = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.ckchKey));
            UpdateChecker.premiumMessage = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.ckchKeyAlt));
            // These two plain strings feed compareVersions through onVersion and upVersion.
            UpdateChecker.onVersion = jsonObject.getString("ON_version");
            UpdateChecker.upVersion = jsonObject.getString("UP_version");
            UpdateChecker.playlistUrl = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.lysfKey));
            UpdateChecker.updateBaseUrl = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.versionKey));
            UpdateChecker.updateFileName = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.versionNameKey));
            UpdateChecker.actCode = jsonObject.getString("act");
            UpdateChecker.isGooglePlay = jsonObject.getString("is_GP");
            UpdateChecker.storePackage = AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.sKey));
            // updateEnabled is the flag LaunchTracker checks before opening the update screen.
            UpdateChecker.updateEnabled = Boolean.parseBoolean(AppConfig.decryptWithStoredKey(jsonObject.getString(AppConfig.tKey)));
            // Set only after every field has parsed, so a partial reply never reports the data as
            // loaded.
            UpdateChecker.dataLoaded = true;
            Log.i("update_statut", "Ending Fetch .");
            // Reached only when all fields parsed, and this is the normal path to the show
            // callback.
            updater.compareVersions();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("json", "" + e.getMessage());
            Toast.makeText(updater.context, "Error ... Reconnecting", Toast.LENGTH_SHORT).show();
            UpdateChecker.dataLoaded = false;
            // Same retry rule as UpdateInfoErrorListener, using the same counter, so parse
            // failures and network errors together use up the two attempts.
            if (updater.retryCount <= 2) {
                Log.i("json", "Try " + updater.retryCount);
                if (updater.retryCount == 2) {
                    updater.compareVersions();
                    updater.retryCount++;
                } else {
                    updater.fetchUpdateInfo();
                    updater.retryCount++;
                }
            }
        }
    }
}
