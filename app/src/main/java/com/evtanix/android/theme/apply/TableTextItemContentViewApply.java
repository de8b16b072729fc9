/*
 * Applies the theme's text color to TableTextItemContentView widgets. matches selects that view
 * type with the "tableTextColor" attribute; applyAttribute sets a single int color looked up by
 * resource id in the ThemeSkinManager singleton. As in the other apply classes, a supported
 * PatchProxy result short-circuits each method.
 */
package com.evtanix.android.theme.apply;

import android.view.View;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.apply.AttributeApply;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;
import com.solnedex.android.widget.TableTextItemContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TableTextItemContentViewApply implements AttributeApply<TableTextItemContentView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String tableTextColorAttr = "tableTextColor";

    @Override
    public boolean matches(View view, String attrName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, attrName}, this, changeQuickRedirect, false, 43630, new Class[]{View.class, String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (view instanceof TableTextItemContentView) && "tableTextColor".equals(attrName);
    }

    @Override
    public void applyAttribute(TableTextItemContentView tableTextItemContentView, ThemeSkinAttribute themeSkinAttribute) {
        if (PatchProxy.proxy(new Object[]{tableTextItemContentView, themeSkinAttribute}, this, changeQuickRedirect, false, 43631, new Class[]{TableTextItemContentView.class, ThemeSkinAttribute.class}, Void.TYPE).isSupported) {
            return;
        }
        // The name is checked again because applyAttribute is public and can be called without
        // matches; a non-color attribute, such as a drawable reference, leaves the text color
        // untouched.
        if ("tableTextColor".equals(themeSkinAttribute.getAttributeName()) && themeSkinAttribute.isColorType()) {
            tableTextItemContentView.setTextColor(ThemeSkinManager.getInstance().getColor(themeSkinAttribute.getAttributeValueResourceId()));
        }
    }
}
