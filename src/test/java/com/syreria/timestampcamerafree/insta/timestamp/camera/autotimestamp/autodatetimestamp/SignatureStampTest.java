/*
 * Tests the signature stamp page, index 1 of the stamp settings screen, under Robolectric. Each
 * test starts from a newly opened settings activity held in the shared settings and page fields.
 * It acts on that page's rows, dialogs or started activities, then checks the page it changed and
 * a page from a second openSettings call. The check on a second screen shows that a choice
 * outlives the activity that made it. Activities that are started are only recorded by
 * Robolectric, so the tests rebuild them from the recorded intent.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp;

import static com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.RobolectricHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.*;
import android.net.*;
import android.text.format.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.*;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SignatureStampTest {
    StampCamera_StampSettingsActivity settings;
    View page;

    @Before
    public void openSignaturePage() {
        settings = openSettings();
        // Index 1 is the signature page. TimeStampSettingsTest passes 0 for the date-and-time
        // page.
        page = page(settings, 1);
    }

    @Test
    public void switchedOnStampStaysOn() {
        SwitchCompat stamp = page.findViewById(R.id.switchStamp);
        // The signature stamp starts switched off, the opposite of the date page's default.
        assertFalse(stamp.isChecked());
        stamp.performClick();
        // A fresh screen that shows the switch checked proves the click was kept, not only drawn.
        assertTrue(((SwitchCompat) page(openSettings(), 1).findViewById(R.id.switchStamp)).isChecked());
    }

    @Test
    public void enteredSignatureShowsInBothLabelsAndAnEmptyOneIsRefused() {
        // On this page the llDateFormat row opens a text dialog holding edtSignature, not a format
        // list.
        page.findViewById(R.id.llDateFormat).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edtSignature);
        field.setText("");
        // An AlertDialog button normally dismisses its dialog. The dialog staying open together
        // with the field error proves that empty text is refused before dismissal.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a signature", field.getError().toString());
        field.setText("Jane Roe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Jane Roe", text(page, R.id.txtDateFormat));
        // The font preview label also shows the signature text, not a date.
        assertEquals("Jane Roe", text(page, R.id.txtFontFormat));
        assertEquals("Jane Roe", text(page(openSettings(), 1), R.id.txtDateFormat));
    }

    @Test
    public void fontSizePositionAndMoreFontsServeTheSignature() {
        // Seeding one family gives the font list a second row, so row 1 is Lato, as the stored
        // SignatureFontFormat confirms.
        StampCamera_PrefsUtils.putList(settings, "SelectedFonts", Collections.singleton("Lato"));
        page.findViewById(R.id.llFontFormat).performClick();
        inLatestDialog(ListView.class).performItemClick(null, 1, 1);
        page.findViewById(R.id.llFontSize).performClick();
        // Size row 0 gives 8, read back from a reopened page.
        inLatestDialog(ListView.class).performItemClick(null, 0, 0);
        // The signature's font is kept under its own key, apart from TimeFontFormat on the date
        // page.
        assertEquals("Lato", StampCamera_PrefsUtils.getString(settings, "SignatureFontFormat", null));
        assertEquals("8", text(page(openSettings(), 1), R.id.txtFontSize));

        page.findViewById(R.id.llStampPosition).performClick();
        // The position row starts an activity; the test builds it from the recorded intent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // AdjustStampType 1 makes the position screen preview the text "Signature".
        assertEquals(1, intent.getIntExtra("AdjustStampType", -1));
        Activity position = Robolectric.buildActivity(StampCamera_StampPositionActivity.class, intent).setup().get();
        assertEquals("Signature", text(position.getWindow().getDecorView(), R.id.txtStamp));

        page.findViewById(R.id.imgGetMoreFont).performClick();
        assertEquals(StampCamera_AddFontFormat.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedLogoIsShownTickedAndKept() throws Exception {
        // The JVM's ImageIO writes a real 16 by 16 PNG, giving the picker result a file that can
        // be decoded.
        File png = File.createTempFile("logo", ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        page.findViewById(R.id.llLogo).performClick();
        // The logo row starts a chooser for a result, and receiveResult plays back the file's Uri
        // as the user's pick.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The bitmap under tag_logo is not assumed ready when receiveResult returns, so the test
        // waits for it before checking the views.
        idleUntil(() -> StampCamera_PrefsUtils.getBitmap(settings, "tag_logo") != null);
        assertTrue(((CheckBox) page.findViewById(R.id.cbAddLogo)).isChecked());
        assertTrue(((ImageView) page.findViewById(R.id.ivLogo)).getDrawable() instanceof BitmapDrawable);
        // The tick and the image must both come back on a newly opened screen.
        View reopened = page(openSettings(), 1);
        assertTrue(((CheckBox) reopened.findViewById(R.id.cbAddLogo)).isChecked());
        assertTrue(((ImageView) reopened.findViewById(R.id.ivLogo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void rateDialogShowsOnceUsesAndDaysReachTheThresholdsUntilDeclined() {
        // Backdating install_date by 3 days in RateThisApp settles the days condition, so only the
        // use count decides when the prompt appears.
        settings.getSharedPreferences("RateThisApp", 0).edit()
                .putLong("install_date", System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS).apply();
        // Four uses of the position row stay below the threshold.
        for (int use = 0; use < 4; use++) {
            page.findViewById(R.id.llStampPosition).performClick();
        }
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(StampCamera_AddFontFormat.class).setup();
        // Opening AddFontFormat after four uses shows no new dialog, so the latest dialog is still
        // the same object.
        assertSame(before, ShadowDialog.getLatestDialog());
        // The fifth use reaches the threshold, so the next AddFontFormat shows the rate dialog.
        page.findViewById(R.id.llStampPosition).performClick();
        Robolectric.buildActivity(StampCamera_AddFontFormat.class).setup();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No, thanks", rate.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so the decline's handling runs before the next screen opens.
        // After that, a new AddFontFormat adds no dialog.
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(StampCamera_AddFontFormat.class).setup();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}
