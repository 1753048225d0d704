/*
 * Lets the user pick up to 20 font families and saves the picks to preferences under
 * "SelectedFonts". Family names come from a resource array and are fetched as downloadable
 * typefaces, 50 per page, on one background "fonts" handler thread. Each page's answers gather in
 * one list, and closePage hands that list to the adapter once pendingRequests reaches zero. The
 * adapter keeps a null footer at the end, which shows as a load-more button and calls back into
 * loadMoreFonts; the footer is dropped once every name has been requested. A typed family name can
 * also be fetched and ticked directly.
 */
package com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.core.provider.FontsContractCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.R;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.interfaces.ClickListener;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.pojo.Font;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.DialogFactory;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_CommonUtilities;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.utils.StampCamera_PrefsUtils;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.RateThisApp;
import com.syreria.timestampcamerafree.insta.timestamp.camera.autotimestamp.autodatetimestamp.view.StampCamera_RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class StampCamera_AddFontFormat extends AppCompatActivity implements View.OnClickListener, ClickListener {

    EditText edtFontName;
    Button btnAdd;

    FontStyleAdapter fontStyleAdapter;

    RecyclerView rvFonts;
    ProgressBar progressBar;

    Toolbar toolbar;
    ActionBar actionBar;
    /**
     * Family names the user has ticked; being a set, it holds each name once. It is loaded from
     * preferences in onCreate and written back only by the done action.
     */
    Set<String> selectedFonts;
    List<String> mFamilyNames;
    /**
     * Most family names a page requests; the saved selections sent on the first load come on top
     * of this.
     */
    int elementInPage = 50;
    /**
     * Loop index at which the name list ran out, or -1 while names remain.
     */
    int lastElement = -1;
    /**
     * Requests of the current page, selected fonts included, still waiting for their answer.
     */
    int pendingRequests = 0;
    /**
     * Position in mFamilyNames of the next family to request. It carries over between pages, so
     * each page continues where the previous one stopped.
     */
    int mFamilyNameIndex = 0;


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
        // Ends the "fonts" thread once its queued requests are done.
        if (mHandler != null)
            mHandler.getLooper().quitSafely();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_add_font_format);

        selectedFonts = new ArraySet<>();
        // Filled from the saved set, if one exists, before initToolbar, which titles the toolbar
        // with the set's size.
        if (!StampCamera_PrefsUtils.containsKey(this, "SelectedFonts"))
            selectedFonts = new ArraySet<>();
        else
            selectedFonts.addAll(StampCamera_PrefsUtils.getList(this, "SelectedFonts", new ArraySet<>()));


        edtFontName = findViewById(R.id.edtFontName);
        btnAdd = findViewById(R.id.btnAdd);

        initToolbar();

        btnAdd.setOnClickListener(this);

        // Must be found before setupRecyclerView, because the first load shows this bar.
        progressBar = findViewById(R.id.progressBar);
        setupRecyclerView();
        RateThisApp.showRateDialogIfNeeded(this);
    }


    private void setupRecyclerView() {
        rvFonts = findViewById(R.id.rvFonts);
        rvFonts.setLayoutManager(new LinearLayoutManager(this));
        mFamilyNames = new ArrayList<>();
        // Names are requested in the array's order. With 120 names and pages of 50, the pages
        // request indices 0-49, 50-99 and 100-119.
        mFamilyNames.addAll(Arrays.asList(getResources().getStringArray(R.array.family_names)));
        // The adapter starts empty; the first batch, which ends with the null footer, fills it.
        fontStyleAdapter = new FontStyleAdapter(getBaseContext(), onLoadMoreListener, new ArrayList<>());
        rvFonts.setAdapter(fontStyleAdapter);
        loadMoreFonts(true);
        // This activity is passed as the ClickListener for the row touch listener.
        rvFonts.addOnItemTouchListener(new StampCamera_RecyclerTouchListener(StampCamera_AddFontFormat.this, rvFonts, this));
    }

    /*this method requests the next page of fonts; the first load also adds the selected fonts*/
    public void loadMoreFonts(final boolean initialLoad) {
        // Shared by every callback of this page. It reaches the adapter in one batch, when the
        // page's last answer arrives.
        final ArrayList<Font> arrayList = new ArrayList<>();
        // On the first load each saved family is requested as well, so ticked fonts appear at the
        // top with their boxes checked.
        if (initialLoad) {
            progressBar.setVisibility(View.VISIBLE);
            for (final String fontName : selectedFonts) {
                // Counted before the request is sent, because an answer that comes at once calls
                // closePage, and the count must not reach zero before the rest of the page has
                // been sent.
                pendingRequests++;
                StampCamera_CommonUtilities.requestDownload(getBaseContext(), fontName, new FontsContractCompat.FontRequestCallback() {
                    @Override
                    public void onTypefaceRetrieved(Typeface typeface) {
                        Font font = new Font();
                        font.setFamilyName(fontName);
                        font.setTypeface(typeface);
                        font.setSelected(true);
                        // Answers may come in any order (cached typefaces answer at once), so a
                        // selected font goes to the front of the batch.
                        arrayList.add(0, font);
                        closePage(initialLoad, arrayList);
                    }

                    @Override
                    public void onTypefaceRequestFailed(int reason) {
                        closePage(initialLoad, arrayList);
                    }
                }, getHandlerThreadHandler());
            }
        }
        // Each pass requests one family and advances mFamilyNameIndex. The loop ends early once
        // every name has been requested.
        for (int i = startIndex; i < elementInPage; i++) {
            // When no name is left, no request is sent. The loop index is recorded as lastElement
            // and the page stops.
            if (mFamilyNameIndex >= mFamilyNames.size()) {
                // In the 120-name example, the third page breaks at i = 20 with mFamilyNameIndex
                // at 120.
                lastElement = i;
                break;
            }
            final String familyName = mFamilyNames.get(mFamilyNameIndex);
            FontsContractCompat.FontRequestCallback callback = new FontsContractCompat.FontRequestCallback() {
                @Override
                public void onTypefaceRetrieved(final Typeface typeface) {
                    Font font = new Font();
                    font.setFamilyName(familyName);
                    font.setTypeface(typeface);
                    // A family already added as selected on the first load is skipped so it is not
                    // listed twice; its answer still counts toward the page.
                    if (!selectedFonts.contains(familyName))
                        arrayList.add(font);
                    closePage(initialLoad, arrayList);
                }

                @Override
                public void onTypefaceRequestFailed(int reason) {
                    closePage(initialLoad, arrayList);
                }
            };
            // Count first, then send, for the same reason as with the selected fonts.
            pendingRequests++;
            StampCamera_CommonUtilities.requestDownload(getBaseContext(), familyName, callback, getHandlerThreadHandler());
            // Advanced whatever the answer, so a family that fails is not asked for again by a
            // later page.
            mFamilyNameIndex++;
        }
    }

    /**
     * Answers arrive in any order (cached typefaces answer at once), so only the page's last
     * answer, found or not, hands the batch to the adapter.
     */
    private void closePage(boolean initialLoad, ArrayList<Font> arrayList) {
        if (--pendingRequests == 0) {
            if (initialLoad) {
                progressBar.setVisibility(View.GONE);
                // Only the first batch appends the null footer; addItems then keeps later batches
                // ahead of it.
                arrayList.add(null);
            }
            fontStyleAdapter.addItems(arrayList);
        }
    }

    /**
     * Assigned when the activity object is built, so it is already set when setupRecyclerView
     * passes it to the adapter.
     */
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadMoreFonts(false);
        }
    };

    public static interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Up goes back without saving; only the done action writes selectedFonts.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Starts one HandlerThread named "fonts" on first use and reuses its Handler for every
     * request, typed names included. onDestroy quits its looper.
     */
    private Handler getHandlerThreadHandler() {
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }

    private Handler mHandler = null;

    int startIndex = 0;

    /*Recyclerview adapter*/
    public class FontStyleAdapter extends RecyclerView.Adapter {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Rows in display order. A null entry is the load-more footer, which stays last while
         * names remain.
         */
        List<Font> fontList;
        /**
         * True from a load-more tap until the next batch arrives; it decides whether the footer
         * shows its spinner or its button.
         */
        boolean isLoading;
        Context context;
        public OnLoadMoreListener onLoadMoreListener;

        public FontStyleAdapter(Context context, OnLoadMoreListener onLoadMoreListener, List<Font> fontList) {
            this.context = context;
            this.fontList = fontList;
            this.onLoadMoreListener = onLoadMoreListener;
        }

        @Override
        public int getItemViewType(int position) {
            return fontList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        /**
         * An empty list takes the batch whole, footer included; otherwise the batch goes in ahead
         * of the footer. Example: rows [A, B, null] plus batch [C] become [A, B, C, null].
         */
        public void addItems(List<Font> list) {
            if (fontList.size() == 0)
                fontList.addAll(list);
            else
                fontList.addAll(fontList.size() - 1, list);
            isLoading = false;
            // Once every name has been requested, the last element, which is the footer, is
            // removed so no load-more row remains.
            if (mFamilyNames.size() == mFamilyNameIndex) {
                fontList.remove(fontList.size() - 1);
            }
            // Rebinds every row, so with isLoading false the footer shows its button again.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == VIEW_TYPE_ITEM)
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.stampcamera_font_style_item_view, viewGroup, false));
            else if (viewType == VIEW_TYPE_LOADING)
                return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.stampcamera_item_loading, viewGroup, false));
            else
                return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                itemViewHolder.txtName.setText(fontList.get(position).getFamilyName());
                itemViewHolder.txtName.setTypeface(fontList.get(position).getTypeface());
                itemViewHolder.checkbox.setChecked(fontList.get(position).isSelected());
            } else if (viewHolder instanceof LoadingViewHolder) {
                final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                if (isLoading) {
                    loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
                } else {
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                    loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
                }
                // Set again on every bind, replacing the previous listener.
                loadingViewHolder.btnLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the spinner at once and sets isLoading, so a rebind before the
                        // batch arrives still shows the spinner.
                        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return fontList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;
            public Button btnLoadMore;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar1);
                btnLoadMore = view.findViewById(R.id.btnLoadMore);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;
            CheckBox checkbox;

            public ItemViewHolder(View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txtName);
                checkbox = itemView.findViewById(R.id.checkbox);
            }
        }
    }

    /**
     * Toggles the tapped row's Font and keeps selectedFonts in step with it. The null footer row
     * is ignored.
     */
    @Override
    public void onClick(View v, int position) {
        Font font = fontStyleAdapter.fontList.get(position);
        if (font != null) {
            font.setSelected(!font.isSelected());
            if (!font.isSelected())
                selectedFonts.remove(font.getFamilyName());
            else {
                // Selecting past the limit is undone. With 20 names already selected, a tap on a
                // 21st row flips it to selected, then back to unselected, and shows the dialog.
                if (selectedFonts.size() >= 20) {
                    font.setSelected(false);
                    DialogFactory.showDialogWithOneButton(this, null, getString(R.string.cannot_select_more_than_20_items), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    selectedFonts.add(font.getFamilyName());
                }
            }
            // The title shows the count of selections, or the plain title when none is left.
            if (selectedFonts.isEmpty())
                toolbar.setTitle(R.string.add_font_format);
            else
                toolbar.setTitle(getString(R.string.font_selected, selectedFonts.size()));
            // Rebinds only this row, so its checkbox matches the Font's new state.
            fontStyleAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLongClick(View v, int position) {

    }

	/*this method inits toolbar*/

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (selectedFonts.isEmpty())
            toolbar.setTitle(R.string.add_font_format);
        else
            toolbar.setTitle(getString(R.string.font_selected, selectedFonts.size()));
        // With the Up arrow enabled, onSupportNavigateUp handles it as back.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // Trimmed, so spaces around the name do not change the request.
                final String familyName = edtFontName.getText().toString().trim();
                StampCamera_CommonUtilities.requestDownload(getBaseContext(), familyName, new FontsContractCompat.FontRequestCallback() {
                    @Override
                    public void onTypefaceRetrieved(Typeface typeface) {
                        Font font = new Font();
                        font.setFamilyName(familyName);
                        font.setTypeface(typeface);
                        // Placed at position 0 so that the onClick below ticks this new row.
                        fontStyleAdapter.fontList.add(0, font);
                        fontStyleAdapter.notifyItemInserted(0);
                        // Ticked as a tap ticks it, within the limit of 20.
                        onClick(null, 0);
                    }

                    @Override
                    public void onTypefaceRequestFailed(int reason) {
                        // On failure only this message appears, and no row is added.
                        Toast.makeText(StampCamera_AddFontFormat.this, getString(R.string.font_not_found, familyName), Toast.LENGTH_SHORT).show();
                    }
                }, getHandlerThreadHandler());
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.font_option, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done stores the whole selection under "SelectedFonts", the key onCreate reads back, and
        // then leaves.
        if (item.getItemId() == R.id.action_done) {
            StampCamera_PrefsUtils.putList(this, "SelectedFonts", selectedFonts);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
