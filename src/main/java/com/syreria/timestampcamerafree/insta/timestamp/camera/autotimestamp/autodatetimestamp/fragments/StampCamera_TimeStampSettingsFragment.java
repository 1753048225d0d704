/*
 * Shows and edits the date-time stamp settings. Each value is read from StampCamera_PrefsUtils
 * under "TimeStampEnabled", "TimeStampColor", "TimeFormat", "TimeFontSize" or "TimeFontFormat",
 * and every change is written straight back under the same key. onCreateView resolves the host
 * activity and formats the stored date pattern, then initViews binds the rows and registers this
 * fragment as their click and check listener. clickedView opens a dialog or activity for each row.
 * Choices come back through this fragment's onSelect, the two listener fields or onColorSelected,
 * which update the preferences and the visible labels.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.fragments;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.StampCamera_AddFontFormat;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.StampCamera_StampPositionActivity;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.StampCamera_StampSettingsActivity;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.FontSizeSelectListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.ItemSelectListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.DateUtil;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_CommonUtilities;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_PrefsUtils;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.FontFormatSelectionDialog;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.FontSizeSelectionDialog;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.StampCamera_SingleChoiceDialog;

public class StampCamera_TimeStampSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ItemSelectListener {

    /**
     * The current stamp colour, kept so the colour picker opens on it; onColorSelected replaces
     * it.
     */
    int timeStampColor;
    /**
     * The stored date pattern already rendered through DateUtil.format; it is computed once in
     * onCreateView and shown in both the date format and font format labels.
     */
    String currentDateFormat;
    SwitchCompat switchStamp;
    LinearLayout llStampColor;
    public ImageView imgSelectedColor;
    LinearLayout llStampPosition;
    /**
     * Assigned only when the host activity is a StampCamera_StampSettingsActivity. It is the
     * context for dialogs, intents and most preference writes below.
     */
    StampCamera_StampSettingsActivity stampSettingsActivity;
    TextView txtDateFormatLabel;
    TextView txtDateFormat;
    LinearLayout llFontSize;
    TextView txtFontSize;
    LinearLayout llFontFormat;
    TextView txtFontFormat;
    ImageView imgGetMoreFont;

    /**
     * Passed to FontFormatSelectionDialog. It casts the item to String, so the dialog must deliver
     * the font name as a string; the name is saved first and then applied to the font label as its
     * typeface.
     */
    ItemSelectListener fontFormatSelectListener = new ItemSelectListener() {
        @Override
        public void onSelect(int position, Object selectedItem) {
            String selectedFont = (String) selectedItem;
            StampCamera_PrefsUtils.putString(stampSettingsActivity, "TimeFontFormat", selectedFont);

            StampCamera_CommonUtilities.setTypeFace(stampSettingsActivity, selectedFont, txtFontFormat);
        }
    };

    /**
     * Saves the chosen size as an int and shows it as text; the list position is not used.
     */
    FontSizeSelectListener fontSizeSelectListener = new FontSizeSelectListener() {
        @Override
        public void onSelect(int position, int itemSelected) {
            StampCamera_PrefsUtils.putInt(stampSettingsActivity, "TimeFontSize", itemSelected);
            txtFontSize.setText(String.valueOf(itemSelected));
        }
    };

    public StampCamera_TimeStampSettingsFragment() {
    }

    /**
     * The activity and currentDateFormat are resolved before initViews because initViews writes
     * currentDateFormat into the labels; with nothing stored, the pattern "MMM dd,yyyy hh:mm:ss a"
     * is used.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stampcamera_fragment_date_time_settings, container, false);
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        currentDateFormat = DateUtil.format(StampCamera_PrefsUtils.getString(getActivity(), "TimeFormat", "MMM dd,yyyy hh:mm:ss a"));
        initViews(rootView);
        return rootView;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigns from getActivity() whenever the attached context is the settings activity.
        if (context instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
    }

    private void initViews(View rootView) {
        switchStamp = rootView.findViewById(R.id.switchStamp);
        // The listener is attached before the stored state is restored. A restored true flips the
        // switch, which fires onCheckedChanged and writes the same value back.
        switchStamp.setOnCheckedChangeListener(this);
        switchStamp.setChecked(StampCamera_PrefsUtils.getBoolean(getActivity(), "TimeStampEnabled", true));
        txtDateFormatLabel = rootView.findViewById(R.id.txtDateFormatLabel);
        switchStamp.setText(R.string.date_time_stamp);
        txtDateFormatLabel.setText(R.string.date_format);
        llStampColor = rootView.findViewById(R.id.llStampColor);
        llStampColor.setOnClickListener(this);
        imgSelectedColor = rootView.findViewById(R.id.imgSelectedColor);
        // Falls back to #FADC4F when no colour has been saved yet.
        timeStampColor = StampCamera_PrefsUtils.getInt(getActivity(), "TimeStampColor", Color.parseColor("#FADC4F"));
        imgSelectedColor.setBackgroundColor(timeStampColor);

        llStampPosition = rootView.findViewById(R.id.llStampPosition);
        llStampPosition.setOnClickListener(this);
        rootView.findViewById(R.id.llDateFormat).setOnClickListener(this);
        txtDateFormat = rootView.findViewById(R.id.txtDateFormat);
        txtDateFormat.setText(currentDateFormat);

        llFontSize = rootView.findViewById(R.id.llFontSize);
        llFontSize.setOnClickListener(this);
        txtFontSize = rootView.findViewById(R.id.txtFontSize);
        // The default of 14 matches the default handed to FontSizeSelectionDialog in clickedView.
        txtFontSize.setText(String.valueOf(StampCamera_PrefsUtils.getInt(getActivity(), "TimeFontSize", 14)));

        llFontFormat = rootView.findViewById(R.id.llFontFormat);
        llFontFormat.setOnClickListener(this);
        txtFontFormat = rootView.findViewById(R.id.txtFontFormat);
        // Applies the stored font, or BUNDLED_FONT if none is stored. The next line puts the
        // formatted date into this label, so the font is previewed on the date text.
        StampCamera_CommonUtilities.setTypeFace(getActivity(), StampCamera_PrefsUtils.getString(getActivity(), "TimeFontFormat",
                StampCamera_CommonUtilities.BUNDLED_FONT), txtFontFormat);
        txtFontFormat.setText(currentDateFormat);
        imgGetMoreFont = rootView.findViewById(R.id.imgGetMoreFont);
        imgGetMoreFont.setOnClickListener(this);
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StampCamera_PrefsUtils.putBoolean(getActivity(), "TimeStampEnabled", isChecked);
    }

    public void onClick(View v) {
        clickedView(v);
    }

    private void clickedView(View v) {
        // The host activity is read again on every click, so dialogs and intents use the activity
        // that is current at the time of the click.
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        Intent i;
        switch (v.getId()) {
            case R.id.imgGetMoreFont:
                i = new Intent(stampSettingsActivity, StampCamera_AddFontFormat.class);
                startActivity(i);
                return;
            case R.id.llDateFormat:
                // This fragment is the ItemSelectListener, so the chosen format arrives in
                // onSelect below.
                new StampCamera_SingleChoiceDialog(stampSettingsActivity, new DateUtil().getDateFormatList(), this).show();
                return;
            case R.id.llFontFormat:
                // The dialog gets the formatted current pattern as preview text, the current font
                // name as the preselected value and fontFormatSelectListener for the result.
                new FontFormatSelectionDialog(stampSettingsActivity, DateUtil.format(StampCamera_PrefsUtils.getString(stampSettingsActivity,
                        "TimeFormat", "MMM dd,yyyy hh:mm:ss a")),
                        StampCamera_PrefsUtils.getString(stampSettingsActivity, "TimeFontFormat",
                                StampCamera_CommonUtilities.BUNDLED_FONT), fontFormatSelectListener).show();
                return;
            case R.id.llFontSize:
                new FontSizeSelectionDialog(stampSettingsActivity, fontSizeSelectListener, StampCamera_PrefsUtils.getInt(stampSettingsActivity, "TimeFontSize", 14)).show();
                return;
            case R.id.llStampColor:
                // Nothing opens while the activity is finishing. Otherwise a custom-only picker
                // with an alpha slider starts at timeStampColor and is added through the framework
                // FragmentManager. commitAllowingStateLoss lets the add go through even after the
                // activity state has been saved.
                if (!stampSettingsActivity.isFinishing()) {
                    ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_CUSTOM).setAllowPresets(false).setColor(timeStampColor).setShowAlphaSlider(true).create();
                    FragmentTransaction beginTransaction = stampSettingsActivity.getFragmentManager().beginTransaction();
                    beginTransaction.add(colorPickerDialog, null);
                    beginTransaction.commitAllowingStateLoss();
                    return;
                }
                return;
            case R.id.llStampPosition:
                i = new Intent(stampSettingsActivity, StampCamera_StampPositionActivity.class);
                // Sends 0 under "AdjustStampType" to the position screen for this stamp.
                i.putExtra("AdjustStampType", 0);
                startActivity(i);
                return;
            default:
                return;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Stores the colour under "TimeStampColor", keeps it as the picker's next starting value and
     * paints the swatch once the view exists.
     */
    public void onColorSelected(int dialogId, int color) {
        timeStampColor = color;
        StampCamera_PrefsUtils.putInt(getActivity(), "TimeStampColor", color);
        if (imgSelectedColor == null && getView() != null) {
            imgSelectedColor = getView().findViewById(R.id.imgSelectedColor);
        }
        if (imgSelectedColor != null) {
            imgSelectedColor.setBackgroundColor(color);
        }
    }

    /**
     * Expects an item of the form "label\npattern". Only a split into exactly two parts is
     * accepted; for example "Sample\nMMM dd,yyyy" stores "MMM dd,yyyy". Both labels show the
     * formatted pattern, while the raw pattern is what gets saved under "TimeFormat". Non-string
     * items, or strings with no newline or more than one, are ignored.
     */
    @Override
    public void onSelect(int position, Object selectedItem) {

        if (selectedItem instanceof String) {
            String[] array = ((String) selectedItem).split("\n");
            if (array.length == 2) {
                txtDateFormat.setText(DateUtil.format(array[1]));
                txtFontFormat.setText(DateUtil.format(array[1]));
                StampCamera_PrefsUtils.putString(stampSettingsActivity, "TimeFormat", array[1]);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
