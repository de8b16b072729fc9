package com.solnedex.android.theme.skin.apply;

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
        // Both setSelector overloads are used here. The int overload receives the resolved color
        // value, and the Drawable overload receives the drawable. Any other value type leaves the
        // selector unchanged.
        if (attribute.isColorType()) {
            view.setSelector(ThemeSkinManager.getInstance().getColor(attribute.getAttributeValueResourceId()));
        } else if (attribute.isDrawableType()) {
            view.setSelector(ThemeSkinManager.getInstance().getDrawable(attribute.getAttributeValueResourceId()));
        }
    }
}
