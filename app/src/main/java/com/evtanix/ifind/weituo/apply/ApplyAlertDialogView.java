/*
 * A dialog body view, built from an XML layout, that shows a message and three option buttons:
 * apply, setting and cancel. When inflation finishes, onFinishInflate binds the child views by id
 * and then applies skin colors and backgrounds, so the fields hold views only after that point.
 * Each button click is mapped to a position constant by getButtonPosition and passed, with the
 * clicked view, to the listener registered through setOnButtonClickListener. setDialogContent
 * writes the message text, so the content view must already be bound.
 */
package com.evtanix.ifind.weituo.apply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplyAlertDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Robust hot-patch hook: when a patch claims a method that checks PatchProxy, that method
     * returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView contentView;

    private TextView applyOption;
    private TextView settingOption;
    private TextView cancelOption;

    /**
     * Returned for any view that is not one of the three option buttons. Positions 0 to 2 follow
     * the button order apply, setting, cancel.
     */
    public static final int POSITION_BUTTON_INVALID = -1;

    public static final int POSITION_BUTTON_APPLY = 0;

    public static final int POSITION_BUTTON_SETTING = 1;

    public static final int POSITION_BUTTON_CANCEL = 2;

    private OnButtonClickListener buttonClickListener;

    /**
     * Only the XML-inflation constructor exists, so the view has to come from a layout that
     * contains the content, option and line ids used below.
     */
    public ApplyAlertDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据按钮的实例获取按钮的索引
     */
    private int getButtonPosition(View v) {
        // Compares by reference with the bound button fields, so the result is meaningful only
        // after bindViews has run.
        if (v == applyOption) {
            return POSITION_BUTTON_APPLY;
        } else if (v == settingOption) {
            return POSITION_BUTTON_SETTING;
        } else if (v == cancelOption) {
            return POSITION_BUTTON_CANCEL;
        } else {
            return POSITION_BUTTON_INVALID;
        }
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The background is set first because the next line recolors it. The cast requires that
        // drawable to be a GradientDrawable, or a ClassCastException is thrown.
        SkinManager.getInstance().setViewBackground(this, R.drawable.jiaoyi_standard_dialog_bg);
        ((GradientDrawable) getBackground()).setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        // One gray serves the message and the setting and cancel buttons, while apply alone is
        // red.
        int color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        this.contentView.setTextColor(color);
        this.applyOption.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        this.settingOption.setTextColor(color);
        this.cancelOption.setTextColor(color);
        int btnBg = HxThemeManager.resolveDayKey(getContext(), R.drawable.btnbg_standard_dialog_no_radius);
        SkinManager.getInstance().setViewBackground(this.applyOption, btnBg);
        SkinManager.getInstance().setViewBackground(this.settingOption, btnBg);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg);
        this.cancelOption.setBackground(drawable);

        // All three divider views must exist in the layout, since a null from findViewById would
        // throw here.
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        findViewById(R.id.line3).setBackgroundColor(lineColor);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = findViewById(R.id.content);
        applyOption = findViewById(R.id.option_apply);
        settingOption = findViewById(R.id.option_setting);
        cancelOption = findViewById(R.id.option_cancel);

        // This view is the single click listener for all three buttons, so onClick tells them
        // apart by identity.
        applyOption.setOnClickListener(this);
        settingOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87488, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final int position = getButtonPosition(v);
        // With no listener registered, clicks are dropped.
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(v, position);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs before binding. Binding must come before applyTheme because applyTheme
        // dereferences the bound fields.
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    public void setDialogContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 87487, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws a NullPointerException if called before inflation has finished, because
        // contentView is assigned only in bindViews.
        this.contentView.setText(content);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public interface OnButtonClickListener {

        /**
         * 对话框点击的触发方法
         * @param button 点击的按钮
         * @param position 对话框按钮的索引,取值为
         * {@link ApplyAlertDialogView#POSITION_BUTTON_APPLY}
         * {@link ApplyAlertDialogView#POSITION_BUTTON_CANCEL}
         * {@link ApplyAlertDialogView#POSITION_BUTTON_SETTING}
         */
        void onButtonClick(View button, int position);
    }
}
