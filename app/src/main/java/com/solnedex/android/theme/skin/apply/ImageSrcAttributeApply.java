/*
 * Replaces the image of an ImageView, and so of subclasses such as ImageButton, when its src
 * attribute is skinned; the attribute's value type decides how the image is fetched.
 */
package com.solnedex.android.theme.skin.apply;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 针对imageView Src属性设置的apply，ImageView, ImageButton考虑
 *
 */

public class ImageSrcAttributeApply implements AttributeApply<ImageView> {

    public static final String IMAGE_SRC_ATTRIBUTE_NAME = "src";

    @Override
    public boolean matches(View view, String attributeName) {
        return ((view instanceof ImageView)
                && TextUtils.equals(attributeName, IMAGE_SRC_ATTRIBUTE_NAME));
    }

    @Override
    public void applyAttribute(ImageView view, ThemeSkinAttribute attribute) {
        // A color value is set as an image resource, using a resource id the manager resolves
        // rather than a color int; a drawable value is loaded and set directly; other types change
        // nothing.
        if (attribute.isColorType()) {
            view.setImageResource(ThemeSkinManager.getInstance().resolveResourceId(attribute.getAttributeValueResourceId()));
        } else if (attribute.isDrawableType()) {
            view.setImageDrawable(ThemeSkinManager.getInstance().getDrawable(attribute.getAttributeValueResourceId()));
        }
    }
}
