/*
 * Sets a TextView's text color from the skin as a ColorStateList, so state-dependent colors such
 * as pressed or disabled are kept. Only the "color" type is handled; other views and types are
 * left untouched.
 */
package com.evtanix.android.theme.attrmodel;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextColorAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43646, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if ("color".equals(this.typeName)) {
                ColorStateList colorStateList = SkinManager.getInstance().getColorStateList(this.attrValueRefId);
                // If SkinManager returns no state list for the id, the current text color is kept
                // rather than cleared.
                if (colorStateList == null || textView == null) {
                    return;
                }
                textView.setTextColor(colorStateList);
            }
        }
    }
}
