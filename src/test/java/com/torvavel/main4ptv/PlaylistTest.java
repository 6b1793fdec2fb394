/*
 * Tests recycleview, the playlist screen, against BackendStandIn. It covers the promo dialog and
 * its buttons, the list built from the playlist file with its layout and refresh, and the error
 * toast for a bad or failed playlist or no network. It also checks what each entry's link opens.
 * row binds a fresh view holder by hand, so any position can be clicked, and playlistRequests
 * counts playlist fetches in the backend's request log.
 */
package com.torvavel.main4ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PlaylistTest extends AppTest {
    /**
     * The exact toast text that recycleview shows when loading fails.
     */
    static final String ERROR = "Error loading data , please try again";

    recycleview playlistScreen() {
        loadSettings();
        return Robolectric.buildActivity(recycleview.class).setup().get();
    }

    static PlaylistAdapter.PlaylistViewHolder row(recycleview screen, int position) {
        PlaylistAdapter adapter = (PlaylistAdapter) screen.adapter;
        // The holder is built and bound outside the list's own layout, so rows that are off screen
        // can be clicked too.
        PlaylistAdapter.PlaylistViewHolder holder = adapter.onCreateViewHolder(screen.recyclerView, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    long playlistRequests() {
        // Log entries read path, then credentials. Only playlist fetches sent with Basic
        // credentials are counted, while images are logged with null, as in /thumb.png null.
        return backend.requests.stream().filter(request -> request.startsWith("/playlist Basic ")).count();
    }

    /**
     * A fixed screen size gives the list real bounds for the layout check below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void promoThenPlaylistListedAndRefreshed() {
        values.setProperty("vKey", "https://promo.example/");
        values.setProperty("dialogMessageKey", "New playlists");
        // zuywKey true lets the promo's exit only close it; false finishes the screen, as the next
        // test shows.
        values.setProperty("zuywKey", "true");
        recycleview screen = playlistScreen();
        Dialog promo = dialog();
        assertEquals("New playlists", ((TextView) promo.findViewById(R.id.text)).getText().toString());
        // OK and the image both open vKey.
        click(promo.findViewById(R.id.btnok));
        assertOpens("https://promo.example/");
        click(promo.findViewById(R.id.img));
        assertOpens("https://promo.example/");
        click(promo.findViewById(R.id.btnexit));
        assertFalse(promo.isShowing());
        assertFalse(screen.isFinishing());

        Host.runUntil(() -> screen.adapter != null);
        // The Last Update line shows the time sample value.
        assertEquals("Last Update : " + values.getProperty("time"), screen.updateText.getText().toString());
        // Three rows, as in the sample playlist.
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals("News Live", row(screen, 0).nameText.getText().toString());
        // Gives the RecyclerView a step to lay out its rows.
        idle(100);
        for (int position = 0; position < 3; position++) {
            View shown = screen.recyclerView.getLayoutManager().findViewByPosition(position);
            assertNotNull("row " + position + " laid out", shown);
            assertTrue("row " + position + " inside the list", shown.getTop() >= 0 && shown.getBottom() <= screen.recyclerView.getHeight());
        }
        // The thumbnail and promo images are fetched without credentials.
        Host.runUntil(() -> backend.requests.containsAll(Arrays.asList("/thumb.png null", "/promo.png null")));

        // Refresh fetches the playlist again, which makes a second request with credentials.
        click(screen.findViewById(R.id.btnRefresh));
        Host.runUntil(() -> playlistRequests() == 2);

        RetryAdListener retry = new RetryAdListener(screen);
        for (int failure = 0; failure < 6; failure++) retry.onAdFailedToLoad(0);
        // As on the menu, retries stop at 4.
        assertEquals(4, screen.adRetryCount);
    }

    @Test
    public void promoThatCannotBeCancelledFinishesTheScreen() {
        values.setProperty("zuywKey", "false");
        recycleview screen = playlistScreen();
        click(dialog().findViewById(R.id.btnexit));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void malformedOrFailedPlaylistToastsAnErrorAndNoImageNoPromo() {
        // bKey null means no promo image, so no promo dialog shows. A body that is not a playlist
        // gives the error toast and no adapter.
        values.setProperty("bKey", "null");
        backend.files.put("/playlist", "not a playlist".getBytes(StandardCharsets.UTF_8));
        recycleview screen = playlistScreen();
        assertNull(dialog());
        Host.runUntil(() -> ShadowToast.showedToast(ERROR));
        assertNull(screen.adapter);

        backend.files.remove("/playlist");
        // A 500 reply leads to the same toast.
        backend.status = 500;
        // Cleared so that the wait needs a new error toast.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btnRefresh));
        Host.runUntil(() -> ShadowToast.showedToast(ERROR));
        assertNull(screen.adapter);
    }

    @Test
    public void offlinePlaylistScreenOnlyToasts() {
        loadSettings();
        // Offline after the fetch, the screen only toasts: recyclerView is never assigned and the
        // promo never shows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        recycleview screen = Robolectric.buildActivity(recycleview.class).setup().get();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        assertNull(screen.recyclerView);
        assertNull(dialog());
    }

    @Test
    public void entryClickOpensLinksAppsOrThePlayer() throws Exception {
        // Cases: upper-case http and https schemes, two package names, a stream on the backend,
        // and two empty links.
        String[] links = {"HTTPS://news.example/live", "HTTP://radio.example/", "com.web.example.portal",
                "com.example.sports", "{base}streams/movies.m3u8", "null", ""};
        // Each item is name|thumbnail|link, and {base} becomes backend.base, so item5 points at
        // backend.base + streams/movies.m3u8.
        for (int i = 0; i < links.length; i++) values.setProperty("item" + (i + 1), "Entry|{base}thumb.png|" + links[i]);
        // An empty bKey also means no promo, so dialog() stays null.
        values.setProperty("bKey", "");
        recycleview screen = playlistScreen();
        Host.runUntil(() -> screen.adapter != null);
        String stream = backend.base + "streams/movies.m3u8";
        // The text null and the empty string start nothing and show no dialog.
        for (int position = 5; position < 7; position++) click(row(screen, position).itemLayout);
        assertNull(Host.nextIntent());
        assertNull(dialog());

        click(row(screen, 0).itemLayout);
        // Schemes are lower-cased before opening.
        assertOpens("https://news.example/live");
        click(row(screen, 1).itemLayout);
        assertOpens("http://radio.example/");
        click(row(screen, 2).itemLayout);
        // While nothing is installed, this entry opens a web page and row 3 opens the market page
        // for its package.
        assertOpens("https://web-portal.example/");
        click(row(screen, 3).itemLayout);
        assertOpens("market://details?id=com.example.sports");
        click(row(screen, 4).itemLayout);
        // Without the player, a stream asks for it to be installed; Yes opens the player's store
        // page and No only closes the dialog.
        assertEquals(app.getString(R.string.W_error_msg), texts(dialog()).get(0));
        click(dialog(), android.R.id.button1);
        assertOpens("market://details?id=" + splash.playerPackage);
        click(row(screen, 4).itemLayout);
        click(dialog(), android.R.id.button2);
        assertFalse(dialog().isShowing());
        assertNull(Host.nextIntent());

        // Once these are installed, the entries launch their apps and the stream goes to the
        // player.
        for (String app : new String[] {"com.example.portal", "com.example.sports", splash.playerPackage}) install(app);
        click(row(screen, 2).itemLayout);
        // Once com.example.portal is installed, the com.web.example.portal entry launches it.
        assertEquals("com.example.portal", Host.nextIntent().getComponent().getPackageName());
        click(row(screen, 3).itemLayout);
        assertEquals("com.example.sports", Host.nextIntent().getComponent().getPackageName());
        click(row(screen, 4).itemLayout);
        Intent player = Host.nextIntent();
        assertEquals(splash.playerPackage, player.getComponent().getPackageName());
        // The stream URL reaches the player in the playlist extra.
        assertEquals(stream, player.getStringExtra("playlist"));
    }
}
