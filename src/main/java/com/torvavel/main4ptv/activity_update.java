/*
 * Screen that LaunchTracker opens when an update is due. Its download button and its back-key exit
 * dialog are handled by listener classes given this activity.
 */
package com.torvavel.main4ptv;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class activity_update extends AppCompatActivity {
    private Button downloadButton;
    // Open the store page of the package from the fetched configuration, falling back to the Play Store website.
    final void openStorePage() {
        // Delegates to a static helper on UpdateClickListener with storePackage from the fetched
        // config, which stays null if no config reply ever parsed.
        UpdateClickListener.openStorePage(this, UpdateChecker.storePackage);
    }

    /**
     * Back does not leave the screen directly; it asks first, with Yes going to
     * ExitAppClickListener and No to DismissClickListener.
     */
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
