/*
 * Shows the fixed SIZES list in a single-choice dialog and passes the picked size on as an
 * Integer.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.FontSizeSelectListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.ItemSelectListener;

import java.util.Arrays;

/**
 * Lists the stamp font sizes with the current one marked; a pick calls onSelect(position, size).
 */
public class FontSizeSelectionDialog extends StampCamera_SingleChoiceDialog {
    /**
     * Integer rather than int, so the array can back an ArrayAdapter and Arrays.asList gives a
     * list of the values.
     */
    private static final Integer[] SIZES = {8, 10, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 48};

    public FontSizeSelectionDialog(Context context, final FontSizeSelectListener listener, int currentSize) {
        // currentSize is boxed and compared by value: 16 marks index 4, and a size outside the
        // list gives -1.
        super(context, new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, SIZES),
                Arrays.asList(SIZES).indexOf(currentSize), new ItemSelectListener() {
                    @Override
                    public void onSelect(int index, Object selectedItem) {
                        listener.onSelect(index, (Integer) selectedItem);
                    }
                });
    }
}
