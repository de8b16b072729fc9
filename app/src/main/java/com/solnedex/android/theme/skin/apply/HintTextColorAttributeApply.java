/*
 * Sets a TextView's hint text color from a skin resource, which the ThemeSkinManager returns as a
 * StateColor holding either a color state list or a single color.
 */
package com.solnedex.android.theme.skin.apply;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 针对TextView Hint属性设置的apply
 *
 */

public class HintTextColorAttributeApply implements AttributeApply<TextView> {

    public static final String HINT_TEXT_COLOR_ATTRIBUTE_NAME = "textColorHint";

    @Override
    public boolean matches(View view, String attributeName) {
        return ((view instanceof TextView)
                && TextUtils.equals(attributeName, HINT_TEXT_COLOR_ATTRIBUTE_NAME));
    }

    @Override
    public void applyAttribute(TextView view, ThemeSkinAttribute attribute) {
        StateColor stateColor = ThemeSkinManager.getInstance().getStateColor2(attribute.getAttributeValueResourceId());
        // The state list is checked first, so per-state hint colors win if the StateColor reports
        // both; when it reports neither, the hint color stays as it was.
        if (stateColor.isColorStateList()) {
            view.setHintTextColor(stateColor.getColorStateList());
        } else if (stateColor.isColor()) {
            view.setHintTextColor(stateColor.getColor());
        }
    }
}
