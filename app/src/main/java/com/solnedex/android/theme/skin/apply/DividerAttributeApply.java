/*
 * Replaces a ListView's divider with a skin resource, turning a color value into a ColorDrawable
 * so both value types end in the same setDivider call.
 */
package com.solnedex.android.theme.skin.apply;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 针对listView分割线的属性apply
 *
 */

public class DividerAttributeApply implements AttributeApply<ListView> {

    public static final String DIVIDER_ATTRIBUTE_NAME = "divider";

    /**
     * Both conditions must hold, so a divider attribute on a view that is not a ListView does not
     * match, and findApply moves on to the next apply.
     */
    @Override
    public boolean matches(View view, String attributeName) {
        return ((view instanceof ListView)
                && TextUtils.equals(attributeName, DIVIDER_ATTRIBUTE_NAME));
    }

    @Override
    public void applyAttribute(ListView view, ThemeSkinAttribute attribute) {
        Drawable drawable;
        if (attribute.isColorType()) {
            int color = ThemeSkinManager.getInstance().getColor(attribute.getAttributeValueResourceId());
            drawable = new ColorDrawable(color);
        } else if (attribute.isDrawableType()) {
            drawable = ThemeSkinManager.getInstance().getDrawable(attribute.getAttributeValueResourceId());
        } else {
            // Value types other than color or drawable return here, keeping the divider the
            // ListView already has.
            return;
        }
        view.setDivider(drawable);
    }
}
