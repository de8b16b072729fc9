/*
 * Sets a CardView's background from the current skin when the attribute's value type is "color",
 * resolving attrValueRefName through SkinManager; any other type or view is ignored.
 */
package com.evtanix.middleware.imp.skinattr;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.attrmodel.SkinAttr;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CardViewSkinAttr extends SkinAttr {
    public CardViewSkinAttr() {
    }

    /**
     * apply never compares attrName against this key, so any color attribute on a CardView sets
     * the background.
     */
    public static final String cardBackgroundColorKey = "cardBackgroundColor";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 106164, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("color".equals(attrValueTypeName) && (view instanceof CardView)) {
            ((CardView) view).setCardBackgroundColor(SkinManager.getInstance().getColor(attrValueRefName));
        }
    }
}
