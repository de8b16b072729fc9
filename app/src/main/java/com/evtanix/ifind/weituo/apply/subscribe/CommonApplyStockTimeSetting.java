/*
 * A horizontal row that, once inflated, finds a clickable time-setting strip, an icon and two text
 * views, and colors them from the current skin. Taps on the strip go to one registered listener.
 * Callers fill both texts with setNoticeText. The views are only looked up in onFinishInflate, so
 * setNoticeText and any tap must come after inflation.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonApplyStockTimeSetting extends LinearLayout implements View.OnClickListener {
    /**
     * Robust redirect hook: when it reports a method as supported, that method returns at its
     * first line and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView noticeText;
    private TextView changeText;
    private LinearLayout timeSettingLayout;


    /**
     * Callback for taps on the time-setting strip; it carries no arguments, so the receiver cannot
     * tell which row fired it.
     */
    public interface OnApplyStockTimeSettingClickListener {
        void onTimeSettingClick();
    }

    private OnApplyStockTimeSettingClickListener timeSettingClickListener;

    public void setTimeSettingClickListener(OnApplyStockTimeSettingClickListener timeSettingClickListener) {
        this.timeSettingClickListener = timeSettingClickListener;
    }

    public CommonApplyStockTimeSetting(Context context) {
        super(context);
    }

    public CommonApplyStockTimeSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88188, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the time_setting strip is given this listener in onFinishInflate. The registered
        // listener is called directly, so setTimeSettingClickListener must run before the strip
        // can be tapped.
        if (v == this.timeSettingLayout) {
            this.timeSettingClickListener.onTimeSettingClick();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.timeSettingLayout = (LinearLayout) findViewById(R.id.time_setting);
        this.timeSettingLayout.setOnClickListener(this);
        ImageView timeIcon = (ImageView) findViewById(R.id.time_icon);
        this.noticeText = (TextView) findViewById(R.id.notice_text);
        this.changeText = (TextView) findViewById(R.id.change_text);
        // Colors and the icon drawable are read from the skin once, here at inflation; this class
        // has no code to reapply them later.
        this.noticeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.costline_guide_textcolor_gray));
        this.changeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.costline_guide_button_textcolor));
        this.timeSettingLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        timeIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.time_setting));
    }

    /**
     * Replaces both lines in one call; it needs the text views that onFinishInflate looked up.
     */
    public void setNoticeText(String noticeText, String changeText) {
        if (PatchProxy.proxy(new Object[]{noticeText, changeText}, this, changeQuickRedirect, false, 88187, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.noticeText.setText(noticeText);
        this.changeText.setText(changeText);
    }
}
