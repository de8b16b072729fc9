/*
 * Progress bar for a web view that animates toward each reported progress value, moving only
 * forward through setHxWebViewProgressBar. showHxWebViewProgressBar makes it visible and starts it
 * at 10, and later, larger values animate further. dismissHxWebViewProgressBar cancels any
 * animation, hides the bar and resets both the drawn progress and the currentProgress target to 0,
 * so the next load starts fresh. The animating flag is set when an animation starts and cleared by
 * AnimationEndListener.
 */
package com.evtanix.hexinuilib.component.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrowserProgressBar extends ProgressBar implements HxWebView.HxWebViewProgressBarListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int SLOW_DURATION_MILLIS = 2000;
    private static final int FAST_DURATION_MILLIS = 300;
    private final TimeInterpolator interpolator = new DecelerateInterpolator();
    /**
     * True between start() and onAnimationEnd, so the next update or a dismiss cancels a running
     * animation first.
     */
    private boolean animating;
    private AnimationEndListener animationEndListener = new AnimationEndListener();

    public class AnimationEndListener extends AnimatorListenerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private AnimationEndListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 57310, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onAnimationEnd(animation);
            animating = false;
        }
    }

    private ObjectAnimator progressAnimator;
    /**
     * The target of the latest animation, not the value drawn right now. New updates are compared
     * against it, and values that are not larger are dropped.
     */
    private int currentProgress = 0;

    public BrowserProgressBar(Context context) {
        super(context);
    }

    public BrowserProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setHxWebViewProgressBar(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 57308, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progress > currentProgress) {
            if (animating && progressAnimator != null) {
                progressAnimator.cancel();
            }
            // The animation starts from getProgress(), the value currently drawn, so a canceled
            // animation continues from where it stopped. For example, with target 30 and then 60
            // while 45 is showing, the bar animates from 45 to 60, and a later 50 is ignored. The
            // "progress" property name makes the animator call setProgress.
            progressAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
            // Values below 100 take 2000 ms, while a final 100 fills the bar in 300 ms.
            progressAnimator.setDuration(progress < 100 ? SLOW_DURATION_MILLIS : FAST_DURATION_MILLIS);
            progressAnimator.setInterpolator(interpolator);
            progressAnimator.addListener(animationEndListener);
            progressAnimator.start();
            animating = true;
            currentProgress = progress;
        }
    }

    @Override
    public void showHxWebViewProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        setHxWebViewProgressBar(10);
    }

    @Override
    public void dismissHxWebViewProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animating && progressAnimator != null) {
            progressAnimator.cancel();
        }
        setVisibility(INVISIBLE);
        setProgress(0);
        currentProgress = 0;
    }

}
