/*
 * Application subclass that adds nothing beyond the framework's default startup.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp;

import android.app.Application;

public class PhotoStampApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
