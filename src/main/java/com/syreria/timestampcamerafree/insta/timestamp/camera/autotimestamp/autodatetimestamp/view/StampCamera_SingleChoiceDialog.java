/*
 * A plain Dialog holding a single-choice ListView; subclasses pass their own adapter and starting
 * position, and every row click ends the dialog and reports the pick.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.ItemSelectListener;

import java.util.List;

/**
 * Lists items, one of them marked; a pick closes the dialog and hands the index and the item to the
 * listener.
 */
public class StampCamera_SingleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final ItemSelectListener listener;

    public StampCamera_SingleChoiceDialog(Context context, List<String> items, ItemSelectListener listener) {
        this(context, new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items), -1, listener);
    }

    /**
     * Package-private, so only classes in this package pick the adapter and the marked position.
     */
    StampCamera_SingleChoiceDialog(Context context, ListAdapter adapter, int checkedPosition, ItemSelectListener listener) {
        super(context);
        this.listener = listener;
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setItemChecked(checkedPosition, true);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog does not stack it over this one.
        dismiss();
        // getItemAtPosition gives the adapter's own item: a String for fonts, an Integer for
        // sizes.
        listener.onSelect(position, parent.getItemAtPosition(position));
    }
}
