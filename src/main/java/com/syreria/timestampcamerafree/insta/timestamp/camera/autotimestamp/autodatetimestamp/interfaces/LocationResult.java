/*
 * Receives a Location result through a single callback method.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces;

import android.location.Location;

public interface LocationResult {
    void gotLocation(Location location);
}
