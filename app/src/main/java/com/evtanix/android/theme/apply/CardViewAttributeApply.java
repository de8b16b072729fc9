/*
 * Recolors a CardView's card background when the theme changes: matches accepts only a CardView
 * paired with the "cardBackgroundColor" attribute, and applyAttribute reads that attribute's
 * resource id, resolves it through the ThemeSkinManager singleton, and sets either a state list or
 * a single color. Both methods first ask PatchProxy with the static changeQuickRedirect, and when
 * it reports support its result is used instead of the body.
 */
package com.evtanix.android.theme.apply;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.apply.AttributeApply;
import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CardViewAttributeApply implements AttributeApply<CardView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String cardBackgroundColorAttr = "cardBackgroundColor";

    @Override
    public boolean matches(View view, String attrName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, attrName}, this, changeQuickRedirect, false, 43628, new Class[]{View.class, String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (view instanceof CardView) && "cardBackgroundColor".equals(attrName);
    }

    @Override
    public void applyAttribute(CardView cardView, ThemeSkinAttribute themeSkinAttribute) {
        if (PatchProxy.proxy(new Object[]{cardView, themeSkinAttribute}, this, changeQuickRedirect, false, 43629, new Class[]{CardView.class, ThemeSkinAttribute.class}, Void.TYPE).isSupported) {
            return;
        }
        int attributeValueResourceId = themeSkinAttribute.getAttributeValueResourceId();
        StateColor stateColor2 = ThemeSkinManager.getInstance().getStateColor2(attributeValueResourceId);
        // The resolved StateColor picks the setter: a state list keeps per-state colors such as
        // pressed, otherwise the plain int color is used.
        if (stateColor2.isColorStateList()) {
            cardView.setCardBackgroundColor(stateColor2.getColorStateList());
        } else {
            cardView.setCardBackgroundColor(stateColor2.getColor());
        }
    }
}
