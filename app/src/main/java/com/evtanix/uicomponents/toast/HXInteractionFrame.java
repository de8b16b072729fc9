/*
 * Shows a View as its own window through a WindowManager, centred and wrap-content by default. The
 * constructor picks which window manager to use. show and dismiss move work onto the main thread
 * through handler before addView or removeView touch the window. isAttached makes a repeated show
 * only make the view visible again. removeView clears view, so setView must be called again before
 * the next show.
 */
package com.evtanix.uicomponents.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class HXInteractionFrame {
    /**
     * Static redirect passed to each PatchProxy.proxy call here; a method returns early whenever
     * that call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper, so posted show and dismiss work runs on the UI thread whichever
     * thread built the frame.
     */
    protected Handler handler;

    final WindowManager windowManager;

    final Context context;

    /**
     * Nulled after a removal or a failed add, so a later show returns at its null check until
     * setView is called again.
     */
    View view;

    /**
     * setLayoutParams copies into this object rather than replacing it, so the same instance is
     * the one handed to addView.
     */
    private WindowManager.LayoutParams layoutParams;

    private OnDismissListener dismissListener;

    /**
     * True only between a successful WindowManager.addView and the next removeView.
     */
    private boolean isAttached;

    /**
     * Static, so it is shared by every frame and reflects the latest add or remove from any of
     * them.
     */
    public static boolean isShowing = false;

    public HXInteractionFrame(Context context) {
        this.context = context;
        Activity topActivity = ActivityUtils.getTopActivity();
        // On API 26 and up, use an Activity's window manager: the context itself if it is one,
        // else the top activity if present and not finishing, otherwise fall back to the given
        // context.
        if (Build.VERSION.SDK_INT >= 26) {// android 8.0
            //8.0需要activity轻提示
            if (context instanceof Activity) {//context是activity
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } else {
                if (topActivity != null && !topActivity.isFinishing()) {//正在展示的activity不为空，用activity提示
                    windowManager = (WindowManager) topActivity.getSystemService(Context.WINDOW_SERVICE);
                } else {
                    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                }
            }
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        handler = new Handler(Looper.getMainLooper());
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 110524, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        this.layoutParams.copyFrom(layoutParams);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setGravity(int gravity) {
        this.layoutParams.gravity = gravity;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Off the main thread, addView is posted, so show returns before the view is actually
        // added.
        if (Looper.myLooper() != Looper.getMainLooper()) {//不是主线程
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110529, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    addView();
                }
            });
        } else {//是主线程，直接show
            addView();
        }
    }

    /**
     * A single shared runnable; if it runs a second time after removal, view is null and
     * removeView returns at once.
     */
    protected final Runnable dismissRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110528, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            removeView();
        }
    };

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {//不是主线程
            handler.post(dismissRunnable);
        } else {//是主线程，直接dismiss
            dismissRunnable.run();
        }
    }

    private synchronized void removeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110526, new Class[0], Void.TYPE).isSupported || view == null) {
            return;
        }
        // Cleared before removal, so it is false even if removeView throws.
        isShowing = false;
        try {
            windowManager.removeView(view);

            // The listener runs only when removal did not throw.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } catch (Exception exception) {
            LogUtils.eTag(HXToast.TAG, exception.getMessage());
        } finally {
            // Reset in finally, so a failed removal still leaves the frame detached and needing a
            // new view.
            view = null;
            isAttached = false;
        }
    }

    private void addView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110527, new Class[0], Void.TYPE).isSupported || view == null) {
            return;
        }

        isShowing = true;

        // Already added, so only visibility is restored instead of adding the same view twice.
        if (isAttached) {
            view.setVisibility(View.VISIBLE);
            return;
        }

        try
        {
            // A RuntimeException here, such as WindowManager.BadTokenException, drops the view and
            // clears isShowing; isAttached stays false.
            windowManager.addView(view, layoutParams);
        }
        catch (RuntimeException e)
        {
            view = null;
            isShowing = false;
            LogUtils.eTag(HXToast.TAG, e.getMessage());
            return;
        }
        isAttached = true;
    }

    /**
     * Called from removeView after a successful removal, on the main thread when reached through
     * dismiss.
     */
    public static interface OnDismissListener {
        public abstract void onDismiss();
    }
}
