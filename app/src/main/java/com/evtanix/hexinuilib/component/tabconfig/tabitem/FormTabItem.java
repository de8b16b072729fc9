/*
 * Tab cell with a text label and a bottom line. Selecting shows the line and uses the selected
 * text color; the default look hides the line and uses either the custom default color or the skin
 * color. A selected flag records the last look so initTheme can reapply it. Views are bound in
 * onFinishInflate, so the style methods need an inflated layout first. Each non-empty method first
 * asks PatchProxy and returns early when it reports isSupported.
 */
package com.evtanix.hexinuilib.component.tabconfig.tabitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FormTabItem extends BaseTabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View bottomLineView;
    /**
     * Set only by setSelectedBg and cleared by every default-style method; initTheme reads it to
     * choose which look to reapply.
     */
    protected boolean selected = false;
    protected TextView tabTextView;

    @Override
    public void setTabName(String tabName) {
        TextView textView;
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 56020, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips when the label has not been bound yet or the name is null, leaving the old text;
        // the second textView check repeats the first.
        if (!(this.tabTextView == null || tabName == null || (textView = this.tabTextView) == null)) {
            textView.setText(tabName);
        }
    }

    public FormTabItem(Context context) {
        super(context);
    }

    public FormTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showNewTip(boolean show) {
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reapplies the current look, re-reading colors from SkinManager, without changing which
        // state the tab is in.
        if (this.selected) {
            setSelectedBg();
            return;
        }
        setDefaultBg();
        // setDefaultBg already clears selected; kept explicit so a default tab reads as not
        // selected.
        this.selected = false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The style methods use both fields without null checks, so both ids must exist in the
        // inflated layout.
        this.tabTextView = (TextView) findViewById(R.id.form_tabbar_item_textview);
        this.bottomLineView = findViewById(R.id.bottomLine);
    }

    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowRedPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56018, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setDefaultBg();
        // setDefaultBg already clears selected; kept explicit here.
        this.selected = false;
    }

    @Override
    public void setDefaultBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The -1 sentinel from BaseTabItem means no custom color, so the skin's default tab color
        // is used.
        if (this.defaultTextColor == -1) {
            this.tabTextView.setTextColor(SkinManager.getInstance().getColor(R.color.tab_text_default_color));
        } else {
            this.tabTextView.setTextColor(this.defaultTextColor);
        }
        // INVISIBLE rather than GONE keeps the line's layout space in the default state.
        this.bottomLineView.setVisibility(View.INVISIBLE);
        this.selected = false;
    }

    @Override
    public void setSelectedBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabTextView.setTextColor(SkinManager.getInstance().getColor(R.color.text_dark_select_color));
        this.bottomLineView.setVisibility(View.VISIBLE);
        this.selected = true;
    }

    @Override
    public void setStyleOnlyOneTab() {
        // The null check makes this a no-op before inflation; afterwards it resets to the default
        // look.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56021, new Class[0], Void.TYPE).isSupported || this.tabTextView == null) {
            return;
        }
        setDefaultBg();
        // A single tab is left-aligned rather than centered.
        this.tabTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }
}
