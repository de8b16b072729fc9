/*
 * Sets a view's background from a skin attribute for any view type whose attribute is named
 * background. The attribute's value type picks between a plain color and a drawable, and both are
 * looked up through the ThemeSkinManager singleton.
 */
package com.solnedex.android.theme.skin.apply;

import android.text.TextUtils;
import android.view.View;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 可以匹配background属性的apply, 适用所有View类型
 *
 */

public class BackgroundAttributeApply implements AttributeApply<View> {

    public static final String BACKGROUND_ATTRIBUTE_NAME = "background";

    @Override
    public boolean matches(View view, String attributeName) {
        return TextUtils.equals(attributeName, BACKGROUND_ATTRIBUTE_NAME);
    }

    /**
     * Value types other than color or drawable fall through both branches and leave the current
     * background untouched.
     */
    @Override
    public void applyAttribute(View view, ThemeSkinAttribute attribute) {
        if (attribute.isColorType()) {
            view.setBackgroundColor(ThemeSkinManager.getInstance().getColor(attribute.getAttributeValueResourceId()));
        } else if (attribute.isDrawableType()) {
            view.setBackground(ThemeSkinManager.getInstance().getDrawable(attribute.getAttributeValueResourceId()));
        }
    }
}
