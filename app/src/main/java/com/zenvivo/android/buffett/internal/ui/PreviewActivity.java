/*
 * Pages through items with ViewPager: either the album passed in, starting at the clicked item and
 * loaded on a background thread, or the picked items in picking order. It keeps its own selection,
 * built from saved state or else from the intent's bundle. A check view toggles the current page's
 * item, and the check and apply button are refreshed on every page change. Back and apply both
 * finish with RESULT_OK and the edited selection bundle; a boolean extra tells the caller whether
 * apply was pressed.
 */
package com.zenvivo.android.buffett.internal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evtanix.hxutils.GlobalHandler;
import com.zenvivo.android.buffett.R;
import com.zenvivo.android.buffett.internal.entity.Album;
import com.zenvivo.android.buffett.internal.entity.PicItem;
import com.zenvivo.android.buffett.internal.model.AlbumCollection;
import com.zenvivo.android.buffett.internal.model.SelectedItemCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the album from the clicked item, or through the picked items, with a check to
 * pick or drop the shown one. Back returns the edited selection; apply returns it as the result.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_ALBUM = "extra_album";
    public static final String EXTRA_ITEM = "extra_item";
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";

    /**
     * A separate copy of the selection, filled in onCreate and sent back in the result.
     */
    private final SelectedItemCollection selectedCollection = new SelectedItemCollection(this);
    private final List<PicItem> items = new ArrayList<>();
    private ViewPager pager;
    private TextView checkView;
    private TextView applyButton;
    /**
     * When the activity is recreated, the pager keeps its restored page instead of jumping to the
     * clicked item.
     */
    private boolean restoringState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buffett_activity_preview);
        restoringState = savedInstanceState != null;
        // Saved state takes priority over the intent's bundle, so picks toggled before recreation
        // survive.
        selectedCollection.onCreate(savedInstanceState != null ? savedInstanceState
                : getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE));
        pager = findViewById(R.id.pager);
        checkView = findViewById(R.id.check_view);
        applyButton = findViewById(R.id.button_apply);
        findViewById(R.id.button_back).setOnClickListener(this);
        checkView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViews();
            }
        });
        final Album album = getIntent().getParcelableExtra(EXTRA_ALBUM);
        final PicItem clicked = getIntent().getParcelableExtra(EXTRA_ITEM);
        // Without an album, the picked items are shown at once with no query, starting at page 0.
        if (album == null) {
            showItems(selectedCollection.asList(), null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<PicItem> albumItems = AlbumCollection.queryItems(getApplicationContext(), album);
                    GlobalHandler.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            showItems(albumItems, clicked);
                        }
                    });
                }
            }).start();
        }
    }

    private void showItems(List<PicItem> list, PicItem current) {
        items.clear();
        for (PicItem item : list) {
            // Drops the capture tile that queryItems puts first in the all album, so only media is
            // paged.
            if (!item.isCapture()) {
                items.add(item);
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its view, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView);
                Glide.with(imageView).load(items.get(position).getContentUri()).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (!restoringState) {
            // indexOf relies on PicItem.equals; a null or missing item gives -1, which becomes
            // page 0. For example, a clicked item at index 4 opens page 4.
            int index = current == null ? -1 : items.indexOf(current);
            pager.setCurrentItem(Math.max(index, 0), false);
        }
        updateViews();
    }

    private void updateViews() {
        int position = pager.getCurrentItem();
        // The bounds check covers an empty list, where the pager still reports position 0.
        boolean selected = position < items.size() && selectedCollection.isSelected(items.get(position));
        checkView.setSelected(selected);
        // Apply is enabled only while at least one item is picked, even if it lies outside this
        // list.
        applyButton.setEnabled(selectedCollection.count() > 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_back) {
            onBackPressed();
        } else if (id == R.id.button_apply) {
            finishWithResult(true);
        } else if (id == R.id.check_view) {
            int position = pager.getCurrentItem();
            if (position < items.size()) {
                PicItem item = items.get(position);
                // Toggles the item: if remove finds nothing it is added instead. add refuses when
                // the selection is full, leaving the check off.
                if (!selectedCollection.remove(item)) {
                    selectedCollection.add(item);
                }
                updateViews();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK, with apply false, so the caller still receives the edited
        // selection.
        finishWithResult(false);
    }

    private void finishWithResult(boolean apply) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_BUNDLE, selectedCollection.getDataWithBundle());
        intent.putExtra(EXTRA_RESULT_APPLY, apply);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        selectedCollection.onSaveInstanceState(outState);
    }
}
