/*
 * Provides static helpers that fade or blend colors and that animate a View's layout height over
 * 500 ms with ValueAnimator. expandHeight records the view's current layout height in the static
 * originalHeight, and animateHeightWithMode later animates back toward that value, so an expand
 * has to come before a collapse for the target to be right. originalHeight and heightAnimator are
 * shared across all views, so expanding a second view overwrites the height recorded for the
 * first.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnimationUtil {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set only by expandHeight; it stays 0 until expandHeight has run once.
   */
  private static int originalHeight;
  /**
   * Holds the most recently started height animation.
   */
  private static ValueAnimator heightAnimator;
  public static final int MODE_RESTORE = 1;
  public static final int MODE_SHRINK = 2;

  /**
   * 颜色渐变工具
   */
  public static int fadeColor(int color, float fraction) {
    // Keeps the RGB channels and scales alpha by fraction, truncating; for example alpha 200 at
    // fraction 0.5 gives 100.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{color,fraction}, null, changeQuickRedirect, true, 65663, new Class[]{int.class,float.class}, int.class);
    if(result.isSupported){
      return  (Integer) result.result;
    }
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    int alpha = (int) (Color.alpha(color) * fraction);
    return Color.argb(alpha, red, green, blue);
  }

  public static int blendColor(int colorNormal, int colorChange, float fraction) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{colorNormal,colorChange,fraction}, null, changeQuickRedirect, true, 65664, new Class[]{int.class,int.class,float.class}, int.class);
    if(result.isSupported){
      return  (Integer) result.result;
    }
    // Moves each channel from colorNormal toward colorChange by fraction; for example red 200
    // toward 100 at 0.25 gives 200 - (int) 25.0 = 175. Color.rgb returns an opaque color, so the
    // inputs' alpha is dropped.
    int redCurrent = Color.red(colorNormal) - (int) ((Color.red(colorNormal) - Color.red(colorChange)) * fraction);

    int greenCurrent = Color.green(colorNormal)
            - (int) ((Color.green(colorNormal) - Color.green(colorChange)) * fraction);

    int blueCurrent = Color.blue(colorNormal) - (int) ((Color.blue(colorNormal) - Color.blue(colorChange)) * fraction);

    return Color.rgb(redCurrent, greenCurrent, blueCurrent);
  }

  /**
   * 向下展开的动画
   */
  public static void expandHeight(Object view, int fullHeight, Animator.AnimatorListener animatorListener){
    if(PatchProxy.proxy(new Object[]{view,fullHeight,animatorListener}, null, changeQuickRedirect, true, 65665, new Class[]{Object.class,int.class,Animator.AnimatorListener.class}, void.class).isSupported){
      return;
    }
    final View currentView = (View) view;
    // The start value is taken from the layout params, so the view is expected to carry an
    // explicit pixel height there.
    originalHeight = currentView.getLayoutParams().height;
    heightAnimator = ValueAnimator.ofInt(originalHeight, fullHeight);
    heightAnimator.setDuration(500);
    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 65668, new Class[]{ValueAnimator.class}, void.class).isSupported){
          return;
        }
        // Reads the animation argument rather than the static heightAnimator, so a newer animation
        // started meanwhile does not drive this listener's value.
        int animatedValue = (int) animation.getAnimatedValue();
        currentView.getLayoutParams().height = animatedValue;
        currentView.requestLayout();
      }
    });
    if(animatorListener != null){
      heightAnimator.addListener(animatorListener);
    }
    heightAnimator.start();
  }

  /**
   * 收起到原高度的动画
   */
  public static void animateHeightWithMode(Object view, final int mode, int realHeight, Animator.AnimatorListener animatorListener) {
    if(PatchProxy.proxy(new Object[]{view,mode,realHeight,animatorListener}, null, changeQuickRedirect, true, 65667, new Class[]{Object.class,int.class,int.class,Animator.AnimatorListener.class}, void.class).isSupported){
      return;
    }
    final View currentView = (View) view;
    if (mode == MODE_RESTORE) {
      // Both ends equal originalHeight, so every update writes that same height: the view snaps to
      // the recorded height while any listener still sees a 500 ms animation.
      heightAnimator = ValueAnimator.ofInt(originalHeight, originalHeight);
    } else { //非MODE_RESTORE
      // With a positive realHeight below the current height, the animation runs from the larger of
      // originalHeight and realHeight down to originalHeight; for example current 600, realHeight
      // 400 and originalHeight 200 animate 400 to 200. Otherwise it runs from the current measured
      // height to originalHeight.
      if (currentView.getHeight() > realHeight && realHeight > 0) {//如果存在自己定义的真实大小
        int showFrom = originalHeight;
        int showTo = originalHeight > realHeight ? originalHeight : realHeight;
        heightAnimator = ValueAnimator.ofInt(showTo, showFrom);
      } else {
        heightAnimator = ValueAnimator.ofInt(currentView.getHeight(), originalHeight);
      }
    }
    heightAnimator.setDuration(500);
    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 65669, new Class[]{ValueAnimator.class}, void.class).isSupported){
          return;
        }
        int animatedValue = (int) animation.getAnimatedValue();
        currentView.getLayoutParams().height = animatedValue;
        currentView.requestLayout();
      }
    });

    if (animatorListener != null) {
      heightAnimator.addListener(animatorListener);
    }
    heightAnimator.start();
  }

  /**
   * 收起到原高度的动画
   */
  public static void animateHeight(Object view, final int mode, Animator.AnimatorListener animatorListener) {
    if(PatchProxy.proxy(new Object[]{view,mode,animatorListener}, null, changeQuickRedirect, true, 65666, new Class[]{Object.class,int.class,Animator.AnimatorListener.class}, void.class).isSupported){
      return;
    }
    // Passing -1 as realHeight means the realHeight branch never applies, so a shrink always
    // starts from the view's current measured height.
    animateHeightWithMode(view, mode, -1, animatorListener);
  }

}
