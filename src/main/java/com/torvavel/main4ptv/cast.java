/*
 * Screen that shows the cast layout and hands clicks on its download button to
 * PluginsClickListener, which receives this activity.
 */
package com.torvavel.main4ptv;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class cast extends AppCompatActivity {
    Button downloadButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast);

        downloadButton = findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(new PluginsClickListener(this));
    }
}
