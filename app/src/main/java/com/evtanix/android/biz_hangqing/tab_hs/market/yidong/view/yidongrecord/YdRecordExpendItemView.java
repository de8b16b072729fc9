/*
 * Builds a row from an inflated layout that holds a divider, a vertical line and an expand label,
 * and colors all three from the current theme. Every constructor calls initViews, which inflates
 * the layout and looks up the three TextViews before initTheme colors them. initTheme uses those
 * views without null checks, so it must not run before inflation. notifyThemeChanged reapplies the
 * colors when the theme switches, and setText replaces the expand label's text.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YdRecordExpendItemView extends RelativeLayout
        implements OnThemeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView dividerView, verticalLineView, expandView;

    public YdRecordExpendItemView(Context context) {
        super(context);
        initViews();
    }

    public YdRecordExpendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public YdRecordExpendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        ChangeQuickRedirect changeQuickRedirect = YdRecordExpendItemView.changeQuickRedirect;
        // When the Robust PatchProxy reports the call as supported, the body is skipped; the same
        // guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.yidong_record_expand_item_layout, this);
        // The divider id comes from a different R class than the other two ids.
        dividerView = (TextView) findViewById(com.fennevex.R.id.tv_divider);
        verticalLineView = (TextView) findViewById(R.id.tv_vertical_line);
        expandView = (TextView) findViewById(R.id.tv_expand);

        initTheme();
    }

    public void initTheme() {

        ChangeQuickRedirect changeQuickRedirect = YdRecordExpendItemView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The divider and the vertical line share one color resource, while the label uses its own
        // text color.
        dividerView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_divider_color));
        verticalLineView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_divider_color));
        expandView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_expand_textcolor));
    }

    @Override
    public void notifyThemeChanged() {

        ChangeQuickRedirect changeQuickRedirect = YdRecordExpendItemView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    public void setText(String text) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordExpendItemView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5920, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // findViewById gives null when the layout lacks this id, and in that case the text is
        // dropped.
        if (expandView != null) {
            expandView.setText(text);
        }
    }
}
