/*
 * Shows one tab whose whole look is held by a single TextView with id textView. The selected state
 * uses the color_ffffff_1 text color and the corner_tto_item_selected background. The default
 * state uses color_e6e6e6_1 text and the corner_tto_item_unselected background. onFinishInflate
 * finds the TextView, and both style setters use it without a null check, so they need the item to
 * have been inflated first. The red-point variant and the single-tab style both fall back to the
 * default look, and the theme and new-tip hooks do nothing.
 */
package com.evtanix.ifind.market.detail.template.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.tabconfig.tabitem.BaseTabItem;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 股票详情底部模块Tab选项
 */
public class TTOStockIndexTabItem extends BaseTabItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in onFinishInflate. An item created without inflating a layout keeps it null.
     */
    private TextView titleTextView;

    public TTOStockIndexTabItem(Context context) {
        super(context);
    }

    public TTOStockIndexTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleTextView = findViewById(R.id.textView);
    }

    @Override
    public void setDefaultBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_e6e6e6_1));
        CompatibilityMethod.setBackgroundResource(titleTextView, R.drawable.corner_tto_item_unselected);
    }

    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowRedPoint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76813, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isShowRedPoint is ignored, so both default-style methods look the same.
        setDefaultBg();
    }

    @Override
    public void setSelectedBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
        CompatibilityMethod.setBackgroundResource(titleTextView, R.drawable.corner_tto_item_selected);
    }

    @Override
    public void setTabName(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 76815, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before inflation, or when text is null, the previous title stays as it is rather than
        // being cleared.
        if (titleTextView != null) {
            if (text != null) {
                titleTextView.setText(text);
            }
        }
    }

    @Override
    public void setStyleOnlyOneTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A lone tab gets the unselected look, not the selected one.
        setDefaultBg();
    }

    @Override
    public void initTheme() {

    }

    @Override
    public void showNewTip(boolean showNewTip) {

    }
}
