/*
 * Activity that shows a RecyclerView list filled by a Volley request, with AdMob banner and
 * interstitial ads and an optional promo dialog, all driven by UpdateChecker fields. Without a
 * network, onCreate only shows a toast. Otherwise it sets up the list and button and calls
 * refreshContent, which RefreshClickListener also calls. refreshContent disables the button,
 * requests any ads still needed, and after adDelayMs posts a ShowAdRunnable carrying a new request
 * queue and the playlist request. The success, error and ad listeners all receive this activity
 * and work through its fields.
 */
package com.torvavel.main4ptv;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class recycleview extends AppCompatActivity {

    /**
     * Set only when loadInterstitialAd finds a usable ad id; otherwise it keeps its earlier value,
     * which is null at first.
     */
    InterstitialAd interstitialAd;
    RecyclerView recyclerView;
    List<EncryptedPlaylistItem> items;
    RecyclerView.Adapter adapter;
    TextView updateText;
    ProgressBar progressBar;
    Button refreshButton;
    boolean bannerLoaded;
    /**
     * Delay before ShowAdRunnable runs: 2000 ms after an interstitial request, otherwise 500 ms.
     */
    int adDelayMs;
    int adRetryCount = 1;

    /**
     * A null id is mapped to the text "null", so one test covers null, "null" and empty; in those
     * cases no ad is requested and the delay drops to 500 ms.
     */
    private void loadInterstitialAd() {
        String adId = UpdateChecker.interstitialId;
        if (adId == null) {
            adId = "null";
        }
        if (adId.equals("null") || adId.equals("")) {
            adDelayMs = 500;
            return;
        }
        adDelayMs = 2000;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call builds a new InterstitialAd and replaces any earlier one in the field.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adId);
        interstitialAd.loadAd(adRequest);
        Log.d("update_statut", "Request Interstitial AD in recycleview");
        interstitialAd.setAdListener(new RetryAdListener(this));
    }

    final void refreshContent() {
        // The button stays unclickable until ShowAdRunnable has queued the playlist request.
        refreshButton.setClickable(false);
        // The banner is requested again on each refresh until AdLoadedListener sets bannerLoaded.
        if (!bannerLoaded) {
            loadBannerAd();
        }
        // Once first_java.interstitialShown is true, no interstitial is requested and the short
        // 500 ms delay is used.
        if (!first_java.interstitialShown) {
            loadInterstitialAd();
        } else {
            adDelayMs = 500;
        }
        // Looked up again on every refresh before it is made visible.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        // fetchSecondaryToken decrypts again on every refresh, so a change to
        // UpdateChecker.appName takes effect on the next one.
        PlaylistRequest playlistRequest = new PlaylistRequest(
                this,
                com.android.volley.Request.Method.GET,
                AppConfig.fetchSecondaryToken(),
                new PlaylistSuccessListener(this),
                new PlaylistErrorListener(this)
        );
        // Each refresh creates a new RequestQueue, which is handed to ShowAdRunnable together with
        // the request.
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // Handler() binds to the calling thread's Looper, here the main thread, so ShowAdRunnable
        // runs on the UI thread after adDelayMs.
        new Handler().postDelayed(new ShowAdRunnable(this, requestQueue, playlistRequest), adDelayMs);
    }

    /**
     * Shows the dialog only when both URLs are set and not "null". Unlike the ad ids, these fields
     * are not checked for null before equals is called, so each must be non-null here.
     */
    private void showPromoDialog() {
        String imageUrl = UpdateChecker.promoImageUrl;
        String linkUrl = UpdateChecker.promoLinkUrl;
        boolean cancelable = UpdateChecker.promoCancelable;
        String title = UpdateChecker.promoTitle;
        if (imageUrl.equals("null") || linkUrl.equals("null") ||
                imageUrl.equals("") || linkUrl.equals("")) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(cancelable);
        View layout = getLayoutInflater().inflate(R.layout.dialog, null);
        ImageView imageView = layout.findViewById(R.id.img);
        // A Picasso exception thrown here is ignored, so the dialog still appears, just without
        // the image.
        try {
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(getApplicationContext()).load(imageUrl);
            imageRequest.fit();
            imageRequest.into(imageView);
        } catch (Exception ignored) {}
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(title);
        Button okButton = layout.findViewById(R.id.btnok);
        Button exitButton = layout.findViewById(R.id.btnexit);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The exit button receives the cancelable flag; the OK button and the image both receive
        // linkUrl.
        exitButton.setOnClickListener(new DismissDialogListener(this, cancelable, dialog));
        okButton.setOnClickListener(new OpenUrlClickListener(this, linkUrl));
        imageView.setOnClickListener(new ImageClickListener(this, linkUrl));
        // show() is skipped while the activity is finishing, because a dialog cannot attach to a
        // window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycleview);
        // Without a network, none of the fields below is set up and refreshContent is never
        // called; the toast is skipped if the activity is already finishing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (UpdateChecker.promoEnabled) {
                showPromoDialog();
            }
            bannerLoaded = false;
            recyclerView = findViewById(R.id.recycleview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            items = new ArrayList<>();
            refreshButton = findViewById(R.id.btnRefresh);
            updateText = findViewById(R.id.txtupdate);
            // The first refresh runs before the click listener is attached.
            refreshContent();
            refreshButton.setOnClickListener(new RefreshClickListener(this));
        } else if (!isFinishing()) {
            Toast.makeText(getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadBannerAd() {
        String adId = UpdateChecker.playlistBannerId;
        if (adId == null) {
            adId = "null";
        }
        // A null, "null" or empty id returns before the layout is touched or any ad is requested.
        if (adId.equals("null") || adId.equals("")) {
            return;
        }
        View adView = findViewById(R.id.adMobView3);
        // This cast requires adMobView3 to sit inside a RelativeLayout, and the addView cast below
        // requires it to be one itself; centring is added to its existing rules.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(layoutParams);
        AdView bannerAd = new AdView(getApplicationContext());
        // Landscape gets the fixed BANNER size; portrait and any other orientation get
        // SMART_BANNER.
        AdSize adSize = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                AdSize.BANNER :
                AdSize.SMART_BANNER;
        bannerAd.setAdSize(adSize);
        bannerAd.setAdUnitId(adId);
        ((RelativeLayout) adView).addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdLoadedListener(this));
    }
}
