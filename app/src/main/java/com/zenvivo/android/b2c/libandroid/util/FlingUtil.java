/*
 * Estimates how far a fling at a given velocity travels, from the system scroll friction and a
 * deceleration scale built from screen density.
 */
package com.zenvivo.android.b2c.libandroid.util;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingUtil {

  /**
   * Only fling mode 1 computes a distance.
   */
  private static final int FLING_MODE = 1;
  private static float scrollFriction = ViewConfiguration.getScrollFriction();
  private static final float DECELERATION_EXPONENT = (float) (Math.log(0.78) / Math.log(0.9));
  private static final float SCROLL_FACTOR = 0.35f;

  private FlingUtil() {
  }

  public static double computeFlingDistance(int velocity, Context context) {
    float ppi = context.getResources().getDisplayMetrics().density * 160.f * 386.0878f * 0.84f;
    if (FLING_MODE == 1) {
      final double l = Math.log(SCROLL_FACTOR * Math.abs(velocity)
          / (scrollFriction * ppi));
      // The sign of velocity is dropped; a velocity of 0 gives log of 0, minus infinity, and exp
      // of minus infinity, so a distance of 0.
      return scrollFriction * ppi * Math.exp(DECELERATION_EXPONENT / (DECELERATION_EXPONENT - 1.0) * l);
    }
    return 0.0d;
  }
}
