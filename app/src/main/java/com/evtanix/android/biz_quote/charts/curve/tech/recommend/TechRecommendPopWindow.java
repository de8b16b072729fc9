/*
 * Shows a full-screen popup at the bottom of the screen that recommends one technical indicator,
 * filled from a TechRecommendData, and reports each outcome through TechRecommendCBASUtils.
 * showPopup switches to portrait, tells GuideManager another popup is showing and dims the host
 * window. dismiss undoes all three of those changes. dismiss only closes the window while
 * dismissRequested is set. Only the cancel, install and root-click handlers set that flag, so
 * every close runs through one of them, and that handler then calls the optional listener and
 * sends its report.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.util.HexinOrientationUtils;
import com.evtanix.util.guide.GuideManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TechRecommendPopWindow extends PopupWindow {

    public static final String TAG = "TechRecommendPopWindow";

    /**
     * Robust patch hook read by every PatchProxy.proxy guard below; when a guard reports
     * isSupported, the patched code has already run and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 为 true 时 dismiss 才真正关闭窗口
     */
    private boolean dismissRequested = false;

    /**
     * Callbacks run after the popup has closed; the root-click handler also calls onCancel, so
     * onCancel covers both the cancel button and a tap on the backdrop.
     */
    public interface OnButtonClickListener{
        void onCancel();
        void onInstall();
    }

    /**
     * Optional: each handler checks it for null, so leaving it unset only skips the callbacks.
     */
    @Nullable
    private OnButtonClickListener onButtonClickListener;

    @NonNull
    private TechRecommendData techData;

    /**
     * Read only by the analytics reports, never shown in the views.
     */
    private String stockCode;
    /**
     * 宿主窗体
     */
    @NonNull
    private Activity activity;

    /**
     * The constructor calls bindViews, which reads techData and activity, so both are assigned
     * before it. The window fills the parent, takes focus and has a transparent background, so the
     * dimmed host window shows through wherever the layout draws nothing.
     */
    public TechRecommendPopWindow(@NonNull TechRecommendData techRecommendData, String stockCode, @NonNull Activity activity) {
        super();
        this.activity = activity;
        this.techData = techRecommendData;
        this.stockCode = stockCode;
        // 加载视图
        View aboveView = View.inflate(activity, R.layout.view_kline_tech_recommend_pop, null);
        this.setContentView(aboveView);
        // 设置窗口的大小为填充父控件
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可获取焦点
        this.setFocusable(true);
        // 窗口外不可点击
        this.setOutsideTouchable(false);
        // 更新窗口布局
        this.update();
        // 窗口样式
        this.setAnimationStyle(R.style.PushUpInAnimation);
        // 设置窗口背景色
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bindViews(aboveView);
    }

    /**
     * Called once from the constructor; it fills the views from techData and wires the three click
     * handlers.
     */
    private void bindViews(View aboveView){
        if (PatchProxy.proxy(new Object[]{aboveView}, this, changeQuickRedirect, false, 7736, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView titleTv = aboveView.findViewById(R.id.tv_tech_recommend_title);
        TextView labelTv = aboveView.findViewById(R.id.tv_tech_recommend_label);
        TextView descTv = aboveView.findViewById(R.id.tv_tech_recommend_desc);
        ImageView descIv = aboveView.findViewById(R.id.iv_tech_recommend_desc);
        View cancelBtn = aboveView.findViewById(R.id.v_tech_recommend_cancel);
        View installBtn = aboveView.findViewById(R.id.v_tech_recommend_install);
        TextView installNumberTv = aboveView.findViewById(R.id.tv_tech_recommend_install_number);

        // 设置推荐标签
        if(!TextUtils.isEmpty(techData.getLabelName())) {
            labelTv.setText(techData.getLabelName());
            labelTv.setVisibility(View.VISIBLE);
        } else {
            labelTv.setVisibility(View.GONE);
        }
        // The title is the prefix string directly followed by the indicator name.
        titleTv.setText((activity.getResources().getString(R.string.tech_recommend_pop_title_start))+techData.getName());
        // 设置描述内容
        descTv.setText(techData.getInstruction());
        // The install count is formatted with units, e.g. 123456 shows as 12.35万 followed by the
        // suffix string; if formatting throws, the number part is empty.
        installNumberTv.setText(TechRecommendUtils.formatValueWithUnit(techData.getCurrentInstall())
                +activity.getResources().getString(R.string.tech_recommend_install_number_end));

        // 设置描述图片，根据皮肤加载默认图
        Glide.with(HexinApplication.getApplication())
                .load(techData.getThemeImageUrl())
                .placeholder(ThemeManager.getDrawable(HexinApplication.getApplication(),
                        R.drawable.tech_recommend_dialog_default))
                .into(descIv);

        cancelBtn.setOnClickListener(this::handleCancelClick);
        installBtn.setOnClickListener(this::handleInstallClick);
        // The root fills the window, so a tap that no child consumes closes the popup as a cancel
        // and is reported as a close.
        aboveView.setOnClickListener(this::handleRootClick);

    }

    /**
     * 取消按钮点击回调
     */
    private void handleCancelClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7742, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Must be set before dismiss(); without it the overridden dismiss ignores the call and the
        // popup stays up.
        dismissRequested = true;
        // 消失
        this.dismiss();

        if (null != onButtonClickListener){
            onButtonClickListener.onCancel();
        }

        TechRecommendCBASUtils.reportCancel(stockCode);
    }

    /**
     * 安装按钮点击回调
     */
    private void handleInstallClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7741, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same order as the cancel handler: flag, close, callback, report.
        dismissRequested = true;
        // 消失
        this.dismiss();

        if (null != onButtonClickListener){
            onButtonClickListener.onInstall();
        }

        // Unlike the cancel and close reports, the install report also carries the indicator id.
        TechRecommendCBASUtils.reportDownload(stockCode, techData.getId());
    }

    /**
     * 根视图点击事件
     */
    private void handleRootClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same flag-then-dismiss order; a backdrop tap is treated as a cancel for the listener.
        dismissRequested = true;
        // 消失
        this.dismiss();

        if (null != onButtonClickListener){
            onButtonClickListener.onCancel();
        }

        TechRecommendCBASUtils.reportClickClose(stockCode);
    }

    /**
     * 更新父视图透明度
     *
     * @param alpha 透明度
     */
    private void setWindowAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 7739, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no window there is nothing to dim, so the call does nothing.
        if (activity.getWindow() == null) {
            return;
        }

        // The alpha applies to the whole host window: 0.6 while the popup shows and 1 after it
        // closes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 重写PopupWindow的dismiss方法
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7738, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A dismiss() that no handler prepared, such as one issued by the framework, falls through
        // here and leaves the window open.
        if(dismissRequested) {
            // Cleared first, so the next time the popup is shown, dismissal is blocked again until
            // a handler sets the flag.
            dismissRequested = false;
            // Restores what showPopup changed: landscape orientation, the guide flag and full
            // window alpha, all before the window itself closes.
            HexinOrientationUtils.setLandscape();
            GuideManager.getInstance().setOtherPopShowing(false);
            setWindowAlpha(1f);

            super.dismiss();
        }
    }

    public void setOnButtonClickListener(@Nullable OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void showPopup(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 7737, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // While the popup is already showing, the call does nothing, so repeated calls neither dim
        // the window again nor send a second show report.
        if(!this.isShowing()) {
            // Portrait is forced before the window appears; dismiss switches back to landscape.
            HexinOrientationUtils.setPortrait();
            GuideManager.getInstance().setOtherPopShowing(true);

            // 显示
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // 透明度处理
            setWindowAlpha(0.6f);

            TechRecommendCBASUtils.reportShow(stockCode);
        }
    }
}
