/*
 * Thin static wrappers over one private SharedPreferences file, so every screen reads and writes
 * settings by key without holding an instance. Each put uses apply(), which updates the in-memory
 * values at once and writes to disk in the background. Bitmaps go through PNG compression and
 * Base64 so they can live in the same string store.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Set;

/**
 * The app's settings, kept in one SharedPreferences file. A bitmap is stored as a Base64 PNG.
 */
public class StampCamera_PrefsUtils {

    /**
     * Fetched on every call; the platform caches the instance per file name, so all helpers see
     * the same values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("StampCameraPrefs", Context.MODE_PRIVATE);
    }

    public static boolean containsKey(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The returned set belongs to SharedPreferences and must not be modified;
     * FontFormatSelectionDialog copies it into a TreeSet before use.
     */
    public static Set<String> getList(Context context, String key, Set<String> defValue) {
        return prefs(context).getStringSet(key, defValue);
    }

    public static void putList(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).apply();
    }

    /** Null when nothing is stored under key. */
    public static Bitmap getBitmap(Context context, String key) {
        String encoded = getString(context, key, null);
        if (encoded == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on text that is not Base64, and
        // decodeByteArray returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void putBitmap(Context context, String key, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        putString(context, key, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
    }
}
