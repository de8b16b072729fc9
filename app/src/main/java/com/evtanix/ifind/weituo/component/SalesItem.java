/*
 * A row view that keeps either an AddSales.SalesItemModel or a WeituoYYBInfo in one untyped field
 * and shows that model's name in sales_item_text, using the theme's dark text colour.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SalesItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds whichever model was set last; the two getters cast it to their own type.
     */
    private Object model;

    /**
     * Call this only after setSaleItemModel; if a WeituoYYBInfo is stored, the cast throws
     * ClassCastException.
     */
    public AddSales.SalesItemModel getSaleItemModel() {
        return (AddSales.SalesItemModel) model;
    }

    public WeituoYYBInfo getWeituoUserinfoModel() {
        return (WeituoYYBInfo) model;
    }

    public void setSaleItemModel(AddSales.SalesItemModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 88909, new Class[]{AddSales.SalesItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;
        // A null model is stored, but the text and colour shown before stay unchanged.
        if (model != null) {
            TextView salesItemText = findViewById(R.id.sales_item_text);
            salesItemText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            salesItemText.setText(model.getName());
        }
    }

    public void setWeituoUserinfoModel(WeituoYYBInfo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 88910, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;
        if (model != null) {
            TextView salesItemText = findViewById(R.id.sales_item_text);
            salesItemText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            salesItemText.setText(model.yybName);
        }
    }

    public SalesItem(Context context) {
        super(context);
    }

    public SalesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
