/*
 * Decides, on every touch move, whether a vertical drag stays in this list or is handed to an
 * enclosing scrolling parent. dispatchTouchEvent turns raw Y motion into scrollDirection, and
 * canNestedScroll combines it with isScrollTop/isScrollBottom and the two enable flags. That one
 * answer gates every nested scroll and fling dispatch and tells the parent whether it may
 * intercept. With stayBottom set, onSizeChanged also scrolls the content by the height lost when
 * the view shrinks.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class InnerRecyclerView extends RecyclerView {

    /**
     * UP is set when the finger moves down the screen, so the list scrolls toward its top.
     */
    private static final int DIRECTION_NONE = 0;

    private static final int DIRECTION_UP = -1;

    private static final int DIRECTION_DOWN = 1;

    /**
     * Shrinks of 250 px or more are not compensated, and below 10 px the shift is applied at once.
     */
    private static final int MAX_SMOOTH_SCROLL_DISTANCE = 250;

    private static final int MAX_INSTANT_SCROLL_DISTANCE = 10;

    private float lastTouchY;

    private boolean enableNestedBottom = false;

    private boolean enableNestedTop = false;

    /**
     * Kept after ACTION_UP, so a fling dispatched while that event is handled is gated by the last
     * move's direction.
     */
    private int scrollDirection = DIRECTION_NONE;

    private boolean stayBottom = false;

    public InnerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public InnerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    /**
     * With no direction yet, nesting is allowed; otherwise it is allowed only when the list
     * already sits at the edge it is moving toward and that edge is enabled. Example: dragging the
     * finger down at offset 0 with enableNestedTop set gives true, while the same drag at offset
     * 300 gives false.
     */
    private boolean canNestedScroll() {
        if (scrollDirection == DIRECTION_UP) {
            return isScrollTop() ? enableNestedTop : false;
        } else if (scrollDirection == DIRECTION_DOWN) {
            return isScrollBottom() ? enableNestedBottom : false;
        } else {
            return true;
        }
    }

    private boolean onTouchMove(@NonNull MotionEvent ev) {
        float rawY = ev.getRawY();
        if (rawY > lastTouchY) {
            scrollDirection = DIRECTION_UP;
        } else if (rawY < lastTouchY) {
            scrollDirection = DIRECTION_DOWN;
        }
        lastTouchY = rawY;

        return canNestedScroll();
    }

    /**
     * Every fling and scroll dispatch override shares this gate; when it fails, nothing reaches
     * the parent and false is returned, so the list keeps the whole motion.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (canNestedScroll()) {
            return super.dispatchNestedFling(velocityX, velocityY, consumed);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (canNestedScroll()) {
            return super.dispatchNestedPreFling(velocityX, velocityY);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (canNestedScroll()) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (canNestedScroll()) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (canNestedScroll()) {
            return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if (canNestedScroll()) {
            return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean nestedScroll = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                scrollDirection = DIRECTION_NONE;
                // Blocks parent interception until a move shows whether the list is at an enabled
                // edge.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                nestedScroll = onTouchMove(ev);
                // At an enabled edge the parent may take over the following events.
                getParent().requestDisallowInterceptTouchEvent(!nestedScroll);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // 允许嵌套滚动时交给父布局处理，本控件不再分发该事件
        return !nestedScroll && super.dispatchTouchEvent(ev);
    }

    /**
     * Allows 1 px of slack: with range 2000, extent 800 and offset 1199 the list counts as at the
     * bottom.
     */
    public boolean isScrollBottom() {
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange() - 1;
    }

    public boolean isScrollTop() {
        return (computeVerticalScrollOffset() <= 1);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Scrolling by the lost height keeps the viewport's former bottom content in view.
        // Example: a change from 1200 to 1000 px gives diff 200, which is scrolled smoothly; 1200
        // to 1195 jumps 5 px; a 300 px shrink is left alone.
        if (stayBottom && oldh > h) {
            int diff = oldh - h;
            if (diff < MAX_SMOOTH_SCROLL_DISTANCE) {
                if (diff < MAX_INSTANT_SCROLL_DISTANCE) {
                    scrollBy(0, diff);
                } else {
                    smoothScrollBy(0, diff);
                }
            }
        }
    }

    public void setEnableNestedBottom(boolean enableNestedBottom) {
        this.enableNestedBottom = enableNestedBottom;
    }

    public void setEnableNestedTop(boolean enableNestedTop) {
        this.enableNestedTop = enableNestedTop;
    }

    public void setStayBottom(boolean stayBottom) {
        this.stayBottom = stayBottom;
    }

}
