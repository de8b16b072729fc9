/*
 * Tab cell drawn as a rounded button: the label's background swaps between a normal and a pressed
 * drawable, and the text color follows. The selected flag tracks which look was applied last so
 * initTheme can rebuild it from SkinManager. The label is bound in onFinishInflate, and most style
 * methods use it without a null check, so they need inflation first. Every method except the
 * constructors and showNewTip consults PatchProxy and returns early when it reports isSupported.
 */
package com.evtanix.hexinuilib.component.tabconfig.tabitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundItem extends BaseTabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private; true only after setSelectedBg, and cleared by both setDefaultBg overloads.
     */
    boolean selected = false;
    TextView tabTextView;

    @Override
    public void setTabName(String tabName) {
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 56027, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores calls made before inflation or with a null name, so the previous text stays.
        if (!(this.tabTextView == null || tabName == null)) {
            this.tabTextView.setText(tabName);
        }
    }

    @Override
    public void showNewTip(boolean show) {
    }

    public RoundItem(Context context) {
        super(context);
    }

    public RoundItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.tabTextView = (TextView) findViewById(R.id.form_tabbar_item_textview);
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same colors and drawables as setSelectedBg and setDefaultBg, but leaves the
        // flag unchanged.
        if (this.selected) {
            this.tabTextView.setTextColor(SkinManager.getInstance().getColor(R.color.text_dark_select_color));
            this.tabTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.round_button_press));
            return;
        }
        this.tabTextView.setTextColor(SkinManager.getInstance().getColor(R.color.tab_text_default_color));
        this.tabTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.round_button));
    }

    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowRedPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56025, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setDefaultBg();
        // Keeps the flag false, so initTheme keeps the normal look.
        this.selected = false;
    }

    @Override
    public void setDefaultBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabTextView.setTextColor(SkinManager.getInstance().getColor(R.color.tab_text_default_color));
        this.tabTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.round_button));
        // Clears selected in the default style; the one-argument setDefaultBg clears it
        // afterwards as well.
        this.selected = false;
    }

    @Override
    public void setSelectedBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The text color and pressed drawable must match initTheme's selected branch, or a theme
        // change would alter the selected look.
        this.tabTextView.setTextColor(SkinManager.getInstance().getColor(R.color.text_dark_select_color));
        this.tabTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.round_button_press));
        this.selected = true;
    }

    @Override
    public void setStyleOnlyOneTab() {
        // A no-op before inflation because of the null check; otherwise it resets to the default
        // look and then left-aligns the label.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56028, new Class[0], Void.TYPE).isSupported || this.tabTextView == null) {
            return;
        }
        setDefaultBg();
        // Only the gravity changes and no padding is set, so the text starts at the label's
        // existing left edge.
        this.tabTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }
}
