package com.solnedex.android.theme.skin.config;

import android.content.Context;

import com.solnedex.android.theme.skin.core.ThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.loader.ThemeSkinLoader;

/**
 * 主题皮肤配置
 *
 */

public interface ThemeSkinConfig {

    /**
     * 获取换肤属性工厂
     *
     * @return
     */
    ThemeSkinAttributeFactory getAttributeFactory();

    /**
     * 获取换肤资源加载器
     *
     * @return
     */
    ThemeSkinLoader createLoader(Context context);
}
