/*
 * Plain data holder for one font entry: a family name, the typeface loaded for it and a ticked
 * flag, with getters and setters and no other logic.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.pojo;

import android.graphics.Typeface;

/**
 * A downloadable font family, its typeface and whether the user ticked it.
 */
public class Font {
    private String familyName;
    /**
     * Null until setTypeface is called; selected starts false.
     */
    private Typeface typeface;
    private boolean selected;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
