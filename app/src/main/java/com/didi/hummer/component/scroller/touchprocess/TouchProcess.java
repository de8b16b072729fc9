/*
 * Resolves nested scroll conflicts by steering which ancestor may intercept touches. handleTouch
 * classifies each move against the ACTION_DOWN point. setDisallowIntercept or
 * applyDisallowIntercept then forwards the decision either to the container's direct parent or to
 * the primary and secondary parents set from outside. The locked flag switches between two move
 * rules, and setDirection latches a single direction for subclasses. reset clears both parents, so
 * later requests fall back to the direct parent.
 */
package com.didi.hummer.component.scroller.touchprocess;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

import java.util.Objects;

/**
 * 滑动冲突处理。若当前组件处于水平或垂直滑动状态，告知上层父布局不拦截滑动事件，并丢弃手势检测
 */
public abstract class TouchProcess {

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_HORIZONTAL = 1;
    public static final int DIRECTION_VERTICAL = 2;

    /**
     * 是否水平滑动状态
     */
    public boolean isHorizontal() {
        return direction == DIRECTION_HORIZONTAL;
    }

    /**
     * 是否锁定
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * 是否垂直滑动状态
     */
    public boolean isVertical() {
        return direction == DIRECTION_VERTICAL;
    }

    protected VelocityTracker velocityTracker;
    protected boolean disallowIntercept;
    protected float downX, downY;
    protected boolean locked = false;

    protected int direction;

    /**
     * Set once a locked gesture moves other than mainly horizontally. It stays set until
     * ACTION_DOWN or any action other than a move clears it.
     */
    protected boolean ignoreMove = false;
    private ViewGroup primaryParent, secondaryParent;
    protected ViewGroup container;

    public abstract boolean processEvent(MotionEvent event);

    public TouchProcess(ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "viewGroup is null");

        container = viewGroup;
    }

    public void reset() {
        primaryParent = null;
        secondaryParent = null;
    }

    public void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ignoreMove = false;
            setDisallowIntercept(false);
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float w = event.getX() - downX;
            float h = event.getY() - downY;
            if (!locked) {
                // A move counts as horizontal when |dx| exceeds 1.5 times |dy|. For example, dx 30
                // and dy 15 give 7.5 > 0 and count, while dx 30 and dy 20 give 0 and do not.
                if (Math.abs(w) - Math.abs(h) * 1.5 > 0) {
                    setDisallowIntercept(true);
                }
            } else {
                if (Math.abs(w) - Math.abs(h) * 1.5 > 0) {
                    if (!ignoreMove) {
                        // Unlike setDisallowIntercept, applyDisallowIntercept sends the request
                        // without updating the disallowIntercept field.
                        applyDisallowIntercept(true);
                    }
                } else {
                    // After this, a locked gesture sends no more requests until the gesture ends,
                    // even if it turns horizontal again.
                    ignoreMove = true;
                }
            }
        } else {
            ignoreMove = false;
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPrimaryParent(ViewGroup apparentPrimaryParent) {
        primaryParent = apparentPrimaryParent;
    }

    public void applyDisallowIntercept(boolean disallowIntercept) {
        // When a secondary parent is set, it alone receives the request and the container's own
        // parent is skipped.
        if (secondaryParent == null) {
            if (container.getParent() != null) {
                container.getParent().requestDisallowInterceptTouchEvent(!disallowIntercept);
            }
        } else {
            secondaryParent.requestDisallowInterceptTouchEvent(!disallowIntercept);
        }
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;

        // The two stored parents are used only when both are set. With either one missing, the
        // request goes to the direct parent, if the container is attached.
        if (primaryParent == null || secondaryParent == null) {
            if (container.getParent() != null) {
                container.getParent().requestDisallowInterceptTouchEvent(!disallowIntercept);
            }
            return;
        }

        // 中断状态时，若想自行处理手势，应告知上层父布局不拦截滑动事件，否则会影响内部组件的手势监听
        if (primaryParent != null) {
            // true: 不拦截事件，交由系统处理
            // false: 拦截事件，不再分发给子View
            primaryParent.requestDisallowInterceptTouchEvent(!disallowIntercept);
        }
        if (secondaryParent != null) {
            secondaryParent.requestDisallowInterceptTouchEvent(!disallowIntercept);
        }
    }

    public void setDirection(int direction) {
        // Only the first direction given after DIRECTION_NONE is kept.
        if (this.direction == 0) {
            this.direction = direction;
        }
    }

    public void setSecondaryParent(ViewGroup secondaryParent) {
        this.secondaryParent = secondaryParent;
    }
}
