/*
 * Reapplies a view's background from the current skin: a "color" type sets a solid color and a
 * "drawable" type sets a drawable, both resolved by attrValueRefId through the SkinManager
 * singleton; other type names do nothing.
 */
package com.evtanix.android.theme.attrmodel;

import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.util.ThemeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroundAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43634, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.getContext().getResources();
        if (ThemeLog.DEBUG) {
            ThemeLog.log("SkinApply", "BackgroundAttr " + toString());
        }
        if ("color".equals(this.typeName)) {
            view.setBackgroundColor(SkinManager.getInstance().getColor(this.attrValueRefId));
        } else if ("drawable".equals(this.typeName)) {
            // Setting a background drawable can replace the view's padding with the drawable's
            // own, so the four paddings are saved first and restored afterwards.
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(this.attrValueRefId));
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
}
