package com.torvavel.main4ptv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class activity_update extends AppCompatActivity {
    private Button downloadButton;
    // Open the store page of the package from the fetched configuration, falling back to the Play Store website.
    final void openStorePage() {
        String appPackageName = UpdateChecker.storePackage;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure to Exit ?");
        builder.setPositiveButton("Yes", new ExitAppClickListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton("No", new DismissClickListener(this));
        builder.show();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        downloadButton = findViewById(R.id.download_update);
        downloadButton.setOnClickListener(new UpdateStoreClickListener(this));

    }
}
