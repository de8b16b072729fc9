/*
 * A checkable row showing a stock's name and code, themed when it is inflated. The checked state
 * lives in the checked field, and setChecked and toggle update it and then copy it to the inner
 * CheckBox through syncCheckBox. onFinishInflate looks up the child views and applies skin colours
 * and day or night images, so it must run before any method that touches checkBox. setStockInfo
 * fills the name and code text views by id each time it is called.
 */
package com.evtanix.hexinuilib.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelfstockSettingItemView extends RelativeLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is the source of truth, and the CheckBox only mirrors it. isChecked never reads
     * the widget.
     */
    private boolean checked = false;

    /**
     * Fixed defaults: type 0 and a null request string.
     */
    public int getClassType(){
        return 0;
    }
    public String getReqStr() {
        return null;
    }
    private CheckBox checkBox;


    protected String description = "SelfstockSettingItem";

    public SelfstockSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfstockSettingItemView(Context context) {
        super(context);
    }


    /**
     * checkBox is assigned only in onFinishInflate, so setChecked or toggle before inflation
     * finishes fails on a null field.
     */
    private void syncCheckBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checkBox.setChecked(this.isChecked());
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colours come from HxThemeManager.getSkinColor, and images come from resolveDayKey, which
        // turns a base drawable id into the id to use.
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.bg_firstpage_node_new));
        this.checkBox = this.findViewById(R.id.view_touchinterceptor_removeflag);
        this.checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_check));
        TextView tv = this.findViewById(R.id.view_touchinterceptor_stockname);
        tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.selfcode_stockname_textcolor));
        TextView tv0 = this.findViewById(R.id.view_touchinterceptor_stockcode);
        tv0.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.selfcode_stockcode_textcolor));
        ImageView iv = this.findViewById(R.id.view_selfcode_totop);
        iv.setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.self_top));
        ImageView iv0 = this.findViewById(R.id.drag_handle);
        iv0.setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.self_move));
        // super.onFinishInflate is called last, after all theming is applied.
        super.onFinishInflate();
    }

    @Override
    public void setChecked(boolean c) {
        if (PatchProxy.proxy(new Object[]{new Byte(c ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.checked = c;
        this.syncCheckBox();
    }

    public void setDescription(String string) {
        this.description = string;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 52310, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null stockInfo leaves the current name and code text unchanged.
        if (stockInfo != null) {
            TextView name = this.findViewById(R.id.view_touchinterceptor_stockname);
            // The displayed name goes through HexinUtils.ellipsize with 5, while the content
            // description keeps the full name for accessibility.
            name.setText(HexinUtils.ellipsize(stockInfo.mStockName, 5));
            name.setContentDescription(stockInfo.mStockName);
            TextView code = this.findViewById(R.id.view_touchinterceptor_stockcode);
            code.setText(stockInfo.mStockCode);
            code.setContentDescription(stockInfo.mStockCode);
        }
    }

    @Override
    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flipping the field and syncing keeps the widget consistent; calling toggle twice
        // restores both the field and the CheckBox.
        this.checked = !this.checked;
        this.syncCheckBox();
    }
}
