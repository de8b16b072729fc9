/*
 * A ListView whose rows and a separate header each carry a horizontally scrollable part, all kept
 * at one shared X offset. It also has a pull-up footer that can start a load-more callback.
 * onTouchEvent decides whether each drag is horizontal or vertical. Horizontal drags move every
 * row through itemScrollBy and may start a fling on the shared Scroller. Vertical pulls at the end
 * of the list grow the footer's bottom margin through pullFooter. computeScroll steps the Scroller
 * each frame, sends its X to computeItemsScroll, and sends its Y to the footer while a footer
 * reset runs. Column geometry is read from the first row item, or from the header when no row
 * qualifies. onFinishInflate creates the Scroller and the footer, so the touch, scroll and footer
 * methods depend on it having run.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 支持上拉加载更多以及左右滑动的ListView基类
 */
public class EQGirdListViewBase extends HXListView implements AbsListView.OnScrollListener,
        GestureDetector.OnGestureListener {

    /**
     * Marks "nothing set" for mPendingColumn, mDownColumn and mLastTouchY.
     */
    private static final int INVALID_VALUE = -1;

    // animation status
    private static final int STATE_IDLE = 0;
    /**
     * computeScroll compares mFooterScrolling only against STATE_IDLE, and resetFooterHeight
     * stores the literal 1 in it, which equals STATE_ACTIVE.
     */
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_SETTLING = 2;
    
    //移动到选择
    public static final int GOTO_SELECT = 0;

    /**
     * Values for mSnapDirection: a horizontal drag sets LEFT or RIGHT, snapToColumn reads it, and
     * snapToColumn resets it to NONE after every snap.
     */
    static final int DIRECTION_NONE = 0;
    static final int DIRECTION_LEFT = 1;
    static final int DIRECTION_RIGHT = 2;

    /** 监听器 */
    private EQCustomListViewListener mLoadMoreListener;
    /**
     * Only stored by setMovingDrawAble and returned by isMovingDrawAble.
     */
    private boolean mMovingDrawEnabled = true;

    private Paint mPaint;
    boolean mDrawFlag;
    private Scroller mScroller;
    /**
     * mCurrentColumn takes the value of mPendingColumn in computeScroll once the Scroller reports
     * it has finished.
     */
    private int mCurrentColumn;
    private int mPendingColumn = INVALID_VALUE;
    int mSnapModeLeft;
    int mSnapModeRight;
    /**
     * Updated by every onScroll callback; compared as mTotalItemCount - 1 with
     * getLastVisiblePosition to detect that the last position is on screen.
     */
    private int mTotalItemCount;

    int mDownColumn;
    /**
     * Scrolled together with the rows, and used as the geometry source when no child row is an
     * EQGirdScrollableListItem.
     */
    protected EQGirdScrollableListItem mListHeader;
    float mLastTouchY;

    /**
     * A screen-relative Y, so footer pull deltas are not thrown off when the list itself moves; -1
     * means no move has been recorded since the last release.
     */
    private float mLastRawY = -1;

    /** 是否启用上拉加载 */
    private boolean mPullLoadEnabled;
    /** 正在加载更多标记 */
    private boolean mIsLoadingMore;
    /** 加载中是否锁定上拉 */
    private boolean mPullLocked;
    /** Footer自身大小 ，以及状态 */
    private EQCustomListViewFooterLoadMore mFooterView;
    /**
     * True from triggerLoadMore until stopLoadMore or setPullLoadEnable(true). While it is set, no
     * further load can start and pullFooter leaves the footer state alone.
     */
    private boolean mFooterLoading;
    /**
     * Set at the start of resetFooterHeight and cleared 600 ms later by a posted Runnable.
     */
    private boolean mFooterResetting = false;
    /**
     * Once this is not idle, computeScroll copies the Scroller's Y into the footer bottom margin
     * on each animation frame.
     */
    private int mFooterScrolling;
    int mFooterState;
    int mPendingFooterState;
    private int mSnapDirection;
    /**
     * The X offset most recently applied to every scrollable row and to the header.
     */
    private int mItemScrollX;
    /**
     * Stays 0 until onFinishInflate reads it from ViewConfiguration.
     */
    private int mTouchSlop; // 判断是否是滚动的领域距离
    /**
     * The X of the previous move event, used for deltas from one event to the next. mDownX and
     * mDownY instead measure from the press point to classify the drag.
     */
    private float mLastX;
    /** Flag whether ignore touch event. */
    private boolean mTouchLocked;// 触摸锁定是否允许上拉触发和touch事件监听
    private float mDownX;
    private float mDownY;
    private boolean mIsScrollingHorizontal;// 是否水平滑动
    private boolean mIsScrollingVertical;// 是否垂直滑动

    /**
     * Obtained lazily on the first touch event; it is recycled and cleared only after a horizontal
     * release.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Duration in milliseconds of the footer's animation back to zero margin.
     */
    private static final int SCROLL_DURATION = 200; // scroll back duration
    /**
     * The bottom margin, in pixels, that the footer must exceed to move to state 1 while pulling
     * and to start a load on release.
     */
    private static final int FOOTER_TRIGGER_MARGIN = 60;// 触发加载更多的footview的超出高度
    /**
     * The pull distance is divided by this value, so 1.0 applies finger movement one to one; a
     * value of 2 would halve it.
     */
    private static final float DAMPING_FACTOR = 1.0f; // 上拉阻尼
    /**
     * Compared with the velocity from computeCurrentVelocity(1000), so the unit is pixels per
     * second.
     */
    private static final int FLING_VELOCITY_THRESHOLD = 500;
    /**
     * Upper limit for the footer bottom margin; onFinishInflate replaces the 120 with the
     * pull_fresh_height dimension.
     */
    private int mPullHeight = 120;// 上拉最大高度
    /**
     * The first visible position saved when scrolling goes idle, and re-selected by the
     * GOTO_SELECT handler and by onFinishInflate when it is not 0.
     */
    public int mFirstVisibleItem = 0;

    /**
     * When this is set, a guarded method first offers the call to PatchProxy.proxy and returns the
     * proxy's result whenever it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否调用setAdapter
     */
    private boolean mAdapterSet = false;
    /**
     * 手指是否已抬起过
     */
    private boolean mHasPulled = false;

    /**
     * Holds the last state from onScrollStateChanged, or -1 before the first callback.
     */
    public int scrollState = -1;

    public TableBaseObj.EQTableOnListener eQTableOnListener;
    public String reportLayerName;

    /**
     * initAttrs returns early on a null AttributeSet, so a view built this way keeps mSnapModeLeft
     * and mSnapModeRight at 0.
     */
    public EQGirdListViewBase(Context context) {
        super(context);
        initAttrs(context,null);
    }

    public EQGirdListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public EQGirdListViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * Returns the first child, in layout order, that is an EQGirdScrollableListItem; footer and
     * other children are skipped. It falls back to mListHeader, so it returns null when there are
     * no such rows and no header is set.
     */
    private EQGirdScrollableListItem getCurrentScrollableItem() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54550,
                    new Class[0], EQGirdScrollableListItem.class);
            if (proxyResult.isSupported) {
                return (EQGirdScrollableListItem) proxyResult.result;
            }
        }

        View view = null;

        int childCount = getChildCount();

        for (int index = 0; index < childCount; index++) {
            if (getChildAt(index) instanceof EQGirdScrollableListItem) {
                view = getChildAt(index);
                break;
            }
        }

        // 没有可滚动的列表项时使用表头
        if (view == null) {
            return mListHeader;
        }

        return (EQGirdScrollableListItem) view;
    }

    /**
     * 获得该列的宽度
     * 
     * @param whichColumn 第几列
     */
    private int getColumnWidthOf(int whichColumn) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                whichColumn
            }, this, changeQuickRedirect, false, 54546, new Class[] {
                int.class
            }, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null && item.getScrollableView() != null) {
            result = item.getColumnWidth();
        }

        return result;
    }

    /**
     * Returns the item's availableToScroll(), or 0 with no item. onTouchEvent uses it to limit
     * leftward finger drags.
     */
    private int getAvailableToScroll() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54542,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null) {
            result = item.availableToScroll();
        }

        return result;
    }

    /**
     * Same width as getColumnWidthOf, with no column argument; snapToColumn multiplies it by
     * column indexes.
     */
    private int getColumnWidth() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54545,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null && item.getScrollableView() != null) {
            result = item.getColumnWidth();
        }

        return result;
    }

    /**
     * Reads the live scrollX of the sample item's scrollable view rather than mItemScrollX, so it
     * reflects any scrollTo already applied; 0 when there is no item or view.
     */
    private int getMoveItemScrollX() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54548,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null && item.getScrollableView() != null) {
            result = item.getScrollableView().getScrollX();
        }

        return result;
    }

    /**
     * snapToColumn and computeScroll clamp column indexes to 0 through this count minus one.
     */
    private int getScrollColumnCount() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54544,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null && item.getScrollableView() != null) {
            result = item.getScrollColumnCount();
        }

        return result;
    }

    /**
     * The width of the columns that are not fixed. For example, 8 columns with 2 fixed at 100 px
     * each give (8 - 2) * 100 = 600.
     */
    private int getScrollItemWidth() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54549,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null && item.getScrollableView() != null) {
            result = (item.getColumnCount() - item.getFixCount()) * item.getColumnWidth();
        }

        return result;
    }

    /**
     * The list width minus the scrollable view's left inside its item, e.g. 1080 - 240 = 840. This
     * is the room the scrolling columns get on screen.
     */
    private int getScrollableViewPort() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54547,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();

        if (item != null && item.getScrollableView() != null) {
            result = getWidth() - item.getScrollableView().getLeft();
        }

        return result;
    }

    /**
     * Used by fling as the largest X the Scroller may reach.
     */
    private int getTotalToScroll() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54543,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null && item.getScrollableView() != null) {
            result = item.totalToScroll();
        }

        return result;
    }

    /**
     * The current width of the scrollable view; snapToColumn subtracts it when aligning to the
     * right edge.
     */
    private int getVisiableForScroll() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54541,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int result = 0;

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null) {
            result = item.getScrollableView().getWidth();
        }

        return result;
    }

    /**
     * Leaves the three fields untouched when either argument is null, which is always the case for
     * the one-argument constructor.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }

        mDrawFlag = false;
        mSnapModeLeft = DIRECTION_LEFT;
        mSnapModeRight = DIRECTION_RIGHT;
    }

    /**
     * Asks the sample item; returns true when there is no item or no scrollable view.
     */
    private boolean isCanScrollAble() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54551,
                    new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        EQGirdScrollableListItem item = getCurrentScrollableItem();
        if (item != null && item.getScrollableView() != null) {
            return item.isCanScrollAble();
        }

        return true;
    }

    /**
     * Moves every visible scrollable row and the header to the Scroller's current X, then records
     * that X in mItemScrollX so later drags and snaps start from it.
     */
    public void computeItemsScroll() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54539,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Guards against calls before onFinishInflate has created the Scroller.
        if (mScroller == null) {
            return;
        }

        int currentX = mScroller.getCurrX();
        int childCount = getChildCount();

        // 移动列表上的控件
        for (int index = 0; index < childCount; index++) {
            final View view = getChildAt(index);
            if (view instanceof EQGirdScrollableListItem) {
                final View scrollableView = ((EQGirdScrollableListItem) view).getScrollableView();

                if (scrollableView != null) {
                    // Rows and the header keep their own Y and take only the scroller's X.
                    scrollableView.scrollTo(currentX, scrollableView.getScrollY());
                }
            }
        }

        // The header is not a list child, so the loop above does not reach it and it is moved
        // here.
        if (mListHeader != null) {
            final View scrollableView = mListHeader.getScrollableView();
            scrollableView.scrollTo(currentX, scrollableView.getScrollY());
        }

        mItemScrollX = currentX;

        // Schedules another draw, which runs computeScroll again until the Scroller finishes.
        postInvalidate();
    }

    @Override
    public void computeScroll() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54540,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // The list's own scrolling is computed first; the Scroller here drives only horizontal row
        // offsets and the footer margin.
        super.computeScroll();
        if (mScroller == null) {
            return;
        }

        // computeScrollOffset advances the animation and returns true while a fling, snap or
        // footer reset is still in progress.
        if (mScroller.computeScrollOffset()) {

            // During a footer reset the Scroller's Y runs from the old margin down to 0, and each
            // frame sets that value as the footer's bottom margin.
            if (mFooterScrolling != STATE_IDLE) {
                mFooterView.setBottomMargin(mScroller.getCurrY());
                postInvalidate();
            }

            computeItemsScroll();
        } else {

            // A finished animation commits a column only when snapToColumn queued one; flings and
            // window snaps leave mPendingColumn at INVALID_VALUE.
            if (mPendingColumn != INVALID_VALUE) {
                // The pending column is clamped to the scrollable column count before it is
                // committed. A value of 5 with 3 columns becomes 2, and a negative value becomes 0.
                int column = Math.max(0, Math.min(mPendingColumn, getScrollColumnCount() - 1));
                // The pending column is committed and cleared, and the children cache is reset,
                // also when it equals the current column.
                mCurrentColumn = column;
                mPendingColumn = INVALID_VALUE;
                resetChildrenCache();
            }
        }
    }

    /**
     * Casts every child to ViewGroup, so it requires all children, the footer included, to be
     * ViewGroups; otherwise the cast throws ClassCastException.
     */
    void resetChildrenCache() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54532,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup child = (ViewGroup) getChildAt(i);
            child.setAlwaysDrawnWithCacheEnabled(false);
        }
    }

    /**
     * Called before each fling and snap; computeScroll turns caching off again through
     * resetChildrenCache when a column snap completes.
     */
    void enableChildrenCache() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54531,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup child = (ViewGroup) getChildAt(i);
            child.setAlwaysDrawnWithCacheEnabled(true);
        }
    }

    /**
     * Flings the Scroller from the live scrollX with X limited to 0..getTotalToScroll() and Y
     * fixed at 0. onTouchEvent passes the negated finger velocity, so a leftward swipe raises
     * scrollX.
     */
    @Override
    public void fling(int velocityX) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                velocityX
            }, this, changeQuickRedirect, false, 54538, new Class[] {
                int.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        enableChildrenCache();
        mScroller.fling(getMoveItemScrollX(), 0, velocityX, 0, 0, getTotalToScroll(), 0, 0);
        postInvalidate();
    }

    public int getItemScrollX() {
        return mItemScrollX;
    }

    public EQGirdScrollableListItem getListHeader() {
        return mListHeader;
    }

    /**
     * Does nothing when onFinishInflate has not yet created the footer.
     */
    public void hideFootView() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54552,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (mFooterView != null) {
            mFooterView.hide();
        }
    }

    public boolean isMovingDrawAble() {
        return mMovingDrawEnabled;
    }

    public boolean isPullLoadEnable() {
        return mPullLoadEnabled;
    }

    /**
     * True while a finger drags the list vertically or a vertical fling runs, based on the last
     * onScrollStateChanged state.
     */
    public boolean isScrolled() {
        return scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING;
    }

    /**
     * Sets every row and the header to an absolute offset of the live scrollX plus dx, with no
     * clamping; callers must clamp. For example, scrollX 120 and dx -50 give 70. dx 0 reapplies
     * the current offset, which brings newly bound rows into line.
     */
    public void itemScrollBy(int dx, int dy) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                    dx, dy
            }, this, changeQuickRedirect, false, 54537, new Class[] {
                    int.class, int.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Stored before the loop so mItemScrollX matches what was applied even when no row is
        // visible.
        mItemScrollX = getMoveItemScrollX() + dx;

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View tempView = getChildAt(i);
            if (tempView instanceof EQGirdScrollableListItem) {
                final View scrollableView = ((EQGirdScrollableListItem) tempView).getScrollableView();

                if (scrollableView != null) {
                    scrollableView.scrollTo(mItemScrollX, scrollableView.getScrollY());
                }
            }
        }

        if (mListHeader != null) {
            final View scrollableView = mListHeader.getScrollableView();
            scrollableView.scrollTo(mItemScrollX, scrollableView.getScrollY());
        }

        postInvalidate();
    }

    /**
     * Builds the state that touch, scroll and footer code depend on: the Scroller, touch slop,
     * single-choice mode, pull height and the load-more footer.
     */
    @Override
    public void onFinishInflate() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54521,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        super.onFinishInflate();

        mScroller = new Scroller(getContext());

        mCurrentColumn = 0;

        mPaint = new Paint();
        mPaint.setDither(false);// 不防抖动

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());

        this.mTouchSlop = configuration.getScaledTouchSlop();

        setChoiceMode(CHOICE_MODE_SINGLE);// 单选模式
        mDownColumn = INVALID_VALUE;
        mLastTouchY = INVALID_VALUE;
        mFooterState = 0;

        // Restores a saved first position on API 14 and later when one was set before inflation
        // finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mFirstVisibleItem != 0) {
                setSelection(mFirstVisibleItem);
            }
        }
        // Registers this view as its own scroll listener, so onScroll and onScrollStateChanged
        // receive the list's events.
        super.setOnScrollListener(this);

        mPullHeight = getContext().getResources().getDimensionPixelSize(R.dimen.pull_fresh_height);

        // The footer is added as a footer view, so it takes the last list position that the pull
        // checks compare with mTotalItemCount - 1.
        mFooterView = new EQCustomListViewFooterLoadMore(getContext());
        addFooterView(mFooterView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                    changed, l, t, r, b
            }, this, changeQuickRedirect, false, 54530, new Class[] {
                    boolean.class, int.class, int.class, int.class, int.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Only the total count is kept; it feeds the last-position checks in onTouchEvent.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                    view, scrollState
            }, this, changeQuickRedirect, false, 54529, new Class[] {
                    AbsListView.class, int.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Only the idle state does any work; touch scrolling and flinging just fall through to the
        // state store below.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:// 列表停止滚动
                if (mFirstVisibleItem != getFirstVisiblePosition()) {
                    mFirstVisibleItem = getFirstVisiblePosition();
                }
                // Reads the adapter count, so an adapter must be set. When the last adapter
                // position is not visible, the GOTO_SELECT handler re-selects mFirstVisibleItem.
                if (getLastVisiblePosition() != getAdapter().getCount() - 1) {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(GOTO_SELECT));
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:// 手指按住列表在滑动
                break;
            case SCROLL_STATE_FLING:// 手指抬起，列表继续滑动

                break;
        }

        this.scrollState = scrollState;
    }

    /**
     * Always returns true, so this view consumes the whole touch stream and decides itself which
     * events reach the list's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                ev
            }, this, changeQuickRedirect, false, 54533, new Class[] {
                MotionEvent.class
            }, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        // 如果锁定触摸屏，则直接返回true
        if (mTouchLocked) {
            return true;
        }
        // Seeds the raw Y when no press was seen, e.g. after a release reset it to -1, so the
        // first move does not produce a huge delta.
        if (mLastRawY == -1) {
            mLastRawY = ev.getRawY();
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:// 按下操作
                // A new press stops any running fling, snap or footer reset animation.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                this.mIsScrollingHorizontal = false;
                this.mIsScrollingVertical = false;
                this.mHasPulled = false;
                mLastX = x;
                mDownX = x;
                mDownY = y;
                mLastRawY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:// 移动操作
                // Distances from the press point decide the drag direction; movement since the
                // last event drives the actual scrolling.
                final int deltaX = (int) Math.abs(x - mDownX);// 相对滑动距离
                final int deltaY = (int) Math.abs(y - mDownY);

                // A drag is horizontal when X passes the slop and is more than twice Y, unless it
                // was already vertical. With slop 16, dx 40 and dy 15 is horizontal; dx 40 and dy
                // 25 is vertical because 40 <= 50.
                if (deltaX > mTouchSlop && deltaX > deltaY * 2 && !mIsScrollingVertical) {// 水平滑动
                    // 3.1、水平滑动
                    this.mIsScrollingHorizontal = true;
                } else if (deltaY > mTouchSlop && deltaX <= deltaY * 2) {// 垂直滑动
                    // 3.2、垂直滑动
                    this.mIsScrollingVertical = true;
                }
                if (mIsScrollingHorizontal) {
                    // 4、控制水平左右移动
                    if (x > mLastX) {
                        mSnapDirection = DIRECTION_RIGHT;
                    } else {
                        mSnapDirection = DIRECTION_LEFT;
                    }
                    // Positive when the finger moves left, which raises scrollX and shows columns
                    // further to the right.
                    final int indexDistance = (int) (mLastX - x);
                    mLastX = x;// 右-左+ 左-右-负
                    // Clamps so the offset cannot go below 0: with scrollX 30 and a distance of
                    // -50, max(-30, -50) = -30 lands exactly at 0.
                    if (indexDistance < 0) {// <0 （负）
                        // 4.1、左
                        if (getMoveItemScrollX() > 0) {// >0
                            // 控制滑动距离
                            itemScrollBy(Math.max(-getMoveItemScrollX(), indexDistance), 0);
                        }
                    } else if (indexDistance > 0) {// >0 （正）
                        // 4.2、右
                        final int availableToScroll = getAvailableToScroll();

                        // Clamps so the offset does not pass the end: with 40 px available and a
                        // distance of 70, min(40, 70) scrolls 40.
                        if (availableToScroll > 0) {// >0
                            itemScrollBy(Math.min(availableToScroll, indexDistance), 0);
                        }
                    }
                }

                // Raw Y is relative to the screen, so it is unaffected by the list scrolling under
                // the finger; a negative value means the finger moved up.
                float yDistance = ev.getRawY() - mLastRawY;
                mLastRawY = ev.getRawY();

                // 显示并向上（背后）推进底部item View
                if (!mIsScrollingHorizontal) {
                    // The footer grows only when the last position is visible, the margin is below
                    // mPullHeight and the finger moves up. For example, a 20 px upward move calls
                    // pullFooter(20).
                    if (getLastVisiblePosition() == mTotalItemCount - 1
                            && mFooterView.getBottomMargin() < mPullHeight && yDistance < 0) {
                        pullFooter(-yDistance / DAMPING_FACTOR);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Set at the start of every release, so the mHasPulled check in the load trigger
                // below always passes on ACTION_UP.
                this.mHasPulled = true;

                if (mFooterView.getstate() == 0) {
                    resetFooterHeight();
                }
                mLastRawY = -1;
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mPullLoadEnabled && !mFooterLoading && mFooterView.getBottomMargin() > FOOTER_TRIGGER_MARGIN && mHasPulled) {// 执行上拉加载
                        triggerLoadMore();
                    }
                    resetFooterHeight();// 重置防止卡住
                }
                // Reapplies the current offset to every row and the header before any fling
                // starts.
                itemScrollBy(0, 0);
                if (mIsScrollingHorizontal) { // 5、手指松开，自动滚动列表；上述itemScrollBy(0,0)控制自动对齐
                    // 惯性速度测试
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // 1000 gives velocity in pixels per second, which matches
                    // FLING_VELOCITY_THRESHOLD.
                    velocityTracker.computeCurrentVelocity(1000); // pixels per
                                                                  // second 可以得到当前列表滑动的瞬时速率（可正可负，正负取决于滑动方向）

                    final int initialVelocity = (int) velocityTracker.getXVelocity();

                    if ((Math.abs(initialVelocity) >= FLING_VELOCITY_THRESHOLD)) {
                        fling(-initialVelocity);
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }

                    mIsScrollingHorizontal = false;
                    // The list receives a cancel instead of the release, so it ends its own touch
                    // handling without treating the horizontal drag as a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else {
                    this.mIsScrollingVertical = false;
                }

                break;

            // Reached for ACTION_CANCEL and any other action. Only a cancel resets the direction
            // flags, but every action here ends raw Y tracking and runs the end-of-list footer
            // check.
            default:
                if (action == MotionEvent.ACTION_CANCEL) {
                    this.mIsScrollingHorizontal = false;
                    this.mIsScrollingVertical = false;
                }
                mLastRawY = -1;
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mPullLoadEnabled && !mFooterLoading && mFooterView.getBottomMargin() > FOOTER_TRIGGER_MARGIN && mHasPulled) {// 执行上拉加载
                        triggerLoadMore();
                    }
                    resetFooterHeight();// 重置防止卡住
                }
                break;
        }

        // Once a drag is classified as horizontal, the list stops receiving events, so it does not
        // scroll vertically during that drag.
        if (!mIsScrollingHorizontal) {
            super.onTouchEvent(ev);
        }
        return true;
    }

    private void clearPendingSnap() {

    }

    public void snapToColumnDestination() {

    }

    /**
     * Animates the footer margin from its current value to 0 through the Scroller's Y over
     * SCROLL_DURATION. X starts at mItemScrollX with a delta of 0, so the rows stay in place. With
     * a margin of 90, Y runs from 90 to 0.
     */
    public void resetFooterHeight() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54527,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        mFooterResetting = true;
        int bottomMargin = mFooterView.getBottomMargin();

        if (bottomMargin > 0) {
            mFooterScrolling = 1;
            mScroller.startScroll(mItemScrollX, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            // The margin is set to 0 at once, and computeScroll then overwrites it with the
            // animated Y on each frame until the Scroller finishes.
            mFooterView.setBottomMargin(0);

            // Selects the last adapter position so the list stays at its end while the footer
            // shrinks.
            setSelection(getAdapter().getCount() - 1);
            postInvalidate();
        }
        // The Handler is bound to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            54553, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                mFooterResetting = false;
            }
        }, 600);
    }

    /**
     * 还原滑动
     */
    public boolean scrollXRestore() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54535,
                    new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        // 1.没有向左移动，不需要还原
        boolean result = false;
        int scrollX = getMoveItemScrollX();

        if (scrollX > 0) {
            // 2.恢复向左移动前的状态
            itemScrollBy(-scrollX, 0);
            result = true;
        }

        return result;
    }

    public void setEQCustomListViewListener(EQCustomListViewListener l) {
        mLoadMoreListener = l;
    }

    /**
     * When set while mIsLoadingMore is true, pullFooter ignores pulls completely.
     */
    public void setEnableLockPullSign(boolean pullLocked) {
        mPullLocked = pullLocked;
    }

    public void setListHeader(EQGirdScrollableListItem item) {
        this.mListHeader = item;
    }

    public void setMovingDrawAble(boolean isMovingDraw) {
        this.mMovingDrawEnabled = isMovingDraw;
    }

    /**
     * 启用上拉监听
     *
     * @param enable 是否启用
     */
    public void setPullLoadEnable(boolean enable) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                enable
            }, this, changeQuickRedirect, false, 54523, new Class[] {
                boolean.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        mPullLoadEnabled = enable;
        if (!mPullLoadEnabled) {
            mIsLoadingMore = true;
            mFooterView.setState(3);
        } else {
            mIsLoadingMore = false;
            mFooterLoading = false;
            mFooterView.show();
            mFooterView.setState(0);
        }
    }

    /**
     * 展示无数据提醒
     */
    public void showNoDataReminderView() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54524,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Sets footer state 4 whatever the loading flags are; a later setPullLoadEnable or
        // stopLoadMore can change it again.
        mFooterView.setState(4);
    }

    /**
     * Clamps the column, queues it for computeScroll to commit, and animates for |offset| * 2 ms.
     * With a width of 100, scrollX 230, column 4 and a visible width of 250: LEFT moves 500 - 230
     * - 250 = 20, aligning column 4's right edge with the view's right edge; RIGHT moves 400 - 230
     * = 170, aligning its left edge.
     */
    public void snapToColumn(int column) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                    column
            }, this, changeQuickRedirect, false, 54534, new Class[] {
                    int.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        enableChildrenCache();

        column = Math.max(0, Math.min(column, getScrollColumnCount() - 1));// 防止越界

        mPendingColumn = column;

        int columnWidth = getColumnWidth();

        int offset = column * columnWidth;

        // With DIRECTION_NONE, neither case below matches and this value is used, which aligns the
        // column's left edge.
        offset = column * columnWidth - getMoveItemScrollX();

        switch (this.mSnapDirection) {
            case DIRECTION_LEFT:
                offset = (column + 1) * columnWidth - getMoveItemScrollX() - getVisiableForScroll();
                break;
            case DIRECTION_RIGHT:
                offset = column * columnWidth - getMoveItemScrollX();
                break;
        }

        mSnapDirection = DIRECTION_NONE;

        mScroller.startScroll(getMoveItemScrollX(), 0, offset, 0, Math.abs(offset) * 2);
        postInvalidate();
    }

    /**
     * Picks a target X and animates there for twice the distance in ms. With content 600 and
     * viewport 500, scrollX 150 overshoots (650 > 600) and ends at 100, moving -50. scrollX 50
     * stays put. When the viewport is wider than the content, any positive scrollX returns to 0.
     */
    public void snapToWindowDestination() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54536,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        int scrollX = getMoveItemScrollX();
        int scrollableViewPort = getScrollableViewPort();// 可滚动区域视口,注意此返回值是基于列表左端的值，而不是基于屏幕
        int scrollItemWidth = getScrollItemWidth();

        int offset = 0;

        if (scrollX > 0) {

            if (scrollableViewPort <= scrollItemWidth) {
                if (scrollX + scrollableViewPort > scrollItemWidth && scrollItemWidth > scrollableViewPort) {
                    offset = scrollItemWidth - scrollableViewPort;
                } else {
                    offset = scrollX;
                }
            }
        } else {
            offset = scrollX;
        }

        enableChildrenCache();

        // offset held the target position; subtracting the live scrollX turns it into a distance
        // for startScroll.
        offset = offset - getMoveItemScrollX();

        mScroller.startScroll(getMoveItemScrollX(), 0, offset, 0, Math.abs(offset) * 2);
        postInvalidate();
    }

    /**
     * Adds the pull delta to the footer's bottom margin and caps it at mPullHeight. While loading
     * is enabled and idle, it also sets state 1 above FOOTER_TRIGGER_MARGIN, else 0. For example,
     * a margin of 50 plus 20 gives 70 and state 1, and a result of 150 is cut to 120 by default.
     */
    private void pullFooter(float delta) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                delta
            }, this, changeQuickRedirect, false, 54526, new Class[] {
                float.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if ( mPullLocked && this.mIsLoadingMore) {// 锁定上拉且正在加载时不处理
            return;
        }
        int delta2 = mFooterView.getBottomMargin() + (int) delta;
        if (mPullLoadEnabled && !mFooterLoading) {// 已开启上拉加载且不在加载中
            if (delta2 > FOOTER_TRIGGER_MARGIN) {
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
            }
        }
        if (delta2 > mPullHeight) {
            delta2 = mPullHeight;
        }
        mFooterView.setBottomMargin(delta2);
    }

    // trigger load more
    private void triggerLoadMore() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54528,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        mFooterLoading = true;
        mIsLoadingMore = true;
        mFooterView.setState(2);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 停止上拉刷新
     */
    public void stopLoadMore() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54525,
                    new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (mFooterLoading) {
            mIsLoadingMore = false;
            mFooterLoading = false;
            mFooterView.setState(0);
        }
        mIsLoadingMore = false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                adapter
            }, this, changeQuickRedirect, false, 54522, new Class[] {
                ListAdapter.class
            }, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        super.setAdapter(adapter);
        if (!mAdapterSet) {
            mAdapterSet = true;
        }
    }

    /**
     * None of the GestureDetector callbacks do any work; those returning a boolean report the
     * event as not handled, and dragging is handled in onTouchEvent.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 页面UI效果刷新Handler
     */
    public Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
                    msg
                }, this, changeQuickRedirect, false, 54554, new Class[] {
                    Message.class
                }, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            switch (msg.what) {
                case GOTO_SELECT:
                    // Position 0 is not re-selected, so a list at its top is left alone.
                    if (mFirstVisibleItem != 0) {
                        setSelection(mFirstVisibleItem);
                        postInvalidate();
                    }
                    break;

                default:
                    break;
            }
        }

    };
}
