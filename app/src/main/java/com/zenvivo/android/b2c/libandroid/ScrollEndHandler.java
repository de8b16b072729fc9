/*
 * Detects the end of a scroll by polling. The first onScroll of a burst posts a check that reruns
 * every 10 ms, and each onScroll refreshes the timestamp. Once more than 100 ms pass with no
 * scroll while not dragging, the listener is told once and polling stops.
 */
package com.zenvivo.android.b2c.libandroid;

import android.os.Handler;

public class ScrollEndHandler extends Handler {

    private static final int SCROLL_END_THRESHOLD_MILLIS = 100;

    private static final long DELAY_MILLIS = 10L;

    private long lastScrollTime = -1L;
    private OnScrollListener scrollEndListener;

    private boolean isDragging = false ;

    public void onScroll(){
        // -1 marks idle, so only the first scroll of a burst starts the poll loop; later calls
        // only refresh the time.
        if (lastScrollTime == -1L){
            postDelayed(scrollEndCheck, DELAY_MILLIS);
        }
        lastScrollTime = System.currentTimeMillis();
    }

    public void setOnScrollEndListener(OnScrollListener listener){
        scrollEndListener = listener;
    }

    public interface OnScrollListener{
        void onScrollEnd();
    }

    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            if ((System.currentTimeMillis() - lastScrollTime) > SCROLL_END_THRESHOLD_MILLIS && !isDragging){
                lastScrollTime = -1L;
                notifyScrollEnd();
            }else {
                postDelayed(this, DELAY_MILLIS);
            }
        }

        private void notifyScrollEnd() {
            if (scrollEndListener != null){
                scrollEndListener.onScrollEnd();
            }
        }
    };

    public void setDragging(boolean dragging) {
        isDragging = dragging;
    }
}
