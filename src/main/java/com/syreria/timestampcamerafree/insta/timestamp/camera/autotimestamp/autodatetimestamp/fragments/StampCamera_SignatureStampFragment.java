/*
 * Settings screen for a signature text stamp: each option is read from StampCamera_PrefsUtils when
 * the view is built, and every change is written straight back under the same keys
 * ("SignatureStampText", "SignatureStampColor", "SignatureFontSize", "SignatureFontFormat",
 * "SignatureStampEnabled", "tag_logo", "tag_add_logo"). Row clicks open dialogs or activities, and
 * their callbacks save the chosen value and refresh the matching label. An interstitial is created
 * and requested in onCreateView and shown only when the stamp switch turns on after the ad has
 * loaded. The colour picker is added to the host activity's fragment manager, so its result
 * reaches this fragment only when something outside this file calls onColorSelected.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.fragments;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.StampCamera_AddFontFormat;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.StampCamera_StampPositionActivity;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities.StampCamera_StampSettingsActivity;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.FontSizeSelectListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.ItemSelectListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.DialogFactory;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_CommonUtilities;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_PrefsUtils;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.FontFormatSelectionDialog;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.FontSizeSelectionDialog;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.RateThisApp;

/**
 * Acts as its own switch listener and as the click listener for every settings row, so both
 * onClick and onCheckedChanged dispatch on the view that fired.
 */
public class StampCamera_SignatureStampFragment extends Fragment implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Fallback text used wherever "SignatureStampText" has not been saved yet, both for the labels
     * and to prefill the edit dialog.
     */
    public static final String DEFAULT_SIGNATURE = "Signature";
    LinearLayout llStampColor;
    ImageView imgSelectedColor;
    public int count = 0;
    /**
     * Stays null when the host is any other activity; clickedView assigns it again before each
     * click, and the dialog listeners below pass it as their context.
     */
    StampCamera_StampSettingsActivity stampSettingsActivity;
    String signature;
    SwitchCompat switchStamp;
    TextView txtDateFormatLabel, txtFontSize, txtFontFormat;
    /**
     * Kept in sync with the saved colour so the picker opens on the current value; onColorSelected
     * updates it.
     */
    int signatureStampColor;
    TextView txtDateFormat;
    LinearLayout llFontSize;
    ImageView imgGetMoreFont;
    ImageView ivLogo;
    CheckBox cbAddLogo;
    LinearLayout llLogo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.stampcamera_fragment_signature_settings, container, false);
        // The ad is built and its load starts before the views exist, so by the time the user
        // turns the switch on it may already be ready to show.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        // Read once here; both txtDateFormat and txtFontFormat start out showing this text.
        signature = StampCamera_PrefsUtils.getString(getActivity(), "SignatureStampText", DEFAULT_SIGNATURE);

        initViews(v);
        return v;
    }

    /**
     * Initializes the views and restores their saved state.
     */
    private void initViews(View v) {
         switchStamp = v.findViewById(R.id.switchStamp);
        switchStamp.setOnCheckedChangeListener(this);
        // The fragment is already the listener at this point, so restoring a saved true fires
        // onCheckedChanged and writes the same value back; a saved false changes nothing because
        // the switch starts unchecked.
        switchStamp.setChecked(StampCamera_PrefsUtils.getBoolean(getActivity(), "SignatureStampEnabled", false));
        txtDateFormatLabel = v.findViewById(R.id.txtDateFormatLabel);
        switchStamp.setText(R.string.signature_stamp);
        // A CompoundButton keeps one change listener, so this one replaces the fragment and hands
        // each toggle on to it, then tries to show an interstitial when the switch is turned on.
        switchStamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                StampCamera_SignatureStampFragment.this.onCheckedChanged(compoundButton, isChecked);
                if (isChecked) {
                    showInterstitial();
                }
            }
        });
        txtDateFormatLabel.setText(R.string.signature);
        llStampColor = v.findViewById(R.id.llStampColor);
        llStampColor.setOnClickListener(this);
        imgSelectedColor = v.findViewById(R.id.imgSelectedColor);
        // Falls back to a fixed yellow when no colour has been saved.
        signatureStampColor = StampCamera_PrefsUtils.getInt(getActivity(),
                "SignatureStampColor", Color.parseColor("#FADC4F"));
        imgSelectedColor.setBackgroundColor(signatureStampColor);
        txtDateFormat = v.findViewById(R.id.txtDateFormat);
        txtDateFormat.setText(signature);
        v.findViewById(R.id.llDateFormat).setOnClickListener(this);
        llFontSize = v.findViewById(R.id.llFontSize);
        llFontSize.setOnClickListener(this);
        txtFontSize = v.findViewById(R.id.txtFontSize);
        // The size label defaults to 14 when "SignatureFontSize" is missing, matching the default
        // passed to FontSizeSelectionDialog.
        txtFontSize.setText(String.valueOf(StampCamera_PrefsUtils.getInt(getActivity(), "SignatureFontSize", 14)));
        v.findViewById(R.id.llFontFormat).setOnClickListener(this);
        txtFontFormat = v.findViewById(R.id.txtFontFormat);
        // txtFontFormat doubles as a preview: it shows the signature text drawn in the saved
        // typeface, or in BUNDLED_FONT when none is stored.
        StampCamera_CommonUtilities.setTypeFace(getActivity(), StampCamera_PrefsUtils.getString(getActivity(),
                "SignatureFontFormat", StampCamera_CommonUtilities.BUNDLED_FONT), txtFontFormat);
        txtFontFormat.setText(signature);
        imgGetMoreFont = v.findViewById(R.id.imgGetMoreFont);
        imgGetMoreFont.setOnClickListener(this);
        v.findViewById(R.id.llStampPosition).setOnClickListener(this);

        llLogo = v.findViewById(R.id.llLogo);
        llLogo.setOnClickListener(this);
        ivLogo = v.findViewById(R.id.ivLogo);
        // A saved logo is shown only when one exists; otherwise ivLogo keeps whatever the layout
        // gives it.
        if (StampCamera_PrefsUtils.getBitmap(getActivity(), "tag_logo") != null) {
            ivLogo.setImageBitmap(StampCamera_PrefsUtils.getBitmap(getActivity(), "tag_logo"));
        }
        cbAddLogo = v.findViewById(R.id.cbAddLogo);
        // The saved state is applied before the listener is attached, so restoring a checked box
        // never opens the image picker.
        cbAddLogo.setChecked(StampCamera_PrefsUtils.getBoolean(getActivity(), "tag_add_logo", false));
        cbAddLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                StampCamera_PrefsUtils.putBoolean(getActivity(), "tag_add_logo", isChecked);
                // The picker opens only when the box is checked and no logo is stored yet;
                // unchecking, or checking with a logo already saved, just stores the flag.
                if (StampCamera_PrefsUtils.getBitmap(getActivity(), "tag_logo") == null) {
                    if (isChecked) {
                        selectImage();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // The logo row goes straight to the image picker; every other row is handled by
        // clickedView.
        if (view.getId() != R.id.llLogo) {
            clickedView(view);
        } else {
            selectImage();
        }

    }

    private void clickedView(View v) {
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        // Called on every row click, before the switch on the clicked view.
        RateThisApp.onCreate(getActivity());
        switch (v.getId()) {
            case R.id.llDateFormat:
                // Built with no parent because DialogFactory places this view inside its own
                // dialog.
                final View itemView = LayoutInflater.from(stampSettingsActivity).inflate(R.layout.stampcamera_signature_input_view, null);
                final EditText editText = itemView.findViewById(R.id.edtSignature);
                editText.setText(StampCamera_PrefsUtils.getString(stampSettingsActivity, "SignatureStampText", DEFAULT_SIGNATURE));
                // Puts the caret after the existing text so the user can append to it.
                editText.setSelection(editText.getText().length());
                DialogFactory.showCustomAlertDialog(stampSettingsActivity, itemView, R.string.enter_signature, -1, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String message = editText.getText().toString();
                        // Empty input sets an error on the field and neither dismisses nor saves;
                        // non-empty text is saved and copied to both labels, keeping the preview
                        // text equal to the stored signature.
                        if (TextUtils.isEmpty(message)) {
                            editText.setError(getString(R.string.please_enter_sgnature));
                        } else {
                            dialogInterface.dismiss();
                            StampCamera_PrefsUtils.putString(stampSettingsActivity, "SignatureStampText", message);
                            txtDateFormat.setText(message);
                            txtFontFormat.setText(message);
                        }
                    }
                });
                break;
            case R.id.llFontFormat:
                // The dialog receives the current signature and saved font so it can draw the
                // choices; the pick comes back through fontFormatSelectListener.
                new FontFormatSelectionDialog(stampSettingsActivity, StampCamera_PrefsUtils.getString(stampSettingsActivity,
                        "SignatureStampText", DEFAULT_SIGNATURE),
                        StampCamera_PrefsUtils.getString(stampSettingsActivity,
                                "SignatureFontFormat", StampCamera_CommonUtilities.BUNDLED_FONT),
                        fontFormatSelectListener).show();
                break;
            case R.id.llFontSize:
                // The saved size is passed as the preselected value, with the same default of 14
                // used when building the label.
                new FontSizeSelectionDialog(stampSettingsActivity, fontSizeSelectListener,
                        StampCamera_PrefsUtils.getInt(stampSettingsActivity, "SignatureFontSize", 14)).show();
                break;
            case R.id.imgGetMoreFont:
                Intent intent = new Intent(stampSettingsActivity, StampCamera_AddFontFormat.class);
                startActivity(intent);
                break;
            case R.id.llStampPosition:

                Intent intent2 = new Intent(stampSettingsActivity, StampCamera_StampPositionActivity.class);
                intent2.putExtra("AdjustStampType", 1);
                startActivity(intent2);
                break;

            case R.id.llStampColor:
                // Skips adding the picker when the host activity is already finishing.
                if (!stampSettingsActivity.isFinishing()) {
                    // Custom picker with alpha enabled and presets off, opening on the colour
                    // currently held in signatureStampColor.
                    ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setColor(signatureStampColor)
                            .setShowAlphaSlider(true)
                            .create();
                    FragmentTransaction ft = stampSettingsActivity.getFragmentManager().beginTransaction();
                    ft.add(dialog, null);
                    // Allowing state loss keeps the commit from throwing if the activity has
                    // already saved its state; in that case the dialog may be missing after a
                    // restore.
                    ft.commitAllowingStateLoss();
                }
                break;
        }

    }

    /**
     * Saves the chosen font name, then restyles the preview label; the label text stays the
     * signature.
     */
    ItemSelectListener fontFormatSelectListener = new ItemSelectListener() {
        @Override
        public void onSelect(int position, Object selectedItem) {
            String fontFormat = (String) selectedItem;
            StampCamera_PrefsUtils.putString(stampSettingsActivity, "SignatureFontFormat", fontFormat);
            StampCamera_CommonUtilities.setTypeFace(stampSettingsActivity, fontFormat, txtFontFormat);
        }
    };
    /**
     * Saves the picked size and shows it as plain digits in txtFontSize.
     */
    FontSizeSelectListener fontSizeSelectListener = new FontSizeSelectListener() {
        @Override
        public void onSelect(int position, int fontSize) {
            StampCamera_PrefsUtils.putInt(stampSettingsActivity, "SignatureFontSize", fontSize);
            txtFontSize.setText(String.valueOf(fontSize));
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RateThisApp.onCreate(getActivity());
        // Each toggle is saved at once, whether it comes from the user or from the restore in
        // initViews.
        StampCamera_PrefsUtils.putBoolean(getActivity(), "SignatureStampEnabled", isChecked);
    }

    /**
     * Stores the colour under "SignatureStampColor", keeps it as the picker's next starting value
     * and paints the swatch if the view exists.
     */
    public void onColorSelected(int dialogId, int color) {
        signatureStampColor = color;
        StampCamera_PrefsUtils.putInt(getActivity(), "SignatureStampColor", color);
        // Looks the swatch up again from the current view when the field is null; with no view the
        // colour is still saved and shown the next time initViews runs.
        if (imgSelectedColor == null && getView() != null) {
            imgSelectedColor = getView().findViewById(R.id.imgSelectedColor);
        }
        if (imgSelectedColor != null) {
            imgSelectedColor.setBackgroundColor(color);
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

    private InterstitialAd mInterstitialAd;

    /**
     * The listener callbacks are empty, so nothing requests a new ad after one is shown or fails;
     * at most one ad is loaded per call to onCreateView.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        // The ad unit id comes from a string resource.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen3));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * The body is empty and does not call super, so nothing is added to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void selectImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
        // The chooser wraps the ACTION_GET_CONTENT intent for any image type; request code 1 must
        // match the check in onActivityResult.
        Intent chooser = Intent.createChooser(intent, "Select Image");
        // An empty array adds no extra choices beyond what the system offers for the wrapped
        // intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[0]);
        startActivityForResult(chooser, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Make sure the request was successful
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // A result with no Uri is ignored, so the logo and checkbox keep their state.
            if (data != null && data.getData() != null) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(data.getData())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide; no bitmap is
                                // stored and the checkbox is left as it is.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The decoded bitmap is stored before the box is checked, so the
                                // checkbox listener sees a logo and only writes true instead of
                                // opening the picker again.
                                StampCamera_PrefsUtils.putBitmap(getActivity(), "tag_logo", resource);
                                cbAddLogo.setChecked(true);
                                // Returning false lets Glide go on to place the bitmap into
                                // ivLogo.
                                return false;
                            }
                        })
                        .into(ivLogo);
            }
        }
    }
}
