/*
 * Manages one lazily created PopupWindow per instance. show builds it on first use from
 * createContentView, later calls only resize it, and release drops it so that the next show
 * rebuilds the content. The window's dismiss listener restores the host Activity's alpha to 1
 * before calling any OnDismissListener. The Activity is found by unwrapping the stored Context, so
 * dimming is skipped when no Activity is wrapped.
 */
package com.evtanix.ifind.tool.util.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口的基类：子类给出内容视图，{@link #show} 按 {@link PopParams} 的尺寸弹出（默认贴在锚点视图底部），
 * 点击外部关闭；backgroundAlpha 小于 1 时弹出期间把窗口调暗。
 */
public abstract class BasePopManager {

    /**
     * 弹出参数：宽高（像素或 MATCH_PARENT / WRAP_CONTENT），以及弹出时背后窗口的透明度。
     */
    public static class PopParams {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public float backgroundAlpha = 1f;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private PopupWindow popupWindow;
    private OnDismissListener onDismissListener;
    private float backgroundAlpha = 1f;

    public BasePopManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 创建弹出内容，每次显示新的弹窗时调用一次。
     */
    public abstract View createContentView(Context context);

    /**
     * 把弹窗显示出来，默认贴在锚点视图的底部。
     */
    public void showPopupWindow(View anchorView, PopupWindow popupWindow) {
        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    public void show(View anchorView, PopParams params) {
        // A null anchor or an already visible popup makes this a no-op, so new params are not
        // applied to a showing window.
        if (anchorView == null || isShowing()) {
            return;
        }
        PopParams popParams = params == null ? new PopParams() : params;
        if (popupWindow == null) {
            // Focusable, together with the transparent background and outside-touchable setting
            // below, lets a tap outside dismiss the popup.
            popupWindow = new PopupWindow(createContentView(context), popParams.width, popParams.height, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(() -> {
                setWindowAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
        } else {
            popupWindow.setWidth(popParams.width);
            popupWindow.setHeight(popParams.height);
        }
        // Stored before showing so that setWindowAlpha can tell whether dimming was requested.
        backgroundAlpha = popParams.backgroundAlpha;
        showPopupWindow(anchorView, popupWindow);
        setWindowAlpha(backgroundAlpha);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * 关闭并丢掉弹窗，下次显示时重新创建内容。
     */
    public void release() {
        dismiss();
        popupWindow = null;
    }

    private void setWindowAlpha(float alpha) {
        // Dimming is skipped unless an alpha below 1 was requested, but restoring to 1 always
        // runs; e.g. backgroundAlpha 0.5 dims to 0.5, and dismiss sets it back to 1.
        if (backgroundAlpha >= 1f && alpha < 1f) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        window.setAttributes(attributes);
    }

    private static Activity findActivity(Context context) {
        // Walks the base contexts until an Activity appears; a context that is not a
        // ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
