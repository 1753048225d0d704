/*
 * Splash screen that shows its layout and starts the Mobile Ads SDK. After a fixed 3000 ms delay
 * it opens HomeActivity and finishes itself. The Handler field ties the delayed start to
 * onDestroy, which cancels it.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;

public class StampCamera_SplashActivity extends Activity {
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_splash_activity);
        // The completion listener does nothing, so the delay below does not wait for ad setup to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");


        // Created on the main thread, so the delayed start runs there.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getBaseContext(), HomeActivity.class));
                // Finishing the splash keeps it out of the back stack, so Back from HomeActivity
                // does not return here.
                finish();
            }
        }, 3000);
    }

    /** Leaving the splash before the 3000 ms pass cancels the pending HomeActivity start. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
