/*
 * Entry screen after the splash whose only behaviour is one button: tapping btnStampSettings
 * starts the stamp settings screen with an explicit intent and no extras.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;

/**
 * Home screen opened by the splash. Its button opens the stamp settings.
 */
public class HomeActivity extends StampCamera_BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViewById runs after super.onCreate, so the layout holding btnStampSettings must
        // already be set by then.
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnStampSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, StampCamera_StampSettingsActivity.class));
            }
        });
    }
}
