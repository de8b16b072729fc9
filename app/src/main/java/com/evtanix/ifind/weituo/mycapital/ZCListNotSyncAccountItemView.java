/*
 * Draws one row of the assets list for an account that is not synced, showing the account name,
 * the account and a red right-hand button. Binding and theming both happen during inflation:
 * onFinishInflate calls findViews, which ends by calling initTheme. initTheme is public, so it can
 * be called again to repaint the row after a skin change. It depends on findViews having run
 * first.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 资产列表中未同步账户的行视图
 */
public class ZCListNotSyncAccountItemView extends RelativeLayout {
    public static final String TAG = "ZCListNotSyncAccountItemView";
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView accountNameView;
    private TextView accountView;
    private TextView rightButton;

    public ZCListNotSyncAccountItemView(Context context) {
        super(context);
    }

    public ZCListNotSyncAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.widget.RelativeLayout, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the inflated children exist before findViews looks them up.
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.accountNameView = (TextView) findViewById(R.id.txt_ns_account_name);
        this.accountView = (TextView) findViewById(R.id.txt_ns_account);
        this.rightButton = (TextView) findViewById(R.id.right_button);
        // Theming here means the row is already coloured when inflation finishes, with no separate
        // call needed.
        initTheme();
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        // The name and the account use two different list colours, so the account reads as
        // secondary to the name.
        int tongyongColor = HxThemeManager.getSkinColor(getContext(), R.color.cc_list_item_name_font_color);
        int mingxingColor = HxThemeManager.getSkinColor(getContext(), R.color.cc_list_item_id_font_color);
        this.accountNameView.setTextColor(tongyongColor);
        this.accountView.setTextColor(mingxingColor);
        int dividerRed2Color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        // The bottom divider is looked up on every call rather than kept in a field; a layout
        // without divider_bottom would fail here.
        findViewById(R.id.divider_bottom).setBackgroundColor(dividerRed2Color);
        this.rightButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.systemsetting_dividercolor_red));
        // The red text colour and the red button background are both skin resources, so a theme
        // change must re-run this method to update them.
        this.rightButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_red_btn_bg));
    }
}
