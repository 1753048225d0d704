/*
 * Tests the date-and-time stamp page, index 0 of the stamp settings screen, in the same way
 * SignatureStampTest tests the signature page. Each test changes one setting through a row,
 * dialog, colour picker or started activity. It then checks the setting on the current page and on
 * a screen opened afresh. checkedCorner lets one test compare the corner kept for this stamp with
 * the corner kept for the signature stamp.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp;

import static com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.RobolectricHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.SwitchCompat;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.*;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TimeStampSettingsTest {
    StampCamera_StampSettingsActivity settings;
    View page;

    @Before
    public void openDateTimePage() {
        settings = openSettings();
        page = page(settings, 0);
    }

    @Test
    public void switchedOffStampStaysOff() {
        SwitchCompat stamp = page.findViewById(R.id.switchStamp);
        // The date stamp starts switched on, the opposite of the signature page.
        assertTrue(stamp.isChecked());
        stamp.performClick();
        assertFalse(((SwitchCompat) page(openSettings(), 0).findViewById(R.id.switchStamp)).isChecked());
    }

    @Test
    public void pickedDateFormatShowsInBothPreviewsAndIsKept() {
        page.findViewById(R.id.llDateFormat).performClick();
        ListView formats = inLatestDialog(ListView.class);
        // Each row shows today's date in its pattern, a newline, then the pattern itself, so row 4
        // pairs a sample with "dd MMM yyyy".
        assertEquals(DateUtil.format("dd MMM yyyy") + "\ndd MMM yyyy", formats.getItemAtPosition(4));
        formats.performItemClick(null, 4, 4);
        String date = DateUtil.format("dd MMM yyyy");
        // The previews show the formatted date, never the pattern text.
        assertEquals(date, text(page, R.id.txtDateFormat));
        assertEquals(date, text(page, R.id.txtFontFormat));
        assertEquals(date, text(page(openSettings(), 0), R.id.txtDateFormat));
    }

    @Test
    public void pickedColourIsKeptAndStartsTheNextPicker() {
        // The second pickColour call, which sets GREEN, is expected to return BLUE. That means the
        // reopened picker opens at the colour kept from the first pick.
        pickColour(settings, 0, Color.BLUE);
        StampCamera_StampSettingsActivity reopened = openSettings();
        assertEquals(Color.BLUE, AppFlowTest.swatch(page(reopened, 0)));
        assertEquals(Color.BLUE, pickColour(reopened, 0, Color.GREEN));
    }

    @Test
    public void pickedFontSizeIsMarkedShownAndKept() {
        page.findViewById(R.id.llFontSize).performClick();
        ListView sizes = inLatestDialog(ListView.class);
        // Before any pick the checked row holds 14. assertEquals compares it boxed, so the adapter
        // items must be Integers, not strings.
        assertEquals(14, sizes.getItemAtPosition(sizes.getCheckedItemPosition()));
        // Position 6 gives 20, shown as text and kept.
        sizes.performItemClick(null, 6, 6);
        assertEquals("20", text(page, R.id.txtFontSize));
        assertEquals("20", text(page(openSettings(), 0), R.id.txtFontSize));
    }

    @Test
    public void pickedFontIsAppliedToThePreviewAndKept() throws Exception {
        // The provider must be in place before the page requests Lato.
        installFontProvider();
        StampCamera_PrefsUtils.putList(settings, "SelectedFonts", Collections.singleton("Lato"));
        // A fixed TimeFormat makes the font rows render a known date sample.
        StampCamera_PrefsUtils.putString(settings, "TimeFormat", "dd MMM yyyy");
        final TextView preview = page.findViewById(R.id.txtFontFormat);
        // The original typeface is kept so that a change can be detected by identity.
        final Typeface bundled = preview.getTypeface();
        page.findViewById(R.id.llFontFormat).performClick();
        ListView fonts = inLatestDialog(ListView.class);
        // There are two rows: the bundled default at 0, checked, and the seeded Lato at 1.
        assertEquals(2, fonts.getCount());
        assertEquals(0, fonts.getCheckedItemPosition());
        assertEquals(DateUtil.format("dd MMM yyyy"), ((TextView) fonts.getAdapter().getView(1, null, fonts)).getText().toString());
        fonts.performItemClick(null, 1, 1);
        // The Lato typeface arrives after the click, so the test polls until the preview's
        // typeface object changes.
        idleUntil(() -> preview.getTypeface() != bundled);
        assertNotSame(bundled, preview.getTypeface());
        assertEquals("Lato", StampCamera_PrefsUtils.getString(settings, "TimeFontFormat", null));
    }

    @Test
    public void chosenPositionIsKeptForThisStampOnly() {
        // A known TimeFormat gives the position preview predictable text.
        StampCamera_PrefsUtils.putString(settings, "TimeFormat", "dd MMM yyyy");
        page.findViewById(R.id.llStampPosition).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        StampCamera_StampPositionActivity position = Robolectric.buildActivity(StampCamera_StampPositionActivity.class, intent).setup().get();
        assertEquals(DateUtil.format("dd MMM yyyy"), text(position.getWindow().getDecorView(), R.id.txtStamp));
        ((RadioButton) ((RadioGroup) position.findViewById(R.id.rgPosition)).getChildAt(0)).performClick();
        assertEquals(Gravity.TOP | Gravity.START, ((FrameLayout.LayoutParams) position.findViewById(R.id.txtStamp).getLayoutParams()).gravity);
        // The date stamp reports corner 0. Opening the screen for the signature with
        // AdjustStampType 1 still reports 3, so the date pick did not touch the signature's
        // corner.
        assertEquals(0, checkedCorner(intent));
        assertEquals(3, checkedCorner(new Intent(intent).putExtra("AdjustStampType", 1)));
    }

    /**
     * Builds a fresh position activity from the intent and returns the checked radio's index among
     * rgPosition's children. With nothing checked, the id is -1, findViewById(-1) gives null, and
     * indexOfChild(null) returns -1.
     */
    static int checkedCorner(Intent intent) {
        RadioGroup corners = Robolectric.buildActivity(StampCamera_StampPositionActivity.class, intent).setup().get().findViewById(R.id.rgPosition);
        return corners.indexOfChild(corners.findViewById(corners.getCheckedRadioButtonId()));
    }

    @Test
    public void getMoreFontsOpensTheAddFontsScreen() {
        page.findViewById(R.id.imgGetMoreFont).performClick();
        // Get more fonts starts AddFontFormat; the test reads the class from the recorded intent.
        assertEquals(StampCamera_AddFontFormat.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
