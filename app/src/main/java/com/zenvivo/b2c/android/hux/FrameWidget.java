/*
 * Shows one content view as its own window through a WindowManager taken from an Activity or from
 * a Dialog's window. Callers set a content view, optionally adjust gravity or layout params, then
 * call show. show and dismissSafely run on the main thread, posting to a main-looper Handler when
 * called from another thread. The first show adds the view; a dismiss removes it and drops the
 * content view.
 */
package com.zenvivo.b2c.android.hux;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenvivo.b2c.android.hux.utils.ContextUtils;

public class FrameWidget {

    /**
     * Static, so it reflects the latest show or dismiss of any FrameWidget instance, not just this
     * one.
     */
    public static boolean showing = false;
    protected final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissView();
        }
    };
    protected Context context;
    protected Activity activity;
    protected WindowManager windowManager;
    protected Handler handler;
    protected OnShowListener showListener;
    protected OnDismissListener dismissListener;
    protected OnCancelListener cancelListener;
    private View contentView;
    /**
     * True once addView succeeded and cleared on dismiss, so a repeat show while added only makes
     * the view visible.
     */
    private boolean added;
    /**
     * Starts centered at WRAP_CONTENT size and is only passed to addView, so later changes apply
     * the next time the view is added.
     */
    private WindowManager.LayoutParams layoutParams;

    public FrameWidget(Context context) {
        this(context, null);
    }

    public FrameWidget(Dialog dialog) {
        this(dialog.getContext(), dialog);
    }

    /**
     * Needs a non-null context. Without a dialog the context must resolve to an Activity, else
     * IllegalArgumentException; with a dialog the activity stays null and the dialog window's
     * WindowManager is used.
     */
    public FrameWidget(Context context, Dialog dialog) {
        this.context = context;
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (dialog == null) {
            activity = ContextUtils.getActivity(context);
            if (activity == null) {
                throw new IllegalArgumentException("context is not a Activity ");
            }
            // From API 26 the Activity's WindowManager is used unless it is finishing, in which
            // case the context's own service is used; below 26 only the context's is used.
            if (Build.VERSION.SDK_INT >= 26) {
                if (!activity.isFinishing()) {
                    windowManager = (WindowManager) activity.getSystemService(context.WINDOW_SERVICE);
                } else {
                    windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                }
            } else {
                windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            }

        } else {
            windowManager = dialog.getWindow().getWindowManager();
        }
        handler = new Handler(Looper.getMainLooper());
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * showing is cleared before removal. The dismiss listener runs only if removeView does not
     * throw, and finally drops the content view either way, so the next show needs setContentView
     * again.
     */
    private synchronized void dismissView() {
        if (contentView == null) {
            return;
        }
        showing = false;
        try {
            windowManager.removeView(contentView);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            contentView = null;
            added = false;
        }
    }

    protected void onBeforeShow() {
    }

    protected void onViewShown() {
    }


    private void showView() {
        if (contentView == null) {
            return;
        }
        showing = true;
        // An already added view is just made visible again, with no hooks and no show listener.
        if (added) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            onBeforeShow();
            try {
                windowManager.addView(contentView, layoutParams);
                if (showListener != null) {
                    showListener.onShow();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                contentView = null;
                showing = false;
                return;
            }
            onViewShown();
            added = true;
        }
    }

    protected void dismissSafely() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(dismissRunnable);
        } else {
            dismissRunnable.run();
        }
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

    public boolean isAdded() {
        return added;
    }

    /**
     * Copies fields from the given params into the existing object, which stays the one passed to
     * addView.
     */
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        layoutParams.copyFrom(params);
    }


    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setGravity(int gravity) {
        layoutParams.gravity = gravity;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(FrameWidget.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        } else {
            showView();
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
