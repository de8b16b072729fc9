/*
 * Applies a skinned grid color: apply gives a CurveGrid its line color from the skin's color
 * resource, which also redraws the grid.
 */
package com.evtanix.ifind.market.detail.curve;

import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.attrmodel.SkinAttr;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurveGridSkinAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String GRID_COLOR_ATTR = "gridColor";

    @Override
    public void apply(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 72248, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Other views, and values whose type name is not color, are left unchanged.
            if ("color".equals(this.attrValueTypeName) && (view instanceof CurveGrid)) {
                ((CurveGrid) view).setLineColor(SkinManager.getInstance().getColor(this.attrValueRefId));
            }
        }
    }
}
