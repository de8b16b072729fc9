/*
 * Base class for the web content's touch handlers; subclasses implement processTouchEvent. From
 * intercept events it decides when ancestor scroll containers may take over a gesture. On each
 * down it blocks ancestors and records the start point. On moves that are mostly horizontal it
 * releases them: fully through setParentScrollable, or, when judgeXScroll is set, only the
 * horizontal scroller through setParentHorScrollable. The nearest MyScrollView and
 * SimpleViewScorller ancestors are cached in fields, and the direct parent is used when neither
 * exists.
 */
package com.evtanix.hexinuilib.component.webview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.viewscroller.SimpleViewScorller;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public abstract class TouchProcess {
    /**
     * Values stored in scrollDirection; 0 means the direction is not yet locked.
     */
    public static final int DIRECTION_HORIZONTAL = 1;
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_VERTICAL = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected float downX;
    protected float downY;
    /**
     * When set, a horizontal move releases only the horizontal scroller, and only if no vertical
     * move came first in the gesture.
     */
    protected boolean judgeXScroll = false;
    // set once a move in the current gesture was not mainly horizontal
    protected boolean yScrollDetected = false;
    /**
     * While true, the next down refreshes both cached ancestors. setFirstGetParent(true) forces
     * that refresh, for example after the view moves in the tree.
     */
    private boolean firstGetParent = true;
    protected boolean parentScrollable;
    private MyScrollView scrollView;
    protected int scrollDirection;
    private SimpleViewScorller viewScroller;
    protected VelocityTracker velocityTracker;
    protected ViewGroup viewGroup;

    public abstract boolean processTouchEvent(MotionEvent event);

    public TouchProcess(ViewGroup webContent) {
        // A null webContent throws NullPointerException here instead of failing later in a parent
        // lookup.
        Objects.requireNonNull(webContent, "viewGroup is null");
        this.viewGroup = webContent;
    }

    public void setFirstGetParent(boolean firstGetParent) {
        this.firstGetParent = firstGetParent;
    }

    public void setJudgeXScroll(boolean judgeXScroll) {
        this.judgeXScroll = judgeXScroll;
    }

    public boolean isJudgeXScroll() {
        return this.judgeXScroll;
    }

    public boolean isScrollHorizontal() {
        return this.scrollDirection == 1;
    }

    public boolean isScrollVertical() {
        return this.scrollDirection == 2;
    }

    /**
     * Only the SimpleViewScorller, or the direct parent if there is none, is told; a MyScrollView
     * ancestor is not, and parentScrollable is left as it was. ViewGroup passes
     * requestDisallowInterceptTouchEvent up to its own parents as well.
     */
    public void setParentHorScrollable(boolean horScrollable) {
        if (PatchProxy.proxy(new Object[]{new Byte(horScrollable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57462, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.viewScroller == null) {
            this.viewScroller = findViewScroller();
        }
        if (this.viewScroller != null) {
            android.util.Log.v("TTOScrollView", "TouchProcess setParentHorScrollAble is " + horScrollable);
            this.viewScroller.requestDisallowInterceptTouchEvent(!horScrollable);
            return;
        }
        ViewGroup viewGroup = this.viewGroup;
        if (viewGroup.getParent() != null) {
            viewGroup.getParent().requestDisallowInterceptTouchEvent(true ^ horScrollable);
        }
    }

    public void setParentScrollable(boolean parentScrollable) {
        if (PatchProxy.proxy(new Object[]{new Byte(parentScrollable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57460, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.v("TTOScrollView", "TouchProcess setParentScrollAble is " + parentScrollable);
        // Each lookup runs only while its field is null. When no such ancestor exists, the tree is
        // walked again on every call.
        if (this.scrollView == null) {
            this.scrollView = findParentScrollView();
        }
        if (this.viewScroller == null) {
            this.viewScroller = findViewScroller();
        }
        // Whichever ancestors are found are used; if neither is found the direct parent is told
        // instead, and parentScrollable is not updated on that path.
        if (this.scrollView == null && this.viewScroller == null) {
            ViewGroup viewGroup = this.viewGroup;
            if (viewGroup.getParent() != null) {
                viewGroup.getParent().requestDisallowInterceptTouchEvent(true ^ parentScrollable);
                return;
            }
            return;
        }
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.requestDisallowInterceptTouchEvent(true ^ parentScrollable);
        }
        ViewGroup viewGroup2 = this.viewScroller;
        if (viewGroup2 != null) {
            viewGroup2.requestDisallowInterceptTouchEvent(true ^ parentScrollable);
        }
        this.parentScrollable = parentScrollable;
    }

    /**
     * Only the first direction sticks; later calls do nothing while scrollDirection is nonzero.
     */
    public void lockScrollDirection(int direction) {
        if (this.scrollDirection == 0) {
            this.scrollDirection = direction;
        }
    }

    public void findScrollViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.scrollView = findParentScrollView();
        this.viewScroller = findViewScroller();
    }

    /**
     * After this, the next setParentScrollable call looks up both ancestors again.
     */
    public void clearScrollViews() {
        this.scrollView = null;
        this.viewScroller = null;
    }

    public SimpleViewScorller findViewScroller() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57464, new Class[0], SimpleViewScorller.class);
        if (proxy.isSupported) {
            return (SimpleViewScorller) proxy.result;
        }
        // Walks up from the parent and returns the nearest match. The check below ends the walk at
        // the first parent that is not a View, such as the root, so the cast in the loop step
        // never sees one.
        for (View v = (View) this.viewGroup.getParent(); v != null; v = (View) v.getParent()) {
            if (v instanceof SimpleViewScorller) {
                return (SimpleViewScorller) v;
            }
            if (!(v.getParent() instanceof View)) {
                return null;
            }
        }
        return null;
    }

    public MyScrollView findParentScrollView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57463, new Class[0], MyScrollView.class);
        if (proxy.isSupported) {
            return (MyScrollView) proxy.result;
        }
        // Same walk as findViewScroller, but it looks for the nearest MyScrollView.
        for (View v = (View) this.viewGroup.getParent(); v != null; v = (View) v.getParent()) {
            if (v instanceof MyScrollView) {
                return (MyScrollView) v;
            }
            if (!(v.getParent() instanceof View)) {
                return null;
            }
        }
        return null;
    }

    public void handleInterceptTouch(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57459, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.yScrollDetected = false;
            if (this.firstGetParent) {
                findScrollViews();
                setFirstGetParent(false);
            }
            Log.debug("TTOScrollView", "TouchProcess onInterceptTouchEvent_0");
            // Each gesture starts with ancestors blocked, so the web content keeps the gesture
            // until a later move releases them.
            setParentScrollable(false);
            this.downX = ev.getX();
            this.downY = ev.getY();
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float motionEventX = ev.getX();
            float motionEventY = ev.getY();
            if (!this.judgeXScroll) {
                Log.debug("TTOScrollView", "TouchProcess onInterceptTouchEvent_1");
                // Distance is measured from the down point, and horizontal must beat 1.5 times
                // vertical. dx 40 and dy 20 give 40 - 30 = 10 and release the parents; dx 30 and
                // dy 20 give 0 and do not.
                if (Math.abs(motionEventX - this.downX) - (Math.abs(motionEventY - this.downY) * 1.5d) > 0.0d) {
                    Log.debug("TTOScrollView", "TouchProcess onInterceptTouchEvent_2");
                    setParentScrollable(true);
                    return;
                }
                return;
            }
            Log.debug("TTOScrollView", "TouchProcess onInterceptTouchEvent_3");
            if (Math.abs(motionEventX - this.downX) - (Math.abs(motionEventY - this.downY) * 1.5d) > 0.0d) {
                Log.debug("TTOScrollView", "TouchProcess onInterceptTouchEvent_4");
                // Once any move in this gesture was not mainly horizontal, later horizontal moves
                // no longer release the horizontal scroller.
                if (!this.yScrollDetected) {
                    Log.debug("TTOScrollView", "TouchProcess onInterceptTouchEvent_5");
                    setParentHorScrollable(true);
                    return;
                }
                return;
            }
            Log.debug("TTOScrollView", "TouchProcess onInterceptTouchEvent_6");
            this.yScrollDetected = true;
            return;
        }
        // Up, cancel and any other action clear the flag, so the next gesture starts undecided.
        this.yScrollDetected = false;
    }
}
