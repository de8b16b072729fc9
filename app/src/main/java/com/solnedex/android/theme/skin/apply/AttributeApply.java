package com.solnedex.android.theme.skin.apply;

import android.view.View;

import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 针对属性应用的接口
 *
 */

public interface AttributeApply<T extends View> {

    /**
     * 是否匹配view和对应的属性
     *
     * @param view
     * @param attributeName
     * @return
     */
    boolean matches(View view, String attributeName);

    /**
     * 应用属性
     *
     * @param view
     * @param attribute
     */
    void applyAttribute(T view, ThemeSkinAttribute attribute);
}
