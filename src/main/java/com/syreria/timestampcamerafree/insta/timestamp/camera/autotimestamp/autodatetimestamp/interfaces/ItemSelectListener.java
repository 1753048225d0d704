/*
 * Reports a chosen item and its index; receivers cast the item.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces;

public interface ItemSelectListener {

    void onSelect(int index, Object selectedItem);
}
