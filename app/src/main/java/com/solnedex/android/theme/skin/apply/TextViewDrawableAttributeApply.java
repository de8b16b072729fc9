/*
 * Sets one compound drawable of a TextView (top, left, bottom or right) from a skin resource and
 * keeps the other three sides. matches accepts the four side names on TextViews only.
 * applyAttribute then reads the attribute's own name again to pick which slot of the current
 * drawables to replace.
 */
package com.solnedex.android.theme.skin.apply;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 针对TextView DrawableAttribute属性设置的apply
 *
 */

public class TextViewDrawableAttributeApply implements AttributeApply<TextView> {

    public static final String DRAWABLE_TOP_ATTRIBUTE_NAME = "drawableTop";
    public static final String DRAWABLE_LEFT_ATTRIBUTE_NAME = "drawableLeft";
    public static final String DRAWABLE_BOTTOM_ATTRIBUTE_NAME = "drawableBottom";
    public static final String DRAWABLE_RIGHT_ATTRIBUTE_NAME = "drawableRight";

    @Override
    public boolean matches(View view, String attributeName) {
        // Each name constant is the receiver of equals, so a null attribute name fails all four
        // checks and returns false.
        if (view instanceof TextView) {
            if (DRAWABLE_TOP_ATTRIBUTE_NAME.equals(attributeName)
                    || DRAWABLE_LEFT_ATTRIBUTE_NAME.equals(attributeName)
                    || DRAWABLE_BOTTOM_ATTRIBUTE_NAME.equals(attributeName)
                    || DRAWABLE_RIGHT_ATTRIBUTE_NAME.equals(attributeName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void applyAttribute(TextView view, ThemeSkinAttribute attribute) {
        String attributeName = attribute.getAttributeName();
        // The value type is not checked, so every match is loaded as a drawable resource; it is
        // loaded before the name is examined, even if no branch below uses it.
        Drawable drawable = ThemeSkinManager.getInstance().getDrawable(attribute.getAttributeValueResourceId());
        // getCompoundDrawables returns the sides in the order left, top, right, bottom; for
        // drawableLeft, index 0 is replaced and indexes 1 to 3 are passed back unchanged.
        Drawable[] current = view.getCompoundDrawables();
        if (DRAWABLE_TOP_ATTRIBUTE_NAME.equals(attributeName)) {
            // Each call passes the view's current drawables for the other three sides, so they
            // are kept when one side is applied.
            // setCompoundDrawablesWithIntrinsicBounds takes its arguments in the order left, top,
            // right, bottom.
            view.setCompoundDrawablesWithIntrinsicBounds(current[0], drawable, current[2], current[3]);
        } else if (DRAWABLE_LEFT_ATTRIBUTE_NAME.equals(attributeName)) {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, current[1], current[2], current[3]);
        } else if (DRAWABLE_BOTTOM_ATTRIBUTE_NAME.equals(attributeName)) {
            view.setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], current[2], drawable);
        } else if (DRAWABLE_RIGHT_ATTRIBUTE_NAME.equals(attributeName)) {
            view.setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], drawable, current[3]);
        }
    }
}
