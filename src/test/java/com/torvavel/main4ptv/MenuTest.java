/*
 * Tests first_java, the main menu, and activity_update through their settings. Each test edits
 * values and builds a menu with menu(), so the settings are fetched again. It then clicks buttons
 * and checks the dialogs, toasts, visibilities and intents that follow. assertVisibility reads the
 * premium and notification views and counts banner views, and assertBackAsksBeforeExit walks the
 * exit dialog for any screen. Some tests set static UpdateChecker fields directly instead of
 * fetching them.
 */
package com.torvavel.main4ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class MenuTest extends AppTest {

    static void assertVisibility(first_java menu, int premium, int notification, int banners) {
        assertEquals(premium, menu.findViewById(R.id.btnpremium).getVisibility());
        assertEquals(notification, menu.findViewById(R.id.notification_1).getVisibility());
        // Counts the children of adMobView: 1 when a banner view was added, 0 when none was.
        assertEquals(banners, ((ViewGroup) menu.findViewById(R.id.adMobView)).getChildCount());
    }

    /** Back shows the exit dialog: No stays, Yes ends the app. */
    static void assertBackAsksBeforeExit(Activity screen) {
        // The first back press asks, and No (button2) keeps the screen. A second press asks again,
        // and Yes must call System.exit(0).
        screen.onBackPressed();
        assertEquals("Are you sure to Exit ?", texts(dialog()).get(0));
        click(dialog(), android.R.id.button2);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertExits(() -> click(dialog(), android.R.id.button1));
    }

    @Test
    public void menuShowsPopupWithLineBreaksPremiumWordsAndBanner() {
        // The Java literal holds a backslash followed by n; the popup shows a real line break, so
        // the app turns the escape into one.
        values.setProperty("popupKey", "Line one\\nLine two");
        values.setProperty("act", "true");
        values.setProperty("ckchKey", "http://premium.example/");
        first_java menu = menu();
        // A single text: the popup shows only its message.
        assertEquals(Collections.singletonList("Line one\nLine two"), texts(dialog()));
        assertVisibility(menu, View.VISIBLE, View.VISIBLE, 1);
    }

    @Test
    public void premiumOffOrNoLinkHidesPremiumWordsAndNoBannerIdNoBanner() {
        // act false hides the premium and notification views, and the text null in hshKey counts
        // as no banner id.
        values.setProperty("act", "false");
        values.setProperty("hshKey", "null");
        assertVisibility(menu(), View.INVISIBLE, View.INVISIBLE, 0);
        // act true shows premium, but ckchKey Soon is not a link, so the notification stays
        // hidden; an empty hshKey also gives no banner.
        values.setProperty("act", "true");
        values.setProperty("ckchKey", "Soon");
        values.setProperty("hshKey", "");
        assertVisibility(menu(), View.VISIBLE, View.INVISIBLE, 0);
    }

    @Test
    public void offlineMenuShowsConnectionError() {
        loadSettings();
        // The network is cleared after the fetch, so only the menu finds itself offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        first_java menu = Host.start(first_java.class, new Intent(app, first_java.class));
        assertTrue(texts(dialog()).contains(app.getString(R.string.connectionerror_title)));
        // When offline, startButton is never assigned.
        assertNull(menu.startButton);
    }

    @Test
    public void startWithoutPremiumOpensDefinitionWithLineBreaks() {
        values.setProperty("act", "false");
        click(menu().findViewById(R.id.m_btnstart));
        iptv_definition definition = Host.start(iptv_definition.class, Host.nextIntent());
        String text = ((TextView) definition.findViewById(R.id.pleintext)).getText().toString();
        // The definition text holds real line breaks and no literal backslash-n.
        assertTrue(text.contains("\n"));
        assertFalse(text.contains("\\n"));
    }

    @Test
    public void startWithPremiumNeedsThePlayer() throws Exception {
        values.setProperty("act", "true");
        View start = menu().findViewById(R.id.m_btnstart);
        click(start);
        // With premium on and the player missing, the start button asks for the player to be
        // installed.
        assertTrue(texts(dialog()).containsAll(Arrays.asList("Please Install Maximal Player to play stream !", "Install Maximal", "Exit")));
        click(dialog(), android.R.id.button1);
        // playerPackage comes from AppTest's setup, since splash never ran.
        assertOpens("market://details?id=" + splash.playerPackage);
        click(start);
        // Exit only closes the dialog; nothing is launched.
        click(dialog(), android.R.id.button2);
        assertFalse(dialog().isShowing());
        assertNull(Host.nextIntent());

        // Once the player is installed, start goes straight to recycleview.
        install(splash.playerPackage);
        click(start);
        Host.start(recycleview.class, Host.nextIntent());
    }

    @Test
    public void premiumButtonAsksBeforeOpeningItsLinkElseToastsIt() {
        values.setProperty("ckchKey", "http://premium.example/");
        // ckchKey is a link and ckchKeyAlt is the dialog text; texts lists that text, then No,
        // then Yes.
        values.setProperty("ckchKeyAlt", "Go\\npremium");
        View premium = menu().findViewById(R.id.btnpremium);
        click(premium);
        assertEquals(Arrays.asList("Go\npremium", "No", "Yes"), texts(dialog()));
        click(dialog(), android.R.id.button2);
        assertNull(Host.nextIntent());
        click(premium);
        click(dialog(), android.R.id.button1);
        assertOpens("http://premium.example/");

        // A ckchKey that is not a link is toasted instead; menu() refetches the settings first.
        values.setProperty("ckchKey", "Coming soon");
        click(menu().findViewById(R.id.btnpremium));
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensSiteAndShareOpensChooser() {
        first_java menu = menu();
        click(menu.findViewById(R.id.m_btnrate));
        // The rate link comes from the sample values, as nothing is set here.
        assertOpens("https://site.example/");
        click(menu.findViewById(R.id.m_btnshare));
        // Share is wrapped in a chooser that carries the send intent in EXTRA_INTENT.
        Intent chooser = Host.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadButtonLaunchesOrFindsTheAppOpensLinksElseToasts() throws Exception {
        View download = menu().findViewById(R.id.m_btndownload);
        // The button is gone, but performClick still runs its listener.
        assertEquals(View.GONE, download.getVisibility());
        // downloadUrl is set directly; a package name that is not installed opens the market page.
        UpdateChecker.downloadUrl = "com.example.downloads";
        click(download);
        assertOpens("market://details?id=com.example.downloads");

        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, web);
        // With checkActivities on, startActivity throws when nothing resolves. Only the https
        // browser matches, so openStorePage falls back to the web page.
        shadowOf(app).checkActivities(true);
        click(download);
        assertOpens("https://play.google.com/store/apps/details?id=com.example.downloads");

        install("com.example.downloads");
        click(download);
        // Once the package is installed, its own launch intent is started.
        assertEquals("com.example.downloads", Host.nextIntent().getComponent().getPackageName());

        // A link opens as it is, and text that is neither a link nor a package is toasted.
        UpdateChecker.downloadUrl = "https://downloads.example/app";
        click(download);
        assertOpens("https://downloads.example/app");
        UpdateChecker.downloadUrl = "Not yet";
        click(download);
        assertEquals("Not yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpButtonOpensVideoWithoutPremiumElseHowToUse() {
        // Without premium, help opens a fixed video link.
        values.setProperty("act", "false");
        click(menu().findViewById(R.id.m_btnhelp));
        assertOpens("https://youtu.be/9yPIfpmX-8U");

        values.setProperty("act", "true");
        // With premium, help opens xKey, and non-link text in howToUseLink is toasted.
        values.setProperty("xKey", "http://help.example/");
        View help = menu().findViewById(R.id.m_btnhelp);
        click(help);
        assertOpens("http://help.example/");
        UpdateChecker.howToUseLink = "Ask us";
        click(help);
        assertEquals("Ask us", ShadowToast.getTextOfLatestToast());
        // The text null and the empty string do nothing: no toast and no intent.
        int toasts = ShadowToast.shownToastCount();
        for (String nothing : new String[] {"null", ""}) {
            UpdateChecker.howToUseLink = nothing;
            click(help);
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(Host.nextIntent());
    }

    @Test
    public void castButtonOpensCastWhosButtonOpensPlugins() {
        // Cast opens the cast screen, whose download button opens a plugins page.
        click(menu().findViewById(R.id.m_btncast));
        cast castScreen = Host.start(cast.class, Host.nextIntent());
        click(castScreen.findViewById(R.id.btn_download));
        assertOpens("http://xmtvplayer.com/plugins");
    }

    @Test
    public void backAsksBeforeExit() {
        first_java menu = menu();
        assertBackAsksBeforeExit(menu);
        // System.exit threw inside the Yes handler, so finishing must already have been set before
        // the exit call.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void fourthLaunchThreeDaysAfterTheFirstOpensUpdateScreen() {
        values.setProperty("tKey", "true");
        // Four launches with no time passing never open the update screen.
        for (int launch = 1; launch <= 4; launch++) {
            assertFalse(menu().isFinishing());
        }
        SharedPreferences launches = app.getSharedPreferences("savedate", 0);
        // Clearing savedate restarts the count; the next menu() is the first launch and records
        // date_firstlaunch.
        launches.edit().clear().commit();
        menu();
        // three days pass: the first launch moves back by as much
        launches.edit().putLong("date_firstlaunch", launches.getLong("date_firstlaunch", 0) - 259_200_000L).commit();
        menu();
        menu();
        // Launches two and three, three days on, still open nothing; the fourth is the first to
        // finish and hand over to activity_update.
        assertNull(Host.nextIntent());
        first_java fourth = menu();
        assertTrue(fourth.isFinishing());
        activity_update update = Host.start(activity_update.class, Host.nextIntent());
        // The new sKey is fetched after the update screen opened, and the button still opens it,
        // so the package is read at click time.
        values.setProperty("sKey", "com.example.next");
        loadSettings();
        click(update.findViewById(R.id.download_update));
        assertOpens("market://details?id=com.example.next");

        // activity_update shows the same exit dialog as the menu.
        assertBackAsksBeforeExit(update);
    }

    @Test
    public void adsAreRequestedScreensGoOnAndRetriesStayBounded() {
        // With premium off, an interstitial is requested and one banner is shown, and start still
        // reaches iptv_definition.
        values.setProperty("act", "false");
        first_java menu = menu();
        assertNotNull(menu.interstitialAd);
        assertVisibility(menu, View.INVISIBLE, View.INVISIBLE, 1);
        click(menu.findViewById(R.id.m_btnstart));
        Host.start(iptv_definition.class, Host.nextIntent());

        AdEventListener retry = new AdEventListener(menu);
        // Six failures leave the count at 4, so retries stop there.
        for (int failure = 0; failure < 6; failure++) retry.onAdFailedToLoad(0);
        assertEquals(4, menu.adRetryCount);
    }
}
