/*
 * Drives a fling with an OverScroller and reports each frame's movement to OnFling as a delta
 * instead of moving the view itself. fling sets the start point and bounds, then the caller must
 * post this runnable. run advances the scroller and reposts itself with postOnAnimation until the
 * scroller stops. cancel forces the scroller to finish, so the next run returns at once.
 */
package com.zenvivo.android.b2c.libandroid.base.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.OverScroller;

/**
 * view fling的时候移动view
 */
public class FlingRunnable implements Runnable {
    private View view;
    private final OverScroller scroller;
    private int lastX;
    private int lastY;
    private OnFling listener;

    public FlingRunnable(Context context, View view, OnFling listener) {
        this.scroller = new OverScroller(context);
        this.listener = listener;
        this.view = view;
    }

    public void cancel() {
        scroller.forceFinished(true);
    }

    public void fling(int velocityX, int velocityY, int vx, int vy, RectF rect) {
        if (rect == null) return;
        int startX = Math.round(-rect.left);
        int minX, maxX, minY, maxY;

        //这里的限制条件 和ImageView手势缩放 的限制条件之间为什么需要有所区别
        if (velocityX < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - velocityX);
        } else {
            minX = maxX = startX;
        }

        int startY = Math.round(-rect.top);
        if (velocityY < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - velocityY);
        } else {
            minY = maxY = startY;
        }
        lastX = startX;
        lastY = startY;
        if (startX != maxX || startY != maxY) {
            scroller.fling(startX, startY, vx, vy, minX, maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            if (listener != null) {
                // Reported as last minus new, the reverse sign of the scroller's own movement.
                listener.onScroll(lastX - newX, lastY - newY);
            }
            lastX = newX;
            lastY = newY;
            view.postOnAnimation(this);
        }
    }

    public interface OnFling {
        void onScroll(float tx, float ty);
    }
}
