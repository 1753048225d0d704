/*
 * Tests the add-fonts screen against FontsProvider, which answers family names from local font
 * files. Families arrive a page at a time, with a null entry at the end standing for the footer
 * row and its Load more button. Up to 20 families can be ticked, with the count shown in the
 * toolbar title, and families can be added by name. open builds the screen and waits for the first
 * page, and clickLoadMore presses the footer button. The tests read the screen's fields
 * (fontStyleAdapter, rvFonts, toolbar, edtFontName, btnAdd) directly.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities;

import static com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.RobolectricHost.idleUntil;
import static com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.RobolectricHost.installFontProvider;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.*;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.pojo.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AddFontFormatTest {

    @Before
    public void startFontProvider() {
        // The stub provider is registered before any screen is built, so the first page's requests
        // have something to answer them.
        installFontProvider();
    }

    /**
     * setup() returns before the families arrive, so open waits until the adapter has at least one
     * row.
     */
    static StampCamera_AddFontFormat open() throws Exception {
        StampCamera_AddFontFormat screen = Robolectric.buildActivity(StampCamera_AddFontFormat.class).setup().get();
        idleUntil(() -> screen.fontStyleAdapter.getItemCount() > 0);
        return screen;
    }

    @Test
    public void familiesArriveFiftyRequestsAPageInTheirOwnTypefaces() throws Exception {
        StampCamera_AddFontFormat screen = open();
        List<Font> fonts = screen.fontStyleAdapter.fontList;
        // 50 families less the 3 the provider lacks (Abel, Lobster, and Nunito, the page's last), then the footer
        assertEquals(48, fonts.size());
        assertEquals("Arimo", fonts.get(0).getFamilyName());
        assertNotNull(fonts.get(0).getTypeface());
        // Each family gets its own typeface object, not a shared default.
        assertNotSame(fonts.get(0).getTypeface(), fonts.get(1).getTypeface());
        // The first page's 47 families are followed by the null footer entry at index 47.
        assertNull(fonts.get(47));
        clickLoadMore(screen);
        idleUntil(() -> fonts.get(fonts.size() - 1) != null);
        // The 47 families plus 3 more from the next page make 50 entries. The last entry is a
        // family, so no footer follows.
        assertEquals(50, fonts.size());
        assertEquals("Tinos", fonts.get(49).getFamilyName());
    }

    @Test
    public void tickedFamiliesAreCountedCappedAtTwentyAndComeBackTickedFirst() throws Exception {
        StampCamera_AddFontFormat screen = open();
        View row = screen.rvFonts.findViewHolderForAdapterPosition(0).itemView;
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        // A real down and up pair, 50 ms apart, drives the row's touch handling instead of calling
        // onClick.
        screen.rvFonts.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.rvFonts.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("1 selected", screen.toolbar.getTitle().toString());
        for (int position = 1; position <= 20; position++) {
            // Row 0 is already ticked, so calls for rows 1 to 19 succeed and the call for row 20
            // is refused with the cannot-select dialog.
            screen.onClick(null, position);
        }
        assertEquals("20 selected", screen.toolbar.getTitle().toString());
        assertFalse(screen.fontStyleAdapter.fontList.get(20).isSelected());
        assertEquals(screen.getString(R.string.cannot_select_more_than_20_items),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Done is pressed so the 20 ticks are kept for the next screen.
        shadowOf(screen).clickMenuItem(R.id.action_done);

        StampCamera_AddFontFormat reopened = open();
        for (int position = 0; position < 20; position++) {
            // Ticked families come back first, filling positions 0 to 19.
            assertTrue(reopened.fontStyleAdapter.fontList.get(position).isSelected());
        }
        assertFalse(reopened.fontStyleAdapter.fontList.get(20).isSelected());
        assertEquals("20 selected", reopened.toolbar.getTitle().toString());
    }

    @Test
    public void aFamilyAddedByNameComesTickedAndAnUnknownOneAddsNothing() throws Exception {
        StampCamera_AddFontFormat screen = open();
        List<Font> fonts = screen.fontStyleAdapter.fontList;
        screen.edtFontName.setText("");
        // An empty name makes the provider look for "-Regular.ttf". It finds nothing, so the toast
        // reports the family as not found and the list keeps its 48 entries.
        screen.btnAdd.performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Font family \"\" was not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(48, fonts.size());
        screen.edtFontName.setText("Noto Music");
        // "Noto Music" resolves to NotoMusic-Regular.ttf and is inserted at the top, already
        // ticked.
        screen.btnAdd.performClick();
        idleUntil(() -> fonts.size() > 48);
        assertEquals("Noto Music", fonts.get(0).getFamilyName());
        assertTrue(fonts.get(0).isSelected());
        assertEquals("1 selected", screen.toolbar.getTitle().toString());

        // Tinos, just added, answers from the cache while the rest of its page still downloads
        screen.edtFontName.setText("Tinos");
        screen.btnAdd.performClick();
        idleUntil(() -> fonts.size() > 49);
        // Download work runs on loopers whose thread is named "fonts". Pausing them holds the page
        // requests while the main looper handles the Load more click.
        List<Looper> downloads = new ArrayList<>();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("fonts")) downloads.add(looper);
        }
        downloads.forEach(ShadowLooper::pauseLooper);
        clickLoadMore(screen);
        ShadowLooper.idleMainLooper();
        downloads.forEach(ShadowLooper::unPauseLooper);
        idleUntil(() -> fonts.get(fonts.size() - 1) != null);
        // 49 families plus the 2 new ones on the next page give 51 entries. Tinos, already listed,
        // is not added twice, so Roboto Condensed ends the list.
        assertEquals(51, fonts.size());
        assertEquals("Roboto Condensed", fonts.get(50).getFamilyName());
    }

    /**
     * Scrolls to the footer and idles the looper so its view holder is laid out; without this,
     * findViewHolderForAdapterPosition would return null.
     */
    static void clickLoadMore(StampCamera_AddFontFormat screen) {
        int footer = screen.fontStyleAdapter.getItemCount() - 1;
        screen.rvFonts.scrollToPosition(footer);
        ShadowLooper.idleMainLooper();
        screen.rvFonts.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.btnLoadMore).performClick();
    }
}
