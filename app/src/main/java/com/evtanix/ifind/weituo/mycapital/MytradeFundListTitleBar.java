/*
 * Title row with four column labels and three dividers whose colors follow the current skin.
 * onFinishInflate caches the labels. initTheme, called by the fund frame layout and scroll view,
 * colors the background, labels and dividers through HxThemeManager, and must run after inflation
 * finishes.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MytradeFundListTitleBar extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Column labels cached by initViews. They are null until onFinishInflate has run.
     */
    private TextView costPriceView;
    private TextView marketValueView;
    private TextView positionView;
    private TextView profitLossView;

    public MytradeFundListTitleBar(Context mContext) {
        super(mContext);
    }

    public MytradeFundListTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.marketValueView = (TextView) findViewById(R.id.shizhi);
        this.profitLossView = (TextView) findViewById(R.id.yingkui);
        this.positionView = (TextView) findViewById(R.id.chicangandcanuse);
        this.costPriceView = (TextView) findViewById(R.id.chengbenandnewprice);
    }

    /**
     * Dereferences the cached labels, so calling it before onFinishInflate throws a
     * NullPointerException. The dividers are looked up again on each call.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One skin color is shared by all four labels.
        int TextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));
        this.marketValueView.setTextColor(TextColor);
        this.profitLossView.setTextColor(TextColor);
        this.positionView.setTextColor(TextColor);
        this.costPriceView.setTextColor(TextColor);
        // All three dividers get the same divider color. A missing id here throws
        // NullPointerException.
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The children already exist once inflation finishes, so initViews can find them by id.
        super.onFinishInflate();
        initViews();
    }
}
