package com.solnedex.android.theme.skin.core;

import android.view.View;

/**
 * {@link ThemeSkinAttributeFactory}的抽象实现
 *
 * 提供所需方法
 *
 */

public abstract class AbstractThemeSkinAttributeFactory implements ThemeSkinAttributeFactory {

    /**
     * 通过资源id查找资源名称
     *
     * @param view View
     * @param resId 资源id
     * @return 资源名称
     */
    public String getEntryName(View view, int resId) {
        // Returns null when view is null. Otherwise it throws Resources.NotFoundException for an
        // id that the view's resources do not contain.
        return view != null ? view.getResources().getResourceEntryName(resId) : null;
    }

    /**
     * 通过资源id查找资源类型
     *
     * @param view View
     * @param resId 资源id
     * @return 资源类型
     */
    public String getTypeName(View view, int resId) {
        // Follows the same null and lookup rule as getEntryName, but returns a type such as
        // "color" or "drawable".
        return view != null ? view.getResources().getResourceTypeName(resId) : null;
    }
}
