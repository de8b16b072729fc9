/*
 * Turns a list whose rows each hold a horizontally scrollable area into a table whose columns can
 * be dragged sideways. Horizontal drags scroll that area in every visible row, the header and
 * every registered item together, while vertical drags go to the ListView. onTouchEvent sorts each
 * gesture by comparing x and y travel with the touch slop, and passes horizontal deltas to
 * dealScrollEvent and itemScrollBy. On release, onTouchUp either snaps or flings through a
 * Scroller, whose progress computeScroll applies through computeItemsScroll. The current offset is
 * always read from the first ScrollableListItem child, so that row is the shared record of
 * position. Enclosing scrolling ancestors are kept from stealing the gesture through
 * requestDisallowInterceptTouchEvent.
 */
package com.evtanix.hexinuilib.component.table;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Scroller;

import com.didi.hummer.component.viewpager.HXCatchViewPager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDraggableListViewItem;
import com.evtanix.hexinuilib.component.table.model.StockRequestParam;
import com.evtanix.hexinuilib.component.viewscroller.HXViewScroller;
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method that begins with PatchProxy.proxy returns early when the proxy reports the call as
 * supported, handing back the proxy's result where the method has one. Otherwise the body below it
 * runs.
 */
public class ColumnDragableListView extends HXListView implements AbsListView.OnScrollListener {
    private static final String TAG = "ColumnDragableListView";

    /**
     * Static field passed to every PatchProxy.proxy call in this class, including the calls made
     * from the inner callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message code handled by mUIHandler: it scrolls the list back to savedFirstPosition.
     */
    public static final int GOTO_SELECT = 0;

    /**
     * Possible values of popState: unset, enabled and disabled, matching the field's own comment.
     */
    public static final int POP_UNSET = 0;
    public static final int POP_ENABLE = 1;
    public static final int POP_DISABLE = 2;

    // 滑动方向
    protected static final int DIRECTION_NONE = 0;
    /**
     * Set when the finger moves left (x not greater than lastTouchX), which raises the scroll
     * offset. Snapping then lines up a column's right edge with the viewport's right edge.
     */
    protected static final int DIRECTION_LEFT = 1;
    /**
     * Set when the finger moves right. Snapping then lines up a column's left edge with the
     * viewport's left edge.
     */
    protected static final int DIRECTION_RIGHT = 2;
    // 最小滑动速度
    protected static final int SNAP_VELOCITY = 500;

    private Paint paint;

    //当前移动的列
    private int currentColumn;

    // if not -1, the column to switch to once scrolling has finished
    private int pendingColumn = INVALID_POSITION;

    /**
     * Sentinel -1, the same value pointToPosition returns when no row is under the point.
     */
    private static final int INVALID_POSITION = -1;

    /**
     * Adapter position under the finger at ACTION_DOWN. performItemLongClick turns it back into a
     * child index.
     */
    private int pressedPosition = INVALID_POSITION;

    /**
     * Set only when the long-press listener handled the press. While it is set, later moves cannot
     * start a horizontal drag and events are no longer passed to the ListView.
     */
    private boolean longPressFired;// 长按是否触发
    protected boolean dragging; // 是否正在拖动
    /**
     * Makes sure the pending long press is cancelled only once per gesture, on the first move past
     * the slop in either axis.
     */
    private boolean movedBeyondSlop = false;
    protected int touchSlop; // touch滑动的最小距离
    /**
     * True from ACTION_DOWN until the finger moves past the slop, lifts or cancels. The long-press
     * callback acts only while it is still true.
     */
    private boolean viewPressed = false;
    protected float downX;// 按下时的x坐标
    protected float downY;
    protected float lastTouchX;// 上次触摸的x坐标

    /**
     * Extra items added through addScrollableListItems, with no duplicates. scrollAllItemsTo moves
     * them to the same horizontal offset as the rows.
     */
    private List<ScrollableListItem> scrollableListItems;
    /**
     * Header whose scrollable view moves in step with the rows. updateArrows reads its type to
     * decide how to show the edge indicators.
     */
    protected ScrollableListItem listHeader;

    /**
     * Read from the enableFastScroll XML attribute; false when the attribute is absent.
     */
    boolean enableFastScroll;
    /**
     * When false, snapToColumn and snapToWindowDestination do nothing, and snapToColumnDestination
     * only reports the idle state.
     */
    private boolean snapEnabled = false;
    /**
     * Direction of the latest drag move. snapToColumn resets it to DIRECTION_NONE; with NONE,
     * snapToColumnDestination picks no column.
     */
    protected int scrollDirection;
    /**
     * Last state received by onScrollStateChanged, or -1 before any state has arrived.
     */
    public int scrollState = -1;
    /**
     * First visible position recorded each time the list goes idle. mUIHandler restores it only
     * when it is not 0.
     */
    private int savedFirstPosition = 0;
    private String logTag = "ListView";
    /**
     * Written into AbsListView's maximum fling velocity by initFlingArgument.
     */
    private int maxFlingVelocity = 8000;
    // 弹框相关字段
    int popTipInterval;// 弹框间隔时间
    /**
     * Read from XML; the default is 1 row, and popTipInterval's default is 1500. Both stay 0 when
     * no attributes are given.
     */
    int popTipItemCount;// 弹框提示间隔行数
    public int popState; // 弹框状态 0-首次状态，弹框未启用 1-弹框启用 2-弹框关闭

    /**
     * Both are set to -1 by initColumnDrag until a caller records a position.
     */
    public int beforeScrollFirstPosition; // 之前的第一行
    public float beforeScrollY; // 之前的第一行对应的y值
    private double velocityScale = 0.5;
    /**
     * Both are filled by stopFlingInit through reflection. While endFlingMethod is null, stopFling
     * does nothing.
     */
    private Field flingRunnableField = null;
    private Method endFlingMethod = null;
    /**
     * Runs stopFlingRunnable, either delayed after a fast vertical release or at once from
     * stopFly.
     */
    protected Handler handler = new Handler();
    /**
     * When false, onMeasure offers an almost unbounded height, so the list measures tall enough
     * for all of its rows.
     */
    private boolean canScrollY = true;
    /**
     * When false, no horizontal drag is applied, and a lift without a drag goes straight to the
     * ListView.
     */
    private boolean canHorizonScroll = true;
    /**
     * When false, vertical-dominant moves make onTouchEvent return false without passing the event
     * to the ListView.
     */
    private boolean canVerticalScroll = true;
    /**
     * When false, onTouchEvent never forwards events to the ListView at its end.
     */
    private boolean canSuperTouch = true;
    /**
     * When true, a vertical move does not clear a horizontal drag that has already started.
     */
    private boolean isolateHorVerScroll = false;
    /**
     * Nearest scrolling ancestor found by getHXViewScroller. It is cached for later touches and
     * cleared by clearView.
     */
    private ViewParent scrollerParent = null;
    /**
     * Ancestor found by getMyScrollView. It is told whether this list has taken over the touch.
     */
    private MyScrollView myScrollView = null;
    private boolean myScrollViewResolved = false;
    private OnHScrollListener hScrollListener;
    /**
     * Starts at 0, the value of SCROLL_STATE_IDLE, so an idle report that comes before any other
     * state is not passed on.
     */
    private int lastNotifiedScrollState = 0;
    /**
     * Offset last applied to all items. computeItemsScroll reports the difference from it as the
     * horizontal delta.
     */
    protected int itemScrollX;
    /**
     * Checked by scrollXRestore when the first row is already at offset 0.
     */
    protected int itemScrollXBeforeRestore = 0;
    // 到达最左端或最右端的时候是否让父类来捕捉touch事件，true-让父类来消费touch事件
    protected boolean continueWhenScrollToEdge = true;
    //是否正在使用本控件消费滑动事件
    private boolean columnIntercepting = false;

    /**
     * Drives snaps and flings. computeScroll reads its position on each draw pass.
     */
    protected Scroller scroller;
    /**
     * Obtained at the first event of a gesture. It is recycled on a lift after a drag or after a
     * very fast vertical release, and obtained again on the next event.
     */
    protected VelocityTracker velocityTracker;

    /**
     * Created once and reused. setStartLongPressed(false) removes it from the message queue.
     */
    private ViewLongClickCallback longClickCallback;

    private OnHexinItemLongClickListener itemLongClickListener;

    /**
     * Each listener receives every event before this view processes it, unless consumeTouch is
     * set.
     */
    protected List<DragableListViewTouchListener> touchListeners;

    /**
     * Ends the ListView's own fling through reflection; see stopFling.
     */
    private final Runnable stopFlingRunnable = new Runnable() {
        @Override
        public void run() {
            stopFling();
        }
    };

    /**
     * When true, onTouchEvent swallows every event: no listeners are called, no drag starts and
     * nothing reaches the ListView.
     */
    protected boolean consumeTouch;

    /**
     * Receives the raw drag delta from dealScrollEvent, even when the applied scroll was clamped
     * to a smaller value.
     */
    protected OnHorizontalScrolledListener horizontalScrolledListener;

    /**
     * Handles GOTO_SELECT by restoring savedFirstPosition and posting a redraw. A saved position
     * of 0 is skipped.
     */
    public Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GOTO_SELECT:
                    if (savedFirstPosition != 0) {
                        setSelection(savedFirstPosition);
                        postInvalidate();
                    }
                    break;
            }
        }
    };

    /**
     * Each constructor reads the XML attributes, then sets up the scroller and touch slop.
     */
    public ColumnDragableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        initColumnDrag();
    }

    public ColumnDragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initColumnDrag();
    }

    /**
     * With no AttributeSet, initAttrs returns early, so popTipInterval and popTipItemCount stay 0
     * instead of the XML defaults of 1500 and 1.
     */
    public ColumnDragableListView(Context context) {
        super(context);
        initAttrs(context, null);
        initColumnDrag();
    }

    /**
     * Remembers the first visible row whenever vertical scrolling settles, for mUIHandler to
     * restore later.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 56075, new Class[]{AbsListView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an idle state updates the saved row. For example, a list that settles with row 12
        // at the top stores 12.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && savedFirstPosition != getFirstVisiblePosition()) {
            savedFirstPosition = getFirstVisiblePosition();
        }
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Returns without change when either argument is null, which leaves the fields at their Java
     * defaults.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 56066, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColumnDragableListView);
        enableFastScroll = a.getBoolean(R.styleable.ColumnDragableListView_enableFastScroll, false);
        popTipInterval = a.getInteger(R.styleable.ColumnDragableListView_popTipInterval, 1500);
        popTipItemCount = a.getInteger(R.styleable.ColumnDragableListView_popTipItemCount, 1);
        // The TypedArray must be recycled once its values have been read.
        a.recycle();
    }

    /**
     * Handles ACTION_UP. It returns true when the lift was fully handled here, as when a horizontal
     * drag ended or the event was already passed to the ListView. After a drag the event is then
     * rewritten to ACTION_CANCEL before it is passed to super, so the ListView does not treat the
     * lift as an item click.
     */
    private boolean onTouchUp(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 56117, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A lift always cancels any long press that has not fired yet.
        setStartLongPressed(false);
        if (scrollerParent != null) {
            scrollerParent.requestDisallowInterceptTouchEvent(true);
            Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_3");
        }
        // Releases this list's own no-intercept request on its ancestors; a drag sets it to true
        // when it starts.
        requestDisallowInterceptTouchEvent(false);
        if (myScrollView != null) {
            myScrollView.setInterceptByChildListView(false);
        }
        final VelocityTracker velocityTracker = this.velocityTracker;
        // Units of 1000 give pixels per second, the unit SNAP_VELOCITY is measured in.
        velocityTracker.computeCurrentVelocity(1000);

        int xVelocity = (int) velocityTracker.getXVelocity();
        int yVelocity = (int) velocityTracker.getYVelocity();
        // For example, a drag released at -300 px/s is under 500 and snaps to a column. One
        // released at -1200 px/s flings with velocity 1200.
        if (dragging && canHorizonScroll) {
            if (Math.abs(xVelocity) < SNAP_VELOCITY) {
                snapToColumnDestination();
            } else {
                // The sign is flipped because a finger moving left (negative velocity) must raise
                // the scroll offset.
                fling(-xVelocity);
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            Log.info(logTag, "x IsDragging");
            dragging = false;
            // 以取消事件交给父类处理
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(ev);
            return true;
        }
        // When horizontal scrolling is disabled, the lift is passed straight to the ListView.
        // Returning true stops onTouchEvent from forwarding it a second time.
        if (!dragging && !canHorizonScroll) {
            super.onTouchEvent(ev);
            return true;
        }
        // A vertical release faster than 10000 px/s schedules stopFlingRunnable for 300 ms later,
        // which cuts the ListView's fling short once stopFlingInit has run.
        if (Math.abs(yVelocity) > 10000) {
            Log.info(logTag, "aciton up y velocity is " + yVelocity);
            handler.postDelayed(stopFlingRunnable, 300);

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        // False lets onTouchEvent go on to its shared forwarding to the ListView.
        return false;
    }

    /**
     * Called only from computeItemsScroll, with the change in offset since the last applied
     * position.
     */
    private void notifyHorizontalScrolled(int deltX) {
        if (PatchProxy.proxy(new Object[]{new Integer(deltX)}, this, changeQuickRedirect, false, 56116, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hScrollListener != null) {
            hScrollListener.onHorizontalScrolled(deltX);
        }
    }

    /**
     * Refreshes the header's edge indicators after every computeScroll pass, and its rules differ
     * by the header's type. A DragableListViewItemExt from this package hides its left arrow at
     * offset 0, and hides its right arrow when the offset equals its own totalToScroll. The
     * dragabletable DragableListViewItemExt shows its right arrow while isCanScrollAble is true.
     * Both it and CustomDraggableListViewItem also receive notifyScrollStatus: 1 at the left edge,
     * 2 at getTotalToScroll and 0 between them.
     */
    private void updateArrows() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listHeader instanceof DragableListViewItemExt) {
            DragableListViewItemExt header = (DragableListViewItemExt) listHeader;
            if (getMoveItemScrollX() == 0) {
                header.setLeftArrowVisiable(false);
            } else {
                header.setLeftArrowVisiable(true);
            }
            if (getMoveItemScrollX() == header.totalToScroll()) {
                header.setRightArrowVisiable(false);
            } else {
                header.setRightArrowVisiable(true);
            }
        }
        if (listHeader instanceof com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt) {
            com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt header = (com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt) listHeader;
            if (header.isCanScrollAble()) {
                header.setRightArrowVisible(true);
            } else {
                header.setRightArrowVisible(false);
            }

        }
        if (listHeader instanceof CustomDraggableListViewItem) {
            CustomDraggableListViewItem header = (CustomDraggableListViewItem) listHeader;
            Log.info(logTag, "checkArrow()," +
                    "" + getMoveItemScrollX() + "\t"
                    + header.totalToScroll() + "\t" + getVisiableForScroll() + "\t" + getScrollItemWidth() + "\t" + getTotalToScroll() + "\t" + header.getScrollX());
            if (getMoveItemScrollX() == 0) {
                header.notifyScrollStatus(1);
            } else if (getMoveItemScrollX() == getTotalToScroll()) {
                header.notifyScrollStatus(2);
            } else {
                header.notifyScrollStatus(0);
            }
        }
        if (listHeader instanceof com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt) {
            com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt header = (com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt) listHeader;
            Log.info(logTag, "checkArrow()," +
                    "" + getMoveItemScrollX() + "\t"
                    + header.totalToScroll() + "\t" + getVisiableForScroll() + "\t" + getScrollItemWidth() + "\t" + getTotalToScroll() + "\t" + header.getScrollX());
            if (getMoveItemScrollX() == 0) {
                header.notifyScrollStatus(1);
            } else if (getMoveItemScrollX() == getTotalToScroll()) {
                header.notifyScrollStatus(2);
            } else {
                header.notifyScrollStatus(0);
            }
        }
        // A registered item shows its right arrow only at offset 0 or less when at least one
        // column can scroll. For example, with 100 px columns and 250 px of scroll, offset 0 shows
        // the arrow and offset 40 hides it.
        if (scrollableListItems != null) {
            for (ScrollableListItem item : scrollableListItems) {
                if (item instanceof DragableListViewItemExt) {
                    DragableListViewItemExt header = (DragableListViewItemExt) item;
                    if (getMoveItemScrollX() <= 0 && getTotalToScroll() >= header.getColumnWidth()) {
                        header.setRightArrowVisiable(true);
                    } else {
                        header.setRightArrowVisiable(false);
                    }
                }
            }
        }
    }

    /**
     * Turns on column snapping, which is off by default.
     */
    public void supportSnap() {
        snapEnabled = true;
    }

    public void forbiddenSnap() {
        snapEnabled = false;
    }

    /**
     * Checks at most six ancestors, starting at the grandparent, for a ViewScroller, and returns
     * null when none is found.
     */
    private ViewScroller getViewScroller() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56079, new Class[0], ViewScroller.class);
        if (result.isSupported) {
            return (ViewScroller) result.result;
        }
        ViewParent vp = getParent();
        ViewScroller vs = null;
        short cycle = 6; //最多向上查找六层
        while (cycle > 0) {
            vp = vp.getParent();
            if (vp == null) break;
            if (vp instanceof ViewScroller) {
                vs = (ViewScroller) vp;
                break;
            }
            cycle--;
        }
        return vs;
    }

    /**
     * Walks up from the grandparent, with no limit, to the first HXViewScroller, ViewScroller,
     * CustomNestedScrollView or HXCatchViewPager, and returns null at the root. The view must have
     * a parent, because the walk starts at getParent().getParent().
     */
    private ViewGroup getHXViewScroller() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56080, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        ViewParent vp = getParent();
        ViewGroup vs = null;
        while (true) {
            vp = vp.getParent();
            if (vp == null) break;
            if (vp instanceof HXViewScroller) {
                vs = (HXViewScroller) vp;
                break;
            } else if (vp instanceof ViewScroller) {
                vs = (ViewScroller) vp;
                break;
            } else if (vp instanceof CustomNestedScrollView || vp instanceof HXCatchViewPager) {
                vs = (ViewGroup) vp;
                break;
            }
        }
        return vs;
    }

    /**
     * Same walk as getHXViewScroller, but it looks only for a MyScrollView, and it records that
     * the lookup was done.
     */
    private MyScrollView getMyScrollView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56081, new Class[0], MyScrollView.class);
        if (result.isSupported) {
            return (MyScrollView) result.result;
        }
        ViewParent vp = getParent();
        MyScrollView vs = null;
        while (true) {
            vp = vp.getParent();
            if (vp == null) break;
            if (vp instanceof MyScrollView) {
                vs = (MyScrollView) vp;
                break;
            }
        }
        myScrollViewResolved = true;
        return vs;
    }

    /**
     * Applies the scroller's current position to all items. It does nothing before the scroller
     * exists.
     */
    public void computeItemsScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56090, new Class[0], Void.TYPE).isSupported || scroller == null) {
            return;
        }
        computeItemsScroll(scroller.getCurrX(), scroller.getCurrY());
    }

    /**
     * Column width reported by the first scrollable row, or 0 when there is none; snap callers
     * check for a width above 0 before dividing.
     */
    private int getColumnWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56098, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return item.getColumnWidth();
        }
        return 0;
    }

    /**
     * Returns the same uniform width as getColumnWidth, read from the first scrollable row.
     */
    private int getColumnWidthOf(int column) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(column)}, this, changeQuickRedirect, false, 56099, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return item.getColumnWidth();
        }
        return 0;
    }

    private int getScrollColumnCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56097, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return item.getScrollColumnCount();
        }
        return 0;
    }

    /**
     * Total width of the scrollable columns. For example, 10 columns with 2 fixed and 100 px each
     * gives (10 - 2) * 100 = 800.
     */
    private int getScrollItemWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56102, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return (item.getColumnCount() - item.getFixCount()) * item.getColumnWidth();
        }
        return 0;
    }

    /**
     * Casts every child to ViewGroup, so all rows must be ViewGroups.
     */
    public void enableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final ViewGroup layout = (ViewGroup) getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(true);
        }
    }

    public boolean ismIsDragging() {
        return dragging;
    }

    /**
     * Returns the first child in layout order that implements ScrollableListItem, which is the
     * topmost such visible row. All offset and size queries in this class read from it.
     */
    public ScrollableListItem findScrollableListItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56103, new Class[0], ScrollableListItem.class);
        if (result.isSupported) {
            return (ScrollableListItem) result.result;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                return (ScrollableListItem) child;
            }
        }
        return null;
    }

    void disableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final ViewGroup layout = (ViewGroup) getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(false);
        }
    }

    /**
     * forceFinished stops the scroller at its current position, while abortAnimation would jump to
     * the final one.
     */
    public void finishScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    /**
     * Flings the shared offset between 0 and getTotalToScroll with y held at 0. invalidate
     * triggers computeScroll, which then applies each step.
     */
    @Override
    public void fling(int velocityX) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityX)}, this, changeQuickRedirect, false, 56088, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        enableChildrenCache();
        scroller.fling(getMoveItemScrollX(), 0, velocityX, 0, 0, getTotalToScroll(), 0, 0);
        invalidate();
    }

    /**
     * Runs only when the runtime class's grandparent class is AbsListView, so instances of
     * subclasses of this class skip it. It writes maxFlingVelocity and the given scale into
     * private AbsListView fields through reflection. Failures are printed and otherwise ignored.
     */
    public void initFlingArgument(double velocityScale) {
        if (PatchProxy.proxy(new Object[]{new Double(velocityScale)}, this, changeQuickRedirect, false, 56070, new Class[]{Double.TYPE}, Void.TYPE).isSupported || !(getClass().getSuperclass().getSuperclass() == AbsListView.class)) {
            return;
        }
        try {
            Field field = AbsListView.class.getDeclaredField("mMaximumVelocity");
            Field field1 = AbsListView.class.getDeclaredField("mVelocityScale");
            field.setAccessible(true);
            field1.setAccessible(true);
            field.set(this, maxFlingVelocity);
            field1.set(this, velocityScale);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Distance still left to scroll toward the right, from the first scrollable row, or 0 when
     * there are no rows.
     */
    public int getAvailableToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56095, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int ret = 0;
        ScrollableListItem item = findScrollableListItem();
        if (item != null) {
            ret = item.availableToScroll();
        }
        Log.debug(TAG, "getAvailableToScroll:" + ret);
        return ret;
    }

    /**
     * Largest allowed offset, used as the fling bound and as the right edge in updateArrows.
     */
    public int getTotalToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56096, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return item.totalToScroll();
        }
        return 0;
    }

    /**
     * On-screen width of the first row's scrollable area. snapToColumn uses it to line up right
     * edges.
     */
    public int getVisiableForScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56093, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null) {
            return item.getScrollableView().getWidth();
        }
        return 0;
    }

    /**
     * Runs again from onFinishInflate, and each run replaces the scroller and resets currentColumn
     * to 0.
     */
    private void initColumnDrag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scroller = new Scroller(getContext());
        currentColumn = 0;
        new Paint().setDither(false);
        // Slop in pixels for this device's density. Moves must go past it before they count as
        // drags.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Single choice mode lets the ListView mark one row as checked.
        setChoiceMode(CHOICE_MODE_SINGLE);
        beforeScrollFirstPosition = -1;
        beforeScrollY = -1;
    }

    /**
     * Converts the adapter position into a child index. For example, pressed position 15 with
     * first visible 12 gives child 3. When the listener handles the press, the pressed state is
     * cleared, so the following lift does not act on it.
     */
    private boolean performItemLongClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56123, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (itemLongClickListener == null) {
            return false;
        }
        int position = pressedPosition;
        if (position != INVALID_POSITION) {
            View firstVisibleView = getChildAt(position - getFirstVisiblePosition());
            if (firstVisibleView != null) {
                boolean handled = itemLongClickListener.onItemLongClick(firstVisibleView, pressedPosition);
                if (handled) {
                    setStartLongPressed(false);
                    firstVisibleView.setPressed(false);
                }
                return handled;
            }
        }
        return false;
    }

    /**
     * Ignores null and items already in the list, using equals.
     */
    public void addScrollableListItems(ScrollableListItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 56112, new Class[]{ScrollableListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        if (scrollableListItems == null) {
            scrollableListItems = new ArrayList<>();
        }
        if (!scrollableListItems.contains(item)) {
            scrollableListItems.add(item);
        }
    }

    public void removeScrollableListItems(ScrollableListItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 56113, new Class[]{ScrollableListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollableListItems != null) {
            scrollableListItems.remove(item);
        }
    }

    /**
     * Moves each registered item's scrollable view to the given x and keeps its own y.
     */
    private void scrollAllItemsTo(int mScrollX) {
        if (PatchProxy.proxy(new Object[]{new Integer(mScrollX)}, this, changeQuickRedirect, false, 56114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollableListItems != null) {
            for (ScrollableListItem item : scrollableListItems) {
                View scrollableView = item.getScrollableView();
                if (scrollableView != null) {
                    scrollableView.scrollTo(mScrollX, scrollableView.getScrollY());
                }
            }
        }
    }

    /**
     * Adds to a list of listeners rather than replacing the previous one; a listener already
     * present is skipped.
     */
    public void setDragableListViewTouchListener(DragableListViewTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 56110, new Class[]{DragableListViewTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (touchListeners == null) {
            touchListeners = new ArrayList<>();
        }
        if (!touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void removeDragableListViewTouchListener(DragableListViewTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 56111, new Class[]{DragableListViewTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (touchListeners != null) {
            touchListeners.remove(listener);
        }
    }

    /**
     * Forces the next touch to search the ancestors again.
     */
    public void clearView() {
        scrollerParent = null;
        myScrollView = null;
    }

    /**
     * Runs once the long-press timeout ends after ACTION_DOWN. It marks the long press as fired
     * only if the finger is still down and the listener handled the press.
     */
    public class ViewLongClickCallback implements Runnable {
        ViewLongClickCallback() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56126, new Class[0], Void.TYPE).isSupported || !isViewPressed() || !performItemLongClick()) {
                return;
            }
            longPressFired = true;
        }
    }

    /**
     * Only a wider size re-aligns the offset, so columns that now fit are not left scrolled out of
     * view.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 56109, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > oldw) {
            //宽度增加时重新对齐到可视范围
            snapToWindowDestination();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Setting up again here replaces the scroller created by the constructor.
        initColumnDrag();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 56076, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 56069, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer.MAX_VALUE >> 2 fits within MeasureSpec's 30-bit size field. With AT_MOST, the
        // list measures the full height of its rows instead of the height offered by its parent.
        if (canScrollY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }

    /**
     * Called on each draw pass. While the scroller is running, it reports the fling state and
     * moves all items. After it ends, and while no drag is under way, it asks for a column snap,
     * which may start a new scroll.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scroller == null) {
            return;
        }

        if (scroller.computeScrollOffset()) {
            notifyScrollStateChanged(SCROLL_STATE_FLING);
            computeItemsScroll();
        } else {
            if (!dragging) {
                //完成滑动
                snapToColumnDestination();
            }

            // A pending column is clamped against the child count. For example, pending 5 with 3
            // children becomes 2.
            if (pendingColumn != INVALID_POSITION) {
                // keep the pending column within the current child range
                int newCurrent = Math.min(pendingColumn, getChildCount() - 1);
                newCurrent = Math.max(0, newCurrent);
                if (currentColumn != newCurrent) {
                    currentColumn = newCurrent;
                    pendingColumn = INVALID_POSITION;
                    disableChildrenCache();
                }
            }
        }
        // The indicators are refreshed on every pass, whether or not the scroller is running.
        updateArrows();
    }

    /**
     * deltaX is positive when the finger moved left. It is clamped so the offset stays within
     * range. For example, offset 30 with delta -50 scrolls by -30, and delta +40 with 25 available
     * scrolls by +25. Nothing moves at an edge or when the first row cannot scroll.
     */
    public void dealScrollEvent(int deltaX) {
        if (PatchProxy.proxy(new Object[]{new Integer(deltaX)}, this, changeQuickRedirect, false, 56120, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isCanScrollAble()) {
            if (deltaX < 0) {
                if (getMoveItemScrollX() > 0) {
                    itemScrollBy(Math.max(-getMoveItemScrollX(), deltaX), 0);
                    if (horizontalScrolledListener != null) {
                        horizontalScrolledListener.onHorizontalScrolled(deltaX);
                    }
                }
            } else if (deltaX > 0) {
                int availableToScroll = getAvailableToScroll();
                if (availableToScroll > 0) {
                    itemScrollBy(Math.min(availableToScroll, deltaX), 0);
                    if (horizontalScrolledListener != null) {
                        horizontalScrolledListener.onHorizontalScrolled(deltaX);
                    }
                }
            }
        }
    }

    /**
     * Must run before stopFling or stopFly can have any effect. It looks up AbsListView's fling
     * runnable field and that runnable's endFling method.
     */
    public void stopFlingInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            flingRunnableField.setAccessible(true);
            Class<?> cls = flingRunnableField.getType();
            endFlingMethod = cls.getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts rather than calls, so the fling stops after the current event has been handled.
     */
    public void stopFly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("onScroll", "stop fling");
        handler.post(stopFlingRunnable);
    }

    /**
     * Calls endFling on the ListView's current fling runnable; errors are printed.
     */
    public void stopFling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56073, new Class[0], Void.TYPE).isSupported || endFlingMethod == null) {
            return;
        }
        try {
            endFlingMethod.invoke(flingRunnableField.get(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the pressed state also removes a long-press callback that has not run yet.
     */
    public void setStartLongPressed(boolean isStartLongPressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStartLongPressed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56121, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.viewPressed = isStartLongPressed;
        if (!isStartLongPressed) {
            removeCallbacks(longClickCallback);
        }
    }

    public boolean isViewPressed() {
        return viewPressed;
    }

    public void setOnHexinItemLongClickListener(OnHexinItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface DragableListViewTouchListener {
        void onTouch(MotionEvent ev);
    }

    /**
     * The callback fires after the system long-press timeout minus the given delay, and only on a
     * long-clickable view.
     */
    private void startLongPress(int delayed) {
        if (PatchProxy.proxy(new Object[]{new Integer(delayed)}, this, changeQuickRedirect, false, 56122, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLongClickable()) {
            longPressFired = false;
            if (longClickCallback == null) {
                longClickCallback = new ViewLongClickCallback();
            }
            postDelayed(longClickCallback, ViewConfiguration.getLongPressTimeout() - delayed);
        }
    }

    public void setOnHorizontalScrollListener(OnHorizontalScrolledListener lr) {
        this.horizontalScrolledListener = lr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 56082, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checked before the listeners and the velocity tracker, so nothing else sees the event.
        if (consumeTouch) {
            return true;
        }
        if (touchListeners != null) {
            for (DragableListViewTouchListener listener : touchListeners) {
                listener.onTouch(ev);
            }
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Looks up the ancestors only until each is found, then reuses the result.
        if (scrollerParent == null) {
            scrollerParent = getHXViewScroller();
        }
        if (scrollerParent != null) {
            scrollerParent.requestDisallowInterceptTouchEvent(true);
        }
        if (myScrollView == null) {
            myScrollView = getMyScrollView();
        }
        // Added before the switch, so the velocity read on ACTION_UP includes the lift itself.
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.debug(TAG, "action_move");
                // Distances are measured from the down point, not from the previous move.
                final int xDiff = (int) Math.abs(x - downX);
                final int yDiff = (int) Math.abs(y - downY);
                Log.debug(TAG, "mLastMotionDownX = " + downX);
                Log.debug(TAG, "x = " + x);
                Log.debug(TAG, "xDiff = " + xDiff);
                Log.debug(TAG, "yDiff = " + yDiff);
                Log.debug(TAG, "mTouchSlop = " + touchSlop);
                // For example, with a slop of 8, xDiff 20 and yDiff 9 start a drag, while xDiff 20
                // and yDiff 11 do not, because 20 is not more than 22. Once set, dragging stays
                // true until a lift, a cancel or a vertical move clears it.
                if (xDiff > touchSlop && xDiff > 2 * yDiff && !longPressFired) {
                    dragging = true;
                    requestDisallowInterceptTouchEvent(true);
                    if (myScrollView != null) {
                        myScrollView.setInterceptByChildListView(true);
                    }
                    Log.debug(TAG, "mIsDragging = true");
                } else if (yDiff > touchSlop && yDiff > 2 * xDiff) {
                    if (isolateHorVerScroll == false) {
                        dragging = false;
                    }
                    Log.debug(TAG, "yDiff > 2 * mTouchSlop && yDiff > 2 * xDiff");
                    if (canVerticalScroll == false) {
                        return false;
                    }
                } else if (yDiff > 0 && yDiff > xDiff * 2) {
                    Log.debug(TAG, "yDiff > 0 && yDiff > xDiff");
                    if (canVerticalScroll == false) {
                        return false;
                    }
                }

                // The first move past the slop in either axis cancels the long press.
                if (!movedBeyondSlop) {
                    if (xDiff > touchSlop || yDiff > touchSlop) {
                        movedBeyondSlop = true;
                        setStartLongPressed(false);
                    }
                }

                if (dragging && canHorizonScroll) {
                    if (x > lastTouchX) {
                        // 向右滑
                        scrollDirection = DIRECTION_RIGHT;
                    } else {
                        scrollDirection = DIRECTION_LEFT;
                    }
                    // For example, a finger moving from x 200 to x 180 gives deltaX +20, which
                    // shows more columns to the right.
                    int deltaX = (int) (lastTouchX - x);
                    lastTouchX = x;
                    dealScrollEvent(deltaX);
                    // columnIntercepting records that this gesture has already scrolled the
                    // columns. When continueWhenScrollToEdge is false, reaching an edge afterwards
                    // keeps the parent blocked for the rest of the gesture.
                    if (scrollerParent != null) {
                        if (deltaX < 0) {
                            if (getMoveItemScrollX() > 0) {
                                //没有滑到尽头，消费事件
                                columnIntercepting = true;
                                scrollerParent.requestDisallowInterceptTouchEvent(true);
                            } else {
                                //滑到最左端，交给上层处理
                                if (continueWhenScrollToEdge || !columnIntercepting) {
                                    scrollerParent.requestDisallowInterceptTouchEvent(false);
                                }

                            }
                        } else if (deltaX > 0) {
                            if (getAvailableToScroll() <= 0) {
                                //已经滑到尽头，不消费事件
                                if (continueWhenScrollToEdge || !columnIntercepting) {
                                    scrollerParent.requestDisallowInterceptTouchEvent(false);
                                }
                            } else {
                                //还没有滑出尽头，消费
                                columnIntercepting = true;
                                scrollerParent.requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            //水平位移为0，继续禁止父控件拦截
                            scrollerParent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                actionCancel();
                break;
            case MotionEvent.ACTION_UP:
                Log.info(logTag, "y IsDragging");
                // A lift handled by onTouchUp has already been passed to the ListView, so the
                // method returns at once.
                if (onTouchUp(ev)) {
                    return true;
                }
                break;
        }
        // Events reach the ListView only when no drag is under way, no long press has fired and
        // forwarding is allowed.
        if (!dragging && !longPressFired && canSuperTouch) {
            Log.debug(TAG, "super.onTouchEvent(ev)");
            if (scrollerParent != null && scrollerParent instanceof HXViewScroller) {
                scrollerParent.requestDisallowInterceptTouchEvent(true);
                Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_5");
            }
            super.onTouchEvent(ev);
        }
        // Always true, so the rest of the gesture keeps coming to this view.
        return true;
    }

    /**
     * Starts a new gesture. It stops any running snap or fling, keeps ancestors from intercepting,
     * schedules the long press and records the down point and the row under it.
     */
    public void actionDown(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 56118, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (scrollerParent != null) {
            scrollerParent.requestDisallowInterceptTouchEvent(true);
            Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_0");
        }

        setStartLongPressed(true);
        startLongPress(0);
        movedBeyondSlop = false;
        longPressFired = false;
        // pointToPosition gives INVALID_POSITION when no row is under the point, and
        // performItemLongClick then does nothing.
        this.pressedPosition = pointToPosition((int) x, (int) y);

        dragging = false;
        lastTouchX = x;
        downX = x;
        downY = y;
        // Reset for each gesture, so an earlier gesture's column scroll does not affect how edges
        // are handed to the parent.
        columnIntercepting = false;
    }

    /**
     * Ends the gesture without snapping or flinging. It clears the drag and the long press and
     * lets the ListView's ancestors intercept again.
     */
    public void actionCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollerParent != null) {
            scrollerParent.requestDisallowInterceptTouchEvent(true);
            Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_4");
        }
        dragging = false;
        requestDisallowInterceptTouchEvent(false);
        if (myScrollView != null) {
            myScrollView.setInterceptByChildListView(false);
        }
        setStartLongPressed(false);
    }

    /**
     * The column is clamped to [0, count - 1], and to 0 when no count is known. With
     * DIRECTION_LEFT the column's right edge meets the viewport's right edge: with w 100, offset
     * 130, visible 250 and column 3, dx = 400 - 130 - 250 = 20. Otherwise its left edge meets the
     * viewport's left edge: column 1 gives dx = 100 - 130 = -30. The animation takes 2 ms per
     * pixel.
     */
    public void snapToColumn(int column) {
        if (PatchProxy.proxy(new Object[]{new Integer(column)}, this, changeQuickRedirect, false, 56083, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!snapEnabled) {
            return;
        }

        enableChildrenCache();

        column = Math.max(0, Math.min(column, getScrollColumnCount() - 1));
        pendingColumn = column;

        int widthPerColumn = getColumnWidth();
        int wToSlideR = widthPerColumn * column;
        int dx = wToSlideR - getMoveItemScrollX();

        switch (scrollDirection) {
            case DIRECTION_LEFT:
                dx = (column + 1) * widthPerColumn - getMoveItemScrollX() -
                        getVisiableForScroll();
                break;
            case DIRECTION_RIGHT:
                dx = wToSlideR - getMoveItemScrollX();
                break;
        }
        scrollDirection = DIRECTION_NONE;
        scroller.startScroll(getMoveItemScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        invalidate();
    }

    /**
     * Rounds to the nearest column in the drag direction. With w 100, offset 130 and visible 250,
     * left gives (130 + 250 + 50) / 100 - 1 = 3 and right gives (130 + 50) / 100 = 1. With no
     * direction, no snap and no idle report happen.
     */
    public void snapToColumnDestination() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!snapEnabled) {
            notifyScrollStateChanged(SCROLL_STATE_IDLE);
            return;
        }

        int widthPerColumn = getColumnWidth();
        if (widthPerColumn > 0 && isCanScrollAble()) {
            switch (scrollDirection) {
                case DIRECTION_LEFT:
                    snapToColumn((getMoveItemScrollX() + getVisiableForScroll() + widthPerColumn / 2) / widthPerColumn - 1);
                    break;
                case DIRECTION_RIGHT:
                    snapToColumn((getMoveItemScrollX() + widthPerColumn / 2) / widthPerColumn);
                    break;
            }
        } else {
            notifyScrollStateChanged(SCROLL_STATE_IDLE);
        }

    }

    /**
     * For example, a total of 260 with w 100 gives (260 + 50) / 100 = 3, which is snapped to only
     * if fewer than 3 columns would be out of range. The snap uses whatever scrollDirection
     * currently holds.
     */
    public void snapToTheLastColumn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int columnCount = getScrollColumnCount();
        int widthPerColumn = getColumnWidth();
        if (widthPerColumn > 0) {
            int lastColumn = (getTotalToScroll() + widthPerColumn / 2) / widthPerColumn;
            if (lastColumn < columnCount) {
                snapToColumn(lastColumn);
            }
        }
    }

    public void snapToTheFirstColumn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the current scrollDirection, so after a left drag, column 0's right edge is lined
        // up rather than its left edge.
        snapToColumn(0);
    }

    public void snapToTheFirstColumnWithNoTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the scroller to offset 0 with no movement, and the next computeScroll pass moves
        // every item to offset 0. No redraw is requested here.
        scroller.startScroll(0, 0, 0, 0);
    }

    /**
     * 将横向滚动位置对齐到可视窗口范围内
     */
    public void snapToWindowDestination() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!snapEnabled) {
            return;
        }

        int dx = getMoveItemScrollX();

        int width = getScrollableViewPort();
        int itemWidth = getScrollItemWidth();

        if (dx > 0) {
            if (width > itemWidth) {
                dx = 0;
            } else if (dx + width > itemWidth && itemWidth > width) {
                dx = itemWidth - width;
            }
        }

        enableChildrenCache();

        dx = dx - getMoveItemScrollX();
        scroller.startScroll(getMoveItemScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        invalidate();
    }

    /**
     * Width from the left of the scrollable area to the list's right edge. For example, a list
     * 1080 wide with the area at left 300 gives 780.
     */
    private int getScrollableViewPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56100, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return (getWidth() - item.getScrollableView().getLeft());
        }
        return 0;
    }

    /**
     * Visible rows get both coordinates, while the header and the registered items keep their own
     * y. The reported delta is the new x minus the previous itemScrollX, for example 140 - 100 =
     * 40.
     */
    public void computeItemsScroll(int mScrollX, int mScrollY) {
        if (PatchProxy.proxy(new Object[]{new Integer(mScrollX), new Integer(mScrollY)}, this, changeQuickRedirect, false, 56091, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                View scrollableView = ((ScrollableListItem) child).getScrollableView();
                if (scrollableView != null) {
                    scrollableView.scrollTo(mScrollX, mScrollY);
                }
            }
        }
        if (listHeader != null) {
            View scrollableView = listHeader.getScrollableView();
            scrollableView.scrollTo(mScrollX, scrollableView.getScrollY());
        }
        scrollAllItemsTo(mScrollX);

        notifyHorizontalScrolled(mScrollX - itemScrollX);

        itemScrollX = mScrollX;
        postInvalidate();
    }

    /**
     * Works from the first row's actual offset rather than from itemScrollX, and ignores deltY.
     * Unlike computeItemsScroll, it does not report a delta to hScrollListener.
     */
    public void itemScrollBy(int deltX, int deltY) {
        if (PatchProxy.proxy(new Object[]{new Integer(deltX), new Integer(deltY)}, this, changeQuickRedirect, false, 56087, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        notifyScrollStateChanged(SCROLL_STATE_TOUCH_SCROLL);

        itemScrollX = getMoveItemScrollX() + deltX;
        if (listHeader != null) {
            View scrollableView = listHeader.getScrollableView();
            scrollableView.scrollTo(itemScrollX, scrollableView.getScrollY());
            {
                android.util.Log.i("ColumnDragableListView2", "itemScrollBy()" + deltX + "\t" + getMoveItemScrollX() + "\t" + itemScrollX + "\t" + scrollableView.getScrollY() + "\t");
            }
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                View scrollableView = ((ScrollableListItem) child).getScrollableView();
                if (scrollableView != null) {
                    scrollableView.scrollTo(itemScrollX, scrollableView.getScrollY());
                }
            }
        }
        scrollAllItemsTo(itemScrollX);

        postInvalidate();
    }

    /**
     * Scrollbars and the fading edge are turned off whichever value is passed.
     */
    public void setIsCanScrollY(boolean isCanScrollY) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanScrollY ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56071, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        canScrollY = isCanScrollY;

        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }

    public void setCanHorizonScroll(boolean isCanHorizonScroll) {
        this.canHorizonScroll = isCanHorizonScroll;
    }

    public void setCanVerticalScroll(boolean canTableVerticalScroll) {
        this.canVerticalScroll = canTableVerticalScroll;
    }

    public void setCanSuperTouch(boolean canSuperTouch) {
        this.canSuperTouch = canSuperTouch;
    }

    public void setIsolateHorVerScroll(boolean isolateHorVerScroll) {
        this.isolateHorVerScroll = isolateHorVerScroll;
    }

    public interface OnHexinItemLongClickListener {
        boolean onItemLongClick(View listView, int position);
    }

    /**
     * An offset above 0 is scrolled back to 0. When the offset is already 0 and
     * itemScrollXBeforeRestore is positive, the items are set to the current offset and the saved
     * value is cleared. Both cases report idle and return true.
     */
    public boolean scrollXRestore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56085, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isRestored = false;
        final int scrollX = getMoveItemScrollX();
        if (scrollX > 0) {
            itemScrollBy(-scrollX, 0);
            isRestored = true;
            notifyScrollStateChanged(SCROLL_STATE_IDLE);
        } else {
            if (itemScrollXBeforeRestore > 0) {
                itemScrollBy(0, 0);
                itemScrollXBeforeRestore = 0;
                isRestored = true;
                notifyScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
        return isRestored;
    }

    public void setContinueWhenScrollToEdge(boolean continueWhenScrollToEdge) {
        this.continueWhenScrollToEdge = continueWhenScrollToEdge;
    }

    /**
     * Passes a state on only when it differs from the last one passed, so repeated FLING reports
     * from computeScroll arrive once.
     */
    public void notifyScrollStateChanged(int newState) {
        if (PatchProxy.proxy(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 56115, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (lastNotifiedScrollState != newState) {
            lastNotifiedScrollState = newState;
            if (hScrollListener != null) {
                hScrollListener.onScrollStateChanged(newState);
            }
        }
    }

    public int getItemScrollX() {
        return itemScrollX;
    }

    /**
     * Changes only the recorded value, not any view. The next computeItemsScroll measures its
     * delta from it.
     */
    public int setItemScrollX(int _itemScrollX) {
        return itemScrollX = _itemScrollX;
    }

    /**
     * Returns the same value as getItemScrollX.
     */
    public int getLastScrollX() {
        return itemScrollX;
    }

    public void setOnHScrollListener(OnHScrollListener hScrollListener) {
        this.hScrollListener = hScrollListener;
    }

    public void setItemScrollXBeforeRestore(int mItemScrollXBeforeRestore) {
        this.itemScrollXBeforeRestore = mItemScrollXBeforeRestore;
    }

    public ScrollableListItem getListHeader() {
        return listHeader;
    }

    public void setListHeader(ScrollableListItem listHeader) {
        this.listHeader = listHeader;
    }

    /**
     * Actual offset of the first scrollable row's view, or 0 with no rows. It can differ from
     * itemScrollX after setItemScrollX.
     */
    public int getMoveItemScrollX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56101, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return item.getScrollableView().getScrollX();
        }
        return 0;
    }

    /**
     * Number of scrollable columns, rounded to the nearest one. For example, (260 + 50) / 100 = 3.
     */
    public int getCanScrollColumn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56106, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int widthPerColumn = getColumnWidth();
        if (widthPerColumn > 0) {
            return (getTotalToScroll() + widthPerColumn / 2) / widthPerColumn;
        }
        return 0;
    }

    /**
     * True when there is no scrollable row, so dealScrollEvent goes ahead while every offset reads
     * 0.
     */
    public boolean isCanScrollAble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56104, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ScrollableListItem item = findScrollableListItem();
        if (item != null && item.getScrollableView() != null) {
            return item.isCanScrollAble();
        }
        return true;
    }

    /**
     * Deltas come from computeItemsScroll and states from notifyScrollStateChanged, using
     * AbsListView.OnScrollListener's SCROLL_STATE values.
     */
    public static interface OnHScrollListener {

        public void onHorizontalScrolled(int deltX);

        public void onScrollStateChanged(int state);
    }

    /**
     * Contract for a row or header with a horizontally scrollable area. totalToScroll is the
     * largest offset, and availableToScroll is the distance still left toward the right.
     */
    public static interface ScrollableListItem {
        View getScrollableView();

        int getScrollColumnCount();

        boolean isCanScrollAble();

        int totalToScroll();

        int availableToScroll();

        int availableToScrollLeftView();

        int getColumnCount();

        int getColumnWidth();

        void resetView(StockRequestParam param);

        int getFixCount();
    }
}
