/*
 * Shows a main-forces tip with an icon, plus a switch text that changes between two labels. update
 * changes both icon and text depending on whether a tip is given, while open and close change only
 * the switch text; nothing here keeps track of which state is shown.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主力追踪提示
 */
public class MainForcesNoticeView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * openLabel is the text shown while the content is open, and closeLabel is the text shown
     * while it is closed.
     */
    private static final String openLabel = "收起";
    private static final String closeLabel = "展开";
    private ImageView tipImage;
    private TextView tipText;
    private TextView switchText;

    public MainForcesNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4541,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        tipImage = findViewById(R.id.iv_main_forces_tip);
        tipText = findViewById(R.id.tv_main_forces_tip);
        switchText = findViewById(R.id.iv_main_forces_switch);
    }

    @UiThread
    public void update(@Nullable String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 4542,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Call only after inflation. A null tip and an empty tip both show the no_tips icon with
        // the default message; any other tip shows the checked icon and the tip itself.
        if (TextUtils.isEmpty(tip)) {
            tipImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(),
                    R.drawable.no_tips));
            tipText.setText(getContext().getString(R.string.main_forces_no_tip));
        } else {
            tipImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(),
                    R.drawable.checked
            ));
            tipText.setText(tip);
        }
    }

    /**
     * 显示文字改为收起
     */
    public void open() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4543,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the label changes; this method does not show or hide any content.
        switchText.setText(openLabel);
    }

    /**
     * 显示文字改为展开
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the label changes here as well, back to closeLabel.
        switchText.setText(closeLabel);
    }
}
