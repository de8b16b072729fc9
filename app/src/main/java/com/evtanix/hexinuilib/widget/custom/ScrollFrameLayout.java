/*
 * Slides the layout in from its right edge and back out by animating translationX, and reports the
 * start and end of each slide to one optional listener. startIn and startOut choose the travel and
 * duration, then hand off to start. start first cancels any slide in progress, so only one
 * animator runs at a time. The animator field holds the running slide and is cleared when that
 * slide ends or is cancelled.
 */
package com.evtanix.hexinuilib.widget.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 从右侧滑入、向右滑出的面板容器，滑动开始和结束时通知监听
 */
public class ScrollFrameLayout extends FrameLayout {

    public interface IScrollFrameAnimationListener {

        void onAnimationStart(boolean isIn);

        /**
         * @param isCancel 动画被aniCancel取消时为true
         */
        void onAnimationEnd(boolean isIn, boolean isCancel);
    }

    private static final int DEFAULT_DURATION = 300;

    private int durationTimeIn = DEFAULT_DURATION;
    private int durationTimeOut = DEFAULT_DURATION;
    private IScrollFrameAnimationListener listener;
    private ObjectAnimator animator;

    public ScrollFrameLayout(Context context) {
        super(context);
    }

    public ScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(IScrollFrameAnimationListener listener) {
        this.listener = listener;
    }

    public void setDurationTimeIn(int durationTimeIn) {
        this.durationTimeIn = durationTimeIn;
    }

    public void setDurationTimeOut(int durationTimeOut) {
        this.durationTimeOut = durationTimeOut;
    }

    public void startIn() {
        // Before layout the width is 0, so the screen width is used instead; for example, a 720 px
        // wide panel slides from translationX 720 to 0.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        start(true, width, 0, durationTimeIn);
    }

    public void startOut() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Starting from the current translationX lets a slide-out that interrupts a slide-in
        // continue from where the panel stopped.
        start(false, getTranslationX(), width, durationTimeOut);
    }

    /**
     * 取消正在进行的滑动，停在当前位置
     */
    public void aniCancel() {
        if (animator != null) {
            // Cancelling makes the old animation report isCancel true to the listener.
            animator.cancel();
            animator = null;
        }
    }

    private void start(final boolean isIn, float from, float to, int duration) {
        aniCancel();
        final ObjectAnimator current = ObjectAnimator.ofFloat(this, "translationX", from, to);
        current.setDuration(duration);
        current.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(isIn);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This check stops an ending animation from clearing the field after a newer one
                // has taken it.
                if (animator == current) {
                    animator = null;
                }
                if (listener != null) {
                    listener.onAnimationEnd(isIn, canceled);
                }
            }
        });
        animator = current;
        current.start();
    }
}
