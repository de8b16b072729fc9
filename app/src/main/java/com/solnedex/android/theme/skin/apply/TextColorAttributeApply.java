/*
 * Sets a TextView's text color from a skin resource; the ThemeSkinManager returns a StateColor, so
 * both color state lists and single colors go through the matching setTextColor overload.
 */
package com.solnedex.android.theme.skin.apply;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 针对TextView textColor属性设置的apply
 *
 */

public class TextColorAttributeApply implements AttributeApply<TextView> {

    public static final String TEXT_COLOR_ATTRIBUTE_NAME = "textColor";

    @Override
    public boolean matches(View view, String attributeName) {
        return ((view instanceof TextView)
                && TextUtils.equals(attributeName, TEXT_COLOR_ATTRIBUTE_NAME));
    }

    @Override
    public void applyAttribute(TextView view, ThemeSkinAttribute attribute) {
        StateColor stateColor = ThemeSkinManager.getInstance().getStateColor2(attribute.getAttributeValueResourceId());
        // A state list takes priority over a plain color; if the StateColor holds neither, the
        // current text color stays.
        if (stateColor.isColorStateList()) {
            view.setTextColor(stateColor.getColorStateList());
        } else if (stateColor.isColor()) {
            view.setTextColor(stateColor.getColor());
        }
    }
}
