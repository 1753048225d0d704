/*
 * Lets the user choose which corner of the photo one stamp sits in, previewing the stamp's text in
 * that corner. The intent extra picks both the preview text and the preference key, so the
 * date/time and signature stamps keep separate corners. The radio group's child index is the one
 * value shared by the stored preference, the checked button and the GRAVITIES entry, and every
 * change is saved at once.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.fragments.StampCamera_SignatureStampFragment;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.DateUtil;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_PrefsUtils;

/**
 * Places one stamp ("AdjustStampType" 0: date/time, 1: signature) in a corner of the photo. The corner
 * is stored per stamp as the index of its choice: top left, top right, bottom left, bottom right.
 */
public class StampCamera_StampPositionActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexed by radio button position, so the buttons must stay in this order; index 2, for
     * example, places the stamp at BOTTOM | START.
     */
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END,
            Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};
    String positionKey;
    TextView txtStamp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_stamp_position);
        txtStamp = findViewById(R.id.txtStamp);
        if (getIntent().getIntExtra("AdjustStampType", 0) == 0) {
            positionKey = "TimeStampPosition";
            txtStamp.setText(DateUtil.format(StampCamera_PrefsUtils.getString(this, "TimeFormat", "MMM dd,yyyy hh:mm:ss a")));
        } else {
            positionKey = "SignatureStampPosition";
            txtStamp.setText(StampCamera_PrefsUtils.getString(this, "SignatureStampText", StampCamera_SignatureStampFragment.DEFAULT_SIGNATURE));
        }
        RadioGroup rgPosition = findViewById(R.id.rgPosition);
        // The listener is attached before the stored button is checked, so checking it runs
        // onCheckedChanged, which moves the preview and writes the corner back; with nothing
        // stored that writes 3.
        rgPosition.setOnCheckedChangeListener(this);
        // Bottom right until a corner is stored.
        ((RadioButton) rgPosition.getChildAt(StampCamera_PrefsUtils.getInt(this, positionKey, 3))).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild counts only direct children, so each RadioButton must sit directly in the
        // group for the index to match GRAVITIES.
        int position = group.indexOfChild(group.findViewById(checkedId));
        StampCamera_PrefsUtils.putInt(this, positionKey, position);
        ((FrameLayout.LayoutParams) txtStamp.getLayoutParams()).gravity = GRAVITIES[position];
        // Editing the layout params in place does not lay the view out again, so this call is what
        // moves the preview.
        txtStamp.requestLayout();
    }
}
