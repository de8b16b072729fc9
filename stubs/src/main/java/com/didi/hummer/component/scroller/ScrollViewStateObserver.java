/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.scroller;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * Works out the scroll state of a scroll view from its touches and scroll changes, and reports
 * each change: 1 scroll started, 2 scrolling, 3 finger lifted while scrolling, 4 scroll stopped
 * (no change for a short while after the finger went up).
 */
public class ScrollViewStateObserver {

    public static final int SCROLL_STARTED = 1;
    public static final int SCROLLING = 2;
    public static final int TOUCH_UP = 3;
    public static final int SCROLL_STOPPED = 4;
    private static final long STOP_DELAY_MS = 100;

    public interface OnScrollStateChangeListener {
        void onStateChanged(int state);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopCheck = this::checkStopped;
    private OnScrollStateChangeListener listener;
    private boolean touching;
    private boolean scrolling;
    private long lastScrollTime;

    /** Sets the listener of state changes. */
    public void m(OnScrollStateChangeListener listener) {
        this.listener = listener;
    }

    /** A touch event the scroll view intercepts. */
    public void h(MotionEvent ev) {
        onTouch(ev);
    }

    /** A touch event the scroll view handles. */
    public void j(MotionEvent ev) {
        onTouch(ev);
    }

    private void onTouch(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (touching && scrolling) {
                notify(TOUCH_UP);
                handler.postDelayed(stopCheck, STOP_DELAY_MS);
            }
            touching = false;
        }
    }

    /** The scroll offset changed. */
    public void i(int top, int oldTop) {
        if (top == oldTop) {
            return;
        }
        lastScrollTime = System.currentTimeMillis();
        if (!scrolling) {
            scrolling = true;
            notify(SCROLL_STARTED);
        } else {
            notify(SCROLLING);
        }
        if (!touching) {
            handler.removeCallbacks(stopCheck);
            handler.postDelayed(stopCheck, STOP_DELAY_MS);
        }
    }

    private void checkStopped() {
        if (!scrolling || touching) {
            return;
        }
        long idle = System.currentTimeMillis() - lastScrollTime;
        if (idle >= STOP_DELAY_MS) {
            scrolling = false;
            notify(SCROLL_STOPPED);
        } else {
            handler.postDelayed(stopCheck, STOP_DELAY_MS - idle);
        }
    }

    private void notify(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /** Stops watching. */
    public void k() {
        handler.removeCallbacks(stopCheck);
        listener = null;
    }
}
