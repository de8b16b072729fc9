/*
 * Turns repeated markScrolling calls into one start and one end callback on this handler's looper.
 * The first call while idle reports start and begins polling every 10 ms; each call refreshes the
 * timestamp, and the poll reports end once more than 100 ms pass without a call while the user is
 * not touching, then goes idle so the next call starts again.
 */
package com.zenvivo.android.b2c.libandroid.util;

import android.os.Handler;

import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollListener;

public class ScrollHandler extends Handler {

  private static final long POLL_INTERVAL_MS = 10L;
  private static final int SCROLL_IDLE_MS = 100;
  /**
   * -1 means idle, with no poll pending.
   */
  private long lastScrollTime = -1L;
  private boolean userTouching = false;
  private OnTableScrollListener scrollListener;

  private final Runnable idleCheck =
      new Runnable() {
        @Override
        public void run() {
          if ((System.currentTimeMillis() - lastScrollTime) > SCROLL_IDLE_MS
              && !userTouching) {
            lastScrollTime = -1L;
            notifyScrollEnd();
          } else {
            postDelayed(this, POLL_INTERVAL_MS);
          }
        }
      };

  public void setScrollListener(OnTableScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public void setUserTouching(boolean userTouching) {
    this.userTouching = userTouching;
  }

  public void markScrolling() {
    if (lastScrollTime == -1L) {
      notifyScrollStart();
      postDelayed(idleCheck, POLL_INTERVAL_MS);
    }
    lastScrollTime = System.currentTimeMillis();
  }

  private void notifyScrollEnd() {
    if (scrollListener != null) {
      scrollListener.onScrollEnd();
    }
  }

  private void notifyScrollStart() {
    if (scrollListener != null) {
      scrollListener.onScrollStart();
    }
  }
}
