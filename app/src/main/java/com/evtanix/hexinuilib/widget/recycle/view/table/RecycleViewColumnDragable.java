/*
 * A list view whose rows hold horizontally scrollable content: each touch move is classed as
 * horizontal or vertical by comparing its distances from the down point, and a horizontal drag
 * scrolls every row to one shared offset instead of moving the list. That shared offset is kept in
 * lastScrollX and pushed to every attached row, to the registered header and to tracked views that
 * have left the child list. A fast horizontal release starts a Scroller fling, and computeScroll
 * feeds its positions through computeItemsScroll on each frame. Gestures that are not horizontal
 * go to the parent list unless vertical locking is on. A handler reports a stopped state 1000 ms
 * after a release, and restores the first visible row when the list goes idle. Rows bound later
 * are brought to the shared offset through setScrollToCurrent.
 */
package com.evtanix.hexinuilib.widget.recycle.view.table;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Scroller;

import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.hexinuilib.widget.recycle.view.horizon.RecycleViewDragableItem;
import com.evtanix.hexinuilib.widget.recycle.view.horizon.SimpleHxViewGroup;
import com.evtanix.hexinuilib.widget.recycle.view.listener.IDBListTouchListener;
import com.evtanix.hexinuilib.widget.recycle.view.listener.OnScrollViewItemListener;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 当滑动item时锁住纵向滚动
 */
public class RecycleViewColumnDragable extends HXListView implements AbsListView.OnScrollListener {
    /**
     * Passed to the PatchProxy.proxy call at the top of nearly every method; when that call
     * reports isSupported, the method returns at once (with the proxied result for non-void
     * methods) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marks that no position is pending; computeScroll tests pendingPosition against the same
     * value -1.
     */
    private static final int NO_INDEX = -1;
    private static final int SCROLL_STATE_IDLE = 0;
    private String logTag = "RecycleViewColumnDragable";
    /**
     * The scrolling is been dragging.
     */
    protected static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * The scrolling is been flinging.
     */
    protected static final int SCROLL_STATE_FLINGING = 2;
    /**
     * The velocity we should consider a fling.
     */
    protected static final int FLING_VELOCITY_THRESHOLD = 500;

    /**
     * Go to selected item.
     */
    public static final int GOTO_SELECT = 0;

    /**
     * 默认状态值
     */
    private final int defaultStateValue = 1;
    /**
     * 状态维持值
     */
    private final int statusDelay = 1000;
    /**
     * These three are set by initAttrs only when both its arguments are non-null, so a view built
     * with the one-argument constructor keeps false, 0 and 0.
     */
    boolean useDefaultScroll;
    int maxScrollDuration;
    int defaultMode;
    /**
     * The interactive distance in pixels of MotionEvent.
     */
    protected int touchSlop;
    /**
     * The last touch x in pixels.
     */
    protected float lastTouchX;
    /**
     * The down x in pixels.
     */
    protected float downX,downY;
    /**
     * True if is dragging x.
     */
    protected boolean isDraggingX,hasDragged;
    /**
     * The velocity tracker.
     */
    protected VelocityTracker velocityTracker;
    /**
     * Used to do the scrolling.
     */
    private Scroller scroller;
    /**
     * The last scoller position.
     */
    protected int lastScrollX;
    /**
     * The current child index.
     */
    private int currentChildIndex;

    /**
     * Set during a horizontal drag: 2 when the finger moved right since the last event, 1 when it
     * moved left or stayed put.
     */
    protected int scrollDirection;

    /**
     * The pending position relative to the current list.
     */
    private int pendingPosition = NO_INDEX;

    /**
     * Reset to 0 in onFinishInflate together with the active pointer fields.
     */
    int initialPosition;

    /**
     * The last finger position of Y axis.
     */
    float activeTouchY;
    /**
     * The active pointId.
     */
    int activePointerId;
    /**
     * For paint.
     */
    private Paint paint;

    /**
     * The dragable list view touch listener.
     */
    protected List<DragableListViewTouchListener> touchListeners;
    /**
     * The list view locked listener.
     */
    protected IListViewLockedListener lockedListener;
    /**
     * The locked condition.
     */
    protected boolean locked;
    /**
     * The lockedVertical condition.
     */
    protected boolean lockedVertical = false;
    /**
     * List header column content.
     */
    protected OnScrollViewItemListener listHeader;
    /**
     * ScrollState;
     */
    public int scrollState = -1;
    /**
     * The first visiable item postion of listview
     */
    private int savedFirstPosition = 0;
    /**
     * Told about every move event and about release events of gestures that were never classed,
     * together with the horizontal flag.
     */
    private IDBListTouchListener idbListTouchListener;

    /**
     * IListViewLockedListener listener.
     */
    public interface IListViewLockedListener {
        /**
         * Called from onTouchEvent for each event not consumed as a horizontal drag while
         * lockedVertical is true, in place of passing it to the list.
         */
        void onLocked();
    }

    /**
     * IDragableListViewTouchListener listener.
     */
    public interface DragableListViewTouchListener {
        /**
         * On touch event for other component.
         *
         * @param ev The motion event.
         */
        void onTouch(MotionEvent ev);
    }


    /**
     * Only STOPED is sent in the code shown, from handler message 1 after a release.
     */
    public interface OnRecycleViewScrollStateChangedListener {
        enum RecycleViewScrollState{
            SCROLLING,
            STOPED;

            public static ChangeQuickRedirect changeQuickRedirect;
        }

        /**
         * The two positions are read from the first child row (getFirstItemPosition and
         * getVisiableLastItemPosition), not from the list's own row positions.
         */
        void onRecycleViewScrollStateChanged(RecycleViewScrollState state,
                                             int firstVisiableItem,int LastVisiableItem);
    }

    /**
     * initAttrs returns at once here because attrs is null; the scroller has to be created in this
     * constructor because inflation does not run for this path.
     */
    public RecycleViewColumnDragable(Context context) {
        super(context);
        initAttrs(context, null);
        this.scroller = new Scroller(context);
    }

    /**
     * stopFling invokes stopFlingMethod on the object held by flingRunnableField and does nothing
     * while stopFlingMethod is null.
     */
    private Field flingRunnableField = null;
    private Method stopFlingMethod = null;
    /**
     * Read by onMeasure to choose between the parent's height spec and an unbounded one.
     */
    private boolean canScrollVertically = true;

    /**
     * Adds a view at most once, under a lock on the list itself; itemScrollBy and
     * computeItemsScroll take each attached child out again, so the list ends up holding only
     * views that are no longer children but still need the shared offset.
     */
    private void addScrollView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58606, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (scrollViews) {
            if (scrollViews.contains(view) == false) {
                scrollViews.add(view);
            }
        }
    }

    /**
     * Asks the first child that implements OnScrollViewItemListener how far content may move in
     * the given direction, and returns 0 when there is no such child, which makes the move step do
     * nothing.
     */
    private int getMaxScrollWidthInDirection(boolean leftdirection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(leftdirection ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58614, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = getChildCount();
        int width = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof OnScrollViewItemListener) {
                width = ((OnScrollViewItemListener) child).getMaxScrollWidth(leftdirection);
                break;
            }
        }
        return width;
    }

    /**
     * Scans children for OnScrollViewItemListener rows and stops at the first whose isLock is
     * true; the result is true if any row is locked or if there are no such rows, and false
     * otherwise. It clears firstTouchPending on every call, so onTouchEvent consults it for one
     * event only.
     */
    private boolean getFirstAddEnd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58616, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int count2 = getChildCount();
        boolean ret = true;
        int i = 0;
        while (true) {
            if (i >= count2) {
                break;
            }
            View child = getChildAt(i);
            if (child instanceof OnScrollViewItemListener) {
                ret = ((OnScrollViewItemListener) child).isLock();
                if (ret) {
                    break;
                }
            }
            i++;
        }
        this.firstTouchPending = false;
        return ret;
    }

    /**
     * The first row's getMaxWidth serves as the fling's upper bound; with no row it is 0, so a
     * fling range is 0..0.
     */
    private int getMaxWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58615, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = getChildCount();
        int width = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof OnScrollViewItemListener) {
                width = ((OnScrollViewItemListener) child).getMaxWidth();
                break;
            }
        }
        return width;
    }

    /**
     * Removal runs under the same lock as addScrollView.
     */
    private void removeScrollView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58607, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (scrollViews) {
            if (scrollViews.contains(view)) {
                scrollViews.remove(view);
            }
        }
    }

    private void clearPendingState() {
    }

    public RecycleViewColumnDragable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);

    }

    public RecycleViewColumnDragable(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * Returns without change when either argument is null; otherwise it sets fixed values and
     * reads nothing from attrs.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }
        this.useDefaultScroll = false;
        this.maxScrollDuration = 1500;
        this.defaultMode = 1;
    }

    /**
     * Only stores the flag for the next measure pass, with no layout request; the vertical scroll
     * bar and fading edge are turned off whatever the value.
     */
    public void setIsCanScrollY(boolean isCan) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58597, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.canScrollVertically = isCan;
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }

    private void finishScrollUpdate() {
    }

    public void snapToWindowDestination() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 58600, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 58596, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the flag false the height spec is AT_MOST Integer.MAX_VALUE >> 2 (536870911), which
        // fits in the 30 size bits of a MeasureSpec whose top two bits carry the mode, so the size
        // does not spill into the mode.
        if (this.canScrollVertically) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Measure with an effectively unbounded height so all rows are laid out.
            int customHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, customHeightMeasureSpec);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view; what 0 restores the saved first position and what 1 reports a stop.
     */
    public Handler mUIHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 58619, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case RecycleViewColumnDragable.GOTO_SELECT:
                    // A saved position of 0 is skipped, so a list that settles at its top gets no
                    // setSelection call.
                    if (RecycleViewColumnDragable.this.savedFirstPosition != 0) {
                        RecycleViewColumnDragable.this.setSelection(RecycleViewColumnDragable.this.savedFirstPosition);
                        RecycleViewColumnDragable.this.postInvalidate();
                        return;
                    }
                    return;
                // Sent by scheduleScrollStopped after 1000 ms; the child at index 0 is cast to
                // RecycleViewDragableItem, so rows must be of that type.
                case 1:
                    if (RecycleViewColumnDragable.this.scrollStateListener != null) {
                        RecycleViewDragableItem firstItem = (RecycleViewDragableItem) RecycleViewColumnDragable.this.getChildAt(0);
                        if (firstItem != null) {
                            int mincompleteShowItemPostion = firstItem.getFirstItemPosition();
                            int maxcompleteShowItemPostion = firstItem.getVisiableLastItemPosition();
                            RecycleViewColumnDragable.this.scrollStateListener.onRecycleViewScrollStateChanged(OnRecycleViewScrollStateChangedListener.RecycleViewScrollState.STOPED, mincompleteShowItemPostion, maxcompleteShowItemPostion);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Starts true and is cleared by the first getFirstAddEnd call.
     */
    boolean firstTouchPending = true;
    protected OnRecycleViewScrollStateChangedListener scrollStateListener;

    public IDBListTouchListener getIdbListTouchListener() {
        return this.idbListTouchListener;
    }

    /**
     * The order matters: locked swallows the event before any listener sees it, touch listeners
     * then see every event, and only after that is the gesture tracked and split; every path
     * returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 58603, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.locked) {
            return true;
        }
        if (this.touchListeners != null && this.touchListeners.size() > 0) {
            for (DragableListViewTouchListener dragableListViewTouchListener : this.touchListeners) {
                dragableListViewTouchListener.onTouch(ev);
            }
        }
        // For that first event only, a locked row makes the view consume it without tracking
        // velocity or passing it on.
        if (this.firstTouchPending && getFirstAddEnd()) {
            return true;
        }
        // The tracker is created lazily and is recycled on release only after a horizontal drag or
        // a fast vertical fling; otherwise it keeps collecting across gestures.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        // getAction includes pointer-index bits, so secondary pointer down and up events match no
        // case below and fall to the pass-through at the end.
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        // This local shadows the field; in ACTION_MOVE it holds the horizontal distance from the
        // down point.
        int touchSlop;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so that later computeScroll calls stop moving rows while
                // the finger takes over.
                if (!scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                isDraggingX = false;
                hasDragged=false;
                lastTouchX = x;
                this.downX = x;
                this.downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                touchSlop = (int) Math.abs(x - this.downX);
                int yTouchSlop = (int) Math.abs(y - this.downY);
                // A move counts as horizontal when dx exceeds the slop and is more than twice dy;
                // for example with slop 16, dx 40 and dy 15 it is horizontal, while dx 40 and dy
                // 25 match neither branch and keep the earlier state. Both distances are measured
                // from the down point and are checked again on each move, so the class can change
                // within a gesture.
                if (touchSlop > this.touchSlop && touchSlop > 2 * yTouchSlop) {
                    hasDragged=true;
                    isDraggingX = true;
                }else if (yTouchSlop > this.touchSlop && yTouchSlop > 2 * touchSlop) {
                    hasDragged=true;
                    isDraggingX = false;
                }
                // distanceX is taken from the previous event, not the down point: a finger moving
                // left gives a positive value, which raises the content offset.
                if (isDraggingX) {
                    if (x > this.lastTouchX) {
                        this.scrollDirection = 2;
                    } else {
                        this.scrollDirection = 1;
                    }
                    int distanceX = (int) (lastTouchX - x);
                    lastTouchX = x;
                    if (distanceX < 0) {
                        // 从左往右滑动
                        int max = getMaxScrollWidthInDirection(true);
                        // Each step is clamped to the limit of the first row, e.g. distanceX -30
                        // with max 20 gives Math.max(-20, -30) = -20; the clamp bounds a single
                        // step, not the total offset.
                        if (max > 0) {
                            itemScrollBy(Math.max(-max, distanceX), 0);
                        }
                    } else if (distanceX > 0) {
                        // 从右往左滑动
                        int max = getMaxScrollWidthInDirection(false);
                        if (max > 0) {
                            itemScrollBy(Math.min(max, distanceX), 0);
                        }
                    }
                }
                // The listener learns about every move, together with whether it is currently
                // horizontal.
                if (idbListTouchListener != null) {
                    idbListTouchListener.onDBTouchEvent(ev, isDraggingX);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i(logTag, "y IsDragging");
                VelocityTracker vt = velocityTracker;
                // The velocities are in pixels per second because the units argument is 1000 ms.
                vt.computeCurrentVelocity(1000); // 计算1秒内滑过的速度
                int xVelocity = (int) vt.getXVelocity();
                int yVelocity = (int) vt.getYVelocity();
                // A release of a gesture that was never classed (a tap) is forwarded, so the
                // listener sees both ends of it.
                if (!hasDragged&& idbListTouchListener != null) {
                    idbListTouchListener.onDBTouchEvent(ev, isDraggingX);
                }
                hasDragged=false;
                if (isDraggingX) {
                    // The velocity is negated because the offset grows opposite to the finger:
                    // xVelocity -800 (finger moving left) gives fling(800), and its size exceeds
                    // the threshold of 500.
                    if (Math.abs(xVelocity) > FLING_VELOCITY_THRESHOLD) {
                        fling(-xVelocity);
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    Log.i(logTag, "x IsDragging");
                    isDraggingX = false;
                    // The event is turned into a cancel and passed to the list below so it drops
                    // the pending press and does not treat the end of a horizontal drag as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    // Handing the cancel to the list here also skips the pass-through at the end
                    // of the method, since this branch returns early.
                    super.onTouchEvent(ev);
                    scheduleScrollStopped();
                    return true;
                } else {
                    // Only a vertical release faster than 10000 px/s queues stopFling after 300 ms
                    // and a stop report; slower releases leave the list's own fling alone.
                    if (Math.abs(yVelocity)>10000) {
                        Log.i(logTag,"aciton up y velocity is "+yVelocity);
                        mUIHandler.postDelayed(stopFlingRunnable, 300);
                        scheduleScrollStopped();
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDraggingX = false;
                hasDragged=false;
                break;
        }

        // Every event not consumed as a horizontal drag goes to the list, or to onLocked instead
        // when lockedVertical is set.
        if (!isDraggingX) {
            if (lockedVertical) {
                if (lockedListener != null) {
                    lockedListener.onLocked();
                }
            } else {
                super.onTouchEvent(ev);
            }
        }
        return true;
    }

    /**
     * Posted 300 ms after a very fast vertical release.
     */
    private final Runnable stopFlingRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58620, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            stopFling();
        }
    };

    /**
     * Exceptions from the reflective call are printed and swallowed, so a failed call leaves the
     * list fling running.
     */
    public void stopFling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stopFlingMethod != null) {
            try {
                stopFlingMethod.invoke(flingRunnableField.get(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removing any pending message 1 first means repeated releases within 1000 ms produce a single
     * STOPED report, 1000 ms after the last one.
     */
    private void scheduleScrollStopped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mUIHandler.removeMessages(1);
        Message msg = new Message();
        msg.what = 1;
        this.mUIHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Applies the scroller's current x (held in firstItem) to every attached row, then to tracked
     * views and the header, and stores it in lastScrollX so rows bound later line up; attached
     * rows get the scroller's y, while the others keep their own scrollY.
     */
    public void computeItemsScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58610, new Class[0], Void.TYPE).isSupported || this.scroller == null) {
            return;
        }
        int firstItem = this.scroller.getCurrX();
        int currentY = this.scroller.getCurrY();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof OnScrollViewItemListener) {
                ((OnScrollViewItemListener) child).scrollTox(firstItem, currentY);
            }
            // Taking attached children out of scrollViews before the next loop means no view is
            // scrolled twice in one pass.
            removeScrollView(child);
        }
        for (int j = 0; j < this.scrollViews.size(); j++) {
            View sView = this.scrollViews.get(j);
            ((OnScrollViewItemListener) sView).scrollTox(firstItem, sView.getScrollY());
        }
        // The header must also be a View, because it is cast to read its scrollY; a
        // RecycleViewDragableItem header is flagged as head before it scrolls.
        if (this.listHeader != null) {
            OnScrollViewItemListener listener = this.listHeader;
            View headerView = (View) listener;
            if ((listener instanceof RecycleViewDragableItem) && !((RecycleViewDragableItem) listener).isHead()) {
                ((RecycleViewDragableItem) this.listHeader).setHead(true);
            }
            this.listHeader.scrollTox(firstItem, headerView.getScrollY());
        }
        this.lastScrollX = firstItem;
        // Requesting another frame keeps computeScroll running until the scroller reports that the
        // fling has finished.
        postInvalidate();
    }

    /**
     * Runs during drawing; while the scroller is active each frame moves the rows, and once it has
     * finished a pending position is clamped to the child range, e.g. 7 with four children gives
     * 3. The pending value is cleared only when that changes the current index.
     */
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58611, new Class[0], Void.TYPE).isSupported || this.scroller == null) {
            return;
        }
        Log.i(logTag, "mScroller.getscrollx==" + this.scroller.getCurrX());
        if (this.scroller.computeScrollOffset()) {
            computeItemsScroll();
        } else if (this.pendingPosition != -1) {
            int actualPosition = Math.max(0, Math.min(this.pendingPosition, getChildCount() - 1));
            if (this.currentChildIndex != actualPosition) {
                this.currentChildIndex = actualPosition;
                this.pendingPosition = -1;
                disableChildrenCache();
            }
        }
        finishScrollUpdate();
    }

    /**
     * Casts every child to ViewGroup, so all rows must be view groups; fling calls this before it
     * starts.
     */
    public void enableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((ViewGroup) getChildAt(i)).setAlwaysDrawnWithCacheEnabled(true);
        }
    }

    /**
     * Called from computeScroll when a pending position changes the current child index.
     */
    void disableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((ViewGroup) getChildAt(i)).setAlwaysDrawnWithCacheEnabled(false);
        }
    }

    /**
     * Starts from the first row's current offset and limits x to 0..getMaxWidth() with y held at
     * 0; the invalidate makes the next draw call computeScroll.
     */
    public void fling(int velocityX) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityX)}, this, changeQuickRedirect, false, 58609, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        enableChildrenCache();
        this.scroller.fling(getMoveItemScrollX(), 0, velocityX, 0, 0, getMaxWidth(), 0, 0);
        invalidate();
    }

    public OnScrollViewItemListener getListHeader() {
        return this.listHeader;
    }

    /**
     * Returns the getItemX of the first row that implements OnScrollViewItemListener, or 0 when
     * there is none.
     */
    public int getMoveItemScrollX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58613, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = getChildCount();
        int scrollX = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof OnScrollViewItemListener) {
                scrollX = ((OnScrollViewItemListener) child).getItemX();
                break;
            }
        }
        return scrollX;
    }

    public int getmLastScrollX() {
        return this.lastScrollX;
    }


    public Scroller getmScroller() {
        return this.scroller;
    }

    /**
     * The values 1 and 2 match the list's touch-scroll and fling states; scrollState stays -1
     * until onScrollStateChanged first runs.
     */
    public boolean isScrolled() {
        return this.scrollState == 1 || this.scrollState == 2;
    }

    /**
     * The result is absolute: the first row's current offset plus x goes to every row, e.g. an
     * offset of 120 and x -30 send 90 to each row, the header and every tracked view; y is not
     * used for scrolling.
     */
    public void itemScrollBy(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 58608, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.lastScrollX = getMoveItemScrollX() + x;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof OnScrollViewItemListener) {
                ((OnScrollViewItemListener) child).scrollTox(this.lastScrollX, child.getScrollY());
            }
            removeScrollView(child);
        }
        if (this.listHeader != null) {
            OnScrollViewItemListener listener = this.listHeader;
            View headerView = (View) listener;
            if ((listener instanceof RecycleViewDragableItem) && !((RecycleViewDragableItem) listener).isHead()) {
                ((RecycleViewDragableItem) this.listHeader).setHead(true);
            }
            this.listHeader.scrollTox(this.lastScrollX, headerView.getScrollY());
        }
        for (int i2 = 0; i2 < this.scrollViews.size(); i2++) {
            View sView = this.scrollViews.get(i2);
            ((OnScrollViewItemListener) sView).scrollTox(this.lastScrollX, sView.getScrollY());
        }
        postInvalidate();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // touchSlop is filled only here, so a view built in code keeps a slop of 0 and classes a
        // direction on any move where one axis clearly dominates.
        super.onFinishInflate();

        // The scroller is created here, and also in the one-argument constructor for a view built
        // in code without inflation.
        this.scroller = new Scroller(getContext());
        this.currentChildIndex = 0;
        this.paint = new Paint();
        this.paint.setDither(false);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.activePointerId = -1;
        this.activeTouchY = -1.0f;
        this.initialPosition = 0;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);


    }

    /**
     * snapToWindowDestination is called only when the width grows.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 58612, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > oldw) {
            snapToWindowDestination();
        }

    }

    /**
     * On idle (0) the first visible position is saved and GOTO_SELECT is queued, which calls
     * setSelection to align the list with that row; the state is stored afterwards for isScrolled.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 58599, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollState == 0 && this.savedFirstPosition != getFirstVisiblePosition()) {
            this.savedFirstPosition = getFirstVisiblePosition();
        }
        if (scrollState == 0) {
            this.mUIHandler.sendMessage(mUIHandler.obtainMessage(GOTO_SELECT));
        }
        this.scrollState = scrollState;
    }

    /**
     * touchListeners exists only after the first setDragableListViewTouchListener call.
     */
    public void removeDragableListViewTouchListener(
            DragableListViewTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 58618, new Class[]{DragableListViewTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        List<DragableListViewTouchListener> list = this.touchListeners;
        list.remove(listener);
    }

    /**
     * Adds to the list rather than replacing the earlier listener, and ignores one that is already
     * present.
     */
    public void setDragableListViewTouchListener(
            DragableListViewTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 58617, new Class[]{DragableListViewTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.touchListeners == null) {
            this.touchListeners = new ArrayList();
        }
        if (this.touchListeners.contains(listener) == false) {
            this.touchListeners.add(listener);
        }
    }

    public void setIdbListTouchListener(IDBListTouchListener idbListTouchListener) {
      this.idbListTouchListener=idbListTouchListener;
    }

    /**
     * The header has to be a View as well, since both scroll paths cast it to read its scrollY.
     */
    public void setListHeader(OnScrollViewItemListener listHeader) {
        this.listHeader = listHeader;
    }

    public void setListViewLockedListener(IListViewLockedListener listViewLockedListener) {
        this.lockedListener = listViewLockedListener;
    }

    public void setOnRecycleViewScrollStateChangedListener(
            OnRecycleViewScrollStateChangedListener onRecycleViewScrollStateChangedListener) {
        this.scrollStateListener = onRecycleViewScrollStateChangedListener;
    }

    /**
     * Guarded by synchronized blocks in addScrollView and removeScrollView, though the scroll
     * loops read it without the lock.
     */
    private ArrayList<View> scrollViews = new ArrayList<>();

    /**
     * Only RecycleViewDragableItem views are handled: the row is tracked and its content is moved
     * to lastScrollX when the two differ, and v is used only in the log line. The lock is the
     * class object, so it is shared by every instance.
     */
    public void setScrollToCurrent(View view, int v) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(v)}, this, changeQuickRedirect, false, 58605, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (RecycleViewColumnDragable.class) {
            if (view instanceof RecycleViewDragableItem) {
                SimpleHxViewGroup item2ContentView = ((RecycleViewDragableItem) view).getContent();
                int mLastscrollX = getmLastScrollX();
                int currentscrollx = item2ContentView.getScrollX();
                addScrollView(view);
                if (mLastscrollX != currentscrollx) {
                    item2ContentView.scrollToXHandle(mLastscrollX);
                    int width = item2ContentView.getWidth();
                    int column = item2ContentView.getFirstItemPosition();
                    Log.i(logTag,
                            "setScrollToCurrent----position==" + v
                                    + "__|||width==" + width + "___|||mLastx=="
                                    + mLastscrollX + "___||currentScrollx=="
                                    + currentscrollx + "___|||column=="
                                    + column);
                }
            }
        }
    }

    /**
     * While true, onTouchEvent returns at once for every event, before touch listeners or the list
     * see it.
     */
    public void setmLocked(boolean mLocked) {
        this.locked = mLocked;
    }

    /**
     * While true, gestures that are not horizontal reach onLocked instead of the list, but
     * horizontal drags still move the rows.
     */
    public void setmLockedVertical(boolean mLockedVertical) {
        this.lockedVertical = mLockedVertical;
    }
}
