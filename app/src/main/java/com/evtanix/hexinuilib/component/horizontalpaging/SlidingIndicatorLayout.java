/*
 * Drives a small scroll indicator for a horizontal RecyclerView: a fixed track holds a bar whose
 * width reflects how much of the list fits on screen and whose horizontal shift follows the scroll
 * position. onFinishInflate looks up the track and the bar from the inflated layout, so both ids
 * must be present before any other method runs. bindViewAdapter sizes the bar now and again on
 * each adapter change, bindView moves the bar on every scroll, and initTheme applies the skinned
 * backgrounds. setShowCountPerScreen should be called before bindViewAdapter, because the width
 * formula reads it.
 */
package com.evtanix.hexinuilib.component.horizontalpaging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlidingIndicatorLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout indicatorContainer;
    private View indicatorView;
    /**
     * Bar width in pixels, held between the DP_6 and DP_16 sizes by updateIndicatorWidth; the
     * scroll listener subtracts it from the track width to get the travel distance. It stays 0
     * until the first update.
     */
    private int indicatorWidth;
    /**
     * Stays 0 unless set, and a 0 here makes the computed width fall to the DP_6 minimum.
     */
    private int showCountPerScreen;

    public SlidingIndicatorLayout(Context context) {
        super(context);
    }

    /**
     * Scales the bar to the visible share of the DP_24 track as DP_24 * showCountPerScreen /
     * itemCount, then clamps it. If DP_24, DP_16 and DP_6 resolve to 24, 16 and 6 pixels, then 4
     * visible of 8 items gives 12, 4 of 40 gives 2 and is raised to 6, and 4 of 4 gives 24 and is
     * cut to 16.
     */
    private void updateIndicatorWidth(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 54421, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        // With no items the bar keeps its previous width, and the division below is never reached
        // with a zero divisor.
        if (itemCount > 0) {
            // Multiplying before dividing keeps the integer result from truncating to 0 too early.
            int dimensionPixelOffset = (getContext().getResources().getDimensionPixelOffset(R.dimen.DP_24) * this.showCountPerScreen) / itemCount;
            if (dimensionPixelOffset < getContext().getResources().getDimensionPixelOffset(R.dimen.DP_6)) {
                this.indicatorWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_6);
            } else if (dimensionPixelOffset > getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16)) {
                this.indicatorWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16);
            } else {
                this.indicatorWidth = dimensionPixelOffset;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.indicatorView.getLayoutParams();
            layoutParams.width = this.indicatorWidth;
            this.indicatorView.setLayoutParams(layoutParams);
        }
    }

    /**
     * A null view is ignored. Each call registers another scroll listener.
     */
    public void bindView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 54419, new Class[]{RecyclerView.class}, Void.TYPE).isSupported || recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(@NonNull RecyclerView scrolledView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{scrolledView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 54423, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(scrolledView, dx, dy);
                int computeHorizontalScrollExtent = scrolledView.computeHorizontalScrollExtent();
                int computeHorizontalScrollRange = scrolledView.computeHorizontalScrollRange();
                // Travel distance is the track width minus the bar width, so at full scroll the
                // bar's right edge reaches the end of the track; with a 24-pixel track and a
                // 12-pixel bar it is 12.
                int dimensionPixelOffset = SlidingIndicatorLayout.this.getContext().getResources().getDimensionPixelOffset(R.dimen.DP_24) - SlidingIndicatorLayout.this.indicatorWidth;
                // Scroll fraction from 0 to 1. When content fits the viewport, range minus extent
                // is zero, and the fraction is taken as 0 so the bar stays at the track start.
                float computeHorizontalScrollOffset = computeHorizontalScrollRange - computeHorizontalScrollExtent > 0 ? (float) ((scrolledView.computeHorizontalScrollOffset() * 1.0d) / (computeHorizontalScrollRange - computeHorizontalScrollExtent)) : 0f;
                // For example, an offset of 30 over a 60-pixel scrollable span gives 0.5, which
                // moves a bar with 12 pixels of travel by 6.
                SlidingIndicatorLayout.this.indicatorView.setTranslationX((float) (dimensionPixelOffset * computeHorizontalScrollOffset));
            }
        });
    }

    /**
     * The RecyclerView must already have an adapter. Only onChanged is overridden, so only a full
     * data-set change notification resizes the bar; range notifications leave it unchanged.
     */
    public void bindViewAdapter(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 54420, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54424, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SlidingIndicatorLayout.this.updateIndicatorWidth(recyclerView);
            }
        });
        // Sizes the bar for the current data right away, because the observer reacts only to later
        // changes.
        updateIndicatorWidth(recyclerView);
    }

    /**
     * Needs the views found in onFinishInflate, so call it after inflation.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SkinManager.getInstance().setViewBackground(this.indicatorContainer, R.drawable.sliding_indicator_container_bg);
        SkinManager.getInstance().setViewBackground(this.indicatorView, R.drawable.sliding_indicator_selected_bg);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Both fields are null until this runs, and the width update and the scroll listener
        // dereference indicatorView.
        this.indicatorContainer = (LinearLayout) findViewById(R.id.sliding_indicator_container);
        this.indicatorView = findViewById(R.id.sliding_indicator_view);
    }

    public void setShowCountPerScreen(int showCountPerScreen) {
        this.showCountPerScreen = showCountPerScreen;
    }

    public SlidingIndicatorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SlidingIndicatorLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
