/*
 * Shows a screen whose text comes from the layout, turning literal backslash-n sequences in it
 * into real line breaks.
 */
package com.torvavel.main4ptv;

import android.os.Bundle;
import android.widget.TextView;

public class iptv_definition extends androidx.appcompat.app.AppCompatActivity {

    TextView plainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iptv_definition);
        plainText=findViewById(R.id.pleintext);
		
		
        String text = plainText.getText().toString();
        // Needed because a backslash-n typed into the layout text stays two plain characters until
        // replaced.
        text = text.replace("\\n",System.getProperty("line.separator"));
		plainText.setText(text);
    }
}
