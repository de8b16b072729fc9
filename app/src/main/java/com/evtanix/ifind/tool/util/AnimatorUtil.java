/*
 * Builds an animator set without starting it. The set slides a view up into place while fading it
 * in over 500 ms, after a delay the caller gives.
 */
package com.evtanix.ifind.tool.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 此类是动画特效工具类
 */
public class AnimatorUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Animator createSlideFadeAnimator(final View view, int delay,int y ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(delay), new Integer(y)}, null,
                changeQuickRedirect, true, 85325, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Animator.class);
        if (proxyResult.isSupported) {
            return (Animator) proxyResult.result;
        }
        AnimatorSet set = new AnimatorSet();
        // The keyframes are spaced evenly over the duration. The view moves from its measured
        // height down to y, then to 15, then to 0; a height of 300 and a y of 40 give 300, 40, 15,
        // 0.
        ObjectAnimator yTrans = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), y, 15, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.25f, 0.75f, 1f);
        // Hidden at once so the view stays invisible during the start delay, before the alpha
        // animation runs.
        view.setAlpha(0f);
        set.playTogether(yTrans, alpha);
        set.setDuration(500);
        set.setStartDelay(delay);

        return set;
    }


}
