/*
 * RecyclerView adapter that shows each encrypted playlist item as a row with its decrypted name
 * and thumbnail, and routes row clicks to openLink. openLink sorts a link by its prefix.
 * Upper-case HTTP or HTTPS links open in a browser, links starting with com. are treated as
 * package names, and anything else is handed as a playlist to the player app named by
 * splash.playerPackage. The list and context come from the recycleview screen that builds this
 * adapter.
 */
package com.torvavel.main4ptv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    private List<EncryptedPlaylistItem> list;
    Context context;

    PlaylistAdapter(List<EncryptedPlaylistItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters on the row XML's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist, null);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        // Each getter call decrypts again, so binding a row runs two decryptions and a later click
        // runs one more.
        EncryptedPlaylistItem playlistItem = list.get(position);
        holder.nameText.setText(playlistItem.getName());
        com.squareup.picasso.Picasso.with(context).load(playlistItem.getImageUrl()).into(holder.thumbnail);
        // A new listener is set on every bind so that a recycled row points at the item it now
        // shows.
        holder.itemLayout.setOnClickListener(new PlaylistItemClickListener(this, playlistItem));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;
        LinearLayout itemLayout;


        public PlaylistViewHolder(View view) {
            super(view);
            thumbnail =  view.findViewById(R.id.img);
            nameText =  view.findViewById(R.id.txtname);
            itemLayout = view.findViewById(R.id.linearlayout);
        }
    }
    void openLink(String link) {
        // HTTPS is tested before HTTP because every HTTPS link also starts with HTTP; only
        // upper-case prefixes match, and replace lower-cases every occurrence of the word, not
        // just the first.
        if(link.startsWith("HTTPS")) {
            link = link.replace("HTTPS", "https");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        else if(link.startsWith("HTTP")) {
            link = link.replace("HTTP", "http");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        else if (link.startsWith("com.")) {
            Intent intent;
            // For a com.web link, .web is removed before the lookup, so com.web.app becomes
            // com.app; other com. links are used as they are.
            intent = context.getPackageManager().getLaunchIntentForPackage(link.startsWith("com.web") ? link.replace(".web","") : link);
            if(intent != null){
                context.startActivity(intent);
            }else if(link.startsWith("com.web")){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web-portal.example/"));
                context.startActivity(intent);
            } else {
                // The market: scheme needs a store app to handle it; if startActivity throws, the
                // Play Store web page for the same id is opened instead.
                try{
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                } catch ( Exception e ) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
                }
            }
        }
        else {
            // Any other link is treated as a playlist and passed in the playlist extra of the
            // player app's launch intent.
            if (isInstalled(splash.playerPackage)) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(splash.playerPackage);
                intent.putExtra("playlist", link);
                context.startActivity(intent);
            } else {
                // Without the player installed, a dialog offers Yes, handled by
                // ConfirmDialogListener, and No, which only closes it.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage(context.getString(R.string.W_error_msg));
                alert.setCancelable(true);
                alert.setPositiveButton("Yes", new ConfirmDialogListener(this));
                alert.setNegativeButton("No", new NoOpDialogListener(this));
                alert.create().show();
            }
        }
    }
    /**
     * Linear search over all installed applications that returns true on the first exact
     * package-name match.
     */
    private boolean isInstalled(String packageName) {
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }
}
