/*
 * Tab cell with a RedTipTextView label, a red point image, a bottom line and an icon for the
 * single-tab case. The background keeps the skin tab color in every state; selection changes the
 * text color and shows the line, and the default looks hide it. Of the two setDefaultBg overloads,
 * the one with an argument shows the red point and the one without hides it. initTheme is empty,
 * so a theme change takes effect only when a style method is called again.
 */
package com.evtanix.hexinuilib.component.tabconfig.tabitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectBgTabItem extends BaseTabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView bottomLineView;
    private View onlyOneTabIconView;
    private ImageView redPointView;
    private RedTipTextView redTipTextView;

    public SelectBgTabItem(Context context) {
        super(context);
    }

    public SelectBgTabItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Style methods use these fields without null checks, so all four ids must be present in
        // the inflated layout.
        this.redTipTextView = (RedTipTextView) findViewById(R.id.redtiptext);
        this.redPointView = (ImageView) findViewById(R.id.istrategy_redpoint);
        this.bottomLineView = (ImageView) findViewById(R.id.bottomLine);
        this.onlyOneTabIconView = findViewById(R.id.icon_only_one_tab);
    }

    @Override
    public void initTheme() {
    }

    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        // isShowRedPoint is not read; this overload always shows the red point.
        if (PatchProxy.proxy(new Object[]{new Byte(isShowRedPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56032, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.tabconfig_tab_color));
        this.redTipTextView.setTextColor(SkinManager.getInstance().getColor(R.color.tab_text_default_color));
        // GONE removes the line from layout, whereas FormTabItem uses INVISIBLE and keeps the
        // space.
        this.bottomLineView.setVisibility(View.GONE);
        this.redPointView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDefaultBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.tabconfig_tab_color));
        this.redTipTextView.setTextColor(SkinManager.getInstance().getColor(R.color.tab_text_default_color));
        this.bottomLineView.setVisibility(View.GONE);
        this.redPointView.setVisibility(View.GONE);
    }

    @Override
    public void setSelectedBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.tabconfig_tab_color));
        this.redTipTextView.setTextColor(SkinManager.getInstance().getColor(R.color.text_dark_select_color));
        // Selecting hides any red point that setDefaultBg(boolean) may have shown.
        this.redPointView.setVisibility(View.GONE);
        this.bottomLineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStyleOnlyOneTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56036, new Class[0], Void.TYPE).isSupported || this.redTipTextView == null) {
            return;
        }
        // Resets to the default look, with the red point hidden, before changing alignment,
        // padding and the icon.
        setDefaultBg();
        this.redTipTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The left padding is the activity_horizontal_margin dimension in pixels; the other three
        // sides are set to 0.
        this.redTipTextView.setPadding((int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin), 0, 0, 0);
        // No method in this class hides the icon again once it is shown.
        this.onlyOneTabIconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTabName(String tabName) {
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 56035, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(this.redTipTextView == null || tabName == null)) {
            this.redTipTextView.setText(tabName);
        }
    }

    @Override
    public void showNewTip(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56034, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            // Showing passes 0 and hiding passes 1 to RedTipTextView.setRedTipVisibility.
            this.redTipTextView.setRedTipVisibility(0);
        } else {
            this.redTipTextView.setRedTipVisibility(1);
        }
    }
}
