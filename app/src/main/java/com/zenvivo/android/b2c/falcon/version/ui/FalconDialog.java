/*
 * Centers an update dialog, shows it only while the activity behind its context is not finishing,
 * and can cap a content view's height against the screen height. observeLayoutWithRatio attaches a
 * global-layout listener to an observed view. Whenever that view lays out taller than ratio times
 * the screen height, a one-shot pre-draw listener resizes the target so the observed part fits the
 * limit. The listener and observed view are kept in fields so dismiss can detach them. Exceptions
 * thrown while showing or dismissing are logged, not rethrown.
 */
package com.zenvivo.android.b2c.falcon.version.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;

/**
 * 升级弹窗
 */
public class FalconDialog extends Dialog {
    private static final String TAG = "FalconDialog";

    /**
     * Fraction of the screen height the observed view may reach before the target is shrunk;
     * observeLayout and observeLayoutWithFlag pass this value.
     */
    public static final double DEFAULT_RATIO = 0.6;

    // 屏幕高度
    private int screenHeight;
    // 观察对象，触发Dialog高度变化的View
    private View observedView;
    // 观察对象的监听器
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Reads the full display height in pixels from system resources on first use and caches it;
     * zero marks it as not yet read.
     */
    final int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    /**
     * Every constructor runs setupWindow after the superclass has created the window.
     */
    public FalconDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    public FalconDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupWindow(context);
    }

    public FalconDialog(Context context,
                        boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow(context);
    }

    /**
     * 初始化窗口
     * @param context
     */
    private void setupWindow(Context context) {
        // Recording the owner activity is what lets dismiss check whether that activity is
        // finishing; with a non-activity context no owner is set, so dismiss skips super.dismiss.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // Passing the edited attributes to onWindowAttributesChanged applies center gravity to the
        // live window.
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            onWindowAttributesChanged(attributes);
        }
    }

    /**
     * 给弹窗内部元素加观察者
     * 弹窗内部元素发生变化后带动整个弹窗高度变化
     * 是一种机制，防止弹窗显示异常
     * @param observed
     * @param target
     */
    public void observeLayout(final View observed, final View target) {
        observeLayoutWithFlag(observed, target, true);
    }

    /**
     * Same as observeLayout, but adjust false keeps the listener registered without ever resizing
     * the target.
     */
    public void observeLayoutWithFlag(final View observed, final View target, boolean adjust) {
        observeLayoutWithRatio(observed, target, adjust, DEFAULT_RATIO);
    }

    /**
     * Only one observation is tracked: a later call replaces observedView and layoutListener, so
     * dismiss detaches only the latest listener.
     */
    public void observeLayoutWithRatio(final View observed, final View target, final boolean adjust, final double ratio) {
        this.observedView = observed;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int screenHeight = getScreenHeight();
                final int height = observed.getHeight();
                // A zero height means the observed view has not been laid out yet, so no
                // comparison is made.
                if (height == 0) {
                    return;
                }
                // Resizing needs adjust set and the observed view strictly taller than the limit;
                // with a 2000 px screen and ratio 0.6 the limit is 1200 px. The listener stays
                // registered and checks again on every later layout.
                if (screenHeight * ratio < height && adjust) {
                    // The resize is deferred to the target's next pre-draw, and that listener
                    // removes itself, so each oversized layout leads to one adjustment.
                    target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewGroup.LayoutParams params = target.getLayoutParams();
                            ViewGroup.LayoutParams params1 = observed.getLayoutParams();
                            // Target height minus observed height is the space used by the rest of
                            // the target; adding the limit gives the target height at which the
                            // observed part fits. Example: target 1500, observed 1300, limit 1200
                            // gives 200 + 1200 = 1400.
                            int screenDiff = target.getHeight() - height;
                            params.height = screenDiff + (int) (screenHeight * ratio);
                            observed.setLayoutParams(params1);
                            target.setLayoutParams(params);
                            // Returning true lets this frame draw; setLayoutParams has already
                            // requested the layout that applies the new height.
                            target.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }
            }
        };
        observed.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void dismiss() {
        // super.dismiss runs only when an owner activity exists and is not finishing.
        final Activity ownerActivity = getOwnerActivity();
        if (ownerActivity != null && !ownerActivity.isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                LocalFalconLogger.logException(e);
            }
        }
        // The layout listener is detached on every dismiss, even when the window itself was not
        // dismissed; clearing it makes a repeat dismiss skip this step.
        if (layoutListener != null && observedView != null) {
            try {
                observedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                layoutListener = null;
            } catch (Exception e) {
                LocalFalconLogger.logException(e);
            }
        }
    }

    public View getObservedView() {
        return observedView;
    }

    public ViewTreeObserver.OnGlobalLayoutListener getLayoutListener() {
        return layoutListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final Window window = getWindow();
        // A focused dialog whose decor view is zero-sized gets a new layout pass, and the
        // condition is logged.
        if (hasFocus && window != null) {
            final View decorView = window.getDecorView();
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
                LocalFalconLogger.logError(TAG, "onWindowFocusChanged dialog layout error");
            }
        }
    }

    @Override
    public void show() {
        try {
            // Dialog wraps the constructor's context in a theme wrapper, so the base context is
            // checked for a non-finishing activity before showing.
            if (getContext() instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) getContext()).getBaseContext();
                if (baseContext instanceof Activity && !((Activity) baseContext).isFinishing()) {
                    super.show();
                }
            } else if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
    }
}
