/*
 * Lays out a title row above a ListView: the first title cell sits in a fixed left part and the
 * rest go inside a horizontal scroller. setScrollListDataInterface stores the data source, makes
 * this view the adapter's data interface, rebuilds the title and refreshes the list. The adapter's
 * calls for counts and cells pass through this class to that source. onScrollChanged moves the
 * title scroller and every scroller the adapter reports to the new offset, except the one held in
 * mHorizontalScrollView.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A table with a title row over a list of rows. The first column stays put; the other columns of
 * the title and of every row scroll sideways together, following the scroller last touched.
 */
public class ScrollListView extends LinearLayout implements AutoScrollListAdapter.DataInterface {

    /**
     * Number of leading title cells kept out of the scroller; the adapter reads the same value
     * through getLeftTitleCount.
     */
    private static final int LEFT_TITLE_COUNT = 1;

    /** The scroller the user touched last; MyScrollView sets it and forwards its scrolling. */
    public MyScrollView mHorizontalScrollView;

    private final LinearLayout titleLeft;
    private final MyScrollView titleScroll;
    private final AutoScrollListAdapter adapter;
    private ScrollListDataInterface dataInterface;

    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout titleRow = new LinearLayout(context);
        titleLeft = new LinearLayout(context);
        titleScroll = new MyScrollView(context);
        titleScroll.setHorizontalScrollBarEnabled(false);
        titleScroll.setScrollListView(this);
        titleRow.addView(titleLeft);
        titleRow.addView(titleScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        adapter = new AutoScrollListAdapter(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollListDataInterface(ScrollListDataInterface dataInterface) {
        this.dataInterface = dataInterface;
        // Set before notifyDataSetChanged so the refresh reads the new data through this view's
        // delegating methods.
        adapter.setDataInterface(this);
        // A null interface throws here, since buildTitle reads its title models without a check.
        buildTitle();
        adapter.notifyDataSetChanged();
    }

    private void buildTitle() {
        // Clearing both parts lets repeated calls replace the title instead of appending to it.
        titleLeft.removeAllViews();
        titleScroll.removeAllViews();
        LinearLayout scrollPart = new LinearLayout(getContext());
        List<AutoScrollListModel> titles = dataInterface.getTitleModels();
        // A null title list leaves an empty title row; with three titles, index 0 goes to
        // titleLeft and indexes 1 and 2 go to scrollPart.
        for (int i = 0; titles != null && i < titles.size(); i++) {
            AutoScrollListModel model = titles.get(i);
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LayoutParams(model.getWidth(), model.getHeight()));
            tv.setText(model.getContent());
            tv.setTextColor(model.getTextColor());
            tv.setBackgroundColor(model.getBackColor());
            tv.setGravity(model.getGravity());
            (i < LEFT_TITLE_COUNT ? titleLeft : scrollPart).addView(tv);
        }
        titleScroll.addView(scrollPart);
    }

    /** Moves the title's and every row's scroller to the touched one's offset. */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroller held in mHorizontalScrollView is skipped here and in the loop, since it is
        // already at offset l; only the horizontal offset is copied.
        if (titleScroll != mHorizontalScrollView) {
            titleScroll.scrollTo(l, 0);
        }
        for (MyScrollView scrollView : adapter.getScrollViews()) {
            if (scrollView != mHorizontalScrollView) {
                scrollView.scrollTo(l, 0);
            }
        }
    }

    @Override
    public int getRowCount() {
        // Reports zero rows until an interface is set, and getColCount does the same for columns.
        return dataInterface == null ? 0 : dataInterface.getRowCount();
    }

    @Override
    public int getColCount() {
        return dataInterface == null ? 0 : dataInterface.getColCount();
    }

    @Override
    public int getLeftTitleCount() {
        return LEFT_TITLE_COUNT;
    }

    @Override
    public AutoScrollListModel getAutoScrollListModel(int row, int col, AutoScrollListModel model) {
        // Unlike the counts, this has no null check, so it needs dataInterface to be set.
        return dataInterface.getCellModel(row, col, model);
    }

    @Override
    public ScrollListView getThis() {
        return this;
    }

    @Override
    public void onTextItemClick(int position) {
    }
}
