/*
 * Fades a view in or out by animating its alpha with ObjectAnimator; both methods return at once
 * for a null view.
 */
package com.tordabex.hxrobot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UtilAnim {
    public static ChangeQuickRedirect changeQuickRedirect;

    @TargetApi(21)
    public static void fadeOut(final View view_back, int duration) {
        if (PatchProxy.proxy(new Object[]{view_back, new Integer(duration)}, null, changeQuickRedirect, true, 858, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view_back == null) {
            return;
        }
        // The fade always starts from full opacity, whatever alpha the view has now; "Alpha"
        // resolves to the view's setAlpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view_back, "Alpha", new float[]{1.0f, 0.0f}).setDuration(duration);
        // Visibility changes only when the animation ends, so the view stays clickable and laid
        // out while it fades.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden once the fade has finished.
                view_back.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @TargetApi(21)
    public static void fadeIn(final View view_back, final int duration) {
        if (PatchProxy.proxy(new Object[]{view_back, new Integer(duration)}, null, changeQuickRedirect, true, 857, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view_back == null) {
            return;
        }
        // There is no end listener here: visibility is set up front and the view simply ends at
        // alpha 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view_back, "Alpha", new float[]{0.0f, 1.0f}).setDuration(duration);
        // Alpha is zeroed before the view becomes visible, so no frame shows it at full opacity
        // before the animator starts.
        view_back.setAlpha(0.0f);
        view_back.setVisibility(View.VISIBLE);
        animator.start();
    }
}
