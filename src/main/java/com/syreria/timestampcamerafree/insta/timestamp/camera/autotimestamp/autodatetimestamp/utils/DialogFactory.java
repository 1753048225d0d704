/*
 * Builds and shows AlertDialogs in one call: a message with a single button, or a custom view
 * whose OK press is handed to the caller instead of closing the dialog.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogFactory {

    public static void showDialogWithOneButton(Context context, String title, String message, String buttonText,
                                                 DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener).show();
    }

    /**
     * Shows view under the title. A button text of -1 takes the default OK or Cancel. OK only calls
     * positiveListener, which dismisses the dialog when it is done.
     */
    public static void showCustomAlertDialog(Context context, View view, int titleRes, int positiveRes, int negativeRes,
                                               final DialogInterface.OnClickListener positiveListener) {
        // show() must come first, because getButton only returns the button once the dialog has
        // been shown.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(titleRes).setView(view)
                .setPositiveButton(positiveRes == -1 ? android.R.string.ok : positiveRes, null)
                .setNegativeButton(negativeRes == -1 ? android.R.string.cancel : negativeRes, null).show();
        // Replacing the button's own click listener stops the automatic dismiss AlertDialog
        // applies to it; Cancel keeps that and closes with no callback.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the dialog itself, so it can call dismiss.
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
