/*
 * Hosts the two stamp settings pages in a ViewPager and forwards colour picker results to
 * whichever page is showing. The adapter creates pages on demand, so a page fragment is found
 * again through the tag FragmentPagerAdapter gives it rather than held in a field. The dialog's
 * result arrives at the activity as ColorPickerDialogListener and is passed on by the page's type.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.fragments.StampCamera_SignatureStampFragment;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.fragments.StampCamera_TimeStampSettingsFragment;

/**
 * Two pages, the date/time stamp settings and the signature stamp settings. A colour picked in either
 * page's colour dialog goes to the page on screen.
 */
public class StampCamera_StampSettingsActivity extends AppCompatActivity implements ColorPickerDialogListener {
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_stamp_settings);
        viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // is held at most at the started state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the date/time page and any other position the signature page;
                // getCount keeps positions to 0 and 1.
                return position == 0 ? new StampCamera_TimeStampSettingsFragment() : new StampCamera_SignatureStampFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.date_time_stamp : R.string.signature_stamp);
            }
        });
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // FragmentPagerAdapter tags each page's fragment with the pager's id and the page's position.
        Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
        // page is null when the current position's fragment has not been added yet; then neither
        // check passes and the colour is dropped.
        if (page instanceof StampCamera_TimeStampSettingsFragment) {
            ((StampCamera_TimeStampSettingsFragment) page).onColorSelected(dialogId, color);
        } else if (page instanceof StampCamera_SignatureStampFragment) {
            ((StampCamera_SignatureStampFragment) page).onColorSelected(dialogId, color);
        }
    }

    /**
     * Closing the picker without choosing changes nothing.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
