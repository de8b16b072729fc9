/*
 * A vertical table widget that stacks a title row, a divider line, a content RecyclerView and an
 * empty-view placeholder. The title row holds a fixed first column plus a horizontally scrolling
 * strip for the other column titles. The title scroll view drives all horizontal scrolling.
 * Content rows forward their horizontal touches to it, and its scroll callback shifts every bound
 * row by the same offset before notifying the user's listener. setAdapter must run before any
 * title or row work that needs mTableAdapter; it resets the scroll, rebuilds the titles and "more"
 * view, attaches the adapter and wraps its click callbacks.
 */
package com.zenvivo.android.b2c.libandroid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvivo.android.b2c.libandroid.hx_tableview.R;
import com.zenvivo.android.b2c.libandroid.listener.OnTableItemClickListener;
import com.zenvivo.android.b2c.libandroid.listener.OnTableItemLongClickListener;
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollListener;
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener;
import com.zenvivo.android.b2c.libandroid.util.TableUtil;
import com.zenvivo.android.b2c.libandroid.view.HXTableItemLayout;
import com.zenvivo.android.b2c.libandroid.view.content.HXTableContentRecyclerView;
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration;
import com.zenvivo.android.b2c.libandroid.view.title.HXTableTitleScrollView;
import com.zenvivo.android.b2c.libandroid.view.title.TitleItemWithSortView;

import java.util.List;

public class HXTableView extends LinearLayout {
    /**
     * Used by the scroll animations whenever the caller passes a duration of zero or less.
     */
    public static final int DEFAULT_ANIMATION_DURATION = 500;
    protected final Context mContext;
    private final HXTableContentRecyclerView mRecyclerView;
    protected HXTableAdapter mTableAdapter;
    private RelativeLayout mTitleLayout;
    private LinearLayout mTitleFirstLayout;
    private HXTableTitleScrollView mTitleScrollView;
    private HXTableItemLayout mTitleOtherLayout;
    private View mMoreView;
    private View mTitleLineView;
    /**
     * When set, clicking a partly hidden first-column cell scrolls the list so that row comes
     * fully into view; see setAdapter.
     */
    private boolean isAutoScrollToShowCompleteItem = false;
    private LinearLayout mEmptyView;
    private OnTableItemClickListener onItemClickListener;
    private OnTableItemLongClickListener onItemLongClickListener;
    private OnTableScrollWithRangeListener onHorizontalScrollListener;
    /**
     * Holds the single decoration this table applies, so that addItemDecoration can replace it
     * instead of stacking decorations.
     */
    private HXTableItemDecoration mHXTableItemDecoration;

    public HXTableView(Context context) {
        this(context, null);
    }

    public HXTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXTableView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Created before the generate calls because generateContentView configures and adds it.
        mRecyclerView = new HXTableContentRecyclerView(mContext);
        setOrientation(LinearLayout.VERTICAL);
        // Title views are added first so they sit above the content in this vertical layout;
        // generateTitleView also creates mTitleScrollView, which the content's touch forwarding
        // and scroll sync use.
        generateTitleView();
        generateContentView();
    }

    /**
     * Any previously added decoration is removed first, so at most one HXTableItemDecoration is
     * active at a time.
     */
    public void addItemDecoration(HXTableItemDecoration decoration) {
        if (mHXTableItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mHXTableItemDecoration);
        }
        mRecyclerView.addItemDecoration(decoration);
        mHXTableItemDecoration = decoration;
    }

    public List<Integer> getVisibleRange() {
        return mRecyclerView.getVisibleRange();
    }

    public void addShowCompleteTitleIndex(int range) {
        mTitleScrollView.addShowCompleteTitleIndex(range);
    }

    public void addShowCompleteTogetherTitleIndex(int range, int togetherRange) {
        mTitleScrollView.addShowCompleteTogetherTitleIndex(range, togetherRange);
    }

    /**
     * 获取水平滚动容器组件
     */
    public HXTableTitleScrollView getTitleScrollView() {
        return mTitleScrollView;
    }

    /**
     * 获取标题栏容器
     *
     * @return RelativeLayout
     */
    public RelativeLayout getTitleLayout() {
        return mTitleLayout;
    }

    private void generateContentView() {
        // The recycler and the empty view both get height 0 with weight 1, and only one of them is
        // visible at a time; a GONE child takes no space in a LinearLayout, so the visible one
        // fills the height left below the title.
        LinearLayout.LayoutParams contentLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        contentLayoutParams.weight = 1;
        mRecyclerView.setLayoutParams(contentLayoutParams);
        addView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Horizontal touches on the rows are handed to the title scroll view, so swiping the
        // content scrolls the column strip, which in turn moves every row through scrollContent.
        mRecyclerView.setOnHorizontalTouchEvent(event -> mTitleScrollView.onTouchEvent(event));
        mEmptyView = new LinearLayout(getContext());
        LinearLayout.LayoutParams emptyViewLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        emptyViewLp.weight = 1;
        mEmptyView.setLayoutParams(emptyViewLp);
        addView(mEmptyView);
        mEmptyView.setVisibility(GONE);
    }

    private void generateTitleView() {
        mTitleLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTitleLayout.setLayoutParams(titleLayoutParams);
        addView(mTitleLayout);
        mTitleFirstLayout = new LinearLayout(mContext);
        // This id is the anchor for the RIGHT_OF rule below, so the scroll view starts where the
        // fixed first column ends.
        int scrollViewId = R.id.title_scrollview;
        mTitleFirstLayout.setId(scrollViewId);
        mTitleLayout.addView(mTitleFirstLayout);

        mTitleScrollView = new HXTableTitleScrollView(mContext);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTitleScrollView.setLayoutParams(scrollParams);
        // The rule is added to the same params object that was already set, so it still applies at
        // the next layout.
        scrollParams.addRule(RelativeLayout.RIGHT_OF, scrollViewId);
        mTitleScrollView.setFillViewport(true);
        mTitleScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTitleScrollView.setHorizontalScrollBarEnabled(true);

        mTitleLayout.addView(mTitleScrollView);
        mTitleScrollView.setOnScrollChangeListener(new OnTableScrollListener() {
            @Override
            public void onScrolled(int deltaX, int offset) {
                // The offset is the absolute horizontal scroll position, not a delta, so every row
                // can be set to exactly the same position.
                scrollContent(offset);
                if (onHorizontalScrollListener != null) {
                    onHorizontalScrollListener.onScrolled(deltaX, offset);
                }
            }

            @Override
            public void onScrollStart() {
                if (onHorizontalScrollListener != null) {
                    onHorizontalScrollListener.onScrollStart();
                }
            }

            @Override
            public void onScrollEnd() {
                if (onHorizontalScrollListener != null) {
                    // The visible range is computed only when a listener exists; with an empty
                    // range, changed stays false and the empty list is still passed on.
                    List<Integer> range = mTitleScrollView.getVisibleTitleRange();
                    boolean changed = false;
                    if (range.size() != 0) {
                        changed = mTitleScrollView.isTitleRangeChanged(range.get(0));
                    }
                    onHorizontalScrollListener.onScrollEnd(changed, range);
                }
            }
        });
        mTitleOtherLayout = new HXTableItemLayout(mContext);
        // Whenever the widths of the title children change, they are pushed to the scroll view,
        // which uses them for column-based scrolling.
        mTitleOtherLayout.setOnChildWidthChangedListener(new HXTableItemLayout.OnChildWidthChangedListener() {
            @Override
            public void onChildWidthChanged(int[] widthArray) {
                mTitleScrollView.setTitleColumnWidth(widthArray);
            }
        });

        LinearLayout.LayoutParams otherLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleOtherLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleOtherLayout.setLayoutParams(otherLayoutParams);
        mTitleScrollView.addView(mTitleOtherLayout);

        mTitleLineView = new View(mContext);
        // The divider starts at 1 pixel high and full width; the setTitleLineView methods change
        // its height, colour and side margins.
        mTitleLineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(mTitleLineView);
    }

    private View getTitleColumnView(int column, ViewGroup parent) {
        // Title cells come from the adapter, so mTableAdapter must already be set.
        return mTableAdapter.onCreateTitleColumnView(parent, column);
    }

    private void initMoreView() {
        // The previous "more" view is removed only while it is still attached, so a title layout
        // that was already cleared is not touched.
        if (mMoreView != null && mMoreView.getParent() != null) {
            mTitleLayout.removeView(mMoreView);
        }
        // The adapter may return null, in which case no "more" view is shown and the show and hide
        // methods do nothing.
        mMoreView = mTableAdapter.getMoreView(mContext);
        if (mMoreView != null) {
            mTitleLayout.addView(mMoreView);
        }
    }

    private void initTitleChildView() {
        // Both containers are cleared first, so calling this again after a data or column change
        // rebuilds the titles instead of appending to them.
        mTitleFirstLayout.removeAllViews();
        mTitleOtherLayout.removeAllViews();
        int columnCount = mTableAdapter.getColumnCount();
        if (columnCount <= 0) {
            return;
        }
        // Column 0 goes into the fixed layout and columns 1 to count-1 go into the scrolling
        // layout; a null view is skipped, which shifts the child indexes that updateTitle relies
        // on.
        View firstColumnView = getTitleColumnView(0, mTitleFirstLayout);
        if (firstColumnView != null) {
            mTitleFirstLayout.addView(firstColumnView);
            final View finalFirstView = firstColumnView;
            // The width is read in a posted task because the view has no measured width until
            // after layout; the recycler then sizes its first column to match the title.
            firstColumnView.post(() -> {
                int width = finalFirstView.getWidth();
                mRecyclerView.setFirstColumnWidth(width);
            });
        }
        for (int i = 1; i < columnCount; i++) {
            View titleView = getTitleColumnView(i, mTitleOtherLayout);
            if (titleView != null) {
                mTitleOtherLayout.addView(titleView);
            }
        }
    }

    private void initTitleColumnWithMode() {
        // Runs before initTitleChildView in setAdapter, so the width mode and fixed widths are in
        // place before the title children are added and measured.
        if (mTitleOtherLayout != null && mTableAdapter != null) {
            mTitleOtherLayout.setColumnWidthMode(mTableAdapter.getTableViewColumnMode());
            mTitleOtherLayout.setFirstVisibleColumnNum(mTableAdapter.getFirstVisibleColumnNum());
            mTitleOtherLayout.setColumnFixedWidth(mTableAdapter.getColumnFixedWidth());
            mTitleOtherLayout.setColumnMaxFixedWidth(mTableAdapter.getColumnMaxFixedWidth());
        }
    }

    /**
     * 滑动列
     */
    private void scrollContent(int extraScrollX) {
        if (mTableAdapter == null) {
            return;
        }
        // The offset is recorded on the adapter as well as applied to the rows below, so the
        // adapter keeps the current horizontal position.
        mTableAdapter.setCurrentOffsetX(extraScrollX);
        List<HXTableAdapter.ItemViewHolder> viewHolderList = mTableAdapter.getViewHolderList();
        if (viewHolderList == null || viewHolderList.size() == 0) {
            return;
        }
        for (int i = 0, size = viewHolderList.size(); i < size; i++) {
            // Each row's scroll container is expected to have one child, which is moved with a
            // translation rather than a real scroll.
            ViewGroup contentView = viewHolderList.get(i).scrollView;
            View child = contentView.getChildAt(0);
            float translationX = child.getTranslationX();
            // Rows already at the target are skipped; for example, with an offset of 120, a row
            // whose child is already at -120 is left alone and the others are set to -120.
            if (translationX == -extraScrollX) {
                continue;
            }
            child.setTranslationX(-extraScrollX);
        }
    }

    private void setTitleSortColor(View view, int specPosition, int sortType) {
        // Only sortable title cells have a sort indicator; other title views are ignored.
        if (view instanceof TitleItemWithSortView) {
            ((TitleItemWithSortView) view).mSorView.setColor(specPosition, sortType);
        }
    }

    public boolean couldScrollHorizontal() {
        if (mTitleScrollView == null) {
            return false;
        }
        // A scroll range of 0 means all columns already fit, so there is nothing to scroll
        // horizontally.
        return mTitleScrollView.getScrollRange() != 0;
    }

    /**
     * @return 是否滚到底
     */
    public boolean couldScrollVerticalUp() {
        // Delegates to TableUtil.isAtBottom on the content list.
        return TableUtil.isAtBottom(mRecyclerView);
    }

    public void showMoreView() {
        if (mMoreView != null) {
            mMoreView.setVisibility(VISIBLE);
        }
    }

    public void hideMoreView() {
        if (mMoreView != null) {
            mMoreView.setVisibility(GONE);
        }
    }

    public void showTitleLineView() {
        mTitleLineView.setVisibility(VISIBLE);
    }

    public void hideTitleLineView() {
        mTitleLineView.setVisibility(GONE);
    }

    public void setTitleLineViewColor(@ColorInt int color) {
        mTitleLineView.setBackgroundColor(color);
    }

    public void setTitleLineViewColor(@ColorInt int color, int margin) {
        mTitleLineView.setBackgroundColor(color);
        // The cast works because the line is a direct child of this LinearLayout; setting the
        // params again makes the new margins take effect.
        LayoutParams lineLayoutParams = (LayoutParams) mTitleLineView.getLayoutParams();
        lineLayoutParams.leftMargin = margin;
        lineLayoutParams.rightMargin = margin;
        mTitleLineView.setLayoutParams(lineLayoutParams);
    }

    public void setTitleLineViewHeight(int height) {
        // The height is changed on the existing params without calling setLayoutParams, so it
        // shows only at the next layout pass.
        mTitleLineView.getLayoutParams().height = height;
    }

    public View showEmptyView(@LayoutRes int id) {
        mEmptyView.removeAllViews();
        mEmptyView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
        // Inflated without a parent; the layout params passed to addView decide its size.
        View emptyView = LayoutInflater.from(mContext).inflate(id, null, false);
        mEmptyView.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    public void showEmptyView(View emptyView) {
        if (emptyView == null) {
            return;
        }
        mEmptyView.removeAllViews();
        mEmptyView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
        mEmptyView.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showEmptyView(View emptyView, int height) {
        if (emptyView == null) {
            return;
        }
        mEmptyView.removeAllViews();
        mEmptyView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
        mEmptyView.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public View showEmptyView(@LayoutRes int id, int height) {
        // Unlike the View overload with a height, a height of zero or less is rejected here:
        // nothing changes and null is returned.
        if (height <= 0) {
            return null;
        }
        mEmptyView.removeAllViews();
        mEmptyView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
        View emptyView = LayoutInflater.from(mContext).inflate(id, null, false);
        mEmptyView.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return emptyView;
    }

    public void showContentView() {
        // Undoes any showEmptyView call by swapping visibility back; the empty view's children are
        // left in place.
        mEmptyView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
    }

    public void updateTitle(int position, String title) {
        View titleView = null;
        // Position 0 is the fixed column; any other position p maps to child p-1 of the scrolling
        // strip, so position 3 reads child 2, and an out-of-range index leaves titleView null and
        // nothing changes.
        if (position == 0) {
            titleView = mTitleFirstLayout.getChildAt(position);
        } else {
            int subPosition = position - 1;
            if (subPosition < mTitleOtherLayout.getChildCount()
                    && subPosition >= 0) {
                titleView = mTitleOtherLayout.getChildAt(subPosition);
            }
        }
        if (titleView instanceof TitleItemWithSortView) {
            ((TitleItemWithSortView) titleView).mTextView.setText(title);
        }
    }

    /**
     * 滑动至指定position，并且指定列位置
     */
    public void scrollToColumnPosition(int index, int position, OnTableScrollListener tableScrollListener) {
        mTitleScrollView.scrollToColumnPosition(index, position, tableScrollListener);
    }

    public void scrollToEnd(int duration, OnTableScrollListener listener) {
        // A duration of zero or less falls back to the default, so scrollToEnd(0, l) animates over
        // 500 ms from the current scrollX to the full scroll range.
        duration = duration <= 0 ? DEFAULT_ANIMATION_DURATION : duration;
        int startX = mTitleScrollView.getScrollX();
        int endX = mTitleScrollView.getScrollRange();
        mTitleScrollView.scrollTo(duration, startX, endX, listener, new DecelerateInterpolator());
    }

    public void scrollToEndAndToStart(int forwardDuration, int backDuration) {
        forwardDuration = forwardDuration <= 0 ? DEFAULT_ANIMATION_DURATION : forwardDuration;
        backDuration = backDuration <= 0 ? DEFAULT_ANIMATION_DURATION : backDuration;
        // Both legs of the round trip fall back to the default on their own, so either duration
        // can be defaulted alone.
        mTitleScrollView.scrollToEndAndToStart(forwardDuration, backDuration);
    }

    public void scrollToStart(int duration, OnTableScrollListener listener) {
        duration = duration <= 0 ? DEFAULT_ANIMATION_DURATION : duration;
        int startX = mTitleScrollView.getScrollX();
        // Animates from the current scrollX back to 0, slowing down toward the end.
        mTitleScrollView.scrollTo(duration, startX, 0, listener, new DecelerateInterpolator());
    }

    public void setItemOnClickListener(OnTableItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnTableItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnHorizontalScrollListener(OnTableScrollWithRangeListener onHorizontalScrollListener) {
        this.onHorizontalScrollListener = onHorizontalScrollListener;
    }

    /**
     * When true, both dispatchTouchEvent and onTouchEvent ask the parent not to intercept, so an
     * enclosing scroller cannot take gestures from the table.
     */
    private boolean requestDisallowInterceptTouchEvent;

    public void setRequestDisallowInterceptTouchEvent(boolean requestDisallowInterceptTouchEvent) {
        this.requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent;
    }

    public void setAutoScrollToShowCompleteItem(boolean autoScrollToShowCompleteItem) {
        isAutoScrollToShowCompleteItem = autoScrollToShowCompleteItem;
    }

    @Override
    public void setOrientation(int orientation) {
        // The argument is ignored and the layout is kept vertical, because the title, line and
        // content stacking depends on it.
        super.setOrientation(VERTICAL);
    }

    public void setScrollRestrainFromStart(boolean scrollRestrainFromStart) {
        mTitleScrollView.setScrollRestrainFromStart(scrollRestrainFromStart);
    }

    public void notifyDataChanged() {
        if (mTableAdapter == null) {
            return;
        }
        mTableAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新item指定position的view
     */
    public void notifyItemChanged(int position) {
        if (mTableAdapter == null || position < 0) {
            return;
        }
        // Positions given here count data rows only, so the adapter's header count is added; with
        // 2 headers, position 3 refreshes adapter item 5.
        mTableAdapter.notifyItemChanged(position + mTableAdapter.getHeaderCount());
    }

    public void notifyTitleAndDataChanged() {
        // Re-running setAdapter with the same adapter rebuilds the titles and "more" view as well
        // as rebinding the rows.
        if (mTableAdapter == null || mTableAdapter.getColumnCount() <= 0) {
            return;
        }
        setAdapter(mTableAdapter);
    }

    public void setAdapter(HXTableAdapter adapter) {
        if (adapter == null) {
            return;
        }
        mTableAdapter = adapter;
        // The horizontal scroll is reset to 0 before the new columns are built.
        mTitleScrollView.scrollTo(0, 0);
        initTitleColumnWithMode();
        initMoreView();
        initTitleChildView();
        mRecyclerView.setAdapter(mTableAdapter);
        // The adapter's row click is wrapped so this view can adjust scrolling before the user's
        // listener is called; the listener is read at click time, so it can be set before or after
        // setAdapter.
        mTableAdapter.setOnItemClickListener((position, columnIndex, view) -> {
            if (isAutoScrollToShowCompleteItem) {
                int firstVisibleItemPosition = mRecyclerView.getVisibleFirstPosition();
                int headerCount = adapter.getHeaderCount();

                // Only clicks on column 0 of a row that is not already the first visible item are
                // considered; the header count converts the data position into the recycler
                // position used for the comparison and the scroll.
                if (columnIndex == 0 && position + headerCount != firstVisibleItemPosition) {
                    view.post(() -> {
                        // Checked in a posted task so the view's layout is current; a hidden
                        // height of 0 means the row is fully visible and no scroll is needed.
                        int hiddenHeight = TableUtil.getHiddenHeight(view);
                        if (hiddenHeight == 0) {
                            return;
                        }
                        mRecyclerView.smoothScrollToPosition(position + headerCount);
                    });
                }
            }
            if (onItemClickListener != null) {
                // Both callbacks fire for every click, the first with the position only and the
                // second with the column and the clicked view.
                onItemClickListener.onItemClick(position);
                onItemClickListener.onItemClickWithView(position, columnIndex, view);
            }
        });
        mTableAdapter.setOnItemLongClickListener(position -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(position);
            }
        });
    }

    public void setOnVerticalScrollListener(OnTableScrollWithRangeListener onVerticalScrollListener) {
        // Vertical scroll events come straight from the recycler; this view does not wrap them as
        // it does horizontal ones.
        mRecyclerView.setOnVerticalScrollListener(onVerticalScrollListener);
    }

    public void setAllTitleSortColor(int specPosition, int sortType) {
        // The sort colour is applied to every title cell, the fixed column first and then each
        // scrolling column, and each sortable cell gets the same specPosition and sortType.
        if (mTitleFirstLayout.getChildCount() > 0) {
            setTitleSortColor(mTitleFirstLayout.getChildAt(0), specPosition, sortType);
        }
        int itemCount = mTitleOtherLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            setTitleSortColor(mTitleOtherLayout.getChildAt(i), specPosition, sortType);
        }
    }

    public void setShowCompleteTitleWhenScroll(boolean show) {
        mTitleScrollView.setShowCompleteTitleWhenScroll(show);
    }

    public void setCacheCount(int cacheCount) {
        mRecyclerView.setCacheCount(cacheCount);
    }

    /**
     * The title scroll view's scrollX is the single horizontal position that all rows follow.
     */
    public int getCurrentHorizontalScrollX() {
        return mTitleScrollView.getScrollX();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (requestDisallowInterceptTouchEvent) {
            // Sent on every event dispatched to this view, before its children see the event.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (requestDisallowInterceptTouchEvent) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    public LinearLayout getEmptyView() {
        return mEmptyView;
    }

    public HXTableContentRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
