/*
 * Fetches the remote configuration, keeps it in static fields shared by every screen, and decides
 * whether the installed version is current. fetchUpdateInfo sends an authenticated GET, and its
 * listeners fill the fields and then call compareVersions. compareVersions reports back through
 * the LoadListener and ShowListener given to the constructor. Because the fields are static, the
 * latest fetch wins for the whole process.
 */
package com.torvavel.main4ptv;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Holds the configuration the app fetched from the backend server and
 * compares the installed version with the online and updated versions.
 */
public class UpdateChecker {
    /**
     * One queue for the whole process, which fetchUpdateInfo stops before building a new one.
     */
    static private com.android.volley.RequestQueue requestQueue;
    static String appName;
    static String updateMessage;
    static String bannerId;
    static String playlistBannerId;
    static String splashInterstitialId;
    static String interstitialId;
    static String howToUseLink;
    static boolean promoEnabled;
    static String promoImageUrl;
    static String promoLinkUrl;
    static String promoTitle;
    static boolean promoCancelable;
    static String downloadUrl;
    static String premiumLink;
    static String premiumMessage;
    //Installed, online and updated version names
    static String currentVersion, onlineVersion, updatedVersion;
    //Result of the version check
    static boolean upToDate;
    Context context;
    /**
     * True only after a reply parsed fully; both listeners set it false on failure, and
     * compareVersions sets it false when a version is missing.
     */
    static boolean dataLoaded;
    /**
     * Attempt counter shared by both listeners. At 1 a failure fetches again, at 2 a failure runs
     * compareVersions with whatever is loaded, and from 3 on failures trigger nothing.
     */
    int retryCount = 1;
    /**
     * Raw ON_version and UP_version values from the server, copied into onlineVersion and
     * updatedVersion at each comparison.
     */
    static String onVersion, upVersion;
    static String playlistUrl, updateBaseUrl, updateFileName, actCode, isGooglePlay, storePackage;
    static boolean updateEnabled;

    public interface ShowListener {
        void onShow(String adType);
    }

    public interface LoadListener {
        void onLoad(String adType);
    }

    private ShowListener showListener;
    private LoadListener loadListener;

    UpdateChecker(Context context, ShowListener showListener, LoadListener loadListener) {
        this.context = context;
        this.showListener = showListener;
        this.loadListener = loadListener;
    }
    /**
     * Compares the installed version name with the online and updated
     * versions from the fetched configuration.
     */

    final void compareVersions() {

        //Values fetched from the server
        onlineVersion = onVersion;
        updatedVersion = upVersion;
        //getPackageManager() value
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With Error as the current version, an update is reported unless a server version is
            // missing or equals that same text.
            currentVersion = "Error";
            Log.d("update_statut", "currentVersion value is " + e.getMessage());
        }

        //Compare the values

        if (onlineVersion == null || updatedVersion == null) {
            Log.d("update_statut", "online_Version or updated_Version issue");
            Log.d("update_statut", "Current version " + currentVersion + " & Online version " + onlineVersion + " & Updated version " + updatedVersion);
            // A missing version means no usable config, so the app counts as up to date and no
            // interstitial load is requested.
            upToDate = true;
            dataLoaded = false;
        } else if (currentVersion.equals(onlineVersion)) {
            Log.d("update_statut", "match");
            Log.d("update_statut", "Current version " + currentVersion + " & Online version " + onlineVersion);
            // Matching either server version counts as current: installed X, online Y and updated
            // X is up to date.
            upToDate = true;
            loadListener.onLoad("Interstitial_Load");
        } else if (currentVersion.equals(updatedVersion)) {
            Log.d("update_statut", "match");
            Log.d("update_statut", "Current version " + currentVersion + " & Updated version " + updatedVersion);

            upToDate = true;
            loadListener.onLoad("Interstitial_Load");
        } else {
            Log.d("update_statut", "doesn't match");
            Log.d("update_statut", "Current version " + currentVersion + " & Online version " + onlineVersion + " & Updated version " + updatedVersion);
            // This is the only branch that sets upToDate false, and it requests no interstitial
            // load.
            upToDate = false;
        }
        // The show callback fires whichever branch ran, so the caller moves on even after a failed
        // fetch.
        showListener.onShow("Interstitial_SHOW");
    }
    public void fetchUpdateInfo() {
        if (requestQueue != null)
            requestQueue.stop();
        // The application context keeps the queue from holding on to an activity.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
        // The URL comes from AppConfig.fetchTertiaryToken, and the body is null because this is a
        // GET.
        AuthJsonRequest request = new AuthJsonRequest(this, com.android.volley.Request.Method.GET,
                AppConfig.fetchTertiaryToken(),
                null,
                new UpdateInfoSuccessListener(this),
                new UpdateInfoErrorListener(this));
        requestQueue.add(request);
    }
}
