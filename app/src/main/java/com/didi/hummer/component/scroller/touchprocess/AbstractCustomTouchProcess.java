/*
 * Gives touch processors their own direction latch. The state field starts idle and setDirection
 * fills it only while idle. isHorizontal and isVertical read state rather than the base class
 * direction field. A subclass decides the direction in processEvent. handleTouch here acts only on
 * ACTION_DOWN, clearing the intercept request and recording the down point. setDisallowIntercept
 * talks only to the container's direct parent and leaves the primary and secondary parents of the
 * base class unused.
 */
package com.didi.hummer.component.scroller.touchprocess;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 滑动冲突处理。若当前组件处于水平或垂直滑动状态，告知上层父布局不拦截滑动事件，并丢弃手势检测
 */
public abstract class AbstractCustomTouchProcess extends TouchProcess {

    /* 速度单位：像素/秒 */
    protected static final int VELOCITY_UNITS = 1000;
    /* 最小滑动速度 */
    protected static final int MIN_VELOCITY = 300;
    /* 空闲状态 */
    public static final int STATE_IDLE = 0;
    /* 水平滑动状态 */
    public static final int STATE_HORIZONTAL = 1;
    /* 垂直滑动状态 */
    public static final int STATE_VERTICAL = 2;

    /* 当前状态，默认为空闲状态 */
    protected int state;

    protected AbstractCustomTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);

        this.container = viewGroup;
    }

    /**
     * 是否水平滑动状态
     */
    @Override
    public boolean isHorizontal() {
        return state == STATE_HORIZONTAL;
    }

    /**
     * 是否垂直滑动状态
     */
    @Override
    public boolean isVertical() {
        return state == STATE_VERTICAL;
    }

    @Override
    public abstract boolean processEvent(MotionEvent event);

    @Override
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setDisallowIntercept(false);
                downX = event.getX();
                downY = event.getY();
                break;
        }
    }

    @Override
    public void setDisallowIntercept(boolean disallowIntercept) {
        // 中断状态时，若想自行处理手势，应告知上层父布局不拦截滑动事件，否则会影响内部组件的手势监听

        if (container != null && container.getParent() != null) {
            // The flag is stored only when a parent exists, and the parent receives its negation,
            // so setDisallowIntercept(true) sends false to requestDisallowInterceptTouchEvent.
            this.disallowIntercept = disallowIntercept;
            // true: 不拦截事件，交由系统处理
            // false: 拦截事件，不再分发给子View
            container.getParent().requestDisallowInterceptTouchEvent(!disallowIntercept);
        }
    }

    @Override
    public void setDirection(int direction) {
        if (state == STATE_IDLE) {
            // The STATE values equal the DIRECTION constants (0, 1, 2), so
            // setDirection(DIRECTION_VERTICAL) stores STATE_VERTICAL. The first direction set
            // after idle wins until state goes back to idle.
            state = direction;
        }
    }
}
