package com.solnedex.android.theme.skin.apply;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 针对listView selector的属性apply
 *
 */

public class ListSelectorAttributeApply implements AttributeApply<AbsListView> {

    /**
     * The match uses AbsListView, so this covers ListView, GridView and other subclasses.
     */
    public static final String LIST_SELECTOR_ATTRIBUTE_NAME = "selector";

    @Override
    public boolean matches(View view, String attributeName) {
        return ((view instanceof AbsListView)
                && TextUtils.equals(attributeName, LIST_SELECTOR_ATTRIBUTE_NAME));
    }

    @Override
    public void applyAttribute(AbsListView view, ThemeSkinAttribute attribute) {
        // The Drawable overload of setSelector is used here. The resolved color value is wrapped
        // in a ColorDrawable, and a drawable is passed as is. Any other value type leaves the
        // selector unchanged.
        if (attribute.isColorType()) {
            view.setSelector(new ColorDrawable(ThemeSkinManager.getInstance().getColor(attribute.getAttributeValueResourceId())));
        } else if (attribute.isDrawableType()) {
            view.setSelector(ThemeSkinManager.getInstance().getDrawable(attribute.getAttributeValueResourceId()));
        }
    }
}
