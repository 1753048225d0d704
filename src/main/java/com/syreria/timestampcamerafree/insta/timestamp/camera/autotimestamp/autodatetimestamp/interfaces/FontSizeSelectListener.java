/*
 * Reports a chosen font size together with its list position.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces;

public interface FontSizeSelectListener
{
    void onSelect(int position, int fontSize);
}
