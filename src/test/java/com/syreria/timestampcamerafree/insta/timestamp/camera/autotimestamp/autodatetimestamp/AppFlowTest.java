/*
 * Robolectric tests of the app's first steps: the splash hands over to home after its delay, and
 * home leads to the settings pager, where a colour picked on one page reaches only that page and
 * is still there on a fresh settings screen.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp;

import static com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.RobolectricHost.page;
import static com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.RobolectricHost.pickColour;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;

import androidx.viewpager.widget.ViewPager;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        StampCamera_SplashActivity splash = Robolectric.buildActivity(StampCamera_SplashActivity.class).setup().get();
        // Checked just short of the delay and again after it, so the hand-over is pinned to 3000
        // ms in total.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensBothStampPagesAndAPickedColourGoesToThePageOnScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnStampSettings).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        StampCamera_StampSettingsActivity settings = Robolectric.buildActivity(StampCamera_StampSettingsActivity.class, intent).setup().get();
        ViewPager pager = settings.findViewById(R.id.viewPager);
        assertEquals("Date/time stamp", pager.getAdapter().getPageTitle(0));
        assertEquals("Signature stamp", pager.getAdapter().getPageTitle(1));

        // pickColour leaves the pager on page 1; page then brings each page up before its swatch
        // is read.
        pickColour(settings, 1, Color.RED);
        assertEquals(Color.RED, swatch(page(settings, 1)));
        assertFalse(Color.RED == swatch(page(settings, 0)));
        // A new settings activity shows red too, so the colour is stored rather than only held by
        // the old view.
        assertEquals(Color.RED, swatch(page(RobolectricHost.openSettings(), 1)));
    }

    static int swatch(View page) {
        // Requires the swatch background to be a ColorDrawable; any other drawable fails the cast.
        return ((ColorDrawable) page.findViewById(R.id.imgSelectedColor).getBackground()).getColor();
    }
}
