/*
 * Runs the main menu screen. When the device is online and UpdateChecker reports its data loaded,
 * onCreate reads the remote configuration from UpdateChecker's static fields, loads banner and
 * interstitial ads, shows the update message and wires each button to a listener built with this
 * activity. Otherwise it shows a connection error dialog and wires nothing. The public action
 * methods turn configured strings into intents, toasts or dialogs. When an interstitial id is set,
 * loadInterstitialAd must run before showAdThenRecycleView or Start_definition, because only it
 * creates interstitialAd.
 */
package com.torvavel.main4ptv;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bloder.magic.view.MagicButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class first_java extends androidx.appcompat.app.AppCompatActivity {
    MagicButton castButton;
    ImageButton premiumButton;
    MagicButton helpButton;
    MagicButton rateButton;
    MagicButton shareButton;
    MagicButton startButton;
    MagicButton downloadButton;
    InterstitialAd interstitialAd;
    /**
     * Set in onCreate from UpdateChecker.actCode; Boolean.parseBoolean yields true only for "true"
     * in any letter case, and false for null or any other text.
     */
    boolean premiumEnabled = false;
    int adRetryCount = 1;
    TextView notificationText;
    /**
     * Static, so one value is shared by every instance and readable without one; cleared before
     * each start attempt and in onCreate.
     */
    public static boolean interstitialShown; // true once the interstitial ad has been shown

    /**
     * Read once when the activity is constructed, so a later change to UpdateChecker.premiumLink is
     * not seen by this instance.
     */
    final String premiumLink = UpdateChecker.premiumLink;

    /**
     * Not cancelable, so the user must pick OK (SplashRedirectListener) or Exit
     * (ExitDialogListener) to leave it.
     */
    private void showConnectionError(){
        //show connection error dialog message   
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		
		
        builder.setTitle(R.string.connectionerror_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.connectionerror_msg);
        builder.setPositiveButton("OK", new SplashRedirectListener(this));
		builder.setNegativeButton("Exit", new ExitDialogListener(this));
        // Showing a dialog on an activity that is finishing can fail because its window is going
        // away.
        if(!this.isFinishing()){
            builder.show();
        }
    }

    /**
     * Mapping null to "null" lets one check reject null, the literal text "null" and the empty
     * string; in those cases interstitialAd stays null.
     */
    private void loadInterstitialAd(){
        String interstitialAdId = UpdateChecker.interstitialId;
        if(interstitialAdId == null){
            interstitialAdId = "null";
        }


        if(!interstitialAdId.equals("null") && !interstitialAdId.equals("")){
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialAdId);
            Log.d("update_statut", "LoadAD");
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdEventListener(this));
        }
    }

    /**
     * Shows the interstitial ad if it is loaded, otherwise opens the list screen.
     */
    final void showAdThenRecycleView() {
        // Cleared first so the flag only reflects this attempt.
        interstitialShown = false;
        String interstitialAdId = UpdateChecker.interstitialId;
        if(interstitialAdId == null){
            interstitialAdId = "null";
        }

        if(!interstitialAdId.equals("null") && !interstitialAdId.equals("")){
            // When the ad is shown, this method does not start recycleview itself; when it has not
            // finished loading yet, the list opens at once.
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
                interstitialShown = true;
            }
            else
            {
                Intent in=new Intent(this,recycleview.class);
                startActivity(in);
            }
        }
        else //no ad configured, open the list directly
        {
            Intent in=new Intent(this,recycleview.class);
            startActivity(in);
        }
    }

    private void showUpdateMessage(){
        // updateMessage must be non-null here, since replace would throw on null.
        String updateString = UpdateChecker.updateMessage;

        // Turns each two-character backslash-n in the configured text into a real line break, e.g.
        // "New\nversion" with a literal backslash becomes two lines.
        String message = updateString.replace("\\n",System.getProperty("line.separator"));
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setMessage(message);
        if(!this.isFinishing()){
            dialog.show();
        }
    }

    /**
     * A value starting with "http" is opened as a link. Any other value is shown as a toast, and
     * empty or "null" does nothing. howToUseLink must be non-null.
     */
    public void HowToUse(View View) {
        String link = UpdateChecker.howToUseLink;
        if (!link.equals("null") && !link.equals("")) {
            // The "http" prefix also matches https links.
            if (link.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }else {
                Toast.makeText(getApplicationContext(), link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * premiumMessage must be non-null; links not starting with "http" are only shown as a toast,
     * so no dialog appears.
     */
    public void Premium(View v) {
        String message = UpdateChecker.premiumMessage;
        message = message.replace("\\n",System.getProperty("line.separator"));

        if (premiumLink.startsWith("http")) {
            // Uses the framework AlertDialog, unlike the other dialogs here, which use the
            // appcompat one.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(message);
            alert.setCancelable(true);
            alert.setPositiveButton("Yes", new OpenUrlDialogListener(this));
            alert.setNegativeButton("No", new PremiumCancelListener(this));
            alert.create().show();


        } else{
            Toast.makeText(getApplicationContext(), premiumLink, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a fixed web address; startActivity throws ActivityNotFoundException if no app can view
     * it.
     */
    public void Rate(View View) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/") );
        startActivity(in);


    }

    public void Share(View View) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_text));
        // createChooser shows the app picker every time, so no default share app is applied
        // silently.
        startActivity(Intent.createChooser(shareIntent, "Share using : "));

    }

    /**
     * Linear scan of the installed app list, returning at the first exact name match; a null name
     * matches nothing and gives false.
     */
    public boolean isPackageInstalled(String packagename) {
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(packagename)) return true;
        }
        return false;
    }

    public boolean isPlayerInstalled() {
        // The package name comes from the splash class.
        return isPackageInstalled(splash.playerPackage);
    }

    /**
     * downloadUrl must be non-null. A value starting with "com." is taken as a package name:
     * launch it if installed, else open its store page. An "http" value is opened as a link, and
     * anything else is only shown as a toast.
     */
    public void Download(View View) {
        String downloadUrl = UpdateChecker.downloadUrl;
        Intent in = null;
        if (downloadUrl.startsWith("com.")) {
            in = getPackageManager().getLaunchIntentForPackage(downloadUrl);
            if (in == null) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + downloadUrl)));
                    // Returns here because in is still null, and reaching startActivity(in) below
                    // would fail.
                    return;
                } catch (Exception e) {
                    in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + downloadUrl));
                }
            }
        } else if (downloadUrl.startsWith("http")) {
            in = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        } else {
            Toast.makeText(getApplicationContext(), downloadUrl, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(in);
    }

    /**
     * Same flow as showAdThenRecycleView but opens iptv_definition. interstitialId is not null-mapped
     * here, so it must be non-null.
     */
    public void Start_definition(View View) {
        interstitialShown = false;

        String interstitialAdId = UpdateChecker.interstitialId;

        if(!interstitialAdId.equals("null") && !interstitialAdId.equals("")){
            // interstitialAd must already exist here, which needs loadInterstitialAd to have run
            // with the same non-empty id.
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
                interstitialShown = true;
            }
            else
            {
                Intent in=new Intent(this,iptv_definition.class);
                startActivity(in);
            }
        }
        else
        {
            Intent in=new Intent(this,iptv_definition.class);
            startActivity(in);
        }

    }



    @Override
    public void onBackPressed()
    {
		// Replaces the default back action, which would close the activity, with a confirmation
		// dialog.
		ExitDialogHelper.showExitDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first);


        notificationText = findViewById(R.id.notification_1);

        // When offline or when the remote data is not loaded, the else branch shows the error and
        // returns before any button is wired.
        if(NetworkUtils.isConnected(this) && UpdateChecker.dataLoaded){//are connected to the internet?
		
			if(NetworkUtils.isConnected(this) && UpdateChecker.dataLoaded){
				try {
					premiumEnabled = Boolean.parseBoolean(UpdateChecker.actCode);

				} catch (Exception e) {
					Log.i("json", "" + e.getMessage());
				}

                LaunchTracker.recordLaunch(this);

                //ad management
                loadBannerAd();
                // Reset before a new interstitial is requested, so a value left from an earlier
                // screen does not carry over.
                interstitialShown = false;
                loadInterstitialAd();

                // UpdateChecker.updateMessage must be non-null at this point.
                showUpdateMessage();

                //Premium - Hide words when disabled
                if (!(premiumEnabled && premiumLink.startsWith("http"))) {
                    notificationText.setVisibility(View.INVISIBLE);
                }

                //Cast button
                castButton = this.findViewById(R.id.m_btncast);
                castButton.setMagicButtonClickListener(new OpenCastClickListener(this));

                //Premium Button Set Click
                premiumButton = this.findViewById(R.id.btnpremium);

                // INVISIBLE keeps the button's layout space; the listener below is attached
                // whether or not the button is hidden.
                if (!premiumEnabled)
                    premiumButton.setVisibility(View.INVISIBLE);
                premiumButton.setOnClickListener(new PremiumClickListener(this));

                //Help button
                helpButton = this.findViewById(R.id.m_btnhelp);
                helpButton.setMagicButtonClickListener(new HowToUseClickListener(this));

                rateButton = this.findViewById(R.id.m_btnrate);
                rateButton.setMagicButtonClickListener(new RateClickListener(this));

                //Download button
                downloadButton = this.findViewById(R.id.m_btndownload);
                downloadButton.setMagicButtonClickListener(new DownloadClickListener(this));

                //Share button
                shareButton = this.findViewById(R.id.m_btnshare);
                shareButton.setMagicButtonClickListener(new ShareClickListener(this));

                startButton = this.findViewById(R.id.m_btnstart);
                startButton.setMagicButtonClickListener(new StartClickListener(this));

                //hide cast, download and help buttons
                castButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
			}

        }
        else
        {
            // Cleared so no notice text shows behind the error dialog.
            notificationText.setText("");
            showConnectionError();
            return;
        }
    }

    /**
     * Same null and "null" handling as the interstitial id. The adMobView container must be a
     * RelativeLayout with RelativeLayout params, or the casts throw ClassCastException.
     */
    public void loadBannerAd() {
        String bannerid = UpdateChecker.bannerId;
        if(bannerid == null){
            bannerid = "null";
        }

        if(!bannerid.equals("null") && !bannerid.equals("")) {

            AdView adView;
            View adContainer = findViewById(R.id.adMobView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adContainer.setLayoutParams(params);

            adView = new AdView(getApplicationContext());
            AdSize adSize = AdSize.SMART_BANNER;
            // If the current layout is landscape
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Set Ad size to BANNER
                adSize = AdSize.BANNER;
            } else {
                // Set Ad size to SMART_BANNER
                adSize = AdSize.SMART_BANNER;
            }
            // Landscape gets the fixed BANNER size; any other orientation gets SMART_BANNER, which
            // adapts to the screen width.
            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerid);
            ((RelativeLayout) adContainer).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


}
