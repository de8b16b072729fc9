/*
 * Resets the selector of any AbsListView, such as a list or grid, from the skin; other views are
 * ignored, and a zero attrValueRefId skips the update for both the color and the drawable type.
 */
package com.evtanix.android.theme.attrmodel;

import android.view.View;
import android.widget.AbsListView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListSelectorAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43636, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            if ("color".equals(this.typeName)) {
                if (this.attrValueRefId != 0) {
                    // For the color type the skin is asked for a resource id rather than a color
                    // value, and the selector is set from that id.
                    int selectorResId = SkinManager.getInstance().getResId(this.attrValueRefId);
                    // Exceptions from setSelector are swallowed, leaving the previous selector in
                    // place; in the drawable branch below the drawable lookup sits inside the try
                    // as well.
                    try {
                        absListView.setSelector(selectorResId);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            }
            if ("drawable".equals(this.typeName) && this.attrValueRefId != 0) {
                try {
                    absListView.setSelector(SkinManager.getInstance().getDrawable(this.attrValueRefId));
                } catch (Exception unused2) {
                }
            }
        }
    }
}
