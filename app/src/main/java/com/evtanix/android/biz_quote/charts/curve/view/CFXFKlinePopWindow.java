/*
 * Shows a full-screen PopupWindow whose content is an inflated, themed layout on a
 * semi-transparent black mask, with one button that reports clicks to an optional listener. The
 * constructor stores the context first because both initView and initWindowSize read it, then
 * builds the content and sizes the window. Each method starts with a Robust PatchProxy check: when
 * a registered patch reports the call as supported, the patch's result stands and the body below
 * is skipped.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.ifind.android.R;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CFXFKlinePopWindow extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Alpha on the 0–255 scale, so 120 makes the black mask roughly 47% opaque.
     */
    private static final int backgroundAlpha = 120;
    private Context context = null;
    /**
     * Stays null until setOnButtonClickListener is called, and a click with no listener does
     * nothing.
     */
    private OnButtonClickListener onButtonClickListener = null;

    public CFXFKlinePopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
        initWindowSize();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7863, new Class[0], void.class).isSupported) {
            return;
        }
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_cfxf_pop, null);
        // The inner container gets a themed drawable here, while the root view itself receives the
        // black mask later in setMaskBackground.
        popView.findViewById(com.evtanix.form.R.id.ll_container).setBackgroundResource(ThemeManager.getThemeResourceColor(context, R.drawable.draw_line_pop_bg));
        // All five text views share one themed colour, resolved once here.
        int textColor = ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_323232);
        TextView tvTitle = popView.findViewById(com.fennevex.R.id.tv_title);
        TextView tvMainTitle = popView.findViewById(R.id.tv_main_title);
        TextView tvSubTitle = popView.findViewById(R.id.tv_sub_title);
        TextView tvMainDetail = popView.findViewById(R.id.tv_main_detail);
        TextView tvSubDetail = popView.findViewById(R.id.tv_sub_detail);
        tvTitle.setTextColor(textColor);
        tvMainTitle.setTextColor(textColor);
        tvSubTitle.setTextColor(textColor);
        tvMainDetail.setTextColor(textColor);
        tvSubDetail.setTextColor(textColor);
        TextView tvSet = popView.findViewById(R.id.tv_set);
        tvSet.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_999999));
        popView.findViewById(com.fennevex.R.id.divider).setBackgroundColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_DDDDDD));
        Button btKnow = popView.findViewById(R.id.bt_know);
        btKnow.setBackgroundResource(ThemeManager.getThemeResourceColor(context, R.drawable.draw_line_button_left_right_bg));
        btKnow.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.red_E93030));
        btKnow.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7866, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The click only notifies the listener; nothing in this class calls dismiss, so
                // closing the popup is left to the listener.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick();
                }
            }
        });
        // 设置半透明黑色蒙板背景
        setMaskBackground(popView);
        // 设置PopupWindow的View
        this.setContentView(popView);
    }


    private void initWindowSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7864, new Class[0], void.class).isSupported) {
            return;
        }
        // Example on a non-fold device reporting height 1080 and width 2340: maxSize is 2340, so
        // the window becomes 2340 high and 1080 wide, a portrait shape whatever the current
        // orientation; fold devices keep the reported values unchanged.
        int screenHeight = UIFrameworkConfig.getScreenHeight(context);
        int screenWidth = UIFrameworkConfig.getHexinScreenWidth(context);
        if (!ScreenFoldConfigure.isFoldDevice()) {// 非折叠屏时，高取较大值，宽取较小值
            int maxSize = Math.max(screenHeight, screenWidth);
            screenWidth = Math.min(screenHeight, screenWidth);
            screenHeight = maxSize;
        }
        // PopupWindow的大小与屏幕的尺寸一致
        // 设置弹出窗体的高
        this.setHeight(screenHeight);
        // 设置弹出窗体的宽
        this.setWidth(screenWidth);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 弹出窗体外部不可点击
        this.setOutsideTouchable(false);
        // A ColorDrawable with no colour set is transparent, so the window background draws
        // nothing and the content view's own mask supplies the dimming.
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
    }

    /**
     * 设置蒙板背景色
     */
    private void setMaskBackground(View apkPopView) {
        if (PatchProxy.proxy(new Object[]{apkPopView}, this, changeQuickRedirect, false, 7865, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // setBackgroundColor installs a colour background, so getBackground below returns a
        // drawable whose alpha can then be lowered to backgroundAlpha.
        apkPopView.setBackgroundColor(Color.BLACK);
        Drawable toBackDrawable = apkPopView.getBackground();
        toBackDrawable.setAlpha(backgroundAlpha);
    }


    public OnButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        /**
         * 按钮点击事件
         */
        void onButtonClick();
    }
}
