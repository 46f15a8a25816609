/*
 * Shows a screen whose share button opens the system chooser to send a plain-text store link for
 * this app. Nothing is sent until the button is tapped.
 */
package com.seltetra.theme_keyboard.colnxtwrd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.seltetra.theme_keyboard.colnxtwrd.R;

public class ShareActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The link ends in getPackageName(), so the shared page follows whatever package
                // id the app is built with.
                intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });
    }
}
