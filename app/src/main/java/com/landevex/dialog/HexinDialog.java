/*
 * Wraps the base dialog so content views are registered before show, through setScrollContent,
 * adjustHeight or setNoScrollContent. show then posts limitScrollHeight, which shrinks the scroll
 * view's layout height by however far the main view exceeds the screen-height ratio.
 * setNoScrollContent clears the scroll view, which turns the limit off. applyDefaultLayout sizes
 * the window separately and does not affect the height limit.
 */
package com.landevex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.evtanix.ifind.android.R;

/**
 * 对话框工厂 {@link DialogFactory} 构建的对话框：即 {@link com.evtanix.ifind.dialog.HexinDialog}，
 * 宿主 Activity 已结束时不显示。带滚动内容时，显示前把滚动区域压缩到对话框不超过屏幕高度的给定比例。
 */
public class HexinDialog extends com.evtanix.ifind.dialog.HexinDialog {

    /**
     * 未调用adjustHeight时，对话框最多占屏幕高度的比例
     */
    private static final double DEFAULT_MAX_HEIGHT_RATIO = 0.7;

    private View mainView;
    private View scrollView;
    /**
     * Used only when limitScrollHeight runs; the default applies when content is registered
     * through setScrollContent alone.
     */
    private double maxHeightRatio = DEFAULT_MAX_HEIGHT_RATIO;
    private boolean limitHeight = true;

    public HexinDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HexinDialog(Context context) {
        super(context);
    }

    public HexinDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 登记对话框主视图和其中的滚动区域，显示时按最大高度比例压缩滚动区域
     */
    public void setScrollContent(View mainView, View scrollView) {
        this.mainView = mainView;
        this.scrollView = scrollView;
    }

    /**
     * 登记滚动内容并设置最大高度比例
     *
     * @param limitHeight 是否限制高度
     * @param heightRatio 对话框最多占屏幕高度的比例，如0.6
     */
    public void adjustHeight(View mainView, View scrollView, boolean limitHeight, double heightRatio) {
        setScrollContent(mainView, scrollView);
        // The ratio is not range-checked; with false, show skips the height limit entirely.
        this.limitHeight = limitHeight;
        this.maxHeightRatio = heightRatio;
    }

    /**
     * 不滚动的内容：needMinHeight为true时内容区域至少72dp高
     */
    public void setNoScrollContent(View mainView, LinearLayout layout, boolean needMinHeight) {
        this.mainView = mainView;
        this.scrollView = null;
        if (needMinHeight && layout != null) {
            // Only the minimum height is raised; the scroll limit is off because scrollView was
            // just cleared.
            layout.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dp_72));
        }
    }

    /**
     * 默认窗口布局：居中，宽280dp且不超过屏幕宽度，高度随内容
     */
    public void applyDefaultLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The 280dp size is converted to pixels; on a screen narrower than that, the full screen
        // width is used instead.
        int width = Math.min(getContext().getResources().getDimensionPixelSize(R.dimen.dp_280),
                getContext().getResources().getDisplayMetrics().widthPixels);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
        if (limitHeight && mainView != null && scrollView != null) {
            // Posting defers the measurement until after layout, so getHeight returns the laid-out
            // sizes of the shown content.
            mainView.post(this::limitScrollHeight);
        }
    }

    private void limitScrollHeight() {
        // Example: 2000 px screen at ratio 0.7 gives 1400; a 1600 px main view overflows by 200,
        // so a 500 px scroll view is set to 300.
        int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * maxHeightRatio);
        int overflow = mainView.getHeight() - maxHeight;
        // If the scroll view is no taller than the overflow (say 150 against 200), it is left as
        // is rather than set to zero or negative height.
        if (overflow > 0 && scrollView.getHeight() > overflow) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = scrollView.getHeight() - overflow;
            scrollView.setLayoutParams(params);
        }
    }
}
