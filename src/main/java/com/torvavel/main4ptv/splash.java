/*
 * Splash screen that animates its logo while UpdateChecker fetches update information.
 * UpdateChecker reports back through onLoad, which preloads the interstitial, and onShow, which
 * posts a SplashNavigator after redirectDelay milliseconds. showAdOrStart then either opens
 * first_java directly or shows the preloaded ad, whose SplashAdClosedListener takes over. When an
 * update is required, showUpdateDialog offers it, and the inner DownloadTask asks for storage
 * permissions, fetches the APK by streaming or through DownloadManager depending on the API level,
 * and launches the installer. The exitOnStop flag ties these together: the process exits when the
 * activity stops unless navigation cleared the flag first.
 */
package com.torvavel.main4ptv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class splash extends AppCompatActivity implements UpdateChecker.ShowListener, UpdateChecker.LoadListener {

    /**
     * loadInterstitialAd replaces this instance with one that has an ad unit and listener. When no
     * ad id is configured this one stays, and showAdOrStart still calls isLoaded on it.
     */
    private InterstitialAd interstitialAd = new InterstitialAd(this);

    private RelativeLayout layout;
    private ImageView circleImage;
    private TextView titleText;
    private TextView welcomeText;

    /******************************************** Analytics ***/
    private FirebaseAnalytics analytics;
    /**
     * Evaluated once when the activity object is created and never read again afterwards.
     */
    boolean isStorageMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    ProgressDialog progressDialog;
    /**
     * Id returned by DownloadManager.enqueue in the KitKat-and-older path of DownloadTask. It
     * stays 0 when the manager is unavailable.
     */
    long downloadId;

    /**
     * Static so other classes can read it. It is filled in onCreate from AppConfig.decryptToken
     * applied to the W_package_1 resource.
     */
    public static String playerPackage;


    /**
     * While true, onStop ends the whole process. showAdOrStart clears it before leaving, so moving
     * on to the ad or to first_java does not kill the app.
     */
    boolean exitOnStop = true;

    /**
     * Set by the background download and read in onPostExecute to choose between launching the
     * installer and reopening the update dialog. It is reset to false whenever a permission has to
     * be requested.
     */
    private Boolean isDownloaded = false;
    /**
     * Milliseconds that onShow waits before posting SplashNavigator.
     */
    int redirectDelay = 7000;

    /** 1- Load Interstitial Ad Here for preloading and display it after downloading information*/
    private void loadInterstitialAd() {
        // A null id is mapped to the text "null" so that one check below covers null, "null" and
        // empty ids. In those cases no ad is requested and the earlier instance is kept.
        String adId = UpdateChecker.splashInterstitialId;
        if (adId == null)
            adId = "null";
        if (adId.equals("null") || adId.equals(""))
            return;

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(splash.this);

        interstitialAd.setAdUnitId(adId);
        interstitialAd.loadAd(adRequest);

        Log.d("update_statut" ,"Load Ad in Splash");

        // The listener is attached after loadAd and is given this activity.
        interstitialAd.setAdListener(new SplashAdClosedListener(this));
    }

    /**
     * Called to Start Interstitial Ad
     * **/
    final void showAdOrStart() {

        // Uses the same null-to-"null" mapping as loadInterstitialAd, so both methods agree on
        // when ads are disabled.
        String adId = UpdateChecker.splashInterstitialId;
        if (adId == null)
            adId = "null";

        // Goes straight to first_java when no ad id is set or the preload has not finished. For
        // example, if redirectDelay passes before the ad loads, the ad is skipped rather than
        // awaited.
        if (adId.equals("null") || adId.equals("") || !interstitialAd.isLoaded()) {
            Log.d("update_statut" ,"interstitial is not loaded in splash , Start first_java Activity");
            // Cleared before startActivity so the onStop caused by leaving does not call
            // System.exit.
            exitOnStop = false;
            Intent intent =  new Intent(splash.this, first_java.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // finish removes the splash from the back stack, so pressing Back in first_java does
            // not return here.
            finish();
        }else {
            // In this branch the splash stays open beneath the ad. What follows the ad is up to
            // the listener set in loadInterstitialAd.
            interstitialAd.show();
            Log.d("update_statut" ,"interstitial.isLoaded()");
            exitOnStop = false;
        }
    }

    /** 2- Animate WaterMark Image & Welcome Text
     * **/
    private void startAnimations() {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.translate);

        // reset rewinds each loaded animation before it starts. The layout's own animation is
        // cleared so only the image and the welcome text move.
        rotateAnim.reset();
        translateAnim.reset();

        layout.clearAnimation();

        circleImage.startAnimation(rotateAnim);
        welcomeText.startAnimation(translateAnim);
    }

    final void showUpdateDialog() {

        // Both texts are hidden so only the dialog is seen over the splash.
        welcomeText.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);


        Boolean isGooglePlay = Boolean.valueOf(UpdateChecker.isGooglePlay);

        // Not cancelable, so the user must pick UPDATE or Exit. Back and taps outside the dialog
        // do not dismiss it.
        AlertDialog updateDialog = new AlertDialog.Builder(this)
                .setTitle("New Version Avaible")
                .setMessage("Please Update To New Version To Continue Using "+getString(R.string.app_name))
                .setCancelable(false)
                .setPositiveButton("UPDATE", new UpdateClickListener(this ,isGooglePlay  ) )
                .setNegativeButton("Exit", new ExitClickListener(this) )

                .create();

        // Show Update Dialog
        if (!isFinishing())
            updateDialog.show();
    }

    /**
     * Load callback from UpdateChecker. The info text is not used here; the call only starts the
     * ad preload.
     */
    @Override
    public void onLoad(String info) {
        // Preload Interstitial Ad
        loadInterstitialAd();
    }

    /**
     * Show callback from UpdateChecker. The delay gives the preload started in onLoad time to
     * finish before SplashNavigator runs.
     */
    @Override
    public void onShow(String info) {
        // User Message
        if (!isFinishing())
            Toast.makeText(this, "Redirecting...", Toast.LENGTH_LONG).show();

        // Start Ad Check Procedure after redirectDelay (7000 ms)
        new Handler().postDelayed(  new SplashNavigator(this) , redirectDelay );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._splash_java);
        circleImage = findViewById(R.id.img_circle);
        titleText = findViewById(R.id.textView2);
        welcomeText = findViewById(R.id.txtwelcome);
        layout = findViewById(R.id.relativelayout);


        /** Start Animations */
        startAnimations();

        AppConfig.verifyPackageName(this);

        /***************************************************** Firebase Analytics  ************************/
        analytics = FirebaseAnalytics.getInstance(this);

        /*******************************************************OneSignal *******************************/
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        /************************************************************************** Check for Update ***/
        Toast.makeText(this, "Loading Data...", Toast.LENGTH_SHORT).show();
        // This activity is passed as both ShowListener and LoadListener, so the results of the
        // fetch arrive in onShow and onLoad.
        UpdateChecker checker = new UpdateChecker(this, this, this);
        checker.fetchUpdateInfo();

        /***************************************************** Download ***********************************/
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The progress dialog exists only on Lollipop and newer, and onProgressUpdate checks
            // the same level before touching it. It starts indeterminate until the first progress
            // value arrives.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Downloading new version ...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
        }
        playerPackage = AppConfig.decryptToken(getString(R.string.W_package_1));

    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d("update_statut" ,"In Stop Method");
        // Ends the process whenever the splash is left while the flag is still set, for example by
        // pressing Home before navigation.
        if (exitOnStop)
            System.exit(0);
    }

    /**
     * Background task that fetches the update APK and starts its installation. As an inner class
     * it reads and writes the activity's progressDialog, isDownloaded and downloadId, and can call
     * showUpdateDialog. Its context is used for the wake lock, the FileProvider URI and launching
     * the installer.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        /**
         * Partial wake lock taken in onPreExecute and released in onPostExecute, keeping the CPU
         * running during the download.
         */
        private PowerManager.WakeLock wakeLock;
        final splash owner = splash.this;

        DownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Picks the download path by API level. On M and newer with both storage permissions it
         * streams the file itself. On Lollipop 5.0 and 5.1 it streams without a permission check.
         * On KitKat Watch and older it hands the job to DownloadManager. On M and newer without
         * both permissions nothing is downloaded and isDownloaded stays false.
         */
        private void startDownload(String downloadUrl) {

            String msg = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ){
                msg = "Granted Permission WRITE AND READ EXTERNAL_STORAGE";
                Log.i("update_statut", msg);
                downloadApk(downloadUrl);

            }else {
                if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    msg = "Lolipop";
                    Log.i("update_statut", msg);
                    downloadApk(downloadUrl);

                } else if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH ){
                    Log.i("update_statut", "KitKat and bellow");

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    request.setDescription("Please wait the download to finish.");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The name guessed from the URL is kept in the task's fileName field. This
                    // path never sets isDownloaded.
                    fileName = URLUtil.guessFileName(downloadUrl, null, null);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                    DownloadManager manager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    if (manager != null)
                        downloadId = manager.enqueue(request);

                    // Registered after enqueue so downloadReceiver gets the system's
                    // download-complete broadcast.
                    registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)    );
                }
            }
        }

        // Downloads the APK into the external download folder, publishing progress
        private void downloadApk(String downloadUrl){
            try {
                // Set Download Url
                URL url = new URL(downloadUrl);
                URLConnection connection = url.openConnection();

                // Asking for identity encoding keeps the server from compressing the body, so
                // getContentLength matches the bytes actually read.
                connection.setRequestProperty("Accept-Encoding", "identity");
                // This is -1 when the server sends no length.
                int fileLength = connection.getContentLength();

                // download the file
                connection.connect();

                Log.i("update_statut", ""+fileLength);

                // The file goes to the download folder at the external storage root, under
                // UpdateChecker.updateFileName. This is the same path that doInBackground returns.
                String PATH = Environment.getExternalStorageDirectory().getPath() +"/download/";

                String fileName = UpdateChecker.updateFileName;
                File file = new File(PATH);
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure shows up as an IOException when the output stream opens.
                if (!file.exists())
                    file.mkdirs();
                File outputFile = new File(file, fileName);
                // try-with-resources closes both streams even when a read or write throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                     InputStream inputStream = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int len = 0;

                    // Each pass reads up to 1024 bytes, until read returns -1 at the end of the
                    // stream.
                    while ((len = inputStream.read(buffer)) != -1){
                        if (fileLength > 0)
                            total += len;

                        // Percentage of bytes received so far: for example, 512000 of 2048000
                        // bytes gives 512000*100/2048000 = 25. Because total is a long, the
                        // multiplication does not overflow for large files.
                        publishProgress((int) (total * 100 / fileLength));

                        fileOutputStream.write(buffer, 0, len);
                    }
                }

                // Reached only when the whole stream was copied without an exception.
                isDownloaded = true;

                Log.i("update_statut", "isDownloaded value : "+isDownloaded);



            }catch (IOException e){
                Log.i("update_statut", "Download File Error : "+e.getMessage());
                // Any connection, folder or stream failure ends here. onPostExecute then reopens
                // the update dialog if progress is showing.
                isDownloaded = false;
            }
        }

        String fileName;
        /**
         * Built with this task and registered only in the DownloadManager path of startDownload.
         */
        private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

        @Override
        protected String doInBackground(String... params) {

            // The URL is the base and the file name joined directly, so the base must already end
            // with its own separator.
            String updateBaseUrl = UpdateChecker.updateBaseUrl;
            String updateFileName = UpdateChecker.updateFileName;

            String UPDATE_URL = updateBaseUrl + updateFileName;

            startDownload(UPDATE_URL);

            // This is where downloadApk writes the file, and the path is handed to onPostExecute.
            // It is returned even when nothing was downloaded.
            return Environment.getExternalStorageDirectory()+"/download/"+updateFileName;
        }

        /**
         * Updating progress bar, from publishProgress() during downloading
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Uses the same level check as the dialog's creation in onCreate, so the dialog is
            // never touched on older versions where it was not built.
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
                // Progress is known, so the dialog is no longer indeterminate
                super.onProgressUpdate(progress);
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(progress[0]);
            }
        }

        @Override
        protected void onPostExecute(String path) {

            Log.i("update_statut", "onPostExecute , isDownloaded value : "+isDownloaded);

            if(isDownloaded){
                MimeTypeMap mime = MimeTypeMap.getSingleton();

                File file = new File(path);
                // The extension is the text after the last dot; for example, app.apk gives apk,
                // which MimeTypeMap maps to the package-archive type. With no dot, the whole name
                // is used.
                String ext=file.getName().substring(file.getName().lastIndexOf(".")+1);
                String type = mime.getMimeTypeFromExtension(ext);

                try {
                    // Start Download Installation
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);

                    // From Nougat on, a file URI cannot be handed to another app, so the file is
                    // shared through the FileProvider authority with a read grant. Older versions
                    // use the plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setDataAndType(FileProvider.getUriForFile(context, "com.torvavel.main4ptv.fileProvider", file), type);

                    } else {
                        intent1.setDataAndType(Uri.fromFile(file), type);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The progress dialog is closed before the installer starts.
                    progressDialog.dismiss();
                    context.startActivity(intent1);
                    Log.i("update_statut", "Start install Intent");

                }catch (ActivityNotFoundException e){
                    // When no app can handle the install intent, the error is only logged and the
                    // splash stays as it is.
                    Log.i("update_statut", "onPostExecute Error : "+e.getMessage());
                }
            }else if (progressDialog.isShowing()){
                // The download failed: close the progress and offer the update dialog again
                progressDialog.dismiss();
                showUpdateDialog();
            }

            // Released on every outcome, pairing with the acquire in onPreExecute.
            wakeLock.release();
        }

        @Override
        protected void onPreExecute() {

            // Records whether either storage permission had to be requested, which decides between
            // reopening the update dialog and showing progress.
            boolean permissionRequested = false;

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps only the CPU awake; the screen may still turn off. The tag
            // is the task's class name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadTask.class.getName());
            wakeLock.acquire();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.i("update_statut", "Request Permission WRITE_EXTERNAL_STORAGE , Allow Permissions & Restart App");
                Toast.makeText(getApplicationContext(), "Please Allow Permission to Update App.", Toast.LENGTH_SHORT).show();
                // Both requests use code 110. The request is asynchronous and the task still goes
                // on to doInBackground, where startDownload checks the permissions again before
                // downloading.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                isDownloaded = false;
                permissionRequested = true;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.i("update_statut", "Request Permission READ_EXTERNAL_STORAGE, Allow Permissions & Restart App");
                Toast.makeText(getApplicationContext(), "Please Allow Permission to Update App.", Toast.LENGTH_SHORT).show();
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
                isDownloaded = false;
                permissionRequested = true;
            }

            // After a permission request, offer the update dialog again
            if (permissionRequested){
                showUpdateDialog();
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                progressDialog.show();
            }
        }
    }
}
