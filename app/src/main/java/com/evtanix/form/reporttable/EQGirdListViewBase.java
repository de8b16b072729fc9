/*
 * Turns a ListView into a table whose rows each have a fixed part and a horizontally scrolling
 * part, kept in step with an optional header row, and adds a pull-up "load more" footer.
 * onTouchEvent sorts each drag into horizontal or vertical. Horizontal moves go through
 * itemScrollBy, which scrolls every visible row and the header to the same x. Flings and column
 * snaps start the shared Scroller, and computeScroll then moves all rows through
 * computeItemsScroll on each frame. Geometry comes from the first visible child that implements
 * EQGirdScrollableListItem, or else from listHeader. scroller and footerView are created only in
 * onFinishInflate, and the touch, fling and footer paths use them, so inflation must come first.
 */
package com.evtanix.form.reporttable;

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

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 表格ListView单元 自定义的listView
 */
public class EQGirdListViewBase extends HXListView implements AbsListView.OnScrollListener,
        GestureDetector.OnGestureListener {

    /**
     * When this is non-null, each guarded method first passes its arguments to PatchProxy.proxy
     * and returns that result at once if isSupported is true; otherwise it runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Contract for a table row or header: it reports column geometry and exposes the child view
     * that is scrolled horizontally.
     */
    public interface EQGirdScrollableListItem {

        /**
         * Total columns, fixed ones included; getScrollItemWidth subtracts getFixCount from it.
         */
        int getColumnCount();

        /**
         * Column count that must scroll
         *
         * @return Column count that must scroll
         */
        int getScrollColumnCount();

        /**
         * Column width for each scrollable column
         *
         * @return Column width
         */
        int getColumnWidth();

        /**
         * Number of fixed columns
         *
         * @return Count of columns that won't scroll
         */
        int getFixCount();

        /**
         * Total width that must scroll
         *
         * @return Total width
         */
        int totalToScroll();

        /**
         * Width that will scroll out of the view
         *
         * @return Width
         */
        int availableToScroll();

        /**
         * Get the scrollable part of the row
         *
         * @return Scrollable view
         */
        View getScrollableView();

        /**
         * Read through the private isCanScrollAble, which answers true when no item with a
         * scrollable view can be found.
         */
        boolean isCanScrollAble();
    }

    /**
     * Smallest absolute horizontal velocity, in pixels per second (computeCurrentVelocity(1000)
     * sets that unit), at which releasing a horizontal drag starts a fling.
     */
    private static final int FLING_MIN_VELOCITY = 500;
    /**
     * Obtained on the first touch event; recycled and nulled only when a horizontal drag is
     * released.
     */
    private VelocityTracker velocityTracker;
    /**
     * Shared by column snaps, flings and the footer collapse: its x drives row scrolling, and its
     * y drives the footer's bottom margin once footerScrolling is set.
     */
    private Scroller scroller;
    /**
     * Holds the last snap target after computeScroll clamps it to the scrollable column range.
     */
    private int currentColumn;
    int previousColumn;
    // 滑动停止后延时定位到首个可见项
    public Handler mUIHandler = new Handler() {

        // The Handler was built with no Looper argument, so messages run on the thread that
        // constructed the view.
        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { msg }, this,
                        changeQuickRedirect, false, 51198, new Class[] { Message.class }, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
            }
            // Only GOTO_SELECT is handled; a stored index of 0 leads to no setSelection call.
            if (msg.what == GOTO_SELECT) {
                if (mFirstVisibleItem != 0) {
                    setSelection(mFirstVisibleItem);
                    postInvalidate();
                }
            }
        }
    };

    /**
     * Updated to getFirstVisiblePosition when scrolling goes idle; onFinishInflate also restores
     * it as the selection when it is non-zero.
     */
    public int mFirstVisibleItem = 0;

    // list总数
    private int totalItemCount;

    private Paint paint;

    // 表格当前横向滑动的距离
    private int itemScrollX;

    // 触屏状态 0 空闲 1激活 2 领会状态
    int touchMode;
    // 滑动最小距离
    private int touchSlop;
    // 锁死ListView的Touch
    private boolean touchLocked;
    /**
     * X of the previous move event; each move scrolls by the difference from it, not from the down
     * point.
     */
    private float lastX;

    /** 是否支持通过添加子view的方式添加表头 */
    boolean attrsParsed;
    /**
     * Down coordinates; onTouchEvent measures the touch slop and the axis ratio from them.
     */
    private float downX;
    private float downY;
    /**
     * Axis flags for the current gesture; ACTION_DOWN clears both, and draggingX stays set until
     * UP or CANCEL.
     */
    private boolean draggingX;
    private boolean draggingY;

    /**
     * Set only through setPullLoadEnable. While it is false, pullFooter leaves the footer state
     * alone and release never starts a load.
     */
    private boolean pullLoadEnable;
    /**
     * True while a load is running, and also while pull loading is disabled, so startLoadMore
     * returns early in both cases.
     */
    private boolean loadingMore;
    /**
     * Set when a pull release starts a load. It freezes the footer state during pulling until
     * stopLoadMore or setPullLoadEnable(true) clears it.
     */
    private boolean loadMoreTriggered;
    /**
     * Footer bottom margin in pixels above which the footer shows state 1 and a release starts a
     * load.
     */
    private static final int LOAD_MORE_THRESHOLD = 60;

    public static final int GOTO_SELECT = 0;

    // 页脚
    private EQCustomListViewFooterLoadMore footerView;

    // 头
    protected EQGirdScrollableListItem listHeader;

    // 横向滑动方向 0没有滑动 1向左滑动 2向右滑动
    private int scrollDirection;
    /**
     * Values for scrollDirection: a drag to the right records SNAP_RIGHT, a drag to the left
     * SNAP_LEFT, and snapToColumn reads the value and resets it.
     */
    static final int SNAP_NONE = 0;
    static final int SNAP_LEFT = 1;
    static final int SNAP_RIGHT = 2;

    /**
     * Local direction of a single move event in onTouchEvent: DIRECTION_NONE for a rightward
     * finger move, DIRECTION_FORWARD for leftward.
     */
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_FORWARD = 1;

    /**
     * Receives onLoadMore when a pull-up release passes the threshold; may be null.
     */
    private EQCustomListViewListener pullListener;
    /** 是否移动绘制 */
    private boolean movingDrawAble = true;
    /** 页脚状态 */
    private int footerScrolling;
    /**
     * Raw Y of the previous touch sample, in screen coordinates; -1 means none yet, and the next
     * event seeds it.
     */
    private float lastRawY = -1;
    /** 适配器是否设置 */
    private boolean adapterSet = false;
    /** 是否重设页脚 */
    private boolean footerResetting = false;
    /**
     * Duration in milliseconds of the footer-collapse animation started by resetFooterHeight.
     */
    private static final int SCROLL_DURATION = 200;
    /**
     * The upward pull is divided by this; at 1.0 the footer margin grows one pixel for each pixel
     * the finger moves.
     */
    private static final float DAMPING_FACTOR = 1.0f;
    /** 页脚高度状态 */
    float footerHeightCache;
    private boolean lockPullSign; // 上拉的时候锁死标识，false为不锁定，true为锁定
    /** 页脚高度状态 */
    int footerState;
    /** 滑动方向模式 */
    int scrollDirectionMode;
    protected String key;
    protected TableBaseObj.EQTableOnListener tableOnListener;
    /** 松手 */
    private boolean pullReleased = false;
    /**
     * Last state seen by onScrollStateChanged; -1 until the first callback, so isScrolled starts
     * out false.
     */
    public int scrollState = -1;
    /** 初始化模式 */
    int initialMode;
    /**
     * Upper limit for the footer bottom margin while pulling. The 120 default is replaced from
     * R.dimen.pull_fresh_height in onFinishInflate.
     */
    private int pullFreshHeight = 120;

    /**
     * With no AttributeSet, initAttrs returns at once, so scrollDirectionMode and initialMode keep
     * their default of 0.
     */
    public EQGirdListViewBase(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public EQGirdListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public EQGirdListViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * 返回列宽，与列号无关
     *
     * @param column 列号
     * @return 列宽
     */
    private int getColumnWidthAt(int column) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { new Integer(column) }, this, changeQuickRedirect, false, 51189,
                    new Class[] { Integer.TYPE }, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        // Yields 0 when there is no row or header, or when the item has no scrollable view.
        EQGirdScrollableListItem listheader = findScrollableItem();
        int width = 0;
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            width = listheader.getColumnWidth();
        }
        return width;
    }

    /**
     * 表格还可以向左滑动的距离
     *
     * @return 距离
     */
    private int getAvailableToScroll() {
        int availableToScroll = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51185, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
        }
        // Unlike the other geometry getters, this one does not require a scrollable view.
        // onTouchEvent uses the value to cap leftward drags.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if (listheader != null) {
            availableToScroll = listheader.availableToScroll();
        }
        return availableToScroll;
    }

    /**
     * 返回表格列的宽度
     *
     * @return 宽度
     */
    private int getColumnWidth() {
        int width = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51188, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        // Width of one scrollable column; snapToColumn multiplies it by the column index to get a
        // destination.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            width = listheader.getColumnWidth();
        }
        return width;
    }

    /**
     * 查找第一个可滑动的行，没有时返回表头
     */
    private EQGirdScrollableListItem findScrollableItem() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51193, new Class[] {},
                            EQGirdScrollableListItem.class);
            if (patchProxyResult.isSupported) {
                return (EQGirdScrollableListItem) patchProxyResult.result;
            }
        }
        // Walks the visible children in order and stops at the first row that implements the
        // interface. If none does, headerView is left at the last child or null, the check below
        // rejects it, and listHeader is used instead. listHeader may be null, and it is cast to
        // View, so any header set through setListHeader must be a View.
        View headerView = null;
        int viewCount = getChildCount();
        for (int i = 0; i < viewCount; i++) {
            headerView = getChildAt(i);
            if (headerView instanceof EQGirdScrollableListItem) {
                break;
            }
        }
        if ((headerView == null) || !(headerView instanceof EQGirdScrollableListItem)) {
            headerView = (View) listHeader;
        }
        return (EQGirdScrollableListItem) headerView;
    }

    /**
     * 获取滑动的距离
     *
     * @return 移动的距离
     */
    private int getMoveItemScrollX() {
        int width = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51191, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
        }
        // Reads the reference row's real scrollX rather than itemScrollX, so drags and snaps
        // always start from what is actually on screen.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            width = listheader.getScrollableView().getScrollX();
        }
        return width;
    }

    /**
     * 可滑动的列数
     *
     * @return 可滑动的列数
     */
    private int getScrollColumnCount() {
        int columnCount = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51187, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        // Used to clamp snap targets into the range 0 to count − 1.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            columnCount = listheader.getScrollColumnCount();
        }
        return columnCount;
    }

    /**
     * 获取表格滑动的宽度
     *
     * @return 题头滑动的宽度
     */
    private int getScrollItemWidth() {
        int width = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51192, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        // Scrollable content width, computed as (columns − fixed) × column width; for example, 10
        // columns, 2 fixed and 100 px each give 800.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            width = (listheader.getColumnCount() - listheader.getFixCount()) * listheader.getColumnWidth();
        }
        return width;
    }

    /**
     * 获取有效的可视长度
     *
     * @return 有效的可视长度
     */
    private int getScrollableViewPort() {
        int width = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51190, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        // List width minus the left edge of the scrollable part; for example, 1080 − 300 = 780 px
        // of visible scroll area.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            width = getWidth() - listheader.getScrollableView().getLeft();
        }
        return width;
    }

    /**
     * 返回需要滑动的距离
     *
     * @return 滑动的距离
     */
    private int getTotalToScroll() {
        int width = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51186, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        // Upper bound on x for fling.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            width = listheader.totalToScroll();
        }
        return width;
    }

    /**
     * 获取可滑动区域的可视长度
     *
     * @return 可视区域的长度
     */
    private int getVisiableForScroll() {
        int width = 0;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51184, new Class[] {},
                            Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        // Width of the reference row's scrollable view; the SNAP_LEFT case of snapToColumn uses it
        // to line up a column's right edge.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if (listheader != null) {
            width = listheader.getScrollableView().getWidth();
        }
        return width;
    }

    /**
     * 加载请求更多页脚
     */
    private void startLoadMore() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this,
                    changeQuickRedirect, false, 51171, new Class[] {}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // A load that is already running is not started again.
        if (loadingMore) {
            return;
        }
        // loadMoreTriggered keeps pullFooter from changing the footer state while the load runs;
        // stopLoadMore clears it.
        loadMoreTriggered = true;
        loadingMore = true;
        footerView.setState(2);
        if (pullListener != null) {
            pullListener.onLoadMore();
        }
    }

    /**
     * 根据上拉距离更新页脚的高度和状态
     *
     * @param delta 更新距离
     */
    private void pullFooter(float delta) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Float(delta) }, this,
                    changeQuickRedirect, false, 51169, new Class[] { Float.TYPE }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // When setEnableLockPullSign(true) is set, pulling is ignored entirely while a load is
        // running.
        if (lockPullSign && loadingMore) {
            return;
        }
        // The margin grows from its current value. For example, 50 + 15 = 65 passes the threshold
        // of 60 and shows state 1, while 130 is clamped to pullFreshHeight (120 by default).
        int margin = footerView.getBottomMargin() + (int) delta;
        if ((pullLoadEnable == true) && (loadMoreTriggered == false)) {
            if (margin > LOAD_MORE_THRESHOLD) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        if (margin > pullFreshHeight) {
            margin = pullFreshHeight;
        }
        footerView.setBottomMargin(margin);
    }

    private void reserved() {

    }

    /**
     * 初始化属性
     *
     * @param context 上下文
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Runs only when both a context and attributes are given, that is, for views inflated from
        // layout XML.
        if ((context == null) || (attrs == null)) {
            return;
        }
        attrsParsed = false;
        scrollDirectionMode = DIRECTION_FORWARD;
        initialMode = SNAP_RIGHT;
    }

    /**
     * 返回表格是否可以滑动
     *
     * @return 是否可以滑动
     */
    private boolean isCanScrollAble() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51194, new Class[] {},
                            Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }
        // Defaults to true when no item exposes a scrollable view.
        EQGirdScrollableListItem listheader = findScrollableItem();
        if ((listheader != null) && (listheader.getScrollableView() != null)) {
            return listheader.isCanScrollAble();
        }
        return true;
    }

    public void computeItemsScroll() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51182, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // scroller is null until onFinishInflate runs.
        if (scroller == null) {
            return;
        }
        // Applies the Scroller's current x to every visible row and keeps each row's own scrollY.
        int currX = scroller.getCurrX();
        int currY = scroller.getCurrY();
        int itemCount = getChildCount();
        View v;
        for (int i = 0; i < itemCount; i++) {
            v = getChildAt(i);
            if (v instanceof EQGirdScrollableListItem) {
                EQGirdScrollableListItem item = (EQGirdScrollableListItem) v;
                View mScroll = item.getScrollableView();
                if (mScroll != null) {
                    mScroll.scrollTo(currX, mScroll.getScrollY());
                }
            }
        }
        // Like the rows, the header keeps its own scrollY and takes only the Scroller's x.
        if (listHeader != null) {
            View header = listHeader.getScrollableView();
            header.scrollTo(currX, header.getScrollY());
        }
        // itemScrollX records the last x applied, which resetFooterHeight uses as the fixed x of
        // its vertical animation.
        this.itemScrollX = currX;
        this.postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51183, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // The superclass runs first, so the list's own scroll work happens before rows are moved.
        super.computeScroll();
        if (scroller == null) {
            return;
        }
        // computeScrollOffset returns true while any Scroller animation is running.
        if (scroller.computeScrollOffset()) {
            // resetFooterHeight sets footerScrolling, and it is not cleared here. Snaps and flings
            // keep y at 0, so while it is set they hold the footer margin at 0.
            if (footerScrolling != 0) {
                footerView.setBottomMargin(scroller.getCurrY());
                this.postInvalidate();
            }
            // Also runs during a footer collapse; that animation keeps x at itemScrollX with dx 0,
            // so the rows stay where they are.
            computeItemsScroll();
        } else {
            // After an animation finishes, the pending snap target becomes currentColumn. The
            // target is clamped against the scrollable column count. For example, with 8
            // scrollable columns a target of 10 becomes 7. targetColumn is cleared also when the
            // column does not change.
            int column = this.targetColumn;
            if (column != -1) {
                column = Math.max(0, Math.min(column, getScrollColumnCount() - 1));
                currentColumn = column;
                targetColumn = -1;
                disableChildrenCache();
            }
        }
    }

    /**
     * Casts each child to ViewGroup, so every child, the footer included, must be one.
     * computeScroll calls this once a snapToColumn target is consumed.
     */
    void disableChildrenCache() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51175, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        ViewGroup v;
        final int itemCount = getChildCount();
        for (int i = 0; i < itemCount; i++) {
            v = (ViewGroup) getChildAt(i);
            v.setAlwaysDrawnWithCacheEnabled(false);
        }
    }

    /**
     * Called when snapToColumn, fling and snapToWindowDestination start their animations.
     */
    void enableChildrenCache() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51174, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        ViewGroup v;
        final int itemCount = getChildCount();
        for (int i = 0; i < itemCount; i++) {
            v = (ViewGroup) getChildAt(i);
            v.setAlwaysDrawnWithCacheEnabled(true);
        }
    }

    /**
     * 表格滑动事件
     *
     * @param velocityX 横向速度
     */
    @Override
    public void fling(int velocityX) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { new Integer(velocityX) }, this, changeQuickRedirect, false, 51181,
                    new Class[] { Integer.TYPE }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // The fling starts from the reference row's real scrollX, with x bounded to [0,
        // getTotalToScroll()] and y fixed at 0. onTouchEvent passes −xVelocity, because a leftward
        // swipe has negative velocity and must raise scrollX.
        enableChildrenCache();
        scroller.fling(getMoveItemScrollX(), 0, velocityX, 0, 0, getTotalToScroll(), 0, 0);
        this.postInvalidate();
    }

    /**
     * Last absolute x applied by itemScrollBy or computeItemsScroll.
     */
    public int getItemScrollX() {
        return itemScrollX;
    }

    public EQGirdScrollableListItem getListHeader() {
        return listHeader;
    }

    public void hideFootView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51195, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        if (footerView != null) {
            footerView.hide();
        }
    }

    public boolean isMovingDrawAble() {
        return movingDrawAble;
    }

    public boolean isPullLoadEnable() {
        return pullLoadEnable;
    }

    /**
     * True while the user drags the list or it is flinging; false when idle or before any
     * scroll-state callback.
     */
    public boolean isScrolled() {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                || (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
            return true;
        }
        return false;
    }

    /**
     * 通过距离来控制滑动
     *
     * @param itemX X的距离
     * @param itemY y 的距离
     */
    public void itemScrollBy(int itemX, int itemY) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { new Integer(itemX),
                            new Integer(itemY) }, this, changeQuickRedirect, false, 51180,
                    new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // itemX is relative to the reference row's current scrollX, and the sum is applied as an
        // absolute x to every row and the header. Callers clamp the delta; this method does not.
        this.itemScrollX = itemX + getMoveItemScrollX();
        View v;
        View skv;
        int itemCount = getChildCount();
        for (int i = 0; i < itemCount; i++) {
            v = getChildAt(i);
            if (v instanceof EQGirdScrollableListItem) {
                skv = ((EQGirdScrollableListItem) v).getScrollableView();
                if (skv != null) {
                    skv.scrollTo(itemScrollX, skv.getScrollY());
                }
            }
        }

        // listHeader may be a separate view outside the list's children, so it is scrolled here as
        // well.
        if (listHeader != null) {
            View header = listHeader.getScrollableView();
            header.scrollTo(itemScrollX, header.getScrollY());
        }
        this.postInvalidate();
    }

    /**
     * 初始化滑动、页脚等控件
     */
    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51164, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        // Creates the Scroller and footer that the touch, fling and footer code depend on.
        scroller = new Scroller(getContext());
        currentColumn = 0;
        paint = new Paint();
        paint.setDither(false);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 单选模式
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        previousColumn = -1;
        footerHeightCache = -1;
        touchMode = STATE_IDLE;
        // Restores the remembered first visible row as the selection, on API 14 and above.
        if (Build.VERSION.SDK_INT >= 14) {
            if (mFirstVisibleItem != 0) {
                setSelection(mFirstVisibleItem);
            }
        }
        // Registers this view as its own scroll listener, so onScroll and onScrollStateChanged
        // receive the list's events.
        super.setOnScrollListener(this);
        pullFreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.pull_fresh_height);
        // Before API 19, ListView accepts footers only before setAdapter, so inflation must come
        // before adapter setup.
        footerView = new EQCustomListViewFooterLoadMore(getContext());
        footerView.setDisplayPullTipsFooterView(false);
        addFooterView(footerView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {
                    new Byte(changed ? (byte) 1 : (byte) 0),
                    new Integer(l), new Integer(t), new Integer(r), new Integer(b) }, this,
                    changeQuickRedirect, false, 51173,
                    new Class[] { Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE },
                    Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The count includes header and footer views, so the last position equals totalItemCount −
        // 1 while the footer is visible.
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { view, new Integer(scrollState) }, this, changeQuickRedirect, false,
                    51172, new Class[] { AbsListView.class, Integer.TYPE }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // 滑动停止时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // When scrolling stops, the first visible position is stored for GOTO_SELECT and for
            // restoring on inflate.
            if (mFirstVisibleItem != this.getFirstVisiblePosition()) {
                mFirstVisibleItem = this.getFirstVisiblePosition();
            }

            // 没有停在最后一项时
            if (this.getLastVisiblePosition() != (this.getAdapter().getCount() - 1)) {
                mUIHandler.sendMessage(mUIHandler.obtainMessage(GOTO_SELECT));
            }
        }
        // Stored after the handling above, so isScrolled still reports the previous state during
        // this callback.
        this.scrollState = scrollState;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] { e }, this, changeQuickRedirect, false, 51176,
                            new Class[] { MotionEvent.class }, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }
        // While locked, every event is consumed and never reaches the list.
        if (touchLocked) {
            return true;
        }
        if (lastRawY == -1) {
            lastRawY = e.getRawY();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event feeds the tracker so that ACTION_UP can compute the release velocity.
        velocityTracker.addMovement(e);

        final float currentY = e.getY();
        final float currentX = e.getX();
        float deltaY = 0;
        byte direction = DIRECTION_NONE;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or snap where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();

                }
                this.draggingX = false;
                this.draggingY = false;
                this.pullReleased = false;
                this.lastX = currentX;
                this.downX = currentX;
                this.downY = currentY;
                this.lastRawY = e.getRawY();
                break;

            /*
             * Triggers when the ListView is dragged
             */
            case MotionEvent.ACTION_MOVE:
                // Axis choice example with touchSlop 8: dx 30, dy 10 gives horizontal (30 > 8 and
                // 30 > 20), while dx 12, dy 10 gives vertical (10 > 8 and 12 ≤ 20). Once draggingY
                // is set, horizontal dragging cannot start in the same gesture.
                final int dx = (int) Math.abs(currentX - downX);
                final int dy = (int) Math.abs(currentY - downY);
                if (dx > touchSlop && dx > dy * 2 && !draggingY) {
                    draggingX = true;
                } else if (dy > touchSlop && dx <= dy * 2) {
                    draggingY = true;
                }
                if (draggingX) {

                    // scrollDirection keeps the last horizontal direction for a later
                    // snapToColumn.
                    if (currentX > lastX) {
                        direction = DIRECTION_NONE;
                        scrollDirection = SNAP_RIGHT;
                    } else {
                        direction = DIRECTION_FORWARD;
                        scrollDirection = SNAP_LEFT;
                    }
                    // Positive when the finger moved left; for example, lastX 500 and currentX 470
                    // scroll the rows 30 px further right-to-left.
                    final int scrollDx = (int) (lastX - currentX);
                    this.lastX = currentX;
                    // A rightward drag is clamped so scrollX never goes below 0; for example,
                    // scrollX 20 with scrollDx −50 becomes −20, which lands at 0.
                    if ((direction == DIRECTION_NONE) && (scrollDx < 0)) {
                        if (getMoveItemScrollX() > 0) {
                            itemScrollBy(Math.max(-getMoveItemScrollX(), scrollDx), 0);
                        }
                    } else if ((direction == DIRECTION_FORWARD) && (scrollDx > 0)) {
                        // A leftward drag is capped by what the reference row reports it can still
                        // scroll.
                        final int availablew = getAvailableToScroll();
                        if (availablew > 0) {
                            itemScrollBy(Math.min(availablew, scrollDx), 0);
                        }
                    }

                }

                // Raw screen Y is used because it is not affected by the list's own vertical
                // movement; a negative delta means the finger moved up.
                deltaY = e.getRawY() - this.lastRawY;
                this.lastRawY = e.getRawY();

                // The footer grows only during a non-horizontal gesture, with the last position
                // visible, the margin below the cap and the finger moving up.
                if ((draggingX == false)) {
                    final int headerMaring = footerView.getBottomMargin();

                    int mlLastVisibleIndex = getLastVisiblePosition();
                    if ((mlLastVisibleIndex == totalItemCount - 1) &&
                            (footerView.getBottomMargin() < pullFreshHeight) && (deltaY < 0)) {
                        final float f = -deltaY / DAMPING_FACTOR;
                        pullFooter(f);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                /*
                 * 根据方向调整自动滚动
                 */
                pullReleased = true;

                // Footer state 0 means the pull stayed under the threshold, so the footer
                // collapses.
                if (footerView.getstate() == 0) {
                    resetFooterHeight();
                }
                this.lastRawY = -1;
                // Releasing at the bottom with the margin above LOAD_MORE_THRESHOLD starts a load;
                // the footer collapses either way.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if ((pullLoadEnable == true) &&
                            (footerView.getBottomMargin() > LOAD_MORE_THRESHOLD) && pullReleased) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }

                // Re-applies the reference row's offset to every visible row and the header, so
                // rows that came into view during the gesture line up.
                itemScrollBy(0, 0);
                // At the end of a horizontal drag, a fast enough release starts a fling. The
                // superclass then gets ACTION_CANCEL instead of UP, so the list does not treat the
                // gesture as a click on a row.
                if (draggingX) {
                    velocityTracker.computeCurrentVelocity(1000);
                    final int xVelocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(xVelocity) >= FLING_MIN_VELOCITY) {

                        fling(-xVelocity);
                    }

                    draggingX = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }

                    e.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(e);
                    return true;
                }
                draggingY = false;
                break;

            // CANCEL clears both axis flags and then runs the same bottom check as any other
            // unhandled action.
            case MotionEvent.ACTION_CANCEL:
                draggingX = false;
                draggingY = false;
                // fall through
            default:
                this.lastRawY = -1;
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if ((pullLoadEnable == true) &&
                            (footerView.getBottomMargin() > LOAD_MORE_THRESHOLD) && pullReleased) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // During a horizontal drag the superclass gets no events, so the list does not also scroll
        // vertically.
        if (!draggingX) {

            super.onTouchEvent(e);
        }
        return true;
    }

    public void resetFooterHeight() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51170, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        this.footerResetting = true;
        // A positive margin is animated back to 0 over SCROLL_DURATION through the Scroller's y,
        // which computeScroll applies while footerScrolling is 1. Selecting the last position
        // keeps the footer in view during the collapse.
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            footerScrolling = 1;
            scroller.startScroll(itemScrollX, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            footerView.setBottomMargin(0);
            setSelection(this.getAdapter().getCount() - 1);
            postInvalidate();
        }
        // footerResetting is cleared 600 ms later on the calling thread's looper.
        final Handler uiHandler = new Handler();
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this,
                            changeQuickRedirect, false, 51197, new Class[] {}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                footerResetting = false;
            }
        }, 600);
    }

    public void scrollAdjust() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51196, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Pulls rows back when their scrollX exceeds the scrollable range, for example after the
        // data shrinks: total 300 and current 450 give itemScrollBy(−150), which lands at 300.
        int itemScroll = getMoveItemScrollX();
        int totalscroll = getTotalToScroll();
        if (totalscroll < itemScroll) {
            itemScrollBy(totalscroll - itemScroll, 0);
        }
    }

    public boolean scrollXRestore() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51178, new Class[] {},
                            Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }
        // Returns all rows and the header to x = 0 and reports whether any offset was undone.
        boolean isreset = false;
        int itemX = getMoveItemScrollX();
        if (itemX > 0) {
            itemScrollBy(-itemX, 0);
            isreset = true;
        }
        return isreset;
    }

    public void setEQCustomListViewListener(EQCustomListViewListener EQCustomListViewListener) {
        pullListener = EQCustomListViewListener;
    }

    /**
     * True makes pullFooter ignore pulls while a load is running.
     */
    public void setEnableLockPullSign(boolean lockPullSign) {
        this.lockPullSign = lockPullSign;
    }

    /**
     * Must be a View, because findScrollableItem casts it.
     */
    public void setListHeader(EQGirdScrollableListItem listHeader) {
        this.listHeader = listHeader;
    }

    public void setMovingDrawAble(boolean movingDraw) {
        movingDrawAble = movingDraw;
    }

    public void setPullLoadEnable(boolean enable) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] { new Byte(enable ? (byte) 1 : (byte) 0) }, this,
                            changeQuickRedirect, false, 51166, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Disabling sets loadingMore, so startLoadMore refuses to run, and shows footer state 3.
        // Enabling clears both load flags and shows state 0.
        pullLoadEnable = enable;
        if (!pullLoadEnable) {
            loadingMore = true;
            footerView.setState(3);
        } else {
            loadingMore = false;
            loadMoreTriggered = false;
            footerView.setState(0);
        }
    }

    public void showNoDataReminderView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51167, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Sets footer state 4 without touching the load flags.
        footerView.setState(4);
    }

    /**
     * Call this to directly snap to a particular column.
     */
    public void snapToColumn(int column) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { new Integer(column) }, this, changeQuickRedirect, false, 51177,
                    new Class[] { Integer.TYPE }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Clamps the column, for example −3 to 0 or 10 to 7 with 8 scrollable columns, and records
        // it as targetColumn for computeScroll.
        enableChildrenCache();
        column = Math.max(0, Math.min(column, getScrollColumnCount() - 1));
        this.targetColumn = column;
        final int colwidth = getColumnWidth();
        final int destination = colwidth * column;
        int delta = destination - getMoveItemScrollX();
        switch (scrollDirection) {
            case SNAP_LEFT:
                // SNAP_LEFT lines up the column's right edge with the visible area's right edge.
                // For example, column 3 at 100 px, scrollX 250 and 200 px visible gives 400 − 250
                // − 200 = −50. SNAP_RIGHT and SNAP_NONE use the left edge: 300 − 250 = 50.
                delta = (column + 1) * colwidth - getMoveItemScrollX() - getVisiableForScroll();
                break;
            case SNAP_RIGHT:
                delta = destination - getMoveItemScrollX();
                break;
            case SNAP_NONE:
                break;
        }
        // Cleared so that a later call without a new drag uses the left-edge delta.
        scrollDirection = SNAP_NONE;
        // The duration is 2 ms per pixel, so a 50 px move takes 100 ms and a zero delta finishes
        // at once.
        scroller.startScroll(getMoveItemScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        postInvalidate();
    }

    public void snapToColumnDestination() {
    }

    public void snapToWindowDestination() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51179, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        int scroll = getMoveItemScrollX();
        int width = getScrollableViewPort();
        int totalwidth = getScrollItemWidth();
        int destination;
        // When scrolled, the offset is limited so the content does not end short of the viewport.
        // For example, viewport 780, content 800 and scroll 100 give destination 20; a viewport of
        // 900 against content of 800 gives 0; otherwise the offset stays.
        if (scroll > 0) {
            if (width > totalwidth) {
                destination = 0;
            } else if (((scroll + width) > totalwidth) && (totalwidth > width)) {
                destination = totalwidth - width;
            } else {
                destination = scroll;
            }
        } else {
            destination = scroll;
        }
        enableChildrenCache();
        int delta = destination - getMoveItemScrollX();
        scroller.startScroll(getMoveItemScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        postInvalidate();
    }

    public void stopLoadMore() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[] {}, this, changeQuickRedirect, false, 51168, new Class[] {},
                            Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Ends the load. The footer goes back to state 0 only when the load was started by
        // startLoadMore.
        loadingMore = false;
        if (loadMoreTriggered) {
            loadMoreTriggered = false;
            footerView.setState(0);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { adapter }, this,
                    changeQuickRedirect, false, 51165, new Class[] { ListAdapter.class },
                    Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        super.setAdapter(adapter);
        // Records that an adapter has been set at least once.
        if (!adapterSet) {
            adapterSet = true;
        }
    }

    /**
     * −1 means no snap is pending; computeScroll consumes and resets it when an animation ends.
     */
    private int targetColumn = NO_POSITION;
    /**
     * Touch mode constants; onFinishInflate sets touchMode to STATE_IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_SETTLING = 2;
    private static final int NO_POSITION = -1;

    /**
     * None of these GestureDetector callbacks act or consume anything; drags and flings are
     * handled directly in onTouchEvent.
     */
    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }
}
