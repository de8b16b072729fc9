/*
 * Restyles a ListView's divider from the skin, ignoring views of any other type. A color becomes a
 * ColorDrawable, a drawable is used as is.
 */
package com.evtanix.android.theme.attrmodel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height in pixels, used only for color dividers; 1 by default.
     */
    public int dividerHeight = 1;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43635, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            if ("color".equals(this.typeName)) {
                listView.setDivider(new ColorDrawable(SkinManager.getInstance().getColor(this.attrValueRefId)));
                // A ColorDrawable reports no intrinsic height, so the height is set explicitly
                // after setDivider; drawable dividers keep the height setDivider derives from the
                // drawable.
                listView.setDividerHeight(this.dividerHeight);
            } else if ("drawable".equals(this.typeName)) {
                listView.setDivider(SkinManager.getInstance().getDrawable(this.attrValueRefId));
            }
        }
    }
}
