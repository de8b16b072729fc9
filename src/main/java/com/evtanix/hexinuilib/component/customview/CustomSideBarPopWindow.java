/*
 * Shows a caller-supplied content view in a fixed-width PopupWindow anchored to a root view, with
 * its height adjusted for the title, system bar and display cutouts. show forwards the stored
 * param to showPopWindow, which needs a valid param and builds the window lazily. It records that
 * param in builtParam and rebuilds only while the window is hidden and a different param object
 * arrives. Showing calls the listener's onShow and dims the activity to 0.3; every dismissal
 * restores alpha 1.0 and calls onDismiss.
 */
package com.evtanix.hexinuilib.component.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Side panel PopupWindow built on first show and reused until a hidden one is shown with another
 * param; while it shows, the current activity window is dimmed.
 */
public class CustomSideBarPopWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first valid show, and reset to null only when it is rebuilt for another
     * param.
     */
    private PopupWindow popWindow;
    /**
     *     Pop 参数实体
     */
    private CustomSideBarPopParam param;
    /**
     *     当前popWindow构建时使用的参数
     */
    private CustomSideBarPopParam builtParam;

    /**
     * Sidebar体显示隐藏监听
     */
    public interface ICustomSideBarPopDismissListener {
        /**
         * Called from the PopupWindow's dismiss listener, before the window alpha is restored.
         */
        void onDismiss();
        /**
         * Called just before the window is shown and the activity dimmed, and only when the window
         * was not already showing.
         */
        void onShow();
    }

    /**
     * 获取屏幕宽度，用于计算popWindow的偏移
     *
     * @return 宽度
     */
    private int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53856, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Without a current activity the width is 0, which makes the x offset in showPopWindow
        // negative.
        Activity activity = ModuleProxy.getCurrentActivity();
        if (activity == null) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 设置当前Window透明度
     *
     * @param alpha 透明度大小
     */
    private void setWindowAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(alpha)}, this, changeQuickRedirect, false, 53858, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Acts on whichever activity ModuleProxy reports as current; without one nothing changes.
        Activity activity = ModuleProxy.getCurrentActivity();
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            // Flag 2 is kept only while alpha is below 1, and the attributes are written back so
            // the new alpha takes effect.
            if (alpha < 1.0f) {
                activity.getWindow().addFlags(2);
            } else {
                activity.getWindow().clearFlags(2);
            }
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * 隐藏Pop窗体
     *
     * @return true： 之前处于显示，隐藏 false: 之前处于隐藏，不做任何操作
     */
    public boolean dismissPopWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53857, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false when no window has been built yet or it is already hidden, so the result
        // tells whether this call closed it.
        if (this.popWindow == null || !this.popWindow.isShowing()) {
            return false;
        }
        this.popWindow.dismiss();
        return true;
    }

    /**
     * Only stores the param; it takes effect on the next show(Context), and a null or invalid one
     * makes that call do nothing.
     */
    public void setParam(CustomSideBarPopParam param) {
        this.param = param;
    }

    /**
     * 定制化sidebar pop window param, isValid才可显示
     */
    public static class CustomSideBarPopParam {
        /**
         * popFromRight only chooses the animation style; the position offset in showPopWindow is
         * the same either way.
         */
        private boolean popFromRight = true;
        private View contentView;
        private ICustomSideBarPopDismissListener dismissListener;
        private View rootView;
        /**
         * When true, the panel height also leaves out the DP_44 title height.
         */
        private boolean showTitle = false;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both views are required: contentView is placed inside the window and rootView is the
         * anchor.
         */
        public boolean isValid(){
            return contentView != null && rootView != null;
        }
        public View getContentView() {
            return this.contentView;
        }

        public ICustomSideBarPopDismissListener getDismissListener() {
            return this.dismissListener;
        }

        public View getRootView() {
            return this.rootView;
        }

        public boolean isPopFromRight() {
            return this.popFromRight;
        }

        public boolean isShowTitle() {
            return this.showTitle;
        }

        public void setContentView(View view) {
            this.contentView = view;
        }

        public void setDismissListener(ICustomSideBarPopDismissListener iCustomSideBarPopDismissListener) {
            this.dismissListener = iCustomSideBarPopDismissListener;
        }

        public void setPopFromRight(boolean z) {
            this.popFromRight = z;
        }

        public void setRootView(View view) {
            this.rootView = view;
        }

        public void setShowTitle(boolean z) {
            this.showTitle = z;
        }

        public CustomSideBarPopParam(boolean popFromRight, View contentView, boolean showTitle, View rootView, ICustomSideBarPopDismissListener dismissListener) {
            this.popFromRight = popFromRight;
            this.contentView = contentView;
            this.showTitle = showTitle;
            this.rootView = rootView;
            this.dismissListener = dismissListener;
        }
    }

    /**
     * 显示Sidebar
     *
     * @param context 上下文
     */
    public void show(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 53854, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        showPopWindow(context, this.param);
    }

    /**
     * 显示Pop窗体
     *
     * @param context 上下文
     * @param param   定制化参数
     */
    public void showPopWindow(Context context, final CustomSideBarPopParam param) {
        if (PatchProxy.proxy(new Object[]{context, param}, this, changeQuickRedirect, false, 53855, new Class[]{Context.class, CustomSideBarPopParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null && param.isValid()){
            int height = ModuleProxy.getWindowHeight();
            int heightWithBar = ModuleProxy.getBarHeight();
            int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.DP_44);

            int style = R.style.custom_side_bar_pop_from_left;
            // For example, a window height of 2000 and a bar height of 80 give 1920; with a 132 px
            // title and showTitle set, 1788.
            int windowHeight = height - heightWithBar;
            int windowBarHeight = windowHeight - titleHeight;
            int width = context.getResources().getDimensionPixelOffset(R.dimen.dimen_250);
            // A different param object, compared by reference, forces a rebuild only while hidden;
            // while the window shows, it is kept and the show step below does nothing. Clearing
            // the old FrameLayout detaches the previous content view so it can be added to a new
            // parent.
            if (this.popWindow != null && this.builtParam != param && !this.popWindow.isShowing()) {
                ((ViewGroup) this.popWindow.getContentView()).removeAllViews();
                this.popWindow = null;
            }
            if (this.popWindow == null) {
                this.builtParam = param;
                if (param.isPopFromRight()) {
                    style = R.style.custom_side_bar_pop_from_right;
                }
                if (param.isShowTitle()) {
                    windowHeight = windowBarHeight;
                }

                Activity activity = HexinUtils.getActivity(context);
                // On API 28+ with a display cutout, or on a notched device that needs bar
                // compensation, the height is the full screen height minus the title whatever
                // showTitle says, plus the bar height when compensation is needed.
                if (activity != null
                        && ((Build.VERSION.SDK_INT >= 28 && CompatibilityMethod.hasDisplayCutout(activity))
                        || (CompatibilityMethod.hasNotch(activity) && CompatibilityMethod.needBarCompensation()))) {

                    if (CompatibilityMethod.needBarCompensation()) {
                        windowHeight = ScreenUtils.getScreenHeight(context) - titleHeight + heightWithBar;
                    } else {
                        windowHeight = ScreenUtils.getScreenHeight(context) - titleHeight;
                    }

                }

                ViewGroup contentView = new FrameLayout(context);
                contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The param's content view must have no parent here, since addView throws
                // otherwise; the rebuild path above clears the previous wrapper for that reason.
                contentView.addView(param.getContentView());

                // Width is the dimen_250 offset, and the height is the value computed above.
                this.popWindow = new PopupWindow(contentView, width, windowHeight);
                this.popWindow.setOutsideTouchable(true);
                this.popWindow.setFocusable(true);
                // Outside-touchable and focusable plus a non-null background let a touch outside
                // the panel dismiss it, which runs the listener below.
                this.popWindow.setBackgroundDrawable(new BitmapDrawable());
                this.popWindow.setAnimationStyle(style);
                this.popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { 
                    public static ChangeQuickRedirect changeQuickRedirect;

                    
                    // Uses the param this window was built with, captured by the closure, and
                    // undoes the dim applied when showing.
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53859, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (param.getDismissListener() != null) {
                            param.getDismissListener().onDismiss();
                        }
                        setWindowAlpha(1.0f);
                    }
                });
            }
            if (!this.popWindow.isShowing()) {
                if (param.getDismissListener() != null) {
                    param.getDismissListener().onShow();
                }
                // The x offset is the screen width minus the panel width, measured from the
                // anchor's left edge. For example, 1080 and 750 give 330, so with an anchor at the
                // screen's left the panel's right edge meets the screen's right edge.
                this.popWindow.showAsDropDown(param.getRootView(), getScreenWidth() - width, 0);
                setWindowAlpha(0.3f);
            }

        }
    }
}
