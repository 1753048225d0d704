/*
 * Decides when to show a rating prompt from counters in its own preferences file. onCreate bumps
 * launch_times and records install_date the first time; showRateDialogIfNeeded reads both and
 * shows the dialog only after enough launches and days, and only while opt_out is unset. The three
 * buttons share one listener that either clears the file or sets opt_out.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;

/**
 * Counts uses from the first one on, and asks for a rating once both thresholds are reached, until the
 * user rates or declines. "Later" starts the count again.
 */
public class RateThisApp {
    private static final int INSTALL_DAYS = 3;
    private static final int LAUNCH_TIMES = 5;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        // Both changes go through one editor, so the count and the first date are written
        // together.
        SharedPreferences.Editor editor = prefs.edit().putInt("launch_times", prefs.getInt("launch_times", 0) + 1);
        if (!prefs.contains("install_date")) {
            editor.putLong("install_date", System.currentTimeMillis());
        }
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = prefs(context);
        // Integer division counts whole days only, and with no stored date days is 0; for example
        // 71 hours gives 2, still under INSTALL_DAYS.
        long days = (System.currentTimeMillis() - prefs.getLong("install_date", System.currentTimeMillis())) / DateUtils.DAY_IN_MILLIS;
        if (prefs.getBoolean("opt_out", false) || prefs.getInt("launch_times", 0) < LAUNCH_TIMES || days < INSTALL_DAYS) {
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // Clearing removes launch_times, install_date and opt_out, so the next
                    // onCreate records a new first date and the count starts again from 1.
                    prefs.edit().clear().apply();
                    return;
                }
                prefs.edit().putBoolean("opt_out", true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        };
        new AlertDialog.Builder(context).setTitle(R.string.rate_title).setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, listener).setNeutralButton(R.string.rate_later, listener)
                .setNegativeButton(R.string.rate_never, listener).show();
    }
}
