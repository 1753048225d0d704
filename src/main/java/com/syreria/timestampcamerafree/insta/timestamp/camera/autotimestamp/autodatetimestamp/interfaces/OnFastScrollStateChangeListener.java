/*
 * Signals when fast scrolling starts and when it stops.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces;

public interface OnFastScrollStateChangeListener
{
    void onFastScrollStart();

    void onFastScrollStop();
}
