/*
 * Sets the hint color of an EditText from the skin as a ColorStateList. Only EditText views with
 * the "color" type are affected; any other view, including a plain TextView, and any other type
 * are ignored.
 */
package com.evtanix.android.theme.attrmodel;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextHintColorAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43647, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            if ("color".equals(this.typeName)) {
                ColorStateList colorStateList = SkinManager.getInstance().getColorStateList(this.attrValueRefId);
                // A null lookup result keeps the existing hint color.
                if (colorStateList == null || editText == null) {
                    return;
                }
                editText.setHintTextColor(colorStateList);
            }
        }
    }
}
