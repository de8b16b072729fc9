package com.solnedex.android.theme.skin.core;

import android.util.AttributeSet;
import android.view.View;

import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * 创建属性接口
 *
 */

public interface ThemeSkinAttributeFactory {

    /**
     * 创建属性
     *
     * @param view      当前view
     * @param attrs     当前view的属性列表
     * @param namespace 当前属性命名空间
     * @param attributeName    当前属性名称
     * @param resId     当前属性Id
     * @return
     */
    ThemeSkinAttribute create(View view, AttributeSet attrs, int namespace, String attributeName, int resId);
}
