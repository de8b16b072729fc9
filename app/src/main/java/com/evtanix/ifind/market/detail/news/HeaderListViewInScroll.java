/*
 * Lays out a header container, an inner item list and a footer container, in that order, as the
 * three children of this view. The adapter, click listener and refresh calls are all forwarded to
 * the inner list. Adapter-built items therefore never mix with header or footer views. Header and
 * footer views are managed separately through their own containers. Orientation changes are copied
 * to all three children so they keep stacking the same way as this view.
 */
package com.evtanix.ifind.market.detail.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class HeaderListViewInScroll extends HxListViewInScroll {
    private HxListViewInScroll contentList;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    public HeaderListViewInScroll(Context context) {
        this(context, null);
    }

    public HeaderListViewInScroll(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs exactly once per instance, after the
     * LinearLayout setup in super has finished.
     */
    public HeaderListViewInScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The addView order fixes the stacking: header first, list second, footer last. Each child
     * copies the orientation in effect at this moment, and later changes reach them only through
     * the setOrientation override.
     */
    private void initViews(Context context) {
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(getOrientation());
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentList = new HxListViewInScroll(context);
        contentList.setOrientation(getOrientation());
        addView(contentList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(getOrientation());
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Appends to the footer container, so footer views sit after every item and never take an item
     * index.
     */
    public void addFooterView(View view) {
        footerLayout.addView(view);
    }

    /**
     * Appends to the header container, so header views come before the items without shifting the
     * positions the adapter sees.
     */
    public void addHeaderView(View view) {
        headerLayout.addView(view);
    }

    @Override
    public IHxAdapter getAdapter() {
        return contentList.getAdapter();
    }

    @Override
    public IHxItemClickListener getOnItemClickListener() {
        return contentList.getOnItemClickListener();
    }

    @Override
    public void notifyAllDataChanged() {
        // The inherited updateDataWidthPositonOrAll calls this override and
        // notifyDataChangedWidthPosition below, so it also reaches the inner list.
        contentList.notifyAllDataChanged();
    }

    @Override
    public boolean notifyDataChangedWidthPosition(int position) {
        return contentList.notifyDataChangedWidthPosition(position);
    }

    public void removeFooterView(View view) {
        footerLayout.removeView(view);
    }

    public void removeHeaderView(View view) {
        headerLayout.removeView(view);
    }

    @Override
    public void setAdapter(IHxAdapter adapter) {
        contentList.setAdapter(adapter);
    }

    @Override
    public void setOnItemClickListener(IHxItemClickListener mOnItemClickListener) {
        contentList.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void setOrientation(int orientation) {
        // The parent orientation is set first; the three children are then set to match it,
        // because each was given the old value when it was created.
        super.setOrientation(orientation);
        headerLayout.setOrientation(orientation);
        contentList.setOrientation(orientation);
        footerLayout.setOrientation(orientation);
    }
}
