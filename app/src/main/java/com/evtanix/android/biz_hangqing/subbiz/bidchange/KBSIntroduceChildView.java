/*
 * Shows one titled paragraph. initViews inflates a layout and keeps its title and body views, and
 * setData fills them. onAttachedToWindow reapplies the theme colors each time the view is
 * attached, so the text follows the current theme rather than the one in effect at construction.
 */
package com.evtanix.android.biz_hangqing.subbiz.bidchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_ui.ThemeDrawableTextView;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 异动介绍子项view
 */
public class KBSIntroduceChildView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public KBSIntroduceChildView(Context context) {
        super(context); initViews();
    }

    public KBSIntroduceChildView(Context context, AttributeSet attrs) {
        super(context, attrs); initViews();
    }

    public KBSIntroduceChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initViews();
    }

    private ThemeDrawableTextView titleView;
    private TextView contentView;

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a null parent the inflated root takes no layout params from its XML, so addView
        // gives it RelativeLayout's default wrap-content params; the two lookups below search this
        // subtree and so must come after addView.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_kbspoint_introduce_child, null));
        // The id must name a ThemeDrawableTextView in the layout, or this cast throws
        // ClassCastException.
        titleView = (ThemeDrawableTextView) findViewById(R.id.dtv_introduce_head);
        contentView = (TextView) findViewById(R.id.tv_introduce_content);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        titleView.drawableUpdate();
        titleView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
        contentView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
    }

    public void setData(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this,changeQuickRedirect, false, 4765, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When StringUtils.areAllNotEmpty rejects the pair, both views keep their current text, so
        // one usable string on its own is not applied.
        if (!StringUtils.areAllNotEmpty(title, content)) {
            return;
        }
        titleView.setText(title);
        contentView.setText(content);
    }
}
