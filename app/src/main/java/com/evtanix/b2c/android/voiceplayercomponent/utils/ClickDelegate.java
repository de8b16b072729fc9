/*
 * Wraps a click listener in a time-based filter. DelayClickListener passes through at most one
 * click per interval, and DoubleClickListener passes on only the second of two clicks made close
 * together. The factory methods return null for a null listener. Each call creates a new wrapper
 * with its own timing state, so one returned wrapper set on several views shares that state.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.view.View;

import androidx.annotation.Nullable;

public class ClickDelegate {


    public static View.OnClickListener wrapWithDefaultDelay(@Nullable View.OnClickListener wrapped){
        return wrapWithDelay(wrapped, 500);
    }

    @Nullable
    public static View.OnClickListener wrapWithDelay(@Nullable View.OnClickListener wrapped, final long interval) {
        if (wrapped == null) {
            return null;
        }
        return new ClickDelegate.DelayClickListener(wrapped, interval);
    }

    @Nullable
    public static View.OnClickListener wrapWithDoubleClick(@Nullable View.OnClickListener wrapped) {
        if (wrapped == null) {
            return null;
        }
        return new DoubleClickListener(wrapped);
    }

    /**
     * 两次点击间隔不超过400毫秒时才触发被包装的监听器
     */
    public static class DoubleClickListener implements View.OnClickListener{
        private final View.OnClickListener wrappedListener;
        private long lastClickTime;

        public DoubleClickListener(View.OnClickListener wrapped){
            wrappedListener = wrapped;
        }

        @Override
        public void onClick(View v) {
            long currentTimeStamp = System.currentTimeMillis();
            if (currentTimeStamp - lastClickTime <= 400L) {
                if (wrappedListener != null) {
                    wrappedListener.onClick(v);
                }

                // Resetting to 0 makes the next click start a new pair. Clicks at 1000, 1300 and
                // 1500 ms fire once: 1500 minus 0 exceeds 400, so that click is only recorded.
                lastClickTime = 0L;
            } else {
                lastClickTime = currentTimeStamp;
            }
        }
    }


    /**
     * 在指定间隔内只响应一次点击
     */
    public static class DelayClickListener implements View.OnClickListener {
        private final View.OnClickListener wrappedListener;
        private final long delayMillis;
        private long bufferTimeStamp;

        public DelayClickListener(@Nullable View.OnClickListener wrapped, final long delay) {
            wrappedListener = wrapped;
            delayMillis = Math.max(100, delay); // 间隔至少为100毫秒
        }

        @Override
        public void onClick(View v) {
            long currentTimeStamp = System.currentTimeMillis();
            // bufferTimeStamp starts at 0, so the first click passes. With a 500 ms delay, clicks
            // at 10000, 10400 and 10501 fire at 10000 and 10501, and the ignored click does not
            // extend the window.
            if (currentTimeStamp - bufferTimeStamp > delayMillis) {
                bufferTimeStamp = System.currentTimeMillis();
                if (wrappedListener != null) {
                    wrappedListener.onClick(v);
                }

            }
        }

    }
}
