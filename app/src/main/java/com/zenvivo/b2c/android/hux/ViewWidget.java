/*
 * Shows a content view inside a given parent ViewGroup for a fixed time, with optional fade-in and
 * fade-out from the module's animations. show and dismiss run directly on the main thread and
 * otherwise post a task to a main-looper Handler. Each show re-adds the view, fires the show
 * listener and restarts the auto-dismiss timer. A dismiss clears shown, fires the dismiss listener
 * and removes the view, after the fade when animated. A content view must be set before show.
 */
package com.zenvivo.b2c.android.hux;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import hux.m.R;

public class ViewWidget {
    protected OnShowListener showListener;
    protected OnDismissListener dismissListener;
    protected OnCancelListener cancelListener;

    protected Context context;
    protected ViewGroup parent;
    private View contentView;
    private boolean shown;
    private boolean animated;
    /**
     * Delay in milliseconds from each show to the automatic dismiss.
     */
    private long duration;
    protected Handler handler;
    /**
     * A single instance, so removeCallbacks in scheduleAutoDismiss can cancel the pending
     * auto-dismiss.
     */
    private final Runnable autoDismissTask = new WidgetDismissTask();

    /**
     * Throws IllegalArgumentException for a null parent; animated stays true until the first show
     * sets it.
     */
    public ViewWidget(ViewGroup parent, long millis) {
        if (parent == null) {
            throw new IllegalArgumentException("parentView is null");
        }
        context = parent.getContext();
        this.parent = parent;
        shown = false;
        animated = true;
        this.duration = millis;
        handler = new Handler(Looper.getMainLooper());
    }

    private void fadeOut() {
        Animation fade_out = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fade_out.setAnimationListener(new AnimationAdapterListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is skipped if shown is true again when the fade ends, so a show made in
                // the meantime keeps its view.
                if (!shown) {
                    removeContentView();
                }
            }
        });
        contentView.startAnimation(fade_out);
    }

    private void removeContentView() {
        // The getParent check makes removal a no-op for a view never added or already removed.
        if (contentView != null && contentView.getParent() != null) {
            parent.removeView(contentView);
        }
    }

    private void postDismiss() {
        // Posts a new task rather than autoDismissTask, so removeCallbacks in a later show cannot
        // cancel this explicit dismiss.
        handler.post(new WidgetDismissTask());
    }

    private void postShow(boolean animated) {
        handler.post(new WidgetShowTask(animated));
    }

    /**
     * Each show schedules its own dismiss and cancels the timer of any former show.
     */
    private void scheduleAutoDismiss() {
        handler.removeCallbacks(autoDismissTask);
        handler.postDelayed(autoDismissTask, duration);

    }

    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissNow();
        } else {
            postDismiss();
        }
    }

    protected void dismissNow() {
        // Acts only while shown; the dismiss listener fires right away, before an animated fade
        // ends and the view leaves the parent.
        if (shown) {
            shown = false;
            if (animated) {
                fadeOut();
            } else {
                removeContentView();
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    public long getDuration() {
        return duration;
    }

    public OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public OnShowListener getShowListener() {
        return showListener;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isAnimated() {
        return animated;
    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void show(boolean animated) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(animated);
        } else {
            postShow(animated);
        }
    }

    /**
     * A running fade-out is stopped and the view removed first, so addView gets a view without a
     * parent.
     */
    protected void showNow(boolean animated) {
        this.animated = animated;
        contentView.clearAnimation();
        removeContentView();
        parent.addView(contentView);
        shown = true;
        if (animated) {
            Animation fade_in = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            contentView.startAnimation(fade_in);
        }
        if (showListener != null) {
            showListener.onShow();
        }
        scheduleAutoDismiss();
    }

    private class WidgetDismissTask implements Runnable {
        @Override
        public void run() {
            dismissNow();
        }
    }

    private class WidgetShowTask implements Runnable {
        /**
         * Set when the task is posted, so a queued show uses the flag from its own call.
         */
        boolean animated = false;

        public WidgetShowTask(boolean animated) {
            this.animated = animated;
        }

        @Override
        public void run() {
            showNow(animated);
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnShowListener {
        void onShow();
    }
}
