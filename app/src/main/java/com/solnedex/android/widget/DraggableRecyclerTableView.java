/*
 * Keeps every row of a vertical list at one shared horizontal offset, so a table's scrollable
 * columns move together when a finger drags sideways. onInterceptTouchEvent claims a mainly
 * sideways move. onTouchEvent then turns each move into an offset delta. scrollChildrenTo clamps
 * that offset and applies it to the sticky header and each child row through its
 * DraggableTableItem scrollable part. On release, a slow gesture snaps to the nearest column edge
 * and a fast one flings; computeScroll drives the Scroller frame by frame and snaps again if it
 * stops between columns.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;

/**
 * DraggableRecyclerTableView
 * Recyclerview横向拖动时，同时滚动所有子item
 */
public class DraggableRecyclerTableView extends StickyHeaderRecyclerView {
    /**
     * 开始拖动
     */
    public static final int DRAG_STATE_BEGIN = 1;

    /**
     * 拖动结束
     */
    public static final int DRAG_STATE_END = 2;

    /**
     * 拖动移动中
     */
    public static final int DRAG_STATE_MOVE = 3;
    /**
     * Ease-out cubic curve f(t) = 1 + (t − 1)³: f(0) = 0, f(0.5) = 0.875, f(1) = 1, so flings and
     * snaps start fast and slow to a stop.
     */
    static final Interpolator scrollInterpolator = new Interpolator() {
        public float getInterpolation(float input) {
            input -= 1.0f;
            return 1.0F + input * input * input;
        }
    };
    /**
     * Obtained on the first event onTouchEvent handles, and released when a horizontal drag ends
     * or in cancelColumnDrag.
     */
    private VelocityTracker velocityTracker;
    private OnTableDraggingListener draggingListener;
    private Scroller scroller;
    /**
     * Horizontal offset shared by all rows, kept within 0..scrollRange by scrollChildrenTo; rows
     * added later adopt it in addView.
     */
    private int scrollOffset = 0;
    /**
     * Range cached by the last scrollChildrenTo call; snapToColumn and needsSnap read this value
     * and do not query the rows again.
     */
    private int scrollRange = 0;
    /**
     * lastX and lastY advance only while dragging sideways, so before a drag starts each move is
     * measured from the down point.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int downX = 0;
    private int downY = 0;
    private int touchSlop;
    /**
     * Once set, it stays set until up or cancel; meanwhile the list's own touch handling is
     * skipped and computeScroll does nothing.
     */
    private boolean horizontalDragging = false;
    private boolean dragStarted = false;    //是否开始滚动
    /**
     * Set when the list's own handling consumed a move while no sideways drag was active.
     */
    private boolean moveSuppressed = false;
    //是否开启滚动功能 ,哪个部位开启，哪个root需要设置true
    private boolean columnScrollEnabled = true;
    /**
     * True from a down seen in onInterceptTouchEvent until the next up or cancel.
     */
    private boolean recyclerTouchDown = false;

    public DraggableRecyclerTableView(Context context) {
        super(context);
        // Each constructor must call initTouchSlop, because the touch handlers use the Scroller
        // without a null check.
        initTouchSlop();
    }

    /**
     * 控制子view滚动的核心方法
     */
    private void scrollChildrenTo(int scrollOffset) {
        // Example: with a range of 300, a request of 350 becomes 300 and −20 becomes 0; a range of
        // 0 pins the offset to 0.
        int maxRange = getMaxScrollRange();
        scrollRange = maxRange;
        if (scrollOffset < 0)
            scrollOffset = 0;
        if (scrollOffset > maxRange) {
            scrollOffset = maxRange;
        }
        //解决item滚动到顶部移动header
        if (stickyView instanceof DraggableTableItem) {
            // The sticky header is scrolled and redrawn too, so it stays aligned with the rows
            // beneath it.
            scrollChildView(stickyView, scrollOffset);
            //刷新stickyView
            stickyView.invalidate();
        }
        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            scrollChildView(child, scrollOffset);
        }
        this.scrollOffset = scrollOffset;
    }

    private void scrollByDelta(int delta) {
        // A positive delta moves content left: a finger going from x 200 to 180 gives 20, which
        // raises the offset by 20 before clamping.
        scrollChildrenTo(delta + scrollOffset);
    }

    /**
     * 获取伸缩的宽度
     */
    private int getScrollColumnWidth() {
        // Uses the sticky header if it is a table row, else the first table row among the
        // children; 0 when there is none, which turns snapping off.
        if (stickyView instanceof DraggableTableItem) {
            return ((DraggableTableItem) stickyView).getScrollColumnWidth();
        }
        for (int i = 0, length = getChildCount(); i < length; i++) {
            View child = getChildAt(i);
            if (child instanceof DraggableTableItem) {
                return ((DraggableTableItem) child).getScrollColumnWidth();
            }
        }
        return 0;
    }

    private int getMaxScrollRange() {
        int i = 0;

        // Uses the sticky header's range first; if that is 0, it takes the first child row with a
        // positive range.
        if (stickyView instanceof DraggableTableItem) {
            i = ((DraggableTableItem) stickyView).availableToScroll();
        }
        if (i == 0) {
            int count = getChildCount();
            for (int j = 0; j < count; ++j) {
                View child = getChildAt(j);
                if (child instanceof DraggableTableItem) {
                    int k = ((DraggableTableItem) child).availableToScroll();
                    if (k > 0) {
                        i = k;
                        break;
                    }
                }
            }
        }

        return i;
    }

    /**
     * 是否需要启动自动滚动
     */
    private boolean needsSnap() {
        int scrollWidth = getScrollColumnWidth();
        // No snap is needed at either end of the range or exactly on a column edge. Example: width
        // 100, range 500, offset 140 leaves a remainder of 40, so it snaps; offset 200 does not.
        if ((this.scrollOffset == this.scrollRange) || (this.scrollOffset == 0))
            return false;
        if (scrollWidth == 0)
            return false;
        return ((scrollWidth == 0) || (this.scrollOffset % scrollWidth != 0));
    }

    private void initTouchSlop() {
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.scroller = new Scroller(getContext(), scrollInterpolator);
    }

    private boolean isTapWithinSlop(MotionEvent event) {
        float x2 = event.getX();
        float y2 = event.getY();
        float delX = downX - x2;
        float delY = downY - y2;
        return (Math.abs(delX) < this.touchSlop) && (Math.abs(delY) < this.touchSlop);
    }

    /**
     * If a sideways drag was under way, it also releases the tracker, snaps to a column and
     * reports DRAG_STATE_END.
     */
    private void cancelColumnDrag() {
        scroller.forceFinished(true);
        moveSuppressed = false;
        dragStarted = false;
        if (horizontalDragging) {
            horizontalDragging = false;
            velocityTracker.recycle();
            velocityTracker = null;
            this.snapToColumn();
            if (draggingListener != null) {
                draggingListener.onDragStateChanged(DRAG_STATE_END);
            }
        }
    }

    private void scrollChildView(View itemView, int scrollOffset) {
        if (itemView instanceof DraggableTableItem) {
            DraggableTableItem draggableTableItem = (DraggableTableItem) itemView;
            // Only rows that report themselves scrollable are moved, and only their scrollable
            // part, so fixed columns stay put.
            if (draggableTableItem.isScrollable()) {
                View scrollableView = draggableTableItem.getScrollableView();
                scrollableView.scrollTo(scrollOffset, 0);
            }
        }
    }

    private void snapToColumn() {
        int scrollWidth = getScrollColumnWidth();

        if ((scrollWidth != 0) && (scrollRange > 0)) {
            // Rounds to the nearest column edge by adding half a column, then flooring. Width 100,
            // offset 140: 190 floors to 100, a 40-pixel scroll back. Offset 160: 210 floors to
            // 200. If the sum passes the range, the target is the range itself, e.g. offset 480
            // with range 500 goes to 500.
            int max = this.scrollOffset + scrollWidth / 2;
            if (max > this.scrollRange) {
                max = this.scrollRange;
            } else {
                max = (max / scrollWidth) * scrollWidth;
            }
            if (max != this.scrollOffset) {
                int diff = max - this.scrollOffset;
                // Animates over 500 ms; invalidate leads to computeScroll, which applies each
                // step.
                this.scroller.startScroll(this.scrollOffset, 0, diff, 0, 500);
                invalidate();
            }
        }
    }

    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Rows added later take the current offset so they line up with the rest.
        scrollChildView(child, scrollOffset);
    }

    public void computeScroll() {

        // During a finger drag the offset follows the finger, so scroller state is ignored.
        if (horizontalDragging) {
            return;
        }
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                scrollChildrenTo(this.scroller.getCurrX());
                invalidate();
            } else {
                scroller.forceFinished(true);
                // When a fling stops between columns, a snap animation starts here, and later
                // frames of this method drive it.
                if (this.needsSnap())
                    snapToColumn();
            }
        }
    }

    public OnTableDraggingListener getOnTableDraggingListener() {
        return this.draggingListener;
    }

    public boolean isColumnScrollEnable() {
        return columnScrollEnabled;
    }

    public boolean isRecycleViewTouchDown(){
        return recyclerTouchDown;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a sideways drag has begun, every later event goes to onTouchEvent.
        if (horizontalDragging) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                recyclerTouchDown = false;
                break;
            case MotionEvent.ACTION_DOWN:
                recyclerTouchDown = true;
                // The down point is recorded here because intercepted moves can reach onTouchEvent
                // without a down event of its own. Adding 0.5 before truncating rounds to the
                // nearest pixel.
                this.lastX = this.downX = (int) (0.5 + event.getX());
                this.lastY = this.downY = (int) (0.5 + event.getY());
                if (scroller.isFinished()) break;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_CANCEL:
                recyclerTouchDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x1 = event.getX();
                float y1 = event.getY();
                float delX = downX - x1;
                float delY = downY - y1;
                // Claims the gesture when horizontal travel from the down point passes the slop
                // and is more than twice the vertical travel, e.g. 30 across and 10 down with a
                // slop of 16.
                if ((Math.abs(delX) > this.touchSlop) && (Math.abs(delX) > 2 * Math.abs(delY))) {
                    this.moveSuppressed = false;
                    return true;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!columnScrollEnabled) {
            return super.onTouchEvent(event);
        }
        int newX = (int) (event.getX() + 0.5);
        int newY = (int) (event.getY() + 0.5);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A fresh gesture clears all drag state and halts a running fling or snap.
                this.lastX = this.downX = newX;
                this.lastY = this.downY = newY;
                this.horizontalDragging = false;
                this.dragStarted = false;
                this.moveSuppressed = false;

                if (!this.scroller.isFinished())
                    this.scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //这里moveX和moveY和 lastX，lastY做比较可以体会到里我们滑动的方向，只需要将此对比值和scrolloffset结合处理，就可以进行左右滑动
                int moveX = lastX - newX;
                int moveY = lastY - newY;
                //如果开启TableView滚动，则进行滚动判断
                //确定接下来是不是垂直移动
                if (isTapWithinSlop(event)) {
                    // Moves still inside the slop are consumed, with no scrolling and without
                    // reaching the list.
                    return true;
                }
                // While the list is handling the gesture itself, moves do not start a sideways
                // drag.
                if (moveSuppressed)
                    break;
                //if dx much grater than dy,range is 2
                boolean started = Math.abs(moveX) > Math.abs(moveY) * 2;
                // After this, later moves scroll even if they turn vertical.
                if (started) {
                    horizontalDragging = true;
                }
                if (horizontalDragging) {
                    //scroll
                    if (!dragStarted) {
                        dragStarted = true;
                        //开始拖动
                        if (draggingListener != null) {
                            draggingListener.onDragStateChanged(DRAG_STATE_BEGIN);
                        }
                    }
                    scrollByDelta(moveX);
                    this.lastX = newX;
                    this.lastY = newY;
                    if (draggingListener != null) {
                        draggingListener.onDragStateChanged(DRAG_STATE_MOVE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (horizontalDragging) {
                    // Velocity is in pixels per 500 ms. Below 500 (about 1000 pixels a second) the
                    // release snaps; otherwise it flings within 0..max range. The sign is flipped
                    // because a leftward finger gives negative velocity but must raise the offset.
                    velocityTracker.computeCurrentVelocity(500);
                    float xVelocity = velocityTracker.getXVelocity();
                    if (Math.abs(xVelocity) < 500) {
                        scroller.forceFinished(true);
                        snapToColumn();
                    } else {
                        scroller.fling(scrollOffset, 0, (int) -xVelocity, 0, 0, getMaxScrollRange(), 0, 0);
                        invalidate();
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;

                    if (draggingListener != null) {
                        draggingListener.onDragStateChanged(DRAG_STATE_END);
                    }
                }
                // These flags, including recyclerTouchDown, are cleared on every up or cancel,
                // whether or not a drag happened.
                moveSuppressed = false;
                horizontalDragging = false;
                dragStarted = false;
                recyclerTouchDown = false;
                break;
            default:
                break;
        }
        // The list sees the event only when no sideways drag is active; a move it consumes sets
        // moveSuppressed. The event is always reported as handled.
        if (!horizontalDragging && super.onTouchEvent(event)) {
            int currentAction = event.getAction();
            if (currentAction == MotionEvent.ACTION_MOVE)
                moveSuppressed = true;
        }
        return true;
    }

    public void scrollAllChildHorizontalTo(int scrollOffset) {
        scrollChildrenTo(scrollOffset);
    }

    /**
     * Turning scrolling off ends any drag under way, with a snap and an end notice.
     */
    public void setColumnScrollEnable(boolean enable) {
        this.columnScrollEnabled = enable;
        if (!enable) {
            cancelColumnDrag();
        }
    }

    public void setOnTableDraggingListener(OnTableDraggingListener listener) {
        this.draggingListener = listener;
    }

    public DraggableRecyclerTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public DraggableRecyclerTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    public interface OnTableDraggingListener {
        void onDragStateChanged(int dragState);
    }
}
