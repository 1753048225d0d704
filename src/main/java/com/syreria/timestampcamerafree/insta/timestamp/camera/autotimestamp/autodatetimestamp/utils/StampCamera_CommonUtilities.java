/*
 * Applies a font to a TextView, loading the bundled asset directly and fetching any other family
 * through FontsContractCompat. Downloads share one lazily started background thread held in
 * fontHandler, and the TextView changes only when a typeface comes back.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.TextView;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;

public class StampCamera_CommonUtilities {
    /** The font file bundled in the assets; any other font is a downloadable family. */
    public static final String BUNDLED_FONT = "OpenSans-Regular.ttf";
    /**
     * Created on the first download and reused after that; this class never quits its thread.
     */
    private static Handler fontHandler;

    public static void setTypeFace(Context context, String font, final TextView textView) {
        if (BUNDLED_FONT.equals(font)) {
            // Loaded synchronously on the calling thread; no download request is made for it.
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            return;
        }
        if (fontHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            fontHandler = new Handler(handlerThread.getLooper());
        }
        // Only onTypefaceRetrieved is overridden, so a failed request leaves the TextView's
        // current typeface in place.
        requestDownload(context, font, new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                textView.setTypeface(typeface);
            }
        }, fontHandler);
    }

    /** Asks Google's font provider for the family; the callback answers on the calling thread. */
    public static void requestDownload(Context context, String familyName, FontsContractCompat.FontRequestCallback callback, Handler handler) {
        // The certificate array lets the font system check the provider package's signature before
        // using it.
        FontRequest request = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms",
                familyName, R.array.com_google_android_gms_fonts_certs);
        FontsContractCompat.requestFont(context, request, callback, handler);
    }
}
