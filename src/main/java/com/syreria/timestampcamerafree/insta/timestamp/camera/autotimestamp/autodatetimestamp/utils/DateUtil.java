/*
 * Formats the current time with SimpleDateFormat in the device's default locale and builds the
 * picker entries for the fixed pattern list.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The date patterns a stamp can use, and the current time written in one of them.
 */
public class DateUtil {
    private static final String[] PATTERNS = {"MMM dd,yyyy hh:mm:ss a", "dd/MM/yyyy HH:mm", "MM/dd/yyyy hh:mm a",
            "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy", "EEE, d MMM yyyy HH:mm"};

    public static String format(String pattern) {
        // A new formatter on each call, so none is shared between threads; an invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Each entry is "label\npattern", the label being the current time in that pattern. */
    public List<String> getDateFormatList() {
        List<String> list = new ArrayList<>();
        for (String pattern : PATTERNS) {
            // The patterns hold no newline, so the text after the first newline is the pattern
            // itself.
            list.add(format(pattern) + "\n" + pattern);
        }
        return list;
    }
}
