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
class UpdateInfoSuccessListener implements d.a.a.s.b_2<JSONObject> {
    final UpdateChecker updater;
    UpdateInfoSuccessListener(UpdateChecker u) { this.updater = u; }

    @Override
    public void a(JSONObject response) {
        try {
            Toast.makeText(updater.context, "Please Wait ...", Toast.LENGTH_SHORT).show();
            Log.i("update_statut", "Start Fetch .");
            JSONObject jsonObject = response;
            UpdateChecker.appName = jsonObject.getString(AppConfig.primaryKey);
            UpdateChecker.interstitialId = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.popupKey));
            UpdateChecker.bannerId = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.bannerIdKey));
            UpdateChecker.nativeId = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.nativeIdKey));
            UpdateChecker.appId = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.appIdKey));
            UpdateChecker.publisherId = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.publisherIdKey));
            UpdateChecker.rewardId = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.rewardIdKey));
            UpdateChecker.adsEnabled = Boolean.parseBoolean(AppConfig.decryptWithKey(jsonObject.getString(AppConfig.adsEnabledKey)));
            UpdateChecker.privacyUrl = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.privacyUrlKey));
            UpdateChecker.termsUrl = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.termsUrlKey));
            UpdateChecker.contactEmail = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.dialogMessageKey));
            UpdateChecker.debugMode = Boolean.parseBoolean(AppConfig.decryptWithKey(jsonObject.getString(AppConfig.pathKey)));
            UpdateChecker.downloadUrl = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.imageKey));
            UpdateChecker.supportUrl = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.adKey));
            UpdateChecker.shareText = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.adKeyAlt));
            UpdateChecker.onVersion = jsonObject.getString("ON_version");
            UpdateChecker.upVersion = jsonObject.getString("UP_version");
            UpdateChecker.playlistUrl = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.titleKey));
            UpdateChecker.feedUrl = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.versionKey));
            UpdateChecker.categoryUrl = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.versionNameKey));
            UpdateChecker.actCode = jsonObject.getString("act");
            UpdateChecker.isGooglePlay = jsonObject.getString("is_GP");
            UpdateChecker.storePackage = AppConfig.decryptWithKey(jsonObject.getString(AppConfig.storePackageKey));
            UpdateChecker.updateEnabled = Boolean.parseBoolean(AppConfig.decryptWithKey(jsonObject.getString(AppConfig.updateEnabledKey)));
            UpdateChecker.dataLoaded = true;
            Log.i("update_statut", "Ending Fetch .");
            updater.compareVersions();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("json", "" + e.getMessage());
            Toast.makeText(updater.context, "Error ... Reconnecting", Toast.LENGTH_SHORT).show();
            UpdateChecker.dataLoaded = false;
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
