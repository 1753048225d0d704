/*
 * Bare AppCompat activity that only sets its content view to the stampcamera_activity_base layout.
 * It keeps no state and adds no other behaviour.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;

public class StampCamera_BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_base);
    }

}
