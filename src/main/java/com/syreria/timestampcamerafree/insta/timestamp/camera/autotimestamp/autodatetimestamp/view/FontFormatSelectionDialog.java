/*
 * Builds a single-choice font list for the stamp: the bundled font first, then the families saved
 * under "SelectedFonts" in alphabetical order. Each row's label is replaced by the preview text
 * and drawn in its own font, so the row shows the font rather than its name. The list from fonts()
 * feeds both the adapter and indexOf, which keeps the marked row aligned with the rows shown.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.ItemSelectListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_CommonUtilities;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Lists the bundled font and the families ticked on the Add fonts screen, each row drawing previewText
 * in its font, the current one marked; a pick hands the font's name to the listener.
 */
public class FontFormatSelectionDialog extends StampCamera_SingleChoiceDialog {

    public FontFormatSelectionDialog(Context context, String previewText, String currentFont, ItemSelectListener listener) {
        this(context, previewText, currentFont, listener, fonts(context));
    }

    private FontFormatSelectionDialog(final Context context, final String previewText, String currentFont,
                                      ItemSelectListener listener, List<String> fonts) {
        super(context, new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, fonts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(previewText);
                // The bundled font is applied at once; other families appear on the row only when
                // their download returns.
                StampCamera_CommonUtilities.setTypeFace(context, getItem(position), view);
                return view;
            }
        }, fonts.indexOf(currentFont), listener);
    }

    private static List<String> fonts(Context context) {
        List<String> fonts = new ArrayList<>();
        fonts.add(StampCamera_CommonUtilities.BUNDLED_FONT);
        // Copying into a TreeSet sorts the names and leaves the stored set untouched; stored
        // {Roboto, Lato} gives [OpenSans-Regular.ttf, Lato, Roboto].
        fonts.addAll(new TreeSet<>(StampCamera_PrefsUtils.getList(context, "SelectedFonts", new TreeSet<String>())));
        return fonts;
    }
}
