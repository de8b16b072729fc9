/*
 * Label-style tab button for an index bar. After XML inflation it caches its txt_show_name
 * TextView. setSelected then swaps that text's colour and background between the selected and
 * normal skin resources, while setTextAndColor sets the label and colour directly. Both setters
 * use the cached TextView, so onFinishInflate must have run before either is called.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DxjlIndexBarButton extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in initViews, which runs from onFinishInflate; a button built in code without
     * inflation keeps it null.
     */
    private TextView nameText;

    public DxjlIndexBarButton(Context context) {
        super(context);
    }

    public DxjlIndexBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.nameText = (TextView) findViewById(R.id.txt_show_name);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Only the label's colour and background change here; super.setSelected is not called. A later
     * call replaces any colour given through setTextAndColor.
     */
    @Override
    public void setSelected(boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 73750, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int textColor = isSelected ? SkinManager.getInstance().getColor(R.color.common_main) : SkinManager.getInstance().getColor(R.color.common_second_text_color);
        this.nameText.setTextColor(textColor);
        Drawable bgDrawable = isSelected ? SkinManager.getInstance().getDrawable(R.drawable.shape_fenshi_pankou_dxjl_tab_bg_selected) : SkinManager.getInstance().getDrawable(R.drawable.shape_fenshi_pankou_dxjl_tab_bg_normal);
        this.nameText.setBackground(bgDrawable);
    }

    /**
     * Sets the text and ARGB colour exactly as given; the colour lasts until the next setSelected
     * call.
     */
    public void setTextAndColor(String name, int color) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(color)}, this, changeQuickRedirect, false, 73751, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.nameText.setText(name);
        this.nameText.setTextColor(color);
    }
}
