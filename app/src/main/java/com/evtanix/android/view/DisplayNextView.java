/*
 * An animation listener that reacts only to the end of an animation: it posts a new SwapViews
 * built on the stored target view, so that runnable runs from the view's message queue after the
 * end callback returns; start and repeat events do nothing.
 */
package com.evtanix.android.view;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 作用: 动画结束后在目标view上执行视图切换
 */
public final class DisplayNextView implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前响应处理事件的view
     */
    private final View targetView;

    public DisplayNextView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * When PatchProxy reports this call as supported, nothing is posted.
     */
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 45062, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // targetView执行切换操作
        targetView.post(new SwapViews(targetView));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
