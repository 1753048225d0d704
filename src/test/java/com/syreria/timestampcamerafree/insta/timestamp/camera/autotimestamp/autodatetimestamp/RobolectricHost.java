/*
 * Test helpers shared by the app's Robolectric tests, plus one test that launches the app and
 * prints its screens. installFontProvider registers a package with the provider's authority and
 * signature in the shadow package manager, so font requests can resolve under test. The other
 * helpers drive the main looper by hand, reach settings pages through the pager's fragment tags
 * and search dialogs' view trees.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.util.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.fonts.FontsProvider;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.concurrent.*;

/**
 * The Android host of the app: starts it from its launcher activity (run with -Dtest=RobolectricHost),
 * and plays the host's part for the tests: Google's font provider, as its own signed package.
 */
@RunWith(RobolectricTestRunner.class)
public class RobolectricHost {

    /** Installs the font provider stand-in as package com.google.android.gms, signed with its prod certificate. */
    public static void installFontProvider() {
        // ProviderInfo and PackageInfo name the same package, so the provider lookup and the
        // signature check agree on who serves the authority.
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = FontsProvider.AUTHORITY;
        provider.packageName = FontsProvider.PACKAGE;
        provider.name = FontsProvider.class.getName();
        provider.exported = true;
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = FontsProvider.PACKAGE;
        PackageInfo gms = new PackageInfo();
        gms.packageName = FontsProvider.PACKAGE;
        gms.applicationInfo = provider.applicationInfo;
        gms.providers = new ProviderInfo[]{provider};
        // The first entry of the prod certificate array becomes the package signature, which the
        // font request checks against the app's certificate array.
        String cert = context.getResources().getStringArray(R.array.com_google_android_gms_fonts_certs_prod)[0];
        gms.signatures = new Signature[]{new Signature(Base64.decode(cert, Base64.DEFAULT))};
        shadowOf(context.getPackageManager()).installPackage(gms);
    }

    /** Runs the main looper until condition holds: fonts and images answer from other threads. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of about 10 ms, roughly ten seconds; if the condition never holds
        // the loop just ends and no failure is raised.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the last answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stamp settings screen, as home opens it. */
    public static StampCamera_StampSettingsActivity openSettings() {
        return Robolectric.buildActivity(StampCamera_StampSettingsActivity.class).setup().get();
    }

    /** The view of a settings page (0 date/time, 1 signature), brought on screen. */
    public static View page(StampCamera_StampSettingsActivity settings, int page) {
        ((ViewPager) settings.findViewById(R.id.viewPager)).setCurrentItem(page);
        // Idling lets the pager's pending fragment transactions run, so the page's view exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Same tag scheme the settings activity uses to find the page on screen.
        return settings.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView();
    }

    /** Taps a page's row, then moves the colour dialog that opens to colour and presses OK; returns the colour it opened with. */
    public static int pickColour(StampCamera_StampSettingsActivity settings, int page, int colour) {
        page(settings, page).findViewById(R.id.llStampColor).performClick();
        // The looper is idled so anything the click posted has run before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = inLatestDialog(ColorPickerView.class);
        int opened = picker.getColor();
        // The second argument asks the picker to notify its listeners, as a real drag would.
        picker.setColor(colour, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view of that type in a dialog that opened last. */
    public static <T> T inLatestDialog(Class<T> type) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    public static <T> T find(View view, Class<T> type) {
        // Depth-first and pre-order: a parent of the type wins over its children, the first match
        // ends the search, and no match returns null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        T found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    @Test
    public void start() throws Exception {
        installFontProvider();
        Activity splash = Robolectric.buildActivity(StampCamera_SplashActivity.class).setup().get();
        print("splash", splash.getWindow().getDecorView());
        // Advances past the splash's 3000 ms delay so it has started the next screen.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // The next screen is built from the started intent's class name, so this follows whatever
        // the splash launches.
        Activity home = Robolectric.buildActivity(Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName())
                .asSubclass(Activity.class)).setup().get();
        print(home.getClass().getSimpleName(), home.getWindow().getDecorView());
    }

    private static void print(String screen, View view) {
        if (view == null) {
            return;
        }
        // Only TextViews that are shown are printed, Buttons included since they extend TextView;
        // hidden views are still walked but print nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(screen + ": " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(screen, ((ViewGroup) view).getChildAt(i));
        }
    }
}
